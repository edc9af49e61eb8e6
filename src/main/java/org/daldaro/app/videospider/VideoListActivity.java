/*
 * Shows a paged list of videos, either those of one category code or the results of a title
 * search, and plays a tapped video in ITVPlayerActivity from its last saved position. onCreate
 * reads the category and search settings from the intent and loads the first page; scrolling to
 * the bottom appends the next page through the query the current mode uses. When the player
 * returns result code 4097, the returned position is written to the history table, matched by
 * video URL, which queryVideos joins back in to supply each row's resume position. The image
 * loader is created on each resume and its cache cleared on stop.
 */
package org.daldaro.app.videospider;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import org.daldaro.app.videospider.db.VideoDatabase;
import org.daldaro.app.videospider.db.dao.HistoryVideoDao;
import org.daldaro.app.videospider.db.dao.VideoDao;
import org.daldaro.app.videospider.db.entity.HistoryVideoEntity;
import org.daldaro.app.videospider.db.entity.MyVideoCatEntity;
import org.daldaro.app.videospider.db.entity.VideoEntity;
import org.daldaro.app.videospider.extension.ImageLoader;
import org.daldaro.app.videospider.player.ITVPlayerActivity;
import org.daldaro.app.videospider.util.CommonUtils;

/**
 * 电影列表类
 */
public class VideoListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {
	
	private MyVideoCatEntity myVideoCat;// 分类
	/**
	 * Category code from the intent's "code" extra; queryVideos filters on it, while searchVideos
	 * uses the system code of myVideoCat instead.
	 */
	private String categoryCode;
	List videoList; // 电影列表
	public Handler handler = new VideoListHandler(this); 

	private ListView listView;// 列表
	private VideoListAdapter adapter; // 适配器
	private VideoDao videoDao; //视频数据操作
	private HistoryVideoDao historyDao; //历史视频操作
	ImageLoader imageLoader;


	private Button searchButton; //搜索按钮
	private Button backButton; //后退按钮
	private TextView titleText; //标题
	private RelativeLayout searchLayout; //搜索面板
	private Button searchGoButton; //搜索按钮
	private EditText  searchEdit;  //搜索编辑框
	private Animation appearAnim; //元素出现动画
	private Animation disappearAnim;//元素消失动画
	private boolean searchVisible;//搜索面板是否可见
	private InputMethodManager inputManager; //输入法管理
	
	/**
	 * Chooses which query both the first load and every appended page use.
	 */
	private boolean searchMode; //是否已搜索模式加载
	private String searchText; //搜索值
	
	private VideoEntity selectedVideo; //当前视频
	int selectedIndex = 0;

	int lastItemIndex = 0;
 
	
	/**
	 * 查询视频集合
	 * @param startIndex
	 * @return
	 */
	private List queryVideos(int startIndex) {
		String selection = VideoEntity.TABLE_NAME+".t_code=?"; 
		String[] selectionArgs = new String[] { categoryCode };
		String orderBy = VideoEntity.TABLE_NAME+".t_publishtime desc";
		// When pageLimit gives null, the limit clause below is left out and every matching row is
		// returned.
		String limit = VideoDatabase.pageLimit(startIndex);
		StringBuilder sql = new StringBuilder();
		sql.append(" select ");
		sql.append(" t_video.t_id, t_video.t_code, t_video.t_title, t_video.t_publishtime, t_video.t_imgurl, t_video.t_videosize, t_video.t_videotime, t_video.t_videourl,     ");
		sql.append(" t_video.t_info, t_video.t_source, t_video.t_download, t_video.t_favorites, t_video.t_del, t_history_video.t_last_playback_position ");
		sql.append(" from ");
		sql.append(VideoEntity.TABLE_NAME+ " as t_video ");
		sql.append(" left join ");
		sql.append(HistoryVideoEntity.TABLE_NAME+ " as t_history_video ");
		// The left join keeps videos with no history row; for those, t_last_playback_position
		// comes back NULL. Rows are matched on the video URL, which history is recorded under.
		sql.append(" on t_video.t_videourl=t_history_video.t_videourl ");
		
		if (CommonUtils.isNotEmpty(selection)) {
			sql.append(" where  " + selection);
		}
		if (CommonUtils.isNotEmpty(orderBy)) {
			sql.append(" order by ").append(orderBy);
		}
		if (limit != null) {
			sql.append(" limit ");
			sql.append(limit);
		}

		sql.append(" ; ");
		// Only the category code is bound as a parameter; the table names and clauses are built
		// into the SQL text.
		return videoDao.rawQuery(sql.toString(), selectionArgs);
	}

	/**
	 * 根据搜索条件搜索视频数据
	 * @param searchText
	 * @param startIndex
	 * @return
	 */
	private List searchVideos(String searchText, int startIndex) {

		if (myVideoCat == null) {//查询全部
			// With no category, titles containing the text anywhere match across all categories,
			// newest first, one page from startIndex.
			return videoDao.query("t_title like ? or t_title like ? ", new String[] { "%"+searchText+"%", "%"+searchText+"%"}, "t_publishtime desc", VideoDatabase.pageLimit(startIndex));
		} else {//查询对应分类下的视频
			// Within a category, t_code is compared with the category's system code.
			return videoDao.query("(t_title like ? or t_title like ? ) and t_code=? ", new String[] { "%"+searchText+"%", "%"+searchText+"%" ,myVideoCat.getSysCode()}, "t_publishtime desc", VideoDatabase.pageLimit(startIndex));
		} 
	}
	/**
	 * 更新标题信息
	 */
	private void updateTitle () {
		// Search mode wins over the category name; with no category and no search, the title is
		// left as it was.
		if(searchMode) {//搜索模式下
			titleText.setText(getString(R.string.text_title_type_search));
		} else {
			if (myVideoCat != null) {//设置标题信息
				titleText.setText(myVideoCat.getName());
			}	
		} 
	}
	/**
	 * 隐藏搜索栏
	 */
	private void hideSearchBar() {
		// Hides the panel with the disappear animation and closes the soft keyboard attached to
		// the search field.
		searchVisible = false;
		searchLayout.setAnimation(disappearAnim);
		disappearAnim.start(); 
		searchLayout.setVisibility(View.GONE);
		inputManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	}
 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("VideoListActivity", "--onActivityResult:" + resultCode); 
		// Switches on the result code, not the request code; only 4097 is handled, and
		// startPosition defaults to 0 when the extra is absent.
		switch (resultCode) { 
			case 4097: { //视频播放
				if (selectedVideo != null) {
					int startPosition = data.getIntExtra("startPosition", 0);
					selectedVideo.setLastPlaybackPosition(startPosition);
					List list = historyDao.query("t_videourl =?", new String[]{selectedVideo.getVideoUrl()},null, null);
					// An existing history row for this URL gets the new date, position and
					// download flag; otherwise a full row is built from the video.
					if (list != null && list.size() > 0) {
						HistoryVideoEntity history = (HistoryVideoEntity) list.get(0); 
						history.setWatchDate(new Date()); 
						history.setLastPlaybackPosition(startPosition);
						history.setDownload(selectedVideo.getDownload());
						historyDao.update(history); 
					} else {
						HistoryVideoEntity history = new HistoryVideoEntity();
						history.setWatchDate(new Date()); 
						history.setLastPlaybackPosition(startPosition);
						history.setTitle(selectedVideo.getCode());
						history.setDel(0);
						history.setImgUrl(selectedVideo.getImgUrl());
						history.setInfo(selectedVideo.getInfo());
						history.setPublishTime(selectedVideo.getPublishTime());
						history.setSource(selectedVideo.getSource());
						history.setCode(selectedVideo.getTitle()); 
						history.setVideoSize(selectedVideo.getVideoSize());
						history.setVideoTime(selectedVideo.getVideoTime());
						history.setVideoUrl(selectedVideo.getVideoUrl());
						history.setDownload(selectedVideo.getDownload());
						historyDao.insert(history);
					}
				}
				break;
			}

		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back: {
			finish();
			break;
		}
		case R.id.btn_search: {//是否显示搜索栏 
			// The button toggles the panel: one press shows it with the appear animation, the next
			// hides it.
			if(!searchVisible) {
				searchVisible = true;
				searchLayout.setVisibility(View.VISIBLE);
				searchLayout.setAnimation(appearAnim);
				appearAnim.start();				
			} else{//隐藏搜索栏
				hideSearchBar();
			}

			break;
		}
		case R.id.btn_search_go: {//搜索
			Log.i("VideoListActivity", "search.");
			searchMode = true;
			// The old list is cleared before videoList is pointed at the first page of search
			// results, and the title then switches to search.
			videoList.clear();
			searchText = searchEdit.getText().toString();
			videoList = searchVideos(searchText,0);
			adapter.notifyDataSetChanged();
			//设置标题文字
			updateTitle();
			//隐藏搜索栏
			hideSearchBar();
			break;
		}

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {//初始化所有视图
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_video_list);
		inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		videoDao = new VideoDao(database);
		historyDao = new HistoryVideoDao(database);
		Intent intent = getIntent();
		// "code" and "myVideoCat" set what is listed; "isSerachIntent" and "searchValue" open the
		// screen straight into search results.
		categoryCode = intent.getStringExtra("code");
		myVideoCat = intent.getParcelableExtra("myVideoCat");
		searchMode = intent.getBooleanExtra("isSerachIntent", false);
		searchText = intent.getStringExtra("searchValue");

		listView = (ListView) findViewById(R.id.listView_news);
		backButton = (Button) findViewById(R.id.btn_back);
		searchButton = (Button) findViewById(R.id.btn_search);
		titleText = (TextView) findViewById(R.id.text_title_type);
		searchLayout = (RelativeLayout) findViewById(R.id.layout_search);
		searchGoButton = (Button) findViewById(R.id.btn_search_go);
		searchEdit = (EditText) findViewById(R.id.edit_search);
		disappearAnim = AnimationUtils.loadAnimation(this, R.anim.disappear_top);
		appearAnim = AnimationUtils.loadAnimation(this, R.anim.appear_top);

		if (searchMode) {
			videoList = searchVideos(searchText,0);
		} else {
			videoList = queryVideos(0);
		} 
		adapter = new VideoListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		searchGoButton.setOnClickListener(this);
		updateTitle();
	}
 
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		selectedVideo = (VideoEntity) videoList.get(position); 
		Intent intent = new Intent(this, ITVPlayerActivity.class); 
		intent.setDataAndType(Uri.parse(selectedVideo.getVideoUrl()), "video/*");
		// The resume position comes from the history join in queryVideos; onActivityResult stores
		// the new one when the player returns.
		intent.putExtra("startPosition", selectedVideo.getLastPlaybackPosition());
		intent.putExtra("title",selectedVideo.getTitle());
		// onActivityResult does not look at the request code 1 given here; it keys on result code
		// 4097.
		startActivityForResult(intent, 1);  
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A new loader is made on every resume; onStop clears its cache.
		imageLoader = new ImageLoader(6);
	}

	int lastVisible;
	int firstVisible;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Stores one before the first visible row and one past the last; for example, first row 3
		// with 7 visible gives 2 and 10.
		firstVisible = firstVisibleItem - 1;
		lastVisible = firstVisibleItem + visibleItemCount;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads the next page when the last row is visible: with 20 rows and row 19 showing, the
		// next page starts at index 20.
		lastItemIndex = adapter.getCount() - 1;
		if (view.getLastVisiblePosition() == (view.getCount()-1)) {//列表滚动到最底部时，则加载更多数据
			int addindex = lastItemIndex + 1;
			Log.i("VideoListActivity", "addData from " + addindex);
			// Appended rows use the same mode as the first page, so search results keep paging
			// through the search query.
			if(searchMode) {
				videoList.addAll(searchVideos(searchText,addindex));
			} else {
				videoList.addAll(queryVideos(addindex));
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// imageLoader is still null if the activity stops before its first resume.
		if (imageLoader != null) {
			imageLoader.clearCache();
		}
	}
}
