package com.beldedex.td;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;

import com.beldedex.td.sdk.SDKBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InitLoginTest extends HostTestBase {

    @Test
    public void sdkInitShowsTestServerNoticeAndAnswersTaptap() throws Exception {
        sdk.SDKInit("{\"Server\": \"" + startServer(50) + "\"}");
        assertEquals("当前访问的是测试服务器，请知悉！", shadowOf(dialog()).getMessage().toString());
        assertEquals("[Taptap]", unity("OnSDKInit").toString());
    }
}
