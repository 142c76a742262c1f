/*
 * Shows one stylist as a selectable row with a price, head image, name and star rating.
 * setStylerInfo stores the info and binds all views from it. select and deselect switch the
 * background's selected state and the check icon. Loading the head image starts a
 * StylerItemImageLoader thread, which is given this item.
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
import com.velbevik.vogue.data.OrderStylistInfo;

import java.text.DecimalFormat;

/**
 * @Description:造型师条目视图
 */
public class StylerItem extends RelativeLayout {
	/**
	 * Bound to the main looper no matter which thread creates the item.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper());
	// 造型师信息
	OrderStylistInfo stylerInfo;
	private View rootView;
	Context context;
	// 选中背景
	private ImageView selectBg;
	// 选中icon
	private ImageView selectedIcon;
	// 价格
	private TextView priceView;
	// 头像
	private ImageView advisorHead;
	// 姓名
	private TextView nameView;
	// 星级评分
	private MyRatingBar ratingBar;

	public StylerItem(Context context) {
		this(context, null);
	}

	public StylerItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this as root attaches the layout to the item and returns the item itself.
		// That is why rootView and this find the same children.
		rootView = LayoutInflater.from(context).inflate(R.layout.styler_item, this);
		this.context = context;
		initViews();
	}

	private void initViews() {
		priceView = (TextView) rootView.findViewById(R.id.tv_price);
		advisorHead = (ImageView) rootView.findViewById(R.id.iv_advisor_head);
		nameView = (TextView) rootView.findViewById(R.id.tv_styler_name);
		selectBg = (ImageView) rootView.findViewById(R.id.select_bg);
		// Each item starts deselected.
		selectBg.setSelected(false);

		selectedIcon = (ImageView) rootView.findViewById(R.id.iv_selected);
		// Only taps on the head image go to the click listener, which is given this item.
		advisorHead.setOnClickListener(new StylerItemClickListener(this));
		ratingBar = (MyRatingBar) findViewById(R.id.styler_rating);
	}

	/**
	 * 已被选中
	 * 
	 */
	public void select() {
		selectBg.setSelected(true);
		selectedIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * 取消选中
	 * 
	 */
	public void deselect() {
		selectBg.setSelected(false);
		selectedIcon.setVisibility(View.GONE);
	}

	/**
	 * 设置造型师信息并绑定视图
	 */
	public void setStylerInfo(OrderStylistInfo stylerInfo) {
		// bindData dereferences the info straight away, so null throws here.
		this.stylerInfo = stylerInfo;
		bindData();
	}

	private void bindData() {
		// The currency string comes first, then the formatted price. For example, a real price of
		// 88 shows the prefix followed by "88.00".
		String price = context.getString(R.string.str_rmb_tab) + formatPrice(stylerInfo.getRealprice());
		priceView.setText(price);
		loadImage(stylerInfo.getIcon(), advisorHead);
		nameView.setText(stylerInfo.getName());
		// The score is passed to the rating bar as a float.
		ratingBar.setRating((float) stylerInfo.getScore());
	}

	/**
	 * 格式化价格
	 */
	private String formatPrice(double price) {
		// Always two decimals: 9.5 becomes "9.50" and 120 becomes "120.00".
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(price);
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
		// Every call starts a new thread, so binding the same item again starts another loader for
		// the same view.
		StylerItemImageLoader loader = new StylerItemImageLoader(this, url, advisorHead);
		loader.start();
	}

}
