/*
 * Shows and edits the signed-in user's profile: eight photo slots and the gender, birthday,
 * character, job, body, style, color and brand fields. onCreate builds the option lists from
 * string arrays, wires the views and asks RPCClient for the profile, and the reply comes back
 * through onRequestComplete. Each edit is queued as a key/value pair in editUserInfos and sent
 * with editUser, and the queue is cleared when the type-300 reply arrives. A new photo goes from a
 * gallery pick (106) through the crop screen (108), is decoded, and is uploaded on a background
 * thread. selectedPhotoIndex and photoLoadingStates link a tapped slot (1–8) to preview, loading
 * and clearing.
 */
package com.velbevik.vogue.account;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevik.vogue.BaseActivity;
import com.velbevik.vogue.Common;
import com.velbevik.vogue.R;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.cache.RemoteImageCache;
import com.velbevik.vogue.data.EditUserInfo;
import com.velbevik.vogue.data.EditUserParam;
import com.velbevik.vogue.data.EditUserRes;
import com.velbevik.vogue.data.MultiSelectInfo;
import com.velbevik.vogue.data.UserInfo;
import com.velbevik.vogue.data.UserParam;
import com.velbevik.vogue.data.UserRes;
import com.velbevik.vogue.server.RPCClient;
import com.velbevik.vogue.widgets.BarAnimation;
import com.velbevik.vogue.widgets.MultiSelectView;
import com.velbevik.vogue.widgets.RotateAnimationImageView;
import com.velbevik.vogue.widgets.ViewPagePreView;
import com.velbevik.vogue.widgets.wheel.CouponsWheelView;
import com.velbevik.vogue.widgets.wheel.DateWheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageFileActivity extends BaseActivity implements View.OnClickListener, RPCClient.OnRequestListener {

	static final String TAG = ImageFileActivity.class.getSimpleName();
	/**
	 * Package used with getIdentifier to turn the drawable names in the color_icon and brand_icon
	 * arrays into resource ids.
	 */
	private static final String PACKAGE_NAME = "com.velbevik.vogue";

	/**
	 * Field labels keep their layout placeholder until a value exists; then the text is replaced
	 * and the color is switched to title_text.
	 */
	TextView genderText, ageText, characterText, jobText, styleText,
			colorText, brandText;
	private TextView bodyText;

	ImageView currentImageView, frontImageView, sideImageView, upperImageView,
			fullImageView, lifePhoto1View, lifePhoto2View, lifePhoto3View,
			lifePhoto4View;

	/**
	 * Built once in onCreate, with ids 1, 2, 3… matching array positions, so the 1-based numbers
	 * in the profile's comma lists index straight into them.
	 */
	private List<MultiSelectInfo> characterOptions, styleOptions, colorOptions,
			brandOptions;

	/**
	 * One selector is shared by the character, style, color and brand editors; each opening
	 * replaces its data, image mode and bottom-bar listener.
	 */
	MultiSelectView multiSelectView;
	/**
	 * Shared by the gender and job editors; items and listener are reset on every opening.
	 */
	private CouponsWheelView couponsWheel;

	private DateWheelView dateWheel;
	ViewPagePreView previewView;
	private RemoteImageCache remoteImageCache;

	/**
	 * Pending profile changes, at most one entry per key; submitUserInfo sends the whole list and
	 * the type-300 reply clears it whatever the result code.
	 */
	private List<EditUserInfo> editUserInfos;

	UserInfo userInfo;

	/**
	 * Stays -1 until showPhotoPreview runs; 1–8 map to front, side, upper, full and life photos
	 * 1–4, the same numbering used by fillUserInfo and clearPhoto.
	 */
	int selectedPhotoIndex = -1;

	// 图像上传
	View shadowView, headOptionView;
	RotateAnimationImageView loadingImage;
	BarAnimation headOptionAnimation;

	Bitmap photoBitmap = null;

	/**
	 * Created during construction, so it is bound to the looper of the thread that builds the
	 * activity.
	 */
	Handler handler = new Handler();

	/**
	 * Keyed by slot number; fillUserInfo stores false before starting each load, and
	 * showPhotoPreview treats a stored false as still loading, while a missing key or true lets
	 * the preview open.
	 */
	HashMap<Integer, Boolean> photoLoadingStates = new HashMap<Integer, Boolean>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_file_activity);
		editUserInfos = new ArrayList<EditUserInfo>();
		// getUserInfo and the editors dereference userInfo, so UserConfig must already hold a
		// profile here.
		userInfo = UserConfig.getInstance().getUserInfo();

		// 初始化数据
		getCharacterList();
		getStyleList();
		getBrandList();
		getColorList();

		// 初始化视图
		initViews();

		// Sent last, after initViews, because the reply refreshes views that must already be
		// found.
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
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 106 is a gallery pick, 108 the crop screen started by startHeadCrop, 122 the
		// body editor from openBodyEditor; 107 is accepted only with result code 770 instead of
		// RESULT_OK.
		switch (requestCode) {
		case 106:
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					Uri dataUri = data.getData();
					// getPathFromUri can return null, and startHeadCrop then does nothing, so an
					// unreadable pick is dropped silently.
					String filename = getPathFromUri(dataUri);
					startHeadCrop(filename);
				}
			}
			break;
		case 107:
			if (resultCode == 770) {
				if (data != null) {
					String filename = data
							.getStringExtra("extra_file_name");
					// decodeFile gives null for a missing or unreadable file, which uploadPhoto
					// turns into the failure toast.
					photoBitmap = BitmapFactory.decodeFile(filename);
					uploadPhoto(photoBitmap);
				}
			}
			break;
		case 108:
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					String filename = data
							.getStringExtra("extra_file_name");
					photoBitmap = BitmapFactory.decodeFile(filename);
					uploadPhoto(photoBitmap);
				}
			}
			break;
		case 122:
			// The body editor result is read back from UserConfig whatever resultCode was, then
			// formatted the same way as in fillUserInfo.
			userInfo = UserConfig.getInstance().getUserInfo();
			String body = "";
			// Example: height 170 and weight 60 give "170cm,  60kg"; height 0 and weight 60 give
			// "60kg"; both 0 leave body empty.
			if (userInfo.getHeight() != 0) {
				body = userInfo.getHeight() + "cm";
				if (userInfo.getWeight() != 0) {
					body += ",  " + userInfo.getWeight() + "kg";
				}
			} else if (userInfo.getWeight() != 0) {
				body = userInfo.getWeight() + "kg";
			}
			// body is never null here; an empty string keeps the current label unchanged.
			if (body != null && body.length() != 0) {
				bodyText.setText(body);
				bodyText.setTextColor(getResources().getColor(
						R.color.title_text));
			}
			break;
		}
	}

	private void startHeadCrop(String filename) {
		if (filename != null) {
			Intent intent = new Intent(this, HeadCropActivity.class);
			// The crop ratio is passed as a double extra equal to 4/3.
			intent.putExtra("extra_crop_scale", 1.3333333333333333);
			intent.putExtra("extra_file_name", filename);
			// The crop result comes back under 108 with RESULT_OK and the cropped file path in
			// extra_file_name.
			startActivityForResult(intent, 108);
		}
	}

	private void uploadPhoto(Bitmap bitmap) {
		// A null or recycled bitmap cannot be uploaded, so only a toast is shown; otherwise the
		// shadow and spinner cover the screen while PhotoUploadTask runs on its own thread.
		if (bitmap != null && !bitmap.isRecycled()) {
			shadowView.setVisibility(View.VISIBLE);
			loadingImage.setVisibility(View.VISIBLE);
			new Thread(new PhotoUploadTask(this, bitmap)).start();
		} else {
			Toast.makeText(this, R.string.str_upload_photo_fail,
					Toast.LENGTH_SHORT).show();
		}
	}

	private void initViews() {
		// initHeadOption must run before any upload or slot tap, because uploadPhoto and
		// showHeadOption use shadowView, which it assigns.
		initTitleBar();
		initPhotoViews();
		initHeadOption();

		genderText = (TextView) findViewById(R.id.tv_user_gender);
		ageText = (TextView) findViewById(R.id.tv_user_age);
		characterText = (TextView) findViewById(R.id.tv_user_character);
		jobText = (TextView) findViewById(R.id.tv_user_job);
		bodyText = (TextView) findViewById(R.id.tv_user_body);
		styleText = (TextView) findViewById(R.id.tv_user_style);
		colorText = (TextView) findViewById(R.id.tv_user_color);
		brandText = (TextView) findViewById(R.id.tv_user_brand);

		RelativeLayout genderLayout = (RelativeLayout) findViewById(R.id.layout_edit_gender);
		RelativeLayout ageLayout = (RelativeLayout) findViewById(R.id.layout_edit_age);
		RelativeLayout characterLayout = (RelativeLayout) findViewById(R.id.layout_edit_character);
		RelativeLayout jobLayout = (RelativeLayout) findViewById(R.id.layout_edit_job);
		RelativeLayout bodyLayout = (RelativeLayout) findViewById(R.id.layout_edit_body);
		RelativeLayout styleLayout = (RelativeLayout) findViewById(R.id.layout_edit_style);
		RelativeLayout colorLayout = (RelativeLayout) findViewById(R.id.layout_edit_color);
		RelativeLayout brandLayout = (RelativeLayout) findViewById(R.id.layout_edit_brand);

		genderLayout.setOnClickListener(this);
		ageLayout.setOnClickListener(this);
		characterLayout.setOnClickListener(this);
		jobLayout.setOnClickListener(this);
		bodyLayout.setOnClickListener(this);
		styleLayout.setOnClickListener(this);
		colorLayout.setOnClickListener(this);
		brandLayout.setOnClickListener(this);

		couponsWheel = (CouponsWheelView) findViewById(R.id.bottom_wheel);
		dateWheel = (DateWheelView) findViewById(R.id.date_wheel);
		dateWheel.setListener(new DateWheelListener(this));

		multiSelectView = (MultiSelectView) findViewById(R.id.multi_select_view);

		// The same cache instance is handed to the preview below so previewed images come through
		// it.
		remoteImageCache = new RemoteImageCache(this, 5, Common.SERVER_DIR, 10);
		previewView = (ViewPagePreView) findViewById(R.id.pre_view);
		previewView.setShowDelete(true);
		previewView.setListener(new DeletePhotoListener(this));
		previewView.setRemoteImageCache(remoteImageCache);

		loadingImage = (RotateAnimationImageView) findViewById(R.id.image_file_loading);
	}

	private void initTitleBar() {
		TextView titleText = (TextView) findViewById(R.id.title_name);
		View backButton = findViewById(R.id.btn_back);

		titleText.setText(R.string.str_image_file);
		backButton.setOnClickListener(new FinishClickListener(this));
	}

	private void initPhotoViews() {
		// Every slot layout has children with the same image and name ids, so each lookup is
		// scoped to its slot layout; a lookup on the activity would find the first slot's child.
		LinearLayout frontLayout = (LinearLayout) findViewById(R.id.photo_front);
		frontImageView = (ImageView) frontLayout.findViewById(R.id.image);
		TextView nameText = (TextView) frontLayout.findViewById(R.id.name);
		nameText.setText(R.string.str_front_image);
		frontImageView.setOnClickListener(new FrontPhotoClickListener(this));

		LinearLayout sideLayout = (LinearLayout) findViewById(R.id.photo_side);
		sideImageView = (ImageView) sideLayout.findViewById(R.id.image);
		nameText = (TextView) sideLayout.findViewById(R.id.name);
		nameText.setText(R.string.str_side_image);
		sideImageView.setOnClickListener(new SidePhotoClickListener(this));

		LinearLayout upperImageLayout = (LinearLayout) findViewById(R.id.photo_upper);
		upperImageView = (ImageView) upperImageLayout
				.findViewById(R.id.image);
		nameText = (TextView) upperImageLayout.findViewById(R.id.name);
		nameText.setText(R.string.str_upper_image);
		upperImageView.setOnClickListener(new UpperPhotoClickListener(this));

		LinearLayout fullImageLayout = (LinearLayout) findViewById(R.id.photo_full);
		fullImageView = (ImageView) fullImageLayout
				.findViewById(R.id.image);
		nameText = (TextView) fullImageLayout.findViewById(R.id.name);
		nameText.setText(R.string.str_full_image);
		fullImageView.setOnClickListener(new FullPhotoClickListener(this));

		LinearLayout lifeImageLayout1 = (LinearLayout) findViewById(R.id.photo_life1);
		lifePhoto1View = (ImageView) lifeImageLayout1
				.findViewById(R.id.image);
		nameText = (TextView) lifeImageLayout1.findViewById(R.id.name);
		nameText.setText(R.string.str_life_image);
		lifePhoto1View.setOnClickListener(new LifePhotoClickListener(this));

		LinearLayout lifeImageLayout2 = (LinearLayout) findViewById(R.id.photo_life2);
		lifePhoto2View = (ImageView) lifeImageLayout2
				.findViewById(R.id.image);
		nameText = (TextView) lifeImageLayout2.findViewById(R.id.name);
		nameText.setText(R.string.str_life_image);
		lifePhoto2View.setOnClickListener(new LifePhoto2ClickListener(this));

		LinearLayout lifeImageLayout3 = (LinearLayout) findViewById(R.id.photo_life3);
		lifePhoto3View = (ImageView) lifeImageLayout3
				.findViewById(R.id.image);
		nameText = (TextView) lifeImageLayout3.findViewById(R.id.name);
		nameText.setText(R.string.str_life_image);
		lifePhoto3View.setOnClickListener(new LifePhoto3ClickListener(this));

		LinearLayout lifeImageLayout4 = (LinearLayout) findViewById(R.id.photo_life4);
		lifePhoto4View = (ImageView) lifeImageLayout4
				.findViewById(R.id.image);
		nameText = (TextView) lifeImageLayout4.findViewById(R.id.name);
		nameText.setText(R.string.str_life_image);
		lifePhoto4View.setOnClickListener(new LifePhoto4ClickListener(this));
	}

	private void initHeadOption() {
		shadowView = findViewById(R.id.shadow);
		headOptionView = findViewById(R.id.head_option);
		headOptionAnimation = new BarAnimation(headOptionView, 1, false);
		TextView photoText = (TextView) findViewById(R.id.from_gallery);
		TextView photoTaker = (TextView) findViewById(R.id.take_photo);
		TextView cancelText = (TextView) findViewById(R.id.head_cancel);

		photoText.setOnClickListener(new FromGalleryClickListener(this));
		photoTaker.setOnClickListener(new TakePhotoClickListener(this));
		cancelText.setOnClickListener(new HeadOptionCancelClickListener(this));
		shadowView.setOnClickListener(new ShadowClickListener(this));
	}

	private void showHeadOption() {
		// Null checks keep this a no-op if initHeadOption has not assigned the sheet views.
		if (shadowView != null && headOptionAnimation != null) {
			shadowView.setVisibility(View.VISIBLE);
			headOptionAnimation.show(true);
		}
	}

	final void hideHeadOption() {
		if (shadowView != null && headOptionAnimation != null) {
			// The end listener is attached before each hide so it is in place when the hide
			// animation runs.
			headOptionAnimation
					.setOnAnimationListener(new AnimationEndListener(this));
			headOptionAnimation.hide(true);
		}
	}

	// 获取相关信息
	private void getUserInfo() {
		// User id and target id are both the signed-in user's id, so this requests the user's own
		// profile.
		UserParam userParam = new UserParam(this);
		userParam.setUserid(userInfo.getUserid());
		userParam.setTargetid(userInfo.getUserid());
		RPCClient.getInstance().getUser(userParam, this);
	}

	/**
	 * Stores the slot number as the view's tag and the loading flag under the same key; every call
	 * in this class passes false.
	 */
	private void markPhotoLoading(boolean loading, int index, ImageView view) {
		Integer indexKey = new Integer(index);
		view.setTag(indexKey);
		photoLoadingStates.put(indexKey, loading);
	}

	/**
	 * For each slot with a non-empty URL, the slot is marked loading and a loader thread is
	 * started, then each text field that has a value is filled and recolored.
	 */
	final void fillUserInfo() {
		if (userInfo != null) {
			if (userInfo.getPhoto_front() != null
					&& userInfo.getPhoto_front().length() != 0) {
				markPhotoLoading(false, 1, frontImageView);
				loadPhoto(userInfo.getPhoto_front(), frontImageView);
			}
			if (userInfo.getPhoto_side() != null
					&& userInfo.getPhoto_side().length() != 0) {
				markPhotoLoading(false, 2, sideImageView);
				loadPhoto(userInfo.getPhoto_side(), sideImageView);
			}
			if (userInfo.getPhoto_upper() != null
					&& userInfo.getPhoto_upper().length() != 0) {
				markPhotoLoading(false, 3, upperImageView);
				loadPhoto(userInfo.getPhoto_upper(), upperImageView);
			}
			if (userInfo.getPhoto_full() != null
					&& userInfo.getPhoto_full().length() != 0) {
				markPhotoLoading(false, 4, fullImageView);
				loadPhoto(userInfo.getPhoto_full(), fullImageView);
			}
			if (userInfo.getPhoto_life1() != null
					&& userInfo.getPhoto_life1().length() != 0) {
				markPhotoLoading(false, 5, lifePhoto1View);
				loadPhoto(userInfo.getPhoto_life1(), lifePhoto1View);
			}
			if (userInfo.getPhoto_life2() != null
					&& userInfo.getPhoto_life2().length() != 0) {
				markPhotoLoading(false, 6, lifePhoto2View);
				loadPhoto(userInfo.getPhoto_life2(), lifePhoto2View);
			}
			if (userInfo.getPhoto_life3() != null
					&& userInfo.getPhoto_life3().length() != 0) {
				markPhotoLoading(false, 7, lifePhoto3View);
				loadPhoto(userInfo.getPhoto_life3(), lifePhoto3View);
			}
			if (userInfo.getPhoto_life4() != null
					&& userInfo.getPhoto_life4().length() != 0) {
				markPhotoLoading(false, 8, lifePhoto4View);
				loadPhoto(userInfo.getPhoto_life4(), lifePhoto4View);
			}

			// -1 means unset; any other value is used directly as an index into the gender array,
			// so it must lie in the array's range.
			if (userInfo.getGender() != -1) {
				genderText.setText(getResources().getStringArray(R.array.gender)[userInfo
						.getGender()]);
				genderText.setTextColor(getResources().getColor(
						R.color.title_text));
			}
			// Shown only when year, month and day are all non-zero, without zero padding: 1990, 5,
			// 3 gives "1990-5-3".
			if (userInfo.getBirday_year() != 0
					&& userInfo.getBirday_day() != 0
					&& userInfo.getBirday_month() != 0) {
				ageText.setText(userInfo.getBirday_year() + "-"
						+ userInfo.getBirday_month() + "-"
						+ userInfo.getBirday_day());
				ageText.setTextColor(getResources().getColor(
						R.color.title_text));
			}
			String character = joinOptionNames(userInfo.getCharacter(),
					getResources().getStringArray(R.array.character));
			if (character != null && character.length() != 0) {
				characterText.setText(character);
				characterText.setTextColor(getResources().getColor(
						R.color.title_text));
			}
			if (userInfo.getIdentity() != null
					&& userInfo.getIdentity().length() != 0) {
				jobText.setText(userInfo.getIdentity());
				jobText.setTextColor(getResources().getColor(
						R.color.title_text));
			}
			String body = "";
			if (userInfo.getHeight() != 0) {
				body = userInfo.getHeight() + "cm";
				if (userInfo.getWeight() != 0) {
					body += ",  " + userInfo.getWeight() + "kg";
				}
			} else if (userInfo.getWeight() != 0) {
				body = userInfo.getWeight() + "kg";
			}
			if (body != null && body.length() != 0) {
				bodyText.setText(body);
				bodyText.setTextColor(getResources().getColor(
						R.color.title_text));
			}
			String style = joinOptionNames(userInfo.getStyle(),
					getResources().getStringArray(R.array.style));
			if (style != null && style.length() != 0) {
				styleText.setText(style);
				styleText.setTextColor(getResources().getColor(
						R.color.title_text));
			}

			String color = joinOptionNames(userInfo.getColor(),
					getResources().getStringArray(R.array.color_name));
			if (color != null && color.length() != 0) {
				colorText.setText(color);
				colorText.setTextColor(getResources().getColor(
						R.color.title_text));
			}

			String brand = joinOptionNames(userInfo.getBrand(),
					getResources().getStringArray(R.array.brand_name));
			if (brand != null && brand.length() != 0) {
				brandText.setText(brand);
				brandText.setTextColor(getResources().getColor(
						R.color.title_text));
			}
		}
	}

	/**
	 * Turns a comma list of 1-based ids into names joined by a comma and two spaces; with names
	 * [a, b, c, d, e], "2,5" gives "b,  e". Ids past the end of names are skipped, and each part
	 * must parse as an integer.
	 */
	final String joinOptionNames(String options, String[] names) {
		String result = "";
		if (options == null || options.length() == 0) {
			return result;
		}
		String[] parts = options.split(",");
		// split never returns null, but a string of only commas such as ",," splits to an empty
		// array, so the loop is skipped and "" returned.
		if (parts == null || parts.length == 0) {
			return result;
		}
		for (int i = 0; i < parts.length; i++) {
			int index = Integer.parseInt(parts[i]);
			if ((index - 1) < names.length) {
				if (result.length() != 0) {
					result += ",  ";
				}
				result += names[index - 1];
			}
		}
		return result;
	}

	private void getCharacterList() {
		characterOptions = new ArrayList<MultiSelectInfo>();
		String[] characterNames = getResources().getStringArray(
				R.array.character);
		for (int i = 0; i < characterNames.length; i++) {
			MultiSelectInfo info = new MultiSelectInfo();
			info.setSelected(false);
			// Ids start at 1 to match the numbers stored in the profile's comma lists.
			info.setId(i + 1);
			info.setName(characterNames[i]);
			characterOptions.add(info);
		}
	}

	private void getStyleList() {
		styleOptions = new ArrayList<MultiSelectInfo>();
		String[] styleNames = getResources().getStringArray(R.array.style);
		for (int i = 0; i < styleNames.length; i++) {
			MultiSelectInfo info = new MultiSelectInfo();
			info.setSelected(false);
			info.setId(i + 1);
			info.setName(styleNames[i]);
			styleOptions.add(info);
		}
	}

	private void getColorList() {
		colorOptions = new ArrayList<MultiSelectInfo>();
		String[] colorNames = getResources().getStringArray(R.array.color_name);
		// The icon array is read in step with the name array and must be at least as long;
		// getIdentifier yields 0 for a name with no drawable.
		String[] colorIcons = getResources().getStringArray(R.array.color_icon);
		for (int i = 0; i < colorNames.length; i++) {
			MultiSelectInfo info = new MultiSelectInfo();
			info.setSelected(false);
			info.setId(i + 1);
			info.setName(colorNames[i]);
			info.setIconId(getResources().getIdentifier(colorIcons[i],
					"drawable", PACKAGE_NAME));
			colorOptions.add(info);
		}
	}

	private void getBrandList() {
		brandOptions = new ArrayList<MultiSelectInfo>();
		String[] brandNames = getResources().getStringArray(R.array.brand_name);
		String[] brandIcons = getResources().getStringArray(R.array.brand_icon);
		for (int i = 0; i < brandNames.length; i++) {
			MultiSelectInfo info = new MultiSelectInfo();
			info.setSelected(false);
			info.setId(i + 1);
			info.setName(brandNames[i]);
			info.setIconId(getResources().getIdentifier(brandIcons[i],
					"drawable", PACKAGE_NAME));
			brandOptions.add(info);
		}
	}

	/**
	 * Same 1-based parsing as joinOptionNames, but it sets selected on the shared option objects
	 * themselves and returns them; flags on other entries are not cleared here.
	 */
	private List<MultiSelectInfo> selectInfos(String options,
			List<MultiSelectInfo> list) {
		List<MultiSelectInfo> result = new ArrayList<MultiSelectInfo>();
		if (list == null || list.isEmpty() || options == null
				|| options.length() == 0) {
			return result;
		}
		String[] parts = options.split(",");
		if (parts == null || parts.length == 0) {
			return result;
		}
		for (int i = 0; i < parts.length; i++) {
			int index = Integer.parseInt(parts[i]);
			if ((index - 1) < list.size()) {
				MultiSelectInfo info = list.get(index - 1);
				info.setSelected(true);
				result.add(info);
			}
		}
		return result;
	}

	/**
	 * The result returns under 122, where the body label is rebuilt.
	 */
	private void openBodyEditor() {
		Intent intent = new Intent(this, BodyActivity.class);
		startActivityForResult(intent, 122);
	}

	@Override
	public void onClick(View view) {
		// Only the eight field rows come here; photo slots, the title bar and the head option
		// sheet have their own listener objects.
		switch (view.getId()) {
		case R.id.layout_edit_gender:
			editGender();
			break;
		case R.id.layout_edit_age:
			editAge();
			break;
		case R.id.layout_edit_character:
			editCharacter();
			break;
		case R.id.layout_edit_job:
			editJob();
			break;
		case R.id.layout_edit_body:
			openBodyEditor();
			break;
		case R.id.layout_edit_style:
			editStyle();
			break;
		case R.id.layout_edit_color:
			editColor();
			break;
		case R.id.layout_edit_brand:
			editBrand();
			break;
		}
	}

	final void clearPhoto() {
		// Acts on the slot last chosen in showPhotoPreview; for 1–8 it restores the placeholder
		// image, queues the field as null and submits at once, then clears the local copy. Any
		// other value, including -1, does nothing.
		switch (selectedPhotoIndex) {
		case 1:
			frontImageView.setImageResource(R.drawable.add_image_photo);
			saveEditField("photo_front", null);
			userInfo.setPhoto_front(null);
			break;
		case 2:
			sideImageView.setImageResource(R.drawable.add_image_photo);
			saveEditField("photo_side", null);
			userInfo.setPhoto_side(null);
			break;
		case 3:
			upperImageView.setImageResource(R.drawable.add_image_photo);
			saveEditField("photo_upper", null);
			userInfo.setPhoto_upper(null);
			break;
		case 4:
			fullImageView.setImageResource(R.drawable.add_image_photo);
			saveEditField("photo_full", null);
			userInfo.setPhoto_full(null);
			break;
		case 5:
			lifePhoto1View.setImageResource(R.drawable.add_image_photo);
			saveEditField("photo_life1", null);
			userInfo.setPhoto_life1(null);
			break;
		case 6:
			lifePhoto2View.setImageResource(R.drawable.add_image_photo);
			saveEditField("photo_life2", null);
			userInfo.setPhoto_life2(null);
			break;
		case 7:
			lifePhoto3View.setImageResource(R.drawable.add_image_photo);
			saveEditField("photo_life3", null);
			userInfo.setPhoto_life3(null);
			break;
		case 8:
			lifePhoto4View.setImageResource(R.drawable.add_image_photo);
			saveEditField("photo_life4", null);
			userInfo.setPhoto_life4(null);
			break;
		}
	}

	final void showPhotoPreview(ImageView sourceView, int index, String url) {
		this.currentImageView = sourceView;
		this.selectedPhotoIndex = index;
		// An empty slot opens the gallery/camera sheet; a slot still marked loading shows a toast;
		// otherwise a one-image preview opens at position 0.
		if (url == null || url.length() == 0) {
			showHeadOption();
		} else {
			Integer indexKey = new Integer(index);
			if (photoLoadingStates.get(indexKey) != null
					&& !(photoLoadingStates.get(indexKey)).booleanValue()) {
				Toast.makeText(this, R.string.str_image_loading,
						Toast.LENGTH_SHORT).show();
			} else {
				List<String> photos = new ArrayList<String>();
				photos.add(url);
				if (previewView != null) {
					previewView.setImages(photos, 0);
					previewView.setPreviewVisible(true);
				}
			}
		}
	}

	private void editGender() {
		if (couponsWheel != null) {
			String[] values = getResources().getStringArray(R.array.gender);
			int index = userInfo.getGender();
			// An unset gender (-1) starts the wheel on the first entry.
			if (index == -1) {
				index = 0;
			}
			couponsWheel.setItems(values, getString(R.string.str_gender), index);
			couponsWheel.setListener(new GenderWheelListener(this, values));
			couponsWheel.show();
		}
	}

	private void editAge() {
		if (dateWheel != null) {
			// Wheel indexes count years from 1946 and months and days from 0: 1990-5-3 gives 44,
			// 4, 2.
			int yearIndex = userInfo.getBirday_year() - 1946;
			int monthIndex = userInfo.getBirday_month() - 1;
			int dayIndex = userInfo.getBirday_day() - 1;
			// If any part is unset, the wheel opens on index 39 (1946 + 39 = 1985), January, day
			// 1.
			if (userInfo.getBirday_year() == 0 || userInfo.getBirday_month() == 0
					|| userInfo.getBirday_day() == 0) {
				yearIndex = 39;
				monthIndex = 0;
				dayIndex = 0;
			}
			dateWheel.setDate(yearIndex, monthIndex, dayIndex);
			dateWheel.show();
		}
	}

	private void editCharacter() {
		if (multiSelectView != null) {
			List<MultiSelectInfo> selectedList = selectInfos(
					userInfo.getCharacter(), characterOptions);
			// Character and style have no icon ids, so images are off; color and brand turn them
			// on.
			multiSelectView.setShowImage(false);
			multiSelectView.setData(characterOptions, selectedList);
			// The listener gets the same list given to setData, so both see one selection.
			multiSelectView.setOnBottomBarListener(new CharacterSelectListener(
					this, selectedList));
			multiSelectView.setBarShown(true);
		}
	}

	private void editStyle() {
		if (multiSelectView != null) {
			List<MultiSelectInfo> selectedList = selectInfos(
					userInfo.getStyle(), styleOptions);
			multiSelectView.setShowImage(false);
			multiSelectView.setData(styleOptions, selectedList);
			multiSelectView.setOnBottomBarListener(new StyleSelectListener(
					this, selectedList));
			multiSelectView.setBarShown(true);
		}
	}

	private void editColor() {
		if (multiSelectView != null) {
			List<MultiSelectInfo> selectedList = selectInfos(
					userInfo.getColor(), colorOptions);
			multiSelectView.setShowImage(true);
			multiSelectView.setData(colorOptions, selectedList);
			multiSelectView.setOnBottomBarListener(new ColorSelectListener(
					this, selectedList));
			multiSelectView.setBarShown(true);
		}
	}

	private void editBrand() {
		if (multiSelectView != null) {
			List<MultiSelectInfo> selectedList = selectInfos(
					userInfo.getBrand(), brandOptions);
			multiSelectView.setShowImage(true);
			multiSelectView.setData(brandOptions, selectedList);
			multiSelectView.setOnBottomBarListener(new BrandSelectListener(
					this, selectedList));
			multiSelectView.setBarShown(true);
		}
	}

	private void editJob() {
		if (couponsWheel != null) {
			String[] values = getResources().getStringArray(R.array.identify);
			int initialIndex = 0;
			// A null or unmatched identity leaves the wheel on the first entry.
			for (int i = 0; i < values.length; i++) {
				if (values[i].equals(userInfo.getIdentity())) {
					initialIndex = i;
					break;
				}
			}
			couponsWheel.setItems(values, getString(R.string.str_job), initialIndex);
			couponsWheel.setListener(new JobWheelListener(this, values));
			couponsWheel.show();
		}
	}

	private void submitUserInfo() {
		// Sends every queued change in one request; the reply is handled under type 300.
		EditUserParam param = new EditUserParam(this);
		param.setUserid(userInfo.getUserid());
		param.setList(editUserInfos);
		RPCClient.getInstance().editUser(param, this);
	}

	final void saveBirthday(int year, int month, int day) {
		// Uses putEditInfo, which does not submit, so all three parts are queued before a single
		// request.
		putEditInfo("birday_year", year + "");
		putEditInfo("birday_month", month + "");
		putEditInfo("birday_day", day + "");
		submitUserInfo();
	}

	/**
	 * Replace-or-append by key: a matching entry is removed and the new one added at the end. In
	 * that case contains finds the object just added, since equals is reflexive, so it is not
	 * added twice.
	 */
	private void putEditInfo(String key, String value) {
		EditUserInfo editInfo = new EditUserInfo();
		editInfo.setKey(key);
		editInfo.setValue(value);

		for (int i = 0; i < editUserInfos.size(); i++) {
			EditUserInfo info = editUserInfos.get(i);
			if (info.getKey().equals(key)) {
				editUserInfos.remove(i);
				editUserInfos.add(editInfo);
				break;
			}
		}
		if (!editUserInfos.contains(editInfo)) {
			editUserInfos.add(editInfo);
		}
	}

	/**
	 * Same queueing as putEditInfo, followed by an immediate submit; clearPhoto passes null to
	 * remove a photo.
	 */
	final void saveEditField(String key, String value) {
		EditUserInfo editInfo = new EditUserInfo();
		editInfo.setKey(key);
		editInfo.setValue(value);

		for (int i = 0; i < editUserInfos.size(); i++) {
			EditUserInfo info = editUserInfos.get(i);
			if (info.getKey().equals(key)) {
				editUserInfos.remove(i);
				editUserInfos.add(editInfo);
				break;
			}
		}
		if (!editUserInfos.contains(editInfo)) {
			editUserInfos.add(editInfo);
		}
		submitUserInfo();
	}

	private void loadPhoto(String url, ImageView view) {
		// Each photo gets its own new thread, so a full profile starts up to eight loads at once.
		PhotoLoadThread photoLoadThread = new PhotoLoadThread(this, url, view);
		photoLoadThread.start();
	}

	private String getPathFromUri(Uri uri) {
		String name = null;
		String scheme = uri.getScheme();
		// A URI without a scheme, or a file URI, already holds the path; other schemes are looked
		// up through the content resolver.
		if (scheme == null || "file".equals(scheme)) {
			name = uri.getPath();
		} else {
			Cursor cursor = getContentResolver().query(uri, null, null, null,
					null);
			if (cursor != null) {
				// Only the DATA column of the first row is read, and the cursor is closed whether
				// or not a row was found.
				int index = cursor
						.getColumnIndex(android.provider.MediaStore.Images.ImageColumns.DATA);
				if (index != -1 && cursor.moveToFirst()) {
					name = cursor.getString(index);
				}
				cursor.close();
			}
			if (name != null) {
				// The literal string "null" from the provider is treated as no path, as if the
				// column were empty.
				if (name.equals("null")) {
					name = null;
				}
			}
		}
		return name;
	}

	@Override
	public void onRequestComplete(int resCode, int type, int requestId,
			Object response) {
		// 103 is the profile fetch. Only resCode 200 with code 1 replaces and saves userInfo, but the
		// screen is refreshed on the UI thread either way, so the cached profile is still shown.
		switch (type) {
		case 103:
			if (resCode == 200) {
				UserRes userRes = (UserRes) response;
				if (userRes != null) {
					if (userRes.getCode() == 1) {
						// 更新用户信息
						userInfo = userRes.getInfo();
						UserConfig.getInstance().saveUserInfo(userInfo);
					}
				}
			}
			runOnUiThread(new ImageFileRefresher(this));
			break;
		case 300:
			// The queue is emptied before the result is checked, so changes from a failed request
			// are not resent.
			editUserInfos.clear();
			if (resCode == 200) {
				EditUserRes res = (EditUserRes) response;
				if (res != null) {
					if (res.getCode() == 1) {
						// Saves the locally edited userInfo; the reply does not bring a fresh
						// profile.
						UserConfig.getInstance().saveUserInfo(userInfo);
					} else {
						runOnUiThread(new NoOpRunnable(this));
					}
				}
			}
			break;
		case 301:
			// The raw result code and response go to the UI thread, where UploadResultHandler
			// takes the upload result.
			runOnUiThread(new UploadResultHandler(this, resCode, response));
			break;
		}
	}
}
