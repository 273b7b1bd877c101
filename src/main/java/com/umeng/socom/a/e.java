package com.umeng.socom.a;

import org.json.JSONObject;

/**
 * The constructor ignores the JSON object, so subclasses must parse it themselves.
 */
public abstract class e {

    /**
     * 构造{@link e}。
     *
     * @param object {@link JSONObject}类型的返回数据。
     */
    public e(JSONObject object) {
    }

    /**
     * 返回结果代码：成功和失败。
     */
    public enum a {
        /**
         * Result code reported for a response.
         */
        SUCCESS,
        FAIL
    }
}
