/*
 * Moves the activity's top carousel forward one screen, wrapping from the last video back to the
 * first, then sends the activity's handler empty message 1.
 */
package org.daldaro.app.videospider;

final class AutoScrollTask implements Runnable {
	final VideoSpiderActivity activity;

	AutoScrollTask(VideoSpiderActivity videoSpiderActivity) {
		this.activity = videoSpiderActivity;
	}

	public final void run() {
		// With no top videos it returns before sending the message, so no follow-up is requested.
		if (activity.topVideos == null || activity.topVideos.size() <= 0) {
			return;
		}
		int currentScreen = activity.topScrollLayout.getCurrentScreen();
		if (currentScreen == activity.topVideos.size() - 1) {
			activity.topScrollLayout.snapToFirst();
		} else {
			activity.topScrollLayout.snapToScreen(currentScreen + 1);
		}
		// Removes any pending post of this task before sending the message, so copies of it don't
		// pile up in the queue.
		activity.handler.removeCallbacks(this);
		activity.handler.sendEmptyMessage(1);
	}
}
