/*
 * Bridges the Unity game to the TapTap login, anti-addiction, payment, update and store-review
 * SDKs, reporting results to Unity's SDKManager object through UnitySendMessage. The static
 * context and activity fields must be set before SDKInit, Login, Pay or the dialogs run, because
 * those use them. Login runs Login, then AntiAddiction, then the anti-addiction startup; on
 * success its callback calls enterGame and LoginToServer, which sends the TapTap profile and token
 * to Unity. Cancelled logins send an empty JSON object instead. Pay uses the static paying flag so
 * only one payment runs at a time.
 */
package com.beldedex.td.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.beldedex.td.R;
import com.beldedex.td.sdk.jzhj.ConstantValue;
import com.beldedex.td.sdk.jzhj.VersionUpdateUtils;
import com.tapsdk.antiaddiction.config.AntiAddictionFunctionConfig;
import com.tapsdk.antiaddiction.entities.response.CheckPayResult;
import com.tapsdk.antiaddictionui.AntiAddictionUICallback;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.tapsdk.bootstrap.account.TDSUser;
import com.tapsdk.bootstrap.exceptions.TapError;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;
import com.tds.common.utils.TapGameUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKBase implements SDKBaseInterface {
	public static String TAG = "SDKBase";
	/**
	 * Sent to Unity in OnSDKInit and as the "sdk" field of the login JSON.
	 */
	public static String SdkName = "Taptap";
	public static Context context;
	public static Activity activity;
	public static IWXAPI msgApi;
	/**
	 * Set from the "Server" field in SDKInit and passed on to DeleteAccount; it stays empty if
	 * that JSON is missing or invalid.
	 */
	public static String sRemoteServerUrl = "";

	private static boolean tryAutoLogin;
	/**
	 * True while a payment is in progress; Pay ignores calls while it is set.
	 */
	public static boolean paying = false;

	/**
	 * Created when the class loads, so it binds to the looper of the thread that first loads
	 * SDKBase; every message, whatever its what, is shown as a toast of msg.obj.
	 */
	private static Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				default:
					Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};

	// SDK初始化
	@Override
	public void SDKInit(String data) {
		// Expects JSON with a "Server" string. A parse failure skips only the warning dialog; the
		// anti-addiction, version-check, messaging and OnSDKInit steps below still run.
		Log.i(TAG, "SDK Init");
		try {
			JSONObject json = new JSONObject(data);
			sRemoteServerUrl = json.getString("Server");

			// Any server URL without this host substring is treated as a test server and gets a
			// warning dialog.
			if (!sRemoteServerUrl.contains("login.game.example")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("提示");
				builder.setMessage("当前访问的是测试服务器，请知悉！");//设置内容
				builder.setIcon(R.mipmap.app_icon_round);//设置图标
				builder.setCancelable(true);//设置对话框是否消失
				builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		//反沉迷
		boolean enableOnLineTimeLimit = true;
		boolean enablePaymentLimit = true;
		boolean showSwitchAccount = true;
		AntiAddictionFunctionConfig config =
				new AntiAddictionFunctionConfig.Builder()
						.enablePaymentLimit(enablePaymentLimit)
						.enableOnLineTimeLimit(enableOnLineTimeLimit)
						.showSwitchAccount(showSwitchAccount)
						.build();
		// State codes drive the login flow: 500 enters the game and sends login data to Unity,
		// 9002 sends an empty OnSDKLogin, and 1001 logs out and restarts Login; every other code
		// only shows a toast.
		AntiAddictionUIKit.init(activity, ConstantValue.ClientID, config,new AntiAddictionUICallback() {
			@Override
			public void onCallback( int state, Map<String,Object> params) {
				switch (state) {
					case 500: //实名认证成功
						AntiAddictionUIKit.enterGame();
						LoginToServer();
						break;
					case 1030:
						Toast.makeText(context, "未成年玩家当前无法进行游戏", Toast.LENGTH_SHORT).show();
						break;
					case 1050: //时长限制
						Toast.makeText(context, "时长限制", Toast.LENGTH_SHORT).show();
						break;
					case 9002: //实名认证取消
						Toast.makeText(context, "实名认证取消", Toast.LENGTH_SHORT).show();
						UnityPlayer.UnitySendMessage("SDKManager", "OnSDKLogin", "{}");
						break;
					case 1000: //账号已退出
						Toast.makeText(context, "账号已退出", Toast.LENGTH_SHORT).show();
						break;
					case 1001: //点击切换账号
						TDSUser.logOut();//登出
						Login(null);
						break;
					default:
						Toast.makeText(context, "实名认证错误(code:" + state + ")", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// 检查新版本
		VersionUpdateUtils.VersionCheck(new VersionUpdateUtils.VersionCheckCallback() {
			@Override
			public void OnVersionCheckSuccessed(int newVersionCode) {
				// Updates only when both codes are known and the remote one is higher: installed
				// 12 with remote 13 triggers it, while a failed lookup (-1) never does.
				int oldVersionCode = getPackageVersionCode(context);
				if (oldVersionCode > 0 && newVersionCode > 0 && newVersionCode > oldVersionCode) {
					//更新
					TapGameUtil.updateGameAndFailToWebInTapTap(activity, "YOUR_TAPTAP_APP_ID");
				}
			}
		});

		//注册微信
		msgApi = WXAPIFactory.createWXAPI(context,null);
		msgApi.registerApp("YOUR_WECHAT_APP_ID");

		// 定义全局变量
		UnityPlayer.UnitySendMessage("SDKManager", "OnSDKInit", SdkName);
	}

	/**
	 * Returns -1 when the package lookup throws, which the version check treats as unknown.
	 */
	public static int getPackageVersionCode(Context context) {
		int versionCode = -1;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	// 登录
	@Override
	public void Login(String data) {
		// Both a TDS user and a TapTap profile are needed to skip the login UI; if either is
		// missing, TapTap login runs with the public_profile scope.
		if (TDSUser.currentUser() == null || TapLoginHelper.getCurrentProfile() == null) {
			TDSUser.loginWithTapTap(activity, new com.tapsdk.bootstrap.Callback<TDSUser>() {
				@Override
				public void onSuccess(TDSUser user) {
					AntiAddiction();
				}

				@Override
				public void onFail(TapError tapError) {
					Toast.makeText(context, "登录取消", Toast.LENGTH_SHORT).show();
					UnityPlayer.UnitySendMessage("SDKManager", "OnSDKLogin", "{}");
				}
			}, "public_profile");
		} else {
			AntiAddiction();
		}
	}

	/**
	 * Starts the anti-addiction check with the TapTap openid; with no profile it falls back to
	 * Login, whose success leads back here.
	 */
	private void AntiAddiction() {
		final Profile profile = TapLoginHelper.getCurrentProfile();
		if (profile == null) {
			Login(null);
		} else {
			AntiAddictionUIKit.startup(activity,true, profile.getOpenid());
		}
	}

	/**
	 * Reached from the anti-addiction success callback and reads the profile and token without
	 * null checks, so both must already be set. A JSONException leaves later fields out, but the
	 * partial object is still sent.
	 */
	private void LoginToServer() {
		final Profile profile = TapLoginHelper.getCurrentProfile();
		final AccessToken accessToken = TapLoginHelper.getCurrentAccessToken();

		JSONObject json = new JSONObject();
		try {
			json.put("UID", profile.getOpenid());
			json.put("Session", accessToken.access_token);
			json.put("Mac", accessToken.mac_key);
			json.put("Nickname", profile.getName());
			json.put("sdk", SdkName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UnityPlayer.UnitySendMessage("SDKManager", "OnSDKLogin", json.toString());
	}

	// 登出
	@Override
	public void Logout() {
		// Leaves the anti-addiction session before logging out, then logs out of that SDK as well.
		AntiAddictionUIKit.leaveGame();
		TDSUser.logOut();

		AntiAddictionUIKit.logout();
	}

	// 充值
	@Override
	public void Pay(final String data) {
		// The flag is set before the async limit check, so a second call during the check is
		// dropped too.
		if (paying) return;
		paying = true;

		// 检查防沉迷
		int pay_money;
		try {
			JSONObject json = new JSONObject(data);
			// pay_money must be an integer field; if it is missing or not numeric, the flag is
			// cleared and nothing is paid.
			pay_money = json.getInt("pay_money");

			AntiAddictionUIKit.checkPayLimit(activity, pay_money, new com.tapsdk.antiaddictionui.Callback<CheckPayResult>() {
				@Override
				public void onSuccess(CheckPayResult result) {
					// Proceeds only if the anti-addiction limit allows this amount; otherwise the
					// flag is cleared so a later Pay can run.
					if (result.status) {
						doPay(data);
					} else {
						paying = false;
					}
				}

				@Override
				public void onError(Throwable throwable) {
					paying = false;
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
			paying = false;
		}
	}

	private void doPay(String data) {
		// This listener clears the paying flag on either outcome.
		PayUtils.Pay(context, data, new PayUtils.OnPayListener() {
			@Override
			public void onPaySuccessed() {
				paying = false;
			}

			@Override
			public void onPayFail() {
				paying = false;
			}
		});
	}

	//订单校验
	@Override
	public void CheckOrderStatus() {
		return;
	}

	//完成订单
	@Override
	public void CompleteOrder(String orderno) {
		Log.d(TAG, "CompleteOrder: " + orderno);
		return;
	}

	//提交角色数据
	@Override
	public void SubmitRoleData(String data) {
		// 防沉迷，进入游戏
		AntiAddictionUIKit.enterGame();

		// enterGame has already run, so a parse failure or missing ServerId only skips saving, and
		// the stored zone id keeps its previous value.
		try {
			JSONObject json = new JSONObject(data);
			// Stores ServerId under key "userZoneId" in the preferences file of the same name.
			SharedPreferences userInfo = context.getSharedPreferences("userZoneId", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = userInfo.edit();
			editor.putString("userZoneId",json.getString("ServerId"));
			editor.apply();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//获取Token
	@Override
	public String GetToken() {
		return null;
	}

	//退出游戏
	@Override
	public void AppExit() {
		// The confirm button only leaves the anti-addiction session and sends OnSDKQuit; this
		// method does not finish the activity itself.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("确定要退出游戏？");//设置内容
		builder.setIcon(R.mipmap.app_icon);//设置图标
		builder.setCancelable(true);//设置对话框是否消失
		//确定按钮
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 停止防沉迷
				AntiAddictionUIKit.leaveGame();

				// 结束游戏
				UnityPlayer.UnitySendMessage("SDKManager", "OnSDKQuit", "");
			}
		});
		//取消按钮
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	//注册登录
	@Override
	public void LoginSuccessed(String data) {
		return;
	}

	//注销账号
	@Override
	public void DeleteAccount(String data) {
		// Passes the server URL from SDKInit and SdkName to the account-deletion helper.
		DeleteAccountUtils.DeleteAccount(context, sRemoteServerUrl, data, SdkName);
	}

	//游戏社区
	@Override
	public void OpenBBS() {
		return;
	}

	//服务条款:用户协议
	@Override
	public void OpenService() {
		PrivacyDialogUtils.ShowWebview(context, PrivacyDialogUtils.ServiceTitle, PrivacyDialogUtils.ServiceUrl);
	}

	//服务条款:隐私政策
	@Override
	public void OpenPrivacy() {
		PrivacyDialogUtils.ShowWebview(context, PrivacyDialogUtils.PrivacyTitle, PrivacyDialogUtils.PrivacyUrl);
	}

	//应用评价
	@Override
	public String LaunchAppMarket() {
		// Tries the TapTap review page first. If it opens, only the launch time is recorded and
		// null is returned; otherwise the store launcher runs with the TapTap package, and its
		// JSON result is returned.
		if (TapGameUtil.openReviewInTapTap(activity, "YOUR_TAPTAP_APP_ID")) {
			LunchAppMarketUtils.LunchStart();
			return null;
		}
		else {
			return LunchAppMarketUtils.LunchStart(new String[] { "com.taptap" }, activity, context);
		}
	}

	public static void ShowToastMessage(String message) {
		// Posts to myHandler so the toast is shown on that handler's thread, whichever thread
		// calls this.
		myHandler.obtainMessage(0, message).sendToTarget();
	}

}
