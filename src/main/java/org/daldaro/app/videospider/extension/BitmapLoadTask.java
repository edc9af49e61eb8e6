/*
 * Runs on a worker thread and fetches one bitmap through ImageLoader.getBitmap. It passes the
 * result, which may be null, to a Handler as message what 1, so the image is applied on the
 * handler's own thread.
 */
package org.daldaro.app.videospider.extension;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class BitmapLoadTask implements Runnable {
    final ImageLoader imageLoader;
    private final String filePath;
    private final String url;
    private final String referer;
    private final Handler handler;


    BitmapLoadTask(final ImageLoader imageLoader, final String url, final String filePath, final Handler handler) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.filePath = filePath;
        // This constructor takes no referer, so downloads started by this task never send a
        // Referer header.
        this.referer = null;
        this.handler = handler;
    }

    public final void run() {
        // Background priority keeps decoding below the UI thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // 取得图片
        Bitmap bitmap = imageLoader.getBitmap(url, filePath, referer);
        // 发往回调
        Message message = handler.obtainMessage(1, bitmap);
        handler.sendMessage(message);
    }
}
