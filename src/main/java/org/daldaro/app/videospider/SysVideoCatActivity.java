/*
 * Lets the user browse the system video categories two levels deep and tick leaf categories into
 * their own saved list. Top-level rows, whose father code is "0", open their children through
 * loadCategory, which refills displayedCats in place; other rows toggle between addToMyCats and
 * clearCategory. loadCats marks a row checked by comparing the saved categories with the shown
 * rows. Leaving from the top level through goBack hands the caller, with result code 4098, the
 * saved categories whose t_lastUpdata is empty.
 */
package org.daldaro.app.videospider;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.daldaro.app.videospider.db.dao.MyVideoCatDao;
import org.daldaro.app.videospider.db.dao.SysVideoCatDao;
import org.daldaro.app.videospider.db.dao.VideoDao;
import org.daldaro.app.videospider.db.entity.MyVideoCatEntity;
import org.daldaro.app.videospider.db.entity.SysVideoCatEntity;

public class SysVideoCatActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {

	/**
	 * Code of the level being shown; "0" means the top level, and goBack takes it as the signal to
	 * leave the screen.
	 */
	private String parentCode;// 父节点
	private int level;// 0，1

	/**
	 * Rows bound to the list; loadCategory clears and refills this same list object instead of
	 * replacing it.
	 */
	List displayedCats;// 已显示的列表
	SysVideoCatAdapter adapter;
	public Handler handler = new SysVideoCatHandler(this);

	private ListView  listView;// 列表控件 
	private Button  backButton;// 返回按钮
	private Button  homeButton;// 首页按钮 
 
	private SysVideoCatDao sysCatDao;//系统视频分类数据库操作
	private MyVideoCatDao myCatDao; //我的视频分类数据库操作
	private VideoDao videoDao; //视频数据库操作

	int selectedIndex = 0;
	int lastItemIndex = 0;

	/**
	 * 查询全部分类数据
	 * @param fatherCode
	 */ 
	private List loadCats(String fatherCode) {
		// A system row is checked when any saved category's system code equals its code. The work
		// grows as saved count times shown count.
		List myCats = myCatDao.queryOrdered(null);
		List cats = sysCatDao.query("t_father_code=?", new String[] { fatherCode }, "t_order desc");
		if (myCats == null) {
			return cats;
		}
		Iterator myCatIterator = myCats.iterator();
		while (myCatIterator.hasNext()) {
			MyVideoCatEntity myCat = (MyVideoCatEntity) myCatIterator.next();
			Iterator sysIterator = cats.iterator();
			while (sysIterator.hasNext()) {
				SysVideoCatEntity sysCat = (SysVideoCatEntity) sysIterator.next();
				if (myCat.getSysCode().equals(sysCat.getCode())) {
					sysCat.setChecked(true);
				}
			}
		}
		return cats;
	}
	/**
	 * 回退事件
	 */
	private void goBack() {
		if ("0".equals(parentCode)) {//上一个界面是首页的话
			// Cast to ArrayList because the intent extra below takes an ArrayList of parcelables.
			ArrayList changedCats =  (ArrayList) myCatDao.query("t_lastUpdata=''", null, null);
			if (changedCats != null && changedCats.size() > 0) {
				Intent updateCatIntent = new Intent();
				updateCatIntent.putParcelableArrayListExtra("update_video_cat_list", changedCats);
				// If no row matches, no result is set and the caller gets the activity's default
				// result.
				SysVideoCatActivity.this.setResult(4098, updateCatIntent);
			}
			finish(); 
		} else {
			// From a child level, back returns to the top level instead of closing the screen.
			parentCode = "0"; 
			loadCategory(parentCode); 
		} 
	}
	/**
	 * 添加菜单至我的菜单中
	 * @param cat系统菜单
	 */
	final void addToMyCats(SysVideoCatEntity cat) {
		MyVideoCatEntity myCat = new MyVideoCatEntity();
		myCat.setUrl(cat.getUrl()); 
		myCat.setName(cat.getName());
		myCat.setSysCode(cat.getCode()); 
		myCat.setOrder(0);
		myCat.setLastUpdate(null);
		myCatDao.insert(myCat);
	}
	/**
	 * 加载分类信息
	 * @param code 
	 */
	private void loadCategory(String code) {
		displayedCats.clear();
		displayedCats.addAll(loadCats(code));
		adapter.notifyDataSetChanged();
	}
	/**
	 * 从我的列表中删除
	 * @param code
	 */
	final void clearCategory(String code) {
		// Only when a saved row was removed are its last-update preference key and the stored
		// videos of that code dropped as well.
		if (myCatDao.deleteBySysCode(code)) {
			SharedPreferences sp = null;
			sp = getSharedPreferences("org.daldaro.app.videospider.lastupdate", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.remove("lastupdate_" + code); 
			editor.commit();
			videoDao.deleteByCode(code); 
		} 
	} 
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) { 
		case R.id.btn_home: {
			// Resetting parentCode first makes goBack take its top-level path and close the screen
			// from any level.
			parentCode = "0";
			goBack();
			break;
		}
		case R.id.btn_back: {
			goBack();
			break;
		} 
		} 
	}
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.layout_sys_video_cat_list);
		this.parentCode = "0";
		this.level = 0;
		 				
		sysCatDao = new SysVideoCatDao(database);
		myCatDao = new MyVideoCatDao(database);
		videoDao = new VideoDao(database);  
		listView = (ListView) findViewById(R.id.listView_news);
		backButton = (Button) findViewById(R.id.btn_back);
		homeButton = (Button) findViewById(R.id.btn_home); 
		displayedCats = loadCats(parentCode);
		adapter = new SysVideoCatAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		backButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
	}
 
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		SysVideoCatEntity cat = (SysVideoCatEntity) displayedCats.get(position); 
		// For example, tapping a top-level row with code "12" shows the rows whose father code is
		// "12"; tapping a child row flips it between saved and unsaved.
		if ("0".equals(cat.getFatherCode())) {
			parentCode = cat.getCode(); 
			loadCategory(parentCode);
		} else { 
			if (cat.getChecked()) {
				clearCategory(cat.getCode());
				// The checked flag is flipped on the row object itself, so the list redraws
				// without querying again.
				cat.setChecked(false);
			} else {
				addToMyCats(cat); 
				cat.setChecked(true);
			}
			adapter.notifyDataSetChanged();
		} 
	}

	/**
	 * 按键事件 监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is routed through goBack, so at a child level it returns to the top instead of
		// closing.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			goBack(); 
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	int lastVisible;
	int firstVisible;
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) { 
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Stores one before the first visible row and one past the last: first row 5 with 8
		// visible gives 4 and 13.
		firstVisible = firstVisibleItem - 1;
		lastVisible = firstVisibleItem + visibleItemCount;
	}
 
	@Override
	protected void onResume() { 
		super.onResume(); 
	}

	@Override
	protected void onStop() { 
		super.onStop();
	} 
}
