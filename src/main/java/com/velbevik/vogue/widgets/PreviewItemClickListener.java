/*
 * Click handler for one preview page that passes the page position to the preview listener, if one
 * is set; with no listener the click is dropped.
 */
package com.velbevik.vogue.widgets;

import android.view.View;

class PreviewItemClickListener implements View.OnClickListener {
	final ViewPagePreView.PreviewPagerAdapter adapter;
	private final int position;

	PreviewItemClickListener(ViewPagePreView.PreviewPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (this.adapter.owner.previewListener != null)
			this.adapter.owner.previewListener
					.onPreviewClick(this.position);
	}
}
