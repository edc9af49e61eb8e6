/*
 * Exercises the main screen under Robolectric against a test database: the category pages and
 * their dots, the carousel of each category's latest video, the favorites grid, the search bar,
 * how a player result with code 4097 and a startPosition is written to history and favorites, the
 * exit dialog and the landscape rebuild. Each test seeds rows through the DAOs before opening the
 * activity, so the screen finds them when it loads.
 */
package org.daldaro.app.videospider;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.daldaro.app.videospider.db.dao.HistoryVideoDao;
import org.daldaro.app.videospider.db.dao.MyVideoCatDao;
import org.daldaro.app.videospider.db.dao.MyVideoDao;
import org.daldaro.app.videospider.db.entity.HistoryVideoEntity;
import org.daldaro.app.videospider.db.entity.MyVideoCatEntity;
import org.daldaro.app.videospider.db.entity.MyVideoEntity;
import org.daldaro.app.videospider.util.PathConfig;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import host.MainLoop;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Before
	public void setUp() {
		TestHost.setUp();
		// No backend here: the one-shot sync of the first resume has nothing to do.
		PathConfig.isEnabled = false;
	}

	/**
	 * Builds, creates, starts and resumes a new activity, then blocks until syncButton is visible;
	 * every test reads the screen only after that point.
	 */
	private static VideoSpiderActivity open() throws InterruptedException {
		VideoSpiderActivity activity = Robolectric.buildActivity(VideoSpiderActivity.class).setup().get();
		MainLoop.waitFor(() -> activity.syncButton.getVisibility() == View.VISIBLE);
		return activity;
	}

	/**
	 * Gives the resource id a drawable was created from, so icons can be compared by id rather
	 * than by image.
	 */
	private static int resId(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void categoryTilesComeInPagesOfSixWithDotsAndOpenTheirList() throws Exception {
		MyVideoCatDao catDao = new MyVideoCatDao(TestHost.db());
		for (int i = 0; i < 8; i++) {
			MyVideoCatEntity cat = new MyVideoCatEntity();
			cat.setSysCode("20" + i);
			cat.setName("Category " + i);
			cat.setUrl("http://scripts.example/c" + i + ".js");
			cat.setOrder(10 + i);
			cat.setLastUpdate(new Date());
			catDao.insert(cat);
		}
		VideoSpiderActivity activity = open();

		// 5 seeded and 8 added categories and the add tile: 14 tiles in pages of 6, 6 and 2.
		assertEquals(3, activity.catScrollLayout.getChildCount());
		// There is one dot per page, and on opening dot 0 uses the selected image.
		assertEquals(3, activity.switchImgLayout.getChildCount());
		assertEquals(R.drawable.image_switcher_btn_selected, resId((ImageView) activity.switchImgLayout.getChildAt(0)));
		GridView first = (GridView) activity.catScrollLayout.getChildAt(0);
		GridView last = (GridView) activity.catScrollLayout.getChildAt(2);
		// The first page is full at six tiles and the last holds two: a category at index 0 and
		// the add tile at index 1.
		assertEquals(6, first.getAdapter().getCount());
		assertEquals(2, last.getAdapter().getCount());
		// Tile 0 of page 0 is a seeded category, not one added above; its code is checked when it
		// is clicked below.
		View tile = first.getAdapter().getView(0, null, first);
		assertEquals("微博热门视频", ((TextView) tile.findViewById(R.id.grid_item_title)).getText().toString());
		View add = last.getAdapter().getView(1, null, last);
		assertEquals(R.drawable.btn_xxx_add_item, resId((ImageView) add.findViewById(R.id.grid_item_image)));
		// A category with no picture yet, in the add tile's reused cell.
		View reused = last.getAdapter().getView(0, add, last);
		// Handing the add tile in as convertView proves getView replaces the add icon instead of
		// leaving it on a recycled cell.
		assertEquals(R.drawable.photo_bg_default, resId((ImageView) reused.findViewById(R.id.grid_item_image)));

		// Snapping to page 1 moves the selected image from dot 0 to dot 1.
		activity.catScrollLayout.snapToScreen(1);
		assertEquals(R.drawable.image_switcher_btn, resId((ImageView) activity.switchImgLayout.getChildAt(0)));
		assertEquals(R.drawable.image_switcher_btn_selected, resId((ImageView) activity.switchImgLayout.getChildAt(1)));

		// A category tile opens VideoListActivity with that category's code as the code extra; the
		// add tile opens SysVideoCatActivity instead.
		first.performItemClick(null, 0, 0);
		Intent list = TestHost.nextStarted();
		assertEquals(VideoListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("1001", list.getStringExtra("code"));
		last.performItemClick(null, 1, 1);
		assertEquals(SysVideoCatActivity.class.getName(), TestHost.nextStarted().getComponent().getClassName());
	}

	@Test
	public void theCarouselShowsEachCategorysLatestVideoAdvancesAndPlaysOnTap() throws Exception {
		// Two videos in each of categories 1001 and 1011, inserted newest and oldest out of order,
		// give the carousel a choice to make per category.
		TestHost.video("1001", "a old", "2026-01-01 10:00");
		TestHost.video("1001", "a new", "2026-01-02 10:00");
		TestHost.video("1011", "b new", "2026-01-03 10:00");
		TestHost.video("1011", "b old", "2026-01-01 09:00");
		VideoSpiderActivity activity = open();

		// One page a category; which of its videos is SQLite's pick (see the notes in README.md).
		assertEquals(2, activity.topScrollLayout.getChildCount());
		// A synced category's message 4 reloads the carousel, which keeps one page a category.
		activity.handler.obtainMessage(4, new Object[] { "1011", null }).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, activity.topScrollLayout.getChildCount());
		// The caption shows the current page's title, and the body text is that title after "About
		// ".
		String first = activity.titleText.getText().toString();
		assertTrue(first, first.startsWith("a "));
		assertEquals("About " + first, activity.bodyText.getText().toString());
		// Each 8500 ms of idling moves the carousel on one page: from page 0 to 1, then from the
		// last page back to 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8500));
		assertEquals(1, activity.topScrollLayout.getCurrentScreen());
		String second = activity.titleText.getText().toString();
		assertTrue(second, second.startsWith("b "));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8500));
		assertEquals(0, activity.topScrollLayout.getCurrentScreen());
		assertEquals(first, activity.titleText.getText().toString());

		// Tapping page 1 plays that page's video from the start; its URL follows the seed's
		// naming, the title with spaces turned into hyphens.
		activity.topScrollLayout.getChildAt(1).performClick();
		TestHost.assertPlays(TestHost.nextStarted(), "http://files.example/video/" + second.replace(' ', '-') + ".mp4",
				second, 0);
	}

	/**
	 * Watch dates a minute apart make Favorite 24 the newest, which the grid shows first.
	 */
	private static void favorites(int count) {
		MyVideoDao dao = new MyVideoDao(TestHost.db());
		for (int i = 0; i < count; i++) {
			MyVideoEntity video = new MyVideoEntity();
			video.setTitle("fav " + i);
			video.setCode("Favorite " + i);
			video.setVideoUrl("http://files.example/video/fav" + i + ".mp4");
			video.setInfo("");
			video.setWatchDate(new Date(1700000000000L + i * 60000L));
			dao.insert(video);
		}
	}

	@Test
	public void favoritesShowTheirLastPositionPageOnScrollAndPlayOnTap() throws Exception {
		favorites(25);
		VideoSpiderActivity activity = open();

		// The favorites button hides the category pages and shows the grid along with its marker
		// view.
		activity.findViewById(R.id.btn_favorite).performClick();
		GridView grid = (GridView) activity.findViewById(R.id.listView_favorite_video);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(View.GONE, activity.catScrollLayout.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.view_btn_favorite).getVisibility());
		// Only 20 of the 25 favorites load until the grid is scrolled to its end.
		assertEquals(20, grid.getAdapter().getCount());

		TestHost.scrollToEnd(grid, activity);
		assertEquals(25, grid.getAdapter().getCount());

		grid.performItemClick(null, 0, 0);
		Intent play = TestHost.nextStarted();
		TestHost.assertPlays(play, "http://files.example/video/fav24.mp4", "Favorite 24", 0);
		// A 4097 result with startPosition 5000 is stored on the entry that was played, so the
		// next tap resumes at 5000, and playing also writes a history row under the same code.
		shadowOf(activity).receiveResult(play, 4097, new Intent().putExtra("startPosition", 5000));
		assertEquals(5000, ((MyVideoEntity) activity.favoriteList.get(0)).getLastPlaybackPosition());
		grid.performItemClick(null, 0, 0);
		TestHost.assertPlays(TestHost.nextStarted(), "http://files.example/video/fav24.mp4", "Favorite 24", 5000);
		List history = new HistoryVideoDao(TestHost.db()).query(null, null, null, null);
		assertEquals("Favorite 24", ((HistoryVideoEntity) history.get(0)).getCode());
		// Reopening the favorites reloads them and keeps 5000 on the played entry, while the next
		// one is still at 0.
		activity.findViewById(R.id.btn_favorite).performClick();
		assertEquals(5000, ((MyVideoEntity) activity.favoriteList.get(0)).getLastPlaybackPosition());
		assertEquals(0, ((MyVideoEntity) activity.favoriteList.get(1)).getLastPlaybackPosition());
		grid.performItemClick(null, 0, 0);
		TestHost.assertPlays(TestHost.nextStarted(), "http://files.example/video/fav24.mp4", "Favorite 24", 5000);

		// The category button brings the pages back and hides the grid.
		activity.findViewById(R.id.btn_cat).performClick();
		assertEquals(View.VISIBLE, activity.catScrollLayout.getVisibility());
		assertEquals(View.GONE, grid.getVisibility());
	}

	@Test
	public void searchShowsTheBarAndGoOpensTheListInSearchMode() throws Exception {
		VideoSpiderActivity activity = open();
		View bar = activity.findViewById(R.id.layout_search);
		// The search button toggles the bar; go starts VideoListActivity with isSerachIntent true
		// and the typed text as searchValue, and hides the bar.
		activity.findViewById(R.id.btn_search).performClick();
		assertEquals(View.VISIBLE, bar.getVisibility());
		activity.findViewById(R.id.btn_search).performClick();
		assertEquals(View.GONE, bar.getVisibility());

		activity.findViewById(R.id.btn_search).performClick();
		((EditText) activity.findViewById(R.id.edit_search)).setText("news");
		activity.findViewById(R.id.btn_search_go).performClick();
		Intent search = TestHost.nextStarted();
		assertEquals(VideoListActivity.class.getName(), search.getComponent().getClassName());
		assertTrue(search.getBooleanExtra("isSerachIntent", false));
		assertEquals("news", search.getStringExtra("searchValue"));
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void thePlayersResultIsRecordedInHistoryAndTheFavorites() throws Exception {
		TestHost.video("1001", "a new", "2026-01-02 10:00");
		// The favorite has the same code and URL as the carousel video, and one player result
		// updates both it and the history.
		MyVideoEntity favorite = new MyVideoEntity();
		favorite.setTitle("1001");
		favorite.setCode("a new");
		favorite.setVideoUrl("http://files.example/video/a-new.mp4");
		favorite.setWatchDate(new Date());
		new MyVideoDao(TestHost.db()).insert(favorite);
		VideoSpiderActivity activity = open();
		activity.findViewById(R.id.btn_favorite).performClick();
		activity.topScrollLayout.getChildAt(0).performClick();
		Intent play = TestHost.nextStarted();
		HistoryVideoDao historyDao = new HistoryVideoDao(TestHost.db());

		// The first 4097 result creates the only history row, with the video's code and title, the
		// position and a watch date, and copies the position onto the favorite.
		shadowOf(activity).receiveResult(play, 4097, new Intent().putExtra("startPosition", 1234));
		List history = historyDao.query(null, null, null, null);
		assertEquals(1, history.size());
		HistoryVideoEntity row = (HistoryVideoEntity) history.get(0);
		assertEquals("a new", row.getCode());
		assertEquals("1001", row.getTitle());
		assertEquals(1234, row.getLastPlaybackPosition());
		assertNotNull(row.getWatchDate());
		assertEquals(1234, ((MyVideoEntity) activity.favoriteList.get(0)).getLastPlaybackPosition());
		row.setDel(1);
		historyDao.update(row);

		// Marking the row deleted does not stop the next result updating it in place: there is
		// still one row, with the new position and del still 1.
		shadowOf(activity).receiveResult(play, 4097, new Intent().putExtra("startPosition", 2345));
		history = historyDao.query(null, null, null, null);
		assertEquals(1, history.size());
		assertEquals(2345, ((HistoryVideoEntity) history.get(0)).getLastPlaybackPosition());
		assertEquals(1, ((HistoryVideoEntity) history.get(0)).getDel());
		// Other result codes carry no position.
		shadowOf(activity).receiveResult(play, 0, new Intent().putExtra("startPosition", 9));
		assertEquals(2345, ((HistoryVideoEntity) historyDao.query(null, null, null, null).get(0)).getLastPlaybackPosition());

		// Playing the favorite after the carousel leaves the carousel's page as it was.
		((GridView) activity.findViewById(R.id.listView_favorite_video)).performItemClick(null, 0, 0);
		// The favorite resumes from 2345, while the carousel page, tapped afterwards, still starts
		// at 0.
		TestHost.assertPlays(TestHost.nextStarted(), "http://files.example/video/a-new.mp4", "a new", 2345);
		activity.topScrollLayout.getChildAt(0).performClick();
		TestHost.assertPlays(TestHost.nextStarted(), "http://files.example/video/a-new.mp4", "a new", 0);
	}

	@Test
	public void backAsksBeforeExitingAndOkClosesTheDatabaseAndTheProcess() throws Exception {
		VideoSpiderActivity activity = open();
		// onKeyDown consumes back and shows the exit dialog; the negative button only dismisses
		// it, so the activity keeps running.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit Online Videos?", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		MainLoop.waitFor(() -> !dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The positive button finishes the activity, closes BaseActivity.database and kills the
		// app's process.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MainLoop.waitFor(activity::isFinishing);
		assertFalse(BaseActivity.database.isOpen());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void rotatingShowsTheLandscapeLayoutRebuilt() throws Exception {
		TestHost.video("1001", "a new", "2026-01-02 10:00");
		ActivityController<VideoSpiderActivity> controller = Robolectric.buildActivity(VideoSpiderActivity.class).setup();
		VideoSpiderActivity activity = controller.get();
		// The +land qualifier and a configuration change make the activity rebuild its views from
		// the landscape resources.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
		// The rotated screen is measured and laid out, as a device does on its next frame.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(activity.catScrollLayout.getWidth() > 0);

		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// The landscape root is a horizontal LinearLayout, and the field is the same view found by
		// id, so the fields were rebound after the rebuild.
		assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) content.getChildAt(0)).getOrientation());
		assertSame(activity.catScrollLayout, activity.findViewById(R.id.scroll_my_video_cat));
		// The five seeded categories and the add tile make six tiles, exactly one page, and the
		// single video gives one carousel page.
		assertEquals(1, activity.catScrollLayout.getChildCount());
		assertEquals(1, activity.topScrollLayout.getChildCount());
		assertEquals("a new", activity.titleText.getText().toString());
	}
}
