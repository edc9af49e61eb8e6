/*
 * Handler bound to a history dialog; every message it receives is ignored.
 */
package org.daldaro.app.videospider;

import android.os.Handler;
import android.os.Message;

final class HistoryHandler extends Handler {
    final HistoryVideoDialog dialog;

    HistoryHandler(HistoryVideoDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message message) {
    }
}
