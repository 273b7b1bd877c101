/*
 * Fetches a per-package float menu config from the server and turns it into FloatIconItem entries
 * for a FloatIconListener. showFloat checks the request, builds query parameters from device data,
 * the app and stored preferences, and starts a CurrgameFloatConfigTask. That task's
 * InitConfigCallback routes the reply to showFloatItems. showFloatItems filters items against the
 * stored per-key switches, hands items to RemoteManager, delivers the visible icons and starts
 * icon downloads on a two-thread scheduler created on first use. iconListener and context are
 * shared across calls, and each showFloat call overwrites both.
 */
package com.qihoo.gamecenter.sdk.suspend.floatwindow;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.suspend.common.AppVersionUtil;
import com.qihoo.gamecenter.sdk.suspend.common.StatReporter;
import com.qihoo.gamecenter.sdk.suspend.common.device.DeviceInfo;
import com.qihoo.gamecenter.sdk.suspend.common.device.NetworkUtil;
import com.qihoo.gamecenter.sdk.suspend.common.net.NetworkTypeUtil;
import com.qihoo.gamecenter.sdk.suspend.upload.ServerRequest;
import com.qihoo.gamecenter.sdk.suspend.common.net.icon.IconLoadListener;
import com.qihoo.gamecenter.sdk.suspend.common.net.icon.IconLoadTask;
import com.qihoo.gamecenter.sdk.suspend.common.server.ServerUrls;
import com.qihoo.gamecenter.sdk.suspend.config.CurrgameFloatConfigTask;
import com.qihoo.gamecenter.sdk.suspend.config.FloatItem;
import com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.FloatIconListener;
import com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.model.FloatIconItem;
import com.qihoo.gamecenter.sdk.suspend.image.cache.IconCache;
import com.qihoo.gamecenter.sdk.suspend.localapp.ScreenSize;
import com.qihoo.gamecenter.sdk.suspend.localapp.SdkAppInfo;
import com.qihoo.gamecenter.sdk.suspend.localapp.SdkAppInfoLoader;
import com.qihoo.gamecenter.sdk.suspend.remote.FloatRequest;
import com.qihoo.gamecenter.sdk.suspend.remote.QRemoteService;
import com.qihoo.gamecenter.sdk.suspend.remote.RemoteManager;
import com.qihoo.gamecenter.sdk.suspend.storage.FloatPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 悬浮窗控制器,可以通过它显示远程服务所提供的数据发出的悬浮窗请求
 * 
 */
public final class FloatWindowManager {

	/**
	 * Created by the first loadIconAsync call and reused for every later icon download.
	 */
	private ScheduledExecutorService scheduler;
	/**
	 * Task of the latest showFloat call; the next call reads the status of its AsyncTask to decide
	 * whether to mark it cancelled.
	 */
	CurrgameFloatConfigTask configTask = null;
	/**
	 * 悬浮窗监听器
	 */
	private FloatIconListener iconListener;

	public static int enabledFlag = 1;
	/**
	 * 应用上下文对象
	 */
	private Context context;

	/**
	 * 显示入口悬浮窗
	 * 
	 * @param context
	 * @param request
	 * @param listener
	 */
	public final void showFloat(final Context context, FloatRequest request, final FloatIconListener listener) {

		// Any missing argument or empty package name returns silently, without the onFloatFailed
		// report that the no-network branch makes.
		if (context == null || request == null || TextUtils.isEmpty(request.packageName) || listener == null) {
			return;
		}

		// Stored before the request so that showFloatItems, taskCallback and prefetchIcons can use
		// them; a later call replaces both.
		this.iconListener = listener;
		this.context = context;

		String qid = QRemoteService.getQid(request.packageName);

		// Without a network no task is created, and RemoteManager is told at once that the float
		// failed.
		if (NetworkUtil.isNetworkAvailable(context)) {
			if (this.configTask != null) {
				boolean running = false;
				// A task whose AsyncTask was never set counts as not running and is left alone.
				if(this.configTask.task != null){
					AsyncTask.Status status = this.configTask.task.getStatus();
					if (AsyncTask.Status.FINISHED != status) {
						running = true;
					}
				}


				// A request still in flight is marked cancelled, so only the newest request
				// reaches showFloatItems.
				if (running) {
					this.configTask.cancelled = true;
				}
			}
			// Each call gets a new task, with an InitConfigCallback for its own request and
			// context.
			this.configTask = new CurrgameFloatConfigTask(context, new InitConfigCallback(this, request, context));
			CurrgameFloatConfigTask task = this.configTask;
			String localAppPkgName = request.packageName;
			if (!TextUtils.isEmpty(localAppPkgName)) {
				task.packageName = localAppPkgName;
				Map paramMap = new HashMap();
				paramMap.put("pname", localAppPkgName);

				if (!TextUtils.isEmpty(localAppPkgName)) {
					paramMap.put("qid", qid);
				}
				paramMap.put("vf", "101");

				// vapp carries the version code looked up for the requested package name.
				paramMap.put("vapp", String.valueOf(AppVersionUtil.getVersionCode(task.context, localAppPkgName)));

				paramMap.put("md", DeviceInfo.model);

				paramMap.put("sk", Integer.toString(DeviceInfo.sdkInt));

				paramMap.put("m1", DeviceInfo.getM1(task.context));

				paramMap.put("m2", DeviceInfo.getM2(task.context));

				ScreenSize screenSize = new ScreenSize(task.context);
				// Sent as width, "x", height; for example, a 1080 by 1920 ScreenSize gives
				// "1080x1920".
				paramMap.put("s", screenSize.width + "x" + screenSize.height);

				paramMap.put("nt", String.valueOf(NetworkTypeUtil.getNetworkType(task.context)));

				// gameunion is "true" or "false", and "false" when the flag was never stored;
				// gameunionv is the string saved by FloatPrefs.setGameUnionVersionCode, or empty
				// if it was never saved.
				paramMap.put("gameunion", String.valueOf(FloatPrefs.isGameUnionEnabled(task.context)));
				SharedPreferences sharedPref = task.context.getSharedPreferences("float_sdk_share_preference", Context.MODE_PRIVATE);
				String versionCode = sharedPref.getString("com.qihoo.gameunion_verson_code", "");
				paramMap.put("gameunionv", versionCode);

				// sdkkey and sdkid are added only when SdkAppInfoLoader returns info for the
				// package.
				SdkAppInfo appInfo = SdkAppInfoLoader.load(task.context, localAppPkgName);
				if (appInfo != null) {
					paramMap.put("sdkkey", appInfo.getSdkKey());
					paramMap.put("sdkid", appInfo.getSdkId());
				}
				// The returned AsyncTask is kept in task.task so the next showFloat can check
				// whether it is still running; the config task itself is passed as the completion
				// handler.
				task.task = ServerRequest.requestAsync(task.context, ServerUrls.floatConfigUrl, paramMap, task);

			}
		} else {
			RemoteManager.getInstance().onFloatFailed(request);
		}
	}

	/**
	 * A failed load (non-zero code or empty key) resubmits the same URL through loadIconAsync with
	 * the manager's current context; a successful load does nothing here.
	 */
	IconLoadListener taskCallback = new IconLoadListener() {

        @Override
        public final void onLoaded(String key, String remoteIconUrl, int code) {
            if (0 != code || TextUtils.isEmpty(key)) {
                loadIconAsync(remoteIconUrl, FloatWindowManager.this.context);
            }
        }
    };

	/**
	 * 异步加载图标
	 * 
	 * @param remoteIconUrl
	 * @param context
	 */
	public final void loadIconAsync(final String remoteIconUrl, final Context context) {
		if (this.scheduler == null) {
			this.scheduler = Executors.newScheduledThreadPool(2);
		}
		// Each download runs as an IconLoadTask that reports to taskCallback.
		this.scheduler.submit(new IconLoadTask(context, remoteIconUrl, this.taskCallback));
	}

	/**
	 * 显示具体的悬浮窗
	 * 
	 * @param remoteList
	 * @param request
	 */
	public final void showFloatItems(final ArrayList remoteList, final FloatRequest request, final Context context) {

		// A missing listener, a null or empty list, or a bad request reports failure to
		// RemoteManager instead of calling the listener; a null list arrives here when the config
		// call failed or returned no content.
		if (this.iconListener == null || remoteList == null || remoteList.size() <= 0 || request == null || TextUtils.isEmpty(request.packageName)) {
			RemoteManager.getInstance().onFloatFailed(request);
		} else {

			// iconNameList collects uncached extra icon URLs to prefetch; floatItemList holds what
			// the listener shows; settingIntentList holds every item except float_setting, shown
			// or not.
			ArrayList iconNameList = new ArrayList();
			List floatItemList = new ArrayList();
			List settingIntentList = new ArrayList();
			int len = remoteList.size();
			// Read once per call; when it is false, every item is shown whatever its stored switch
			// says.
			boolean showFloatSetting = FloatPrefs.isGameUnionEnabled(context);
			for (int k = 0; k < len; ++k) {
				FloatItem remoteItem = (FloatItem) remoteList.get(k);
				remoteItem.packageName = request.packageName;
				// The float_setting item is skipped entirely: its action is not registered, it is
				// not given to RemoteManager and it is not shown.
				if ("float_setting".equals(remoteItem.key)) continue;
				FloatIconItem iconItem = new FloatIconItem();
				iconItem.type = remoteItem.type;
				RemoteManager.registerAction(remoteItem.action);
				settingIntentList.add(remoteItem);
				// Extra icon URLs are queued here but fetched only after the listener has been
				// notified.
				if (TextUtils.isEmpty(IconCache.getInstance().getCachedPath(remoteItem.extraIconUrl))
						&& !TextUtils.isEmpty(remoteItem.extraIconUrl)) {
					iconNameList.add(remoteItem.extraIconUrl);
				}
				String showItem = remoteItem.key;
				SharedPreferences sharedPref = context.getSharedPreferences("float_sdk_share_preference", Context.MODE_PRIVATE);
				// Each item's switch is stored under the item key itself and defaults to true, so
				// an item that was never toggled is visible.
				boolean originalSetting = sharedPref.getBoolean(showItem,true);
				boolean show = true;
				// An item is hidden only when the game-union flag is on and its stored switch is
				// false; for example, flag true and switch false hides it, while flag false and
				// switch false shows it.
				if (!showFloatSetting) {
					show = true;
				}
				else if(showFloatSetting && originalSetting){
					show = true;
				}else{
					show = false;
				}

				if(show){
					iconItem.iconUrl = remoteItem.iconUrl;
					iconItem.item = remoteItem;
					iconItem.label = remoteItem.label;
					// The main icon of a visible item starts downloading right away if it is not
					// cached, before the listener is called.
					if (TextUtils.isEmpty(IconCache.getInstance().getCachedPath(iconItem.iconUrl))
							&& !TextUtils.isEmpty(iconItem.iconUrl)) {
						this.loadIconAsync(remoteItem.iconUrl, context);
					}

					floatItemList.add(iconItem);
					// One show statistic is reported for each visible item, keyed by the item's
					// key.
					String target = "360FloatSdk_show_" + remoteItem.key;
					StatReporter.report(target, remoteItem.packageName, this.context);
				}
			}
			// Hidden items reach RemoteManager as well, because settingIntentList is filled before
			// the visibility check.
			RemoteManager.getInstance().setFloatItems(settingIntentList);

			if (this.iconListener != null) {
				this.iconListener.onIconsReady(floatItemList, request);
			}
			// Prefetch runs last, so extra icons never delay delivery of the icon list.
			if (iconNameList.size() > 0) {
				this.prefetchIcons(iconNameList);
			}
		}
	}

	/**
	 * Feeds each non-empty queued URL to loadIconAsync with the manager's stored context rather
	 * than the context passed to showFloatItems.
	 */
	private void prefetchIcons(final ArrayList iconNameList) {
		int len = iconNameList.size();
		for (int k = 0; k < len; ++k) {
			if (TextUtils.isEmpty((CharSequence) iconNameList.get(k))) continue;
			this.loadIconAsync((String) iconNameList.get(k), this.context);
		}
	}


}
