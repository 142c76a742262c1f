/*
 * A small popup with one text item; a click on it goes to PopMenuDismissClickListener, and
 * showAsDropDown places the popup at a fixed offset from its anchor.
 */
package com.velbevik.vogue.widgets;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevik.vogue.R;
import com.velbevik.vogue.utils.PxDpTransformer;

public class PopMenu extends PopupWindow {

	private Context context;
	private TextView menuText;

	public PopMenu(Context context) {
		this.context = context;
		RelativeLayout view = (RelativeLayout) ((LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.popup_menu, null);

		menuText = (TextView) view.findViewById(R.id.tv_menu);
		menuText.setOnClickListener(new PopMenuDismissClickListener(this));

		setContentView(view);
		// The width is 76 dp and the height wraps the content; the popup is focusable and
		// outside-touchable, and the non-null background lets outside touches dismiss it.
		setWidth(PxDpTransformer.dipToPx(context, 76f));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable()); // set bg transparent
		this.update();
	}

	public void setMenuText(String text) {
		menuText.setText(text);
	}

	@Override
	public void showAsDropDown(View anchor) {
		// Shifts the popup 40 dp left and 4 dp down from the anchor's lower-left corner, with both
		// offsets turned into pixels.
		this.showAsDropDown(anchor, PxDpTransformer.dipToPx(context, -40f),
				PxDpTransformer.dipToPx(context, 4f));
	}

	public void setOnMenuLisenter(OnMenuLisenter onMenuListener) {
		this.menuListener = onMenuListener;
	}

	public interface OnMenuLisenter {
		void onMenuClick();
	}

	/**
	 * Package-private and never invoked in this class.
	 */
	OnMenuLisenter menuListener;
	
}
