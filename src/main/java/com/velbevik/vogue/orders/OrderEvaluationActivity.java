/*
 * Lets the user rate an order, write a comment and attach photos, then sends them to the server.
 * Photos come from the gallery (request 106) or the camera (request 107) through onActivityResult
 * and are stored as file paths in picPaths; a path replaces an existing one when editIndex is set.
 * submitComment sends the rating, text and photo count. uploadImages sends each picture with an id
 * supplied by its caller, and confirmUpload sends uploadId. Replies of types 308, 309 and 310 are
 * posted to the UI thread. With no photos, uploadImages finishes with RESULT_OK, which the order
 * detail screen treats as a reason to reload.
 */
package com.velbevik.vogue.orders;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevik.vogue.BaseActivity;
import com.velbevik.vogue.Common;
import com.velbevik.vogue.R;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.data.AddCommentParam;
import com.velbevik.vogue.data.UploadCallBackParam;
import com.velbevik.vogue.data.UploadImageParam;
import com.velbevik.vogue.server.RPCClient;
import com.velbevik.vogue.utils.BitmapUtils;
import com.velbevik.vogue.utils.MD5Utils;
import com.velbevik.vogue.utils.PxDpTransformer;
import com.velbevik.vogue.widgets.BarAnimation;
import com.velbevik.vogue.widgets.MyRatingBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * As the request listener, this activity receives every comment, upload and confirm result in
 * onRequestComplete.
 */
public class OrderEvaluationActivity extends BaseActivity implements RPCClient.OnRequestListener {
	
	/**
	 * 显示进度条的布局
	 */
	private View progressLayout;
	/**
	 * 服务图标url地址
	 */
	private String thumbUrl;
	/**
	 * 服务标题
	 */
	private String title;
	/**
	 * 服务价格
	 */
	private String price;
	/**
	 * 订单id
	 */
	private String orderId;

	/**
	 * 上次点击时间
	 */
	private long lastClickTime;

	/**
	 * 评分条
	 */
	private MyRatingBar ratingBar;
	/**
	 * 上次请求的id
	 */
	int requestId;

	/**
	 * 照片选项区域
	 */
	View headOption;

	/**
	 * 照片选项区域的遮罩
	 */
	View shadowView;

	/**
	 * 照片选项区域的动画
	 */
	BarAnimation barAnimation;

	/**
	 * 拍照用照片文件
	 */
	File cameraFile;

	/**
	 * 请求上传照片的id
	 */
	String uploadId;

	/**
	 * 添加图片的网格
	 */
	private GridView picGrid;

	/**
	 * 网格适配器
	 */
	private PicAdapter picAdapter;

	/**
	 * 输入框
	 */
	EditText commentInput;

	/**
	 * 剩余可输入提示
	 */
	TextView countView;

	/**
	 * 最大输入数量
	 */
	private final int maxInputCount = 300;

	/**
	 * 照片地址列表
	 */
	List<String> picPaths = new ArrayList<String>();

	/**
	 * 当前修改的图片index
	 */
	int editIndex = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_evaluation_acitivity);
		// The camera file path is restored after recreation. Without it, a camera result (107)
		// would find cameraFile null and be dropped.
		if (savedInstanceState != null && savedInstanceState.getString("camera_file_path") != null) {
			cameraFile = new File(savedInstanceState.getString("camera_file_path"));
		}
		
		thumbUrl = getIntent().getStringExtra("extra_service_thumb_url");
		title = getIntent().getStringExtra("extra_service_title");
		// The price arrives already formatted and is shown as given.
		price = getIntent().getStringExtra("extra_service_price");
		orderId = getIntent().getStringExtra("extra_order_id");
		
		initViews();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The path is saved only once a camera file exists.
		if (cameraFile != null) {
			outState.putString("camera_file_path", cameraFile.getPath());
		}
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
	public boolean dispatchTouchEvent(MotionEvent event) {
		
		// Only ACTION_DOWN is checked. The event is still passed to super, so hiding the keyboard
		// never consumes the touch.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			
			View view = getCurrentFocus();
			if (isOutsideEditText(view, event)) {
				
				hideKeyboard();
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * 判断触摸点是否在输入框之外
	 * 
	 * @param view
	 * @param event
	 */
	private boolean isOutsideEditText(View view, MotionEvent event) {
		
		boolean outsideEditText = false;
		// The method returns false when nothing has focus, the focused view is not an EditText, or
		// the view is not attached to a window; in those cases the keyboard stays.
		if (view != null && (view instanceof EditText) && view.getWindowToken() != null) {
			
			int[] location = new int[2];
			view.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			int bottom = top + view.getHeight();
			int right = left + view.getWidth();
			// Both positions are in window coordinates, and the bounds are strict. With left 100
			// and width 200, x values 101 to 299 count as inside, while 100 and 300 count as
			// outside.
			if ((event.getX() > left && event.getX() < right) && (event.getY() > top && event.getY() < bottom)) {
				
				outsideEditText = false;
			} else {
				
				outsideEditText = true;
			}
		}
		return outsideEditText;
	}

	/**
	 * 显示照片选项
	 */
	final void showHead() {
		
		// showHead and hideHead share one click timer, so a hide within 500 ms of a show is
		// ignored too.
		if (isFastClick()) {
			
			return;
		}
		
		if (shadowView != null && barAnimation != null) {
			
			shadowView.setVisibility(View.VISIBLE);
			barAnimation.show(true);
		}
	}

	/**
	 * 隐藏照片选项
	 */
	final void hideHead() {
		
		if (isFastClick()) {
			
			return;
		}
		
		if (shadowView != null && barAnimation != null) {
			
			shadowView.setVisibility(View.GONE);
			barAnimation.hide(true);
		}
	}

	/**
	 * 判断短时间内是否是第二次点击
	 */
	private boolean isFastClick() {
		
		boolean isFastClick = false;
		long current = System.currentTimeMillis();
		// The time is recorded only for a tap that is accepted. With taps at 0, 400 and 800 ms,
		// the one at 400 is blocked and the one at 800 passes, because 800 minus 0 is at least
		// 500.
		if (current - lastClickTime < 500) {
			
			isFastClick = true;
		} else {
			
			lastClickTime = current;
			isFastClick = false;
		}
		return isFastClick;
	}
	
	private void initViews() {
		
		initTitleBar();
		initPicButtons();
		progressLayout = findViewById(R.id.progressbar_layout);
		
		ratingBar = (MyRatingBar)findViewById(R.id.service_rating);
		// The rating starts at the full five.
		ratingBar.setRating(5.0f);
		
		picGrid = (GridView)findViewById(R.id.grid_add_pic);
		picAdapter = new PicAdapter();
		picGrid.setAdapter(picAdapter);
		picGrid.setOnTouchListener(new MoveTouchListener(this));
		
		TextView orderPrice = (TextView)findViewById(R.id.tv_order_price);
		TextView orderName = (TextView)findViewById(R.id.tv_order_name);
		ImageView orderIcon = (ImageView)findViewById(R.id.iv_order_icon);
		loadImage(thumbUrl, orderIcon);
		orderName.setText(title);
		orderPrice.setText(price);
		findViewById(R.id.btn_submit_comment).setOnClickListener(new SubmitCommentClickListener(this));
		headOption = findViewById(R.id.head_option);
		shadowView = findViewById(R.id.shadow);
		barAnimation = new BarAnimation(headOption, 1, false);
		shadowView.setOnClickListener(new PanelClickListener(this));
		
		countView = (TextView)findViewById(R.id.tv_input_count);
		// The counter first shows the full 300-character allowance.
		countView.setText(String.format(getString(R.string.str_can_input_count), maxInputCount));
		commentInput = (EditText)findViewById(R.id.et_comment);
		commentInput.addTextChangedListener(new CommentTextWatcher(this));
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		
		((TextView)findViewById(R.id.title_name)).setText(R.string.str_service_comment);
		findViewById(R.id.btn_back).setOnClickListener(new CancelClickListener(this));
	}
	
	/**
	 * 显示进度条界面
	 */
	private void showProgress() {
		
		progressLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏进度条界面
	 */
	final void hideProgress() {
		
		progressLayout.setVisibility(View.GONE);
	}

	/**
	 * 上传图片
	 * 
	 * @param id
	 */
	final void uploadImages(String id) {
		
		int totalNum = picPaths.size();
		if (totalNum == 0) {
			
			// With no photos there is nothing to upload, so the screen closes at once with
			// RESULT_OK.
			hideProgress();
			setResult(RESULT_OK);
			finish();
		} else {
			
			for (int i = 0; i < totalNum; i++) {
				
				// Empty entries are skipped, but pnum still counts them and serial stays the list
				// index, so serial numbers can have gaps.
				if (picPaths.get(i) == null || picPaths.get(i).isEmpty() ) {
					
					continue;
				}
				UploadImageParam param = new UploadImageParam(this);
				Bitmap bitmap = BitmapUtils.decodeBitmap(picPaths.get(i), Common.maxImageWidth, Common.maxImageHeight);
				// The picture is decoded within Common's size limits and then compressed to JPEG
				// at quality 100. The size and MD5 describe these compressed bytes, and the width
				// and height describe the decoded bitmap.
				byte[] content = BitmapUtils.compressToBytes(bitmap, Bitmap.CompressFormat.JPEG, 100, false);
				param.setFlag(0);
				param.setId(id);
				param.setSize(content.length);
				param.setPnum(totalNum);
				param.setSerial(i);
				param.setPurpose(0);
				param.setFmd5(MD5Utils.getMd5(content));
				param.setW(bitmap.getWidth());
				param.setH(bitmap.getHeight());
				RPCClient.getInstance().uploadImage(param, this, content, "a.jpg", "image/jpeg");
				// requestId is recorded only when index totalNum - 1 is sent, read right after
				// that upload call.
				if(i == totalNum - 1){
					
					requestId = RPCClient.getInstance().getLastRequestId();
				}
			}
		}
	}

	/**
	 * 确认上传
	 */
	final void confirmUpload() {
		
		UploadCallBackParam param = new UploadCallBackParam(this);
		param.setFlag(0);
		param.setId(uploadId);
		RPCClient.getInstance().uploadCallback(param, this);
	}

	/**
	 * 向服务器发起提交评论请求
	 */
	final void submitComment() {
		
		// The image count is picPaths.size(), and the score is the rating bar's float value. The
		// progress layout is shown once the request is sent.
		AddCommentParam param = new AddCommentParam(this);
		param.setOrderid(orderId);
		param.setContent(commentInput.getText().toString());
		param.setUserid(UserConfig.getInstance().getUserId());
		param.setImgs(picPaths.size());
		param.setScore(ratingBar.getRating());
		RPCClient.getInstance().addComment(param, this);
		showProgress();
	}
	
	/**
	 * 照片选项部分的初始化
	 */
	private void initPicButtons() {
		
		TextView fromGalleryButton = (TextView)findViewById(R.id.from_gallery);
		TextView takePhotoButton = (TextView)findViewById(R.id.take_photo);
		TextView cancelButton = (TextView)findViewById(R.id.head_cancel);
		fromGalleryButton.setOnClickListener(new FromGalleryListener(this));
		takePhotoButton.setOnClickListener(new CameraClickListener(this));
		cancelButton.setOnClickListener(new ReloadClickListener(this));	
	}
	
	/**
	 * 获取Uri对应的图片路径
	 */
	private String getPathFromUri(Uri uri) {
		
		String imagePath = null;
		String scheme = uri.getScheme();
		// A URI with no scheme, or with a file scheme, already holds the path. Other URIs are
		// looked up through the media DATA column.
		if (scheme == null || "file".equals(scheme)) {
			
			imagePath = uri.getPath();
		} else {
			
			Cursor cursor = getContentResolver().query(uri, null, null, null, null);
			if (cursor != null) {
				
				String path = null;
				try {
					int columnIndex = cursor.getColumnIndex(Media.DATA);
					if (cursor.moveToFirst() && columnIndex >= 0) {
						path = cursor.getString(columnIndex);
					}
				} finally {
					// The cursor is closed in finally even if reading the column throws.
					cursor.close();
				}
				// A literal "null" string counts as no path. A null result means the picked image
				// is not added.
				if (path != null && !path.equals("null")) {
					
					imagePath = path;
				}
			}
		}
		return imagePath;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		String localimagePath = null;
		switch (requestCode) {
			/*
			 * 从相册选择
			 */
			case 106:
				if (resultCode == RESULT_OK) {
					Uri uri;
					if (data != null) {
						
						uri = data.getData();
					} else {
						
						// A gallery result with no data intent is dropped.
						return;
					}
					localimagePath = getPathFromUri(uri);
				} else {
					
					return;
				}
				break;
				
				/*
				 * 从相机选择
				 */
			case 107:
				if (resultCode == RESULT_OK && cameraFile != null) {
					
					// The file must exist, because the camera can return OK without writing it. If
					// it is missing, the path stays null and nothing is added.
					File imageFile = new File(cameraFile.getPath());
					if (imageFile.exists()) {
						
						localimagePath = imageFile.getAbsolutePath();
					}
				} else {
					
					return;
				}
				break;
		}
		
		if (localimagePath != null) {
			
			// When editIndex is set, the new path replaces that slot and editIndex goes back to
			// -1. For example, [a, b] with editIndex 1 and new path c becomes [a, c].
			if (editIndex != -1) {
				
				picPaths.remove(editIndex);
				picPaths.add(editIndex, localimagePath);
				editIndex =-1;
			} else {
				
				picPaths.add(localimagePath);
			}
			picAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 加载图片
	 * 
	 * @param url
	 * @param imageView
	 */
	private void loadImage(final String url, ImageView imageView) {

		EvaluationImageLoadThread loadTask = new EvaluationImageLoadThread(this, url, imageView);
		loadTask.start();
	}

	/**
	 * 隐藏键盘
	 */
	final void hideKeyboard() {
		
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && imm.isActive()) {
			
			// The token comes from commentInput, whichever view has focus.
			imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
		}
	}

	@Override
	public void onRequestComplete(final int resCode, int type, int requestId, final Object response) {
		
		switch (type) {
			/*
			 * 添加评论
			 */
			case 308:
				runOnUiThread(new CommentResultRunnable(this, resCode, response));
				break;
				
			/*
			 * 上传图片
			 */
			case 309:
				// Only the upload result also carries requestId.
				runOnUiThread(new UploadImageResultRunnable(this, resCode, response, requestId));
				break;
				
			/*
			 * 确定上传
			 */
			case 310:
				runOnUiThread(new UploadCallbackRunnable(this, resCode, response));
				break;
		}
	}

	/**
	 * 照片适配器
	 */
	class PicAdapter extends BaseAdapter{

		/**
		 * This holds the outer activity for the item listeners created in getView.
		 */
		final OrderEvaluationActivity activity = OrderEvaluationActivity.this;

		private PicAdapter() {}

		@Override
		public int getCount() {
			
			// The grid always has three cells. Cells below picPaths.size() show photos, the cell
			// at that size shows the add button, and the rest are hidden. One photo gives photo,
			// add, hidden; three photos give no add cell.
			return 3;
		}

		@Override
		public Object getItem(int position) {
			
			return null;
		}

		@Override
		public long getItemId(int position) {
			
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			if (convertView == null) {
				
				holder = new ViewHolder();
				// The item is inflated with no parent, so it is built without the grid's layout
				// parameters.
				convertView = LayoutInflater.from(OrderEvaluationActivity.this).inflate(R.layout.evaluation_add_pic_item, null);
				holder.picView = (ImageView)convertView.findViewById(R.id.add_pic);
				holder.deleteView = convertView.findViewById(R.id.delete_pic);
				convertView.setTag(holder);
			} else {
				
				holder = (ViewHolder)convertView.getTag();
			}
			
			if (position < picPaths.size()) {
				
				holder.picView.setVisibility(View.VISIBLE);
				int size = PxDpTransformer.dipToPx(OrderEvaluationActivity.this, 38.0f);
				// Thumbnails are decoded from file at 38 dp on every bind, on the UI thread.
				Bitmap bitmap = BitmapUtils.decodeBitmap(picPaths.get(position), size, size);
				holder.picView.setImageBitmap(bitmap);
				holder.deleteView.setVisibility(View.VISIBLE);
			} else if (position == picPaths.size()) {
				
				holder.picView.setVisibility(View.VISIBLE);
				holder.picView.setImageResource(R.drawable.btn_add_pic);
				holder.deleteView.setVisibility(View.GONE);
			} else {
				
				holder.picView.setVisibility(View.GONE);
				holder.deleteView.setVisibility(View.GONE);
			}
			
			// The listeners are replaced on every bind because cells are recycled, so each
			// listener's position always matches the cell it is on.
			holder.picView.setOnClickListener(new ItemSelectClickListener(this, position));
			holder.deleteView.setOnClickListener(new ItemRemoveClickListener(this,position));
			return convertView;
		}
		
		class ViewHolder {

			/**
			 * 图片框
			 */
			ImageView picView;
			/**
			 * 删除框
			 */
			View deleteView;
		}
	}
}
