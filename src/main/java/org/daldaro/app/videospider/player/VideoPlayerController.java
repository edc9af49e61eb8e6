/*
 * Drives one player engine for the activity across three threads. The constructor creates the
 * engine, starts MediaPlayThread for queued play, pause, seek and exit commands, starts a
 * HandlerThread whose ControllerHandler receives activity commands, then posts that handler to the
 * activity as message 1. When the path arrives, run() executes on the control thread: it binds the
 * surface and listeners, starts the one-second position timer and prepares the engine
 * asynchronously. Playback starts only once both the prepared callback and a non-zero video size
 * have arrived, in either order, and engine events go to the activity as numbered messages.
 */
package org.daldaro.app.videospider.player;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.daldaro.app.videospider.player.engine.BufferingListener;
import org.daldaro.app.videospider.player.engine.CompletionListener;
import org.daldaro.app.videospider.player.engine.ErrorListener;
import org.daldaro.app.videospider.player.engine.InfoListener;
import org.daldaro.app.videospider.player.engine.PlayerEngine;
import org.daldaro.app.videospider.player.engine.PreparedListener;
import org.daldaro.app.videospider.player.engine.SeekCompleteListener;
import org.daldaro.app.videospider.player.engine.VideoSizeListener;

public final class VideoPlayerController extends Thread implements
		BufferingListener, CompletionListener, ErrorListener, InfoListener,
		PreparedListener, SeekCompleteListener, VideoSizeListener {
	int videoWidth;
	int videoHeight;
	String playPath;
	private Handler activityHandler;
	PlayerEngine player;
	SurfaceHolder surfaceHolder;
	Handler controlHandler;
	Thread mediaThread;
	private final Timer resetTimer = new Timer();
	/**
	 * hasVideoSize and prepared are the two halves of the start condition; the callback that
	 * completes the pair starts playback.
	 */
	private boolean hasVideoSize = false;
	private boolean prepared = false;
	int startPosition;
	/**
	 * Shared by the timer, onSeekComplete and ControllerHandler; while it is false the next seek
	 * completion resumes playback.
	 */
	boolean started = false;
	/**
	 * True from prepareAsync until playback starts or the state is reset; it decides whether a
	 * path change or an exit treats the engine as still preparing.
	 */
	boolean preparing = false;
	/**
	 * Set by whichever of onError or the exit command comes first; later attempts see true and
	 * skip the release.
	 */
	AtomicBoolean releasing = new AtomicBoolean(false);
	private TimerTask positionTask = new PositionTimerTask(this);
	/**
	 * Static count of commands dropped in a row, shared by all controllers; an accepted command
	 * resets it to 0.
	 */
	static int queueFullCount = 0;
	private final int queueCapacity = 2;
	/**
	 * Holds at most two pending commands; enqueueCommand drops a new command when the queue is
	 * full instead of waiting.
	 */
	ArrayBlockingQueue commandQueue = new ArrayBlockingQueue(queueCapacity);
	private HandlerThread controlThread;

	/**
	 * The engine and the media thread are created before message 1 announces the control handler,
	 * so commands that come through that handler find both ready.
	 */
	public VideoPlayerController(Handler handler, SurfaceHolder surfaceHolder) {
		super("ITVPlayerController");
		this.activityHandler = handler;
		this.surfaceHolder = surfaceHolder;
		player = MediaPlayerFactory.createPlayer();
		mediaThread = new MediaPlayThread(this);
		controlThread = new HandlerThread("ITVPlayerController");
		controlThread.start();
		controlHandler = new ControllerHandler(this,
				controlThread.getLooper());
		postToActivity(1, new Object[] { controlHandler });
	}

	/**
	 * The arguments become the message obj, which the activity unpacks as Object[]; nothing is
	 * sent while there is no handler.
	 */
	void postToActivity(int what, Object... objs) {
		if (activityHandler != null) {
			Message msg = activityHandler.obtainMessage(what, objs);
			activityHandler.sendMessage(msg);
		}
	}

	/**
	 * With two commands already pending, the new one is dropped and logged, and more than five
	 * drops in a row add a second error log. Example: a third quick seek while play and pause are
	 * queued is lost.
	 */
	void enqueueCommand(Object cmd) {
		if (commandQueue.size() >= queueCapacity) {
			Log.e("ITVPlayerController", " !!!!!!Queue is full!!!!!!!");
			queueFullCount++;
			if (queueFullCount > 5) {
				Log.e(
						"ITVPlayerController",
						"!!!!播放器出现异常，必须重启或关机!!");
			}
			return;
		}
		try {
			commandQueue.put(cmd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		queueFullCount = 0;
	}

	/**
	 * Cancels the position timer for good, since a cancelled Timer cannot schedule again, and
	 * queues the exit command for MediaPlayThread. It then posts message 7 with extra, which is 0
	 * for a normal exit, so the activity finishes, and stops the control thread's looper.
	 */
	private void releasePlayer(int extra) {
		Log.i("ITVPlayerController", "releaseMediaPlayer");
		resetState();
		if (positionTask != null) {
			positionTask.cancel();
		}
		if (resetTimer != null) {
			resetTimer.cancel();
		}
		sendExitRequest();
		postToActivity(7, new Object[] { extra });
		if (controlHandler != null) {
			controlHandler.getLooper().quit();
			controlHandler = null;
		}
		if (controlThread != null) {
			controlThread.interrupt();
			controlThread = null;
		}
	}

	final void prepareMediaPlayer() {
		try {
			// Message 3 goes out before setDataSource so the title and buffering indicator appear
			// first. A failure is handled as a player error (1, unknown), which releases the player
			// and closes the screen; preparing stays false if setDataSource throws.
			postToActivity(3, new Object[0]);
			Log.w("ITVPlayerController", "setDataSource:" + playPath);
			player.setDataSource(playPath);
			preparing = true;
			player.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			onError(1);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			onError(1);
		} catch (IOException e) {
			e.printStackTrace();
			onError(1);
		} catch (NullPointerException e) {
			e.printStackTrace();
			onError(1);
		}
	}

	/**
	 * Fixes the surface to the video size, starts the engine, seeks to a saved start position if
	 * there is one, and reports the duration and size to the activity as message 4.
	 */
	private void startVideoPlayback() {
		Log.i("ITVPlayerController", "-----------startVideoPlayback----------");
		surfaceHolder.setFixedSize(videoWidth, videoHeight);
		player.start();
		// A start position of 0 skips the seek; for example, 90000 continues playback from there.
		if (startPosition > 0) {
			player.seekTo(startPosition);
		}
		started = true;
		postToActivity(4, new Object[] {
				player.getDuration(), videoWidth, videoHeight });
	}

	/**
	 * Registers this controller for all seven engine callbacks; each new engine needs this again,
	 * as ControllerHandler does after a path change.
	 */
	final void bindListeners() {
		player.setVideoSizeListener(this);
		player.setPreparedListener(this);
		player.setCompletionListener(this);
		player.setSeekCompleteListener(this);
		player.setInfoListener(this);
		player.setErrorListener(this);
		player.setBufferingListener(this);
	}

	/**
	 * Clears the state for one source, so the next prepare waits again for both the size and the
	 * prepared callbacks.
	 */
	final void resetState() {
		videoWidth = 0;
		videoHeight = 0;
		prepared = false;
		hasVideoSize = false;
		preparing = false;
	}

	/**
	 * Clearing first drops any pending play, pause or seek, so exit is the next command
	 * MediaPlayThread takes; nothing is queued once the engine reference is null.
	 */
	final void sendExitRequest() {
		if (player != null) {
			commandQueue.clear();
			enqueueCommand(new Object[] { new Integer(262), new Integer(0) });
		}
	}

	/**
	 * Clearing the reference makes a second call do nothing.
	 */
	void interruptMediaPlayThread() {
		Log.w("ITVPlayerController", "interruptMediaPlayThread start");
		if (mediaThread != null) {
			mediaThread.interrupt();
			mediaThread = null;
		}
		Log.w("ITVPlayerController", "interruptMediaPlayThread end");
	}

	@Override
	public final void onVideoSizeChanged(PlayerEngine mp, int width, int height) {

		// A zero width or height does not count toward the start condition.
		if (width == 0 || height == 0) {
			return;
		}
		hasVideoSize = true;
		videoWidth = width;
		videoHeight = height;
		Log.i("ITVPlayerController", "------------width=" + width
				+ ",getVideoWidth()=" + mp.getVideoWidth());
		Log.i("ITVPlayerController", "-----------height" + height
				+ ",getVideoHeight()=" + mp.getVideoHeight());
		// Playback starts once, while preparing; a later size change only records the size.
		if (prepared && hasVideoSize && preparing) {
			preparing = false;
			startVideoPlayback();
		}
	}

	public final boolean isPreparing() {
		return preparing;
	}

	/**
	 * Returns true in every case; the first error or exit releases the player, and later errors
	 * are only logged.
	 */
	@Override
	public final boolean onError(int error) {
		Log.e("ITVPlayerController", "Player Error: " + error);
		if (releasing.compareAndSet(false, true)) {
			releasePlayer(error);
			Log.e("ITVPlayerController", "Player Error isReleasing: "
					+ releasing);
		}
		return true;
	}

	@Override
	public final boolean onInfo(int info, int extra) {
		Log.w("ITVPlayerController", "Player Info: " + info + " extra: "
				+ extra);
		// Info codes 701 and 702 become activity messages 12 and 14, which show and hide the
		// buffering indicator; other codes are only logged.
		switch (info) {
		case 701: // buffering started
			postToActivity(12, new Object[] { extra });
			break;
		case 702: // buffering ended
			postToActivity(14, new Object[0]);
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public final void onPrepared() {
		Log.i("ITVPlayerController", "-----------onPrepared----------");
		// prepared is set before the check, so onVideoSizeChanged can also complete the pair if
		// the size arrives later.
		prepared = true;
		if (prepared && hasVideoSize) {
			preparing = false;
			startVideoPlayback();
		}
	}

	@Override
	public final void onBufferingUpdate(int percent) {
		// The percentage is passed on unchanged; the activity turns it into a buffered time.
		postToActivity(13, new Object[] { percent });
	}

	@Override
	public final void onCompletion() {
		// Cleared so the position timer stops posting after the end.
		started = false;
		postToActivity(5, new Object[0]);
	}

	@Override
	public final void onSeekComplete() {
		Log.i("ITVPlayerController", "onSeekComplete");
		// Resumes only when started is false, as after a seek or pause command; message 6 then
		// lets the activity resume, or treat the seek as completion if it reached the end.
		if (!started) {
			started = true;
			player.play();
			postToActivity(6, new Object[0]);
		}
	}

	public final void exitPlayer() {
		Log.e("ITVPlayerController", "exitPlayer");
		releasePlayer(0);
	}

	/**
	 * ControllerHandler posts the controller so this runs on the control thread: it binds the
	 * engine and listeners, starts the position timer with no delay and a 1000 ms period, then
	 * prepares the engine.
	 */
	@Override
	public final void run() {
		resetState();
		player.setDisplay(surfaceHolder);
		bindListeners();
		resetTimer.scheduleAtFixedRate(positionTask, 0, 1000);
		prepareMediaPlayer();
	}
}
