/*
 * Backs a ListView of services with ServiceInfo rows. getView inflates a row or reuses one,
 * keeping its child views in a ViewHolder, and fills in the title, prices and up to three tags.
 * Thumbnails are requested from a RemoteImageCache set through setRemoteImageCache. Each request
 * carries a ServiceImageCacheListener, which later sets the bitmap only on a view still tagged
 * with the same URL.
 */
package com.velbevik.vogue.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevik.vogue.R;
import com.velbevik.vogue.cache.ImageInfo;
import com.velbevik.vogue.cache.RemoteImageCache;
import com.velbevik.vogue.data.ServiceInfo;
import com.velbevik.vogue.utils.MD5Utils;

import java.util.List;

public class ServiceListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, not copied; getCount and getItem read it directly, so changes the caller
	 * makes to this list change what the rows show.
	 */
	private List<ServiceInfo> services;
	private LayoutInflater inflater;
	/**
	 * Optional; while it is null, loadThumbnail skips loading and leaves the image view as it is.
	 */
	private RemoteImageCache imageCache;

	public ServiceListAdapter(Context context, List<ServiceInfo> services) {
		this.context = context;
		this.services = services;
		this.inflater = LayoutInflater.from(context);
	}

	/** 设置图片下载的Image对象 */
	public void setRemoteImageCache(RemoteImageCache imageCache) {
		this.imageCache = imageCache;
	}

	@Override
	public int getCount() {
		return services.size();
	}

	@Override
	public Object getItem(int position) {
		return services.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ServiceInfo service = (ServiceInfo) getItem(position);
		ViewHolder viewHolder = null;
		// A row is inflated only when no recycled view is offered; the holder stored as the view's
		// tag saves repeated findViewById calls on reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_recommend_item, null);
			viewHolder = new ViewHolder();
			viewHolder.thumbnail = (ImageView) convertView
					.findViewById(R.id.item_img);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.item_titile);
			viewHolder.tagLayout = (LinearLayout) convertView
					.findViewById(R.id.tag_layout);
			viewHolder.firstTag = (TextView) convertView
					.findViewById(R.id.first_tag);
			viewHolder.secondTag = (TextView) convertView
					.findViewById(R.id.second_tag);
			viewHolder.thirdTag = (TextView) convertView
					.findViewById(R.id.third_tag);
			viewHolder.oriPriceLayout = (RelativeLayout) convertView
					.findViewById(R.id.ori_price_layout);
			viewHolder.oriPrice = (TextView) convertView
					.findViewById(R.id.ori_price);
			viewHolder.salePriceLayout = (RelativeLayout) convertView
					.findViewById(R.id.sale_price_layout);
			viewHolder.salePriceInteger = (TextView) convertView
					.findViewById(R.id.sale_price_integer);
			viewHolder.salePriceDecimal = (TextView) convertView
					.findViewById(R.id.sale_price_decimal);
			viewHolder.saleTag = (ImageView) convertView
					.findViewById(R.id.sale_tag);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The URL tag must be set before loading, since ServiceImageCacheListener compares it with
		// the finished image's URL.
		viewHolder.thumbnail.setTag(service.getThumburl());
		loadThumbnail(position, parent, service.getThumburl(),
				viewHolder.thumbnail);

		// 标题
		String title = service.getTitle();
		// A null or empty title clears the text, so a recycled row does not keep the previous
		// title.
		if (title == null || title.length() == 0) {
			viewHolder.title.setText(null);
		} else {
			viewHolder.title.setText(title);
		}

		// The original price is shown only when it is positive and differs from the real price:
		// original 100 with real 80 shows 100 struck through, while 80 with 80 hides it.
		if (service.getOriginalprice() > 0
				&& service.getOriginalprice() != service.getRealprice()) {
			viewHolder.oriPriceLayout.setVisibility(View.VISIBLE);
			viewHolder.salePriceLayout.setVisibility(View.VISIBLE);
			// The currency label from resources is put in front of the number.
			String priceString = context.getResources().getString(
					R.string.str_rmb_tab)
					+ service.getOriginalprice();
			viewHolder.oriPrice.setText(priceString);
			viewHolder.oriPrice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			viewHolder.salePriceLayout.setVisibility(View.VISIBLE);
			viewHolder.oriPriceLayout.setVisibility(View.GONE);
		}

		// The price range is shown as the sale text only when it is non-empty; otherwise the
		// text left over from a recycled row is cleared.
		if (service.getPricerange() != null
				&& service.getPricerange().length() != 0) {
			viewHolder.salePriceInteger.setText(service.getPricerange());
		} else {
			viewHolder.salePriceInteger.setText(null);
		}

		// 标签
		List<String> tags = service.getTags();
		// Missing or empty tags hide the whole tag row.
		if (tags == null || tags.isEmpty()) {
			viewHolder.tagLayout.setVisibility(View.GONE);
		} else {
			viewHolder.tagLayout.setVisibility(View.VISIBLE);
			// Only three tag views exist, so tags past the third are never shown; with tags "a"
			// and "" the first view shows "a" and the other two are hidden.
			for (int i = 0; i < 3; i++) {
				TextView textView = null;
				if (i == 0) {
					textView = viewHolder.firstTag;
				} else if (i == 1) {
					textView = viewHolder.secondTag;
				} else if (i == 2) {
					textView = viewHolder.thirdTag;
				}
				// Skips a tag view that the inflated layout did not provide.
				if (textView == null) {
					continue;
				}

				if (i >= tags.size()) {
					textView.setVisibility(View.GONE);
				} else {
					String tagString = tags.get(i);
					// An empty tag string is hidden and its text cleared instead of being shown as
					// a blank label.
					if (tagString == null || tagString.length() == 0) {
						textView.setVisibility(View.GONE);
						textView.setText(null);
					} else {
						textView.setVisibility(View.VISIBLE);
						textView.setText(tagString);
					}
				}
			}
		}

		return convertView;
	}

	/**
	 * Keeps a row's child views; it is stored as the row view's tag and read back when the row is
	 * reused.
	 */
	private static class ViewHolder {
		ImageView thumbnail;
		TextView title;
		LinearLayout tagLayout;
		TextView firstTag;
		TextView secondTag;
		TextView thirdTag;
		RelativeLayout oriPriceLayout;
		TextView oriPrice;
		RelativeLayout salePriceLayout;
		TextView salePriceInteger;
		TextView salePriceDecimal;
		ImageView saleTag;
	}

	/**
	 * The order of checks matters: a null parent returns without touching the view, while an empty
	 * URL clears the bitmap before returning.
	 */
	private void loadThumbnail(final int position, final ViewGroup parent,
			final String thumbnailUrl, final ImageView thumbnailView) {
		if (parent == null) {
			return;
		}

		if (thumbnailUrl == null || thumbnailUrl.length() == 0) {
			thumbnailView.setImageBitmap(null);
			return;
		}

		if (thumbnailView == null) {
			return;
		}

		// Without a cache nothing is loaded, and the view's current bitmap stays.
		if (imageCache == null) {
			return;
		}

		// The id is the MD5 digest of the URL bytes, so equal URLs give the same id; an empty or
		// null digest stops the load.
		final String imageId = MD5Utils.getMd5(thumbnailUrl.getBytes());
		if (imageId == null || imageId.length() == 0) {
			return;
		}

		ImageInfo imageInfo = new ImageInfo();
		imageInfo.setId(imageId);
		imageInfo.setImageUrl(thumbnailUrl);
		imageInfo.setFormat(Bitmap.CompressFormat.JPEG);
		imageInfo.setQuality(100);
		imageInfo.setSample(false);
		// The row position lets the listener discard images for rows that have scrolled well away.
		imageInfo.setPosition(position);
		// The parent must be a ListView, or this cast throws ClassCastException.
		ListView listView = (ListView) parent;
		imageInfo.setListener(new ServiceImageCacheListener(
				ServiceListAdapter.this, listView, thumbnailView));

		// Whatever getBitmap returns, null included, is set at once; a bitmap that arrives later
		// comes through the listener's onComplete.
		Bitmap imageCache = this.imageCache.getBitmap(imageInfo);
		thumbnailView.setImageBitmap(imageCache);
	}
}
