package org.daldaro.app.videospider;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.daldaro.app.videospider.extension.ImageLoadCallback;

/**
 * Applies a loaded thumbnail to a history row only while that row is near the visible part of the
 * list.
 */
final class HistoryImageCallback implements ImageLoadCallback {
    final HistoryVideoAdapter adapter;

    HistoryImageCallback(HistoryVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onImageLoaded(int position, Bitmap bitmap, ImageView imageView) {
        // The range comes from HistoryVideoDialog.onScroll, which widens it by one row on each
        // side: first visible row 5 with 4 visible gives 4 through 9, both inclusive.
        if((position >= adapter.dialog.firstVisible) && (position <= adapter.dialog.lastVisible)) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
