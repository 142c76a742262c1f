/*
 * Shows one remote image full-screen on a FaceView and closes on a single tap. onCreate reads the
 * URL from the extra_preview_url intent extra and builds the views. It then routes touches through
 * PreviewTouchListener into a ComplexGestureDetector around the FaceView and calls loadPreview.
 * loadPreview asks the RemoteImageCache for the image, keyed by the MD5 of its URL. A bitmap
 * returned at once is drawn directly; otherwise the progress view shows until
 * PreviewImageListener.onComplete hides it and draws the bitmap.
 */
package com.velbevik.vogue.show;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.velbevik.vogue.BaseActivity;
import com.velbevik.vogue.Common;
import com.velbevik.vogue.R;
import com.velbevik.vogue.cache.ImageInfo;
import com.velbevik.vogue.cache.RemoteImageCache;
import com.velbevik.vogue.utils.MD5Utils;
import com.velbevik.vogue.widgets.ComplexGestureDetector;
import com.velbevik.vogue.widgets.FaceView;
import com.velbevik.vogue.widgets.MyGestureDetector;

public class PreviewActivity extends BaseActivity implements FaceView.OnSingleClickListener  {
    
    private final String TAG = PreviewActivity.class.getSimpleName();
    
    private String previewUrl;
    
    FaceView faceView;
    
    View progressView;
    
    private RemoteImageCache imageCache;
    
    Bitmap faceBitmap;
    
    ComplexGestureDetector gestureDetector;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.preview_activity);
        
        Intent intent = getIntent();
        
        if (intent != null) {
            previewUrl = intent.getStringExtra("extra_preview_url");
        }
        
        // The cache must exist before loadPreview, which skips loading when it is null.
        imageCache = new RemoteImageCache(this, 1, Common.SERVER_DIR, 8, true);
        
        // initViews has to run before the gesture detector and listeners are set up, since they
        // all use faceView.
        initViews();
        
        MyGestureDetector detector = new MyGestureDetector(faceView);
        gestureDetector = new ComplexGestureDetector(this, detector);
        
        faceView.setOnTouchListener(new PreviewTouchListener(this));
        faceView.setOnSingleClickListener(this);
        
        loadPreview(previewUrl);
    }

    @Override
    public void onResume() {
        
        super.onResume();
    }

    @Override
    public void onPause() {
        
        super.onPause();
    }
    
    @Override
    public void onDestroy() {
        
        super.onDestroy();
    }

    private void initViews() {
        
        faceView = (FaceView) findViewById(R.id.preview);
        progressView = findViewById(R.id.progressbar_layout);
    }
    
    private void loadPreview(String url) {
        
        // No URL means nothing to show, so the screen closes; the return is needed because
        // finish() does not stop this method.
        if ((url == null) || (url.length() == 0)) {
            
            finish();
            
            return;
        }
        
        if (imageCache != null) {
            
            String md5 = MD5Utils.getMd5(url.getBytes());
            
            // If hashing fails the method returns without showing the progress view, leaving the
            // FaceView empty.
            if ((md5 == null) || (md5.length() == 0)) {
                return;
            }
            
            ImageInfo imageInfo = new ImageInfo();
            
            imageInfo.setId(md5);
            imageInfo.setImageUrl(url);
            imageInfo.setFormat(Bitmap.CompressFormat.JPEG);
            imageInfo.setQuality(100);
            imageInfo.setSample(false);
            
            imageInfo.setListener(new PreviewImageListener(this));
            
            Bitmap bitmap = imageCache.getBitmap(imageInfo);
            
            // A bitmap already available is drawn right away; otherwise the spinner stays up until
            // the listener's onComplete callback.
            if (bitmap != null) {
                
                faceBitmap = bitmap;
                
                faceView.setFaceBitmap(faceBitmap);
            }
            else {
                if (progressView != null) {
                    progressView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onSingleClick() {
        
        finish();
    }
    
}
