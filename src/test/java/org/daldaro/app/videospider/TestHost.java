package org.daldaro.app.videospider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

import org.daldaro.app.videospider.db.VideoDatabase;
import org.daldaro.app.videospider.db.dao.VideoDao;
import org.daldaro.app.videospider.db.entity.VideoEntity;
import org.daldaro.app.videospider.player.ITVPlayerActivity;
import org.daldaro.app.videospider.util.CommonUtils;
import org.daldaro.app.videospider.util.PathConfig;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import host.BackendServer;
import host.MainLoop;

/** The host's part in the tests: storage, a fresh database, the backend stand-in. */
public final class TestHost {
	private static BackendServer backend;

	/**
	 * Mounts storage before PathConfig first loads (it fixes its paths then), empties the app's
	 * folders and makes them again, and drops the shared database of an earlier test.
	 */
	public static void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File root = new File(PathConfig.ROOT_PATH);
		delete(root);
		root.getParentFile().mkdirs();
		LoadingActivity.createDirectories();
		if (BaseActivity.database != null) {
			BaseActivity.database.close();
		}
		BaseActivity.database = null;
		PathConfig.isEnabled = true;
	}

	public static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/** The app's database, opened as the activities open it. */
	public static SQLiteDatabase db() {
		if (BaseActivity.database == null) {
			BaseActivity.database = new VideoDatabase(RuntimeEnvironment.getApplication()).open().getDatabase();
		}
		return BaseActivity.database;
	}

	/** A t_video row with no image, through the app's VideoDao; publishTime is "yyyy-MM-dd HH:mm". */
	public static VideoEntity video(String code, String title, String publishTime) {
		VideoEntity video = new VideoEntity();
		video.setCode(code);
		video.setTitle(title);
		video.setPublishTime(CommonUtils.parseDate(publishTime, "yyyy-MM-dd HH:mm"));
		video.setVideoUrl("http://files.example/video/" + title.replace(' ', '-') + ".mp4");
		video.setInfo("About " + title);
		video.setVideoTime("00:01:00");
		video.setVideoSize("1M");
		new VideoDao(db()).insert(video);
		return video;
	}

	/** Scrolls the list to its last row, and tells the listener as the list does when it stops. */
	public static void scrollToEnd(AbsListView list, AbsListView.OnScrollListener listener) throws InterruptedException {
		int last = list.getCount() - 1;
		list.setSelection(last);
		MainLoop.waitFor(() -> list.getLastVisiblePosition() == last);
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** The backend stand-in on port 80 with its sample data; stubs/hosts points files.example here. */
	public static void startBackend() throws IOException {
		if (backend == null) {
			backend = new BackendServer(80, new File("stubs/data"));
		}
	}

	/** True once the view shows a loaded bitmap rather than the placeholder. */
	public static boolean showsLoadedImage(ImageView view) {
		return view.getDrawable() instanceof BitmapDrawable
				&& shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.photo_bg_default;
	}

	/** Checks that the intent starts the player on the video's URL, with its title and start position. */
	public static void assertPlays(Intent play, String url, String title, long startPosition) {
		assertEquals(ITVPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(url, play.getDataString());
		assertEquals(title, play.getStringExtra("title"));
		assertEquals(startPosition, play.getLongExtra("startPosition", -1));
	}

	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
