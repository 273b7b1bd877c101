package com.qihoo.gamecenter.sdk.login.plugin.layer;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	/**
	 * Mode, overlay and page are read from the bar at click time.
	 */
	final ActionBar actionBar;

	BackClickListener(ActionBar actionbar) {
		actionBar = actionbar;
	}

	@Override
	public final void onClick(View view) {
		// Let the current page consume the click first; close only if it does not.
		if (actionBar.mode == 4) {
			// In mode 4 the follow-up call runs only after an active overlay is cancelled; an idle
			// overlay makes the click do nothing.
			if (actionBar.overlay.isActive()) {
				actionBar.overlay.cancel();
				// Cancelling comes first, so the overlay is gone before the callback and finish.
				ActionBar.finishWithNoResult(actionBar);
			}
		} else if (!actionBar.page.handleBack())
			ActionBar.finishWithNoResult(actionBar);
	}
}
