/*
 * On confirming the exit dialog, closes the shared database if it is open, dismisses the dialog,
 * finishes the activity and kills the app's own process.
 */
package org.daldaro.app.videospider;

import android.content.DialogInterface;
import android.os.Process;

final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final VideoSpiderActivity activity;

    ExitDialogClickListener(VideoSpiderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The database is closed first because killProcess ends the process before any later
        // cleanup could run.
        if (VideoSpiderActivity.database != null) {
            VideoSpiderActivity.database.close();
        }

        dialog.dismiss();
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
