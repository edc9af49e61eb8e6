/*
 * Drives the settings and history dialogs of the main screen under Robolectric. Each test seeds
 * files or database rows, opens a fresh activity, clicks a toolbar button and takes the latest
 * dialog. It then checks what the dialog lists and what its items and buttons do: cleaning the
 * cache, showing the about text, paging the history and starting playback from a saved position.
 */
package org.daldaro.app.videospider;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.daldaro.app.videospider.db.dao.HistoryVideoDao;
import org.daldaro.app.videospider.db.entity.HistoryVideoEntity;
import org.daldaro.app.videospider.util.CommonUtils;
import org.daldaro.app.videospider.util.PathConfig;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.MainLoop;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	private VideoSpiderActivity activity;

	@Before
	public void setUp() throws Exception {
		TestHost.setUp();
		PathConfig.isEnabled = false;
	}

	/**
	 * A new activity is built on every call, so anything the dialog should show must be written
	 * before open is called.
	 */
	private Dialog open(int button) throws Exception {
		activity = Robolectric.buildActivity(VideoSpiderActivity.class).setup().get();
		activity.findViewById(button).performClick();
		MainLoop.waitFor(() -> true);
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Asks the adapter for a fresh row view, so the text reflects the adapter's current data
	 * whether or not the list has laid out its children.
	 */
	private static String row(ListView list, int position) {
		View view = list.getAdapter().getView(position, null, list);
		return ((TextView) view.findViewById(R.id.text_setting_title)).getText().toString();
	}

	@Test
	public void settingsShowTheVersionAndCacheCleanTheCacheAndShowAbout() throws Exception {
		// Two 1024-byte files total 2048 bytes, shown as 2.0KB, while one file alone still formats
		// in bytes as 1024.0B.
		Files.write(new File(PathConfig.CACHE_PATH_ONE, "a").toPath(), new byte[1024]);
		Files.write(new File(PathConfig.CACHE_PATH_ONE, "b").toPath(), new byte[1024]);
		SettingsDialog dialog = (SettingsDialog) open(R.id.btn_setting);
		ListView list = (ListView) dialog.findViewById(R.id.listView_settings);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Version: 1.0", row(list, 0));
		assertEquals("Cache used: 2.0KB", row(list, 1));
		assertEquals("1024.0B", CommonUtils.getFormattedFileSize(PathConfig.CACHE_PATH_ONE + "a"));
		assertEquals("About", row(list, 2));

		// Position 1 is the cache row; the wait ends only when the progress dialog has closed and
		// the row has been refreshed to 0.0B.
		list.performItemClick(null, 1, 0);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.text_clean_cache), shadowOf(progress).getMessage().toString());
		MainLoop.waitFor(() -> !progress.isShowing() && row(list, 1).equals("Cache used: 0.0B"));
		// list() gives an empty array rather than null, so the cache directory itself is kept and
		// only its files are removed.
		assertEquals(0, new File(PathConfig.CACHE_PATH_ONE).list().length);

		View about = dialog.findViewById(R.id.text_about_app);
		// Position 2 swaps the list for the about text; btn_back swaps them back and btn_dome
		// closes the dialog.
		list.performItemClick(null, 2, 0);
		assertEquals(View.VISIBLE, about.getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		assertTrue(((TextView) about).getText().toString().startsWith(activity.getString(R.string.text_copyright)));
		dialog.findViewById(R.id.btn_back).performClick();
		assertEquals(View.GONE, about.getVisibility());
		assertEquals(View.VISIBLE, list.getVisibility());
		dialog.findViewById(R.id.btn_dome).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void historyListsNewestFirstPagesOnScrollAndPlaysFromTheSavedPosition() throws Exception {
		HistoryVideoDao dao = new HistoryVideoDao(TestHost.db());
		// Watch dates one minute apart make Video 24 the newest, so it heads the list; only 20 of
		// the 25 rows load until the list is scrolled to its end.
		for (int i = 0; i < 25; i++) {
			HistoryVideoEntity history = new HistoryVideoEntity();
			history.setCode("Video " + i);
			history.setTitle("1001");
			history.setInfo("");
			history.setVideoUrl("http://files.example/video/" + i + ".mp4");
			history.setLastPlaybackPosition(1000 * i);
			history.setWatchDate(new Date(1700000000000L + i * 60000L));
			dao.insert(history);
		}
		HistoryVideoDialog dialog = (HistoryVideoDialog) open(R.id.btn_history);
		ListView list = (ListView) dialog.findViewById(R.id.listView_news);
		assertEquals(20, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("Video 24", ((TextView) first.findViewById(R.id.text_video_title)).getText().toString());
		// The expected text is built with the same pattern in the JVM's default time zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1700000000000L + 24 * 60000L)),
				((TextView) first.findViewById(R.id.text_video_date)).getText().toString());

		TestHost.scrollToEnd(list, dialog);
		assertEquals(25, list.getAdapter().getCount());
		assertEquals("Video 0", ((HistoryVideoEntity) dialog.history.get(24)).getCode());

		// Position 1 is the second newest row, Video 23, so playback starts from its saved 1000 ×
		// 23 = 23000 ms.
		list.performItemClick(null, 1, 1);
		TestHost.assertPlays(TestHost.nextStarted(), "http://files.example/video/23.mp4", "Video 23", 23000);
		dialog.findViewById(R.id.btn_close).performClick();
		assertFalse(dialog.isShowing());
	}
}
