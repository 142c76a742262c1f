/*
 * Binds a list of StylistInfo records to advisor rows with an avatar, name, level and consult
 * button. getView reuses each row through the ViewHolder kept in its tag and refills every field.
 * loadAvatar then asks the remote image cache for the bitmap, passing an AdvisorAvatarListener
 * that can set it later. Icon and consult taps reach the OnAdapterClickListener through per-row
 * listeners.
 */
package com.velbevik.vogue.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velbevik.vogue.R;
import com.velbevik.vogue.cache.ImageInfo;
import com.velbevik.vogue.cache.RemoteImageCache;
import com.velbevik.vogue.data.StylistInfo;
import com.velbevik.vogue.utils.MD5Utils;
import com.velbevik.vogue.widgets.CircleImageView;

import java.util.List;

public class OnLineAdvisorListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<StylistInfo> stylists;
	private RemoteImageCache imageCache;
	
	/**
	 * Receives taps from a row, identified by its adapter position.
	 */
	public interface OnAdapterClickListener{
		void onIconClick(int position);
		void onConsultClick(int position);
	}
	
	/**
	 * Package-private so AdvisorIconClickListener and AdvisorConsultClickListener can read it at
	 * tap time; while it is null, taps are ignored.
	 */
	OnAdapterClickListener listener;

	public OnLineAdvisorListAdapter(Context context, List<StylistInfo> stylists) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.stylists = stylists;
	}

	public void setRemoteImageCache(RemoteImageCache cache) {
		this.imageCache = cache;
	}
	
	public void setOnAdapterClickListener(OnAdapterClickListener listener){
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return stylists == null ? 0 : stylists.size();
	}

	@Override
	public Object getItem(int position) {
		if (stylists == null || stylists.isEmpty()) {
			return null;
		}
		return stylists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StylistInfo info = stylists.get(position);
		if (info == null) {
			return null;
		}

		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();

			convertView = inflater.inflate(R.layout.online_adviosr_item, null);
			vh.icon = (CircleImageView) convertView.findViewById(R.id.author_icon);
			vh.name = (TextView) convertView.findViewById(R.id.author_name);
			vh.level = (TextView) convertView.findViewById(R.id.level);
			vh.consult = (TextView) convertView.findViewById(R.id.consult);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// The tag is set before loading so AdvisorAvatarListener can compare it with the URL when
		// a bitmap arrives late for a recycled row.
		vh.icon.setTag(info.getIcon());
		loadAvatar(position, parent, info.getIcon(), vh.icon);

		// An empty name clears the text, so a recycled row does not keep the previous advisor's
		// name.
		if (info.getName() == null || info.getName().length() == 0) {
			vh.name.setText(null);
		} else {
			vh.name.setText(info.getName());
		}

		// The level view is made visible again when there is text, since a recycled row may have
		// hidden it.
		if (info.getLevel2() == null || info.getLevel2().length() == 0) {
			vh.level.setVisibility(View.GONE);
		} else {
			vh.level.setVisibility(View.VISIBLE);
			vh.level.setText(info.getLevel2());
		}
		// New listeners are made on every bind, so the captured position matches the row's current
		// advisor.
		vh.icon.setOnClickListener(new AdvisorIconClickListener(this, position));
		vh.consult.setOnClickListener(new AdvisorConsultClickListener(this, position));

		return convertView;
	}

	/**
	 * Does nothing without a parent, icon or cache, and shows the default avatar without a URL. The cache key is the MD5 of the URL
	 * bytes, and an empty digest also stops the load.
	 */
	private void loadAvatar(int position, ViewGroup parent, String url, ImageView icon) {
		if (parent == null)
			return;

		if (url == null || url.length() == 0 || icon == null) {
			if (icon != null) {
				icon.setImageResource(R.drawable.default_advisor);
			}
			return;
		}

		if (imageCache == null) {
			return;
		}

		String id = MD5Utils.getMd5(url.getBytes());
		if (id == null || id.length() == 0) {
			return;
		}

		ImageInfo info = new ImageInfo();
		info.setId(id);
		info.setImageUrl(url);
		info.setFormat(Bitmap.CompressFormat.JPEG);
		info.setQuality(100);
		info.setSample(false);
		info.setPosition(position);

		// The parent is cast to ListView, so this adapter must be attached to a ListView or the
		// cast throws.
		ListView list = (ListView) parent;
		info.setListener(new AdvisorAvatarListener(this, list, icon));

		// Without a bitmap from the cache the default avatar is shown, so a recycled row never
		// keeps the previous image.
		Bitmap bitmap = imageCache.getBitmap(info);
		if (bitmap == null) {
			icon.setImageResource(R.drawable.default_advisor);
		} else {
			icon.setImageBitmap(bitmap);
		}
	}

	private class ViewHolder {
		CircleImageView icon;
		TextView name;
		TextView level;
		TextView consult;
	}
}
