/*
 * Star click handler: when the bar is not editable, it sets the rating to the star's zero-based
 * tag plus one, so tag 2 gives a rating of 3.
 */
package com.velbevik.vogue.widgets;

import android.view.View;

class RatingClickListener implements View.OnClickListener {
	final MyRatingBar owner;

	RatingClickListener(MyRatingBar owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (!this.owner.editable) {
			int tag = ((Integer) v.getTag()).intValue();
			this.owner.setRating(tag + 1);
		}
	}
}
