/*
 * A single tap on a preview page closes one layer at a time: it hides the bottom bar if shown,
 * otherwise hides the whole preview.
 */
package com.velbevik.vogue.widgets;

class PreviewSingleClickListener implements
		FaceView.OnSingleClickListener {
	final ViewPagePreView.PreviewPagerAdapter adapter;

	PreviewSingleClickListener(ViewPagePreView.PreviewPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onSingleClick() {
		if (this.adapter.owner.bottomBar.isShown())
			this.adapter.owner
					.setBottomBarVisible(false);
		else
			this.adapter.owner
					.setPreviewVisible(false);
	}
}
