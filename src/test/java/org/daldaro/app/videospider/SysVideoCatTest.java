/*
 * Exercises the category picker, SysVideoCatActivity, over four system categories inserted
 * straight into the table: two top-level groups and two children of "Hot". The helpers build rows
 * through the adapter's getView and read a row's name and the resource its toggle image was
 * created from. A group shows an arrow; a child shows add or remove depending on whether it is
 * already one of the user's categories. Adding a child writes its MyVideoCat row. Removing one
 * deletes that row along with the category's videos and its last-update preference. Leaving hands
 * back, as the activity result, the added categories that were never synced.
 */
package org.daldaro.app.videospider;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.daldaro.app.videospider.db.dao.MyVideoCatDao;
import org.daldaro.app.videospider.db.dao.SysVideoCatDao;
import org.daldaro.app.videospider.db.dao.VideoDao;
import org.daldaro.app.videospider.db.entity.MyVideoCatEntity;
import org.daldaro.app.videospider.db.entity.SysVideoCatEntity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SysVideoCatTest {
	private SysVideoCatActivity activity;
	private ListView list;

	/**
	 * Inserts one system category whose script URL is built from its code; a father of "0" makes
	 * it top-level.
	 */
	private static void cat(String code, String name, String father, int order) {
		SysVideoCatEntity cat = new SysVideoCatEntity();
		cat.setCode(code);
		cat.setName(name);
		cat.setFatherCode(father);
		cat.setUrl("http://scripts.example/" + code + ".js");
		cat.setOrder(order);
		new SysVideoCatDao(TestHost.db()).insert(cat);
	}

	@Before
	public void setUp() {
		TestHost.setUp();
		// The rows come out by descending order: at the top, "Hot" (order 2) precedes
		// "Entertainment" (1), and among the children "Trending Videos" (2) precedes "New Videos"
		// (1).
		cat("1020", "Entertainment", "0", 1);
		cat("1000", "Hot", "0", 2);
		cat("1001", "Trending Videos", "1000", 2);
		cat("1002", "New Videos", "1000", 1);
		activity = Robolectric.buildActivity(SysVideoCatActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.listView_news);
	}

	/**
	 * Passing a null convertView builds a new row each time, so it reflects the adapter's current
	 * state.
	 */
	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private String name(int position) {
		return ((TextView) row(position).findViewById(R.id.text_sys_video_cat_name)).getText().toString();
	}

	private int icon(int position) {
		return shadowOf(((ImageView) row(position).findViewById(R.id.img_sys_video_cat_add)).getDrawable())
				.getCreatedFromResId();
	}

	@Test
	public void topLevelOpensItsChildrenWhichAreAddedAndRemovedOnTap() throws Exception {
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Hot", name(0));
		assertEquals(R.drawable.arrow_forward, icon(0));
		// Tapping the group at position 0 ("Hot") switches the list to its children. Position 0
		// shows remove because 1001 is already one of the user's categories, while 1002 shows add.
		list.performItemClick(null, 0, 0);
		assertEquals("Trending Videos", name(0));
		assertEquals(R.drawable.btn_remove_item, icon(0));
		assertEquals(R.drawable.btn_add_item, icon(1));

		// Tapping child 1002 adds it, copying its name and URL into the new row.
		list.performItemClick(null, 1, 1);
		MyVideoCatEntity added = new MyVideoCatDao(TestHost.db()).findBySysCode("1002");
		assertEquals("New Videos", added.getName());
		assertEquals("http://scripts.example/1002.js", added.getUrl());
		assertEquals(R.drawable.btn_remove_item, icon(1));

		// Gives 1001 a video and a last-update preference, so the removal below can be seen to
		// clear both.
		TestHost.video("1001", "a video", "2026-01-01 10:00");
		SharedPreferences prefs = activity.getSharedPreferences("org.daldaro.app.videospider.lastupdate", Context.MODE_PRIVATE);
		prefs.edit().putString("lastupdate_1001", "x").commit();
		list.performItemClick(null, 0, 0);
		assertNull(new MyVideoCatDao(TestHost.db()).findBySysCode("1001"));
		assertEquals(0, new VideoDao(TestHost.db()).query("t_code=?", new String[] { "1001" }, null, null).size());
		assertFalse(prefs.contains("lastupdate_1001"));

		// Back goes up a level, then closes, handing back the categories never synced.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("Hot", name(0));
		activity.findViewById(R.id.btn_back).performClick();
		assertTrue(activity.isFinishing());
		ShadowActivity shadow = shadowOf(activity);
		// 1002 is the only category added during this visit; 1001 was removed again.
		assertEquals(4098, shadow.getResultCode());
		ArrayList cats = shadow.getResultIntent().getParcelableArrayListExtra("update_video_cat_list");
		assertEquals(1, cats.size());
		assertEquals("1002", ((MyVideoCatEntity) cats.get(0)).getSysCode());
	}

	@Test
	public void theIconTogglesAChildAndHomeCloses() {
		list.performItemClick(null, 0, 0);
		// Clicking the toggle image on a child's row works like tapping the row: the first click
		// adds, the second removes.
		row(1).findViewById(R.id.img_sys_video_cat_add).performClick();
		assertNotNull(new MyVideoCatDao(TestHost.db()).findBySysCode("1002"));
		assertEquals(R.drawable.btn_remove_item, icon(1));
		row(1).findViewById(R.id.img_sys_video_cat_add).performClick();
		assertNull(new MyVideoCatDao(TestHost.db()).findBySysCode("1002"));
		assertEquals(R.drawable.btn_add_item, icon(1));

		// Back at the top, a child's row reused for a group drops its toggle: the arrow is not
		// clickable, so a tap reaches the row and opens the group.
		View child = row(1);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Passing the child's row as convertView makes the adapter reuse it for the "Hot" group at
		// position 0.
		View arrow = list.getAdapter().getView(0, child, list).findViewById(R.id.img_sys_video_cat_add);
		assertFalse(arrow.isClickable());
		// The click on the arrow does nothing, so 1002 is not added again.
		arrow.performClick();
		assertNull(new MyVideoCatDao(TestHost.db()).findBySysCode("1002"));

		// Home closes the picker from whichever level it is on.
		activity.findViewById(R.id.btn_home).performClick();
		assertTrue(activity.isFinishing());
	}
}
