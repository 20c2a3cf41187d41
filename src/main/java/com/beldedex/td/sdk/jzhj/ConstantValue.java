package com.beldedex.td.sdk.jzhj;

// 渠道常量
public class ConstantValue {
    // TapTap 开发者中心的 Client ID
    public static String ClientID = "YOUR_TAPTAP_CLIENT_ID";
}
