/*
 * Shows a non-cancelable consent dialog and reports the user's choice to a listener. Two agreement
 * titles in its text are clickable and open WebViewActivity through ShowWebview. Show stores its
 * context and listener in static fields that the button and link handlers read at click time. A
 * later Show call therefore redirects those handlers for any dialog still on screen.
 */
package com.beldedex.td.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.beldedex.td.R;

import java.util.Timer;
import java.util.TimerTask;

public class PrivacyDialogUtils {

    public static String PrivacyUrl = "https://game.example/privacy.html";
    public static String ServiceUrl = "https://game.example/service.html";
    public static String ChildPrivacyUrl = "https://game.example/child-privacy.html";
    public static String PrivacyTitle = "隐私条款";
    public static String ServiceTitle = "星辰乐游戏用户服务协议";
    public static String ChildPrivacyTitle = "儿童隐私保护指引";

    /**
     * Overwritten by every Show call; all click handlers read it when tapped instead of capturing
     * the argument.
     */
    private static OnPrivacyDialogCloseListener gListener;
    private static Context gContext;

    public static void Show(Context context, OnPrivacyDialogCloseListener listener) {
        gContext = context;
        gListener = listener;

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown first so that setContentView then replaces the default alert content
        // installed on first show.
        dialog.show();
        // Back presses and outside taps cannot close it, so the dialog closes only through the two
        // buttons and the listener always receives a result.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_privacy_show);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Plain assignment replaces any existing window flags with only the dim flag, which
            // with dimAmount 0.5 darkens the screen behind by half.
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);
            // 其他设置操作, 改UI等
            TextView slogan = window.findViewById(R.id.tv_1);
            TextView btnCancel = window.findViewById(R.id.tv_cancel);
            TextView btnAgree = window.findViewById(R.id.tv_agree);

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss; false means the user declined.
                    gListener.OnPrivacyDialogClose(false);
                    dialog.dismiss();

                }
            });
            btnAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gListener.OnPrivacyDialogClose(true);
                    dialog.dismiss();
                }
            });

            slogan.setText("为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读，充分理解《隐私条款》和《星辰乐游戏用户协议》内的所有条款，同时，您应特别注意前述协议中免除或者限制我们的条款、对您的权利进行限制的条款、约定争议解决方式和司法管辖的条款。如您已详细阅读并同意《隐私条款》、《星辰乐游戏用户协议》，请点击“同意并继续”开始使用我们的产品和服务。如您拒绝，将无法进入游戏。");
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            String content = "为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读，充分理解《隐私条款》和《星辰乐游戏用户协议》内的所有条款，同时，您应特别注意前述协议中免除或者限制我们的条款、对您的权利进行限制的条款、约定争议解决方式和司法管辖的条款。如您已详细阅读并同意《隐私条款》、《星辰乐游戏用户协议》，请点击“同意并继续”开始使用我们的产品和服务。如您拒绝，将无法进入游戏。";

            stringBuilder.append(content);
            // 第一个《隐私条款》位于 37..43
            stringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ShowWebview(gContext, PrivacyTitle, PrivacyUrl);
                }
            }, 37, 43, 0);
            // Searching from 43, where the first link ends, finds the opening bracket of the
            // second title; the span then covers 11 characters, both brackets and the
            // nine-character name. Later repeats of either title stay plain text.
            int start = content.indexOf("《", 43);

            stringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ShowWebview(gContext, ServiceTitle, ServiceUrl);
                }
            }, start, start + 11, 0);
            // Without LinkMovementMethod the ClickableSpans would receive no taps.
            slogan.setMovementMethod(LinkMovementMethod.getInstance());
            slogan.setText(stringBuilder, TextView.BufferType.SPANNABLE);
        }
    }

    public static void ShowWebview(Context context, String title, String url) {
        final Intent it = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        // Appending the current time in milliseconds makes each opened URL unique.
        bundle.putString("url", url + "?v=" + System.currentTimeMillis());
        bundle.putString("title", title);
        it.putExtras(bundle);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread about 1 ms after scheduling.
                context.startActivity(it);
            }
        }, 1);
    }

    /**
     * Receives true from the agree button and false from the cancel button.
     */
    public interface OnPrivacyDialogCloseListener {
        public void OnPrivacyDialogClose(boolean isAgree);
    }
}
