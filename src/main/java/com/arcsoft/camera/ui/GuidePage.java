/*
 * A guide overlay built from a screenshot shade view near the right edge and a full-size GuideBg
 * that darkens everything except the shade's rectangle. Both start invisible; showGuide reveals
 * them only while the global ArcGlobalDef.guidePending flag is set, clearing it so the guide
 * appears once per setting, and hideGuide hides both. Touches on the darkened layer go to a
 * GuideTouchListener given this page.
 */
package com.arcsoft.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.arcsoft.camera.systemmgr.ScaleUtils;
import com.arcsoft.camera365.ArcGlobalDef;
import com.arcsoft.camera365.R;

public class GuidePage extends RelativeLayout
{
	private Context context;
	private View    shadeView;
	private GuideBg guideBg;
	
	
	public GuidePage(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		initViews(context);
	}


	public GuidePage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		initViews(context);
	}


	public GuidePage(Context context)
	{
		super(context);
		
		initViews(context);
	}

	
	private void initViews(Context context)
	{
		this.context    = context;
		
		shadeView       = new View(this.context);
		shadeView.setVisibility(View.INVISIBLE);
		shadeView.setBackgroundResource(R.drawable.camera_shade_screenshot);
		
		LayoutParams lp = new LayoutParams(ScaleUtils.scaleSize(720), ScaleUtils.scaleSize(476));
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.rightMargin  = ScaleUtils.scaleSize(10);
		addView(shadeView, lp);
		
		// GuideBg is added after shadeView so it draws on top, and both share this parent's
		// coordinates, which lets GuideBg clip with the shade's left, top, right and bottom
		// directly.
		guideBg = new GuideBg(this.context, shadeView);
		guideBg.setVisibility(View.INVISIBLE);
		LayoutParams lp2 = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		addView(guideBg, lp2);
		
		guideBg.setOnTouchListener(new GuideTouchListener(this));
	}
	
	
	public void showGuide()
	{
		if (ArcGlobalDef.guidePending)
		{
			ArcGlobalDef.guidePending = false;
			shadeView.setVisibility(View.VISIBLE);
			
			guideBg.setVisibility(View.VISIBLE);
		}
	}
	
	
	public void hideGuide()
	{
		guideBg.setVisibility(View.INVISIBLE);
		shadeView.setVisibility(View.INVISIBLE);
	}
	
	
	/**
	 * Reports only the overlay's own visibility, unlike View.isShown, which also checks ancestors.
	 */
	@Override
	public boolean isShown()
	{
		return guideBg.getVisibility() == View.VISIBLE;
	}
	
	
	public static class GuideBg extends View
	{
		private View  anchorView;
	    private Paint paint;
		
		
		public GuideBg(Context context, View anchor)
		{
			super(context);
			
			// Clipping with Region.Op.DIFFERENCE is not supported on hardware-accelerated canvases
			// of older API levels, so software rendering is forced.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			
		    anchorView = anchor;
	    	
	        paint = new Paint();
	        // Alpha 0xCD (205 of 255) gives black at about 80% opacity.
	        paint.setColor(0xCD000000);
	    }
		
		
	    @Override
	    public void onDraw(Canvas canvas)
	    {
	    	super.onDraw(canvas);
	    	
	    	canvas.save();
	    	
	    	// While the shade is visible, the fill below covers the whole view except the shade's
	    	// rectangle; with the shade hidden, the whole view is darkened.
	    	if (anchorView.getVisibility() == View.VISIBLE)
	    		canvas.clipRect(anchorView.getLeft(), anchorView.getTop(), 
	    				anchorView.getRight(), anchorView.getBottom(),
	    				Region.Op.DIFFERENCE);
	    	
	    	canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
	    	
	    	canvas.restore();
	    }
	}
}
