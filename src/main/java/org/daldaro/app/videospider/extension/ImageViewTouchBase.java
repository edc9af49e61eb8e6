/*
 * Shows one bitmap through an image matrix built from two parts. baseMatrix fits and centers the
 * bitmap in the view and is rebuilt in drawBitmap on every layout, while suppMatrix holds extra
 * zoom and pan. getImageViewMatrix concatenates the two into displayMatrix, which is what
 * setImageMatrix receives. setImageBitmap records the bitmap in bitmapDisplayed, and the next
 * layout refits it. A back key released while suppMatrix scale is above 1 is consumed and zooms
 * back to 1 about the view center.
 */
package org.daldaro.app.videospider.extension;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

// 手势缩放的基类
abstract class ImageViewTouchBase extends ImageView {
	
	public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // The MATRIX scale type makes the view draw with setImageMatrix; any other scale type
        // would ignore the matrices below.
        setScaleType(ScaleType.MATRIX);
    }
	
	// 初始化matrix
    protected Matrix baseMatrix = new Matrix();
    /**
     * suppMatrix starts as identity, so getScale returns 1 until zoomTo changes it.
     */
    protected Matrix suppMatrix = new Matrix();

    private final Matrix displayMatrix = new Matrix();
    /**
     * Scratch buffer for getScale, reused so that no array is allocated per call.
     */
    private final float[] matrixValues = new float[9];
    private BitmapChangeListener bitmapChangeListener;

    /**
     * Holds the current bitmap, its size and its default matrix, which drawBitmap and center read.
     */
    protected final BitmapDisplay bitmapDisplayed = new BitmapDisplay();

    // 控件宽高
    int viewWidth = -1;
    int viewHeight = -1;

    // 返回键复位时允许的最大缩放比例
    float maxZoom = MAX_ZOOM;

    // 返回键按下时开始跟踪
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // startTracking is needed for isTracking() to be true in onKeyUp, and returning true
            // claims the press.
            event.startTracking();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 返回键抬起时，若图片处于放大状态则恢复原始比例
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled() && getScale() > 1f) {
            zoomTo(1f, getWidth() / 2f, getHeight() / 2f);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 以给定中心点缩放到指定比例，并重新居中
     */
    private void zoomTo(float scale, float centerX, float centerY) {
        if (scale > maxZoom) {
            scale = maxZoom;
        }
        // postScale multiplies, so the ratio is applied: going from scale 2 to 1 gives a
        // deltaScale of 0.5.
        float deltaScale = scale / getScale();
        suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        // center runs after scaling so that zooming out leaves no gap at the edges.
        center();
    }

    /**
     * 图片小于控件时居中，大于控件时消除边缘空白
     */
    private void center() {
        Bitmap bitmap = bitmapDisplayed.getBitmap();
        if (bitmap == null) {
            return;
        }
        Matrix matrix = getImageViewMatrix();
        // Mapping the bitmap bounds through the full matrix gives where the image lands in view
        // coordinates.
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);

        float height = rect.height();
        float width = rect.width();
        float deltaX = 0;
        float deltaY = 0;

        int screenHeight = getHeight();
        // Example: view 800 high, image 600 high with top at 50: deltaY = (800 - 600) / 2 - 50 =
        // 50, which moves the top to 100. A taller image is only shifted enough to remove an empty
        // band at the top or bottom.
        if (height < screenHeight) {
            deltaY = (screenHeight - height) / 2f - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < screenHeight) {
            deltaY = screenHeight - rect.bottom;
        }

        int screenWidth = getWidth();
        // The same rule applies horizontally.
        if (width < screenWidth) {
            deltaX = (screenWidth - width) / 2f - rect.left;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
        } else if (rect.right < screenWidth) {
            deltaX = screenWidth - rect.right;
        }

        // The correction goes into suppMatrix, so the base fit stays untouched.
        suppMatrix.postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    // 设置控件宽高
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = right - left;
        viewHeight = bottom - top;

        // The field is cleared before running, so a runnable that triggers another layout does not
        // run twice.
        if (null != pendingRunnable) {
            Runnable tempRunnable = pendingRunnable;
            pendingRunnable = null;
            tempRunnable.run();
        }

        // 绘制图片
        drawBitmap();
    }

    /**
     * 图片绘制
     */
    private void drawBitmap() {
        // Runs on every layout, so a resize or rotation refits the bitmap from scratch.
        if (null != bitmapDisplayed.getBitmap()) {

            BitmapDisplay result = bitmapDisplayed;
            Matrix matrix = baseMatrix;
            float viewWidth = getWidth();
            float viewHeight = getHeight();
            float bitmapWidth = result.getBitmapWidth();
            float bitmapHeight = result.getBitmapHeight();

            // 复位恢复初始化
            matrix.reset();

            // Example: a 400x300 bitmap in an 800x900 view: widthScale = min(2, 3) = 2 and
            // heightScale = min(3, 3) = 3, so scale is 2, giving 800x600; the offsets 0 and (900 -
            // 600) / 2 = 150 center it. The MAX_ZOOM cap keeps tiny bitmaps from being enlarged
            // beyond 3x.
            float widthScale = Math.min(viewWidth / bitmapWidth, MAX_ZOOM);
            float heightScale = Math.min(viewHeight / bitmapHeight, MAX_ZOOM);
            final float scale = Math.min(widthScale, heightScale);

            // The default matrix is applied first, so scaling and centering act on its output.
            matrix.postConcat(result.getDefaultMatrix());
            matrix.postScale(scale, scale);

            float centerWidth = viewWidth - bitmapWidth * scale;
            float centerHight = viewHeight - bitmapHeight * scale;

            // 居中显示
            matrix.postTranslate(centerWidth / 2, centerHight / 2);

            // 设置矩阵
            setImageMatrix(getImageViewMatrix());
        }
    }

    /**
     * 取得ImageView的矩阵
     * @return matrix imageView的矩阵
     */
    protected Matrix getImageViewMatrix() {
        // 计算矩阵
        displayMatrix.set(baseMatrix);
        // Base comes first and supp second, so zoom and pan act in view space after the fit.
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    private Runnable pendingRunnable = null;
    // 最大缩放
    static final float MAX_ZOOM = 3;
    protected Handler handler = new Handler();

    // 获得缩放比例
    private float getScale() {
        // Reads the x scale from suppMatrix only, so 1 means no extra zoom whatever the base fit
        // is.
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }
    
    // 设置图片
    @Override
    public void setImageBitmap(Bitmap bitmap) {

        // The super call must come first so that getDrawable returns the new bitmap's drawable for
        // dithering.
        super.setImageBitmap(bitmap);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawable.setDither(true);
        }
        Bitmap oldBitmap = bitmapDisplayed.getBitmap();
        // 绑定新图片并初始化矩阵
        bitmapDisplayed.setBitmap(bitmap);
        // Refitting happens only in drawBitmap, which onLayout calls; suppMatrix is not reset
        // here, so any zoom left from the previous bitmap carries over.
        bitmapDisplayed.initMatrix();

        if (oldBitmap != null && oldBitmap != bitmap && bitmapChangeListener != null) {
            // 监听器没有可回调的方法，这里不做处理
        }
    }
}
