/*
 * Binds each order in a caller-owned list to a row showing its thumbnail, address, designer,
 * price, appointment time and a status button. Rows are recycled through a ViewHolder kept in the
 * view's tag, so getView resets every field, listener and image on each call. The status and
 * delete controls get click listeners built from the adapter and the row's order. The dispatch
 * methods forward an order to the OnOrderListener only when one has been set. Thumbnails come from
 * the RemoteImageCache given to setRemoteImageCache, keyed by the MD5 of the image URL.
 */
package com.velbevik.vogue.orders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.velbevik.vogue.data.OrderInfo;
import com.velbevik.vogue.data.SimpleDateInfo;
import com.velbevik.vogue.utils.MD5Utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {

	public interface OnOrderListener {
		void onDelete(OrderInfo order);

		void onCancel(OrderInfo order);

		void onPay(OrderInfo order);

		void onViewDetail(OrderInfo order);
	}

	private LayoutInflater inflater;
	Context context;
	/**
	 * The adapter keeps the caller's reference, so changes the caller makes show up once
	 * notifyDataSetChanged is called.
	 */
	private List<OrderInfo> orders;
	private RemoteImageCache imageCache;

	OnOrderListener listener;

	public void setOnOrderListener(final OnOrderListener listener) {
		this.listener = listener;
	}

	public OrderListAdapter(Context context, List<OrderInfo> data) {

		this.context = context;
		inflater = LayoutInflater.from(context);
		orders = data;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setRemoteImageCache(RemoteImageCache cache) {
		this.imageCache = cache;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		ViewHolder holder;

		// A null convertView means there is no row to recycle, so one is inflated and its child
		// views are cached in a holder on the tag. Otherwise that holder is reused.
		if (null == convertView) {

			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.order_list_item, null);

			holder.address = (TextView) convertView
					.findViewById(R.id.tv_order_address);
			holder.name = (TextView) convertView.findViewById(R.id.tv_order_name);
			holder.payButton = (TextView) convertView.findViewById(R.id.btn_pay);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_order_icon);
			holder.price = (TextView) convertView.findViewById(R.id.tv_order_price);
			holder.advisor = (TextView) convertView.findViewById(R.id.tv_order_advisor);
			holder.time = (TextView) convertView.findViewById(R.id.tv_order_time);
			holder.deleteButton = convertView.findViewById(R.id.order_delete);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final OrderInfo info = orders.get(position);
		int status = info.getStatus();
		
		holder.payButton.setText(info.getStatus2());
		// Statuses 0, 3 and 4 get the #ee0066 text and the btn_get_code background. Every other
		// status gets grey text and the invalid background. The label comes from getStatus2
		// whatever the status.
		if (status == 0 || status == 3 || status == 4) {
			holder.payButton.setTextColor(Color.parseColor("#ee0066"));
			holder.payButton.setBackgroundResource(R.drawable.btn_get_code);
		} else {
			holder.payButton.setTextColor(Color.parseColor("#808080"));
			holder.payButton.setBackgroundResource(R.drawable.btn_get_code_invalid);
		}
		// The listeners are rebuilt on each bind, so a recycled row never acts on the order it
		// showed before.
		holder.payButton.setOnClickListener(new OrderStatusClickListener(this, info));
		
		holder.icon.setTag(info.getThumburl());
		loadThumbnail(position, parent, info.getThumburl(), holder.icon);
		
		StringBuilder sb = new StringBuilder();
		// Region and street are joined with no separator, e.g. region "North" and street "Main 1"
		// give "NorthMain 1".
		sb.append(info.getAddress().getRegion());
		sb.append(info.getAddress().getStreet());
		String address = sb.toString();
		holder.address.setText(address);
		holder.advisor.setText(info.getDesigner());
		// Money is cast to float and shown with two decimals, e.g. 199.5 becomes "199.50".
		holder.price.setText(formatPrice((float) info.getMoney()));
		holder.name.setText(info.getTitle());
		holder.time.setText(formatDate(info.getAppointment()));
		
		holder.deleteButton.setOnClickListener(new OrderActionClickListener(this, info));
		return convertView;
	}

	final void dispatchDelete(final OrderInfo info) {
		if (listener != null) {
			listener.onDelete(info);
		}
	}

	final void dispatchPay(final OrderInfo info) {
		if (listener != null) {
			listener.onPay(info);
		}
	}

	final void dispatchDetail(final OrderInfo info) {
		if (listener != null) {
			listener.onViewDetail(info);
		}
	}

	final void dispatchCancel(final OrderInfo info) {
		if (listener != null) {
			listener.onCancel(info);
		}
	}

	private void loadThumbnail(int position, final ViewGroup parent, final String url, final ImageView icon) {
		// Any missing input returns early; the icon is cleared so it shows no earlier row's bitmap.
		if (icon == null) {
			return;
		}
		if (parent == null || url == null || url.length() == 0 || imageCache == null) {
			icon.setImageBitmap(null);
			return;
		}

		// The cache id is the MD5 of the URL bytes, so one URL always maps to the same cached
		// entry. If hashing gives nothing, the method returns without touching the icon.
		String imageId = MD5Utils.getMd5(url.getBytes());
		if (imageId == null || imageId.length() == 0) {
			return;
		}

		ImageInfo info = new ImageInfo();
		info.setId(imageId);
		info.setImageUrl(url);
		info.setFormat(Bitmap.CompressFormat.JPEG);
		info.setQuality(100);
		info.setSample(false);
		info.setPosition(position);

		// The cast requires the adapter to be attached to a ListView; any other parent throws
		// ClassCastException here.
		ListView listView = (ListView) parent;
		info.setListener(new OrderImageLoadListener(this, listView, icon));

		// Whatever getBitmap returns is set at once, replacing the bitmap the recycled row showed
		// before.
		Bitmap img = imageCache.getBitmap(info);
		icon.setImageBitmap(img);
	}

	private class ViewHolder {
		ImageView icon;
		TextView address;
		TextView name;
		TextView advisor;
		TextView time;
		TextView price;
		TextView payButton;
		View deleteButton;
	}

	/**
	 * The "0.00" pattern always gives two decimals and at least one integer digit, e.g. 5 becomes
	 * "5.00" and 0.5 becomes "0.50".
	 */
	private String formatPrice(float price) {
		DecimalFormat priceFormat = new DecimalFormat("0.00");
		return priceFormat.format(price);
	}

	/**
	 * Appends the time string to the numeric date and parses the result as yyyyMMddHH:mm, so the
	 * date must be in yyyyMMdd form and the time in HH:mm form. On a ParseException the trace is
	 * printed and null is returned, which leaves the row's time text empty.
	 */
	private String formatDate(final SimpleDateInfo date) {
		SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMddHH:mm");
		SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		String strDate = null;
		try {
			Date d = inputFormat.parse(String.valueOf(date.getDate()) + date.getTime());
			strDate = outputFormat.format(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return strDate;
	}

}
