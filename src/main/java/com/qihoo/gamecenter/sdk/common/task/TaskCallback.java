package com.qihoo.gamecenter.sdk.common.task;

import android.content.Context;

import com.qihoo.gamecenter.sdk.common.utils.LogUtil;

import org.json.JSONObject;

/**
 * The answer of a server task: onFinished(0, null, json) on success, or a non-zero code and a
 * message with null content on failure.
 */
public abstract class TaskCallback {
    public abstract void onFinished(int localErrCode, String localErrMsg, JSONObject remoteContent);

    /**
     * The default only logs the message and ignores ctx; subclasses may override it to show the
     * message.
     */
    public void onMessage(String message, Context ctx) {
        LogUtil.debug("CommonModule.", "TaskCallback", "onMessage: ", message);
    }
}
