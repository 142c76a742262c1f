/*
 * A centered dialog with a message, two buttons and an input section. Callers set the message,
 * button texts, type and listeners first; onCreate then builds the view from those fields, so
 * later setter calls do not change a dialog already built. The left button goes to
 * DialogCloseClickListener, the right one to DialogConfirmClickListener together with the input
 * field.
 */
package com.velbevik.vogue.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velbevik.vogue.R;
import com.velbevik.vogue.utils.PxDpTransformer;

public class MyDialog extends Dialog {

	/**
	 * Stored only by the one-argument constructor; the resource-id setters and buildView read it.
	 */
	Context context;
	private String message;
	private String leftText;
	private String rightText;

	public MyDialog(Context context) {
		this(context, R.style.Dialog);
		this.context = context;
	}

	protected MyDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public MyDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMessage(int resId) {
		this.message = context.getString(resId);
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setLeftText(String leftText) {
		this.leftText = leftText;
	}

	public void setRightText(String rightText) {
		this.rightText = rightText;
	}

	public void setLeftText(int resId) {
		this.leftText = context.getString(resId);
	}

	public void setRightText(int resId) {
		this.rightText = context.getString(resId);
	}

	public void setButtonTexts(int leftResId, int rightResId) {
		this.leftText = context.getString(leftResId);
		this.rightText = context.getString(rightResId);
	}

	public void setButtonTexts(String leftText, String rightText) {
		this.leftText = leftText;
		this.rightText = rightText;
	}

	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_INPUT = 1;
	/**
	 * TYPE_INPUT reveals the input section; any other value, including the default 0 of
	 * TYPE_NORMAL, leaves the visibility the layout gives it.
	 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		buildView();
	}

	private void buildView() {
		View dialogLayout = LayoutInflater.from(context).inflate(
				R.layout.dialog_layout, null);

		addContentView(dialogLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		View layout_input = dialogLayout.findViewById(R.id.layout_input);
		// This method only ever shows the section, never hides it, so its hidden state comes from
		// the layout.
		if (type == TYPE_INPUT) {
			layout_input.setVisibility(View.VISIBLE);
		}
		final EditText et_coupon_code = (EditText) dialogLayout
				.findViewById(R.id.et_coupon_code);

		Button btn_left = (Button) dialogLayout.findViewById(R.id.btn_left);
		// A null text keeps the button label defined in the layout.
		if (leftText != null) {
			btn_left.setText(leftText);
		}
		btn_left.setOnClickListener(new DialogCloseClickListener(this));

		Button btn_right = (Button) dialogLayout.findViewById(R.id.btn_right);
		if (rightText != null) {
			btn_right.setText(rightText);
		}
		// The right button's listener also receives the input field, next to the dialog itself.
		btn_right
				.setOnClickListener(new DialogConfirmClickListener(this,
						et_coupon_code));

		((TextView) dialogLayout.findViewById(R.id.tv_dialog_message))
				.setText(message);

		setContentView(dialogLayout);
		Window window = getWindow();
		// The window is centered, its height wraps the content, and its width is fixed at 260 dp,
		// turned into pixels by PxDpTransformer.dipToPx.
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.width = PxDpTransformer.dipToPx(context, 260f);
		window.setAttributes(layoutParams);
	}

	public void setDialogListener(OnDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	public void setAddCouponListener(OnAddCouponListener addCouponListener) {
		this.addCouponListener = addCouponListener;
	}

	public interface OnAddCouponListener {
		void onCouponAdded(String code);
	}

	public interface OnDialogListener {
		void onLeftClick();

		void onRightClick();
	}

	/**
	 * Package-private and never invoked in this class.
	 */
	OnDialogListener dialogListener;
	OnAddCouponListener addCouponListener;
}
