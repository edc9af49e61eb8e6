/*
 * Sets a loaded bitmap on a category cell's image view only when the view still belongs to the
 * requested position.
 */
package org.daldaro.app.videospider;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.daldaro.app.videospider.extension.ImageLoadCallback;

final class MyVideoCatImageCallback implements ImageLoadCallback {
    final MyVideoCatAdapter adapter;

    MyVideoCatImageCallback(MyVideoCatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onImageLoaded(int position, Bitmap bitmap, ImageView imageView) {
        // The tag holds the position the view was last bound to; a bitmap loaded for position 3
        // into a view now tagged 7 is dropped.
        if((imageView.getTag() != null) && (position == (((Integer)imageView.getTag()).intValue()))) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
