/*
 * Runnable that calls the activity's hideVolumeControl, so hiding the volume control can be
 * scheduled to run later.
 */
package org.daldaro.app.videospider.player;

final class ActivityRefreshTask implements Runnable {
	final ITVPlayerActivity activity;

	ActivityRefreshTask(ITVPlayerActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.hideVolumeControl();
	}
}
