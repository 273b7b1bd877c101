package com.qihoo.gamecenter.sdk.common;

/**
 * The screen that a plugin route runs in.
 */
public interface PluginHost {
}
