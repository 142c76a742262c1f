/*
 * setImageUrls rebuilds the pages from a copy of the URLs and, when more than one is given and no
 * worker runs, starts a daemon BannerAutoScrollTask that shares isRunning, isPaused, lock and
 * handler with this view. Call setRemoteImageCache first, because pages built while no cache is
 * set keep the default picture.
 */
package com.velbevik.vogue.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.velbevik.vogue.R;
import com.velbevik.vogue.cache.ImageInfo;
import com.velbevik.vogue.cache.RemoteImageCache;
import com.velbevik.vogue.utils.LogUtils;
import com.velbevik.vogue.utils.MD5Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages through banner images loaded by URL. With more than one image the pages run round
 * endlessly and a worker moves on one page every four seconds, waiting while setThreadWait(true)
 * holds it. Without images the default banner shows.
 */
public class BannerView extends RelativeLayout {

	private static final String TAG = BannerView.class.getSimpleName();

	interface OnItemClickListener {
		void onItemClick(int position);
	}

	volatile boolean isRunning;
	volatile boolean isPaused;
	final Object lock = new Object();
	Handler handler = new BannerScrollHandler(this);
	ViewPager viewPager;
	OnItemClickListener itemClickListener;
	private ImageView defaultBanner;
	private RemoteImageCache imageCache;
	private List<String> urls = new ArrayList<String>();
	private BannerScroller scroller;

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.banner_view, this);
		viewPager = (ViewPager) findViewById(R.id.banner_pager);
		viewPager.setOnTouchListener(new BannerTouchListener(this));
		defaultBanner = (ImageView) findViewById(R.id.default_banner);
		// The pager's own scroller is swapped for one whose slide time can be set.
		scroller = new BannerScroller(context);
		try {
			// Reaches a private ViewPager field by name; if that fails the exception is only
			// logged, the pager keeps its own scroller and setScrollerTime has no effect.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(viewPager, scroller);
		} catch (Exception e) {
			LogUtils.debug(TAG, e.getMessage());
		}
	}

	public void setRemoteImageCache(RemoteImageCache cache) {
		imageCache = cache;
	}

	public void setImageUrls(List<String> imageUrls) {
		// Copied so that later changes to the caller's list do not reach the pages; a null list
		// throws here.
		urls = new ArrayList<String>(imageUrls);
		defaultBanner.setVisibility(urls.isEmpty() ? View.VISIBLE : View.GONE);
		viewPager.setAdapter(new BannerClickHandler(this));
		if (urls.size() > 1) {
			// Starting far from page 0 lets the user page backwards too.
			viewPager.setCurrentItem(urls.size() * 100, false);
			if (!isRunning) {
				isRunning = true;
				Thread thread = new Thread(new BannerAutoScrollTask(this));
				thread.setDaemon(true);
				thread.start();
			}
		}
	}

	/**
	 * Holds the automatic paging (true) or lets it go on (false).
	 */
	public void setThreadWait(boolean wait) {
		synchronized (lock) {
			isPaused = wait;
			if (!wait) {
				lock.notifyAll();
			}
		}
	}

	/**
	 * Ends the automatic paging for good.
	 */
	public void release() {
		isRunning = false;
		// Clearing the pause wakes any thread waiting on lock after isRunning is already false.
		setThreadWait(false);
		handler.removeMessages(0);
	}

	void setScrollerTime(int time) {
		scroller.duration = time;
	}

	private void loadImage(ImageView imageView, String url, int position) {
		// The tag is set before any early return, so it names the URL the view now wants even when
		// there is no cache.
		imageView.setTag(url);
		String md5 = MD5Utils.getMd5(url.getBytes());
		if (imageCache == null || md5 == null || md5.length() == 0) {
			return;
		}
		ImageInfo info = new ImageInfo();
		info.setId(md5);
		info.setImageUrl(url);
		info.setPosition(position);
		info.setListener(new BannerImageLoadListener(this, imageView));
		// A bitmap returned at once is shown now; otherwise the default picture stays until the
		// listener set on info is called.
		Bitmap bitmap = imageCache.getBitmap(info);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

	static class BannerScroller extends Scroller {
		int duration = 350;

		BannerScroller(Context context) {
			super(context);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int time) {
			// The time ViewPager passes is ignored; every scroll takes duration, 350 ms unless
			// setScrollerTime changed it.
			super.startScroll(startX, startY, dx, dy, duration);
		}
	}

	/**
	 * The pages: one image per URL, repeated endlessly when there are several.
	 */
	static class BannerClickHandler extends PagerAdapter {
		final BannerView owner;

		BannerClickHandler(BannerView owner) {
			this.owner = owner;
		}

		@Override
		public int getCount() {
			// Several URLs give Integer.MAX_VALUE pages for the endless loop; zero or one give the
			// real count, so a single image does not wrap.
			return owner.urls.size() > 1 ? Integer.MAX_VALUE : owner.urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Maps a pager position to a URL index, e.g. 301 with 3 URLs gives 2; with no URLs the
			// count is 0, so no page is asked for.
			int index = position % owner.urls.size();
			ImageView imageView = new ImageView(container.getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageResource(R.drawable.default_banner);
			imageView.setOnClickListener(new BannerItemClickListener(this, index));
			owner.loadImage(imageView, owner.urls.get(index), index);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
