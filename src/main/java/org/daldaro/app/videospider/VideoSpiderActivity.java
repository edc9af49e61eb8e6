/*
 * Main screen with three parts: a top carousel with one video per code, a paged grid of the user's
 * categories that ends with an extra add item, and a paged favorites grid. Data comes from DAOs
 * built in onCreate. A background CategoryUpdateThread is fed through pendingSyncCats and woken
 * under its monitor, and VideoSpiderHandler applies its messages to the views here. Videos go to
 * ITVPlayerActivity, and a result code of 4097 records the playback position in history. On a
 * configuration change the layout is replaced and every view is bound and filled again.
 */
package org.daldaro.app.videospider;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.daldaro.app.videospider.db.VideoDatabase;
import org.daldaro.app.videospider.db.dao.HistoryVideoDao;
import org.daldaro.app.videospider.db.dao.MyVideoCatDao;
import org.daldaro.app.videospider.db.dao.MyVideoDao;
import org.daldaro.app.videospider.db.dao.VideoDao;
import org.daldaro.app.videospider.db.entity.HistoryVideoEntity;
import org.daldaro.app.videospider.db.entity.MyVideoCatEntity;
import org.daldaro.app.videospider.db.entity.MyVideoEntity;
import org.daldaro.app.videospider.db.entity.VideoEntity;
import org.daldaro.app.videospider.extension.ImageLoader;
import org.daldaro.app.videospider.extension.ScrollLayout;
import org.daldaro.app.videospider.player.ITVPlayerActivity;
import org.daldaro.app.videospider.util.CommonUtils;
import org.daldaro.app.videospider.util.PathConfig;

/**
 * 应用程序主Activity
 */
public class VideoSpiderActivity extends BaseActivity implements android.view.View.OnClickListener, AbsListView.OnScrollListener {
	
	/**
	 * Set by the search button, and cleared by hideSearchBar, which onTouchEvent also calls.
	 */
	private boolean searchVisible;
	private RelativeLayout searchLayout;
	private Button searchGoButton;
	private EditText searchEdit;
	private Button historyButton;
	private Button settingButton;
	/**
	 * Package-private because VideoSpiderHandler hides it while a sync runs and shows it again
	 * afterwards.
	 */
	Button syncButton;
	private Button searchButton;
	private Button catButton;
	private Button favoriteButton;
	private View catTab;
	private View favoriteTab;
	
	private Animation appearTopAnim;
	private Animation disappearTopAnim;
	
	/**
	 * Holds one ImageView per top video, each tagged with its index in topVideos.
	 */
	ScrollLayout topScrollLayout;
	ScrollLayout catScrollLayout;
	LinearLayout topTitleLayout;
	LinearLayout switchImgLayout;
	List extImgList;
	/**
	 * Set by onScroll to the item range around the visible favorites, and reset to 0 on a
	 * configuration change.
	 */
	int scrollFrom;
	int scrollTo;
	Animation appearBottomAnim;
	
	List topVideos;
	/**
	 * The video last sent to the player; onActivityResult reads it to write the history record.
	 */
	VideoEntity currentVideo;
	List favoriteList;
	private GridView favoriteGrid;
	private VideoGridAdapter favoriteAdapter;
	private MyVideoCatAdapter catAdapter;
	private List catList;
	/**
	 * One adapter per category page, in page order; handler code 4 searches these for a system
	 * code.
	 */
	List catAdapters;
	private VideoDao videoDao;
	/**
	 * Static, so each onCreate replaces it. onPause and onResume toggle its waiting flag, and
	 * onDestroy stops it.
	 */
	static CategoryUpdateThread syncThread;
	/**
	 * Categories queued for the sync thread, added by onResume and updateVideoCategory.
	 */
	List pendingSyncCats;
	
	private InputMethodManager inputMethodManager;
	/**
	 * Name given to the extra last grid item; openCategory compares against the same literal to
	 * open the system category list.
	 */
	private final String addCatCode = "add_my_video_cat_0099885";
	
	TextView titleText;
	TextView bodyText;
	TextView syncText;
	
	ProgressBar syncProgress;
	
	ImageLoader imageLoader;
	private ImageLoader imageLoaderTop;
	
	private SettingsDialog settingsDialog;
	private HistoryVideoDialog historyDialog;
	
	/**
	 * Picks the portrait or landscape grid dimensions in loadCatGrids.
	 */
	private int screenOrientation = Configuration.ORIENTATION_PORTRAIT;
	
	/**
	 * Only ever set to true in this class, once loadTopVideos finds more than 3 videos; after
	 * that, handler code 4 no longer reloads the carousel.
	 */
	boolean hasMoreTopVideos;
	/**
	 * Delay in milliseconds between auto-refresh posts of refreshRunnable.
	 */
	private long refreshDelay = 8500;
	Runnable refreshRunnable = new AutoScrollTask(this);
	
	private MyVideoDao myVideoDao;
	private MyVideoCatDao myVideoCatDao;
	private HistoryVideoDao historyDao;

	/** 当前标签：0 为推荐分类，1 为收藏 */
	private int orderType = 0;
	
	/** 收藏列表页号 */
	int lastFavoriteIndex = 0;
	
	/**
	 * Loads one page of favorites, newest playback first. The left join by video URL brings in the
	 * last playback position from history, which is null for a favorite never played.
	 */
	private List queryFavoriteVideos(int start) {
		String orderBy = MyVideoEntity.TABLE_NAME + ".t_last_playback_date desc";
		String pageLimit = VideoDatabase.pageLimit(start);
		StringBuilder sqlBuilder = new StringBuilder();
		sqlBuilder.append(" select ");
		String myVideoTable = MyVideoEntity.TABLE_NAME + " as t_my_video ";
		String historyVideoTable = HistoryVideoEntity.TABLE_NAME + " as t_history_video ";
		sqlBuilder.append(" t_my_video.t_id, t_my_video.t_code, t_my_video.t_title, t_my_video.t_publishtime, t_my_video.t_imgurl, t_my_video.t_videosize, t_my_video.t_videotime, t_my_video.t_videourl,     ");
		sqlBuilder.append(" t_my_video.t_info, t_my_video.t_source, t_my_video.t_download,  t_my_video.t_del, t_history_video.t_last_playback_position ");
		sqlBuilder.append(" from ").append(myVideoTable);
		sqlBuilder.append(" left join ").append(historyVideoTable);
		sqlBuilder.append(" on t_my_video.t_videourl=t_history_video.t_videourl ");
		if(CommonUtils.isNotEmpty((String) null)) {
			sqlBuilder.append(" where  ").append((String) null);
		}
		if(CommonUtils.isNotEmpty(orderBy)) {
			sqlBuilder.append(" order by ").append(orderBy);
		}
		// A null page limit leaves the query unbounded.
		if(pageLimit != null) {
			sqlBuilder.append(" limit ").append(pageLimit);
		}
		sqlBuilder.append(" ; ");
		
		return myVideoDao.queryRaw(sqlBuilder.toString());
	}
	
	/**
	 * Returns the categories of one page of 6, clamping the end to the list size. For example,
	 * with 14 categories and pageIdx 2, endIdx is 18, which is clamped to 14, so the page holds
	 * indices 12 and 13.
	 */
	private static List sliceCatPage(int catListSize, int pageIdx, List catList) {
		List ret = new ArrayList();
		int endIdx = pageIdx * 6 + 6;
		endIdx = endIdx <= catListSize ? endIdx : catListSize;
		for(int idx = 6 * pageIdx; idx < endIdx ; idx++) {
			ret.add(catList.get(idx));
		}
		return ret;
	}
	
	/**
	 * The extra add item opens the system category list. Every other category opens
	 * VideoListActivity with its system code and the entity itself.
	 */
	static void openCategory(VideoSpiderActivity activity, MyVideoCatEntity entity) {
		// 添加分类项打开系统分类列表
		if(!"add_my_video_cat_0099885".equals(entity.getName())) {
			Intent intent = new Intent(activity, VideoListActivity.class);
			intent.putExtra("code", entity.getSysCode());
			intent.putExtra("myVideoCat", entity);
			activity.startActivity(intent);
		} else {
			activity.startActivity(new Intent(activity, SysVideoCatActivity.class));
		}
	}
	
	/**
	 * Copies the favorite into a new currentVideo so onActivityResult can record history for it.
	 * A favorite holds title and code crosswise, so they are copied the other way round and the
	 * result is recorded as for any other video.
	 */
	static void playMyVideo(VideoSpiderActivity activity, MyVideoEntity entity) {
		if(entity != null) {
			activity.currentVideo = new VideoEntity();
			activity.currentVideo.setId(entity.getId());
			activity.currentVideo.setPublishTime(entity.getPublishTime());
			activity.currentVideo.setInfo(entity.getInfo());
			activity.currentVideo.setTitle(entity.getCode());
			activity.currentVideo.setSource(entity.getSource());
			activity.currentVideo.setCode(entity.getTitle());
			activity.currentVideo.setImgUrl(entity.getImgUrl());
			activity.currentVideo.setVideoSize(entity.getVideoSize());
			activity.currentVideo.setVideoTime(entity.getVideoTime());
			activity.currentVideo.setVideoUrl(entity.getVideoUrl());
			activity.currentVideo.setDownload(entity.getDownload());
			Intent intent = new Intent(activity, ITVPlayerActivity.class);
			intent.setDataAndType(Uri.parse(entity.getVideoUrl()), "video/*");
			// For a favorite this is the position joined from history by queryFavoriteVideos, or
			// null if it was never played.
			intent.putExtra("startPosition", entity.getLastPlaybackPosition());
			intent.putExtra("title", entity.getCode());
			// Request code 0; onActivityResult looks only at the result code.
			activity.startActivityForResult(intent, 0);
		}
	}
	
	/**
	 * Keeps the same entity as currentVideo. When onActivityResult creates a new history record,
	 * it stores this video's code as the title and its title as the code.
	 */
	static void playVideo(VideoSpiderActivity activity, VideoEntity entity) {
		if(entity != null) {
			activity.currentVideo = entity;
			Intent intent = new Intent(activity, ITVPlayerActivity.class);
			intent.setDataAndType(Uri.parse(entity.getVideoUrl()), "video/*");
			intent.putExtra("startPosition", entity.getLastPlaybackPosition());
			intent.putExtra("title", entity.getTitle());
			activity.startActivityForResult(intent, 0);
		}
	}
	
	/**
	 * Queues the categories whose t_lastUpdata is not empty, the complement of what onResume
	 * queues, then wakes the sync thread.
	 */
	private void updateVideoCategory() {
		String where = "t_lastUpdata!=''";
		List catList = myVideoCatDao.query(where, null, null);
		pendingSyncCats.addAll(catList);
		// 唤醒同步线程
		if(pendingSyncCats != null && pendingSyncCats.size() > 0) {
			// notifyAll must be called while holding syncThread's monitor, or it throws
			// IllegalMonitorStateException.
			synchronized(syncThread) {
				syncThread.setWaiting(false);
				syncThread.notifyAll();
			}
		}
	}
	
	/**
	 * 0 shows the category pages; any other value shows favorites. The hidden view is set to GONE
	 * so it takes no space.
	 */
	private void showTab(int showTab) {
		if(showTab == 0) {
			catTab.setVisibility(View.VISIBLE);
			favoriteTab.setVisibility(View.INVISIBLE);
			favoriteGrid.setVisibility(View.GONE);
			catScrollLayout.setVisibility(View.VISIBLE);
		} else {
			catTab.setVisibility(View.INVISIBLE);
			favoriteTab.setVisibility(View.VISIBLE);
			favoriteGrid.setVisibility(View.VISIBLE);
			catScrollLayout.setVisibility(View.GONE);
		}
	}
	
	final void loadTopVideos() {
		// The inner query orders by publish time, and the outer group by returns one row per
		// t_code.
		String sql = "select * from (select * from t_video order by t_publishtime asc ) group by t_code";
		topVideos = videoDao.rawQuery(sql, null);
		topScrollLayout.removeAllViews();
		if(topVideos != null && topVideos.size() > 0) {
			// More than 3 videos switches off the reloads that handler code 4 would trigger.
			if(topVideos.size() > 3) {
				hasMoreTopVideos = true;
			}
			ImageView imageView;
			for(int i =0; i < topVideos.size(); i++) {
				VideoEntity video = (VideoEntity) topVideos.get(i);
				if(i == 0) {
					titleText.setText(video.getTitle());
					bodyText.setText(video.getInfo());
				}
				// Each view gets its index as its tag, which TopImageBinder compares before
				// setting a bitmap.
				imageView = new ImageView(this);imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				imageView.setTag(i);
				// Only videos with a non-empty encoded image URL are loaded, cached under
				// CACHE_PATH_ONE plus that encoded URL.
				if(CommonUtils.isNotEmpty(video.getEncodedImgUrl())) {
					try {
						imageLoaderTop.display(i, video.getImgUrl(), PathConfig.CACHE_PATH_ONE + video.getEncodedImgUrl(), imageView);
						imageLoaderTop.setImageLoadCallback(new TopImageBinder(this));	
					} catch(NullPointerException e) {
						e.printStackTrace();
					}
				} 
				imageView.setOnClickListener(new VideoClickListener(this));
				topScrollLayout.addView(imageView);
			}
		}
	}

	/**
	 * Rebuilds the category pages from the database: it clears the adapters, dots and grids, then
	 * adds one GridView and one adapter per page of 6.
	 */
	private void loadCatGrids() {
		catAdapters.clear();
		catList.clear();
		switchImgLayout.removeAllViews();
		catScrollLayout.removeAllViews();
		// Replaces catList with a fresh query, so the clear above only emptied the previous list.
		catList = myVideoCatDao.queryOrdered("t_order asc , t_id desc");
		MyVideoCatEntity addCat = new MyVideoCatEntity();
		addCat.setName(addCatCode);
		// The add item is always appended last, so there is at least one page.
		catList.add(addCat);
		int catListSize =  catList.size();
		GridView gridView;
		// Rounds up to whole pages. For example, 7 items give 7/6 = 1 plus a remainder, so 2
		// pages, while 6 items give exactly 1.
		int catTotalPageNum = catListSize / 6;
		if(catListSize % 6 != 0) catTotalPageNum++;
		for(int pageIdx=0; pageIdx < catTotalPageNum ; pageIdx ++) {
			catAdapter = new MyVideoCatAdapter(this, sliceCatPage(catListSize, pageIdx, catList));
			gridView = new GridView(this);
			// Portrait and landscape read separate dimension resources for column width and
			// spacing.
			if(screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
				gridView.setColumnWidth(getResources().getDimensionPixelSize(R.dimen.list_photo_gridView_column_width));
				gridView.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.gridview_horizontalSpacing));	
				gridView.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.gridview_verticalSpacing));
			} else {
				gridView.setColumnWidth(getResources().getDimensionPixelSize(R.dimen.list_photo_gridView_column_width_land));
				gridView.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.gridview_horizontalSpacing_land));	
				gridView.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.gridview_verticalSpacing_land));
			}
			gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gridView.setSmoothScrollbarEnabled(true);
			gridView.setNumColumns(GridView.AUTO_FIT);
			gridView.setSelector(R.color.transparent);
			gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			catScrollLayout.addView(gridView);
			gridView.setAdapter(catAdapter);
			catAdapters.add(catAdapter);
			gridView.setOnItemClickListener(new CategoryItemClickListener(this));
			// append switch img
			if(catTotalPageNum > 1) {
				ImageView switchImg = new ImageView(this);
				if(pageIdx == 0) {
					switchImg.setImageResource(R.drawable.image_switcher_btn_selected);
				}else {
					switchImg.setImageResource(R.drawable.image_switcher_btn);
				}
				switchImgLayout.addView(switchImg);
			}
			// Returns catScrollLayout to its first screen; this runs once for each page added.
			catScrollLayout.snapToFirst();
		}
		
	}
	
	/**
	 * Looks up every view in the current content view and attaches listeners.
	 * onConfigurationChanged calls it again after setContentView, because the old references point
	 * into the replaced layout.
	 */
	private void bindViews() {
		searchGoButton = (Button) findViewById(R.id.btn_search_go);
		searchEdit = (EditText) findViewById(R.id.edit_search);
		syncProgress = (ProgressBar) findViewById(R.id.progress_sync);
		historyButton = (Button) findViewById(R.id.btn_history);
		settingButton = (Button) findViewById(R.id.btn_setting);
		syncButton = (Button) findViewById(R.id.btn_sync);
		searchButton = (Button) findViewById(R.id.btn_search);
		catButton = (Button) findViewById(R.id.btn_cat);
		favoriteButton = (Button) findViewById(R.id.btn_favorite);
		
		catTab = findViewById(R.id.view_btn_cat);
		favoriteTab = findViewById(R.id.view_btn_favorite);
		
		topTitleLayout = (LinearLayout)findViewById(R.id.layout_top_title);
		searchLayout = (RelativeLayout)findViewById(R.id.layout_search);
		
		titleText = (TextView) findViewById(R.id.text_title);
		bodyText = (TextView) findViewById(R.id.text_body);
		syncText = (TextView) findViewById(R.id.text_sync);
		
		topScrollLayout = (ScrollLayout) findViewById(R.id.scroll_top_box);
		catScrollLayout = (ScrollLayout) findViewById(R.id.scroll_my_video_cat);
		favoriteGrid = (GridView) findViewById(R.id.listView_favorite_video);
		
		appearBottomAnim = AnimationUtils.loadAnimation(this, R.anim.appear_bottom);
		disappearTopAnim = AnimationUtils.loadAnimation(this, R.anim.disappear_top);
		appearTopAnim = AnimationUtils.loadAnimation(this, R.anim.appear_top);
		
		switchImgLayout = (LinearLayout) findViewById(R.id.layout_switch_img);
		
		favoriteAdapter = new VideoGridAdapter(this);
		favoriteGrid.setAdapter(favoriteAdapter);
		
		// bind listeners
		scheduleRefresh();
		searchGoButton.setOnClickListener(this);
		historyButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		syncButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		catButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		
		topScrollLayout.setOnScreenChangeListener(new VideoSwitchListener(this));
		catScrollLayout.setOnScreenChangeListener(new SwitcherDotsUpdater(this));
		
		favoriteGrid.setOnScrollListener(this);
		favoriteGrid.setOnItemClickListener(new MyVideoItemClickListener(this));
	}
	
	/**
	 * Posts refreshRunnable after refreshDelay; handler code 1 calls this again to keep the cycle
	 * going.
	 */
	final void scheduleRefresh() {
		handler.postDelayed(refreshRunnable, refreshDelay);
	}
	
	private void hideSearchBar() {
		searchVisible = false;
		searchLayout.setAnimation(disappearTopAnim);
		disappearTopAnim.start();
		searchLayout.setVisibility(View.GONE);
		
		// Closes the soft keyboard using the search field's window token.
		inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Log.i("VideoSpiderActivity","--onActivityResult:" + resultCode);
		// Only result code 4097 is handled. That branch reads data without a null check and
		// ignores requestCode.
		switch(resultCode) {
		case 4097:
			if(currentVideo != null) {
				int lastPlaybackPosition = data.getIntExtra("startPosition", 0);
				// 记录播放进度
				List histories = historyDao.query("t_videourl =?", new String[]{currentVideo.getVideoUrl()}, null, null);
				HistoryVideoEntity entity = null;
				// 数据库已存在该历史记录
				if(histories != null && histories.size() > 0) {
					entity = (HistoryVideoEntity) histories.get(0);
					entity.setWatchDate(new Date());
					entity.setLastPlaybackPosition(lastPlaybackPosition);
					entity.setDownload(currentVideo.getDownload());
					historyDao.update(entity);
				}
				// 新建该历史记录
				else {
					// New records swap title and code. For a video from playMyVideo, which already
					// swapped them, the favorite's own title and code end up stored the right way
					// round.
					entity = new HistoryVideoEntity();
					entity.setWatchDate(new Date());
					entity.setLastPlaybackPosition(lastPlaybackPosition);
					entity.setTitle(currentVideo.getCode());
					entity.setDel(0);
					entity.setImgUrl(currentVideo.getImgUrl());
					entity.setInfo(currentVideo.getInfo());
					entity.setPublishTime(currentVideo.getPublishTime());
					entity.setSource(currentVideo.getSource());
					entity.setCode(currentVideo.getTitle());
					entity.setVideoSize(currentVideo.getVideoSize());
					entity.setVideoTime(currentVideo.getVideoTime());
					entity.setVideoUrl(currentVideo.getVideoUrl());
					entity.setDownload(currentVideo.getDownload());
					historyDao.insert(entity);
				}
				// 更新缓存
				for(MyVideoEntity videoEntity : (List<MyVideoEntity>) favoriteList) {
					if(videoEntity.getCode().equals(currentVideo.getTitle())
							&& videoEntity.getVideoUrl().equals(currentVideo.getVideoUrl())) {
						videoEntity.setLastPlaybackPosition(lastPlaybackPosition);
					}
				}
			}
			break;
		}
	}
	
	public void onClick(View v) {
		switch(v.getId()) {
		// 显示收藏列表
		case R.id.btn_favorite:
			orderType = 1;
			showTab(orderType);
			// Empties the old list, then replaces it with the first page, offset 0.
			favoriteList.clear();
			favoriteList = queryFavoriteVideos(0);
			favoriteAdapter.notifyDataSetChanged();
			break;
		// 显示推荐分类列表
		case R.id.btn_cat:
			orderType = 0;
			showTab(orderType);
			break;
		// 应用程序设置
		case R.id.btn_setting:
			settingsDialog = new SettingsDialog(this);
			settingsDialog.show();
			settingsDialog.adjustWindowSize();
			break;
		// 开始同步
		case R.id.btn_sync:
			updateVideoCategory();
			break;
		// 历史播放
		case R.id.btn_history:
			historyDialog = new HistoryVideoDialog(this);
			historyDialog.show();
			// 调整弹出框口大小
			historyDialog.adjustWindowSize();
			break;
		// 显示/隐藏搜索栏
		case R.id.btn_search:
			// Toggles the search bar: it slides in when hidden and goes through hideSearchBar when
			// shown.
			if(!searchVisible) {
				searchVisible = true;
				searchLayout.setVisibility(View.VISIBLE);
				searchLayout.setAnimation(appearTopAnim);
				appearTopAnim.start();
				break;
			} else {
				hideSearchBar();
			}
			break;
		case R.id.btn_search_go:
			Intent intent = new Intent(this, VideoListActivity.class);
			intent.putExtra("orderType", orderType);
			intent.putExtra("isSerachIntent", true);
			// Passes the current tab as orderType together with the raw search text.
			intent.putExtra("searchValue", searchEdit.getText().toString());
			startActivity(intent);
			hideSearchBar();
		default:
			break;
		}
	}
	
    /**
     * Rebuilds the screen for the new orientation. It records the orientation, resizes any open
     * dialogs, detaches the old favorites grid, recreates image loaders that onStop cleared, swaps
     * the layout, and binds and fills the views again.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("VideoSpiderActivity","onConfigurationChanged ");
        screenOrientation = newConfig.orientation;
        // 调整配置对话框
        if(settingsDialog != null) {
        	settingsDialog.adjustWindowSize();
        }
        // 调整历史播放对话框
        if(historyDialog != null) {
        	historyDialog.adjustWindowSize();
        }
        scrollFrom = 0;
        scrollTo = 0;
        
        if(favoriteGrid != null) {
        	// Detaches the old grid, since bindViews attaches a new adapter and listeners to the
        	// grid of the new layout.
        	favoriteGrid.setAdapter(null);
        	favoriteGrid.setOnItemClickListener(null);
        }
        // 重新生成图片缓存
		if(imageLoader == null) {
			Log.i("VideoSpiderActivity","reload imageLoader ");
			imageLoader = new ImageLoader(150,150);
		}
		if(imageLoaderTop == null) {
			Log.i("VideoSpiderActivity","reload imageLoaderTop ");
			imageLoaderTop = new ImageLoader(480,400);
		}
		// 更换布局
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.layout_main);  
		} else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(R.layout.layout_main_land);  
		}
		// 初始化视图
		bindViews();
		showTab(orderType);
		loadTopVideos();
		loadCatGrids();
    }
	
	/**
	 * Created at construction, so bindViews can already post refreshRunnable on it in onCreate.
	 */
	Handler handler = new VideoSpiderHandler(this);

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("VideoSpiderActivity","onCreate");
		setContentView(R.layout.layout_main);
		imageLoader = new ImageLoader(150,150);
		imageLoaderTop = new ImageLoader(480,480);
		
		// The lists are created before bindViews and loadTopVideos, and before onResume, whose
		// loadCatGrids clears catAdapters and catList.
		pendingSyncCats = new ArrayList();
		catList = new ArrayList();
		favoriteList = new ArrayList();
		topVideos = new ArrayList();
		catAdapters = new ArrayList();
		inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		// 初始化分辨率信息
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The initial orientation is taken from the display size: wider than tall counts as
		// landscape.
		if (dm.widthPixels > dm.heightPixels) {
			screenOrientation = Configuration.ORIENTATION_LANDSCAPE;
		} else {
			screenOrientation = Configuration.ORIENTATION_PORTRAIT;
		}
		// 载入数据库Dao组件
		videoDao = new VideoDao(database);
		myVideoDao = new MyVideoDao(database);
		myVideoCatDao = new MyVideoCatDao(database);
		historyDao = new HistoryVideoDao(database);
		// 初始化界面
		bindViews();
		loadTopVideos();
		// Created here, before onResume runs, because onResume synchronizes on syncThread and
		// would fail if it were null.
		syncThread = new CategoryUpdateThread(this);
		new Thread(syncThread).start();
	}
	
	protected void onDestroy() {
		if(syncThread != null) {
			syncThread.stop();
		}
		super.onDestroy();
	}
	
	/**
	 * The back key shows an exit confirmation instead of finishing, and returning true consumes
	 * the key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			AlertDialog.Builder builder = new AlertDialog.Builder(VideoSpiderActivity.this);
			builder.setTitle(getString(R.string.text_exit) + " "
					+ getString(R.string.app_name) + "?");
			builder.setPositiveButton(getString(R.string.text_ok),
					new ExitDialogClickListener(this));
			builder.setNegativeButton(getString(R.string.text_cancel),
					new DialogDismissListener(this));
			builder.setIcon(R.drawable.ic_launcher);
			AlertDialog dlg = builder.create();
			dlg.show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	protected void onPause() {
		if(syncThread != null) {
			// Sets the waiting flag while the activity is paused; onResume clears it again.
			syncThread.setWaiting(true);	
		}
		super.onPause();
	}
	
	/**
	 * Recreates the loaders that onStop cleared, rebuilds the category grids, and queues every
	 * category whose t_lastUpdata is empty, meaning never synced.
	 */
	protected void onResume() {
		super.onResume();
		Log.i("VideoSpiderActivity","onResume");
		if(imageLoader == null) {
			imageLoader = new ImageLoader(150,150);
		}
		if(imageLoaderTop == null) {
			imageLoaderTop = new ImageLoader(480,400);
		}
		// 更新推荐分类列表
		loadCatGrids();
		// 将待同步的分类加入待更新队列
		String where = "t_lastUpdata=''";
		List catList = myVideoCatDao.query(where, null, null);
		pendingSyncCats.addAll(catList);
		// 唤醒同步线程
		if(pendingSyncCats != null && pendingSyncCats.size() > 0) {
			synchronized(syncThread) {
				syncThread.setWaiting(false);
				syncThread.notifyAll();
			}
		}
		// A one-shot flag: it is cleared before the full update is queued, so a later resume does
		// not repeat it.
		if(PathConfig.isEnabled) {
			PathConfig.isEnabled = false;
			updateVideoCategory();
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// scrollFrom is one position before the first visible favorite.
		scrollFrom = firstVisibleItem - 1;
		scrollTo = firstVisibleItem + visibleItemCount;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滑到最底端时自动翻下一页
		if(orderType == 1) {
			// The next page starts at the loaded count, a row offset for pageLimit. For example, 20
			// loaded items gives index 19 and queries from row 20.
			lastFavoriteIndex = favoriteAdapter.getCount() - 1;
			// Loading happens only when the last item is visible. If the next page is empty,
			// nothing is added.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				favoriteList.addAll(queryFavoriteVideos(lastFavoriteIndex + 1));
				favoriteAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Clears both image caches and drops the loaders; onResume and onConfigurationChanged create
	 * new ones.
	 */
	protected void onStop() {
		super.onStop();
		Log.i("VideoSpiderActivity","onStop");
		if(imageLoader != null) {
			imageLoader.clearCache();
			imageLoader = null;
		}
		if(imageLoaderTop != null) {
			imageLoaderTop.clearCache();
			imageLoaderTop = null;
		}
	}
	
	/**
	 * Touches that reach the activity close an open search bar and are then passed on as usual.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if(searchVisible) {
			hideSearchBar();
		}
		return super.onTouchEvent(event);
	}

}
