package com.velbevik.vogue.account;

import com.velbevik.vogue.R;
import com.velbevik.vogue.data.MultiSelectInfo;
import com.velbevik.vogue.widgets.MultiSelectView;

import java.util.List;

/**
 * 风格多选监听器
 * 
 */
class StyleSelectListener implements MultiSelectView.onBottomBarListener {
	final ImageFileActivity activity;

	StyleSelectListener(ImageFileActivity activity, List<MultiSelectInfo> selectedList) {
		// The view keeps its own copy of the selection; the list is not needed here.
		this.activity = activity;
	}

	@Override
	public void onSubmit(String selectedIds) {
		// The ids are stored as given, e.g. "2,5", and the row shows their names as fillUserInfo
		// does.
		activity.userInfo.setStyle(selectedIds);
		activity.styleText.setText(activity.joinOptionNames(selectedIds, activity
				.getResources().getStringArray(R.array.style)));
		activity.styleText.setTextColor(activity.getResources().getColor(
				R.color.title_text));
		activity.saveEditField("style", selectedIds);
		activity.multiSelectView.setBarShown(false);
	}

	@Override
	public void onCancel() {
		activity.multiSelectView.setBarShown(false);
	}
}
