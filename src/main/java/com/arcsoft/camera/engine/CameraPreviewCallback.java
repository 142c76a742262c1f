/*
 * Forwards each preview frame to the engine's primary and then secondary listener along with the
 * current preview size, then returns the buffer to the camera and stores it as the engine's latest
 * frame.
 */
package com.arcsoft.camera.engine;

import android.hardware.Camera;

class CameraPreviewCallback
  implements Camera.PreviewCallback
{
  final CameraEngine engine;

  CameraPreviewCallback(CameraEngine em)
  {
    this.engine = em;
  }

  @Override
  public synchronized void onPreviewFrame(byte[] data, Camera camera)
  {
    // Frames that arrive with no device, no listener or a null camera are dropped without their
    // buffer being re-queued.
    if ((this.engine.cameraDevice != null) && ((this.engine.secondaryPreviewCallback != null) || (this.engine.primaryPreviewCallback != null)) && (camera != null))
    {
      Camera.Parameters parameters = camera.getParameters();
      if (parameters != null)
      {
        Camera.Size size = parameters.getPreviewSize();
        if (size != null)
        {
          if (this.engine.primaryPreviewCallback != null)
            this.engine.primaryPreviewCallback.onPreviewFrame(data, size.width, size.height, camera);
          if (this.engine.secondaryPreviewCallback != null)
            this.engine.secondaryPreviewCallback.onPreviewFrame(data, size.width, size.height, camera);
          // Hand the buffer back to the camera and remember the last frame
          camera.addCallbackBuffer(data);
          this.engine.lastPreviewBuffer = data;
          this.engine.lastPreviewCamera = camera;
        }
      }
    }
  }
}
