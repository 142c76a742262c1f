/*
 * Builds one date cell from the date_item layout and switches it between a selected look (white
 * text, date_selected background) and a normal look (dark grey text, no background); the week and
 * date text are set apart from the style.
 */
package com.velbevik.vogue.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevik.vogue.R;

public class DateItem extends LinearLayout {

	private LinearLayout itemView;
	private TextView dateView;
	private TextView weekView;
	private LinearLayout container;

	public DateItem(Context context) {
		this(context, null);
	}

	public DateItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this as root attaches the layout to this view and returns this same view,
		// so itemView is the DateItem itself; bindViews must come after, since the child views
		// exist only once inflation is done.
		itemView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.date_item, this);
		bindViews();
	}

	private void bindViews() {
		dateView = (TextView) itemView.findViewById(R.id.tv_date);
		weekView = (TextView) itemView.findViewById(R.id.tv_week);
		container = (LinearLayout) itemView.findViewById(R.id.date_container);
	}

	public void setSelectedStyle() {
		dateView.setTextColor(Color.parseColor("#ffffff"));
		weekView.setTextColor(Color.parseColor("#ffffff"));
		container.setBackgroundResource(R.drawable.date_selected);
	}

	public void setNormalStyle() {
		dateView.setTextColor(Color.parseColor("#444444"));
		weekView.setTextColor(Color.parseColor("#444444"));
		container.setBackgroundDrawable(null);
	}

	public void setDateText(String weekText, String dateText) {
		dateView.setText(dateText);
		weekView.setText(weekText);
	}
}
