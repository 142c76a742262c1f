/*
 * Shows text with everything after the first decimal point drawn in a separate text appearance,
 * taken from the decimalStyle attribute or from setDecimalStyle.
 */
package com.velbevik.vogue.widgets;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class DecimalTextView extends TextView {

	private Context context;
	private int decimalStyle;

	public DecimalTextView(Context context) {
		this(context, null);
	}

	public DecimalTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The attribute is read with no namespace as a resource id; 0, also used when no
		// attributes are given, turns the decimal styling off.
		decimalStyle = attrs != null ? attrs.getAttributeResourceValue(null,
				"decimalStyle", 0) : 0;
	}

	public void setDecimalStyle(int decimalStyle) {
		this.decimalStyle = decimalStyle;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		String raw = text.toString();
		SpannableString ss = new SpannableString(raw);

		// 小数点后的部分使用单独的样式
		int position = raw.indexOf(".");
		// Example: "12.50" gives position 2, so the span covers indices 3 to 5, the "50"; text
		// without a point, or with no style, passes through unstyled, and a new style only applies
		// on the next setText.
		if (position != -1 && decimalStyle != 0) {
			TextAppearanceSpan span = new TextAppearanceSpan(context,
					decimalStyle);
			ss.setSpan(span, position + 1, raw.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		super.setText(ss, type);
	}
}
