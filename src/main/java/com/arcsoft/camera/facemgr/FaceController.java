/*
 * Routes face detection results from the camera engine to the processor, the overlay UI and an
 * optional outside listener, and answers face queries. The constructor registers this object as
 * the engine's face callback, so results arrive only through onFaceDetected. The enabled flag
 * gates both the dispatch and the queries. FaceProcessor holds the latest result for hit-testing,
 * FaceUI draws the overlays, and a highlight callback is refreshed on each enabled result.
 */
package com.arcsoft.camera.facemgr;

import android.content.Context;
import android.graphics.Rect;

import com.arcsoft.camera.configmgr.ConfigMgr;
import com.arcsoft.camera.engine.CameraEngine;
import com.arcsoft.camera.engine.def.MFaceResult;
import com.arcsoft.camera.systemmgr.LogUtils;
import com.arcsoft.camera.ui.PreviewLayout;

public class FaceController implements CameraEngine.FaceDetectionCallback
{
	private static final String TAG = "FaceController ";
	private boolean enabled = false;
	private Context context = null;
	
	private CameraEngine cameraEngine = null;
	
	private FaceProcessor faceProcessor = null;
	private FaceUI faceUI = null;
	private HighLightCallback highLightCallback = null;
	private CameraEngine.FaceDetectionCallback faceDetectionCallback = null;
	
	public FaceController(Context context, ConfigMgr configMgr, 
			CameraEngine engine, PreviewLayout previewLayout)
	{
		this.context = context;
		this.cameraEngine = engine;
		cameraEngine.setFaceDetectionCallback(this);
		
		faceProcessor = new FaceProcessor();
		faceUI = new FaceUI(context, previewLayout);
	}
	
	public void enableFaceDetection(boolean enable)
	{
		LogUtils.log(3, TAG + "enableFaceDetection " + enable);
		// While false, incoming results are dropped and both queries return false or null.
		this.enabled = enable;
		cameraEngine.enableFaceDetection(enabled);
		// Runs on enable and on disable, so overlays from earlier results are cleared either way.
		faceUI.hideFaces();

	}
	
	public interface HighLightCallback
	{
		boolean refreshHighLight();
		boolean isHighLightEnabled();
	}
	
	public void release()
	{
		
	}
	
	public synchronized void setHighLightCallback(HighLightCallback cb)
	{
		highLightCallback = cb;
	}
	
	public synchronized void setCallback(CameraEngine.FaceDetectionCallback cb)
	{
		faceDetectionCallback = cb;
	}
	
	/**
	 * Synchronized like setCallback, so replacing the listener waits until the current dispatch
	 * finishes.
	 */
	private synchronized void dispatchFaceResult(MFaceResult result)
	{
		if(faceProcessor != null)
		{
			faceProcessor.updateFaces(result);
		}
		// The processor is updated before the overlays are drawn and the listener is told, so
		// queries from the listener see this result.
		faceUI.showFaces(result, 0);
		
		if(faceDetectionCallback != null)
		{
			faceDetectionCallback.onFaceDetected(result);
		}
	}
	
	@Override
	public void onFaceDetected(MFaceResult faceResult)
	{
		if(enabled)
		{
			dispatchFaceResult(faceResult);
			if(highLightCallback != null)
			{
				highLightCallback.refreshHighLight();
				if(highLightCallback.isHighLightEnabled())
				{
					faceProcessor.getHighLightFaceIndex();
				}
			}
		}
	}
	
	public boolean isFaceDetected()
	{
		if(enabled)
		{
			return faceProcessor.hasFaces();
		}
		
		return false;
	}
	
	/**
	 * Returns the face containing the point, otherwise the largest face, and null when disabled or
	 * no face was found.
	 */
	public Rect getFaceRect(int x, int y)
	{
		return enabled ? faceProcessor.getFaceAt(x,y) : null;
	}
}
