/*
 * Runs on the controller's own HandlerThread and turns command codes from the activity into
 * controller actions. Play, pause and seek only set the started flag and queue a two-element
 * command for MediaPlayThread, which makes the engine call on its own thread. Replay, path change
 * and restart act on the engine directly. Exit is guarded by the releasing flag, so this path and
 * onError cannot both release the player.
 */
package org.daldaro.app.videospider.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

final class ControllerHandler extends Handler {
	final VideoPlayerController controller;

	public ControllerHandler(VideoPlayerController c, Looper looper) {
		super(looper);
		controller = c;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Play resumes where playback paused; only replay starts again from 0.
		case 258: // play
			controller.started = true;
			// Play does not use the second element, but MediaPlayThread always reads it as an
			// Integer, so it must be present.
			controller.enqueueCommand(new Object[] { new Integer(msg.what),
					new Integer(0) });
			break;
		case 272: // replay
			// 设置播放状态
			// 开始播放
			controller.started = true;
			// Replay skips the queue: it seeks to 0 and plays on this thread, then posts message 4
			// again so the activity hides the replay layout and rebuilds its duration display.
			controller.startPosition = 0;
			// 移动到起始位置
			controller.player.seekTo(controller.startPosition);
			controller.player.play();
			controller.postToActivity(4,
					new Object[] { controller.player.getDuration(),
							controller.videoWidth, controller.videoHeight });
			break;

		case 259: // pause
			// 设置播放状态
			controller.started = false;
			controller.enqueueCommand(new Object[] { new Integer(msg.what),
					new Integer(0) });
			break;

		case 260: // seek
			Log.i("ITVPlayerController", "PLAYER_SEEK");
			// 设置播放状态
			controller.started = false;
			controller.enqueueCommand(new Object[] { new Integer(msg.what),
					(Integer) ((Object[]) msg.obj)[0] });
			break;

		case 262: // exit
			Log.i("ITVPlayerController", "PLAYER_EXIT");
			if (controller.releasing.compareAndSet(false, true)) {
				controller.exitPlayer();
			}
			break;

		case 261: // change path
			Log.w("ITVPlayerController", "PLAYER_CHANGE");
			controller.started = false;
			// An engine that is still preparing is dropped through an exit command and replaced by
			// a new one bound to the surface and listeners; otherwise the current engine is only
			// reset.
			if (controller.preparing) {
				controller.sendExitRequest();
				controller.player = MediaPlayerFactory.createPlayer();
				controller.player.setDisplay(controller.surfaceHolder);
				controller.bindListeners();
			} else {
				controller.player.reset();
			}
			controller.playPath = (String) ((Object[]) msg.obj)[0];
			// State is cleared before the new path is prepared, so the size and prepared callbacks
			// start over.
			controller.resetState();
			controller.prepareMediaPlayer();
			break;

		case 257: // init completion: play path, start position
			Log.w("ITVPlayerController", "PLAYER_INIT_COMPLETION");
			controller.playPath = (String) ((Object[]) msg.obj)[0];
			controller.startPosition = (Integer) ((Object[]) msg.obj)[1];
			Log.i("ITVPlayerController", "playPath: " + controller.playPath);
			// Posting the controller runs its run() on this handler's thread, and run() binds the
			// engine and starts preparing.
			controller.controlHandler.post(controller);
			break;

		case 265: // restart from a position
			Log.i("ITVPlayerController",
					"reset surfaceview");
			controller.player.reset();
			controller.player.setDisplay(controller.surfaceHolder);
			// Restart keeps the current path and prepares again from the given position;
			// startVideoPlayback seeks there once the engine is ready.
			controller.startPosition = (Integer) ((Object[]) msg.obj)[0];
			controller.resetState();
			controller.prepareMediaPlayer();
			break;

		case 264: // subtitle change
			// 更改字幕
			Log.w("ITVPlayerController", "PLAYER_SUBTITLE_CHANGE");
			break;

		default:
			break;
		}
	}
}
