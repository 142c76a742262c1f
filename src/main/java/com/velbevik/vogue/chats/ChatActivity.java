/*
 * Shows one conversation between the current user and a target, and sends text, photos and voice
 * clips to it. onCreate reads the target from the intent, builds the views and fills the shared
 * messages list with the newest stored page. ChatAdapter draws that same list, and every change to
 * it is followed by a refresh posted through handler. onResume registers this activity with the
 * SocketConfig singleton, so socket callbacks update send states, icons and incoming messages.
 * Outgoing media is appended by createMessage and uploaded through RPCClient, and the upload
 * request id stored on the message lets later upload results find it again.
 */
package com.velbevik.vogue.chats;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmotionFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.velbevik.vogue.BaseActivity;
import com.velbevik.vogue.Common;
import com.velbevik.vogue.R;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.advisors.AdvisorDetailActivity;
import com.velbevik.vogue.cache.AudioCache;
import com.velbevik.vogue.cache.RemoteImageCache;
import com.velbevik.vogue.data.AuthorInfo;
import com.velbevik.vogue.data.ChatMsgInfo;
import com.velbevik.vogue.data.UploadCallBackParam;
import com.velbevik.vogue.data.UploadImageParam;
import com.velbevik.vogue.database.ChatDBAdapter;
import com.velbevik.vogue.database.ChatDataHelper;
import com.velbevik.vogue.pulltorefresh.PullToRefreshListView;
import com.velbevik.vogue.server.RPCClient;
import com.velbevik.vogue.utils.BitmapUtils;
import com.velbevik.vogue.utils.LogUtils;
import com.velbevik.vogue.utils.MD5Utils;
import com.velbevik.vogue.utils.ScaleUtils;
import com.velbevik.vogue.widgets.BarAnimation;
import com.velbevik.vogue.widgets.CustomBottomBar;
import com.velbevik.vogue.widgets.MyDialog;
import com.velbevik.vogue.widgets.ViewPagePreView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.io.FileUtils;

/**
 * 说明: 聊天记录页面
 */
public class ChatActivity extends BaseActivity implements EmotionFragment.OnEmotionClickedListener, ChatAdapter.OnAdapterClickListener
, SocketConfig.SocketCallBckListener, RPCClient.OnRequestListener {

    /**
     * Log tag used by uploadVoice when reading or encoding the clip fails.
     */
    private static final String TAG = ChatActivity.class.getSimpleName();
    /**
     * 每次拉取聊天记录条数
     */
    public static final int PAGE_SIZE = 10;
    /**
     * 发出的消息最大字数
     */
    private static final int MAX_TEXT_LENGTH = 140;
    /**
     * 当前用户的头像
     */
    String userIcon;
    /**
     * 对方的头像
     */
    String targetIcon;
    /**
     * 对方的姓名
     */
    private String targetName;
    /**
     * 当前用户的Id
     */
    private String userId;
    /**
     * 对方的Id
     */
    String targetId;
    /**
     * SOCKET连接信息
     */
    SocketConfig socketConfig;
    /**
     * 网络状态提醒栏
     */
    private RelativeLayout networkTipLayout;
    /**
     * Created in initNetworkTip. onConnectFailed shows it only when it is hidden, and onConnected
     * hides it only when it is showing.
     */
    BarAnimation networkTipAnimation = null;
    /**
     * 下拉刷新ListView
     */
    PullToRefreshListView listView;
    /**
     * ListView的Adapter
     */
    ChatAdapter adapter;
    /**
     * 网络图片下载缓存
     */
    RemoteImageCache imageCache;
    /**
     * 网络语音下载缓存
     */
    private AudioCache audioCache;
    
    /**
     * Stays null until initPicOptionViews runs from initViews during onCreate. onBackPressed asks
     * it whether the picture panel is open.
     */
    private BarAnimation picOptionAnimation = null;
    
    /**
     * ListView的Adapter对应的数据源
     */
    List<ChatMsgInfo> messages = new ArrayList<ChatMsgInfo>();
    
    /**
     * 底部语音录音按钮
     */
    AudioRecordButton recordButton;
    /**
     * 情感输入框
     */
    EmojiconEditText editText;
    /**
     * 情感表情按钮
     */
    ImageView emojiButton;
    /**
     * 加号按钮
     */
    ImageView addButton;
    /**
     * 发送按钮
     */
    TextView sendButton;
    /**
     * 情感表情布局
     */
    CustomBottomBar emotionLayout;
    /**
     * 语音按钮
     */
    ImageView audioButton;
    /**
     * 预览View
     */
    ViewPagePreView previewView;
    /**
     * 图片选择界面的遮罩
     */
    View shadowView;
    /**
     * 图片选择及拍照按钮
     */
    View picOptionView;

    /**
     * 用于投递界面更新任务的Handler
     */
    Handler handler = new Handler();

    /**
     * 点击重发时保存的消息Id
     */
    private String resendMsgId;
    /**
     * 上传回调所用的Id
     */
    private String pendingCallbackId;
    
    /**
     * 是否正在退出
     */
    boolean isLeaving = false;
    /**
     * 是否从会话列表进入
     */
    private boolean isFromChatList = false;

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);

        // The current user's icon and id are read before initViews, which hands the icons to the
        // adapter. The id also scopes every store query and socket profile request.
        userIcon = UserConfig.getInstance().getUserIcon();
        userId = UserConfig.getInstance().getUserId();
        
        // Name, icon and the chat-list flag may all be absent. getBooleanExtra falls back to
        // false, so by default onPause disconnects the socket.
        Intent intent = getIntent();
        targetId = intent.getStringExtra("extra_target_id");
        targetName = intent.getStringExtra("extra_target_name");
        targetIcon = intent.getStringExtra("extra_target_icon");
        isFromChatList = intent.getBooleanExtra("extra_is_from_chat_list", false);
        
        // With no target id the chat is bound to the fixed id "000000" under the service title.
        // initTitleBar shows the function image only for that id, and openAdvisorDetail refuses
        // it.
        if (null == targetId) {
            targetName = getString(R.string.str_slide_service);
            targetId = "000000";
        }
        
        // initViews builds the adapter over messages before loadMessages fills that list, so the
        // first page has an adapter and list view to refresh.
        initViews();

        // A timestamp of 0 asks loadMessages for the newest page and clears the list first.
        loadMessages(0l);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        isLeaving = false;
        // The listener is set before connect, so connection callbacks such as onConnected and
        // onConnectFailed reach this activity.
        socketConfig = SocketConfig.getInstance();
        socketConfig.setSocketCallBackListener(this);
        socketConfig.connect();
        // The profile answer for the current user comes back through onAuthorReceived, which can
        // replace userIcon.
        if (null != userId && !userId.isEmpty()) {
            socketConfig.getUserProfile(userId);
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
        // Any clip is paused and then released, so playback never continues after the chat leaves
        // the foreground.
        if (MediaManager.isPlaying()) {
            MediaManager.pause();
        }
        MediaManager.release();
        // The socket stays open when isLeaving is set or when the chat was opened from the chat
        // list. In every other case pausing disconnects it, and onResume connects it again.
        if (!isLeaving && !isFromChatList) {
            socketConfig.disconnect();
        }
        
        // 隐藏未读Flag
        ChatDataHelper.updateNewMessageCount(getContentResolver(), userId, targetId, 0);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Both request codes end the same way: createMessage appends a type 1 message, uploadPhoto
        // stores its size and upload request id, the list scrolls to the bottom, and the message
        // is handed to the socket.
        switch (requestCode) {
        case 106:
            // Request 106 gives back a Uri. Only a result that resolves to a non-empty file path
            // is sent, and otherwise nothing happens.
            if (resultCode == Activity.RESULT_OK && null != data) {
                String filePath = getPathFromUri(data.getData());
                if (null != filePath && 0 != filePath.length()) {
                    ChatMsgInfo message = createMessage(null, filePath, 1);
                    uploadPhoto(message);
                    refreshMessageList(true);
                    socketConfig.sendMessageAsync(message);
                }
            }
            break;
        
        case 107:
            // Request 107 is acted on only with result code 770 and a non-empty extra_file_name.
            if (resultCode == 770 && null != data) {
                String key = data.getStringExtra("extra_file_name");
                if (null != key && 0 != key.length()) {
                    // The file is decoded within Common.maxImageWidth by Common.maxImageHeight and
                    // turned by its EXIF angle. It is then written to a new JPEG, so the sent file
                    // is upright without EXIF data.
                    int degree = getImageRotation(key);
                    Bitmap bitmap = BitmapUtils.decodeBitmap(key, Common.maxImageWidth, Common.maxImageHeight);
                    bitmap = rotateBitmap(bitmap, degree);
                    String filePath = saveBitmap(bitmap);
                    ChatMsgInfo message = createMessage(null, filePath, 1);
                    uploadPhoto(message);
                    refreshMessageList(true);
                    socketConfig.sendMessageAsync(message);
                }
            }
            break;
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // Back closes layers one at a time. An open picture panel is hidden first. A shown preview
        // only toggles its bottom bar. Then the keyboard is hidden and an open emoji panel is
        // closed. Only when none of these apply does the activity handle back normally.
        if (picOptionAnimation.isShowing()) {
            hidePicOption();
        } else if (previewView.isShown()) {
            previewView.toggleBottomBar();
        } else {
            hideKeyboard();
            if (emotionLayout.isShowing()) {
                emojiButton.setImageResource(R.drawable.chat_emoj_icon);
                emotionLayout.hide();
            } else {
                super.onBackPressed();
            }
        }
    }


    /**
     * 从Uri中获取文件路径
     * @param selectedImage
     * @return
     */
    private String getPathFromUri(Uri selectedImage) {
        String picturePath = null;
        String scheme = selectedImage.getScheme();
        if (null == scheme || "file".equals(scheme)) {
            picturePath = selectedImage.getPath();
        } else {
            Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
            if (cursor != null) {
                try {
                    int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (cursor.moveToFirst() && idx >= 0) {
                        picturePath = cursor.getString(idx);
                    }
                } finally {
                    // The cursor is closed in finally, so it is released even when reading the
                    // column throws.
                    cursor.close();
                }
                if (null == picturePath || picturePath.equals("null")) {
                    picturePath = null;
                } 
            }
        }
        return picturePath;
    }

    /**
     * 获取图片旋转角度
     * @param path
     * @return
     */
    private int getImageRotation(String path) {
        // Only the three EXIF rotate tags give a non-zero angle. Normal, missing, mirrored and
        // transposed orientations, and any IOException, all give 0.
        int rotation = 0; 
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270;
                break;
            default:
                break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    /**
     * 旋转图片角度
     * @param bmp
     * @param angle
     * @return
     */
    public static Bitmap rotateBitmap(Bitmap bmp, int angle) {
        Matrix matrix = new Matrix();
        // The matrix only rotates. createBitmap with filtering on then produces a bitmap whose
        // width and height swap for 90 and 270 degrees.
        matrix.postRotate(angle);
        Bitmap newBmp = null;
        try {
            newBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
                    bmp.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            // Do nothing here
        }
        // After an OutOfMemoryError the source bitmap is returned unrotated, so callers always get
        // a usable bitmap.
        if (null == newBmp) {
            newBmp = bmp;
        }
        // createBitmap can hand back the source object itself, for example for a 0 degree turn.
        // This identity check keeps that returned bitmap from being recycled, and any replaced
        // source is recycled.
        if (bmp != newBmp) {
            bmp.recycle();
        }
        return newBmp;
    }

    /**
     * 将图片保存为JPEG文件
     * @param bmp
     * @return
     */
    public String saveBitmap(Bitmap bmp) {
        // The file is named by the current time in milliseconds, with no extension, under
        // Common.CAMERA_DIR. The directory is created first if it is missing.
        File storeF = new File(Common.CAMERA_DIR, "" + System.currentTimeMillis());
        File parentF = storeF.getParentFile();
        if (!parentF.exists()) {
            parentF.mkdirs();
        }
        String fileName = storeF.getAbsolutePath();
        try {
            FileOutputStream out = new FileOutputStream(storeF);
            // The bitmap is written as JPEG at quality 100. Write errors are only printed, and the
            // path is returned in every case.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush(); 
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileName;
    }

    /**
     * 拉取聊天记录
     * 
     * @param before
     *            只拉取此时间戳之前的数据, 0表示从最新开始
     */
    void loadMessages(long before) {

        final ContentResolver cr = getContentResolver();
        // Asks the store for at most PAGE_SIZE rows of this user and target pair that are older
        // than before. A null cursor ends the pull-to-refresh state and changes nothing.
        Cursor cursor = ChatDataHelper.queryChatMessagesBefore(cr, userId, targetId, before,
                ChatActivity.PAGE_SIZE);
        if (null == cursor) {
            stopRefreshing();
            return;
        }
        List<ChatMsgInfo> chats = new ArrayList<ChatMsgInfo>();
        int count = 0;
        try {
            while (cursor.moveToNext()) {
                ChatMsgInfo info = ChatDBAdapter.fromCursor(cursor);
                // A row still in the sending state (100) when read back from the store is shown
                // with the failed state (102), the same value markSendFailed and
                // onMessageSendFailed set, so it can be resent from the resend dialog.
                if (null != info && info.getSendState() == 100) {
                    info.setSendState(102);
                }
                if (null != info) {
                    // Each row is inserted at index 0, so the page is kept in the reverse of
                    // cursor order: cursor rows A, B, C become C, B, A.
                    chats.add(0, info);
                    count++;
                }
            }
        } catch (Exception e) {
            // A row that throws ends the loop, but the rows read before it are still added.
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        // Only a fresh load with before equal to 0 clears the list. Older pages are put in front
        // of what is already shown.
        if (0 == before) {
            messages.clear();
        }

        messages.addAll(0, chats);
        chats.clear();

        refreshMessageList(false);
        // ChatListSelectRunnable gets the number of rows added and runs 200 ms later. An empty
        // page skips it.
        if (0 < count) {
            handler.postDelayed(new ChatListSelectRunnable(this, count), 200);
        }
        stopRefreshing();
    }

    /**
     * 初始化界面
     */
    private void initViews() {

        initTitleBar();
        initNetworkTip();
        
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        // The adapter holds the same messages list that this activity changes, so each change only
        // needs a refresh posted through refreshMessageList.
        adapter = new ChatAdapter(this, messages);
        adapter.setIcons(userIcon, targetIcon);
        adapter.setOnAdapterClickListener(this);
        // One image cache is shared by the adapter and the preview view, and voice downloads use
        // their own AudioCache.
        imageCache = new RemoteImageCache(this, 5, Common.SERVER_DIR, 10);
        audioCache = new AudioCache(this, 10, Common.VOICE_DIR);
        adapter.setRemoteImageCache(imageCache);
        adapter.setAudioCache(audioCache);
        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setDivider(null);
        // Dividers are removed, and only their height, scaled from 32 by ScaleUtils, spaces the
        // rows.
        listView.getRefreshableView().setDividerHeight(ScaleUtils.scaleFit(32));

        // Each list, button and input listener gets this activity and calls back into its
        // package-private methods.
        listView.setOnLayoutListener(new ChatLayoutListener(this));
        listView.setOnRefreshListener(new ChatRefreshListener(this));
        listView.setOnLastItemVisibleListener(new LastItemListener(this));
        listView.setOnSingleClickListener(new SingleClickRefreshListener(this));

        audioButton = (ImageView) findViewById(R.id.audio_btn);
        recordButton = (AudioRecordButton) findViewById(R.id.record_button);
        audioButton.setOnClickListener(new InputToggleClickListener(this));
        recordButton.setAudioFinishRecorderListener(new RecordFinishListener(this));
        
        editText = (EmojiconEditText) findViewById(R.id.edit_text);
        emojiButton = (ImageView) findViewById(R.id.emoj_btn);
        addButton = (ImageView) findViewById(R.id.add_btn);
        sendButton = (TextView) findViewById(R.id.send);
        emotionLayout = (CustomBottomBar) findViewById(R.id.emotion_layout);
        
        editText.setOnClickListener(new CursorOffClickListener(this));
        editText.addTextChangedListener(new MaxLengthTextWatcher(this));
        emojiButton.setOnClickListener(new ChatAudioSwitchClickListener(this));
        addButton.setOnClickListener(new ChatInputClickListener(this));
        sendButton.setOnClickListener(new ChatSendTextClickListener(this));
        
        initPicOptionViews();

        previewView = (ViewPagePreView) findViewById(R.id.pre_view);
        previewView.setRemoteImageCache(imageCache);
    }
    
    /**
     * 初始化图片选择View
     */
    private void initPicOptionViews() {

        shadowView = findViewById(R.id.shadow);
        picOptionView = findViewById(R.id.pic_option);
        // The picture panel is driven by a BarAnimation. showPicOption and hidePicOption both
        // check that it and the shadow exist.
        picOptionAnimation = new BarAnimation(picOptionView, 1, false);

        TextView fromGallery = (TextView) findViewById(R.id.from_gallery);
        TextView takePhoto = (TextView) findViewById(R.id.take_photo);
        TextView headCancel = (TextView) findViewById(R.id.head_cancel);
        
        fromGallery.setOnClickListener(new ChatPickImageClickListener(this));
        takePhoto.setOnClickListener(new ChatCameraClickListener(this));
        headCancel.setOnClickListener(new ChatHideClickListener(this));
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        TextView name = (TextView) findViewById(R.id.title_name);
        ImageView backBtn = (ImageView) findViewById(R.id.btn_back);
        // The title keeps its layout text when no name was passed and the target is not the
        // service id.
        if (null != targetName) {
            name.setText(targetName);
        }
        ImageView functionImage = (ImageView) findViewById(R.id.function_image);
        functionImage.setImageResource(R.drawable.icon_service_call);
        // The function image is hidden for every target except the service id "000000", but its
        // click listener is attached in both cases.
        if (!"000000".equals(targetId)) {
            functionImage.setVisibility(View.GONE);
        }
        functionImage.setOnClickListener(new ChatServiceCallClickListener(this));
        
        backBtn.setOnClickListener(new ChatCloseClickListener(this));
    }

    /**
     * 初始化顶部网络状态提醒栏
     */
    private void initNetworkTip() {
        networkTipLayout = (RelativeLayout) findViewById(R.id.network_tip);
        // The tip bar starts hidden and is later toggled only by onConnectFailed and onConnected.
        networkTipAnimation = new BarAnimation(networkTipLayout, 0, false);
        
        ImageView warnIcon = (ImageView) networkTipLayout.findViewById(R.id.warn_icon);
        // Only the warning icon inside the tip bar reacts to clicks.
        warnIcon.setOnClickListener(new ChatPanelClickListener(this));
    }

    /**
     * 显示图片选择界面
     */
    final void showPicOption() {
        if (null != shadowView && null != picOptionAnimation) {
            // The shadow is made visible before the panel is shown. hidePicOption does not touch
            // the shadow itself.
            shadowView.setVisibility(View.VISIBLE);
            picOptionAnimation.show(true);
        }
    }

    /**
     * 隐藏图片选择界面
     */
    final void hidePicOption() {
        if (null == shadowView || null == picOptionAnimation) {
            return;
        }
        // The listener is attached before hide starts, so it is in place when the hide animation
        // reports back.
        picOptionAnimation.setOnAnimationListener(new ChatBarAnimationListener(this));
        picOptionAnimation.hide(true);
    }

    /**
     * 发送语音
     * @param time
     * @param path
     */
    void sendVoice(float time, String path) {
        
        // An empty or missing recording path sends nothing.
        if (null == path || 0 == path.length()) {
            return;
        }
        
        ChatMsgInfo message = createMessage(null, path, 2);
        // The clip length is truncated and stored as the message width, so 3.8 s becomes 3.
        // uploadVoice then copies that width into the upload parameters.
        message.setW((int)time);
        uploadVoice(message);
        refreshMessageList(true);
        socketConfig.sendMessageAsync(message);
    }

    /**
     * 在主线程刷新消息列表
     * @param scrollToBottom
     */
    void refreshMessageList(boolean scrollToBottom) {
        // Adapter updates always run as a task posted through handler. The handler was created
        // with the activity, so callers on any thread can use this.
        handler.post(new ChatAdapterRunnable(this, scrollToBottom));
    }
    
    /**
     * 打开或者关闭表情窗口
     * @param show
     */
    public void setChatCursor(boolean show) {

        // Focus goes to the input box in both cases. Opening the emoji panel hides the keyboard
        // and shows the keyboard icon. Closing it restores the emoji icon and shows the keyboard.
        editText.requestFocus();
        if (show) {
            hideKeyboard();
            emojiButton.setImageResource(R.drawable.chat_keyboard_icon);
            emotionLayout.show();
        } else {
            emojiButton.setImageResource(R.drawable.chat_emoj_icon);
            emotionLayout.hide();
            showKeyboard();
        }
    }
    
    /**
     * 滚动消息到最底部
     */
    final void scrollToBottom() {

        // Nothing is scheduled for an empty list or before the list view exists. Otherwise the
        // scroll runs 250 ms later.
        if (null == messages || messages.isEmpty() || null == listView) {
            return;
        }
        handler.postDelayed(new ChatScrollBottomRunnable(this), 250);
    }

    /**
     * 显示键盘
     */
    private void showKeyboard() {
        // hideKeyboard turns off focusability, so it is turned back on here before focus can be
        // requested.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, 0);
    }

    /**
     * 隐藏键盘
     */
    final void hideKeyboard() {
        InputMethodManager manager = ((InputMethodManager) this
                .getSystemService(Activity.INPUT_METHOD_SERVICE));
        if (manager != null) {
            // The window is asked to hide the keyboard only while the input method is active. The
            // box is then made unfocusable until showKeyboard or a tap makes it focusable again.
            if (manager.isActive()) {
                manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                editText.setFocusable(false);
            }
        }
    }

    /**
     * 上传图片
     * @param message
     */
    private void uploadPhoto(ChatMsgInfo message) {
        MobclickAgent.onEvent(this, "ask_photo");
        UploadImageParam param = new UploadImageParam(this);
        // The local file is decoded within the maximum image size and compressed to JPEG at
        // quality 100. The byte count, MD5 and decoded width and height describe the upload, and
        // the same width and height are saved on the message.
        Bitmap bitmap = BitmapUtils.decodeBitmap(message.getLocalPath(),
                Common.maxImageWidth, Common.maxImageHeight);
        byte[] data = BitmapUtils.compressToBytes(bitmap, Bitmap.CompressFormat.JPEG, 100, false);
        param.setFlag(1);
        param.setId(message.getMsgid());
        param.setSize(data.length);
        param.setPnum(1);
        param.setSerial(0);
        param.setPurpose(0);
        param.setFmd5(MD5Utils.getMd5(data));
        param.setW(bitmap.getWidth());
        param.setH(bitmap.getHeight());
        message.setW(bitmap.getWidth());
        message.setH(bitmap.getHeight());
        // getLastRequestId is read right after the upload starts and stored on the message.
        // updateUploadedMsg and markSendFailed find the message by this id, so no other request
        // may start between the two calls.
        RPCClient.getInstance().uploadImage(param, this, data, "a.jpg", "image/jpeg");
        message.setUploadReqestId(RPCClient.getInstance().getLastRequestId());
    }

    /**
     * 上传语音
     * 
     * @param message
     */
    private void uploadVoice(ChatMsgInfo message) {
        MobclickAgent.onEvent(this, "ask_voice");
        File file = new File(message.getLocalPath());
        UploadImageParam param = new UploadImageParam(this);

        try {
            // The whole clip is read into memory and sent with an MD5 of those bytes. The width
            // field carries the clip length set by sendVoice.
            byte[] data = FileUtils.readFileToByteArray(file);
            param.setFlag(1);
            param.setId(message.getMsgid());
            param.setSize(data.length);
            param.setPnum(1);
            param.setSerial(0);
            param.setPurpose(0);
            param.setFmd5(MD5Utils.getMd5(data));
            param.setW(message.getW());
            RPCClient.getInstance().uploadImage(param, this, data, "a.amr", "audio/amr");
            message.setUploadReqestId(RPCClient.getInstance().getLastRequestId());
        } catch (Exception e) {
            LogUtils.debug(TAG, e.getMessage());
        } catch (OutOfMemoryError e) {
            LogUtils.debug(TAG, e.getMessage());
        }
    }
    
    /**
     * 创建新消息并更新数据源
     * @param msg
     * @param path
     * @param type
     * @return
     */
    private ChatMsgInfo createMessage(String msg, String path, int type) {
        
        // Every new message gets a random UUID as its id, the sent direction and send state 100.
        // onMessageSent and onMessageSendFailed later look it up by that id.
        long timestamp = System.currentTimeMillis();
        ChatMsgInfo message = new ChatMsgInfo();
        message.setMsg(msg);
        message.setTimestamp(timestamp);
        message.setDirection(ChatAdapter.ViewType.TYPE_SENT);
        message.setMsgid(UUID.randomUUID().toString());
        message.setSendState(100);
        message.setTargetName(targetName);
        message.setTargetIcon(targetIcon);
        message.setUserIcon(userIcon);
        message.setUserId(userId);
        message.setTargetId(targetId);
        message.setMsgType(type);
        message.setLocalPath(path);
        // The new outgoing message is appended to the list before any upload or send
        // starts. Callers refresh the list after this.
        messages.add(message);
        
        return message;
    }
    
    /**
     * 更新上传数据，包括上传的内容，及上传返回的对应的RequestId
     * @param msg
     * @param requestId
     */
    void updateUploadedMsg(int requestId, String msg) {
        // An empty upload result only shows a toast, and no message changes.
        if (null == msg || 0 == msg.length()) {
            // 上传数据为空
            Toast.makeText(this, getString(R.string.str_send_empty), Toast.LENGTH_SHORT).show();
        } else {
            for (int i = 0; i < messages.size(); i++) {
                ChatMsgInfo chat = messages.get(i);
                // The first photo or voice entry whose upload request id matches takes the result
                // as its content and is sent over the socket. Direction is not checked here.
                if ((chat.getMsgType() == 1 || chat.getMsgType() == 2) && 
                        chat.getUploadReqestId() == requestId) {
                    
                    chat.setMsg(msg);
                    socketConfig.sendMessage(targetId, chat);
                    break;
                }
            }
        }
    }
    
    /**
     * 标记对应RequestId的上传请求发送失败
     * @param requestId
     */
    void markSendFailed(int requestId) {
        
        for (int i = 0; i < messages.size(); i++) {
            ChatMsgInfo chat = messages.get(i);
            // Only an outgoing photo or voice entry with this upload id is marked 102, both in
            // memory and through socketConfig.updateMessageStatus. The list is refreshed even when
            // nothing matches.
            if (chat.getMsgType() == 1 || 
                    chat.getMsgType() == 2) {
                
                if (chat.getUploadReqestId() == requestId && chat.getDirection() == ChatAdapter.ViewType.TYPE_SENT) {
                    chat.setSendState(102);
                    socketConfig.updateMessageStatus(chat.getMsgid(), 102);
                    break;
                }
            }
        }
        refreshMessageList(false);
    }

    /**
     * 发送消息
     * 
     * @param message
     * @param type
     */
    void sendText(String message, int type) {
        // Empty text shows a toast and creates no message.
        if (null == message || 0 == message.length()) {
            // 上传数据为空
            Toast.makeText(this, getString(R.string.str_send_empty), Toast.LENGTH_SHORT).show();
            return;
        }

        // Text messages have no local path. The type comes from the caller.
        ChatMsgInfo chat = createMessage(message, null, type);
        refreshMessageList(true);
        socketConfig.sendMessage(targetId, chat);
    }

    /**
     * 重新发送消息
     */
    final void resendMessage() {
        
        for (int i = 0; i < messages.size(); i++) {
            ChatMsgInfo message = messages.get(i);
            String msgId = message.getMsgid();
            int direction = message.getDirection();
            
            // resendMsgId must already be set by onResendClick. Only an outgoing message with that
            // id is resent.
            if (resendMsgId.equals(msgId) && direction == ChatAdapter.ViewType.TYPE_SENT) {
                // The entry goes back to state 100 and is redrawn before any retry starts.
                message.setSendState(100);
                refreshMessageList(false);
                
                // A photo or voice entry with no content never got its upload result, so it is
                // uploaded again. Anything else is added again through ChatAddMessageRunnable
                // after 1 s.
                if (message.getMsgType() == 1 && (null == message.getMsg() || message.getMsg().length() == 0)) {
                    uploadPhoto(message);
                } else if (message.getMsgType() == 2 && (null == message.getMsg() || message.getMsg().length() == 0)) {
                    uploadVoice(message);
                } else {
                    handler.postDelayed(new ChatAddMessageRunnable(this, message), 1000);
                }
                break;
            }
        }
    }
    
    /**
     * 根据拉取更多消息的返回结果处理ListView刷新状态并加载更多消息
     * @param success
     */
    void handleRefreshResult(boolean success) {
        
        // A successful pull loads the next older page. A failed one only ends the refresh
        // animation.
        if (success) {
            loadOlderMessages();
        } else {
            stopRefreshing();
        }
    }

    /**
     * 加载更早的消息
     */
    private void loadOlderMessages() {

        if (null != listView) {
            // ChatScrollTopRunnable is posted before the page is read. The page's own refresh is
            // posted later by loadMessages.
            handler.post(new ChatScrollTopRunnable(this));
        }

        // The first list entry's timestamp is the cut-off, so a first entry at time T loads rows
        // older than T. An empty list gives 0, which reloads the newest page.
        long timestamp = 0;
        if (!messages.isEmpty()) {
            ChatMsgInfo message = messages.get(0);
            timestamp = message.getTimestamp();
        }
        loadMessages(timestamp);
    }

    /**
     * 停止刷新动画
     */
    private void stopRefreshing() {
        // Ending the refresh is posted to the main thread, so loadMessages can call this from any
        // path.
        handler.post(new ChatRefreshRunnable(this));
    }
    
    /**
     * 显示顾问详情页
     */
    public void openAdvisorDetail() {
        // Does nothing without a target or for the service id. Otherwise it opens the advisor page
        // for the target with request code 109.
        if (null == targetId || 0 == targetId.length() || targetId.equals("000000")) {
            return;
        }
        Intent intent = new Intent(this, AdvisorDetailActivity.class);
        intent.putExtra("extra_advisor_id", targetId);
        intent.putExtra("extra_advisor_name", targetName);
        startActivityForResult(intent, 109);
    }
    
    /**
     * 播放收到的语音
     * @param position
     */
    void playReceivedVoice(int position) {

        // Only an unread incoming voice message, type 2, at a valid position is handled. Anything
        // else is ignored.
        if (null == messages || messages.isEmpty() || position >= messages.size()) {
            return;
        }

        ChatMsgInfo dataMsg = messages.get(position);
        if (dataMsg.getMsgType() == 2 &&
                dataMsg.getDirection() == ChatAdapter.ViewType.TYPE_RECEIVED && !dataMsg.isRead()) {

            // The row view is found by subtracting the first visible position and adding one. With
            // position 7 and first visible 5, child 3 is used. A row that is not on screen gives
            // null and skips everything.
            int offset = listView.getRefreshableView().getFirstVisiblePosition();
            View voiceLayout = listView.getRefreshableView().getChildAt(position
                    - offset + 1);

            if (null != voiceLayout) {
                RelativeLayout layout = (RelativeLayout) voiceLayout
                        .findViewById(R.id.audio_layout);
                ImageView notify = (ImageView) voiceLayout.findViewById(R.id.new_audio);
                notify.setVisibility(View.GONE);
                
                // The badge is hidden and the stored message is updated on its own thread.
                // Playback then starts through onItemContentClick with the row's audio layout.
                ChatMessageUpdateThread updateThread = new ChatMessageUpdateThread(this, dataMsg);
                updateThread.start();
                
                onItemContentClick(position, layout);
            }
        }

    }
    
    /* (non-Javadoc)
     * @see com.velbevik.vogue.chats.SocketConfig.SocketCallBckListener#onAccessChecked(java.lang.String)
     */
    @Override
    public void onAccessChecked(String userId) {
        
    }
    
    /* (non-Javadoc)
     * @see com.velbevik.vogue.chats.SocketConfig.SocketCallBckListener#onAuthorReceived(com.velbevik.vogue.data.AuthorInfo)
     */
    @Override
    public void onAuthorReceived(AuthorInfo info) {
        // Ignored unless both the user id and the icon are non-empty.
        if (null == info) {
            return;
        }
        String authorId = info.getUserid();
        String authorIcon = info.getIcon();
        if (null == authorId || authorId.isEmpty() ||
        		null == authorIcon || authorIcon.isEmpty()) {
        	return;
        }
        
        boolean needRefresh = false;
        
        // An id that matches both the current user and the target updates both icons. Either
        // change leads to one refresh.
        if (authorId.equals(userId)) {
        	if (null == userIcon || userIcon.isEmpty() || !authorIcon.equals(userIcon)) {
            	userIcon = info.getIcon();
            	needRefresh = true;
        	}
        }         
        
        if (authorId.equals(targetId)) {
        	if (null == targetIcon || targetIcon.isEmpty() || !authorIcon.equals(targetIcon)) {
            	targetIcon = info.getIcon();
            	needRefresh = true;
        	}
        }
        
        if (needRefresh) {
        	refreshMessageList(false);
        }
    }
    
    /* (non-Javadoc)
     * @see com.velbevik.vogue.chats.SocketConfig.SocketCallBckListener#onConnectFailed()
     */
    @Override
    public void onConnectFailed() {
        // The tip bar is only shown if it is not already showing. onConnected hides it again.
        if (null != networkTipAnimation && !networkTipAnimation.isShowing()) {
            networkTipAnimation.show();
        }
    }

    /* (non-Javadoc)
     * @see com.velbevik.vogue.chats.SocketConfig.SocketCallBckListener#onConnectStateChanged(boolean)
     */
    @Override
    public void onConnectStateChanged(boolean connected) {
        
        // 从本地拉一下最新数据
        // (on the main thread: the thread that stored the batch calls this)
        runOnUiThread(new ChatReloadRunnable(this));
    }

    /* (non-Javadoc)
     * @see com.velbevik.vogue.chats.SocketConfig.SocketCallBckListener#onConnected()
     */
    @Override
    public void onConnected() {

        if (null != networkTipAnimation && networkTipAnimation.isShowing()) {
            networkTipAnimation.hide();
        }
    }

    /* (non-Javadoc)
     * @see com.velbevik.vogue.chats.SocketConfig.SocketCallBckListener#onLoggedIn()
     */
    @Override
    public void onLoggedIn() {

    }

    /* (non-Javadoc)
     * @see com.velbevik.vogue.chats.SocketConfig.SocketCallBckListener#onMessageReceived(com.velbevik.vogue.data.ChatMsgInfo, java.lang.String, boolean)
     */
    @Override
    public void onMessageReceived(ChatMsgInfo message, String targetId, boolean needNotify) {
        // The thread that stored the message calls this; the list changes on the main thread.
        runOnUiThread(new ChatReceiveRunnable(this, message, targetId));
    }

    void showReceivedMessage(ChatMsgInfo message, String targetId) {

    	// Ignored while either id is missing. Otherwise the message gets the current user id and
    	// the sender's target id before the targets are compared.
    	if (null == targetId || null == this.targetId) {
    		return;
    	}
        message.setUserId(userId);
        message.setTargetId(targetId);

        // Messages for other conversations are not added. Matching ones take this chat's name and
        // icons.
        if (this.targetId.equals(targetId)) {
            message.setTargetName(targetName);
            message.setTargetIcon(targetIcon);
            message.setUserIcon(userIcon);
            messages.add(message);
            int count = listView.getRefreshableView().getChildCount();
            int first = listView.getRefreshableView().getFirstVisiblePosition();
            // The list follows new messages only when the last row was already on screen. With
            // first 5, 6 children and 11 messages it scrolls, but with 20 messages it stays in
            // place.
            if (first + count >= messages.size()) {
                refreshMessageList(true);
            } else {
                refreshMessageList(false);
            }
        }
    }

    /* (non-Javadoc)
     * @see com.velbevik.vogue.chats.SocketConfig.SocketCallBckListener#onMessageSent(java.lang.String)
     */
    @Override
    public void onMessageSent(String msgid) {

        // Only an outgoing message with this id is marked sent, and only the first
        // one found.
        if (null == messages || messages.isEmpty()) {
            return;
        }
        if (null == msgid) {
            return;
        }
        
        for (int i = 0; i < messages.size(); i++) {
            ChatMsgInfo message = messages.get(i);
            String msgId = message.getMsgid();
            int direction = message.getDirection();
            if (msgid.equals(msgId) && direction == ChatAdapter.ViewType.TYPE_SENT) {
                // State 101 is set only here, when the socket reports that the message with this
                // id was sent.
                message.setSendState(101);
                refreshMessageList(false);
                break;
            }
        }
    }

    /* (non-Javadoc)
     * @see com.velbevik.vogue.chats.SocketConfig.SocketCallBckListener#onMessageSendFailed(java.lang.String)
     */
    @Override
    public void onMessageSendFailed(String msgid) {

        // An empty list or a null id changes nothing.
        if (null == messages || messages.isEmpty()) {
            return;
        }
        if (null == msgid) {
            return;
        }
        
        for (int i = 0; i < messages.size(); i++) {
            ChatMsgInfo message = messages.get(i);
            String msgId = message.getMsgid();
            
            // An entry of type 3 or 4 with the failed id matches in either direction. It is marked
            // 102, and ChatClearThread is started with that id. This branch does not refresh the
            // list.
            if (msgid.equals(msgId) && 
                    (message.getMsgType() == 4 || message.getMsgType() == 3)) {
                ChatClearThread clearThread = new ChatClearThread(this, msgid);
                clearThread.start();
                message.setSendState(102);
                break;
            }
            
            int direction = message.getDirection();
            // Every other type is only marked failed when it is an outgoing entry.
            if (msgid.equals(msgId) && direction == ChatAdapter.ViewType.TYPE_SENT) {
                message.setSendState(102);
                refreshMessageList(false);
                break;
            }
        }
    }

    /* (non-Javadoc)
     * @see com.velbevik.vogue.chats.SocketConfig.SocketCallBckListener#onSessionReset()
     */
    @Override
    public void onSessionReset() {
        
    }

    /* (non-Javadoc)
     * @see com.velbevik.vogue.chats.ChatAdapter.OnAdapterClickListener#onAvatarClick(java.lang.String)
     */
    @Override
    public void onAvatarClick(String userId) {
        // The userId argument is not used. The target's advisor page opens, or nothing happens for
        // the service chat.
        openAdvisorDetail();
    }

    /* (non-Javadoc)
     * @see com.velbevik.vogue.chats.ChatAdapter.OnAdapterClickListener#onResendClick(java.lang.String)
     */
    @Override
    public void onResendClick(String msgid) {
        
        hideKeyboard();
        // The id is saved before the dialog opens. resendMessage, run from the dialog listener,
        // reads it to find the entry to retry.
        resendMsgId = msgid;
        
        final MyDialog dialog = new MyDialog(this);
        dialog.setMessage(getString(R.string.str_resend_title));
        dialog.setButtonTexts(R.string.str_cancel, R.string.str_confirm);
        dialog.setDialogListener(new ChatDialogListener(this));
        dialog.show();
    }

    /* (non-Javadoc)
     * @see com.velbevik.vogue.chats.ChatAdapter.OnAdapterClickListener#onRequestUserProfile(java.lang.String)
     */
    @Override
    public void onRequestUserProfile(String requestUserId) {
        if (null != requestUserId && !requestUserId.isEmpty()) {
            // The answer arrives later through onAuthorReceived.
            socketConfig.getUserProfile(requestUserId);
        }
    }

    /* (non-Javadoc)
     * @see com.velbevik.vogue.chats.ChatAdapter.OnAdapterClickListener#onAnswerClick(java.lang.String, java.lang.String, long)
     */
    @Override
    public void onAnswerClick(String answer, String msgid, long timestamp) {
        
        // An empty answer is not sent.
        if (null == answer || 0 == answer.length()) {
            return;
        }
        
        // The answer goes out as type 4 under the invitation's own id and time, so the stored
        // invitation row takes the answer as its content. It is sent over the socket but never
        // added to messages.
        ChatMsgInfo message = new ChatMsgInfo();
        message.setMsg(answer);
        message.setTimestamp(timestamp);
        message.setDirection(ChatAdapter.ViewType.TYPE_RECEIVED);
        message.setMsgid(msgid);
        message.setSendState(100);
        message.setTargetName(targetName);
        message.setTargetIcon(targetIcon);
        message.setUserIcon(userIcon);
        message.setUserId(userId);
        message.setTargetId(targetId);
        message.setMsgType(4);
        
        socketConfig.sendMessage(targetId, message);
    }

    /* (non-Javadoc)
     * @see com.velbevik.vogue.chats.ChatAdapter.OnAdapterClickListener#onDeleteClick(java.lang.String)
     */
    @Override
    public void onDeleteClick(String msgid) {
        // The message leaves the store and the list.
        ChatDataHelper.deleteChatMessageById(getContentResolver(), msgid);
        // Only the first entry with this id is removed. The list is refreshed even when nothing
        // was found.
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgid().equals(msgid)) {
                messages.remove(i);
                break;
            }
        }
        refreshMessageList(false);
    }

    /* (non-Javadoc)
     * @see com.velbevik.vogue.chats.ChatAdapter.OnAdapterClickListener#onImageClick(java.util.List, int)
     */
    @Override
    public void onImageClick(List<String> imageUrls, int position) {
        // The keyboard is hidden first. The preview opens 300 ms later at the tapped image.
        hideKeyboard();
        handler.postDelayed(new ImagePreviewRunnable(this, imageUrls, position), 300);
    }
    
    /* (non-Javadoc)
     * @see com.velbevik.vogue.chats.ChatAdapter.OnAdapterClickListener#onItemContentClick(int, android.widget.RelativeLayout)
     */
    @Override
    public void onItemContentClick(int position, RelativeLayout RelativeLayout) {
        // Clicks on a position outside the list are ignored.
        if (null == messages || messages.isEmpty() || position >= messages.size()) {
            return;
        }
        
        ChatMsgInfo file = messages.get(position);
        String path = file.getLocalPath();
        ImageView playView = (ImageView) RelativeLayout.findViewById(R.id.audio_anim);
        if (null != path && 0 != path.length()) {
            // Tapping the clip that is already playing only pauses it. Tapping another clip pauses
            // the current one and starts the new one.
            if (MediaManager.isPlaying()) {
                MediaManager.pause();
                if (MediaManager.isCurrentPath(path)) {
                    return;
                }
            }
            // Outgoing and incoming clips use different playback animations.
            if (file.getDirection() == ChatAdapter.ViewType.TYPE_SENT) {
                playView.setImageResource(R.drawable.audio_play_anim);
            } else {
                playView.setImageResource(R.drawable.receive_audio_play_anim);
            }
            // The animation starts before playback and is handed to PlaybackCompletionListener
            // together with the message, view and position.
            final AnimationDrawable animationDrawable = (AnimationDrawable) playView.getDrawable();
            animationDrawable.start();
            MediaManager.play(file, RelativeLayout, new PlaybackCompletionListener(this, animationDrawable, file, playView, position));
        }
    }
    
    /* (non-Javadoc)
     * @see com.velbevik.vogue.chats.ChatAdapter.OnAdapterClickListener#onLoadMore()
     */
    @Override
    public void onLoadMore() {
        // Loading more here opens the target's advisor page and does not load older messages.
        openAdvisorDetail();
    }
    
    /* (non-Javadoc)
     * @see com.rockerhieu.emojicon.EmotionFragment.OnEmotionClickedListener#a(com.rockerhieu.emojicon.emoji.Emojicon)
     */
    @Override
    public void a(Emojicon emojicon) {
        // Forwards the clicked emojicon and the input box to EmotionFragment.a.
        EmotionFragment.a(editText, emojicon);
    }

    /* (non-Javadoc)
     * @see com.rockerhieu.emojicon.EmotionFragment.OnEmotionClickedListener#a()
     */
    @Override
    public void a() {
        // Forwards the input box to EmotionFragment.a.
        EmotionFragment.a(editText);
    }

    /**
     * 发送上传回调
     */
    private void sendUploadCallback() {
        UploadCallBackParam callBackParam = new UploadCallBackParam(this);
        // pendingCallbackId must already be set, since it is sent as the callback id with flag 0.
        callBackParam.setFlag(0);
        callBackParam.setId(pendingCallbackId);
        RPCClient.getInstance().uploadCallback(callBackParam, this);
    }

    /* (non-Javadoc)
     * @see com.velbevik.vogue.server.RPCClient.OnRequestListener#onRequestComplete(int, int, int, java.lang.Object)
     */
    @Override
    public void onRequestComplete(final int resCode, final int type, final int requestId, final Object response) {
        // resCode, response and requestId are passed to UploadResultTask unchanged.
        switch (type) {
        
        case 309:
            // The result can arrive off the main thread, so it is handled through runOnUiThread.
            // Only type 309 is handled. Every other one is ignored.
            runOnUiThread(new UploadResultTask(this, resCode, response, requestId));
            break;
        
        default:
            break;
        }
    }

}
