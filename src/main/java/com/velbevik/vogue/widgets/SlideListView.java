/*
 * A ListView whose rows can be dragged sideways to reveal a menu, then released to snap open or
 * back. A down event records the touched row; once a move passes touchSlop horizontally while
 * staying under it vertically, a direction allowed by slideMode starts the slide, and the list
 * gets a synthetic cancel so its own handling stops. While sliding, the row's scroll offset
 * follows the finger. On release onSlideRelease picks open or reset, and the Scroller animates
 * that same touchedChild through computeScroll.
 */
package com.velbevik.vogue.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.Scroller;

import com.velbevik.vogue.utils.PxDpTransformer;

public class SlideListView extends ListView {  
      
    /**
     * SLIDE_RIGHT allows dragging the finger left (positive scroll), SLIDE_LEFT allows dragging it
     * right (negative scroll), and SLIDE_BOTH allows either.
     */
    public static int SLIDE_NONE  = 0;  
    public static int SLIDE_LEFT  = 1;  
    public static int SLIDE_RIGHT = 2;  
    public static int SLIDE_BOTH  = 3;  
  
    private int   slideMode     = SLIDE_NONE;  
    private int   touchedPosition;  
    private View  touchedChild;  
    private int   rightMenuWidth = 0;	// 右边菜单的宽度  
    /**
     * Set to 70 dp in the constructor; it is both the open threshold and the target for a positive
     * scroll.
     */
    private int   leftMenuWidth = 0;	// 左边菜单的宽度
    private int   touchSlop;  
    private int   downX, downY;  
    private boolean isSliding   = false;  
    private boolean isAnimating = false;  
    private Scroller scroller;  
      
    public SlideListView (Context context) {  
        this(context, null);  
    }  
  
    public SlideListView (Context context, AttributeSet attrs) {  
        this(context, attrs, 0);  
    }  
  
    public SlideListView (Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
        scroller  = new Scroller(context);  
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();  
        leftMenuWidth = PxDpTransformer.dipToPx(context, 70);
    }  
      
    /** 
     * 设置滑动模式 
     */  
    public void setSlideMode(int slideMode) {  
        this.slideMode = slideMode;  
    }  
  
    @Override  
    public boolean onTouchEvent (MotionEvent ev) {  
        boolean result     = false;        
        int     mAction    = ev.getAction();        
        int     x          = (int) ev.getX();  
        switch (mAction) {  
        case MotionEvent.ACTION_DOWN:  
        	System.out.println("touch-->down");
            if (slideMode == SLIDE_NONE) {   		
                    result = super.onTouchEvent(ev);  
            } else {  
                // isAnimating stays true after a menu opens, so the next down closes that row
                // instead of starting a gesture; while the scroller is still running otherwise,
                // the down is ignored.
                if (isAnimating) {  
                    resetItem();  
                } else if(scroller.isFinished()){  
                    downX = (int) ev.getX();  
                    downY = (int) ev.getY();  
                    touchedPosition = pointToPosition(downX, downY);            
                    // Touches between rows go to ListView unchanged, and the invalid position
                    // keeps the following moves from sliding.
                    if (touchedPosition == INVALID_POSITION) {  
                        return super.onTouchEvent(ev);  
                    }  
                    // getChildAt counts only on-screen rows, hence the subtraction of the first
                    // visible position.
                    touchedChild = getChildAt(touchedPosition - getFirstVisiblePosition());  
                    result = super.onTouchEvent(ev);  
                }  
            }  
            break;  
  
        case MotionEvent.ACTION_MOVE:         	
        	System.out.println("touch-->move");
            if (!isSliding) {  
                if (touchedPosition != INVALID_POSITION) { 
                    // A slide needs more than touchSlop in x and less than touchSlop in y; with
                    // slop 16, a 20 px across and 5 px down move qualifies.
                    if (  (Math.abs(ev.getX() - downX) > touchSlop) && (Math.abs(ev.getY() - downY) < touchSlop)) {  
                        int deltaX = downX - x;  
                        // allow slide to the left  
                        if (deltaX > 0 && (slideMode == SLIDE_BOTH  
                                        || slideMode == SLIDE_RIGHT)) {  
                            isSliding = true;  
                       // allow slide to the right  
                        } else if (deltaX < 0 && (slideMode == SLIDE_BOTH  
                                || slideMode == SLIDE_LEFT)) {  
                            isSliding = true;  
                        } else {  
                            isSliding = false;  
                        }  
                  
                        // A copy turned into ACTION_CANCEL, keeping the pointer index bits, stops
                        // ListView's own press and scroll tracking; the copy must be recycled
                        // after use.
                        MotionEvent ev_cancel = MotionEvent.obtain(ev);  
                        ev_cancel.setAction(  
                            (ev.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT)|  
                             MotionEvent.ACTION_CANCEL);  
                        onTouchEvent(ev_cancel);  
                        ev_cancel.recycle();  
                    }  
                }  
            }      
              
            if (isSliding) {  
                requestDisallowInterceptTouchEvent(true);  
                // deltaX = downX - x, so a 40 px drag to the right gives -40, and scrollTo(-40, 0)
                // moves the row content right.
                int deltaX = downX - x;  
                // allow slide to the right  
                if (deltaX < 0 && (slideMode == SLIDE_BOTH  
                        || slideMode == SLIDE_LEFT)) {  
                    touchedChild.scrollTo(deltaX, 0);  
              
                // allow slide to the left  
                } else if (deltaX > 0 && (slideMode == SLIDE_BOTH  
                        || slideMode == SLIDE_RIGHT)) {  
                    touchedChild.scrollTo(deltaX, 0);  
                } else {  
                    touchedChild.scrollTo(0, 0);  
                }  
                // Consuming the move keeps ListView from scrolling vertically during a slide.
                return true;  
            }  
            // not sliding: falls through to the up handling
  
        case MotionEvent.ACTION_UP:  
        	System.out.println("touch-->up");
            // Only a real slide ends in a snap; either way the event then reaches ListView through
            // the default case.
            if (isSliding) {  
                isSliding = false;  
                onSlideRelease();  
            }  
  
        default:  
            result = super.onTouchEvent(ev);  
            break;  
        }          
        return result;  
    }  
  
    /**
     * A positive scroll opens the left menu only past half of leftMenuWidth (70 dp at 3x density
     * is 210 px, so 105 px); a negative scroll is compared with half of rightMenuWidth; anything
     * else resets.
     */
    private void onSlideRelease() {  
        if (slideMode == SLIDE_NONE) {  
            return;  
        }  
          
        // open left menu  
        if (touchedChild.getScrollX() > 0  
           && (slideMode == SLIDE_BOTH  
               || slideMode == SLIDE_RIGHT)) {  
            if (touchedChild.getScrollX() >= (leftMenuWidth / 2)){  
                openLeftMenu();  
            } else {  
                resetItem();  
            }  
          
        // open right menu  
        } else if (touchedChild.getScrollX() < 0  
                   && (slideMode == SLIDE_BOTH  
                       || slideMode == SLIDE_LEFT)) {  
            if (touchedChild.getScrollX() <= (-rightMenuWidth / 2)) {  
                openRightMenu();  
            } else {  
                resetItem();  
            }  
        } else {  
            resetItem();  
        }   
    }  
  
    private void openRightMenu() {  
        isAnimating = true;  
        // Distance from the current offset to -rightMenuWidth; the duration in ms equals the pixel
        // distance.
        int distance = rightMenuWidth + touchedChild.getScrollX();  
        scroller.startScroll(touchedChild.getScrollX(), 0, -distance, 0, Math.abs(distance));  
        postInvalidate();  
    }  
  
    private void openLeftMenu() {  
        isAnimating = true;  
        // Distance to leftMenuWidth, e.g. from 150 to 210 px is 60 px, animated over 60 ms.
        int distance = leftMenuWidth - touchedChild.getScrollX();  
        scroller.startScroll(touchedChild.getScrollX(), 0, distance, 0, Math.abs(distance));  
        postInvalidate();  
    }  
      
    /** 
     * reset menu item
     */  
    public void resetItem() {  
        // Clears isAnimating before scrolling back to 0, so the next down starts a fresh gesture;
        // touchedChild must have been set by an earlier down.
        isAnimating = false;  
        scroller.startScroll(touchedChild.getScrollX(), 0, -touchedChild.getScrollX(), 0, Math.abs(touchedChild.getScrollX()));  
        postInvalidate();  
    }  
      
  
    @Override  
    public void computeScroll() {  
        // Each frame moves touchedChild to the scroller's position and asks for another frame
        // until the scroller finishes.
        if (scroller.computeScrollOffset()) {  
            touchedChild.scrollTo(scroller.getCurrX(), scroller.getCurrY());  
            postInvalidate();  
        }  
    }  
      
    /** 
     * 关闭可点击 item 
     */  
    public void close() {  
        // Same as resetItem, so it also needs a previously touched row.
        resetItem();            
    }  
  
}
