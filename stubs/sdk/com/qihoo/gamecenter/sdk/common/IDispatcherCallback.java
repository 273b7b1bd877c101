package com.qihoo.gamecenter.sdk.common;

/**
 * Stand-in for the game-center SDK core: the answer of a Matrix call, as JSON text.
 */
public interface IDispatcherCallback {
	void onFinished(String data);
}
