/*
 * Passes an SDK message with a key and a value to native code.
 */
package com.calviria.lib;

public class SDKManager {
	public static native void NotifySDKMessage(String pMessage, String pKey, String pValue);
}
