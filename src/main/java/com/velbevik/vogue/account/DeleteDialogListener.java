/*
 * Confirmation dialog listener for deleting a previewed photo: the right button clears the photo
 * and hides the preview, and the left button does nothing.
 */
package com.velbevik.vogue.account;

import com.velbevik.vogue.widgets.MyDialog;

/**
 * 删除图片确认对话框监听器
 * 
 */
class DeleteDialogListener implements MyDialog.OnDialogListener {
	final DeletePhotoListener owner;

	DeleteDialogListener(DeletePhotoListener owner) {
		this.owner = owner;
	}

	@Override
	public void onLeftClick() {
	}

	@Override
	public void onRightClick() {
		owner.activity.clearPhoto();
		owner.activity.previewView.setPreviewVisible(false);
	}
}
