/*
 * Drives VideoListActivity, the list of one category's videos, opened by tapping the first tile of
 * the main screen. setUp inserts 25 videos for 1001, dated 1 to 25 January, plus one for 1011, and
 * clears PathConfig.isEnabled so the main screen starts no sync. The list shows 20 rows and grows
 * to 25 once scrolled to the end. Tapping a row starts the player for a result, and the
 * startPosition returned is kept and passed on the next play. Search filters by title within the
 * category, or across all categories when the screen is opened with the search extras.
 */
package org.daldaro.app.videospider;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.daldaro.app.videospider.db.entity.VideoEntity;
import org.daldaro.app.videospider.util.PathConfig;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import host.MainLoop;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

	@Before
	public void setUp() throws Exception {
		TestHost.setUp();
		PathConfig.isEnabled = false;
		for (int i = 0; i < 25; i++) {
			// Video i is dated day i+1, so "v 24" (25 January) is the newest and "v 0" the oldest.
			TestHost.video("1001", "v " + i, String.format("2026-01-%02d 10:00", i + 1));
		}
		TestHost.video("1011", "v 1 elsewhere", "2026-02-01 10:00");
	}

	/** The list as the first category tile of the main screen opens it. */
	private static VideoListActivity openFromTile() throws Exception {
		// Tapping tile 0 (category 1001) starts the list. Its intent is taken with nextStarted and
		// used to build the list screen.
		VideoSpiderActivity main = Robolectric.buildActivity(VideoSpiderActivity.class).setup().get();
		((GridView) main.catScrollLayout.getChildAt(0)).performItemClick(null, 0, 0);
		return Robolectric.buildActivity(VideoListActivity.class, TestHost.nextStarted()).setup().get();
	}

	private static String title(VideoListActivity activity) {
		return ((TextView) activity.findViewById(R.id.text_title_type)).getText().toString();
	}

	@Test
	public void aCategorysVideosComeNewestFirstWithTheirPositionPageAndPlay() throws Exception {
		VideoListActivity activity = openFromTile();
		ListView list = (ListView) activity.findViewById(R.id.listView_news);
		list.performItemClick(null, 0, 0);
		IntentForResult play = shadowOf(activity).getNextStartedActivityForResult();
		// Newest first, so row 0 is "v 24", played from 0 since it has no earlier playback.
		TestHost.assertPlays(play.intent, "http://files.example/video/v-24.mp4", "v 24", 0);
		// Returns the player's result as the player does on leaving, reporting 7000 ms reached.
		shadowOf(activity).receiveResult(play.intent, 4097, new Intent().putExtra("startPosition", 7000));
		activity.findViewById(R.id.btn_back).performClick();
		assertTrue(activity.isFinishing());

		activity = openFromTile();
		list = (ListView) activity.findViewById(R.id.listView_news);
		// The title is the category's seeded name.
		assertEquals("微博热门视频", title(activity));
		// The first page shows 20 of the 25 videos.
		assertEquals(20, list.getAdapter().getCount());
		assertEquals("v 24", ((VideoEntity) activity.videoList.get(0)).getTitle());
		assertEquals(7000, ((VideoEntity) activity.videoList.get(0)).getLastPlaybackPosition());
		assertEquals(0, ((VideoEntity) activity.videoList.get(1)).getLastPlaybackPosition());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("v 23", ((TextView) row.findViewById(R.id.text_video_title)).getText().toString());
		assertEquals("2026-01-24 10:00", ((TextView) row.findViewById(R.id.text_video_date)).getText().toString());

		// The activity itself is the scroll listener. At idle on the last row it loads the rest,
		// giving 25.
		TestHost.scrollToEnd(list, activity);
		assertEquals(25, list.getAdapter().getCount());

		list.performItemClick(null, 0, 0);
		// The stored position now becomes the start position: 7000.
		TestHost.assertPlays(shadowOf(activity).getNextStartedActivityForResult().intent,
				"http://files.example/video/v-24.mp4", "v 24", 7000);

		// A row reused for a video without a picture drops the picture it showed.
		TestHost.startBackend();
		// Gives "v 24" an image, so row 0 loads a picture while "v 23" at row 1 has none.
		TestHost.db().execSQL("update t_video set t_imgurl='http://files.example/img/red.png' where t_title='v 24'");
		activity = openFromTile();
		list = (ListView) activity.findViewById(R.id.listView_news);
		View reused = list.getAdapter().getView(0, null, list);
		ImageView photo = (ImageView) reused.findViewById(R.id.img_photo);
		MainLoop.waitFor(() -> TestHost.showsLoadedImage(photo));
		// Reusing the loaded row for row 1 must clear its picture.
		list.getAdapter().getView(1, reused, list);
		assertFalse(TestHost.showsLoadedImage(photo));
	}

	@Test
	public void searchKeepsToTheCategoryOrToAllWhenOpenedFromTheMainSearch() throws Exception {
		// Marks "v 19" deleted (t_del=1); search still returns it, with del 1.
		TestHost.db().execSQL("update t_video set t_del=1 where t_title='v 19'");
		VideoListActivity activity = openFromTile();
		View bar = activity.findViewById(R.id.layout_search);
		activity.findViewById(R.id.btn_search).performClick();
		assertEquals(View.VISIBLE, bar.getVisibility());
		((EditText) activity.findViewById(R.id.edit_search)).setText("v 1");
		activity.findViewById(R.id.btn_search_go).performClick();
		assertEquals(View.GONE, bar.getVisibility());
		assertEquals(activity.getString(R.string.text_title_type_search), title(activity));
		// v 1 and v 10 to v 19 of this category, newest first; not the other category's.
		assertEquals(11, activity.videoList.size());
		// "v 19" (20 January) is the newest of the matches.
		assertEquals("v 19", ((VideoEntity) activity.videoList.get(0)).getTitle());
		assertEquals(1, ((VideoEntity) activity.videoList.get(0)).getDel());

		// The extra keys are spelled as the activity reads them. With no code extra, the search
		// covers every category, so "elsewhere" finds only the 1011 video.
		Intent search = new Intent(activity, VideoListActivity.class).putExtra("isSerachIntent", true)
				.putExtra("searchValue", "elsewhere");
		VideoListActivity all = Robolectric.buildActivity(VideoListActivity.class, search).setup().get();
		assertEquals(1, all.videoList.size());
		assertEquals("1011", ((VideoEntity) all.videoList.get(0)).getCode());
		assertEquals(activity.getString(R.string.text_title_type_search), title(all));
	}
}
