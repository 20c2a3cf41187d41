/*
 * Shows a payment screen for an order passed in as a JSON "DATA" extra, gets the order signed
 * through OrderSignUtils, and hands the signed fields to the WeChat SDK through SDKBase.msgApi.
 * The static instance lets other code reach the live activity and deliver the payment response to
 * OnPayResp. The flow runs onCreate, then the pay button, then OnOrderSign, then OnPayResp. On
 * success the activity reports the amount to the anti-addiction kit, sends a result JSON to the
 * Unity object "SDKManager" and finishes. onDestroy reports failure unless a success was recorded,
 * and clears SDKBase.paying.
 */
package com.beldedex.td;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.beldedex.td.sdk.SDKBase;
import com.beldedex.td.sdk.jzhj.OrderSignUtils;
import com.tapsdk.antiaddiction.Callback;
import com.tapsdk.antiaddiction.entities.response.SubmitPayResult;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.unity3d.player.UnityPlayer;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class PayListActivity extends Activity implements OrderSignUtils.OrderSignCallback {

    /**
     * Set in onCreate and cleared in onDestroy only if it still points to this activity, so a
     * newer activity's reference is not wiped.
     */
    public static PayListActivity instance;
    private String OrderData;
    private String OrderId;
    /**
     * Amount in hundredths, divided by 100 for display; stays 0 if the JSON lacks it, which also
     * skips the anti-addiction report.
     */
    private int PayAmount = 0;
    private boolean PaySuccessed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_pay_list);

        ActionBar actionBar = getActionBar();
        if(actionBar!=null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Shown if parsing fails before "name" is read; fields read before the failure keep their
        // values.
        String OrderDesc = "错误的订单信息，请重试！";
        Intent intent = getIntent();
        OrderData = intent.getStringExtra("DATA");
        try {
            JSONObject jsonObject = new JSONObject(OrderData);
            OrderId = jsonObject.getString("orderid");
            OrderDesc = jsonObject.getString("name");
            PayAmount = jsonObject.getInt("pay_money");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DecimalFormat dt = new DecimalFormat("0.00");

        TextView tvDesc = this.findViewById(R.id.tv_desc);
        tvDesc.setText("订单详情：" +OrderDesc );

        TextView tvTotal = this.findViewById(R.id.tv_total);
        // For example pay_money 1999 gives 1999/100.0 = 19.99, formatted as "19.99元".
        tvTotal.setText("订单金额：" + dt.format((float)PayAmount/100.0)+"元");

        CheckBox cb = this.findViewById(R.id.cb_wx);
        cb.setChecked(true);
        // Re-checks the box whenever it changes, so WeChat stays the only selectable method.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ((CheckBox)findViewById(R.id.cb_wx)).setChecked(true);
            }
        });

        this.findViewById(R.id.pay_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CheckBox)findViewById(R.id.cb_wx)).setChecked(true);
            }
        });

        this.findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks that WeChat is installed before any signing request is made.
                if(!SDKBase.msgApi.isWXAppInstalled()){
                    SDKBase.ShowToastMessage("您还未安装微信，请先安装微信再支付！");
                }else{
                    // The signing result comes back asynchronously through OnOrderSign on this
                    // activity.
                    OrderSignUtils.OrderSign(OrderData,PayListActivity.this);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void OnOrderSign(JSONObject data) {
        // A null result means signing failed, so no request reaches WeChat.
        if(data!=null){
            try {
                // Any missing key throws before sendReq, so a partly built request is never sent.
                PayReq request = new PayReq();
                request.appId = data.getString("appid");
                request.partnerId = data.getString("partnerid");
                request.prepayId = data.getString("prepayid");
                request.packageValue = data.getString("package");
                request.nonceStr = data.getString("noncestr");
                request.timeStamp = data.getString("timestamp");
                request.sign = data.getString("sign");
                SDKBase.msgApi.sendReq(request);
            } catch (JSONException e) {
                e.printStackTrace();
                SDKBase.ShowToastMessage("支付失败！");
            }
        }else{
            SDKBase.ShowToastMessage("生成订单失败！");
        }
    }

    public void OnPayResp(BaseResp resp) {
        // Code 0 is success and -2 is cancel; both finish the screen. Any other code only shows a
        // toast and leaves the screen open so the user can pay again.
        if(resp.errCode==0){
            JSONObject res = new JSONObject();
            try {
                // The same order id fills both the order number and transaction fields.
                res.put("CpOrderNumber", OrderId);
                res.put("TransNo", OrderId);
                res.put("Code", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(PayAmount>0){
                // The callback only logs; its outcome does not affect the result sent to Unity.
                AntiAddictionUIKit.submitPayResult(PayAmount, new Callback<SubmitPayResult>() {
                    @Override
                    public void onSuccess(SubmitPayResult submitPayResult) {
                        Log.i("PayListActivity",submitPayResult.toString());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.i("PayListActivity",throwable.toString());
                    }
                });
            }
            // Set before finish so onDestroy does not also send the failure message.
            PaySuccessed = true;
            UnityPlayer.UnitySendMessage("SDKManager","OnSDKPay",res.toString());
            finish();
        }else if(resp.errCode==-2){
            SDKBase.ShowToastMessage("支付取消！");
            finish();
        }else{
            SDKBase.ShowToastMessage("支付失败！");
        }
    }

    @Override
    public void onDestroy() {
        // Any close without success, including cancel or the up button, sends Code 1 to Unity.
        if(!PaySuccessed){
            UnityPlayer.UnitySendMessage("SDKManager","OnSDKPay","{\"Code\": 1}");
        }
        SDKBase.paying = false;
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
