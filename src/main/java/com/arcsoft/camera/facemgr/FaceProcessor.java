/*
 * Keeps the latest detection result and answers point queries against it. updateFaces caches the
 * largest face as a fallback. getFaceAt returns a copy of the face under a point, or else that
 * fallback. Whichever face is chosen, its index is recorded as the highlight index.
 */
package com.arcsoft.camera.facemgr;

import android.graphics.Rect;

import com.arcsoft.camera.engine.def.MFaceResult;
import com.arcsoft.camera.systemmgr.MathUtils;

public class FaceProcessor 
{
	private int largestFaceIndex = -1;
	
	private int highLightFaceIndex = -1;
	
	private Rect defaultFace = new Rect();
	private Rect currentFace = new Rect();
	private MFaceResult result = null;
	
	public synchronized void updateFaces(MFaceResult faceResult)
	{
		result = faceResult;
		// Clearing the default makes getDefaultFace return null and sets the highlight index to -1
		// when nothing was detected.
		if(null == faceResult || faceResult.faceCount  == 0)
		{
			defaultFace.setEmpty();
			largestFaceIndex = -1;
		}
		else
		{
			defaultFace.set(findLargestFace(faceResult));
		}
	}
	
	public synchronized Rect getFaceAt(int x, int y)
	{
		Rect face = findFaceAt(x, y);
		return face == null ? getDefaultFace() : face;
	}
	
	public synchronized int getHighLightFaceIndex()
	{
		return highLightFaceIndex;
	}
	
	public synchronized boolean hasFaces()
	{
		return null != result && result.faceCount != 0;
	}
	
	/**
	 * Compares width only, and a strict greater-than keeps the earlier face on ties: widths 80,
	 * 120, 120 give index 1. If every width is 0, index 0 is chosen.
	 */
	private Rect findLargestFace(MFaceResult result)
	{
		int maxSize = 0;
		int maxIndex = 0;
		for(int index=0; index < result.faceCount; ++index)
		{
			int curSize = result.faceRects[index].width();
			if(curSize > maxSize)
			{
				maxSize = curSize;
				maxIndex = index;
			}
		}
		largestFaceIndex = maxIndex;
		return result.faceRects[maxIndex];
	}
	
	private Rect findFaceAt(int x, int y)
	{
		if(null != result && result.faceCount != 0)
		{
			// Scans in result order, so overlapping faces resolve to the lowest index containing
			// the point.
			for(int index = 0; index < result.faceCount;++index)
			{
				if(MathUtils.isPointInRect(result.faceRects[index], x, y))
				{
					highLightFaceIndex = index;
					currentFace.set(result.faceRects[index]);
					// Returns a copy so callers can't alter the internal currentFace.
					return new Rect(currentFace);
				}
			}			
		}
		
		return null;
	}
	
	// Falls back to the largest detected face.
	private Rect getDefaultFace()
	{
		highLightFaceIndex = largestFaceIndex;
		currentFace.set(defaultFace);
		return currentFace.isEmpty() ? null : new Rect(currentFace);
	}
}
