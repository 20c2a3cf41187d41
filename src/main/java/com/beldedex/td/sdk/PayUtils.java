/*
 * Opens the payment screen with the JSON order data as the "DATA" extra, after storing the
 * listener in a static field that replaces any listener from an earlier call.
 */
package com.beldedex.td.sdk;

import android.content.Context;
import android.content.Intent;

import com.beldedex.td.PayListActivity;

// 充值工具类
public class PayUtils {

    private static OnPayListener mPayListener;

    /**
     * 充值SDK
     * @param context - 上下文
     * @param data - 充值相关数据（json格式）
     * @param listener - 充值回调监听
     */
    public static void Pay(Context context, String data, OnPayListener listener) {
        mPayListener = listener;
        Intent intent = new Intent(context, PayListActivity.class);
        intent.putExtra("DATA", data);
        context.startActivity(intent);
    }

    /**
     * 充值回调接口
     */
    public interface OnPayListener {
        void onPaySuccessed();
        void onPayFail();
    }
}
