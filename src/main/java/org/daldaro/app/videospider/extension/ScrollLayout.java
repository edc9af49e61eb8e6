/*
 * Lays its children side by side, each as wide as the view, and pages between them horizontally.
 * onInterceptTouchEvent takes over a gesture once horizontal travel passes the touch slop while
 * vertical drift stays under 27 px. onTouchEvent then drags the content with scrollBy and, on
 * release, picks the target screen by fling velocity or by which screen lies under the view
 * center. snapToScreen animates there with a Scroller that computeScroll advances frame by frame,
 * updates currentScreen and notifies the OnScreenChangeListener.
 */
package org.daldaro.app.videospider.extension;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ScrollLayout extends ViewGroup {
    private Scroller scroller;
    private int currentScreen = 0;
    private float lastMotionX;
    private float lastMotionY;
    private int touchState = 0;
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
    /**
     * Marks that the current drag has already scrolled, in either direction; after that, the edge
     * checks in onTouchEvent no longer block movement.
     */
    private static final int SCROLL_RIGHT = 2;
    private int scrollDirection = 0;
    private OnScreenChangeListener onScreenChangeListener;
    private int initialScreen = 0;
    private int touchSlop;
    private boolean touchEnabled = true;
	private VelocityTracker velocityTracker;

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        currentScreen = initialScreen;
        // touchSlop is the platform's minimum travel in pixels before a move counts as a drag.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // GONE children are skipped and take no horizontal slot.
        int childLeft = 0;
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View childView = getChildAt(i);

            if (childView.getVisibility() != View.GONE) {
                final int childWidth = childView.getMeasuredWidth();
                childView.layout(childLeft, 0, childLeft + childWidth, childView.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Children receive the parent's exact specs, so each screen is exactly the layout's size;
        // any mode other than EXACTLY throws.
        if (widthMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
        }

        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
        }

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
        // Keeps the current screen in view when the width changes: screen 2 at width 480 scrolls
        // to 960.
        scrollTo(currentScreen * width, 0);
    }

    public void computeScroll() {
        // computeScrollOffset returns true while the animation runs; postInvalidate schedules the
        // next frame, which calls computeScroll again.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    // 手指作用
    public boolean onTouchEvent(MotionEvent event) {
    	// With touch disabled the event is still consumed, since true is returned either way.
    	if (touchEnabled){
	        if (velocityTracker == null) {
	        	velocityTracker = VelocityTracker.obtain();
	        }
	        velocityTracker.addMovement(event);
	        
	        final int action = event.getAction();
	        final float x = event.getX();
	        final float y = event.getY();
	
	        switch (action) {
	        case MotionEvent.ACTION_DOWN:
	            // Stops a running snap so that it no longer moves the content under the finger.
	            if (!scroller.isFinished()) {
	                scroller.abortAnimation();
	            }
	            lastMotionX = x;
	            lastMotionY = y;
	            break;
	            
	        case MotionEvent.ACTION_MOVE:
	            // deltaX is positive when the finger moves left, which scrolls toward the next
	            // screen.
	            int deltaX = (int) (lastMotionX - x);
	            float deltaY = lastMotionY - y;
	
	            lastMotionX = x;
	            lastMotionY = y;
	            
	            // Example: on screen 0, a first move of 5 px to the right gives deltaX -5 and is
	            // ignored. A first move to the left sets SCROLL_RIGHT, and after that moves in
	            // either direction scroll, even past the first screen's edge.
	            if (!((currentScreen <= 0 && deltaX <= 0 && scrollDirection != SCROLL_RIGHT) || (currentScreen >= getChildCount() - 1 
	                    && deltaX >= 0 && scrollDirection != SCROLL_RIGHT))) {
	                scrollDirection = SCROLL_RIGHT;
	                scrollBy(deltaX, 0);
	            }
	            break;
	            
	        case MotionEvent.ACTION_UP:
	        	scrollDirection = 0;
	        	
	        	// A unit of 1000 gives pixels per second; above 600 px/s rightward goes back one
	        	// screen, and below -600 goes forward one.
	        	velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();
                if (velocityX > 600 && currentScreen > 0) {
                	snapToScreen(currentScreen - 1);
                } else if (velocityX < -600 && currentScreen < getChildCount() - 1) {
                	snapToScreen(currentScreen + 1);
                } else {
                	// Without a fling, the screen under the view center wins: at width 480 and
                	// scrollX 700, (700 + 240) / 480 = 1.
                	final int dx = getScrollX() + getWidth() / 2;
                	final int width = getWidth();
                	snapToScreen(dx / width);
                }
                if (velocityTracker != null) {
                	velocityTracker.recycle();
                	velocityTracker = null;
                }
                touchState = TOUCH_STATE_REST;
                break;
                
            case MotionEvent.ACTION_CANCEL:
            	// A cancelled drag settles on the nearest screen and drops its samples.
            	scrollDirection = 0;
            	snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
            	velocityTracker.recycle();
            	velocityTracker = null;
            	touchState = TOUCH_STATE_REST;
            	break;
	        }	
    	}
    	return true;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Once scrolling has started, every later move is taken from the children without further
        // checks.
        if (action == MotionEvent.ACTION_MOVE && touchState != TOUCH_STATE_REST) {
            return true;
        }

        final float x = ev.getX();
        final float y = ev.getY();

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            lastMotionX = x;
            lastMotionY = y;
            // A touch that lands during a snap animation is intercepted at once, so the children
            // do not receive it.
            touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
            break;

        case MotionEvent.ACTION_MOVE:
            final int xDiff = (int) Math.abs(lastMotionX - x);
            final int yDiff = (int) Math.abs(lastMotionY - y);

            // Example: with a slop of 16, a move of 20 px across and 10 down starts paging; 30
            // down leaves the gesture to the children.
            if (xDiff > touchSlop && yDiff < 27) {
                touchState = TOUCH_STATE_SCROLLING;
            }
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            touchState = TOUCH_STATE_REST;
            break;
        }

        return touchState != TOUCH_STATE_REST;
    }

    public final void snapToScreen(int whichScreen) {
        // Clamps into 0 to childCount - 1; with no children this gives max(0, -1) = 0.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        // If the view is already exactly in place, nothing happens, not even a listener call.
        if (getScrollX() != (whichScreen * getWidth())) {

            final int delta = whichScreen * getWidth() - getScrollX();
            // The duration in ms equals the distance in pixels, so 240 px takes 240 ms.
            scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
            // currentScreen changes when the animation starts, not when it ends.
            currentScreen = whichScreen;
            invalidate();
            if (onScreenChangeListener != null) {
                onScreenChangeListener.onScreenChanged();
            }
        }
    }

    public final void snapToFirst() {
        // Always 0, since min(0, n - 1) is at most 0 and max clamps it to 0; the jump is
        // immediate, without animation, and the listener is notified even when already on the
        // first screen.
        int firstPage = Math.max(0, Math.min(0, getChildCount() - 1));
        currentScreen = firstPage;
        int deltaX = firstPage * getWidth();
        scrollTo(deltaX, 0);
        if (onScreenChangeListener != null) {
            onScreenChangeListener.onScreenChanged();
        }
    }

    public final void setOnScreenChangeListener(OnScreenChangeListener listener) {
        onScreenChangeListener = listener;
    }

    public final int getCurrentScreen() {
        return currentScreen;
    }
}
