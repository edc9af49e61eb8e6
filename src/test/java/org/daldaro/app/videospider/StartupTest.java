/*
 * Drives the start-up screen, LoadingActivity, under Robolectric against a local backend, then
 * checks what start-up leaves behind: the app folders, a trimmed history, the loaded system
 * categories and a launch of the main screen. Each test first calls TestHost.setUp, which mounts
 * storage, recreates the folders and drops the shared database, and then TestHost.startBackend,
 * which creates the port-80 backend only if none exists yet. The later tests call
 * SysVideoCatLoader directly, against a temporary BackendServer or a JDK HttpServer. They check
 * that a list which is empty, malformed, truncated or not newer leaves the tables and the stored
 * last-update time as they were.
 */
package org.daldaro.app.videospider;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

import org.daldaro.app.videospider.db.dao.HistoryVideoDao;
import org.daldaro.app.videospider.db.dao.MyVideoCatDao;
import org.daldaro.app.videospider.db.dao.SysVideoCatDao;
import org.daldaro.app.videospider.db.entity.HistoryVideoEntity;
import org.daldaro.app.videospider.db.entity.MyVideoCatEntity;
import org.daldaro.app.videospider.loader.SysVideoCatLoader;
import org.daldaro.app.videospider.util.PathConfig;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import host.BackendServer;
import host.MainLoop;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
	/**
	 * Robolectric's application context, used for string resources, preferences, system services
	 * and as the context passed to the loaders.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * One complete category entry in the list format that SysVideoCatLoader reads; the tests embed
	 * it in list bodies, once next to an entry that lacks most fields.
	 */
	private static final String CATEGORY = "{\"name\": \"A\", \"url\": \"\", \"style\": \"1\", \"ad\": \"\", \"code\": \"2000\","
			+ " \"fatherCode\": \"0\", \"childernCount\": 0, \"order\": 1, \"icon\": \"\"}";

	/**
	 * The preferences file where a successful category load records the list's time under
	 * "lastupdate_sys_video_cat"; the tests read it to see whether a load counted.
	 */
	private SharedPreferences prefs() {
		return context.getSharedPreferences("org.daldaro.app.videospider.lastupdate", Context.MODE_PRIVATE);
	}

	@Before
	public void setUp() throws Exception {
		// Must come before the backend and before any activity, so storage is mounted when
		// PathConfig fixes its paths and each test starts with a fresh database.
		TestHost.setUp();
		TestHost.startBackend();
	}

	/**
	 * Builds LoadingActivity the way the launcher starts it, runs it through setup, and waits on
	 * the main loop until its info text equals the given string resource; callers then wait for
	 * whatever follows that text.
	 */
	private LoadingActivity launch(int expectedText) throws Exception {
		ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		LoadingActivity activity = controller.get();
		String text = context.getString(expectedText);
		MainLoop.waitFor(() -> text.equals(activity.infoText.getText().toString()));
		return activity;
	}

	@Test
	public void startUpMakesFoldersTrimsHistoryLoadsCategoriesAndOpensTheMainScreen() throws Exception {
		// Deleting the root first lets the test see that start-up itself makes every folder
		// checked below.
		TestHost.delete(new File(PathConfig.ROOT_PATH));
		HistoryVideoDao historyDao = new HistoryVideoDao(TestHost.db());
		// Adds 95 history rows with watch dates one minute apart, so "video 94" is the newest and
		// "video 0" the oldest.
		for (int i = 0; i < 95; i++) {
			HistoryVideoEntity history = new HistoryVideoEntity();
			history.setCode("video " + i);
			history.setWatchDate(new Date(1700000000000L + i * 60000L));
			historyDao.insert(history);
		}

		// msg_update_success is the text shown once the category update is done; the screen is
		// then expected to finish by itself.
		LoadingActivity activity = launch(R.string.msg_update_success);
		MainLoop.waitFor(activity::isFinishing);

		for (String dir : new String[] { PathConfig.ROOT_PATH, PathConfig.CACHE_PATH, PathConfig.CACHE_PATH_ONE,
				PathConfig.MY_FOLDER_PATH }) {
			assertTrue(dir, new File(dir).isDirectory());
		}
		// Sorted newest first. With 80 rows kept, row 0 is "video 94" and row 79 is "video 15", so
		// the 15 oldest rows (0 to 14) were deleted.
		List history = historyDao.queryByArgs("t_last_playback_date desc", null);
		assertEquals(80, history.size());
		assertEquals("video 94", ((HistoryVideoEntity) history.get(0)).getCode());
		assertEquals("video 15", ((HistoryVideoEntity) history.get(79)).getCode());
		// The backend's sample category list gives 9 system categories.
		assertEquals(9, new SysVideoCatDao(TestHost.db()).query(null, null, null).size());
		// The seeded category 1001 takes the backend's name, and is queued for its first sync.
		MyVideoCatEntity cat = new MyVideoCatDao(TestHost.db()).findBySysCode("1001");
		assertEquals("Trending Videos", cat.getName());
		assertEquals(1, new MyVideoCatDao(TestHost.db()).query("t_lastUpdata='' and t_sys_code='1001'", null, null).size());
		// nextStarted takes the next activity the application started, which must be the main
		// screen.
		assertEquals(VideoSpiderActivity.class.getName(), TestHost.nextStarted().getComponent().getClassName());
	}

	@Test
	public void withoutStorageStartUpStopsWithItsText() throws Exception {
		// With storage reported as removed, start-up shows msg_no_sdcard and goes no further.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		LoadingActivity activity = launch(R.string.msg_no_sdcard);
		MainLoop.waitFor(() -> true);
		// The screen must stay open and must have started no other activity.
		assertFalse(activity.isFinishing());
		assertNull(TestHost.nextStarted());
	}

	@Test
	public void withoutNetworkStartUpGoesOnWithLocalData() throws Exception {
		// A null active network makes the device look offline. Start-up then shows msg_no_network
		// and skips the download, so the system table stays empty, but it still opens the main
		// screen.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		LoadingActivity activity = launch(R.string.msg_no_network);
		MainLoop.waitFor(activity::isFinishing);
		assertEquals(0, new SysVideoCatDao(TestHost.db()).query(null, null, null).size());
		assertEquals(VideoSpiderActivity.class.getName(), TestHost.nextStarted().getComponent().getClassName());
	}

	@Test
	public void aListNotNewerThanTheStoredOneIsNotLoaded() {
		// Stores a last-update time one hour (3,600,000 ms) ahead, in GMT string form, so the list
		// the backend serves is not newer and the loader skips it.
		prefs().edit()
				.putString("lastupdate_sys_video_cat", new Date(System.currentTimeMillis() + 3600000L).toGMTString())
				.commit();
		// Per TestHost, files.example resolves to the port-80 backend started in setUp.
		new SysVideoCatLoader(context, TestHost.db(), "http://files.example/video_spider_sys_cat.js").load();
		assertEquals(0, new SysVideoCatDao(TestHost.db()).query(null, null, null).size());
	}

	@Test
	public void anEmptyOrBrokenListLeavesTheTablesAsTheyWere() throws Exception {
		// A backend on a free port (0) that serves a fresh temporary folder, so each body below
		// can be written as list.js before its load.
		File data = Files.createTempDirectory("backend").toFile();
		BackendServer server = new BackendServer(0, data);
		try {
			// The three bodies are an empty array, HTML, and a list whose second entry has only a
			// name. After each one, no system row may exist, seeded category 1001 keeps its seeded
			// name and no time may be stored. So the whole list must pass before anything is
			// written.
			for (String content : new String[] { "[]", "<html>not a list</html>", "[" + CATEGORY + ", {\"name\": \"B\"}]" }) {
				Files.write(new File(data, "list.js").toPath(), content.getBytes());
				new SysVideoCatLoader(context, TestHost.db(), "http://localhost:" + server.getPort() + "/list.js").load();
				assertEquals(0, new SysVideoCatDao(TestHost.db()).query(null, null, null).size());
				assertEquals("微博热门视频", new MyVideoCatDao(TestHost.db()).findBySysCode("1001").getName());
				assertFalse(prefs().contains("lastupdate_sys_video_cat"));
			}
		} finally {
			// Stops the server even when an assertion fails, so its port and thread do not carry
			// over into later tests.
			server.stop();
		}
	}

	/** A list cut off by a dropped connection is not loaded; one without Last-Modified is. */
	@Test
	public void aCutOffListIsNotLoadedAndOneWithoutItsTimeIs() throws Exception {
		byte[] body = ("[" + CATEGORY + "]\n").getBytes("UTF-8");
		// A JDK server on a loopback ephemeral port, whose handler can announce a Content-Length
		// that differs from the bytes it writes.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			boolean cut = exchange.getRequestURI().getPath().equals("/cut.js");
			// For /cut.js the declared length is 100 bytes more than the body, so closing the
			// exchange ends the response early and the client reads a truncated stream. Any other
			// path gets the exact length and no Last-Modified header.
			exchange.sendResponseHeaders(200, cut ? body.length + 100 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String base = "http://localhost:" + server.getAddress().getPort();
			// The truncated response must load nothing.
			new SysVideoCatLoader(context, TestHost.db(), base + "/cut.js").load();
			assertEquals(0, new SysVideoCatDao(TestHost.db()).query(null, null, null).size());
			// The complete list without Last-Modified loads its one entry, and a time is still
			// stored.
			new SysVideoCatLoader(context, TestHost.db(), base + "/list.js").load();
			assertEquals(1, new SysVideoCatDao(TestHost.db()).query(null, null, null).size());
			assertTrue(prefs().contains("lastupdate_sys_video_cat"));
		} finally {
			// A delay of 0 stops the server without waiting for open exchanges.
			server.stop(0);
		}
	}
}
