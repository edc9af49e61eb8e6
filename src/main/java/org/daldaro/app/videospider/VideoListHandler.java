/*
 * Handler bound to the video list activity; every message it receives is ignored.
 */
package org.daldaro.app.videospider;

import android.os.Handler;
import android.os.Message;

final class VideoListHandler extends Handler {
    final VideoListActivity activity;

    VideoListHandler(VideoListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
    }
}
