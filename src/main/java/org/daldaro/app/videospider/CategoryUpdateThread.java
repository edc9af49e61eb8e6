/*
 * Runs as a background loop that syncs categories queued in the activity's pendingSyncCats, taking
 * them one at a time from the front of the list. While waiting is set or the queue is empty, it
 * sends handler message 3 and blocks in wait() until notified. For each category it sends message
 * 2 with the category name, runs a VideoLoader over the catalog address built from the category
 * url, removes the category from the queue, and sends message 4 when a latest video key came back.
 * stop() ends the loop at the next pass.
 */
package org.daldaro.app.videospider;

import android.os.Message;
import android.util.Log;

import org.daldaro.app.videospider.db.entity.MyVideoCatEntity;
import org.daldaro.app.videospider.util.CommonUtils;
import org.daldaro.app.videospider.loader.VideoLoader;

final class CategoryUpdateThread implements Runnable {
    final VideoSpiderActivity activity;
    /**
     * Starts true, so the first pass blocks until setWaiting(false) is called and the thread is
     * notified.
     */
    private boolean waiting;
    private boolean stopped;

    public CategoryUpdateThread(VideoSpiderActivity activity) {
        this.activity = activity;
        waiting = true;
        stopped = false;
    }

    public final void stop() {
        stopped = true;
    }

    public final void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    @Override
    public final void run() {
        while(true) {
            if (!stopped) {
                // After waking, the queue is checked again below, so a spurious or early wake with
                // an empty queue just loops back to wait.
                if ((waiting) || (activity.pendingSyncCats.size() <= 0)) {
                    Log.i("VideoSpiderActivity", "wait...");
                    try {
                        synchronized(VideoSpiderActivity.syncThread) {
                            activity.handler.sendEmptyMessage(3);
                            this.wait();
                        }

                    }
                    catch(InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                Log.i("VideoSpiderActivity", "updateMyVideoCatData.size()=" + activity.pendingSyncCats.size());
                if (activity.pendingSyncCats.size() > 0) {
                    MyVideoCatEntity cat = (MyVideoCatEntity) activity.pendingSyncCats.get(0);
                    Message startMessage = activity.handler.obtainMessage(2, cat.getName());
                    activity.handler.sendMessage(startMessage);
                    // The load runs on this thread, so the next queued category waits until this
                    // one finishes.
                    VideoLoader loader = new VideoLoader(activity, VideoSpiderActivity.database, "http://files.example/catalog/" + cat.getUrl(), cat.getSysCode());
                    loader.load();
                    // The category is removed by identity after loading, not before, so it stays
                    // at index 0 while its load runs.
                    activity.pendingSyncCats.remove(cat);
                    if (CommonUtils.isNotEmpty(loader.getLatestVideoKey())) {
                        // Payload index 0 is the category sysCode and index 1 the latest video
                        // key; the handler for message 4 reads them in that order.
                        Object[] payload = new Object[2];
                        payload[0] = cat.getSysCode();
                        payload[1] = loader.getLatestVideoKey();
                        Message resultMessage = activity.handler.obtainMessage(4, payload);
                        activity.handler.sendMessage(resultMessage);
                    }
                }

                continue;
            }

            break;
        }
    }
}
