/*
 * Builds the preview screen's bottom bar and turns touches on its controls into numeric commands
 * for a UiCmdListener. initLayout nests a button panel (cancel text, take-picture label, shutter,
 * front/back) in a main panel, then inflates a setting bar with front/back, flash, count-down and
 * touch-capture icons, choosing sizes and layouts by whether UIGlobalDef.Screen.width is 480,
 * below or above it. Icon states come from ConfigMgr values read once at construction. onTouch
 * dispatches on view ID and sends nothing until setListener supplies a listener.
 */
package com.arcsoft.camera.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arcsoft.camera.configmgr.ConfigMgr;
import com.arcsoft.camera.systemmgr.LogUtils;
import com.arcsoft.camera.systemmgr.ScaleUtils;
import com.arcsoft.camera.systemmgr.ToastMgr;
import com.arcsoft.camera.systemmgr.UiCmdListener;
import com.arcsoft.camera365.R;

//=========================================================
// Description: The bottom bar of preview
//=========================================================
public class PreviewBottomBar extends RelativeLayout implements View.OnLongClickListener, View.OnTouchListener {

	private final String logTag = "PreviewRightBar ";
    public ImageView shutterButton; 
    
    /**
     * Pixel heights for the main panel, the button panel inside it and the setting bar, set by
     * initLayout before any view is added.
     */
    private int barHeight; 
    private int buttonAreaHeight; 
    private int settingBarHeight;
    
    /**
     * IDs matched by onTouch's switch; initLayout gives ID_CANCEL, ID_SHUTTER and ID_FRONT_BACK to
     * its views.
     */
    public static final int ID_PREVIEW_AREA = 0x30000001;
    public static final int ID_TAKE_PIC_AREA = 0x30000002;
    public static final int ID_CANCEL = 0x30000003;
    public static final int ID_SHUTTER = 0x30000004;
    public static final int ID_FRONT_BACK = 0x30000005;

    ImageView frontBackButton;
    ImageView flashButton; 
    ImageView countDownButton; 
    ImageView touchCaptureButton; 
    UiCmdListener listener;
    Context context = null;
	/**
	 * Read by onPreviewEvent; while true, preview-area events are dropped.
	 */
	private boolean switchAnimating = false;
    private TextView cancelButton = null;
    
    ConfigMgr configMgr = null;
    
    int mode = 1; 
    /**
     * configMgr is assigned before initLayout runs because the layout reads configuration to pick
     * icons.
     */
    public PreviewBottomBar(Context context, ConfigMgr _configMgr, ToastMgr _toastMgr) {
		super(context);
		this.context = context;
		this.configMgr = _configMgr;
		toastMgr = _toastMgr;
		// The bar itself is routed to onTouch, which reacts only if the bar carries one of the ID
		// constants.
		setOnTouchListener(this);
		initLayout();
	}
    
    public void setListener(
        UiCmdListener listener)
    {
         this.listener = listener;
    }
	
    private void initLayout() {
    	
    	// When UIGlobalDef.Screen.width is exactly 480, fixed unscaled pixel heights are used and the
    	// setting bar gets 0 height. Otherwise heights go through ScaleUtils.e.
    	if (UIGlobalDef.Screen.width == 480) {
        	barHeight = 160; 
        	buttonAreaHeight = 160; 
        	settingBarHeight = 0;   			
    	} else {
		    barHeight = ScaleUtils.scaleSize(320); 
		    buttonAreaHeight = ScaleUtils.scaleSize(320); 
		    settingBarHeight = ScaleUtils.scaleSize(0);   	
    	}
    	
        // mainPanel spans the full width at barHeight, pinned to the bottom; buttonPanel sits
        // inside it, also bottom-aligned, and the setting bar is later added at its top.
        RelativeLayout mainPanel = new RelativeLayout(this.context);

        mainPanel.setBackgroundColor(context.getResources().getColor(R.color.top_bg));
        LayoutParams lp1 = new LayoutParams(
                LayoutParams.FILL_PARENT, barHeight);
        lp1.addRule(ALIGN_PARENT_BOTTOM);

        addView(mainPanel, lp1);
    	
    	RelativeLayout buttonPanel = new RelativeLayout(this.context);

        LayoutParams lp2 = new LayoutParams(
        		LayoutParams.FILL_PARENT, buttonAreaHeight);
        lp2.addRule(ALIGN_PARENT_BOTTOM);

        mainPanel.addView(buttonPanel, lp2);

        int horizontalMargin = ScaleUtils.scaleSize(24);
        cancelButton = new TextView(this.context);
        cancelButton.setText(R.string.camera_cancel);
        cancelButton.setTextColor(Color.WHITE);
        
        // Text sizes fall into three tiers: width exactly 480 uses 18 for cancel and 22 for the
        // label, narrower screens 26 and 30, wider ones 10 and 14, each passed through
        // ScaleUtils.scaleSize and then taken as sp by setTextSize.
        if (UIGlobalDef.Screen.width == 480) {
        	cancelButton.setTextSize(ScaleUtils.scaleSize(18));
        } else if (UIGlobalDef.Screen.width < 480) {
        	cancelButton.setTextSize(ScaleUtils.scaleSize(26));
        } else {
        	cancelButton.setTextSize(ScaleUtils.scaleSize(10));
        }
        
        // Clickable so the view's own touch handling claims the gesture after onTouch returns
        // false; without it ACTION_UP would not come back here.
        cancelButton.setClickable(true);
        cancelButton.setOnTouchListener(this);
        cancelButton.setId(ID_CANCEL);
        LayoutParams cancellp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cancellp.addRule(CENTER_VERTICAL);
        cancellp.leftMargin = horizontalMargin;

        buttonPanel.addView(cancelButton, cancellp);
        
        // text view to take picture.
        TextView takePic = new TextView(this.context);
        takePic.setText(R.string.camera_take_pic);
        takePic.setTextColor(0xFFEE0066);
        
        if (UIGlobalDef.Screen.width == 480) {
        	takePic.setTextSize(ScaleUtils.scaleSize(22));
        } else if (UIGlobalDef.Screen.width < 480) {
        	takePic.setTextSize(ScaleUtils.scaleSize(30));
        } else {
        	takePic.setTextSize(ScaleUtils.scaleSize(14));
        }
        
        LayoutParams textPiclp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textPiclp.addRule(CENTER_IN_PARENT);

        buttonPanel.addView(takePic, textPiclp);
        
        // the shutter button.
        shutterButton = new ImageView(context);
        
        shutterButton.setClickable(true);
        shutterButton.setOnTouchListener(this);
        
        // shows the countdown image when the delay setting is active
        ConfigMgr.MConfigResult r = configMgr.getConfig(16777221);
		// The shutter gets an image only when the config entry is valid: 65552 picks the countdown
		// drawable, any other value the normal one. The cast expects an Integer value.
		if (r != null && r.valid) {
			if (((Integer) r.value) == 65552) {
				shutterButton.setImageResource(R.drawable.btn_countdown);
			} else {
				shutterButton.setImageResource(R.drawable.btn_takepic);
			}
		}
		
        shutterButton.setId(ID_SHUTTER);
        
       
        // At width 480 the shutter is a 200x200 (scaled) square added to mainPanel, bottom-centred
        // with a 10-pixel bottom margin; otherwise it keeps its drawable size, centred in
        // buttonPanel.
        if(UIGlobalDef.Screen.width == 480){
        	RelativeLayout.LayoutParams shutterbuttonlp = new RelativeLayout.LayoutParams(
                    ScaleUtils.scaleSize(200), ScaleUtils.scaleSize(200));
        	
            shutterbuttonlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            shutterbuttonlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            shutterbuttonlp.setMargins(0, 0, 0, 10);

            mainPanel.addView(shutterButton, shutterbuttonlp);
        } else {
        	RelativeLayout.LayoutParams shutterbuttonlp = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            shutterbuttonlp.addRule(CENTER_IN_PARENT);

            buttonPanel.addView(shutterButton, shutterbuttonlp);
        }

        // front back button.
        frontBackButton = new ImageView(this.context);
        frontBackButton.setClickable(true);
        frontBackButton.setOnTouchListener(this);
        frontBackButton.setImageResource(R.drawable.icon_front_back);
        frontBackButton.setId(ID_FRONT_BACK);
        RelativeLayout.LayoutParams frontBacklp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        frontBacklp.addRule(CENTER_VERTICAL);
        frontBacklp.addRule(ALIGN_PARENT_RIGHT);
        frontBacklp.rightMargin = horizontalMargin;

        buttonPanel.addView(frontBackButton, frontBacklp);
        
        // After this call the frontBackButton field refers to the setting bar's view, while the
        // view built above stays in buttonPanel with ID_FRONT_BACK.
        inflateSettingBar(mainPanel);
		
	}
    
    /**
     * Inflates one of two setting-bar layouts by screen width, wires its four icons and adds it at
     * the top of mainPanel with settingBarHeight, which initLayout sets before calling this.
     */
    private void inflateSettingBar(ViewGroup mainPanel) {
		View settingBar; 
		
		if(UIGlobalDef.Screen.width == 480){
			settingBar = inflate(context, R.layout.setting_bar_480, null); 
		}else{
			settingBar = inflate(context, R.layout.setting_bar, null);
		}
		
		frontBackButton = (ImageView)settingBar.findViewById(R.id.iv_front_back);
		flashButton = (ImageView)settingBar.findViewById(R.id.iv_flash);
		countDownButton = (ImageView)settingBar.findViewById(R.id.iv_count_down);
		touchCaptureButton = (ImageView)settingBar.findViewById(R.id.iv_touch_capture);
		
		frontBackButton.setOnTouchListener(new FrontBackTouchListener(this));
		frontBackButton.setImageResource(R.drawable.icon_front_back);
		
		flashButton.setOnTouchListener(new FlashTouchListener(this));  
		
		// Same config entry as the shutter: 65552 shows the pushed timer icon.
		ConfigMgr.MConfigResult r = configMgr.getConfig(16777221);
		if (r != null && r.valid) {
			if (((Integer) r.value) == 65552) {
				countDownButton.setImageResource(R.drawable.icon_time_push);;
			} else {
				countDownButton.setImageResource(R.drawable.icon_time_normal);
			}
		}
			
		countDownButton.setOnClickListener(new CountDownClickListener(this));
		
		// A value of 2 in entry 16781351 shows the touch-capture icon as pushed; an invalid or
		// missing entry leaves the layout's own image.
		r = configMgr.getConfig(16781351);
		if (r != null && r.valid) {
			if (((Integer) r.value) == 2) {
				touchCaptureButton.setImageResource(R.drawable.icon_touch_push);;
			} else {
				touchCaptureButton.setImageResource(R.drawable.icon_touch_normal);
			}
		}
		
		touchCaptureButton.setOnClickListener(new TouchCaptureClickListener(this));
		
		// Added last to mainPanel, so it draws above the button panel where they overlap.
		LayoutParams lp2 = new LayoutParams(LayoutParams.FILL_PARENT, settingBarHeight); 
			lp2.addRule(ALIGN_PARENT_TOP); 
		mainPanel.addView(settingBar, lp2);  
	}

	/**
	 * INVISIBLE rather than GONE keeps the icon's layout space.
	 */
	public void setFlashVisible(boolean visible) {
    	if (visible) {
    		flashButton.setVisibility(View.VISIBLE); 
    	} else {
    		flashButton.setVisibility(View.INVISIBLE); 
    	}
    }
    
    /**
     * Acts on the setting bar's front/back icon, since inflateSettingBar replaced the field.
     */
    public void setFrontBackVisible(boolean visible) {
    	if (visible) {
    		frontBackButton.setVisibility(View.VISIBLE); 
    	} else {
    		frontBackButton.setVisibility(View.INVISIBLE); 
    	}
    }

    public void onCameraStateChanged(int state, boolean bOrientationChanged) {
    }

    public void onModeChanged(int mode, boolean bOrientationChanged) {

    }

    /**
     * Only ID_PREVIEW_AREA is examined: while switchAnimating is set, it logs and returns early.
     */
    public void onPreviewEvent(int event, int param2) {
        switch (event) {
        case ID_PREVIEW_AREA:
            if (switchAnimating) {
                LogUtils.log(1, logTag + "mbDoSwitchAnimation is true, return!");
                return;
            }
            break;
        default:
            break;
        }

    }

    public void clearState() {

    }
    
    ToastMgr toastMgr;

	/**
	 * Dispatches on v.getId() and returns false so the touched view still runs its own click
	 * handling. The cancel button is disabled on the press that starts a capture and re-enabled on
	 * its release.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		LogUtils.log(4, logTag + "onTouch <---");
        if (listener != null) {
            switch (v.getId()) {
            case ID_PREVIEW_AREA:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    this.cancelButton.setEnabled(false);
                } else if (MotionEvent.ACTION_UP == event.getAction()) {
                	this.listener
                            .onUiCommand(117571590, null);
                	
                	this.cancelButton.setEnabled(true);
                }
                break;
            // A press sends 117571659, 117571586 and 117571587 in that order, the release sends
            // 117571588, and a cancelled gesture sends 117571589; ID_SHUTTER repeats this same
            // sequence.
            case ID_TAKE_PIC_AREA:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                	this.cancelButton.setEnabled(false);
                	//take a photo
                     this.listener.onUiCommand(117571659, null);
                     this.listener.onUiCommand(117571586, null);
                     this.listener.onUiCommand(117571587, null);

                } else if (MotionEvent.ACTION_UP == event.getAction()) {
                    this.listener.onUiCommand(
                            117571588, null);
                    this.cancelButton.setEnabled(true);
                }else if(event.getAction() == MotionEvent.ACTION_CANCEL){
                     this.listener.onUiCommand(
                             117571589, null);
                }
                 break;
            case ID_CANCEL:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                } else if (MotionEvent.ACTION_UP == event.getAction()) {
                	 this.listener
                     .onUiCommand(117571591, null);
                }
                break;
            case ID_FRONT_BACK:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                } else if (MotionEvent.ACTION_UP == event.getAction()) {
                    // On release, clears any pressed background, then sends 117571659 followed by
                    // 117571655.
                    this.frontBackButton.setBackgroundDrawable(null);
                    this.listener
                    .onUiCommand(117571659, null);
                	this.listener
                            .onUiCommand(117571655, null);
                }
                break;
            case ID_SHUTTER:
            	if (event.getAction() == MotionEvent.ACTION_DOWN) {
                	this.cancelButton.setEnabled(false);
                	//take a photo
                     this.listener.onUiCommand(117571659, null);
                     this.listener.onUiCommand(117571586, null);
                     this.listener.onUiCommand(117571587, null);

                } else if (MotionEvent.ACTION_UP == event.getAction()) {
                    this.listener.onUiCommand(
                            117571588, null);
                    this.cancelButton.setEnabled(true);
                }else if(event.getAction() == MotionEvent.ACTION_CANCEL){
                     this.listener.onUiCommand(
                             117571589, null);
                }
                break;
            default:
                break;
            }

            LogUtils.log(4, logTag + "onTouch --->");
        }
		return false;
	}
	
	/**
	 * Uses listener without a null check, so setListener must be called first; returning false
	 * leaves the long click unconsumed.
	 */
	@Override
	public boolean onLongClick(View v) {
		this.listener
        .onUiCommand(117571585, null);
		return false;
	}

}
