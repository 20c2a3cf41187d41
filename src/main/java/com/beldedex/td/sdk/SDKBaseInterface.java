package com.beldedex.td.sdk;

/**
 * Entry points the game calls into the platform SDK. In SDKBase the data arguments are JSON
 * strings. Only GetToken and LaunchAppMarket return a value.
 */
public interface SDKBaseInterface {
    //提交角色数据
    void SubmitRoleData(String data);
    //完成订单
    void CompleteOrder(String data);
    //订单校验
    void CheckOrderStatus();
    //充值
    void Pay(String data);
    //登录
    void Login(String data);
    //注销登录
    void Logout();
    //SDK初始化
    void SDKInit(String data);
    //获取Token
    String GetToken();
    //退出游戏
    void AppExit();
    //注册登录
    void LoginSuccessed(String data);
    //注销帐号
    void DeleteAccount(String data);
    //游戏社区
    void OpenBBS();
    //服务条款:用户协议
    void OpenService();
    //服务条款:隐私政策
    void OpenPrivacy();
    //应用评价
    String LaunchAppMarket();
}
