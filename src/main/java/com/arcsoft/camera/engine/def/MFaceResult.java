/*
 * Holds one detection result; FacialAdaptor reads faceCount and faceRects and rewrites those
 * rectangles in place.
 */
package com.arcsoft.camera.engine.def;

import android.graphics.Rect;

public class MFaceResult
{
  public int faceCount = 0;
  public int flags = 0;
  public Rect[] faceRects = null;
  public Rect[] auxRects = null;
  public int[] faceOrients = null;
  public int[] faceScores = null;
  public int[] faceIds = null;
  public int[] faceAngles = null;
}
