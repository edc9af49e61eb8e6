/*
 * Shows the user's playback history in a list dialog sized to 90% of the screen width. Entries
 * come from HistoryVideoDao, newest playback first, one page at a time through
 * VideoDatabase.pageLimit. When the list is scrolled to its last row, the next page is appended to
 * the same history list and the adapter is refreshed. A tap starts ITVPlayerActivity on that
 * entry's URL, title and last playback position. onStop clears the image loader's cache.
 */
package org.daldaro.app.videospider;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;

import org.daldaro.app.videospider.db.VideoDatabase;
import org.daldaro.app.videospider.db.dao.HistoryVideoDao;
import org.daldaro.app.videospider.db.entity.HistoryVideoEntity;
import org.daldaro.app.videospider.extension.ImageLoader;
import org.daldaro.app.videospider.player.ITVPlayerActivity;

public final class HistoryVideoDialog extends Dialog implements View.OnClickListener,
                                                                AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    /**
     * Shared with HistoryVideoAdapter, which reads it for count and rows; later pages are added to
     * this same list.
     */
    List history;
    private ListView listView;
    private HistoryVideoAdapter adapter;
    private Window window;
    private ImageView closeButton;
    private HistoryVideoDao dao;
    private HistoryVideoEntity selected;
    int lastIndex;
    /**
     * firstVisible and lastVisible are read by HistoryImageCallback to decide whether a loaded
     * bitmap is still shown.
     */
    int firstVisible;
    int lastVisible;
    int offset;

    ImageLoader imageLoader;
    Context context;

    public Handler handler = new HistoryHandler(this);

    public HistoryVideoDialog(Context context) {
        super(context, R.style.transparentDialog);
        offset = 0;
        lastIndex = 0;
        window = null;
        this.context = context;
    }

    /**
     * Needs dao, which is only set in onCreate, so calls must come after it; start is the row
     * offset of the page.
     */
    private List loadHistory(int start) {
        return this.dao.queryByArgs("t_last_playback_date desc", VideoDatabase.pageLimit(start));
    }

    /**
     * Sizes the window to 90% of screen width at the left edge; 720 pixels give 648.
     */
    public final void adjustWindowSize() {
        int screenWidth = this.getContext().getResources().getDisplayMetrics().widthPixels;
        this.window = this.getWindow();
        WindowManager.LayoutParams params = this.window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = (int) (screenWidth * 0.9f);
        params.gravity = Gravity.LEFT;
        this.window.setAttributes(params);
    }

    @Override
    public final void onClick(View view) {
        switch(view.getId()) {
            case R.id.btn_close: {
                this.dismiss();
                break;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.layout_video_history_list);
        this.setCanceledOnTouchOutside(true);
        this.setOnCancelListener(new HistoryCancelListener(this));
        // The loader is created here and also read by the adapter, so it must exist before the
        // list first binds rows.
        this.imageLoader = new ImageLoader(4);
        // Uses the database shared through BaseActivity rather than opening one of its own.
        this.dao = new HistoryVideoDao(BaseActivity.database);
        this.listView = (ListView)this.findViewById(R.id.listView_news);
        this.closeButton = (ImageView)this.findViewById(R.id.btn_close);
        // The first page is loaded before the adapter is made, because the adapter's getCount
        // reads history.
        this.history = this.loadHistory(0);
        this.adapter = new HistoryVideoAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        this.listView.setOnScrollListener(this);
        this.closeButton.setOnClickListener(this);
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The entry is kept in selected before its fields are read into the intent.
        this.selected = (HistoryVideoEntity)this.history.get(position);
        Intent intent = new Intent(this.context, ITVPlayerActivity.class);
        intent.setDataAndType(Uri.parse(this.selected.getVideoUrl()), "video/*");
        intent.putExtra("title", this.selected.getCode());
        // The player gets the stored playback position under "startPosition", so play goes on from
        // where it stopped.
        intent.putExtra("startPosition", this.selected.getLastPlaybackPosition());
        this.context.startActivity(intent);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses; the event still goes on to the superclass.
        if(KeyEvent.KEYCODE_BACK == keyCode) {
            this.dismiss();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // One row of margin is added on each side of the visible range.
        this.firstVisible = firstVisibleItem - 1;
        this.lastVisible = firstVisibleItem + visibleItemCount;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // lastIndex is the index of the last loaded row, so the next page starts right after it.
        this.lastIndex = this.adapter.getCount() - 1;
        // Load the next page once the last row is visible
        if(view.getLastVisiblePosition() == (view.getCount() - 1)) {
            // With 20 rows loaded, lastIndex is 19 and the next page is requested from offset 20.
            int nextStart = this.lastIndex + 1;
            Log.i("VideoHistoryActivity", "addData from " + nextStart);
            // Runs on each scroll-state change while the last row is visible; an empty page adds
            // nothing.
            this.history.addAll(this.loadHistory(nextStart));
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void onStop() {
        super.onStop();
        // Clearing the cache on stop frees the thumbnails held for this dialog.
        if(this.imageLoader != null) {
            this.imageLoader.clearCache();
        }
    }
}
