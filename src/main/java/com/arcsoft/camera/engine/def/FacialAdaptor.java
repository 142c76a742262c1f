/*
 * Runs native face detection on preview frames and converts the found rectangles to display
 * coordinates before posting them through the adaptor callback. start creates a detector handle
 * once and registers this object as a preview listener. stop unregisters it and then frees the
 * handle while holding the same lock that onPreviewFrame uses, so a frame already in progress
 * finishes first and later frames see 0. Each face is mirrored if requested, rotated when the
 * display is portrait, scaled to the display and squared.
 */
package com.arcsoft.camera.engine.def;

import android.graphics.Rect;
import android.hardware.Camera;

import com.arcsoft.camera.engine.CameraEngine;
import com.arcsoft.camera.facial.FaceDetect;
import com.arcsoft.camera.ui.UIGlobalDef;

public class FacialAdaptor
  implements CameraEngine.PreviewCallback
{
  private IFacialAdaptorCallback callback = null;
  private int faceHandle = 0;
  private int mirror = 0;

  public FacialAdaptor(MAreaMatrix areamatrix, IFacialAdaptorCallback adaptorcallback)
  {
    this.callback = adaptorcallback;
  }

  public void setMirror(Camera camera, int mirrorFlip)
  {
    this.mirror = mirrorFlip;
  }

  public void start()
  {
    // A second start does nothing while a handle is held.
    if (this.faceHandle == 0)
    {
      this.faceHandle = FaceDetect.FD_Create();
      this.callback.setPreviewCallback(true, this);
    }
  }

  public void stop()
  {
    if (this.faceHandle != 0)
    {
      this.callback.setPreviewCallback(false, null);
      synchronized (this)
      {
        FaceDetect.FD_Destroy(this.faceHandle);
        this.faceHandle = 0;
      }
    }
  }

  private void processFaces(MFaceResult mfaceresult, int camerawidth, int cameraheight)
  {
    // Leaves the result untouched when it is null or empty, or when it has fewer rectangles than
    // faceCount.
    if ((mfaceresult == null) || (mfaceresult.faceRects == null) || (mfaceresult.faceCount == 0) || (mfaceresult.faceRects.length < mfaceresult.faceCount))
      return;
    boolean ismirror = this.mirror != 0;
    for (int i = 0; i < mfaceresult.faceCount; i++)
    {
      if (mfaceresult.faceRects[i] == null)
        continue;
      // Flip horizontally within the camera frame
      if (ismirror)
      {
        // Example: width 640 with left 100 and right 200 becomes left 440 and right 540.
        int temp = mfaceresult.faceRects[i].left;
        mfaceresult.faceRects[i].left = (camerawidth - mfaceresult.faceRects[i].right);
        mfaceresult.faceRects[i].right = (camerawidth - temp);
      }
      int areawidth = UIGlobalDef.displaySize.width;
      // On a portrait display the rect is rotated, and the display height becomes the target width
      // for scaling.
      if (UIGlobalDef.displaySize.width < UIGlobalDef.displaySize.height)
      {
        rotateRect(mfaceresult.faceRects[i], camerawidth, cameraheight);
        areawidth = UIGlobalDef.displaySize.height;
      }
      scaleRect(mfaceresult.faceRects[i], areawidth, camerawidth);
      squareRect(mfaceresult.faceRects[i]);
    }
  }

  // Rotates the rect by 90 degrees inside a frame of the given height
  private void rotateRect(Rect rect, int dstWidth, int dstHeight)
  {
    if (rect != null)
    {
      int oldLeft = rect.left;
      int oldRight = rect.right;
      int oldTop = rect.top;
      // Example with dstHeight 480: (left 100, top 50, right 200, bottom 150) becomes (330, 100,
      // 430, 200).
      rect.left = (dstHeight - rect.bottom);
      rect.top = oldLeft;
      rect.right = (dstHeight - oldTop);
      rect.bottom = oldRight;
    }
  }

  private void scaleRect(Rect rect, int dstWidth, int srcWidth)
  {
    if (rect != null)
    {
      // Scales every side by dstWidth/srcWidth, multiplying first to keep integer precision; going
      // from 640 to 1920 triples each coordinate. srcWidth must be nonzero.
      int left = rect.left * dstWidth / srcWidth;
      int right = rect.right * dstWidth / srcWidth;
      int top = rect.top * dstWidth / srcWidth;
      int bottom = rect.bottom * dstWidth / srcWidth;
      rect.left = left;
      rect.right = right;
      rect.top = top;
      rect.bottom = bottom;
    }
  }

  // Makes the rect square on its longer side and keeps it inside the display area
  private void squareRect(Rect rect)
  {
    if (rect != null)
    {
      int side;
      if (rect.width() >= rect.height())
        side = rect.width();
      else
        side = rect.height();
      int left = clampCoord(rect.left, side, UIGlobalDef.displaySize.width);
      int top = clampCoord(rect.top, side, UIGlobalDef.displaySize.height);
      rect.left = left;
      rect.top = top;
      rect.right = (side + left);
      rect.bottom = (side + top);
    }
  }

  private int clampCoord(int lt, int w, int maxValue)
  {
    int clamped = lt;
    // Example: lt 900, w 200 and max 1000 give 800; a side wider than maxValue gives a negative
    // value, which ends at 0.
    if (lt + w > maxValue)
      clamped = maxValue - w;
    if (clamped < 0)
      clamped = 0;
    return clamped;
  }

  @Override
  public synchronized void onPreviewFrame(byte[] data, int width, int height, Camera camera)
  {
    if (this.faceHandle != 0)
    {
      MFaceResult result = FaceDetect.FD_Process(this.faceHandle, data, width, height);
      processFaces(result, width, height);
      // The message is posted even when processFaces returned early, so data may be null or left
      // unadjusted.
      this.callback.onMessage(117833984, result, 0);
    }
  }

  public static abstract interface IFacialAdaptorCallback
  {
    public abstract int onMessage(int messageId, Object data, int arg);

    public abstract int setPreviewCallback(boolean enable, CameraEngine.PreviewCallback previewcallback);
  }
}
