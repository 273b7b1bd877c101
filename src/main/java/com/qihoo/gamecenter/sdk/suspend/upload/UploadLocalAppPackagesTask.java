/*
 * Uploads a list of app packages to a URL on a background thread and applies the server reply to
 * the stored show-float flag. doInBackground sends the first List argument through
 * ServerRequest.uploadAppList and wraps any non-null reply in a TaskResult. onPostExecute first
 * gives the result to the BaseConfigTask callback. In saveOnly mode it then replaces the stored
 * flag with the reply data and refreshes RemoteManager's packages; otherwise it merges the reply's
 * pkg entries into the stored flag.
 */
package com.qihoo.gamecenter.sdk.suspend.upload;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.suspend.common.SdkLogger;
import com.qihoo.gamecenter.sdk.suspend.remote.RemoteManager;
import com.qihoo.gamecenter.sdk.suspend.storage.FloatPrefs;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传本地应用列表的异步任务
 */
public final class UploadLocalAppPackagesTask extends AsyncTask {

	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 字符串变量，请求的URL
	 */
	private String url;

	/**
	 * 回调
	 */
	private BaseConfigTask callback;
	
	/**
	 * 是否只是保存配置
	 */
	private boolean saveOnly;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param url
	 * @param callback
	 * @param saveOnly
	 */
	public UploadLocalAppPackagesTask(final Context context, final String url, final BaseConfigTask callback, final boolean saveOnly) {
		this.context = context;
		this.url = url;
		this.callback = callback;
		this.saveOnly = saveOnly;
	}

	/**
	 * 后台异步工作
	 * 
	 * @param params
	 * @return Object 后台任务结果对象
	 */
	@Override
	protected final Object doInBackground(Object... params) {

		TaskResult result = null;
		final List[] apps = (List[]) params;
		// Only apps[0] is uploaded; an empty url or no arguments leaves the result null.
		if (!TextUtils.isEmpty(url) && apps != null && apps.length > 0) {
			SdkLogger.log("UploadLocalAppPackagesTask", "--------------------------------start to upload apps to server.--------------------------");
			String content =ServerRequest.uploadAppList(context, url, apps[0]);
			if (content != null) {
				result = new TaskResult(content);
			}
		}

		return result;
	}

	/**
	 * 后台工作结束，结果集交给UI线程
	 * 
	 * @param obj
	 */
	@Override
	protected final void onPostExecute(Object obj) {

		final TaskResult result = (TaskResult) obj;
		super.onPostExecute(result);
		// A null result skips the callback and leaves the preferences untouched.
		if (result != null) {
			SdkLogger.log("UploadLocalAppPackagesTask", "onPostExecute:" + result.content);
			if (this.callback != null) {
				this.callback.onFinish(result);
			}
			if (this.saveOnly) {
				// The stored flag is replaced wholesale by result.data, with no merging.
				FloatPrefs.setShowFloatFlag(this.context, result.data);
				RemoteManager.getInstance().refreshFloatPackages();
			} else {
				// With empty data nothing is merged or saved.
				if (!TextUtils.isEmpty(result.data)) {

					// 合并服务器返回的包名列表并保存
					try {
						// The merge adds server packages to the stored "pkg" array, which starts
						// empty when the stored value has none.
						JSONObject json = new JSONObject(result.data);
						String showKey = FloatPrefs.getShowFloatFlag(context);
						JSONObject showKeyObj = null;
						JSONArray arrayPkg = null;
						if (!TextUtils.isEmpty(showKey)) {
							showKeyObj = new JSONObject(showKey);
							arrayPkg = showKeyObj.optJSONArray("pkg");
						}
						if (null == showKeyObj) {
							showKeyObj = new JSONObject();
						}
						if (arrayPkg == null) {
							arrayPkg = new JSONArray();
						}
						// Example: stored {"pkg":["a"]} and reply {"pkg":["a","b",""]} append only
						// "b", skip the duplicate and the empty name, and save {"pkg":["a","b"]};
						// a reply without pkg still saves the stored object with a pkg array
						// added.
						if (json.has("pkg")) {
							JSONArray pkgArray = json.getJSONArray("pkg");
							if (pkgArray != null && pkgArray.length() > 0) {
								int length = pkgArray.length();
								for (int index = 0; index < length; ++index) {
									String pkg = pkgArray.getString(index);
									// A package is a duplicate only when the "pkg" array holds that
									// very name.
									boolean stored = false;
									// A name repeated within one reply is caught too, because the
									// first copy has already been appended to arrayPkg.
									for (int k = 0; k < arrayPkg.length(); ++k) {
										stored |= pkg.equals(arrayPkg.optString(k));
									}
									if (!TextUtils.isEmpty(pkg) && !stored) {
										arrayPkg.put(pkg);
										RemoteManager.getInstance().addFloatPackage(pkg);
									}
								}
							}
						}
						// Other keys in the stored object are kept; keys in the reply other than
						// pkg are ignored.
						showKeyObj.put("pkg", arrayPkg);
						FloatPrefs.setShowFloatFlag(context, showKeyObj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
