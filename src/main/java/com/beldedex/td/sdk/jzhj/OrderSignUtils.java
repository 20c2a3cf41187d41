/*
 * Posts the order JSON to /order/order-sign.php through GameServerRequest and passes the server's
 * signed reply, or null on any failure, to the callback on the main thread.
 */
package com.beldedex.td.sdk.jzhj;

import org.json.JSONObject;

// 订单签名：把订单交给游戏服务器生成微信支付参数
public class OrderSignUtils {

    /**
     * @param data - 订单数据（json格式），原样发给服务器
     * @param callback - 服务器返回的签名数据，失败时为 null
     */
    public static void OrderSign(String data, final OrderSignCallback callback) {
        GameServerRequest.Send("/order/order-sign.php", data, new GameServerRequest.OnResult() {
            @Override
            public void OnResult(JSONObject result) {
                callback.OnOrderSign(result);
            }
        });
    }

    public interface OrderSignCallback {
        void OnOrderSign(JSONObject data);
    }
}
