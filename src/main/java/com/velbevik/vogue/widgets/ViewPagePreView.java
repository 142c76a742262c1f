/*
 * Shows a full-screen pager of images, one FaceView per path. It has a page indicator, a bottom
 * bar with save and hide actions, and an optional delete button on each page. setImages replaces
 * the path list, clears the per-position bitmap cache and rebuilds the pages. Each page asks the
 * RemoteImageCache for its bitmap: a hit is shown at once, and a miss shows the loading view while
 * a FaceImageLoadListener waits for the result. saveBitmap writes a bitmap as a JPEG to the camera
 * folder or app storage and asks the media scanner to index it.
 */
package com.velbevik.vogue.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevik.vogue.Common;
import com.velbevik.vogue.Config;
import com.velbevik.vogue.R;
import com.velbevik.vogue.cache.ImageInfo;
import com.velbevik.vogue.cache.RemoteImageCache;
import com.velbevik.vogue.utils.MD5Utils;
import com.velbevik.vogue.utils.ScaleUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The view listens to its own pager, and only page selection is handled: it keeps the indicator in
 * step.
 */
public class ViewPagePreView extends RelativeLayout implements ViewPager.OnPageChangeListener {
	// 上下文
	private Context context;
	private RelativeLayout rootView;

	// 预览图路径列表
	private List<String> imagePaths = new ArrayList<String>();

	// 加载进度提示
	RotateAnimationImageView loadingView;
	// 指示器
	private PageIndicator pageIndicator;
	// cache
	private RemoteImageCache imageCache;
	// 适配器
	private PreviewPagerAdapter pagerAdapter;
	// ViewPager
	ViewPager viewPager;
	/**
	 * Keyed by page position rather than path, so setImages must clear it whenever the list
	 * changes.
	 */
	HashMap<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();

	public ViewPagePreView(Context context) {
		this(context, null);
	}

	public ViewPagePreView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ViewPagePreView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Inflating with this as root returns this view, so rootView is the preview itself.
		rootView = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.view_page_preview, this);
		initViews();
	}

	public void setListener(OnPreviewListListener listener) {
		this.previewListener = listener;
	}

	public void setRemoteImageCache(RemoteImageCache cache) {
		this.imageCache = cache;
	}

	public void setShowDelete(boolean flag) {
		this.showDelete = flag;
	}

	/**
	 * Read each time a page is built, so changing it affects only pages created afterwards.
	 */
	private boolean showDelete = false;

	/**
	 * 图片预览列表回调函数
	 * 
	 */
	public interface OnPreviewListListener {

		public void onPreviewClick(int position);

	}

	/**
	 * ViewPager 适配器
	 * 
	 */
	class PreviewPagerAdapter extends PagerAdapter {
		/**
		 * The outer preview, reached by listeners that are given this adapter.
		 */
		final ViewPagePreView owner = ViewPagePreView.this;

		@Override
		public int getCount() {
			return imagePaths.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager discard and rebuild every page on
			// notifyDataSetChanged, so a new list from setImages replaces every page that is
			// already built.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(final ViewGroup container, final int position) {
			RelativeLayout currentLayout = null;
			// With an empty list, null is returned and nothing is added. getCount is 0 in that
			// case, so the pager does not ask for pages.
			if (imagePaths != null && !imagePaths.isEmpty()) {
				currentLayout = new RelativeLayout(context);
				// 失败时显示的图片View
				ImageView load_fail_iv = new ImageView(context);
				load_fail_iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				load_fail_iv.setImageResource(R.drawable.load_failed);
				LayoutParams failLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				failLp.addRule(CENTER_IN_PARENT);
				currentLayout.addView(load_fail_iv, failLp);
				// The failure image starts hidden. A cache hit hides it again, and the load
				// listener is given it too.
				load_fail_iv.setVisibility(View.GONE);
				FaceView realView = new FaceView(context);
				realView.setNeedFitInImage(true);
				realView.setShowMagnifier(false);
				realView.setIsPreview(true);
				MyGestureDetector mgd = new MyGestureDetector(realView);
				// Touch events reach the FaceView through a ComplexGestureDetector wrapping a
				// MyGestureDetector that targets the same view.
				ComplexGestureDetector cgd = new ComplexGestureDetector(context, mgd);
				// 将当前的View(FaceView)与手势识别器进行绑定
				realView.setOnTouchListener(new PreviewTouchListener(this, cgd));
				// 给当前的View设置监听
				realView.setOnSingleClickListener(new PreviewSingleClickListener(this));
				realView.setOnPreviewLongClickListener(new PreviewLongClickListener(this));
				String path = imagePaths.get(position);
				// A null path leaves the page with an empty FaceView and no load attempt.
				if (path != null) {
					realView.setTag(path);
					loadImage(position, container, path, realView, load_fail_iv);
				}

				currentLayout.addView(realView);
				// The delete button sits at the bottom right. Its listener is given this page's
				// position.
				if (showDelete) {
					LinearLayout deleteLayout = (LinearLayout) LayoutInflater.from(context).inflate(
							R.layout.preview_delete_layout, null);
					LayoutParams deleteLayoutLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					deleteLayoutLp.addRule(ALIGN_PARENT_BOTTOM);
					deleteLayoutLp.addRule(ALIGN_PARENT_RIGHT);
					deleteLayoutLp.rightMargin = ScaleUtils.scaleFit(24);
					deleteLayoutLp.bottomMargin = ScaleUtils.scaleFit(30);
					currentLayout.addView(deleteLayout, deleteLayoutLp);
					deleteLayout.setOnClickListener(new PreviewItemClickListener(this, position));
				}
				container.addView(currentLayout);
			}

			return currentLayout;
		}

	}

	public void setPreviewVisible(boolean isVisible) {
		if (isVisible) {
			this.setVisibility(View.VISIBLE);
		} else {
			this.setVisibility(View.GONE);

		}
	}

	// 底部状态栏
	CustomBottomBar bottomBar;
	// 保存图片到相册
	private TextView savePicView;
	// 取消按钮
	private TextView cancelView;

	public void initViews() {
		viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
		pagerAdapter = new PreviewPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		// This runs before any images are set, so it only places the pager at the start.
		viewPager.setCurrentItem(0);

		bottomBar = (CustomBottomBar) rootView.findViewById(R.id.bottom_bar);
		savePicView = (TextView) rootView.findViewById(R.id.save_pic);
		cancelView = (TextView) rootView.findViewById(R.id.cancel);
		pageIndicator = (PageIndicator) rootView.findViewById(R.id.page_indicator);
		loadingView = (RotateAnimationImageView) rootView.findViewById(R.id.loading);
		savePicView.setOnClickListener(new PreviewSaveClickListener(this));
		cancelView.setOnClickListener(new PreviewHideClickListener(this));

	}

	/**
	 * 设置底部栏是否可见
	 */
	void setBottomBarVisible(boolean visible) {

		if (bottomBar != null) {
			if (visible) {
				bottomBar.animateShow(true);
			} else {
				bottomBar.animateHide(true);
			}
		}
	}

	public void setImages(List<String> images, int index) {
		// Null or empty input is ignored, and the previous images stay shown.
		if (images == null || images.isEmpty()) {
			return;
		}
		bitmapCache.clear();
		imagePaths.clear();
		imagePaths.addAll(images);
		pageIndicator.removeAllViews();
		// The indicator is emptied every time but only filled for two or more images, so a single
		// image shows no indicator.
		if (images.size() > 1) {

			pageIndicator.setPageCount(images.size());
			pageIndicator.setPageIndex(index);
		}
		pagerAdapter.notifyDataSetChanged();
		// index is passed unchecked to both the indicator and the pager.
		viewPager.setCurrentItem(index);
	}

	/**
	 * 加载大图图片数据
	 * 
	 * @param position
	 *            图片位置
	 * @param container
	 *            图片加载容器
	 * @param url
	 *            图片网络地址
	 */
	private void loadImage(int position, ViewGroup container, String url, FaceView realView, ImageView load_fail_iv) {
		// Nothing loads until setRemoteImageCache has supplied a cache. An empty or null URL also
		// leaves the page blank.
		if (container == null || url == null || url.length() == 0 || realView == null || imageCache == null) {
			return;
		}

		String md5 = MD5Utils.getMd5(url.getBytes());
		if (md5 == null || md5.length() == 0) {
			return;
		}

		// Requests the image at full JPEG quality, with no sampling, under an id equal to the
		// URL's MD5. The position lets the listener match the result to its page.
		ImageInfo info = new ImageInfo();
		info.setId(md5);
		info.setImageUrl(url);
		info.setFormat(Bitmap.CompressFormat.JPEG);
		info.setQuality(100);
		info.setSample(false);
		info.setPosition(position);
		FaceImageLoadListener listener = new FaceImageLoadListener(this, realView, position, load_fail_iv);
		info.setListener(listener);

		Bitmap bitmap = imageCache.getBitmap(info);
		if (bitmap != null) {
			// Only the first bitmap seen for a position is kept in bitmapCache; later hits for
			// that position do not replace it.
			if (bitmapCache.get(position) == null) {
				bitmapCache.put(position, bitmap);
			}
			realView.setFaceBitmap(bitmap);
			load_fail_iv.setVisibility(View.GONE);
		} else {
			// On a miss this method only shows the loading view and does not hide it again.
			loadingView.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * 切换底部工具栏的显示状况
	 */
	public void toggleBottomBar() {
		// isShown also checks the ancestors. When the bar is visible, a toggle hides the bar; when
		// it is already hidden, the toggle hides the whole preview.
		boolean visible = bottomBar.isShown();
		if (visible) {
			setBottomBarVisible(false);
		} else {
			setPreviewVisible(false);
		}
	}

	/**
	 * 图片预览列表回调函数
	 * 
	 */
	OnPreviewListListener previewListener;

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int index) {
		// The remainder keeps the indicator in range. With five images, index 3 stays 3.
		pageIndicator.setPageIndex(index % imagePaths.size());
	}

	/**
	 * 将Bitmap保存到相册中
	 * 
	 */
	void saveBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			try {
				Date date = new Date(System.currentTimeMillis());
				// The quoted SHOW is literal and the date and time follow it to the second. Two
				// saves in the same second get the same name, and the later one overwrites the
				// earlier.
				SimpleDateFormat format = new SimpleDateFormat("'SHOW'_yyyyMMdd_HHmmss");
				String fileName = format.format(date);
				String path;
				// The config flag picks DCIM/Camera on external storage; otherwise the file goes
				// to the app storage path.
				if (Config.getInstance().isSystemAlbum()) {
					path = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera/" + fileName + ".jpg";
				} else {

					path = Common.getAppStoragePath(context) + "/" + fileName + ".jpg";
				}
				File mediaFile = new File(path);
				File parentFile = mediaFile.getParentFile();
				if (parentFile == null) {
					return;
				}
				// Missing parent folders are created before the stream is opened.
				if (!parentFile.exists()) {
					parentFile.mkdirs();
				}
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(mediaFile);
					// A recycled bitmap is skipped, so no file content is written and no toast
					// appears.
					if (bitmap != null && !bitmap.isRecycled()) {
						if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
							Toast.makeText(context, R.string.str_save_success, Toast.LENGTH_SHORT).show();
							// Only a successful compress shows the toast and asks the media
							// scanner to index the new file by its file URI.
							context.getApplicationContext().sendBroadcast(
									new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
						}
					}
				} catch (IOException e) {
				} finally {
					// The stream is closed whether or not compress succeeded; a close failure is
					// ignored.
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
						}
					}
				}
			} catch (NullPointerException e) {
			}
		}

	}
}
