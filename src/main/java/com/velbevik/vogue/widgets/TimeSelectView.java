/*
 * Lets the user pick an order date from four date items and a time from a grid below them, with
 * cancel and confirm buttons wired to listeners that receive this view. The pending date and time
 * indices are only applied when refreshDates copies them into currentDateIndex and
 * selectedTimeIndex. refreshDates then restyles the date row and redraws the grid. setOrderTime
 * supplies the data: it labels the four dates and loads the grid from the entry at
 * pendingDateIndex. Confirm and cancel are reported through onBottomBarListener.
 */
package com.velbevik.vogue.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevik.vogue.R;
import com.velbevik.vogue.data.OrderTimeInfo;
import com.velbevik.vogue.data.SimpleDateInfo;
import com.velbevik.vogue.data.TimeInfo;
import com.velbevik.vogue.utils.PxDpTransformer;

import java.util.List;

public class TimeSelectView extends LinearLayout {
	private Context context;
	// 根视图
	private LinearLayout rootView;
	// 日期时间选择网格
	private GridView timeGrid;
	// 日期布局
	LinearLayout dateLayout;
	// 时间网格适配器
	TimeAdapter timeAdapter;
	// 将要选择的日期
	int pendingDateIndex;
	// 将要选择的时间
	int pendingTimeIndex = -1;
	// 当前日期
	int currentDateIndex;
	// flag为该值的时间项以深色显示
	private static final int DEFAULT_FLAG = 1;
	// 选中位置
	int selectedTimeIndex = -1;
	// 时间项高度
	private int itemHeight;

	/**
	 * Holds one entry per date. setOrderTime reads indices 0 to 3, so the list needs at least four
	 * entries.
	 */
	List<OrderTimeInfo> orderTimes;
	/**
	 * Set only in setOrderTime from the entry at pendingDateIndex. refreshDates does not reload
	 * it, so a new date shows the old list until this is set again.
	 */
	List<TimeInfo> timeList;
	onBottomBarListener bottomBarListener;
	String dateText;

	public TimeSelectView(Context context) {
		this(context, null);
	}

	public TimeSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.time_select_layout, this);
		int screenWidth = PxDpTransformer.getScreenWidth(context);
		// Each time cell is one sixth of the screen width tall; a screen 1080 pixels wide gives
		// 180.
		this.itemHeight = screenWidth / 6;
		initViews();
	}

	public void setOnBottomBarListener(onBottomBarListener bottomBarListener) {
		this.bottomBarListener = bottomBarListener;
	}

	private void initViews() {
		initButtons();
		timeGrid = (GridView) rootView.findViewById(R.id.time_grid);
		timeGrid.setOnTouchListener(new MoveTouchListener(this));
		timeAdapter = new TimeAdapter();
		timeGrid.setAdapter(timeAdapter);
		timeGrid.setOnItemClickListener(new TimeItemClickListener(this));
		dateLayout = (LinearLayout) rootView.findViewById(R.id.layout_date);
		// Creates exactly four date items, and each click listener knows its index. refreshDates
		// and setOrderTime both read children 0 to 3.
		for (int i = 0; i < 4; i++) {
			DateItem dateItem = new DateItem(context);
			dateItem.setOnClickListener(new DateItemClickListener(this, dateItem, i));
			dateLayout.addView(dateItem);
		}
	}

	public void refreshDates() {
		// Commits the pending choices. Until this runs, the grid's check icon keeps following the
		// previous selectedTimeIndex.
		currentDateIndex = pendingDateIndex;
		selectedTimeIndex = pendingTimeIndex;
		for (int i = 0; i < 4; i++) {
			DateItem dateItem = (DateItem) dateLayout.getChildAt(i);

			if (i == currentDateIndex) {
				dateItem.setSelectedStyle();
			} else {
				dateItem.setNormalStyle();
			}
		}
		// Redraws the grid so the check icon moves to the new selectedTimeIndex.
		timeAdapter.notifyDataSetChanged();
	}

	private void initButtons() {
		View btnCancel = rootView.findViewById(R.id.tv_cancel);
		View btnConfirm = rootView.findViewById(R.id.tv_confirm);
		btnCancel.setOnClickListener(new ConfirmClickListener(this));
		btnConfirm.setOnClickListener(new SubmitClickListener(this));
	}

	public class TimeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The grid stays empty until setOrderTime provides a list.
			return timeList == null ? 0 : timeList.size();
		}

		@Override
		public Object getItem(int position) {
			// No item object or id is provided: this returns null, and getItemId returns 0 for
			// every position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled, so the cell height is set only once, when a row is first
			// inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.order_time_item, null);
				holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
				// The cast requires tv_time's parent in order_time_item to be a RelativeLayout.
				// The height is changed on the layout params object the view already holds.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.timeText.getLayoutParams();
				params.height = itemHeight;
				holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_selected);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			TimeInfo timeInfo = timeList.get(position);
			String dbTime = timeInfo.getTime();
			// Entries whose flag is 1 use dark text (#444444); any other flag uses the lighter
			// #999999.
			if (timeInfo.getFlag() == DEFAULT_FLAG) {
				holder.timeText.setTextColor(Color.parseColor("#444444"));
			} else {
				holder.timeText.setTextColor(Color.parseColor("#999999"));
			}
			// The check icon shows only on the row whose position equals selectedTimeIndex, and -1
			// hides it on every row.
			if (selectedTimeIndex == -1 || selectedTimeIndex != position) {
				holder.statusIcon.setVisibility(View.GONE);
			} else {
				holder.statusIcon.setVisibility(View.VISIBLE);
			}

			holder.timeText.setText(dbTime);
			return convertView;
		}

	}

	public void setOrderTime(List<OrderTimeInfo> orderTimes) {
		this.orderTimes = orderTimes;
		// On the first call pendingDateIndex is still 0, so the grid starts with the first date's
		// times.
		timeList = this.orderTimes.get(pendingDateIndex).getList();
		// Setting the adapter again makes the grid re-read its count and rows from the new
		// timeList.
		timeGrid.setAdapter(timeAdapter);
		for (int i = 0; i < 4; i++) {
			DateItem dateItem = (DateItem) dateLayout.getChildAt(i);
			// Each date item gets two labels, from getName1 and getName2 of the entry at the same
			// index.
			dateItem.setDateText(orderTimes.get(i).getName1(), orderTimes.get(i).getName2());
		}
	}

	public class ViewHolder {
		ImageView statusIcon;
		TextView timeText;
	}

	/**
	 * onConfirm receives the chosen date as a SimpleDateInfo; onCancel takes no arguments.
	 */
	public interface onBottomBarListener {
		void onConfirm(SimpleDateInfo date);

		void onCancel();
	}

}
