/*
 * Runnable that calls the activity's hideControls, so hiding the controls can be scheduled to run
 * later.
 */
package org.daldaro.app.videospider.player;

final class ActivityStartTask implements Runnable {
	final ITVPlayerActivity activity;

	ActivityStartTask(ITVPlayerActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.hideControls();
	}
}
