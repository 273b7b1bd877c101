/*
 * Base for server request callbacks, which receive the parsed result in onFinish.
 */
package com.qihoo.gamecenter.sdk.suspend.upload;

/**
 * 服务器请求的回调基类，在 UI 线程收到结果
 */
public abstract class BaseConfigTask {

	protected abstract void onFinish(TaskResult result);
}
