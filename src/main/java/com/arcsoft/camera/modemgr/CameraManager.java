/*
 * Builds and runs a camera screen as a RelativeLayout. setupCamera stacks the preview layout, a
 * snapshot view, a zoom seekbar, the bottom bar, a guide page and an indicator label. It also
 * creates the shared services (toasts, media, receivers, sound, image saver, face, focus, timer
 * and capture controllers) and opens the camera device on a PowerOnThread. initMode then picks a
 * mode id from the config, creates the matching mode view and hands it a ModeBaseInfo bundle
 * holding those services. Life-cycle calls, surface callbacks, key events and the
 * sendCommand/sendMessage ids are either handled here or forwarded to the current mode.
 * waitPowerOn joins the power-on thread so that pausing and surface handling can wait for the open
 * attempt.
 */
package com.arcsoft.camera.modemgr;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arcsoft.camera.capturemgr.CaptureController;
import com.arcsoft.camera.configmgr.ConfigMgr;
import com.arcsoft.camera.engine.CameraEngine;
import com.arcsoft.camera.engine.EngineGlobalDefine;
import com.arcsoft.camera.engine.MParameters;
import com.arcsoft.camera.engine.def.MCameraInfo;
import com.arcsoft.camera.engine.def.MSize;
import com.arcsoft.camera.facemgr.FaceController;
import com.arcsoft.camera.focusmgr.FocusController;
import com.arcsoft.camera.systemmgr.IBase;
import com.arcsoft.camera.systemmgr.ImageSaver;
import com.arcsoft.camera.systemmgr.JUtils;
import com.arcsoft.camera.systemmgr.LocationMgr;
import com.arcsoft.camera.systemmgr.LogTimeEx;
import com.arcsoft.camera.systemmgr.LogUtils;
import com.arcsoft.camera.systemmgr.MathUtils;
import com.arcsoft.camera.systemmgr.MediaManager;
import com.arcsoft.camera.systemmgr.ScaleUtils;
import com.arcsoft.camera.systemmgr.SoundPlayer;
import com.arcsoft.camera.systemmgr.SystemReceiverMgr;
import com.arcsoft.camera.systemmgr.ToastMgr;
import com.arcsoft.camera.timermgr.TimerController;
import com.arcsoft.camera.timermgr.TimerUI;
import com.arcsoft.camera.ui.GuidePage;
import com.arcsoft.camera.ui.PreviewBottomBar;
import com.arcsoft.camera.ui.PreviewLayout;
import com.arcsoft.camera.ui.Rotate3dAnimation;
import com.arcsoft.camera.ui.SwitchAnimation;
import com.arcsoft.camera.ui.UIGlobalDef;
import com.arcsoft.camera.ui.ZoomSeekbar;
import com.arcsoft.camera365.CameraStore;
import com.arcsoft.camera365.R;

/**
 * Root layout of the camera screen. It hosts the preview layout, the bottom bar and the
 * current capture mode, and drives the camera engine through the activity life cycle.
 */
public class CameraManager extends RelativeLayout
		implements SurfaceHolder.Callback, ConfigMgr.OnConfigChangedListener, CameraEngine.OnCameraOpenError, IBase {

	/**
	 * Keeps the context because setupCamera, initMode, addExampleView, setDisplayOrientation and
	 * surfaceChanged cast it to Activity, so it has to be an Activity.
	 */
	public CameraManager(Context context) {
		super(context);
		this.context = context;
	}

    // Constructor that is called when inflating a view from XML.
    public CameraManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    //const
	/**event flag to switch mode**/
	public static final int FLAG_SWITCH = 1;
    public static final int MAX_PROGRESS = 100;

	/******************************
	 * Camera main body
	 * **************************/
	/**common objects**/
    Context context = null;
    /**CameraEngine **/
	private CameraEngine cameraEngine = null;
	/**Camera main event context**/
	private int flag = 0;
	/**
	 * Launch mode from setupCamera. initMode checks it against 0, 16384, 4098 and 20994 to decide
	 * whether a stored mode id of 0 becomes 65537, and it is copied into ModeBaseInfo.
	 */
	private int mode = 0;
	/**
	 * Angle offsets in degrees read from CameraStore. The preview fixes are added in
	 * setDisplayOrientation, frontCaptureFix in showSnapshot, and both capture fixes go to the
	 * mode through ModeBaseInfo.
	 */
	private int frontPreviewFix = 0;
	private int frontCaptureFix = 0;
	private int backPreviewFix = 0;
	private int backCaptureFix = 0;

	/**Current mode object**/
	AbsCameraMode cameraMode = null;

	/**preview bottom bar**/
	private PreviewBottomBar bottomBar = null;
	/**
	 * Holds the live preview. setPreviewSurfaceSize resizes it, and showSnapshot and the flip
	 * animation swap its visibility with snapshotView.
	 */
	private PreviewLayout previewLayout = null;
	/**
	 * Stays GONE until showSnapshot sets a still preview frame as its background.
	 */
	private View snapshotView = null;
	private GuidePage guidePage = null;
	/**toast manager**/
	private ToastMgr toastMgr = null;
	/** Indicator text **/
	private TextView indicatorText = null;
	/**
	 * Shared settings store. setupCamera registers this view as its listener, and most numeric ids
	 * below are keys into it.
	 */
	ConfigMgr configMgr = null;

	private MediaManager mediaManager = null;
	private SystemReceiverMgr receiverMgr = null;
	private ImageSaver imageSaver = null;
	private SoundPlayer soundPlayer = null;

	/**
	 * Null until initMode fills it, so pauseCamera skips the mode's onPause until then. The same
	 * object is reused by every mode that switchMode creates later.
	 */
	private AbsCameraMode.ModeBaseInfo modeInfo = null;
	/**
	 * Created in setupCamera, so stopSwitchAnimation needs setupCamera to have run.
	 */
	private SwitchAnimation switchAnimation = null;

	private AnimationDrawable loadingAnimation;

	/**record time for debug**/
	LogTimeEx timer = null;

	//Adjust
	private int previewBarHeight;


	/***************************
	 * Main Components
	 *****************************/
	/**CaptureController **/
	private CaptureController captureController = null;

	private FocusController focusController = null;

    /**Face detection control**/
	private FaceController faceController = null;

    /**control the self Timer UI**/
	private TimerUI timerUI = null;

	private ImageView cameraIconView = null;
	private ImageView flashIconView = null;

    /**Handler for messages posted to the UI thread**/
	private final Handler handler = new MainHandler(this);

    /**power-on camera thread**/
	private PowerOnThread powerOnThread = null;

	/*****************************
	 * Camera state definition
	 * **************************/
	boolean cameraOpened = false;
	/**
	 * Set by pauseCamera and cleared by onResumeFromPause. isCameraActive and surfaceChanged read
	 * it.
	 */
	private boolean paused = false;

	/**
	 * Latest holder from surfaceChanged, set back to null in surfaceDestroyed. applySurfaceHolder
	 * and resumeCamera test it for null before use.
	 */
	private SurfaceHolder surfaceHolder = null;

	LogTimeEx launchTimer = null;


    /**Camera sound ids**/
    public static final int SOUND_TIMER = 4097;
    /**
     * Consecutive ids: SOUND_TIMER is 4097, so SOUND_CAPTURE is 4098 and SOUND_SHUTTER is 4099.
     * setupCamera loads only the SOUND_TIMER sound.
     */
    public static final int SOUND_CAPTURE     = SOUND_TIMER + 1;
	public static final int SOUND_SHUTTER 	= SOUND_CAPTURE + 1;

    /**
     * Fixed view ids used by RelativeLayout rules. For example, the seekbar and the example image
     * sit ABOVE BOTTOM_BAR_ID, and the indicator text sits BELOW BASE_UI_ID.
     */
    public static final int PREVIEW_LAYOUT_ID  = 0x7e000000;
    public static final int CAPTURE_VIEW_ID    = 0x7e000032;

    public static final int GUIDE_PAGE_ID      = 0X7e000001;
	public static final int BOTTOM_BAR_ID      = 0X7e000002;
	public static final int BASE_UI_ID   	   = 0x7e000003;

    public static final int EXTRA_VIEW_ID   	   = 0x7e000004;
	public static final int EXTRA_VIEW2_ID		   = 0x7e000005;
	public static final int ZOOM_SEEKBAR_ID = 0x7e000008;
    public static final int INDICATOR_TEXT_ID = 0x7e000016;

	/**Preference key: whether the preview is shown without 1:1 masks**/
	public static final String PREF_KEY_IS_1TO1 = "is_1to1";
	
	/**
	 * Message ids for switchMode. MODE_NONE (0) switches to the given mode, and 2, the value of
	 * MODE_TWO, switches to the next camera sensor.
	 */
	private static final int MODE_NONE = 0;
	private static final int MODE_ONE = 1;
	private static final int MODE_TWO = 2;
	
	private static final int DEFAULT_FLAG = MODE_TWO;
	private static final int DEFAULT_FRONT_FIX = 4;
	private static final int DEFAULT_BACK_FIX = 0;
	/**
	 * Length of each half of the flip animation, so a full flip of snapshot then preview takes
	 * 1000 ms.
	 */
	private static final int ANIM_DURATION_MS = 500;

    private static final String LOG_TAG = "CameraManager ";

	/******************************
	 * Helper Methods
	 * ********************* *********/

    /**
     * Builds the camera screen and starts powering on the camera device in the background.
     */
	public void setupCamera(CameraEngine engine, ConfigMgr config, int flag, int mode) {
		LogUtils.log(4, "CameraManager onCreate <----");

        // The bar is a fixed 160 px on 480-pixel-wide screens and scaled from 320 otherwise.
        // setPreviewSurfaceSize subtracts this height from the screen height to get the preview
        // area.
        if(UIGlobalDef.Screen.width == 480) {
            previewBarHeight = 160;
        } else {
            previewBarHeight = ScaleUtils.scaleSize(320);
        }

		((Activity) context).getIntent();
		// Initiate statics data in the Application layer

		frontPreviewFix = CameraStore.getInstance().getFrontPreviewFix();
		frontCaptureFix = CameraStore.getInstance().getFrontCaptureFix();
		backPreviewFix = CameraStore.getInstance().getBackPreviewFix();
		backCaptureFix = CameraStore.getInstance().getBackCaptureFix();

		// Shared with initMode, switchMode and createMode, which reset and read it for the cost
		// lines they log.
		timer = new LogTimeEx();
		timer.start();

        /****************** Initiate Component and member Variance ********************/
        cameraEngine = engine;
        configMgr = config;
        this.flag = flag;
		this.mode = mode;

        /****** Initiate Configuration and register callback ******/
        configMgr.setListener(this);
        // only one camera: select camera id 0
        if(cameraEngine.getNumOfCameras() <= 1){
            // The config entry written here is the one PowerOnThread reads to pick which camera to
            // open.
            configMgr.setConfig(16777224, Integer.valueOf(0));
        }

        // Registers this view for onCameraOpenError and onCameraOpenFailed, which post handler
        // messages 0 and 1.
        cameraEngine.setOnCameraOpenError(this);

        /**** Initiate main Layout ******/
		View backgroundView = new View(context);

		// The background bitmap is tiled in both directions with dithering.
		Bitmap bg = BitmapFactory.decodeResource(getResources(), R.drawable.bg_common1);
		BitmapDrawable bd = new BitmapDrawable(bg);
		bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		bd.setDither(true);
		backgroundView.setBackgroundDrawable(bd);

		/**** Initiate the preview layout *****/
		new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Added first, so the preview sits under every later child; createMode inserts each mode
		// view at child index 4 above it.
		previewLayout = new PreviewLayout(context, CameraManager.this);
        previewLayout.setId(PREVIEW_LAYOUT_ID);
		addView(previewLayout);

		LogUtils.log(4, "CameraManager onCreate before switch mode cost: " + timer.get_I_TimeSpace());

		/** initiate replacing layout*/
		snapshotView = new View(context);
		// Fills the parent over the preview and starts GONE; showSnapshot makes it visible.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		snapshotView.setVisibility(GONE);
		snapshotView.setId(CAPTURE_VIEW_ID);
		addView(snapshotView, params);

		timer.resetI();

        /****** Prepare shared service module *****/
		/********** toast manager ********************/
		toastMgr = new ToastMgr();
		toastMgr.setPosition(0.f, 0.2f);

		/********** MediaManager ********************/
		mediaManager = MediaManager.getInstance(context);
		// Storage is checked once here and again whenever sendMessage gets id 21.
		mediaManager.updateStorage();

		LogUtils.log(4, "CameraManager onCreate MediaManager cost: " + timer.get_I_TimeSpace());
		timer.resetI();

		/********** SystemReceiverMgr receiver ********************/
		receiverMgr = new SystemReceiverMgr(this);
		LogUtils.log(4, "CameraManager onCreate SystemReceiverMgr cost: " + timer.get_I_TimeSpace());
		timer.resetI();

		/********** Sound Player ********************/
		soundPlayer = new SoundPlayer();
		if (null != soundPlayer) {
			soundPlayer.load(SOUND_TIMER, context, R.raw.cam_timer);
		}

		LogUtils.log(4, "CameraManager onCreate SoundPlayer cost: " + timer.get_I_TimeSpace());
		timer.resetI();

		/********* Image Saver ********************************/
		imageSaver = new ImageSaver(mediaManager, configMgr, receiverMgr);
		LogUtils.log(4, "CameraManager onCreate ImageSaver cost: " + timer.get_I_TimeSpace());
		timer.resetI();

		/**** base ui ***** */
		LogUtils.log(4, "CameraManager onCreate add base ui cost: " + timer.get_I_TimeSpace());
		timer.resetI();

		// The seekbar is 694 by 42 scaled units, centred horizontally with a 30-unit scaled
		// margin. It is bound to entry 16781315, the same entry updateSupportedParams fills with
		// the engine's zoom params.
		ZoomSeekbar mSeekbar = new ZoomSeekbar(context);
        mSeekbar.setId(ZOOM_SEEKBAR_ID);

		RelativeLayout.LayoutParams seekbarLp = new RelativeLayout.LayoutParams(ScaleUtils.scaleSize(694),
				ScaleUtils.scaleSize(42));

		seekbarLp.bottomMargin = ScaleUtils.scaleMargin(30);
		seekbarLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The rule can name BOTTOM_BAR_ID before the bar is added, because RelativeLayout resolves
		// its rules by child id at layout time.
		seekbarLp.addRule(RelativeLayout.ABOVE, BOTTOM_BAR_ID);
		addView(mSeekbar, seekbarLp);
		// bind the seekbar to the zoom setting
		mSeekbar.bind(configMgr, 16781315);
		mSeekbar.setHideTime(ZoomSeekbar.HIDE_TIME.HIDE_AT_ONCE);

		LogUtils.log(4, "CameraManager [SW performance launch ] onCreate total cost: " + timer.getTotalTimeSpace());

		/**** Preview bottom bar **/
		bottomBar = new PreviewBottomBar(context, configMgr, toastMgr);
		// With at most one camera, the front/back switch on the bar is hidden, matching the camera
		// id forced to 0 above.
		if(cameraEngine.getNumOfCameras() <= 1) {
            bottomBar.setFrontBackVisible(false);
        }
        bottomBar.setId(BOTTOM_BAR_ID);
		RelativeLayout.LayoutParams bottomLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				previewBarHeight);
		// Anchored to the parent bottom at previewBarHeight, which is the strip the preview area
		// leaves free.
		bottomLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(bottomBar, bottomLp);

		/**** Add Sample View ****/
		addExampleView();

		/**** Initiate Switch animation ****/
		switchAnimation = new SwitchAnimation(context, this);
		new LayoutParams(LayoutParams.MATCH_PARENT, UIGlobalDef.Screen.height);
		switchAnimation.setDrawables(R.drawable.camera_center, R.drawable.camera_remote, R.drawable.camera_close);

        /**** Guide Page ******/
		guidePage = new GuidePage(context);
        guidePage.setId(GUIDE_PAGE_ID);
		RelativeLayout.LayoutParams guideParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(guidePage, guideParam);

		/**** Focus Control ****/
		faceController = new FaceController(context, configMgr, cameraEngine, previewLayout);
		focusController = new FocusController(context, configMgr, cameraEngine, previewLayout);
		// The focus controller is given the face controller, and both share previewLayout with the
		// timer UI.
		focusController.setFaceController(faceController);

        /****  Self Timer ****/
		timerUI = new TimerUI(context, previewLayout);

		// The capture controller wraps the focus and timer controllers. Modes reach it only
		// through ModeBaseInfo, and onResumeFromPause resumes it.
		TimerController timerController = new TimerController(context, handler, configMgr);
		captureController = new CaptureController(context, focusController, timerController);

		/**** Add UI text for showing label*****/
		indicatorText = new TextView(context);
        // Starts invisible and bold, centred below the view that has BASE_UI_ID with a 100-unit
        // scaled top margin.
        indicatorText.setId(INDICATOR_TEXT_ID);
		indicatorText.setVisibility(View.INVISIBLE);
		indicatorText.setTypeface(Typeface.DEFAULT_BOLD);
		indicatorText.setBackgroundResource(R.drawable.ic_indicator_bg);
		RelativeLayout.LayoutParams indicatoryParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		indicatoryParams.addRule(CENTER_HORIZONTAL);
		indicatoryParams.addRule(RelativeLayout.BELOW, BASE_UI_ID);
		indicatoryParams.topMargin = ScaleUtils.scaleMargin(100);
		addView(indicatorText, indicatoryParams);

		LogUtils.log(4, "CameraManager [SW performance launch ] onCreate total cost: " + timer.getTotalTimeSpace());
		LogUtils.log(4, "CameraManager onCreate ---->");

		// open the camera device in the background
		powerOnThread = new PowerOnThread();
		// The camera opens on this thread while setupCamera returns. waitPowerOn joins it before
		// code that needs the device.
		powerOnThread.start();
		LogUtils.log(4,
				"CameraManager Start thread to PowerOn Camera Device, property=" + powerOnThread.getPriority());
	}

	/**
	 * Invoke chain of method to initiate the mode
	 */
	public void initMode() {
		LogUtils.log(4, "CameraManager  init <----");

		// Reads cameraEngine.getMParameters and fills the size, flash, focus and zoom entries of
		// the config before any mode is built.
		updateSupportedParams();
		// current mode
		int iMode = (Integer) configMgr.getConfig(16777221).value;
		LogUtils.log(4, "CameraManager iMode = " + iMode);
		// Example: launch mode 16384 with a stored mode id of 0 becomes 65537, the id createMode
		// maps to ModeAuto. A stored id other than 0 is kept as is, whatever the launch mode.
		if ((mode == 0 || mode == 16384
				|| mode == 4098 || mode == 20994) && iMode == 0) {
			// auto mode
			iMode = 65537;
		}

		// The need_auto_save Intent extra, false when absent, goes to the mode through modeInfo.
		boolean needAutoSave = ((Activity) context).getIntent().getBooleanExtra("need_auto_save", false);

		// Writes the chosen id back, so later reads of this entry see the mode that is running,
		// such as switchMode when it recreates the mode after a sensor switch.
		configMgr.setConfig(16777221, Integer.valueOf(iMode));

		createMode(iMode);

		LogUtils.log(4, "CameraManager onCreate switch mode cost: " + timer.get_I_TimeSpace());

		// This is built after createMode, so the init call inside createMode gets the modeInfo
		// field as it was before (null on the first launch). The init at the end of this method
		// repeats it with the filled object.
		modeInfo = new AbsCameraMode.ModeBaseInfo();
		// One bundle carries every shared service to the mode. Fields filled here are what each
		// later mode sees when createMode passes the same object.
		modeInfo.context = context;
		modeInfo.cameraEngine = cameraEngine;
		modeInfo.callback = this;
		modeInfo.parent = this;
		modeInfo.configMgr = configMgr;
		modeInfo.mediaManager = mediaManager;
		modeInfo.flag = flag;
		modeInfo.mode = mode;
		modeInfo.soundPlayer = soundPlayer;
		modeInfo.toastMgr = toastMgr;
		modeInfo.imageSaver = imageSaver;
		modeInfo.handler = handler;
		modeInfo.captureController = captureController;
        modeInfo.timerUI = timerUI;
        modeInfo.focusController = focusController;
		modeInfo.faceController = faceController;
        modeInfo.needAutoSave = needAutoSave;
        modeInfo.frontCaptureFix = frontCaptureFix;
        modeInfo.backCaptureFix = backCaptureFix;

		timer.resetI();
		/**** Initiate Mode Manager ****/
		cameraMode.init(modeInfo);

		LogUtils.log(4, "CameraManager init cost total: " + timer.get_I_TimeSpace());
		LogUtils.log(4, "CameraManager  init ---->");
	}

    /**
     * release current object
     *
     */
    public void release() {
        // Releases in this order: image saver, mode, media manager, camera close and engine
        // release, then sounds. The mode, media and engine fields are nulled so later null checks
        // skip them; imageSaver and soundPlayer are used without a check, so setupCamera must have
        // run.
        LogUtils.log(4, "CameraManager  unInit <----");

        /**** Release shared service module *****/
        /**release image saver**/
        imageSaver.release();

        /****  current mode **/
        if (null != cameraMode) {
            cameraMode.destroy();
            cameraMode = null;
        }

        /**** media manager **/
        if (mediaManager != null) {
            mediaManager.release();
            mediaManager = null;
        }

        if (cameraEngine != null) {
            cameraEngine.closeCamera();
            cameraEngine.release();
            cameraEngine = null;
        }

        soundPlayer.release();

        LogUtils.log(4, "CameraManager  unInit ---->");
    }

	/** notify preview status changed**/
	public void notifyPreviewSurfaceChanged() {
		// Called from surfaceChanged once the holder is applied; does nothing without a mode.
		LogUtils.log(4, "CameraManager onPreviewSurfaceChanged <--- ");

		if (cameraMode != null) {
			cameraMode.onPreviewSurfaceChanged();
		}

		LogUtils.log(4, "CameraManager onPreviewSurfaceChanged ---> ");
	}

	public void pauseCamera() {
		LogUtils.log(4, "CameraManager  onPause <----");

		// Set before the wait below, so isCameraActive already reports false, and a surfaceChanged
		// in the opened branch returns early instead of reapplying the surface.
		paused = true;

		// This entry is set back to true when sendMessage handles 117571661.
		configMgr.setConfig(16777217, Boolean.valueOf(false));

		// Joins the power-on thread, so the engine is not paused while openCamera may still be
		// running on that thread.
		waitPowerOn();

		/***** release image saver module ****/
		imageSaver.pause();

		/**** onPause Mode ****/
		if(null != cameraMode && null != modeInfo){
			// The mode pauses only once initMode has filled modeInfo, and always before the engine
			// pauses.
			cameraMode.onPause();
		}

		// Pauses the engine after the mode, so the mode still has a live engine during its own
		// onPause.
		cameraEngine.pause();

        /**** release toast Manage ****/
        if (null != toastMgr) {
            toastMgr.cancel();
        }

        /****** Unregister receiver ********/
        if (null != receiverMgr) {
	    	// Unregisters kinds 1, 3, 2, 4 and 6. Kind 3 is first disabled when entry 16781330 is
	    	// 1, which mirrors resumeCamera. resumeCamera registers only 1, 3, 2 and 4; kinds 4
	    	// and 6 are also toggled by messages 57 and 73.
	    	receiverMgr.unregister(context, 1);
	        // location logging enabled
	        if (1 == ((Integer) configMgr.getConfig(16781330).value).intValue()) {
	        	receiverMgr.disable(3);
	        }
	        receiverMgr.unregister(context, 3);
	        receiverMgr.unregister(context, 2);
	        receiverMgr.unregister(context, 4);
	        receiverMgr.unregister(context, 6);

        }
		LogUtils.log(4, "CameraManager  onPause ---->");
	}

	public void stopSwitchAnimation() {
		// Needs setupCamera to have created switchAnimation.
		switchAnimation.stop();
	}

	public void resumeCamera() {
		LogUtils.log(4, "CameraManager  doOnResume <----");
		timer.resetI();

		// Re-attaches the stored holder to the engine, if a surface still exists.
		applySurfaceHolder();

		if (null != receiverMgr) {
			receiverMgr.register(context, 1);
			receiverMgr.register(context, 3);
			if (1 == ((Integer) configMgr.getConfig(16781330).value).intValue()) {
	        	receiverMgr.enable(3);
	        }
			receiverMgr.register(context, 2);
			receiverMgr.register(context, 4);
		}

		if(cameraMode != null){
			// Tells the mode whether a surface is ready. It is false when surfaceDestroyed has
			// cleared the holder.
			cameraMode.onResume(surfaceHolder != null);
		}

		LogUtils.log(4, "CameraManager onResume total cost: " + timer.get_I_TimeSpace());
		LogUtils.log(4, "CameraManager  doOnResume ---->");
	}


	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Key events go only to the current mode; with no mode, up and down keys report not
		// handled.
		return cameraMode != null ? cameraMode.onKeyUp(keyCode, event) : false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return cameraMode != null ? cameraMode.onKeyDown(keyCode, event) : false;
	}

	/*****************************
	 * Methods to initiate modes
	 * ********************* *******/

	/**
	 * Closes the current mode and opens the next one. A flag of 2 switches to the next camera
	 * sensor, a flag of 0 switches to the given mode.
	 */
	void switchMode(int msgId, int data) {
		LogUtils.log(4, "CameraManager switchMode flag: " + msgId + " mode: " + data + " <----");

		timer.resetI();
		timer.resetII();

		/**********close mode **************/
		this.destroyMode();

        // The old mode is destroyed first, so the new one is built into a clean view tree. A
        // sensor switch picks (current + 1) modulo the camera count, so with two cameras id 1
        // becomes 0. The mode id is then read back, so the same mode is recreated on the new
        // sensor.
        if (msgId == 2) {
            int curCameraID = ((Integer) configMgr.getConfig(16777224).value).intValue();
            switchCameraSensor((curCameraID + 1) % cameraEngine.getNumOfCameras());
			data = (Integer) configMgr.getConfig(16777221).value;
			resetSwitchState();
        } else if (msgId == MODE_NONE) {
            // Stores the target id, then shows a toast for the three known ids. Any other id shows
            // no toast, and createMode falls back to ModeAuto for it.
            configMgr.setConfig(16777221, Integer.valueOf(data));
			switch (data) {
                case 65537: // auto
					toastMgr.show(context, R.string.ids_auto_toast_mode, 0, true);
					break;
				case 65540: // self portrait
					toastMgr.show(context, R.string.ids_selfportrait_toast_mode, 0, true);
					break;
				case 65552: // timer
					toastMgr.show(context, R.string.ids_timer_toast_mode, 0, true);
					break;
				default:
					break;
			}
		}

		LogUtils.log(4, "CameraManager switchMode prepare cost: " + timer.get_I_TimeSpace());
		LogUtils.log(4, "CameraManager switchMode closeMode cost: " + timer.get_I_TimeSpace());

		/**************** open mode **************/
		createMode(data);

		// The new mode is attached before the preview restarts on the saved holder.
		cameraEngine.setPreviewDisplay(surfaceHolder);
        cameraEngine.startPreview();

		LogUtils.log(4, "CameraManager switchMode cost total: " + timer.get_II_TimeSpace());
		LogUtils.log(4, "CameraManager switchMode flag: " + msgId + " mode: " + data + " ---->");
	}

	private void createMode(int iMode) {
		LogUtils.log(4, "CameraManager  createMode(" + iMode + ") <----");

		timer.resetI();

		// Only these three ids are known; any other id falls back to the auto mode.
		switch (iMode) {
			case 65537: // auto
				cameraMode = new ModeAuto(context);
				break;
			case 65540: // self portrait
				cameraMode = new ModeSelfPortraitShot(context);
				break;
			case 65552: // timer
				cameraMode = new ModeTimerShot(context);
				break;
			default:
				LogUtils.log(1, "***************** error for not such mode! **********************");
				cameraMode = new ModeAuto(context);
				break;
		}

		// Index 4 places the mode above the first four children added in setupCamera (preview
		// layout, snapshot view, zoom seekbar, bottom bar) and below those added after them, such
		// as the example view, the guide page and the indicator text.
		addView(cameraMode, 4, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		cameraMode.init(modeInfo);

		LogUtils.log(4, "CameraManager createMode  ---->cost: " + timer.get_I_TimeSpace());
	}

	private void destroyMode() {
		// Destroys and detaches the mode view and nulls the field; does nothing when there is no
		// mode.
		LogUtils.log(4, "CameraManager destroyMode <----");
		if (null != cameraMode) {
			cameraMode.destroy();
			removeView(cameraMode);
			cameraMode = null;
		}
		LogUtils.log(4, "CameraManager destroyMode ---->");
	}

	private void switchCameraSensor(int nextCameraID) {
		LogUtils.log(4, "CameraManager switchCameraSensorID <----");

		// Stores the new id before reopening, so PowerOnThread, onResumeFromPause and the next
		// switch all read the current sensor.
		configMgr.setConfig(16777224, Integer.valueOf(nextCameraID));

        /**** reopen engine ****/
        cameraEngine.closeCamera();
		// Close, open, orientation, supported params and focus reset run in that order on the
		// calling thread. updateSupportedParams reads the parameters of the camera that was just
		// opened.
		cameraEngine.openCamera(nextCameraID);
        //init preview orientation
		setDisplayOrientation(nextCameraID);
		updateSupportedParams();
        focusController.reset();

        LogUtils.log(4, "CameraManager switchCameraSensorID ---->");
	}

	private void setDisplayOrientation(int sensorId) {
		if (cameraEngine != null) {
			MCameraInfo cameraInfo = cameraEngine.getCameraInfo(sensorId);
			if (cameraInfo != null) {
                //screen orientation
                int degree = JUtils.getDisplayRotation((Activity) context);
                int result;
				// facing 1: front camera, compensate the mirror
				if (cameraInfo.facing == 1) {
					// Front camera example: orientation 270, display rotation 0 and fix 0 give
					// (270 + 0) % 360 = 270, then (360 - 270) % 360 = 90, then (90 + 0) % 360 =
					// 90.
					result = (cameraInfo.orientation + degree) % 360;
					result = (360 - result) % 360;
					result = (result + frontPreviewFix) % 360;
				} else {
					// Back camera example: orientation 90, rotation 90 and fix 0 give (90 - 90 +
					// 360) % 360 = 0. Adding 360 before the modulo keeps the result non-negative
					// when the rotation is larger than the orientation.
					result = (cameraInfo.orientation - degree + 360) % 360;
					result = (result + backPreviewFix) % 360;
				}
                LogUtils.log(4, "CameraManager setDisplayOrientation result=" + result);
				cameraEngine.setDisplayOrientation(result);
			}
		}
	}

	@Override
	public int sendCommand(int flag, Object data) {
		int ret = 0;
		switch (flag) {
            // The switch runs synchronously on the calling thread, wrapped in message 117901445
            // with true and then false. sendMessage has no case for that id, so it forwards it
            // through its default branch: the true message reaches the old mode and the false one
            // the new mode.
            case 117901440: // switch mode
				sendMessage(117901445, Boolean.valueOf(true));
				switchMode(MODE_NONE, ((Integer) data).intValue());
				sendMessage(117901445, Boolean.valueOf(false));
				break;
			default:
				// Any other command goes to the current mode, and 0 is returned when there is
				// none.
				if (cameraMode != null) {
					ret = cameraMode.sendCommand(flag, data);
				}
				break;
		}
		return ret;
	}

	@Override
	public int sendMessage(int msgType, Object value) {
		// Returns 0 except in the default branch, which returns the mode's own result. Ids 20 and
		// 21 are both handled here and passed on to the mode.
		switch (msgType) {
			case 19: // cancel quick message
				if (toastMgr != null) {
					LogUtils.log(4, "CameraManager  cancel quick msg");
					return 0;
				}
				break;
			case 20: // storage unmounted
				LogUtils.log(4, "CameraManager  detect KEY_STORAGE_UNMOUNTED");
				if (cameraMode != null) {
					cameraMode.sendMessage(msgType, value);
					return 0;
				}
				break;
			case 21: // storage mounted
				LogUtils.log(4, "CameraManager ****** Notify Storage *******");
				if (mediaManager != null) {
					mediaManager.updateStorage();
				}
				if (cameraMode != null) {
					cameraMode.sendMessage(msgType, value);
					return 0;
				}
				break;
			case 41: // location logging switched
				// The Boolean value enables or disables receiver kind 3. Messages 57 and 73
				// likewise register or unregister kinds 4 and 6.
				if ((Boolean) value == true) {
					receiverMgr.enable(3);
				} else {
					receiverMgr.disable(3);
				}
				return 0;
			case 57:
				if ((Boolean) value == true) {
					receiverMgr.register(context, 4);
				} else {
					receiverMgr.unregister(context, 4);
				}
				return 0;
			case 73:
				if ((Boolean) value == true) {
					receiverMgr.register(context, 6);
				} else {
					receiverMgr.unregister(context, 6);
				}
				return 0;
			// Preview start, preview stop and the mode change are posted to the handler as tasks
			// instead of run inline, so they run later on the handler's thread.
			case 117571591:
				handler.post(new PreviewStartTask(this));
				return 0;
			case 117571652: // preview size configured
				setPreviewSurfaceSize((MSize) value);
				return 0;
			// Relayed to the handler as the empty message 117702670.
			case 117571655:
				handler.sendEmptyMessage(117702670);
				return 0;
			case 117571657: // update location
				// Copies the incoming location into the receiver manager's kind-3 data object.
				// With no receiver manager or a null value, the case breaks out and returns 0 with
				// nothing copied.
				if (null != receiverMgr && null != value) {
					LocationMgr.MLocationInfo.copy((LocationMgr.MLocationInfo) value, (LocationMgr.MLocationInfo) receiverMgr.getData(3));
					return 0;
				}
				break;
			case 117571661: {
				int flash = (Integer) value;

			    // Sets entry 16781217 aside: sets 16777217, the entry pauseCamera clears, back to
			    // true before the shutter image is chosen and the mode change is posted.
			    configMgr.setConfig(16777217, Boolean.valueOf(true));

			    // timer mode uses the countdown shutter button
			    if(flash == 65552) {
                    bottomBar.shutterButton.setImageResource(R.drawable.btn_countdown);
                } else {
                    bottomBar.shutterButton.setImageResource(R.drawable.btn_takepic);
                }

				// The mode change itself runs later, as a task on the handler.
				handler.post(new ModeChangeTask(this, flash));
                return 0;
			}
			case 117571663:
				handler.post(new PreviewStopTask(this));
				return 0;
			// Accepted and ignored.
			case 117571664:
				return 0;
			default:
				if (cameraMode != null) {
					return cameraMode.sendMessage(msgType, value);
				}
				break;

		}
		return 0;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (cameraMode != null) {
			cameraMode.onWindowFocusChanged(hasFocus);
		}
	}

	/**
	 * Fits the preview layout to the aspect ratio of the given preview size, above the bottom bar,
	 * and applies the size to the camera parameters.
	 */
	private void setPreviewSurfaceSize(MSize size) {
        // Keeps the old size, so the preview is stopped and the layout reapplied only when the
        // size really changes.
        RelativeLayout.LayoutParams mLayoutParam = (RelativeLayout.LayoutParams) previewLayout.getLayoutParams();
        int oldWidth = mLayoutParam.width;
	    int oldHeight = mLayoutParam.height;

	    LogUtils.log(4, "CameraManager setPreviewSurfaceSize old w=" + oldWidth + ", h= " + oldHeight
		        + " <----");

		int fullWidth = UIGlobalDef.Screen.width;
		int fullHeight = UIGlobalDef.Screen.height;
		int previewWidth = UIGlobalDef.Screen.width;
		int previewHeight = UIGlobalDef.Screen.height - previewBarHeight;
		// origHeightPer is height over width of the engine size, and actualWPer is width over
		// height of the area above the bottom bar.
		float origHeightPer = (float) (size.height*1.0) / (float) (size.width);
        float actualWPer = (float) (previewWidth * 1.0) / (float) (previewHeight);
		// Example: screen 1080x1920 with a 320-pixel bar gives an area of 1080x1600. Size
		// 1920x1080 gives 0.5625 / 0.675 = 0.83, which is below 0.99, so the width is 1080, the
		// height is 1080 / 0.5625 + 0.5 rounded down to 1920, and the bottom margin is 1920 - 1920
		// = 0. Otherwise the area's height is kept, the width is derived from it, and the left and
		// right margins split the spare width.
		if (origHeightPer / actualWPer < 0.99f) {
            mLayoutParam.width = previewWidth;
	        mLayoutParam.height = (int) (mLayoutParam.width / origHeightPer + 0.5);
	        mLayoutParam.leftMargin = 0;
	        mLayoutParam.rightMargin = 0;
	        mLayoutParam.topMargin = 0;
	        mLayoutParam.bottomMargin = fullHeight - mLayoutParam.height;
	    } else {
            mLayoutParam.height = previewHeight;
		    mLayoutParam.width = (int) (mLayoutParam.height * origHeightPer + 0.5);
	        mLayoutParam.leftMargin = (fullWidth - mLayoutParam.width) / 2;
	        mLayoutParam.rightMargin = (fullWidth - mLayoutParam.width) / 2;
	        mLayoutParam.topMargin = 0;
	        mLayoutParam.bottomMargin = 0;
	    }

        // if false, show masks over the part of the preview outside the square
		boolean is1to1Value = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(PREF_KEY_IS_1TO1, true);

		if(!is1to1Value){
			// Each mask is half of height minus width; for 1920 and 1080 that is 420.
			previewLayout.showMasks(context, (mLayoutParam.height - mLayoutParam.width) / 2);
		}

		// Publishes the final size through the shared UIGlobalDef.Preview fields.
		UIGlobalDef.Preview.width = mLayoutParam.width;
	    UIGlobalDef.Preview.height = mLayoutParam.height;

        // Stops the preview and reapplies the layout only on change; an unchanged size skips both.
        if(mLayoutParam.width != oldWidth || mLayoutParam.height != oldHeight) {
			cameraEngine.stopPreview();
			previewLayout.setLayoutParams(mLayoutParam);
            LogUtils.log(4, "CameraManager mPreviewSurface newWidth = " + mLayoutParam.width + ", newHeight = "
					+ mLayoutParam.height);
        }

		LogUtils.log(4, "CameraManager set preview-size: " + size.width + "x" + size.height);

		// Stores the size in the config and applies it to the engine parameters when they exist.
		// It then sends 117571654, which this sendMessage forwards to the mode through its default
		// branch.
		configMgr.setConfig(16781313, size);
        //parameter applied it to the hardware
		MParameters parameters = cameraEngine.getMParameters();
		if (null != parameters) {
			parameters.setPreviewSize(size);
			cameraEngine.setMParameters(parameters);
		}
		sendMessage(117571654, (Object) null);
	    LogUtils.log(4, "CameraManager setPreviewSurfaceSize ---->");
	}

	private void addExampleView() {
		// extra_image_flag values 1 to 4 choose one of four example images placed above the bottom
		// bar at the right. The default 0, or any other value, returns before anything is added.
		final int intExtraImagFlag = ((Activity) context).getIntent().getIntExtra("extra_image_flag", 0);

		LayoutParams relativeLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.ABOVE, BOTTOM_BAR_ID);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		LayoutInflater inflater = LayoutInflater.from(context);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.preview_example_layout, null);
		ImageView exampleImage = (ImageView) layout.findViewById(R.id.example_image);

		switch (intExtraImagFlag) {
			case 1:
				exampleImage.setImageResource(R.drawable.front_example);
				break;
			case 2:
				exampleImage.setImageResource(R.drawable.side_example);
				break;
			case 3:
				exampleImage.setImageResource(R.drawable.upper_example);
				break;
			case 4:
				exampleImage.setImageResource(R.drawable.full_example);
				break;
			default:
				return;
		}

		addView(layout, relativeLayoutParams);
	}

	private void updateSupportedParams() {
		if (cameraEngine == null || configMgr == null) {
			return;
		}

		MParameters parameters = cameraEngine.getMParameters();

		MSize[] sizes;

		// preview sizes
		if (configMgr.getSizes(16781313) == null) {
			// Size lists are filled only while their entry is empty. A list already present stays
			// as it is, even when switchCameraSensor calls this again.
			sizes = filterSizes(16781313, parameters.getSupportedPreviewSizes());
			configMgr.setConfig(16781313, sizes);
		}

		// picture sizes
		if (configMgr.getSizes(16781314) == null) {
			sizes = filterSizes(16781314, parameters.getSupportedPictureSizes());
			configMgr.setConfig(16781314, sizes);
		}

		// When the picture size value equals 2147483646, the first stored picture size is written
		// into one of four slots chosen by camera facing. The back camera gets the first slot, any
		// other camera the third, and the remaining slots get Integer.MAX_VALUE.
		if (configMgr.getConfig(16781314).value
				.equals(2147483646)) {
			MSize imageSize = configMgr.getSizes(16781314)[0];
            LogUtils.log(1, "CameraManager getSupportedParams imageSizeId = " + imageSize);
			if (null != imageSize) {
				if (configMgr.isBackCamera()) {
					configMgr.setConfigValues(16781314, imageSize,
							Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(Integer.MAX_VALUE),
							Integer.valueOf(Integer.MAX_VALUE));
				} else {
					configMgr.setConfigValues(16781314, Integer.valueOf(Integer.MAX_VALUE),
							Integer.valueOf(Integer.MAX_VALUE), imageSize, Integer.valueOf(Integer.MAX_VALUE));
				}
			}
		}

		// flash modes, focus modes and zoom
		configMgr.setConfig(16781321, parameters.getSupportedFlashModes());

		// These entries are rewritten on every call, so they follow whichever camera is open.
		configMgr.setConfig(16781317, parameters.getSupportedFocusModes());

		configMgr.setConfig(16781315, parameters.getZoomParams());
	}

	private MSize[] filterSizes(int CMD_id, MSize[] listSizes) {
		switch (CMD_id) {
			// Picture sizes are cut to a one-element array holding MathUtils.getOptimalSize's pick
			// for the default picture width and height. Preview sizes pass through unchanged.
			case 16781314: // picture sizes: keep the best match only
				listSizes = new MSize[] { MathUtils.getOptimalSize(listSizes, EngineGlobalDefine.CamResDef.DEFAULT_PICTURE_WIDTH,
						EngineGlobalDefine.CamResDef.DEFAULT_PICTURE_HEIGHT, 1) };
				break;
			default:
				break;
		}
		return listSizes;
	}

	/**
	 * Opens the camera stored in entry 16777224 and sets its display orientation off the UI
	 * thread. It shares timer and cameraEngine with the UI thread and is joined by waitPowerOn.
	 */
	class PowerOnThread extends Thread {
		@Override
		public void run() {
			LogUtils.log(4, "CameraManager  DevicePowerOnThread run <----");
			if (null != cameraEngine) {
				timer.resetIII();
				int camID = (Integer) configMgr.getConfig(16777224).value;
				cameraEngine.openCamera(camID);
                setDisplayOrientation(camID);
				LogUtils.log(4,
						"CameraManager [HW performance launch ]: Hareware Thread toal time cost: " + timer.get_III_TimeSpace());
			}
			LogUtils.log(4, "CameraManager  DevicePowerOnThread run ---->");
		}
	}


	/**
	 * Waiting for powering on camera device.
	 *
	 */
	public void waitPowerOn() {
		// join blocks until run returns; once the thread has finished, later calls return at once.
		// An InterruptedException ends the wait early without being rethrown.
		if (null != powerOnThread && !cameraOpened) {

			try {
				powerOnThread.join();
			} catch (InterruptedException e) {

			}
			LogUtils.log(4, "CameraManager [SW performance launch ] from CameraManger::onCreate: " + timer.getTotalTimeSpace());
		}
	}

	public void onResumeFromPause() {
		// Acts only after pauseCamera, so repeated calls do nothing. It sets two config flags to
		// true, resumes the engine and reapplies orientation for the stored camera id, resumes
		// capture, and runs resumeCamera only when the camera is marked opened.
		if (paused) {
			paused = false;
			configMgr.setConfig(16777218, Boolean.valueOf(true));
			configMgr.setConfig(16777219, Boolean.valueOf(true));
            if (cameraEngine != null) {
				cameraEngine.resume(true);
                setDisplayOrientation((Integer) configMgr.getConfig(16777224).value);
	        }

			if(null != captureController){
				captureController.resume();
			}

            if (cameraOpened) {
                resumeCamera();
            }
		}
	}

	public boolean isCameraActive() {
		return cameraOpened && !paused;
	}

	public boolean isCameraOpened() {
		return cameraOpened;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		LogUtils.log(4, "CameraManager  surfaceChanged format " + format + " width " + width + " height "
                + height + " <----");

		// A holder with no surface is ignored, and surfaceHolder keeps its old value.
		if (holder.getSurface() == null) {
			LogUtils.log(1, "CameraManager holder.getSurface() == null");
            return;
		}

		surfaceHolder = holder;

		// Blocks on the power-on thread, so the engine state checked next reflects the finished
		// open attempt.
		waitPowerOn();

		if (null != cameraEngine && cameraEngine.isCameraReady()) {
			// A ready surface before the camera is marked opened only posts 117702674 to the
			// handler. Once it is opened, the holder is reapplied and the mode notified, unless
			// the camera is paused or the activity is finishing.
			if (!cameraOpened) {
				handler.sendEmptyMessage(117702674);
			} else {
				if (paused || ((Activity) context).isFinishing()) {
					return;
				}

				applySurfaceHolder();
				notifyPreviewSurfaceChanged();
			}

			LogUtils.log(4, "CameraManager  surfaceChanged ---->");
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		LogUtils.log(4, "CameraManager  surfaceCreated <---");

		LogUtils.log(4, "CameraManager  surfaceCreated --->");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		LogUtils.log(4, "CameraManager  surfaceDestroyed <----");
        // Cleared so applySurfaceHolder and resumeCamera stop handing this holder to the engine.
        surfaceHolder = null;
		LogUtils.log(4, "CameraManager  surfaceDestroyed ---->");
	}

	public void setLauchTime(LogTimeEx timer) {
		launchTimer = timer;
	}

	private void applySurfaceHolder() {
		if (null != surfaceHolder) {
			cameraEngine.setPreviewDisplay(surfaceHolder);
		}
	}

    /**
     * Hides the preview and shows the current preview frame as a still image.
     */
    private void showSnapshot() {
        // Back camera frames are turned 90 degrees, and front ones 270 plus frontCaptureFix; a fix
        // of 4 gives 274, and a fix of 90 wraps to 0.
        int degree;
        if(configMgr.isBackCamera()) {
			degree = 90;
		} else {
            degree = (270 + frontCaptureFix) % 360;
		}

		Bitmap bmp = cameraEngine.getPreviewBitmap(degree);

		BitmapDrawable drawable = new BitmapDrawable(bmp);
        // The preview hides before the snapshot shows, so only the still frame is visible.
        previewLayout.setVisibility(View.GONE);
		snapshotView.setBackgroundDrawable(drawable);
		snapshotView.setVisibility(View.VISIBLE);
    }

	private void resetSwitchState() {

	}

	/**
	 * Flips the snapshot view from 180 to 90 degrees; when that ends the preview layout is flipped
	 * from 90 back to 0 degrees. Each half lasts ANIM_DURATION_MS.
	 */
	private void startRotateAnimation() {
		rotateCaptureView(-1, 180.f, 90.f);
	}

	private void rotateCaptureView(int direction, float fromDegree, float toDegree) {
		// Pivots on the snapshot view's centre. The listener hands the direction to FlipRunnable,
		// which plays the second half on previewLayout.
		final float centerX = snapshotView.getWidth() / 2.0f;
		final float centerY = snapshotView.getHeight() / 2.0f;
		final Rotate3dAnimation rotation = new Rotate3dAnimation(fromDegree, toDegree, centerX
				, centerY, 310.0f, true);
		rotation.setDuration(ANIM_DURATION_MS);
		// Fill-after keeps the snapshot at the end angle until the second half swaps the views.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new RotateAnimationListener(direction));

		snapshotView.startAnimation(rotation);
	}

    /**Flip Animation
	 *
     */
	private final class FlipRunnable implements Runnable {
        private final int direction;

        public FlipRunnable(final int direction) {
            this.direction = direction;
        }

        @Override
        public void run() {
            // Pivots on the preview's centre. Direction -1, the value startRotateAnimation passes,
            // shows the preview and turns it from 90 to 0 degrees; any value of 0 or above shows
            // the snapshot and turns it from 90 to 180.
            final float centerX = previewLayout.getWidth() / 2.0f;
            final float centerY = previewLayout.getHeight() / 2.0f;
            final float fromDegree;
            final float toDegree;
            final Rotate3dAnimation rotation;

            // Display new view.
            if (direction > -1) {
                fromDegree = 90.f;
                toDegree = 180.f;
                previewLayout.setVisibility(View.GONE);
                snapshotView.setVisibility(View.VISIBLE);
				rotation = new Rotate3dAnimation(fromDegree, toDegree, centerX, centerY,
                        310.0f, false);
			} else {
                fromDegree = 90.f;
                toDegree = 0.f;
                previewLayout.setVisibility(View.VISIBLE);
                snapshotView.setVisibility(View.GONE);
				rotation = new Rotate3dAnimation(fromDegree, toDegree, centerX, centerY,
						310.0f, false);
			}

			rotation.setDuration(ANIM_DURATION_MS);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator());

			previewLayout.startAnimation(rotation);

			previewLayout.getDrawingCache();
        }
	}

    /**rotate animation
     *
     */
	private final class RotateAnimationListener implements Animation.AnimationListener {
		private final int direction;

		private RotateAnimationListener(int direction) {
			this.direction = direction;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Posted rather than run inline, so the second half starts from the preview layout's
			// message queue after the first animation has ended.
			previewLayout.post(new FlipRunnable(direction));
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
     * a custom callback interface for preview to inform when image has been captured
     */
    public static interface ImgCallback {
        public void onImageCaptured(Bitmap bitmap);
    }

	@Override
	public void onCameraOpenError() {
		// Posts message 0 after 500 ms, while onCameraOpenFailed posts message 1 at once.
		handler.sendEmptyMessageDelayed(0, 500L);
	}

	@Override
	public void onCameraOpenFailed() {
		handler.sendEmptyMessage(1);
	}
}
