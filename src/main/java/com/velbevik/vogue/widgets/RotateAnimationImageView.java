/*
 * Draws the view's drawable spinning about the centre of the area inside the padding while
 * animation is on, and otherwise falls back to normal ImageView drawing. Each onDraw advances the
 * angle by 4 degrees and calls invalidate, so frames keep coming as long as the drawable has
 * non-zero bounds.
 */
package com.velbevik.vogue.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可旋转的图像，要求需要动画时，直接绘制图像。不需要动画时，使用原图像
 */
public class RotateAnimationImageView extends ImageView {
    
    private boolean needAnimation = true;
    
    private int rotateAngle = 0;
    
    public RotateAnimationImageView(Context context) {
        super(context);
    }

    public RotateAnimationImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RotateAnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        if (needAnimation) {
            drawRotatingDrawable(canvas);
        } else {
            super.onDraw(canvas);
        }
    }
    
    public void setNeedAnimation(boolean needAnimation) {
        // Resetting the angle means the next spin restarts from upright whichever way the flag is
        // switched.
        this.rotateAngle = 0;
        this.needAnimation = needAnimation;
    }
    
    private void drawRotatingDrawable(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (null != drawable) {
            Rect bounds = drawable.getBounds();
            int intrinsicWidth = bounds.right - bounds.left;
            int intrinsicHeight = bounds.bottom - bounds.top;
            if (0 != intrinsicWidth && 0 != intrinsicHeight) {
                int paddingLeft = getPaddingLeft();
                int paddingTop = getPaddingTop();
                int paddingRight = getPaddingRight();
                int paddingBottom = getPaddingBottom();
                
                int availableWidth = getWidth() - paddingLeft - paddingRight;
                int availableHeight = getHeight() - paddingTop - paddingBottom;
                
                // The counter grows without bound; only the modulo below keeps the canvas angle in
                // 0..359, e.g. 364 is drawn as 4.
                rotateAngle = (rotateAngle + 4);
                
                // The origin moves to the centre of the padded area, which becomes the rotation
                // pivot; e.g. width 200 with padding 10 on each side gives x = 10 + 180 / 2 = 100.
                canvas.translate(paddingLeft + availableWidth / 2, paddingTop + availableHeight / 2);
                canvas.rotate(rotateAngle % 360);
                // Shifting back by half the bounds size puts the drawable's centre on the pivot;
                // 100x60 bounds shift by (-50, -30).
                canvas.translate(-intrinsicWidth / 2, -intrinsicHeight / 2);
                drawable.draw(canvas);
                
                invalidate();
            }
        }
    }
}
