/*
 * Shows one stylist's shop as a row with a head image, name, address, distance and rating, plus a
 * detail button that goes to StylerShopItemClickListener. setStylerInfo stores the info and fills
 * every view. The head image is loaded by a StylerShopImageLoader thread that is given this item.
 * showSelected and hideSelected only toggle the check icon.
 */
package com.velbevik.vogue.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevik.vogue.R;
import com.velbevik.vogue.data.AddressInfo;
import com.velbevik.vogue.data.OrderStylistInfo;

import java.text.DecimalFormat;

/**
 * @Description:造型师信息View
 */
public class StylerShopItem extends RelativeLayout {
	/**
	 * Bound to the main looper no matter which thread creates the item.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper());
	// 造型师信息
	OrderStylistInfo stylerInfo;
	private View rootView;
	Context context;
	// 选中icon
	private View selectedIcon;
	// 头像
	private ImageView advisorHead;
	// 查看按钮
	private View detailView;
	// 姓名
	private TextView nameView;
	// 地址
	private TextView addressView;
	// 距离
	private TextView distanceView;
	// 星级评分
	private MyRatingBar ratingBar;

	public StylerShopItem(Context context) {
		this(context, null);
	}

	public StylerShopItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this as root returns the item itself, so rootView and this find the same
		// children.
		rootView = LayoutInflater.from(context).inflate(R.layout.styler_shop_item, this);
		this.context = context;
		initViews();
	}

	private void initViews() {
		detailView = rootView.findViewById(R.id.tv_detail);
		selectedIcon = rootView.findViewById(R.id.iv_selected);
		advisorHead = (ImageView) rootView.findViewById(R.id.iv_advisor_head);
		nameView = (TextView) rootView.findViewById(R.id.tv_advisor_name);
		addressView = (TextView) rootView.findViewById(R.id.tv_address);
		distanceView = (TextView) rootView.findViewById(R.id.tv_distance);
		// Only the detail view has a click listener; the rest of the row has none.
		detailView.setOnClickListener(new StylerShopItemClickListener(this));
		ratingBar = (MyRatingBar) rootView.findViewById(R.id.styler_rating);
	}

	/**
	 * 选中按钮可见
	 */
	public void showSelected() {
		selectedIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏选中按钮
	 */
	public void hideSelected() {
		selectedIcon.setVisibility(View.GONE);
	}

	/**
	 * 设置造型师信息并绑定视图
	 */
	public void setStylerInfo(OrderStylistInfo stylerInfo) {
		this.stylerInfo = stylerInfo;
		// bindData reads the info and its address directly, so a null info or a null address
		// throws.
		bindData();
	}

	private void bindData() {
		loadImage(stylerInfo.getIcon(), advisorHead);
		nameView.setText(stylerInfo.getName());

		AddressInfo address = stylerInfo.getAddress();
		// Region and street are joined with no separator, so region "A" and street "B" display as
		// "AB".
		String shopAddress = address.getRegion() + address.getStreet();
		addressView.setText(shopAddress);

		// One decimal place. The raw distance is divided by 1000 first: 1500 shows "1.5" and 12000
		// shows "12.0".
		DecimalFormat df = new DecimalFormat("0.0");
		double distance = stylerInfo.getDistance();
		// Zero or negative distances show the unknown-distance string instead of a number.
		if (distance > 0.0) {
			distanceView.setText(context.getString(R.string.str_distance, df.format(distance / 1000)));
		} else {
			distanceView.setText(context.getString(R.string.str_distance_unkonwn));
		}
		ratingBar.setRating((float) stylerInfo.getScore());
	}

	/**
	 * 加载图片
	 * 
	 * @param url
	 *            图片url
	 * @param advisorHead
	 *            imageview
	 */
	private void loadImage(String url, ImageView advisorHead) {
		// Every call starts a new loader thread for the head image.
		StylerShopImageLoader loader = new StylerShopImageLoader(this, url, advisorHead);
		loader.start();
	}

}
