/*
 * Builds a user from a JSON object by reading its "id", "name" and "avatar" keys; the fields are
 * set only by parseUserInfo.
 */
package com.qihoo.gamecenter.sdk.demosp.utils;

import org.json.JSONObject;

/**
 * The signed-in user, as the login result's user_me object gives it.
 */
public class QihooUserInfo {
    private String id;
    private String name;
    private String avatar;

    /**
     * optString gives "" for a missing key, so after parsing no getter returns null; a null
     * user_me throws NullPointerException.
     */
    public static QihooUserInfo parseUserInfo(JSONObject user_me) {
        QihooUserInfo userInfo = new QihooUserInfo();
        userInfo.id = user_me.optString("id");
        userInfo.name = user_me.optString("name");
        userInfo.avatar = user_me.optString("avatar");
        return userInfo;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
