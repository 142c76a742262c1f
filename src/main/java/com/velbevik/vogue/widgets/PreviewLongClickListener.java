/*
 * A long press on a preview face view shows the bottom bar, but only when the bar is not already
 * shown.
 */
package com.velbevik.vogue.widgets;

class PreviewLongClickListener implements
		FaceView.OnPreviewLongClickListener {
	final ViewPagePreView.PreviewPagerAdapter adapter;

	PreviewLongClickListener(ViewPagePreView.PreviewPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLongClick() {
		if (!this.adapter.owner.bottomBar.isShown())
			this.adapter.owner
					.setBottomBarVisible(true);
	}
}
