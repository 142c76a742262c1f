/*
 * Preview callback that asks the user to confirm a photo deletion in a MyDialog with cancel and
 * confirm buttons; the confirm side runs DeleteDialogListener.
 */
package com.velbevik.vogue.account;

import com.velbevik.vogue.R;
import com.velbevik.vogue.widgets.MyDialog;
import com.velbevik.vogue.widgets.ViewPagePreView;

/**
 * 删除预览图片监听器
 * 
 */
class DeletePhotoListener implements ViewPagePreView.OnPreviewListListener {
	final ImageFileActivity activity;

	DeletePhotoListener(ImageFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPreviewClick(int position) {
		MyDialog dialog = new MyDialog(activity);
		dialog.setMessage(activity.getString(R.string.str_delete_photo));
		dialog.setButtonTexts(R.string.str_cancel, R.string.str_confirm);
		dialog.setDialogListener(new DeleteDialogListener(this));
		dialog.show();
	}
}
