/*
 * Hosts the camera preview SurfaceView, which fills this layout, with the caller's
 * SurfaceHolder.Callback attached at construction so surface lifecycle events go straight to it.
 * showMasks lays two opaque dark bars of a given height over the top and bottom edges and
 * hideMasks removes them; the masksShown flag keeps repeated showMasks calls from adding
 * duplicates.
 */
package com.arcsoft.camera.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

//===================================================================
// Description: Display camera preview
// Functions: init surface, show/hide the top and bottom mask, 
//===================================================================
public class PreviewLayout extends RelativeLayout {
	private Context context; 
    private SurfaceView surfaceView = null; 
    private View topMask; 
    private View bottomMask; 
	private boolean masksShown = false;
	
	public PreviewLayout(Context context, SurfaceHolder.Callback _surfaceHolderCallback) {
		super(context);
		
		initSurface(context, _surfaceHolderCallback); 
	}
	
	private void initSurface(
			Context context, 
	        SurfaceHolder.Callback _surfaceHolderCallback) {
		this.context   = context; 
		    
        surfaceView = new SurfaceView(this.context);
        final SurfaceHolder surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(_surfaceHolderCallback);
        // Requests a 16-bit RGB_565 surface; push buffers is the type older platforms need for
        // camera preview and is ignored on newer ones.
        surfaceHolder.setFormat(PixelFormat.RGB_565);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        LayoutParams lp0 = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        addView(surfaceView, lp0);
	}
	
	/**
	 * previewMaskHeight is in pixels; e.g. 100 on a 1280-pixel-tall layout leaves the middle 1080
	 * pixels of preview uncovered. The masks are added after the surface, so they come later in
	 * child order.
	 */
	public void showMasks(Context context, int previewMaskHeight) {
		if(!masksShown)
		{
			masksShown = true; 
			topMask = new View(context);
			topMask.setBackgroundColor(0xFF1A1A1A);
			LayoutParams topLp = new LayoutParams(LayoutParams.MATCH_PARENT, previewMaskHeight); 
			addView(topMask, topLp); 
			
			bottomMask = new View(context);
			bottomMask.setBackgroundColor(0xFF1A1A1A);
			LayoutParams bottomLp = new LayoutParams(LayoutParams.MATCH_PARENT, previewMaskHeight); 
			bottomLp.addRule(ALIGN_PARENT_BOTTOM);
			addView(bottomMask, bottomLp); 
		}
	}
	
	/**
	 * Resets the flag so the next showMasks call builds fresh views.
	 */
	public void hideMasks(){
		masksShown = false; 
		
		removeView(topMask); 
		removeView(bottomMask); 
	}
	
	public SurfaceView getSurfaceView() {
		return surfaceView;
	}
}
