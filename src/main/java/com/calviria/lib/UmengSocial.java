/*
 * Exposes a social-share panel and game analytics through static methods. `init` must run first:
 * it stores the context, which share setup casts to `Activity`, and creates the shared share
 * controller. `SetSocialShareContext` queues work on the main thread. That work configures the QQ
 * and WeChat platforms, sets either image-only or text-plus-image content, and then opens the
 * share panel. The remaining methods pass their arguments straight to `UMGameAgent`, and the
 * click-event calls also pass the stored context.
 */
package com.calviria.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.umeng.analytics.game.UMGameAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.CircleShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.WeiXinShareContent;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMWXHandler;

public class UmengSocial {
	/**
	 * Created by `init`, so the share runnable needs `init` to have run before it executes.
	 */
	private static UMSocialService mController;
	/**
	 * Cast to `Activity` throughout share setup, so it must be an `Activity`.
	 */
	private static Context s_globalContext = null;
	private static Handler mHandler = null;
    
	public static void init(Context pContext){
		s_globalContext = pContext;
		mController = UMServiceFactory.getUMSocialService("com.umeng.share",
				RequestType.SOCIAL);
	}
	
    /**
     * Returns at once; all setup runs later on the main thread. A `wxType` of 1 shares only the
     * image, and any other value sets the text plus the image.
     */
    public static void SetSocialShareContext( 
            final String text,          //sinaContent
            final String image,           //imageURL
            final String wxUrl,              //targetURL
            final String title,          //title
            final int wxType        // 0 link  1 image
    		){ 

    	// A new main-looper handler is created on each call, so the setup runs on the UI thread
    	// whichever thread calls this, about 50 ms later.
    	mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
           		      final String appID = "YOUR_WX_APP_ID";
				      final String qqID =  "YOUR_QQ_APP_ID";
				      final String qqKey = "YOUR_QQ_APP_KEY";
				     
					  // 去掉不需要的平台
            	      mController.getConfig().removePlatform(SHARE_MEDIA.RENREN,SHARE_MEDIA.DOUBAN, SHARE_MEDIA.EMAIL, SHARE_MEDIA.SMS, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT);
					 				 					
					  // QQ and the QZone web site both use `wxUrl` as their target.
					  mController.getConfig().supportQQPlatform((Activity) s_globalContext, qqID, qqKey, wxUrl);
                      mController.setAppWebSite(SHARE_MEDIA.QZONE, wxUrl);
  				
					  // 微信
					  UMWXHandler wxHandler = mController.getConfig().supportWXPlatform((Activity) s_globalContext, appID, wxUrl);
					  wxHandler.setWXTitle(title);
					  UMWXHandler wxCircleHandler = mController.getConfig().supportWXCirclePlatform((Activity) s_globalContext, appID, wxUrl);
					  wxCircleHandler.setCircleTitle(title);
					  
  				   mController.getConfig().setSsoHandler(new QZoneSsoHandler((Activity) s_globalContext));
  				   mController.getConfig().setSsoHandler(new SinaSsoHandler());				   
  				   mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
  				   
  					// One `UMImage` backs all four per-platform contents.
  					// `BitmapFactory.decodeFile` returns null when the path cannot be decoded.
  					if (wxType == 1) {  // 显示图片
  						UMImage mUMImgBitmap = new UMImage(
  								(Activity) s_globalContext, BitmapFactory.decodeFile(image));
  						QQShareContent qqShareContent = new QQShareContent(mUMImgBitmap);
  						 qqShareContent.setTitle(title);
  						 mController.setShareMedia(qqShareContent);
  						 QZoneShareContent qzone = new QZoneShareContent(mUMImgBitmap);
  						 qzone.setTitle(title);
  						 mController.setShareMedia(qzone);
  						WeiXinShareContent weixinContent = new WeiXinShareContent(mUMImgBitmap);
  						weixinContent.setTitle(title);
  						mController.setShareMedia(weixinContent);
  						CircleShareContent circleMedia = new CircleShareContent(mUMImgBitmap);
  						circleMedia.setTitle(title);
  						mController.setShareMedia(circleMedia);
  					} else {
  						// 设置分享内容 sina
  						mController.setShareContent(text);
  						// 设置分享图片
  						UMImage image1 = new UMImage(
  						(Activity) s_globalContext, BitmapFactory.decodeFile(image));
  						mController.setShareImage(image1);
  					}
  					
				 	mController.setAppWebSite(SHARE_MEDIA.RENREN, wxUrl);
				 	// Runs after all configuration above, so the panel opens with that content.
				 	mController.openShare((Activity) s_globalContext, false);
            }
        }, 50);
    }
    
    
   /**
    * The analytics methods from here down to `bonus` forward their arguments unchanged and use
    * neither the stored context nor the controller.
    */
   public static void pay(double cach, double virtual_cach, int saveto_currency)  {
		UMGameAgent.pay(cach, virtual_cach, saveto_currency);
	}
   public static void pay(double money, String item, int number, double price, int source)  {
		UMGameAgent.pay(money, item, number, price, source);
	}
   public static void buy(String item, int number, double price)  {
		UMGameAgent.buy(item, number, price);
	}
   public static void use(String item, int number, double price)  {
		UMGameAgent.use(item, number, price);
	}
   public static void setPlayerLevel(String level)  {
		UMGameAgent.setPlayerLevel(level);
	}
   public static void setPlayerInfo(String uid, int age,int gender, String source)  {
		UMGameAgent.setPlayerInfo(uid, age, gender, source);
	}
   public static void bonus(double coin,int trigger)  {
		UMGameAgent.bonus(coin, trigger);
	}
   public static void bonus(String item,int num,double price,int trigger)  {
		UMGameAgent.bonus(item, num, price, trigger);
	}
    
   
	/**
	 * Uses the context stored by `init`.
	 */
	public static void umengClickEvent(String eventID){
		UMGameAgent.onEvent(s_globalContext, eventID); 
	}
	public static void umengClickEvent(String eventID, String eventName){
		UMGameAgent.onEvent(s_globalContext, eventID, eventName); 
	}
}
