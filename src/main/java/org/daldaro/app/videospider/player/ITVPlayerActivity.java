package org.daldaro.app.videospider.player;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.daldaro.app.videospider.R;

import cn.domob.android.ads.PauseAdService;

/**
 * Plays the intent's video URL from the "startPosition" extra. The controller (VideoPlayerController)
 * reports through ActivityMessageHandler; commands go back to it through eventHandler. Back exits
 * with result 4097 and the position reached.
 */
public class ITVPlayerActivity extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener, SurfaceHolder.Callback {
	/** Formats a position in milliseconds as a duration, so the time zone must be UTC. */
	static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	static {
		timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}
	static VideoInfo videoInfo;

	final Handler handler = new ActivityMessageHandler(this);
	private final Runnable hideControlsTask = new ActivityStartTask(this);
	private final Runnable hideVolumeTask = new ActivityRefreshTask(this);
	private AudioManager audioManager;

	Handler eventHandler;
	VideoPlayerController surfacePlayer;
	String playPath;
	int currentIndex;
	boolean isPlaying;
	boolean controlsEnabled;
	int currentPosition;
	int totalDuration;
	int duration;
	int bufferedPosition;
	boolean volumeControlShown;
	boolean isVolumeDragging;

	SurfaceView surfaceView;
	View titleLayout;
	TextView titleText;
	View bufferingLayout;
	TextView bufferingText;
	TextView tipsText;
	View replayLayout;
	View controlLayout;
	Button playButton;
	TextView currentTimeText;
	SeekBar progressSeekBar;
	TextView totalDurationText;
	View volumeControlLayout;
	SeekBar volumeSeekBar;
	View adLayout;
	ImageView adImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_player);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		surfaceView = (SurfaceView) findViewById(R.id.surface_video);
		titleLayout = findViewById(R.id.layout_title);
		titleText = (TextView) findViewById(R.id.text_title);
		bufferingLayout = findViewById(R.id.layout_buffering);
		bufferingText = (TextView) findViewById(R.id.text_buffering);
		tipsText = (TextView) findViewById(R.id.text_tips);
		replayLayout = findViewById(R.id.btn_replay);
		controlLayout = findViewById(R.id.layout_controls);
		playButton = (Button) findViewById(R.id.btn_play);
		currentTimeText = (TextView) findViewById(R.id.text_current_time);
		progressSeekBar = (SeekBar) findViewById(R.id.seekbar_progress);
		totalDurationText = (TextView) findViewById(R.id.text_total_time);
		volumeControlLayout = findViewById(R.id.layout_volume);
		volumeSeekBar = (SeekBar) findViewById(R.id.seekbar_volume);
		adLayout = findViewById(R.id.layout_ad);
		adImage = (ImageView) findViewById(R.id.img_ad);

		surfaceView.setOnClickListener(this);
		playButton.setOnClickListener(this);
		replayLayout.setOnClickListener(this);
		adLayout.setOnClickListener(new ActivityClickListener(this));
		progressSeekBar.setOnSeekBarChangeListener(this);
		volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		volumeSeekBar.setOnSeekBarChangeListener(this);
		surfaceView.getHolder().addCallback(this);

		// The intent holds a one-video play list, handed in as message 530.
		VideoItemInfo item = new VideoItemInfo();
		item.title = getIntent().getStringExtra("title");
		item.url = getIntent().getDataString();
		VideoInfo info = new VideoInfo();
		info.getItems().add(item);
		info.setPosition((int) getIntent().getLongExtra("startPosition", 0));
		Message message = handler.obtainMessage(530);
		message.getData().putParcelable("VIDEO_INFO_OBJECT_ID", info);
		handler.sendMessage(message);
	}

	/** The controller is made on the surface once it exists; it answers with message 1. */
	public void surfaceCreated(SurfaceHolder holder) {
		if (surfacePlayer == null) {
			surfacePlayer = new VideoPlayerController(handler, holder);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	final void resolvePlayPath() {
		playPath = ((VideoItemInfo) videoInfo.getItems().get(currentIndex)).getUrl();
	}

	private void sendCommand(int what, Object... args) {
		if (eventHandler != null) {
			eventHandler.obtainMessage(what, args).sendToTarget();
		}
	}

	/** Message 257 starts the controller with {play path, start position}. */
	static void sendControllerMessage(ITVPlayerActivity activity, Object[] args) {
		activity.sendCommand(257, args);
	}

	final void updateProgressUi() {
		progressSeekBar.setProgress(currentPosition);
		currentTimeText.setText(timeFormat.format(new Date(currentPosition)));
	}

	/**
	 * Progress has moved, so buffering is over; if no position report follows within 3 s while
	 * playing, message 12 shows buffering again.
	 */
	static void restartProgressTask(ITVPlayerActivity activity) {
		activity.bufferingLayout.setVisibility(View.GONE);
		activity.handler.removeMessages(12);
		activity.handler.sendEmptyMessageDelayed(12, 3000);
	}

	static void updateBufferingUi(ITVPlayerActivity activity) {
		activity.progressSeekBar.setSecondaryProgress(activity.bufferedPosition);
	}

	static void hideReplayLayout(ITVPlayerActivity activity) {
		activity.replayLayout.setVisibility(View.GONE);
	}

	/** Shows the playing state; with sendPlay the controller is told to play first. */
	static void resumePlayback(ITVPlayerActivity activity, boolean sendPlay) {
		if (sendPlay) {
			activity.sendCommand(258);
		}
		activity.isPlaying = true;
		activity.playButton.setText(R.string.text_pause);
		setSeekBarEnabled(activity, true);
	}

	private void pausePlayback() {
		sendCommand(259);
		isPlaying = false;
		playButton.setText(R.string.text_play);
		handler.removeMessages(12);
		// The pause ad: the seek bar waits until the ad service is done (AdImageListener.c).
		setSeekBarEnabled(this, false);
		adLayout.setVisibility(View.VISIBLE);
		PauseAdService.requestAd(new AdImageListener(this, adImage));
	}

	/** After completion: stopped, with the replay button shown. */
	static void resetPlayback(ITVPlayerActivity activity) {
		activity.isPlaying = false;
		activity.handler.removeMessages(12);
		activity.playButton.setText(R.string.text_play);
		activity.replayLayout.setVisibility(View.VISIBLE);
	}

	static void setSeekBarEnabled(ITVPlayerActivity activity, boolean enabled) {
		activity.progressSeekBar.setEnabled(enabled);
	}

	/** Fits the video into the screen, keeping its aspect ratio, centred. */
	static RelativeLayout.LayoutParams createVideoLayoutParams(ITVPlayerActivity activity, int width, int height) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		float scale = Math.min((float) metrics.widthPixels / width, (float) metrics.heightPixels / height);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (width * scale),
				(int) (height * scale));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		return params;
	}

	/** Shows the controls for 5 s, or hides them. */
	final void toggleControls() {
		handler.removeCallbacks(hideControlsTask);
		if (controlLayout.getVisibility() == View.VISIBLE) {
			hideControls();
		} else {
			controlLayout.setVisibility(View.VISIBLE);
			handler.postDelayed(hideControlsTask, 5000);
		}
	}

	final void hideControls() {
		controlLayout.setVisibility(View.GONE);
	}

	final void hideVolumeControl() {
		handler.sendEmptyMessage(18);
	}

	final void hideAdLayout() {
		adLayout.setVisibility(View.GONE);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.surface_video:
			toggleControls();
			break;
		case R.id.btn_play:
			if (!controlsEnabled) {
				break;
			}
			if (isPlaying) {
				pausePlayback();
			} else {
				resumePlayback(this, true);
			}
			break;
		case R.id.btn_replay:
			sendCommand(272);
			break;
		}
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser && seekBar == volumeSeekBar) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		if (seekBar == volumeSeekBar) {
			isVolumeDragging = true;
		}
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		if (seekBar == volumeSeekBar) {
			isVolumeDragging = false;
			handler.postDelayed(hideVolumeTask, 3000);
		} else {
			currentPosition = seekBar.getProgress();
			sendCommand(260, currentPosition);
		}
	}

	/**
	 * Back hands the position reached to the caller (result 4097) and exits the controller, whose
	 * message 7 finishes the screen. The volume keys adjust the music stream and show the volume
	 * control for 3 s.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			setResult(4097, new Intent().putExtra("startPosition", currentPosition));
			if (eventHandler != null) {
				sendCommand(262);
			} else {
				finish();
			}
			return true;
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					keyCode == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
			volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
			handler.sendEmptyMessage(17);
			handler.removeCallbacks(hideVolumeTask);
			handler.postDelayed(hideVolumeTask, 3000);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
