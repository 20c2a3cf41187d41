/*
 * Drives SDKBase interactively under Robolectric through a single JUnit test that reads commands
 * until end of input or "quit". Each line is either handled by the host itself or looked up by
 * name as a public SDKBase method. After every line, settle gives background and main-looper work
 * time to run. Intents started by the game activity become tracked screens when they name a class
 * in com.beldedex.td, and are otherwise only printed. Counters and last-seen references make each
 * Unity message, toast and dialog print once.
 */
package com.beldedex.td;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beldedex.td.sdk.SDKBase;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The example host: does the game's part under Robolectric, one line of standard input at a time.
 * "EntryPoint {json}" calls SDKBase's entry point; "type TEXT" fills the dialog's text field; "click LABEL" clicks what
 * shows that label; "back" leaves the screen on top. After each line it prints what the game received, the toast,
 * the dialog and the screens and pages that opened. Start, after a build: mvn -q exec:java@example
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    /**
     * Controllers of the screens this host opened, oldest first; "back" finishes the last one, and
     * settle removes and destroys the finished ones.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * How many UnityPlayer log entries have been printed already, so settle prints only the newer
     * ones.
     */
    private int unitySeen;
    /**
     * The last printed toast and dialog, compared by identity so the same object is not printed
     * twice while a new one always is.
     */
    private Toast toastSeen;
    private Dialog dialogSeen;

    public static void main(String[] args) {
        // Running through JUnitCore lets the Robolectric runner set up the Android environment for
        // run; main prints each failure's trace and exits with 1 when the run failed.
        Result result = JUnitCore.runClasses(ExampleHost.class);
        result.getFailures().forEach(failure -> System.out.println("! " + failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Activity game = Robolectric.setupActivity(Activity.class);
        // The game's activity goes into SDKBase's static context and activity fields before any
        // SDKBase method is called.
        SDKBase.context = game;
        SDKBase.activity = game;
        SDKBase sdk = new SDKBase();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.println("> SDKInit {\"Server\": \"http://127.0.0.1:8080\"} | Login | type NAME | click LABEL | back | quit");
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            // The limit of 2 keeps spaces inside the argument, so "type Li Lei" sets "Li Lei"; a
            // line with no space gives a null argument.
            String[] command = line.trim().split(" ", 2);
            String arg = command.length > 1 ? command[1] : null;
            try {
                if (command[0].equals("type")) {
                    // With no dialog showing, or no text field in it, find returns null and the
                    // resulting exception is printed by the catch below.
                    find(dialogView(), EditText.class, null).setText(arg);
                } else if (command[0].equals("click")) {
                    click(arg);
                } else if (command[0].equals("back") && !screens.isEmpty()) {
                    screens.get(screens.size() - 1).get().finish();
                } else if (!command[0].isEmpty()) {
                    // Methods are matched by name only, so the first of several overloads wins,
                    // and an unknown name throws NoSuchElementException from orElseThrow.
                    Method entry = Arrays.stream(SDKBase.class.getMethods())
                            .filter(m -> m.getName().equals(command[0])).findFirst().orElseThrow();
                    // A method without parameters is called without the argument; any other method
                    // gets the single string argument, which may be null.
                    Object result = entry.getParameterCount() == 0 ? entry.invoke(sdk) : entry.invoke(sdk, arg);
                    if (result != null) {
                        System.out.println("returned " + result);
                    }
                }
            } catch (Exception e) {
                // A failing command is printed with a leading "!" and the loop keeps reading, so
                // one bad line does not end the session.
                System.out.println("! " + e);
            }
            // settle runs after every line, including empty and failed ones, so results posted
            // late are still printed.
            settle(game);
        }
    }

    /**
     * Clicks by visible text: first a list item of the showing alert dialog, then a text view in
     * that dialog, then one in the open screens, newest first.
     */
    private void click(String label) {
        View root = dialogView();
        // List items are looked up only while a dialog is showing; a label that is not an item
        // gives -1 and falls through to the text views.
        CharSequence[] items = root != null ? items(ShadowDialog.getLatestDialog()) : null;
        int item = items != null ? Arrays.asList(items).indexOf(label) : -1;
        if (item >= 0) {
            // The AlertDialog shadow clicks the item by index, which runs the dialog's item
            // listener.
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
            return;
        }
        TextView view = find(root, TextView.class, label);
        for (int i = screens.size() - 1; view == null && i >= 0; i--) {
            view = find(screens.get(i).get().getWindow().getDecorView(), TextView.class, label);
        }
        // If no ancestor has a click listener the text view itself is clicked; if no view matched
        // at all, view is null and performClick throws, which run prints.
        View target = view;
        // Climbs from the text view to the nearest ancestor with a click listener, such as a label
        // inside a clickable row, stopping at the top of the view tree.
        while (target != null && !target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        (target != null && target.hasOnClickListeners() ? target : view).performClick();
    }

    private static CharSequence[] items(Dialog dialog) {
        // A dialog without a list view gives null, so click goes straight to the text views.
        return dialog instanceof AlertDialog && ((AlertDialog) dialog).getListView() != null
                ? shadowOf((AlertDialog) dialog).getItems() : null;
    }

    private static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts; a dismissed latest dialog gives null and
        // commands fall back to the screens.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    /** The first shown text view of that type under view whose text is text, or of any text when text is null. */
    private static <T extends TextView> T find(View view, Class<T> type, String text) {
        List<TextView> shown = new ArrayList<>();
        textViews(view, shown);
        for (TextView found : shown) {
            if (type.isInstance(found) && (text == null || text.equals(found.getText().toString()))) {
                return type.cast(found);
            }
        }
        return null;
    }

    /** Lets background work and the main looper finish, then prints what changed. */
    private void settle(Activity game) throws InterruptedException {
        // Twenty rounds of 50 ms, about one second in all, give background threads time to post
        // results; each round drains the main looper and opens every activity the game started
        // meanwhile.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent intent; (intent = shadowOf(game).getNextStartedActivity()) != null; ) {
                open(intent);
            }
        }
        // Walks backwards so removing an entry does not shift the ones not yet visited; a finished
        // screen is moved through pause, stop and destroy so its onDestroy runs.
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (screens.get(i).get().isFinishing()) {
                System.out.println("closed " + screens.get(i).get().getClass().getSimpleName());
                screens.remove(i).pause().stop().destroy();
            }
        }
        // Unity messages are read from Robolectric's captured log under UnityPlayer.TAG; unitySeen
        // resumes where the previous settle stopped.
        List<ShadowLog.LogItem> unity = ShadowLog.getLogsForTag(UnityPlayer.TAG);
        for (; unitySeen < unity.size(); unitySeen++) {
            System.out.println("UnitySendMessage " + unity.get(unitySeen).msg);
        }
        if (ShadowToast.getLatestToast() != null && toastSeen != ShadowToast.getLatestToast()) {
            toastSeen = ShadowToast.getLatestToast();
            System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        }
        // A dialog is printed only while showing and only when it is a different object from the
        // one printed last.
        if (dialogView() != null && dialogSeen != ShadowDialog.getLatestDialog()) {
            dialogSeen = ShadowDialog.getLatestDialog();
            System.out.println("dialog " + texts(dialogView()));
        }
    }

    private void open(Intent intent) {
        // An intent without a component, such as an implicit view intent, gets an empty name and
        // is printed by its action and data instead of being opened.
        String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
        if (!name.startsWith("com.beldedex.td.")) {
            System.out.println("opened " + intent.getAction() + " " + intent.getDataString());
            return;
        }
        try {
            ActivityController<? extends Activity> screen =
                    Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
            screens.add(screen);
            // The printed line carries the screen's title, its visible non-empty texts and, for
            // intents with a "url" extra, that URL.
            System.out.println("screen " + screen.get().getClass().getSimpleName() + " \"" + screen.get().getTitle() + "\" "
                    + texts(screen.get().getWindow().getDecorView()) + (intent.hasExtra("url") ? " " + intent.getStringExtra("url") : ""));
        } catch (ClassNotFoundException e) {
            System.out.println("! " + e);
        }
    }

    /**
     * Collects shown text views depth-first in tree order, which is the order find searches;
     * children of a hidden group are still visited, but each fails isShown and is skipped.
     */
    private static void textViews(View view, List<TextView> shown) {
        if (view instanceof TextView && view.isShown()) {
            shown.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            textViews(((ViewGroup) view).getChildAt(i), shown);
        }
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        List<TextView> shown = new ArrayList<>();
        textViews(view, shown);
        for (TextView textView : shown) {
            // Empty texts are left out, so views without text do not appear in the printed lists.
            if (textView.getText().length() > 0) {
                texts.add(textView.getText().toString());
            }
        }
        return texts;
    }
}
