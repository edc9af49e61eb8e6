/*
 * Receives the bitmap posted by a BitmapLoadTask on the thread that created this handler. It
 * either passes the bitmap, with the list position and view, to the loader's callback, or sets it
 * directly on the view.
 */
package org.daldaro.app.videospider.extension;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ImageLoadHandler extends Handler {
    private final ImageView imageView;
    final ImageLoader imageLoader ;
    private final String url;
    private final int position;

    ImageLoadHandler(ImageLoader imageLoader, int position, String url, ImageView imageView) {
        super();
        this.imageLoader = imageLoader;
        this.position = position;
        this.url = url;
        this.imageView = imageView;
    }

    public final void handleMessage(Message msg) {    
        Bitmap bitmap = (Bitmap) msg.obj;
        // callback is read when the message arrives, so a callback set after display was called
        // still takes effect.
        if (imageLoader.callback != null) {
        	imageLoader.callback.onImageLoaded(position, bitmap, imageView);           
        } else {
        	imageView.setImageBitmap(bitmap);
        }
    }
}
