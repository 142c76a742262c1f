/*
 * Shows and edits the signed-in user's profile: avatar, nickname, birthday and address count. It
 * draws the profile cached in UserConfig first, then asks the server for a fresh copy through
 * RPCClient and redraws when that reply arrives. Field edits are queued in editList, one per key,
 * and the whole queue is sent with each submit; the queue is emptied when the edit reply comes
 * back. A new avatar comes back through onActivityResult as an image file, which is decoded, shown
 * and uploaded on a worker thread. The profile is written back to UserConfig on finish and after
 * each reply with code 1.
 */
package com.velbevik.vogue.account;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velbevik.vogue.BaseActivity;
import com.velbevik.vogue.R;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.data.EditProfileRes;
import com.velbevik.vogue.data.EditUserInfo;
import com.velbevik.vogue.data.EditUserParam;
import com.velbevik.vogue.data.EditUserRes;
import com.velbevik.vogue.data.UserInfo;
import com.velbevik.vogue.data.UserParam;
import com.velbevik.vogue.data.UserRes;
import com.velbevik.vogue.server.RPCClient;
import com.velbevik.vogue.widgets.BarAnimation;
import com.velbevik.vogue.widgets.CircleImageView;
import com.velbevik.vogue.widgets.wheel.CouponsWheelView;
import com.velbevik.vogue.widgets.wheel.DateWheelView;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class AccountActivity extends BaseActivity implements View.OnClickListener,
        RPCClient.OnRequestListener {
    static final String TAG = AccountActivity.class.getSimpleName();

    CircleImageView userIcon;
    TextView nameText;
    EditText nameEdit;
    private TextView addressText;
    private View editHeadLayout, editNameLayout, editAddressLayout;
    private DateWheelView dateWheel;
    private CouponsWheelView bottomWheel;
    View headOption, shadow;
    BarAnimation headAnimation;

    private File tempFile;
    /**
     * Avatar decoded from the latest image result. It is recycled before it is replaced and in
     * onDestroy, and uploadHead checks that it is not recycled before uploading.
     */
    Bitmap headBitmap;
    /**
     * Working copy of the profile. Local edits such as the nickname change it in place, and a type
     * 103 reply replaces it completely.
     */
    UserInfo userInfo;

    /**
     * Pending field edits, at most one per key. submitUserInfo sends all of them together, and the
     * type 300 reply clears the list whether the edit succeeded or not.
     */
    private List<EditUserInfo> editList;
    private final int maxNameLength = 20;

    /**
     * Taken from the launch intent. When true, the back and logout buttons are hidden and a next
     * action is shown instead.
     */
    private boolean isFirstLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.account_activity);

        // This must be read before initViews, because both initTitleBar and the logout/next setup
        // branch on it.
        isFirstLogin = getIntent().getBooleanExtra(
                "extra_is_first_login", false);

        editList = new ArrayList<EditUserInfo>();
        // A cached profile is required here: getUserInfo below reads its user id without a null
        // check, although fillUserInfo tolerates null.
        userInfo = UserConfig.getInstance().getUserInfo();

        // Views are built first, then the cached profile is drawn at once, then the server refresh
        // is requested. Its reply redraws the screen through AccountRefreshRunnable.
        initViews();
        fillUserInfo();
        getUserInfo();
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
        // Frees the avatar's pixel memory; nothing may draw this bitmap afterwards.
        if (headBitmap != null) {
            headBitmap.recycle();
        }
        if (tempFile != null && tempFile.exists()) {
            tempFile.delete();
        }
    }

    @Override
    public void finish() {
        // Saves local edits such as a new nickname before closing, even if the server has not
        // confirmed them yet.
        if (userInfo != null) {
            UserConfig.getInstance().saveUserInfo(userInfo);
        }
        super.finish();
    }

    private void initViews() {
        initTitleBar();
        initHeadOptionButtons();

        nameEdit = (EditText) findViewById(R.id.et_user_name);
        editHeadLayout = findViewById(R.id.layout_edit_head);
        editNameLayout = findViewById(R.id.layout_edit_name);
        editAddressLayout = findViewById(R.id.layout_edit_address);
        userIcon = (CircleImageView) findViewById(R.id.iv_user_icon);
        nameText = (TextView) findViewById(R.id.tv_user_name);
        addressText = (TextView) findViewById(R.id.tv_user_address);

        editHeadLayout.setOnClickListener(this);
        editNameLayout.setOnClickListener(this);
        editAddressLayout.setOnClickListener(this);

        Button logoutButton = (Button) findViewById(R.id.btn_logout);
        // On first login there is no logout, and the title bar's function text becomes a next
        // action with its own listener.
        if (isFirstLogin) {
            logoutButton.setVisibility(View.GONE);
            TextView nextButton = (TextView) findViewById(R.id.function_text);
            nextButton.setText(R.string.str_next);
            nextButton.setTextColor(Color.parseColor("#ee0066"));
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setTextSize(14);
            nextButton.setOnClickListener(new AccountNicknameClickListener(
                    this));
        } else {
            logoutButton.setOnClickListener(new LogoutClickListener(this));
        }

        headOption = findViewById(R.id.head_option);
        shadow = findViewById(R.id.shadow);
        bottomWheel = (CouponsWheelView) findViewById(R.id.bottom_wheel);
        dateWheel = (DateWheelView) findViewById(R.id.date_wheel);
        dateWheel.setListener(new BirthdayWheelListener(this));
        // A tap on the dimmed shadow behind the wheels and head options is handled by
        // SaveClickListener.
        shadow.setOnClickListener(new SaveClickListener(this));

        MaxLengthInputFilter maxLengthInputFilter = new MaxLengthInputFilter(
                this);
        // setFilters replaces any filters set in the layout with this single one.
        nameEdit.setFilters(new InputFilter[] { maxLengthInputFilter });

        nameEdit.setOnEditorActionListener(new EditorDoneListener(this));
    }

    /**
     * Does nothing when userInfo is null. The icon is fetched only when a URL is present. An
     * address count of 0 shows the no-address text in grey. Any other count is formatted into
     * str_address_num; for example, a count of 3 fills 3 into that string.
     */
    final void fillUserInfo() {
        if (userInfo != null) {
            nameText.setText(userInfo.getNickname());
            if (userInfo.getIcon() != null) {
                loadIcon(userInfo.getIcon());
            }
            if (userInfo.getAddressnum() == 0) {
                addressText.setText(R.string.str_no_address);
                addressText.setTextColor(0xFF999999);
            } else {
                addressText.setText(String.format(
                        getString(R.string.str_address_num),
                        userInfo.getAddressnum()));
                addressText.setTextColor(Color.DKGRAY);
            }
        }
    }

    private void initTitleBar() {
        TextView titleName = (TextView) findViewById(R.id.title_name);
        View back = findViewById(R.id.btn_back);

        if (isFirstLogin) {
            back.setVisibility(View.GONE);
            titleName.setText(R.string.str_personal_improve);
        } else {
            titleName.setText(R.string.str_my_account);
            back.setOnClickListener(new CloseClickListener(this));
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches taps on the three editable rows. Other views that share this listener fall
        // through to the nickname check below.
        switch (v.getId()) {
        case R.id.layout_edit_head:
            showHeadOptions();
            break;
        case R.id.layout_edit_name:
            startEditName();
            break;
        case R.id.layout_edit_address:
            openAddressManager();
            break;
        default:
            break;
        }

        // Any tap other than on the name row while the editor is visible commits the nickname, so
        // leaving the editor by tapping elsewhere saves it.
        if (v != editNameLayout && nameEdit.isShown()) {
            saveNickname();
        }
    }

    /**
     * If the entry is empty, the name currently shown is used instead, so clearing the field and
     * leaving resubmits the old name rather than a blank one. The editor is hidden, the label
     * updated and the keyboard closed. The change is then queued and sent before userInfo is
     * updated.
     */
    final void saveNickname() {
        String name = nameEdit.getText().toString();
        if (name == null || name.isEmpty()) {
            name = nameText.getText().toString();
        }
        nameEdit.setVisibility(View.INVISIBLE);
        nameText.setVisibility(View.VISIBLE);
        nameText.setText(name);

        hideKeyboard();

        saveField("nickname", name);

        userInfo.setNickname(name);
    }

    /**
     * Skipped while the editor already has focus, so a second tap does not reset text being typed.
     * The editor is seeded with the name currently shown.
     */
    private void startEditName() {
        if (!nameEdit.isFocused()) {
            nameEdit.setVisibility(View.VISIBLE);
            nameEdit.setText(nameText.getText());
            nameText.setVisibility(View.GONE);
            showKeyboard();
        }
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(nameEdit, 0);
    }

    private void hideKeyboard() {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide is attempted only when the input method reports an active view.
        if (im != null && im.isActive()) {
            im.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
        }
    }

    /**
     * A new BarAnimation is built on each call, and hideHeadAnimation acts on whichever one was
     * built last.
     */
    private void showHeadOptions() {
        if (headOption != null) {
            headAnimation = new BarAnimation(headOption,
                    1, false);
            showHeadAnimation();
        }
    }

    private void initHeadOptionButtons() {
        TextView fromGallery, takePhoto, cancel;

        fromGallery = (TextView) findViewById(R.id.from_gallery);
        takePhoto = (TextView) findViewById(R.id.take_photo);
        cancel = (TextView) findViewById(R.id.head_cancel);

        fromGallery.setOnClickListener(new GalleryClickListener(this));
        takePhoto.setOnClickListener(new CameraClickListener(this));
        cancel.setOnClickListener(new HeadCancelClickListener(this));
    }

    private void showHeadAnimation() {
        if (shadow != null && headAnimation != null) {
            shadow.setVisibility(View.VISIBLE);
            headAnimation.show(true);
        }
    }

    /**
     * Does nothing until showHeadOptions has created an animation. AnimationHideListener is
     * attached before hide(true) starts, so it is registered for this hide.
     */
    final void hideHeadAnimation() {
        if (shadow != null && headAnimation != null) {
            headAnimation.setOnAnimationListener(new AnimationHideListener(this));
            headAnimation.hide(true);
        }
    }

    /**
     * Sends every queued edit in editList, not only the newest, under the user's id. The reply
     * arrives in onRequestComplete as type 300.
     */
    private void submitUserInfo() {
        EditUserParam ru = new EditUserParam(this);
        ru.setUserid(userInfo.getUserid());
        ru.setList(editList);
        RPCClient.getInstance().editUser(ru, this);
    }

    /**
     * Queues year, month and day under three keys without sending, then submits once so they
     * travel in one request. For example, 1990, 5 and 12 become the strings "1990", "5" and "12".
     */
    final void saveBirthday(int year, int month, int day) {
        putEditItem("birday_year", new StringBuilder()
                .append(year).toString());
        putEditItem("birday_month", new StringBuilder()
                .append(month).toString());
        putEditItem("birday_day", new StringBuilder().append(day)
                .toString());

        submitUserInfo();
    }

    /**
     * A queued edit with the same key is removed and the new one appended, so each key appears at
     * most once and the most recently changed key sits last. For example, with [nickname=A]
     * queued, saveField("nickname", "B") leaves [nickname=B]. The whole queue is then submitted.
     */
    final void saveField(String key, String value) {
        EditUserInfo item = new EditUserInfo();
        item.setKey(key);
        item.setValue(value);

        for (int i = 0; i < editList.size(); i++) {
            EditUserInfo editItem = editList.get(i);
            if (editItem.getKey().equals(key)) {
                editList.remove(i);
                editList.add(item);
                break;
            }
        }
        // Adds the item when its key was not already queued; after a replacement the item is
        // already in the list.
        if (!editList.contains(item)) {
            editList.add(item);
        }

        submitUserInfo();
    }

    /**
     * Same queueing as saveField but without submitting, so callers can batch several keys into
     * one request.
     */
    private void putEditItem(String key, String value) {
        EditUserInfo item = new EditUserInfo();
        item.setKey(key);
        item.setValue(value);

        for (int i = 0; i < editList.size(); i++) {
            EditUserInfo editItem = editList.get(i);
            if (editItem.getKey().equals(key)) {
                editList.remove(i);
                editList.add(item);
                break;
            }
        }
        if (!editList.contains(item)) {
            editList.add(item);
        }
    }

    /**
     * Asks for the user's own profile by passing the same id as both requester and target; the
     * reply is type 103.
     */
    private void getUserInfo() {
        UserParam rp = new UserParam(this);
        rp.setUserid(userInfo.getUserid());
        rp.setTargetid(userInfo.getUserid());

        RPCClient.getInstance().getUser(rp, this);
    }

    /**
     * Runs only when a decoded, unrecycled avatar exists. A failed decode leaves headBitmap null
     * and skips the upload. The upload runs on a new plain thread, and its reply comes back as
     * type 301.
     */
    private void uploadHead() {
        if (headBitmap != null && !headBitmap.isRecycled()) {
            new Thread(new AvatarUploadTask(this)).start();
        }
    }

    /**
     * A null path, which getPathFromUri returns when it cannot resolve the Uri, is ignored. The
     * cropped result returns under request code 108.
     */
    private void cropHead(String imagePath) {
        if (imagePath != null) {
            Intent intent = new Intent(this, HeadCropActivity.class);
            intent.putExtra("extra_file_name", imagePath);
            startActivityForResult(intent, 108);
        }
    }

    /**
     * On return, whatever the result code, request code 123 triggers a profile refresh so the
     * address count is redrawn.
     */
    private void openAddressManager() {
        Intent intent = new Intent(this, AddressManagerActivity.class);
        startActivityForResult(intent, 123);
    }

    @Override
    public void onRequestComplete(int resCode, int type, int requestId,
            Object response) {
        // View updates are posted with runOnUiThread, while editList and userInfo are changed
        // directly on the thread that delivers this callback.
        switch (type) {
        case 103:
            if (resCode == HttpURLConnection.HTTP_OK) {
                UserRes userRes = (UserRes) response;
                // Code 1 counts as success. The server's profile then replaces the local one
                // entirely and is cached.
                if (userRes != null && userRes.getCode() == 1) {
                    userInfo = userRes.getInfo();
                    UserConfig.getInstance().saveUserInfo(userInfo);

                    runOnUiThread(new AccountRefreshRunnable(this));
                }
            }
            break;
        case 300:
            // Cleared before the status is checked, so queued edits are dropped even when the
            // request fails or the server rejects them.
            editList.clear();
            if (resCode == HttpURLConnection.HTTP_OK) {
                EditUserRes res = (EditUserRes) response;
                if (res != null) {
                    if (res.getCode() == 1) {
                        UserConfig.getInstance().saveUserInfo(userInfo);
                    } else {
                        runOnUiThread(new ErrorToastRunnable(this, res));
                    }
                }
            }
            break;
        case 301:
            if (resCode == HttpURLConnection.HTTP_OK) {
                EditProfileRes res = (EditProfileRes) response;
                if (res != null && res.getCode() == 1) {
                    // Only the icon URL from the upload reply is stored; the bitmap already on
                    // screen stays as it is.
                    userInfo.setIcon(res.getUrl());
                    UserConfig.getInstance().saveUserInfo(userInfo);
                }
            }
            break;
        default:
            break;
        }

    }

    private void loadIcon(String url) {
        // Each call starts a new download thread.
        new AvatarDownloadThread(this, url).start();
    }

    /**
     * get real image path from uri
     */
    private String getPathFromUri(Uri uri) {
        String path = null;
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            // file scheme
            path = uri.getPath();
        } else {
            // content scheme
            Cursor cursor = getContentResolver().query(uri, null, null, null,
                    null);
            if (cursor != null) {
                String imagePath = null;
                int dataColumn = cursor
                        .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (dataColumn != -1 && cursor.moveToFirst()) {
                    imagePath = cursor.getString(dataColumn);
                }

                // Closed once the string has been read out, before the value is checked.
                cursor.close();

                if (imagePath != null && !imagePath.equals("null")) {
                    path = imagePath;
                }
            }
        }

        return path;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // Request 106 delivers a Uri in data. It is resolved to a file path and passed to
        // cropHead.
        case 106:
            if (resultCode == RESULT_OK && data != null) {
                Uri imageUri = data.getData();
                String filePath = getPathFromUri(imageUri);
                cropHead(filePath);
            }

            break;
        case 107:
            // Request 107 succeeds on result code 770 rather than RESULT_OK. Its file path is read
            // from the same extra that the crop result uses.
            if (resultCode == 770 && data != null) {
                // The old bitmap is recycled before it is replaced, to free its memory; the
                // ImageView is given the new bitmap right after.
                if (headBitmap != null) {
                    headBitmap.recycle();
                }
                String filePath = data.getStringExtra("extra_file_name");

                headBitmap = BitmapFactory.decodeFile(filePath);

                userIcon.setImageBitmap(headBitmap);

                uploadHead();
            }
            break;
        case 108:
            if (resultCode == RESULT_OK && data != null) {
                if (headBitmap != null) {
                    headBitmap.recycle();
                }

                String filePath = data.getStringExtra("extra_file_name");

                // decodeFile returns null when the file cannot be decoded. That clears the icon
                // and makes uploadHead do nothing.
                headBitmap = BitmapFactory.decodeFile(filePath);

                userIcon.setImageBitmap(headBitmap);

                uploadHead();
            }
            break;
        case 123:
            // Fetches the profile again after the address manager closes, so the address count is
            // redrawn.
            getUserInfo();
            break;
        default:
            break;
        }

    }
}
