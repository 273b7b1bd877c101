/*
 * Bridges a game's SDKManager message channel to the Matrix SDK through static state and methods.
 * Most doSdk* methods build an Intent carrying a numeric function_code and extras, and pass it to
 * Matrix.execute or Matrix.invokeActivity with a callback. That callback then posts a JSON string
 * through SDKManager.NotifySDKMessage under TAG with a per-feature message name. init must run
 * first, because it stores the context that every intent, toast and Matrix call uses. The login
 * and account-switch callbacks share mAccessToken, and m_isLandScape is read each time an intent
 * with screen_orientation is built.
 */
package com.qihoo.gamecenter.sdk.demosp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.demosp.payment.QihooPayInfo;
import com.qihoo.gamecenter.sdk.demosp.utils.QihooUserInfo;
import com.qihoo.gamecenter.sdk.demosp.utils.Utils;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.calviria.lib.SDKManager;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class QiHooSDKFuncition
{	
	public static final String  TAG = "QiHooSDKFuncition";
	
	/**
	 * Sent as the app name on every pay order built by getQihooPay.
	 */
	public static final String  m_pay_app_name = "战机物语";
	
	/**
	 * Overwritten by each non-cancelled login or account-switch result, and null when that result
	 * carries no data.access_token.
	 */
	public static String mAccessToken = null;
	
    // 用户自定义屏幕方向，默认为竖屏。横屏设置为true，竖屏为false
    public static boolean m_isLandScape = false;
    /**
     * Computed once when the class loads, so assigning m_isLandScape later does not change it.
     */
    public static boolean m_isPortraitScape = !m_isLandScape;
    /**
     * Passed as ui_background_pictrue when the login and switch-account intents are built; it
     * stays empty until SetQiHooLoginBackPic is called.
     */
    public static String m_backPicPath = "";
    
    /**
     * The context must be an Activity, or the cast throws ClassCastException; it is kept as both
     * s_globalContext and nowUseActivity. Matrix.init runs only when no saved state is passed, so
     * it is skipped when the activity is recreated with saved state.
     */
    public static void init(Context pContext,Bundle savedInstanceState)
    {
    	s_globalContext = pContext;
    	nowUseActivity = (Activity)s_globalContext;
    	if (null == savedInstanceState) {
            Matrix.init(nowUseActivity);
        }
    }

    /**
     * Takes effect on the next login or switch-account intent, since the path is read only when
     * those intents are built.
     */
    public static void SetQiHooLoginBackPic(String pBackPicPath)
    {
    	m_backPicPath = pBackPicPath;
    }
    
    /**
     * Releases the SDK against the activity stored by init; before init runs, that activity is
     * null.
     */
    public static void onDestroy() {
        Matrix.destroy(nowUseActivity);
    }
    
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        	// Only the back key opens the quit dialog and is reported as consumed.
        	if (keyCode != KeyEvent.KEYCODE_BACK) {
        		return false;
        	}
        	doSdkQuit();
            return true;
    }
    
    /**Qihoo Game Common Interface**/
    /**Qihoo login interface**/
    
    //登录回调
	public static IDispatcherCallback mLoginCallback = new IDispatcherCallback() {		
		// Results that isCancelLogin reports as cancelled are dropped silently. Otherwise the
		// token goes into mAccessToken and, when non-empty, is posted as a JSON object with a
		// token field under NotifyQiHooLogin. An empty or missing token shows a toast instead.
		@Override
		public void onFinished(String data) {				
			if (isCancelLogin(data)) {
				return;
				}
			Log.e("QiHooSDKFuncition", "mLoginCallback data received");
			QiHooSDKFuncition.mAccessToken = QiHooSDKFuncition.parseAccessTokenFromLoginResult(data);
			if (!TextUtils.isEmpty(QiHooSDKFuncition.mAccessToken)) {
				try
				{
					JSONObject myJsonObject = new JSONObject();
					myJsonObject.put("token", mAccessToken);
					SDKManager.NotifySDKMessage(TAG, "NotifyQiHooLogin", myJsonObject.toString());
				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
			}
			else{
				Toast.makeText(s_globalContext, "获取登陆token失败!", Toast.LENGTH_LONG).show();
			}
		}
	};
    
    /**
     * Login uses Matrix.execute, while switching account goes through Matrix.invokeActivity; both
     * report to callbacks that post the same message name.
     */
    public static void doSdkLogin() {
		Intent login = getLoginIntent();
		Matrix.execute(s_globalContext, login, mLoginCallback);
	}
    
    public static void doSdkSwitchAccount() {
		Intent switchAccount = getSwitchAccountIntent();
		Matrix.invokeActivity(s_globalContext, switchAccount, mAccountSwitchCallback);
	}
    
    /**
     * Uses function code 258 where login uses 257, and sets hide_wellcom false where login sets it
     * true. Orientation and background are read from the static fields at build time.
     */
    public static Intent getSwitchAccountIntent() {
    	Intent intent = new Intent(s_globalContext, ContainerActivity.class);
        intent.putExtra("screen_orientation", m_isLandScape);//是否横屏显示
        intent.putExtra("function_code", 258);
        intent.putExtra("login_show_close_icon", true);
        intent.putExtra("support_offline", false);
        intent.putExtra("hide_wellcom", false);
        intent.putExtra("ui_background_pictrue", m_backPicPath);
        return intent;
    }
    
    /**
     * Besides code 257, it sets show_autologin_switch, autologin_noui and
     * show_dlg_on_failed_autologin, which the switch intent leaves out.
     */
    public static Intent getLoginIntent() {
    	Intent intent = new Intent(s_globalContext, ContainerActivity.class);
        intent.putExtra("screen_orientation", m_isLandScape);//是否横屏显示
        intent.putExtra("function_code", 257);
        intent.putExtra("login_show_close_icon", true);
        intent.putExtra("support_offline", false);
        intent.putExtra("show_autologin_switch", true);
        intent.putExtra("hide_wellcom", true);
        intent.putExtra("ui_background_pictrue", m_backPicPath);
        intent.putExtra("autologin_noui", false);
        intent.putExtra("show_dlg_on_failed_autologin", true);
        return intent;
    }
    
    //切换帐号回调
	public static IDispatcherCallback mAccountSwitchCallback = new IDispatcherCallback() {		
		// Handles results the same way as mLoginCallback and posts under the same NotifyQiHooLogin
		// name, so the receiver cannot tell a switch from a fresh login by the message name.
		@Override
		public void onFinished(String data) {
			if (isCancelLogin(data)) {
				return;
				}
			Log.e("QiHooSDKFuncition", "mAccountSwitchCallback data received");
			QiHooSDKFuncition.mAccessToken = QiHooSDKFuncition.parseAccessTokenFromLoginResult(data);
			if (!TextUtils.isEmpty(QiHooSDKFuncition.mAccessToken)) {
				try
				{
					JSONObject myJsonObject = new JSONObject();
					myJsonObject.put("token", mAccessToken);
					SDKManager.NotifySDKMessage(TAG, "NotifyQiHooLogin", myJsonObject.toString());
				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
			}
			else{
				Toast.makeText(s_globalContext, "获取登陆token失败!", Toast.LENGTH_LONG).show();
			}
		}
	};
	
	//退出回调
    public static IDispatcherCallback mQuitCallback = new IDispatcherCallback() {		
		// Only logs the data and checks that it parses as JSON; nothing is posted to SDKManager,
		// and malformed data just prints a stack trace.
		@Override
		public void onFinished(String data) {
			Log.d("QiHooSDKFuncition", "mQuitCallback, data is " + data);
			try {
				JSONObject json = new JSONObject(data);
				json.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Both fields are set only by init and stay null until it runs. s_globalContext is
	 * package-visible, so other callbacks in this package can show toasts on it.
	 */
	private static Activity nowUseActivity = null;
	static  Context s_globalContext = null;
	
	
	/**
	 * Treats a missing errno as a cancel: {"errno":0} gives false, while {"data":{}} and
	 * {"errno":-1} give true. Text that is not a JSON object throws inside the try and gives
	 * false, so callers go on to token parsing, which then yields null.
	 */
	public static boolean isCancelLogin(String data) {
		try {
			JSONObject json = new JSONObject(data);
			int errno = json.optInt("errno", -1);
			if (-1 == errno) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}
	
	/**Qihoo UploadGameScore interface**/
    public static  void doSdkUploadScore(String strScore,String topnid){
    	Intent upload = getUploadScoreIntent(strScore,topnid);
    	Matrix.execute(s_globalContext, upload, new IDispatcherCallback() {@Override
			public void onFinished(String data) {
				try
				{
					JSONObject myJsonObject = new JSONObject();
					myJsonObject.put("result", data);
					SDKManager.NotifySDKMessage(TAG, "NotifyQiHooUploadScore", myJsonObject.toString());
				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
			}
		});
    }

    /**
     * Carries only function_code 516 and the two extras, with no target class and no orientation,
     * unlike the ContainerActivity intents.
     */
    public static  Intent getUploadScoreIntent(String strScore,String topnid){
    	Intent intent = new Intent();
        intent.putExtra("function_code",516);
        intent.putExtra("score", strScore);//玩家的分数
        intent.putExtra("topnid", topnid);//分数排行榜id
        return intent;
    }
	
    /**Qihoo Invite Friend interface**/
    public static  void doSdkInviteFriend(String strNick,String strPhone,String strQid,String strSMS){
    	Intent inviteFriend = getInviteFriendIntent(strNick,strPhone,strQid,strSMS);
    	Matrix.execute(s_globalContext, inviteFriend, new IDispatcherCallback() {@Override
			public void onFinished(String data) {
    		try
			{
				JSONObject myJsonObject = new JSONObject();
				myJsonObject.put("result", data);
				SDKManager.NotifySDKMessage(TAG, "NotifyQiHooInviteFriend", myJsonObject.toString());
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
			}
		});
    }
    
    /**
     * Uses code 517 with the nickname, phone, qid and SMS text; unlike the score intent, it also
     * sends the orientation.
     */
    public static  Intent getInviteFriendIntent(String strNick,String strPhone,String strQid,String strSMS){
    	Intent intent = new Intent();
        intent.putExtra("function_code",517);
        intent.putExtra("nick_name", strNick);
        intent.putExtra("phone", strPhone);
        intent.putExtra("qid",strQid);
        intent.putExtra("sms", strSMS);//短信参数
        intent.putExtra("screen_orientation", m_isLandScape);//是否横屏显示
        return intent;
    }

    /**Qihoo GetContactContent interface**/
    public static  void doSdkGetContactContent(String start,String count){
    	Intent getContactContent = getGetContactContentIntent(start,count);
    	Matrix.execute(s_globalContext, getContactContent, new IDispatcherCallback() {@Override
			public void onFinished(String data) {
				try
				{
					JSONObject myJsonObject = new JSONObject();
					myJsonObject.put("result", data);
					SDKManager.NotifySDKMessage(TAG, "NotifyQiHooGetContactContent", myJsonObject.toString());
				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
			}
		});
    }
    
    /**
     * The start index and count are passed as strings, not ints, under code 518.
     */
    public static  Intent getGetContactContentIntent(String start,String count){
    	 Intent intent = new Intent();
    	 intent.putExtra("screen_orientation", m_isLandScape);//是否横屏显示
   	     intent.putExtra("function_code",518);
    	 intent.putExtra("start",start);//开始索引
         intent.putExtra("count",count);//取出多少条
         return intent;
    }
	
    /**Qihoo Logout interface**/
    public static  void doSdkLogout(){ 
    	Intent loginout = getLogoutIntent();
    	Matrix.execute(s_globalContext, loginout, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				try
				{
					JSONObject myJsonObject = new JSONObject();
					myJsonObject.put("result", data);
					SDKManager.NotifySDKMessage(TAG, "NotifyQiHooLogout", myJsonObject.toString());
				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
			}
		});
    }
    
    /**
     * Logout is code 265 with no other extras; its callback posts NotifyQiHooLogout and leaves
     * mAccessToken as it is.
     */
    public static Intent getLogoutIntent(){
    	Intent intent = new Intent();
        intent.putExtra("function_code",265);// 注销
        return intent;
    }
    
    /**Qihoo getGameTopFriend  interface**/
    public static  void doSdkGetRankFriend(String strStart,String strCount,String strTopNID,String StrOrderby){
    	Intent getRankFriend = getGetGameTopFriendIntent(strStart,strCount,strTopNID,StrOrderby);
    	Matrix.execute(s_globalContext, getRankFriend, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				try
				{
					JSONObject myJsonObject = new JSONObject();
					myJsonObject.put("result", data);
					SDKManager.NotifySDKMessage(TAG, "NotifyQiHooGetRankFriend", myJsonObject.toString());
				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
			}
		});
    }
    
    /**Qihoo get game global rank list interface**/
    public static  void doSdkGetGlobalRankList(String strTopNID,String StrOrderby){
    	Intent getRankList = getGetGameGlobleRankListIntent(strTopNID,StrOrderby);
    	Matrix.execute(s_globalContext, getRankList, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				try
				{
					JSONObject myJsonObject = new JSONObject();
					myJsonObject.put("result", data);
					SDKManager.NotifySDKMessage(TAG, "NotifyQiHooGetGlobalRankList", myJsonObject.toString());
				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
			}
		});
    }
    
    public static  Intent getGetGameGlobleRankListIntent(String strTopNID,String StrOrderby){
   	 	Intent intent = new Intent();
   	 	intent.putExtra("function_code",521);
   	 	intent.putExtra("topnid", strTopNID);//排行榜id
   	 	intent.putExtra("orderby",StrOrderby);//排序
        return intent;
   }
    
    /**
     * Friend ranking uses code 522 with start and count paging extras, while the global list built
     * above uses code 521 and takes only topnid and orderby.
     */
    public static  Intent getGetGameTopFriendIntent(String strStart,String strCount,String strTopNID,String StrOrderby){
      	 Intent intent = new Intent();
      	 intent.putExtra("function_code",522);
   	 	 intent.putExtra("start",strStart);//开始索引
         intent.putExtra("count",strCount);//取出个数
         intent.putExtra("topnid", strTopNID);//排行榜id
         intent.putExtra("orderby", StrOrderby);//排序
         return intent;
    }
	
    /**Qihoo inviteFriendBySdk interface**/
    public static  void doSdkInviteFriendBySdk(String inviteMsg){
    	// Unlike the execute-based calls above, this method and doSdkDisplayGameFriendRank use
    	// invokeActivity with a ContainerActivity intent, with codes 526 and 527.
    	Intent inviteFriendBySdk = getInviteFriendBySdkIntent(inviteMsg);
    	Matrix.invokeActivity(s_globalContext, inviteFriendBySdk, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {	
				try
				{
					JSONObject myJsonObject = new JSONObject();
					myJsonObject.put("result", data);
					SDKManager.NotifySDKMessage(TAG, "NotifyQiHooInviteFriendBySdk", myJsonObject.toString());
				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
			}
		});
    }
    
    public static  Intent getInviteFriendBySdkIntent(String inviteMsg){
	  	 Intent intent =new Intent(s_globalContext,ContainerActivity.class);
	  	 intent.putExtra("function_code",526);//用户SDK发出邀请
   	 	 intent.putExtra("screen_orientation", m_isLandScape);//是否横屏显示
   	 	 intent.putExtra("sms", inviteMsg);// 短信邀请语
      	 return intent;
    }
    
    /**Qihoo displayGameFriendRank interface**/
    public static  void doSdkDisplayGameFriendRank(){
    	Intent displayGameFriendRank = getDisplayGameFriendRankIntent();
    	Matrix.invokeActivity(s_globalContext, displayGameFriendRank, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				try
				{
					JSONObject myJsonObject = new JSONObject();
					myJsonObject.put("result", data);
					SDKManager.NotifySDKMessage(TAG, "NotifyQiHooDisplayGameFriendRank", myJsonObject.toString());
				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
			}
		});
    }
    
    public static  Intent getDisplayGameFriendRankIntent(){
	  	 Intent intent =new Intent(s_globalContext,ContainerActivity.class);
	  	 intent.putExtra("function_code",527);//展示游戏好友排行
   	 	 intent.putExtra("screen_orientation", m_isLandScape);//是否横屏显示   	 	 
      	 return intent;
    }
    
   /**解析登录接口结果,获得用户信息QihooUserInfo**/
    public static QihooUserInfo parseUserInfoFromLoginResult(String loginRes) {
        // Walks data.user_login_res.data.accessinfo.user_me. Any missing or non-object level
        // throws, which is caught, and the method then returns null.
        JSONObject jo;
        QihooUserInfo user_info = null;
        try {
            jo = new JSONObject(loginRes)
                    .getJSONObject("data")
                    .getJSONObject("user_login_res")
                    .getJSONObject("data")
                    .getJSONObject("accessinfo");
            JSONObject joUserMe = jo.getJSONObject("user_me");
            user_info = QihooUserInfo.parseUserInfo(joUserMe);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user_info;
    }
    
    /**解析access token**/
    public static String parseAccessTokenFromLoginResult(String loginRes){
    	// Reads data.access_token from the login result. Unparseable text or a missing key leaves
    	// the result null after printing a stack trace, and the callbacks handle that through
    	// TextUtils.isEmpty.
    	JSONObject jo;
    	String accessToken = null;
        try {
        	jo = new JSONObject(loginRes);
        	JSONObject data = jo.getJSONObject("data");
        	accessToken = data.getString("access_token");
        } catch (Exception e) {
            e.printStackTrace();
        }
       return accessToken;
    }
    
    /**Qihoo BBS press bbs button, then call this entry interface**/
	public static void doSdkBBS(){
    	// Checks connectivity first and returns after a short toast when offline. The forum
    	// activity (code 2049) is launched with no callback, so no result reaches SDKManager.
    	if (!Utils.isNetAvailable(s_globalContext)) {
			Toast.makeText(s_globalContext, "网络不可用", Toast.LENGTH_SHORT).show();
			return;
		}
            Intent bbs = getBBSIntent();
            Matrix.invokeActivity(s_globalContext, bbs, null);
    }
	
	public static Intent getBBSIntent(){
        Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", m_isLandScape);//设置屏幕方向
		bundle.putInt("function_code",2049); //当前功能Code值
		Intent intent = new Intent(s_globalContext, ContainerActivity.class);
		intent.putExtras(bundle);
        return intent;
	}
    
    /**Qihoo Quit interface**/
    public static  void doSdkQuit(){
    	// Quit uses code 2050 and reports to mQuitCallback, which only logs; onKeyDown calls this
    	// method for the back key.
    	Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", m_isLandScape);//设置屏幕方向
		bundle.putInt("function_code",2050); //当前功能Code值
		Intent intent = new Intent(s_globalContext, ContainerActivity.class);
		intent.putExtras(bundle);
    	Matrix.invokeActivity(s_globalContext, intent, mQuitCallback);
    }
    
  /**Qihoo pay support**/
    public static QihooPayInfo getQihooPay(String qihooUserId,String moneyAmount,String productId,String productName,String pay_app_user_name,String appUserId,String notifyUri,String exchangeRate,String app_ext1,String app_ext2){

    	// Fills every field from the arguments except two: the app name comes from m_pay_app_name,
    	// and the app order id is set to an empty string.
    	QihooPayInfo qihooPay = new QihooPayInfo();
    	/**用户qihooID需要从登陆信息中获取*/
    	qihooPay.setQihooUserId(qihooUserId); /**360账号ID*/
    	qihooPay.setMoneyAmount(moneyAmount); /**扣款金额*/
    	qihooPay.setExchangeRate(exchangeRate);  /**游戏币与人民币之间的汇率*/
    	qihooPay.setProductName(productName); /**充值项目名称*/
    	qihooPay.setProductId(productId); /**充值项目ID*/
    	qihooPay.setNotifyUri(notifyUri); /**支付结果通知游戏服务器的URI*/
    	qihooPay.setAppName(m_pay_app_name); /**游戏名称*/
        qihooPay.setAppUserName(pay_app_user_name); /**游戏角色名称*/
        qihooPay.setAppUserId(appUserId); /**游戏内部角色ID*/
        qihooPay.setAppExt1(app_ext1); /**应用扩展信息1*/
        qihooPay.setAppExt2(app_ext2); /**应用扩展信息2*/
		qihooPay.setAppOrderId("");
    	return qihooPay;
    }
    
    public static QihooPayInfo getQihooPayInfo(String qihooUserId,String moneyAmount,String productId,String productName,String pay_app_user_name,String appUserId,String notifyUri,String exchangeRate,String app_ext1,String app_ext2){
    	// Delegates directly to getQihooPay with the same arguments in the same order.
    	QihooPayInfo qihooPayInfo =  getQihooPay(qihooUserId,moneyAmount,productId,productName,pay_app_user_name,appUserId,notifyUri,exchangeRate,app_ext1,app_ext2);
    	return qihooPayInfo;
    }
    
    // 组装Intent
    public static Intent getPayIntent(QihooPayInfo pay){
    	// Copies each QihooPayInfo field into its own Bundle key, along with function_code 1025
    	// and the current orientation. The order id is whatever the info holds, which is empty
    	// when getQihooPay built it.
    	Bundle bundle = new Bundle();    	
		bundle.putBoolean("screen_orientation", m_isLandScape);//设置屏幕方向
		bundle.putString("qihoo_user_id", pay.getQihooUserId()); //qihoo用户ID
		bundle.putString("amount", pay.getMoneyAmount()); //支付金额
		bundle.putString("rate", pay.getExchangeRate()); //兑换比率
		bundle.putString("product_name", pay.getProductName());
		bundle.putString("product_id", pay.getProductId());
		bundle.putString("notify_uri", pay.getNotifyUri());
		bundle.putString("app_name", pay.getAppName());
		bundle.putString("app_user_name",pay.getAppUserName());
		bundle.putString("app_user_id", pay.getAppUserId());
		bundle.putString("app_ext_1",pay.getAppExt1());
		bundle.putString("app_ext_2", pay.getAppExt2());
		bundle.putString("app_order_id", pay.getAppOrderId());
		bundle.putInt("function_code", 1025); // 当前功能Code值
		Intent intent = new Intent(s_globalContext, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
       }
    
    // 支付回调
    public static IDispatcherCallback mPayCallback = new IDispatcherCallback() {
		// Posts the result's JSON itself under NotifyQiHooPayCallback rather than wrapping it in a
		// result field; data that is not a JSON object is not posted at all.
		@Override
		public void onFinished(String data) {
			Log.d("QiHooSDKFuncition", "mPayCallback, data is " + data);
			try {				
				JSONObject jsonRes = new JSONObject(data);
				try
				{
					SDKManager.NotifySDKMessage(TAG, "NotifyQiHooPayCallback", jsonRes.toString());
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	// 启动支付
    public static void doSdkPay(String qihooUserId,String moneyAmount,String productId,String productName,String pay_app_user_name,String appUserId,String notifyUri,String exchangeRate,String app_ext1,String app_ext2) {
		// Builds the order, turns it into the pay intent and starts it, with the result going to
		// mPayCallback.
		QihooPayInfo payInfo= getQihooPayInfo(qihooUserId,moneyAmount,productId,productName,pay_app_user_name,appUserId,notifyUri,exchangeRate,app_ext1,app_ext2);
		Intent intent = getPayIntent(payInfo);
		intent.putExtra("function_code", 1025); // 当前功能Code值
		Matrix.invokeActivity(s_globalContext, intent, mPayCallback);
	}
}
