/*
 * Receives WeChat's callback intents and passes payment results on to the open order screen. Both
 * onCreate and onNewIntent give the intent to SDKBase.msgApi.handleIntent, which calls back onReq
 * or onResp on this activity. onResp forwards pay responses to PayListActivity.instance when one
 * is set, and finishes the activity whatever the response.
 */
package com.beldedex.td.jzhj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beldedex.td.PayListActivity;
import com.beldedex.td.sdk.SDKBase;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

// 微信支付结果回调（applicationId + ".wxapi.WXPayEntryActivity"）
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKBase.msgApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest callback, so a later read does not
        // see the intent that first started this activity.
        setIntent(intent);
        SDKBase.msgApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 支付结果交给订单界面处理
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && PayListActivity.instance != null) {
            PayListActivity.instance.OnPayResp(resp);
        }
        // Finishing for every response, forwarded or not, ends the activity as soon as the one
        // callback has been handled.
        finish();
    }
}
