package com.umeng.socialize.sso;

/**
 * Stand-in for the Umeng share SDK: a platform's sign-in handler, kept by the share config.
 */
public abstract class UMSsoHandler {
}
