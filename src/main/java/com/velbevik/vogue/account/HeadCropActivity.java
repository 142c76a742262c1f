/*
 * Lets the user crop a picture for a profile image. onCreate reads the file name, crop ratio and
 * camera flag from the intent, then decodes the file within Common's maximum size. It turns the
 * picture upright by its EXIF orientation and hands it to the zoomable clip view. The work area is
 * made as tall as the screen width times the ratio. The cancel and clip buttons get their own
 * listeners. saveCroppedFile writes croppedBitmap as a JPEG and leaves its path in savedPath, and
 * onDestroy recycles both bitmaps.
 */
package com.velbevik.vogue.account;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.velbevik.vogue.BaseActivity;
import com.velbevik.vogue.Common;
import com.velbevik.vogue.R;
import com.velbevik.vogue.utils.BitmapUtils;
import com.velbevik.vogue.widgets.ClipZoomImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 剪裁用户头像
 */
@SuppressWarnings("deprecation")
public class HeadCropActivity extends BaseActivity 
{

	/**
	 * 要剪裁的图片文件名
	 */
	private String fileName;
	
	/**
	 * 要剪裁的原始图片
	 */
	private Bitmap sourceBitmap;
	
	/**
	 * This is the crop result, which saveCroppedFile writes and onDestroy recycles.
	 */
	Bitmap croppedBitmap;
	
	/**
	 * 剪裁比例（长:宽）
	 */
	private double cropScale = 1.0;
	
	/**
	 * 图片来源是否从相机过来
	 */
	boolean fromCamera = false;
	
	private View workSpaceView;	
	
	ClipZoomImageView clipImageView;
	
	String savedPath;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.head_crop_activity);
		
		fileName = getIntent().getStringExtra("extra_file_name");
		// The default ratio of 1 makes the work area square.
		cropScale = getIntent().getDoubleExtra("extra_crop_scale", 1);
		fromCamera = getIntent().getBooleanExtra("extra_is_from_camera", false);
		
		// Decoding does not apply the file's EXIF orientation, so the angle is read separately and
		// applied here.
		sourceBitmap = rotateBitmap(BitmapUtils.decodeBitmap(fileName, Common.maxImageWidth, Common.maxImageHeight), readExifRotation(fileName));
		
		initViews();
	}
	
	private void initViews()
	{	
		workSpaceView = findViewById(R.id.work_space);
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) workSpaceView.getLayoutParams();
		WindowManager wm = this.getWindowManager();
		// Example: a display 1080 pixels wide with a ratio of 1.5 gives a work area 1620 pixels
		// high.
		params.height = (int) (wm.getDefaultDisplay().getWidth() * cropScale);
		clipImageView = (ClipZoomImageView) findViewById(R.id.iv_clip_head);
		
		clipImageView.setImageBitmap(sourceBitmap);
		clipImageView.setRatio(cropScale);
		
		findViewById(R.id.tv_cancel).setOnClickListener(new HeadCropCancelClickListener(this));
		findViewById(R.id.tv_clip).setOnClickListener(new HeadCropClipClickListener(this));
	}
	
	@Override
	public void onDestroy()
	{
		// Recycling before calling super frees the pixel memory of both bitmaps as the screen
		// closes. Either one may be null, for example when no crop was made.
		if(croppedBitmap != null)
		{
			croppedBitmap.recycle();
		}
		
		if(sourceBitmap != null)
		{
			sourceBitmap.recycle();
		}
		
		super.onDestroy();
	}
	
	/**
	 * 读取图片旋转角度
	 */
	private int readExifRotation(String filepath) 
	{
		int retValue = 0;
		
		try 
		{
			
			ExifInterface exifInterface = new ExifInterface(filepath);

			int oraientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			switch (oraientation) 
			{
				case ExifInterface.ORIENTATION_ROTATE_90:
					retValue = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					retValue = 180;
					break;				
				case ExifInterface.ORIENTATION_ROTATE_270:
					retValue = 270;
					break;
				default:
					break;
			}

		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}

		return retValue;
	}
	
	/**
	 * 旋转bitmap
	 */
	public static Bitmap rotateBitmap(Bitmap src, int rotation) 
	{
		Matrix m = new Matrix();
		m.postRotate(rotation);

		Bitmap result = null;
		try 
		{
			result = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m,
					true);
		} 
		catch (OutOfMemoryError e) 
		{
		}

		// fall back to the unrotated bitmap
		if (result == null) 
		{
			result = src;
		}

		if (src != result) 
		{
			src.recycle();
		}

		return result;
	}
	
	public void saveCroppedFile()
	{
		// The file is named after the current time in milliseconds under Common.APP_DIR, and
		// mkdirs creates the folder when it is missing.
		File file = new File(Common.APP_DIR, "" + System.currentTimeMillis());
        file.getParentFile().mkdirs();
        
        savedPath = file.getAbsolutePath();
        
        FileOutputStream outputstream = null;
  		// croppedBitmap must be set before this is called. savedPath is set before writing and
  		// is cleared to null if the write fails. Errors are only printed.
  		try 
  		{
  			outputstream = new FileOutputStream(file);
  			// Quality 100 keeps JPEG loss to a minimum; compress returns false when it could not
  			// write the image.
  			boolean written = croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputstream);
  			outputstream.flush();
  			outputstream.close();
  			if (!written)
  			{
  				savedPath = null;
  			}
  		} 
  		catch (FileNotFoundException e) 
  		{
  			e.printStackTrace();
  			savedPath = null;
  		}
  		catch (IOException e) 
  		{
  			e.printStackTrace();
  			savedPath = null;
  		}
	}
}
