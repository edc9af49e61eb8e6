/*
 * Drives ITVPlayerActivity, the video player, under Robolectric's ShadowMediaPlayer. The list
 * screen starts the player for a result. setUp plays once and returns 7000 ms, so the second start
 * resumes from 7 s. The shadow media lasts 60 s and is prepared 1 s after it is asked. The tests
 * advance the main looper by that second and report a 640x360 video size through the listener the
 * player registered, and playback then starts. They go on to check pause, seek, the volume
 * overlay, buffering and position reports, completion with replay, and that the position reached
 * goes back to the list and into the history table.
 */
package org.daldaro.app.videospider.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ListView;

import java.io.IOException;
import java.time.Duration;

import org.daldaro.app.videospider.R;
import org.daldaro.app.videospider.TestHost;
import org.daldaro.app.videospider.VideoListActivity;
import org.daldaro.app.videospider.db.dao.HistoryVideoDao;
import org.daldaro.app.videospider.db.entity.HistoryVideoEntity;
import org.daldaro.app.videospider.util.PathConfig;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import host.MainLoop;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	/**
	 * The URL TestHost.video builds for the title "v 1".
	 */
	private static final String URL = "http://files.example/video/v-1.mp4";
	private VideoListActivity list;
	private IntentForResult play;
	private ITVPlayerActivity activity;
	/**
	 * The player's MediaPlayer and its shadow, filled in by the create listener set in setUp.
	 */
	private MediaPlayer mediaPlayer;
	private ShadowMediaPlayer shadowPlayer;

	/** Opens the category's video list and taps its video, as the user does. */
	private void playFromList() {
		// The "code" extra 1001 opens that category's list directly; its only row is "v 1".
		list = Robolectric.buildActivity(VideoListActivity.class,
				new Intent().putExtra("code", "1001")).setup().get();
		((ListView) list.findViewById(R.id.listView_news)).performItemClick(null, 0, 0);
		// The intent the list started for a result, which is used to start the player.
		play = shadowOf(list).getNextStartedActivityForResult();
	}

	/**
	 * The player as the video list starts it, after an earlier playback stopped at 7 s, with the
	 * surface made and the media being prepared.
	 */
	@Before
	public void setUp() throws Exception {
		TestHost.setUp();
		PathConfig.isEnabled = false;
		TestHost.video("1001", "v 1", "2026-01-01 10:00");
		playFromList();
		// The first round trip stores 7000 as the last position of "v 1", so the next play intent
		// carries it.
		shadowOf(list).receiveResult(play.intent, 4097, new Intent().putExtra("startPosition", 7000));
		// The host's media: 60 s long, prepared 1 s after it is asked.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new MediaInfo(60000, 1000));
		// Captures each MediaPlayer the player creates, together with its shadow.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			mediaPlayer = player;
			shadowPlayer = shadow;
		});

		playFromList();
		activity = startPlayer(play.intent);
		// PREPARING shows that the surface callback began preparing the media.
		MainLoop.waitFor(() -> shadowPlayer != null && shadowPlayer.getState() == State.PREPARING);
	}

	/** The player screen for the intent, with its surface made. */
	private static ITVPlayerActivity startPlayer(Intent intent) {
		ITVPlayerActivity player = Robolectric.buildActivity(ITVPlayerActivity.class, intent).setup().get();
		SurfaceHolder holder = player.surfaceView.getHolder();
		// The fake holder's callbacks are invoked by hand so the player sees its surface created.
		for (SurfaceHolder.Callback callback : shadowOf(player.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		return player;
	}

	/** Reports the video size through the listener the player registered, as a device's decoder does. */
	private void reportVideoSize() {
		// Reads the listener from the framework's private field, then calls it as a decoder would.
		MediaPlayer.OnVideoSizeChangedListener listener = ReflectionHelpers.getField(mediaPlayer,
				"mOnVideoSizeChangedListener");
		listener.onVideoSizeChanged(mediaPlayer, 640, 360);
	}

	private void prepared() throws Exception {
		reportVideoSize();
		// Advances the main looper by 1000 ms, the preparation delay given in the media info.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		MainLoop.waitFor(() -> activity.isPlaying);
	}

	@Test
	public void playsTheVideoFromItsPositionPausesSeeksAndReturnsThePositionReached() throws Exception {
		MainLoop.waitFor(() -> activity.titleLayout.getVisibility() == View.VISIBLE);
		assertEquals("v 1", activity.titleText.getText().toString());
		assertEquals(View.VISIBLE, activity.bufferingLayout.getVisibility());

		prepared();
		assertEquals(State.STARTED, shadowPlayer.getState());
		// Within 1 s of 7000, so playback resumed at the stored position.
		assertTrue(mediaPlayer.getCurrentPosition() >= 7000 && mediaPlayer.getCurrentPosition() < 8000);
		// The 60000 ms duration formatted as 00:01:00.
		assertEquals("00:01:00", activity.totalDurationText.getText().toString());
		assertEquals(60000, activity.progressSeekBar.getMax());
		assertEquals(View.GONE, activity.titleLayout.getVisibility());
		assertEquals(View.GONE, activity.bufferingLayout.getVisibility());

		activity.playButton.performClick();
		MainLoop.waitFor(() -> shadowPlayer.getState() == State.PAUSED);
		assertEquals(activity.getString(R.string.text_play), activity.playButton.getText().toString());
		assertEquals(View.GONE, activity.adLayout.getVisibility());
		assertTrue(activity.progressSeekBar.isEnabled());
		activity.playButton.performClick();
		MainLoop.waitFor(() -> shadowPlayer.getState() == State.STARTED);
		assertTrue(mediaPlayer.getCurrentPosition() >= 7000);

		activity.progressSeekBar.setProgress(30000);
		// Calls the seek bar listener directly, as if the user released the thumb at 30 s.
		activity.onStopTrackingTouch(activity.progressSeekBar);
		MainLoop.waitFor(() -> mediaPlayer.getCurrentPosition() >= 30000);
		// A later size change leaves playback where it is.
		reportVideoSize();
		MainLoop.waitFor(() -> true);
		assertTrue(mediaPlayer.getCurrentPosition() >= 30000);

		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		MainLoop.waitFor(() -> activity.volumeControlLayout.getVisibility() == View.VISIBLE);
		// After 3 s on the looper the volume overlay must be hidden again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals(View.GONE, activity.volumeControlLayout.getVisibility());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		MainLoop.waitFor(activity::isFinishing);
		MainLoop.waitFor(() -> shadowPlayer.getState() == State.END);
		assertEquals(4097, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		// The result carries a position at or past the 30 s seek.
		assertTrue(result.getIntExtra("startPosition", 0) >= 30000);
		// Passing the result back to the list writes the history row with that position.
		shadowOf(list).receiveResult(play.intent, 4097, result);
		HistoryVideoEntity history = (HistoryVideoEntity) new HistoryVideoDao(TestHost.db()).query(null, null, null, null).get(0);
		assertEquals(result.getIntExtra("startPosition", 0), history.getLastPlaybackPosition());
	}

	@Test
	public void theHandlersRulesForBufferingPausedReportsAndASeekToTheEnd() throws Exception {
		// A 100% buffering report while still preparing keeps the indicator.
		MainLoop.waitFor(() -> activity.bufferingLayout.getVisibility() == View.VISIBLE);
		activity.handler.obtainMessage(13, new Object[] { 100 }).sendToTarget();
		MainLoop.waitFor(() -> true);
		assertEquals(View.VISIBLE, activity.bufferingLayout.getVisibility());

		// Prepared before the video size is known: playback starts with the size, and preparing ends.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		reportVideoSize();
		MainLoop.waitFor(() -> activity.isPlaying);
		assertFalse(activity.surfacePlayer.isPreparing());
		// Position reports are dropped while paused.
		activity.playButton.performClick();
		MainLoop.waitFor(() -> shadowPlayer.getState() == State.PAUSED);
		// Keeps the position before the report of 45000 that must be ignored while paused.
		int position = activity.currentPosition;
		activity.handler.obtainMessage(2, new Object[] { 45000 }).sendToTarget();
		MainLoop.waitFor(() -> true);
		assertEquals(position, activity.currentPosition);

		// A seek that completes at the very end is handled as completion: replay shows.
		activity.progressSeekBar.setProgress(60000);
		activity.handler.obtainMessage(6, new Object[0]).sendToTarget();
		MainLoop.waitFor(() -> true);
		assertEquals(View.VISIBLE, activity.replayLayout.getVisibility());
		assertFalse(activity.progressSeekBar.isEnabled());
		assertFalse(activity.isPlaying);
		// Replay hides its layout and starts the media again.
		activity.replayLayout.performClick();
		MainLoop.waitFor(() -> activity.replayLayout.getVisibility() == View.GONE);
		assertEquals(State.STARTED, shadowPlayer.getState());
		assertTrue(activity.isPlaying);
	}

	@Test
	public void aVideoThatCannotBeOpenedClosesThePlayer() throws Exception {
		String missing = "http://files.example/video/missing.mp4";
		// The shadow throws this IOException when the player sets this URL as its data source.
		ShadowMediaPlayer.addException(DataSource.toDataSource(missing), new IOException("unreachable"));
		// A plain ACTION_VIEW intent with a video URI and no title or start position extras.
		ITVPlayerActivity player = startPlayer(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(missing), "video/*"));
		MainLoop.waitFor(player::isFinishing);
	}
}
