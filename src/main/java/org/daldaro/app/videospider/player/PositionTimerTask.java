/*
 * Timer task that posts the engine position plus one to the activity as message 2, only while
 * started is set and the position is positive. Exceptions are caught and logged, so the timer
 * thread survives them.
 */
package org.daldaro.app.videospider.player;

import android.util.Log;

import java.util.TimerTask;

final class PositionTimerTask extends TimerTask {
	final VideoPlayerController controller;

	PositionTimerTask(VideoPlayerController controller) {
		this.controller = controller;
	}

	public final void run() {
		try {
			if (controller.started && controller.player.getCurrentPosition() > 0) {
				controller.postToActivity(2,
						new Object[] { controller.player.getCurrentPosition() + 1 });
			}
		} catch (Exception e) {
			Log.e("ITVPlayerController", "TimerTask CurrentPosition error!! ", e);
		}
	}
}
