/*
 * Checks how the main screen, VideoSpiderActivity, syncs the videos of the user's categories from
 * the backend: the automatic sync of never-synced categories on resume, the manual sync button,
 * and that a malformed video list saves nothing. Categories to sync wait in pendingSyncCats. The
 * tests wait until that queue is empty, the sync button is visible again and the video table holds
 * the expected number of rows, and only then inspect the text, thumbnails and database. One test
 * clears PathConfig.isEnabled, which TestHost.setUp sets, so that no videos are fetched until the
 * button is pressed.
 */
package org.daldaro.app.videospider;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.daldaro.app.videospider.db.dao.MyVideoCatDao;
import org.daldaro.app.videospider.db.dao.VideoDao;
import org.daldaro.app.videospider.db.entity.MyVideoCatEntity;
import org.daldaro.app.videospider.loader.SysVideoCatLoader;
import org.daldaro.app.videospider.loader.VideoLoader;
import org.daldaro.app.videospider.util.PathConfig;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.BackendServer;
import host.MainLoop;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestHost.setUp();
		// Gives each test fresh storage and a fresh database, plus the port-80 backend that serves
		// files.example.
		TestHost.startBackend();
	}

	@Test
	public void categoriesNeverSyncedAreSyncedOnResumeWithTheirThumbnails() throws Exception {
		// Start-up's category list renames the seeded categories, which queues them for sync.
		new SysVideoCatLoader(context, TestHost.db(), "http://files.example/video_spider_sys_cat.js").load();
		VideoSpiderActivity activity = Robolectric.buildActivity(VideoSpiderActivity.class).setup().get();
		// The sample data gives 10 videos across the queued categories. Waiting on all three
		// conditions together keeps the asserts from running while a sync is still in progress.
		MainLoop.waitFor(() -> activity.pendingSyncCats.isEmpty() && activity.syncButton.getVisibility() == View.VISIBLE
				&& new VideoDao(TestHost.db()).query(null, null, null, null).size() == 10);

		// Category 1041 contributes 2 of those videos.
		assertEquals(2, new VideoDao(TestHost.db()).query("t_code=?", new String[] { "1041" }, null, null).size());
		assertEquals(View.GONE, activity.syncProgress.getVisibility());
		// After a sync, the status text reads text_sync, a space, then a category name.
		assertTrue(activity.syncText.getText().toString().startsWith(context.getString(R.string.text_sync) + " "));
		// Each tile has its latest video's thumbnail, downloaded into cache/1.
		MyVideoCatEntity cat = new MyVideoCatDao(TestHost.db()).findBySysCode("1001");
		assertNotNull(cat.getLastUpdate());
		// The thumbnail file is named by the category's encoded image URL under cache/1.
		assertTrue(new File(PathConfig.CACHE_PATH_ONE + cat.getEncodedImgUrl()).isFile());
		// The first page of the category pager is a GridView; its first child is the tile of 1001,
		// as the title check below shows.
		GridView page = (GridView) activity.catScrollLayout.getChildAt(0);
		MainLoop.waitFor(() -> page.getChildAt(0) != null
				&& TestHost.showsLoadedImage((ImageView) page.getChildAt(0).findViewById(R.id.grid_item_image)));
		View tile = page.getChildAt(0);
		assertEquals("Trending Videos", ((TextView) tile.findViewById(R.id.grid_item_title)).getText().toString());
		assertEquals(48, ((BitmapDrawable) ((ImageView) tile.findViewById(R.id.grid_item_image)).getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void theSyncButtonRefreshesCategoriesSyncedBefore() throws Exception {
		MyVideoCatDao catDao = new MyVideoCatDao(TestHost.db());
		MyVideoCatEntity cat = catDao.findBySysCode("1081");
		// Giving 1081 a last update (the epoch) marks it as synced before, so it is not queued as
		// never synced but is refreshed by the button.
		cat.setLastUpdate(new java.util.Date(0));
		catDao.update(cat);
		// The one-shot sync of the first resume has run already.
		PathConfig.isEnabled = false;
		VideoSpiderActivity activity = Robolectric.buildActivity(VideoSpiderActivity.class).setup().get();
		MainLoop.waitFor(() -> activity.syncButton.getVisibility() == View.VISIBLE);
		// No videos exist yet, because nothing is fetched until the button is pressed.
		assertEquals(0, new VideoDao(TestHost.db()).query(null, null, null, null).size());

		activity.syncButton.performClick();
		MainLoop.waitFor(() -> activity.pendingSyncCats.isEmpty() && activity.syncButton.getVisibility() == View.VISIBLE
				&& new VideoDao(TestHost.db()).query(null, null, null, null).size() == 2);
		assertEquals(context.getString(R.string.text_sync) + " " + cat.getName(), activity.syncText.getText().toString());
		assertEquals(1, activity.topScrollLayout.getChildCount());
	}

	@Test
	public void aBrokenVideoListSavesNothingSoItIsFetchedAgain() throws Exception {
		File data = Files.createTempDirectory("backend").toFile();
		BackendServer server = new BackendServer(0, data);
		try {
			String video = "{\"title\": \"v\", \"publishTime\": \"\", \"imgUrl\": \"\", \"videoSize\": \"\", \"videoTime\": \"\","
					+ " \"videoUrl\": \"\", \"info\": \"\", \"source\": \"\", \"download\": \"1\"}";
			// The second entry has only a title, so the list as a whole is incomplete.
			Files.write(new File(data, "list.js").toPath(), ("[" + video + ", {\"title\": \"w\"}]").getBytes());
			// 1001 is the category code; a successful load would record lastupdate_1001.
			new VideoLoader(context, TestHost.db(), "http://localhost:" + server.getPort() + "/list.js", "1001").load();
			assertEquals(0, new VideoDao(TestHost.db()).query(null, null, null, null).size());
			// With no time stored, the next sync of 1001 fetches the list again.
			assertFalse(context.getSharedPreferences("org.daldaro.app.videospider.lastupdate", Context.MODE_PRIVATE)
					.contains("lastupdate_1001"));
		} finally {
			server.stop();
		}
	}
}
