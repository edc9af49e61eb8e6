/*
 * Handler bound to the category activity; every message it receives is ignored.
 */
package org.daldaro.app.videospider;

import android.os.Handler;
import android.os.Message;

final class SysVideoCatHandler extends Handler {
    final SysVideoCatActivity activity;

    SysVideoCatHandler(SysVideoCatActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
    }
}
