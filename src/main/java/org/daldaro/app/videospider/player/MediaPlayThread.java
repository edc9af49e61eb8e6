/*
 * Worker thread that starts itself when constructed and carries out engine commands from the
 * controller's queue one at a time, away from the control and UI threads. Each command is an
 * Object[] of two Integers: the code and an argument. The exit command stops, resets and releases
 * the engine, clears the controller's reference to it and interrupts this thread, which ends the
 * loop.
 */
package org.daldaro.app.videospider.player;

import android.util.Log;

final class MediaPlayThread extends Thread {
	final VideoPlayerController controller;

	public MediaPlayThread(VideoPlayerController c) {
		controller = c;
		this.start();
	}

	public final void run() {
		while (true) {
			// interrupted() also clears the flag; this check is the only way out of the loop.
			if (interrupted()) {
				break;
			}
			Object[] arrayObj;
			try {
				// Blocks until the controller queues a command.
				arrayObj = (Object[]) controller.commandQueue.take();
			} catch (Exception e) {
				continue;
			}

			int cmd = ((Integer) arrayObj[0]).intValue();
			int arg = ((Integer) arrayObj[1]).intValue();
			Log.e("ITVPlayerController", "---MediaPlayThread cmd:" + cmd
					+ ";arg:" + arg);
			switch (cmd) {
			case 258: // play
				// 开始播放
				Log.d("ITVPlayerController", " ------------ PLAYER_PLAY-------- start");

				controller.player.play();

				Log.d("ITVPlayerController", "------------ PLAYER_PLAY-------- end");

				break;

			case 259: // pause
				Log.d("ITVPlayerController", "------------ PLAYER_PAUSE-------- start");

				controller.player.pause();

				Log.d("ITVPlayerController", "------------ PLAYER_PAUSE-------- end");
				break;

			case 260: // seek
				Log.d("ITVPlayerController", "------------ PLAYER_SEEK-------- start"
						+ " arg:" + arg);
				// Message 12 shows the activity's buffering indicator before the seek starts.
				controller.postToActivity(12, new Object[0]);
				controller.player.seekTo(arg);

				Log.d("ITVPlayerController", "------------ PLAYER_SEEK-------- end");
				break;

			case 262: // exit
				Log.d("ITVPlayerController", "------------ PLAYER_EXIT-------- start");
				// stop() is skipped while the engine is still preparing; reset and release run in
				// both cases.
				if (!controller.preparing) {
					controller.player.stop();
				}
				controller.player.reset();
				controller.player.release();
				controller.player.detachPlayer();
				// The reference is cleared after release; sendExitRequest checks it for null.
				controller.player = null;
				controller.interruptMediaPlayThread();
				Log.d("ITVPlayerController", "------------ PLAYER_EXIT-------- end");
				break;
			default:
				break;
			}
		}
	}
}
