/*
 * Draws rectangles over detected faces in the preview. A fixed pool of MAX_FACES view pairs is
 * created once and added to the preview layout: a drawable-backed view and a tinted ImageView.
 * showFaces sizes and centres one pair per detected face and hides the rest. hideFaces hides every
 * pair.
 */
package com.arcsoft.camera.facemgr;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.arcsoft.camera.engine.def.MFaceResult;
import com.arcsoft.camera.ui.PreviewLayout;
import com.arcsoft.camera365.R;

public class FaceUI 
{
	private static final int MAX_FACES=10;
	private ImageView frameView;
	private ImageView[] frameViews = new ImageView[MAX_FACES];
	private View[] faceViews = null;
	private Context context = null;
	private PreviewLayout previewLayout = null;
	
	FaceUI(Context context, PreviewLayout previewLayout)
	{
		this.context = context;
		this.previewLayout = previewLayout;
		initViews();
	}
	
	void showFaces(MFaceResult face, int displayOrientation)
	{
		if(null == face)
		{
			hideFaces();
			return;
		}
		
		for(int idx = 0; idx < face.faceCount; ++idx)
		{
			// Grows each box by 10% with a 120-pixel minimum, e.g. a 100x200 face gives 110 -> 120
			// wide and 220 high.
			int w = (int) (face.faceRects[idx].width() * 1.1F);
			int h = (int) (face.faceRects[idx].height() * 1.1F);
			
			if(w < 120)
			{
				w = 120;
			}
			
            
			if(h < 120)
			{
			  h = 120;
			}
			
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
			// Margins centre the enlarged box on the face centre: centreX 300 and width 120 give
			// leftMargin 240.
			lp.leftMargin = face.faceRects[idx].centerX() - w / 2;
			lp.topMargin = face.faceRects[idx].centerY() - h / 2;
			
			faceViews[idx].setLayoutParams(lp);
			faceViews[idx].setVisibility(View.VISIBLE);
			frameViews[idx].setVisibility(View.VISIBLE);
			frameViews[idx].setLayoutParams(lp);
		}
		
		// Hides slots past faceCount so overlays from an earlier frame with more faces don't
		// linger.
		for(int k = face.faceCount; k<MAX_FACES; k++)
		{
			faceViews[k].setVisibility(View.INVISIBLE);
			frameViews[k].setVisibility(View.INVISIBLE);
		}
	}
	
	void hideFaces()
	{
		for(int idx = 0; idx < MAX_FACES; ++idx)
		{
			faceViews[idx].setVisibility(View.INVISIBLE);
			frameViews[idx].setVisibility(View.INVISIBLE);
		}
	}
	
	private void initViews()
	{
		faceViews = new View[MAX_FACES];
		for(int idx = 0; idx < MAX_FACES; ++idx)
		{
			faceViews[idx] = new View(context);
			faceViews[idx].setBackgroundResource(R.drawable.camera_face_follow);
			faceViews[idx].setVisibility(View.INVISIBLE);
		
			frameView=new ImageView(context);
			frameViews[idx] = frameView;
		// Sets an ARGB colour with partial alpha, so the preview shows through.
		frameView.setBackgroundColor(0x50FFFFFF);
			frameView.setVisibility(View.INVISIBLE);
			// Adds the face view before its frame, so the frame is drawn on top of it.
			previewLayout.addView(faceViews[idx]);
			previewLayout.addView(frameView);
		}
	}
}
