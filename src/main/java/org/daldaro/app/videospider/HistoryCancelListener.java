/*
 * Dismisses the history dialog when it is cancelled, for example by a touch outside it.
 */
package org.daldaro.app.videospider;

import android.content.DialogInterface;

final class HistoryCancelListener implements DialogInterface.OnCancelListener {
    final HistoryVideoDialog dialog;

    HistoryCancelListener(HistoryVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        dialog.dismiss();
    }
}
