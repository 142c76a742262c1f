/*
 * Sets up process-wide state when the app starts: the config singletons get the application
 * context, screen scaling is computed, folder creation runs on a separate thread, and the Umeng
 * push agent gets a notification click handler. It also holds three Weixin result flags, false by
 * default, which are set and read only through its accessors.
 */
package com.velbevik.vogue;

import android.app.Application;
import android.util.DisplayMetrics;

import com.arcsoft.camera365.CameraStore;
import com.velbevik.vogue.chats.SocketConfig;
import com.velbevik.vogue.push.CustomNotificationHandler;
import com.velbevik.vogue.utils.ScaleUtils;
import com.umeng.message.PushAgent;

import java.io.File;

public class VogueApplication extends Application {

    private PushAgent mPushAgent;
    private boolean mIsWeixinShareSucceed = false;
    private boolean mIsWeixinLoginSucced = false;
    private boolean mIsWeixinPaySucceed = false;

    @Override
    public void onCreate() {
        super.onCreate();
        Config.getInstance().init(this);
        UserConfig.getInstance().init(this);
        CameraStore.getInstance().init(this);
        SocketConfig.getInstance().setContext(this);
        scaleInit();
        // init() starts InitFoldersTask without waiting for it, so initPush and the first screens
        // can run before the folders exist or Common's screen size and image suffix are set.
        init();
        initPush();
    }

    private void initPush(){
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setNotificationClickHandler(new CustomNotificationHandler());
    }

    private void scaleInit(){
        DisplayMetrics dm = new DisplayMetrics();
        // The resources' display metrics give the real pixel width, height and dpi, which are
        // passed together with ScaleUtils' design values.
        dm=getResources().getDisplayMetrics();
        ScaleUtils.setScreenAndDesign(dm.widthPixels, dm.heightPixels, dm.densityDpi, 
        				ScaleUtils.designWidth, ScaleUtils.designHeight, ScaleUtils.designDensity);
    }

    private void init() {
        InitFoldersTask initTask = new InitFoldersTask(this);
        initTask.start();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

	public boolean isWeixinShareSucceed() {
		return mIsWeixinShareSucceed;
	}

	public void setWeixinShareSucceed(boolean mIsWeixinShareSucceed) {
		this.mIsWeixinShareSucceed = mIsWeixinShareSucceed;
	}

	public boolean isWeixinLoginSucceed() {
		return mIsWeixinLoginSucced;
	}

	public void setWeinxinLoginSucceed(boolean isWeixinLoginSucced) {
		this.mIsWeixinLoginSucced = isWeixinLoginSucced;
	}

	public boolean isWeixinPaySucceed() {
		return mIsWeixinPaySucceed;
	}

	public void setWeixinPaySucceed(boolean isWeixinPaySucceed) {
		this.mIsWeixinPaySucceed = isWeixinPaySucceed;
	}

	/**
	 * Called on the InitFoldersTask thread; each of the server, camera and voice folders is
	 * created only if it is missing, and mkdirs also creates missing parent folders.
	 */
	final void initFolders() {
        File serverDir = new File(Common.SERVER_DIR);
        if (!serverDir.exists()) {
            serverDir.mkdirs();
        }
        File cameraDir = new File(Common.CAMERA_DIR);
        if (!cameraDir.exists()) {
            cameraDir.mkdirs();
        }
        File voiceDir = new File(Common.VOICE_DIR);
        if (!voiceDir.exists()) {
            voiceDir.mkdirs();
        }
    }

}
