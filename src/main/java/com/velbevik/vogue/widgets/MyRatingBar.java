/*
 * A row of five star images whose look follows a float rating. The constructor reads four styled
 * attributes, then initStars inflates a container and adds the stars, each tagged with its index
 * and given a RatingClickListener holding this bar; setRating redraws them.
 */
package com.velbevik.vogue.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velbevik.vogue.R;
import com.velbevik.vogue.utils.ScaleUtils;

public class MyRatingBar extends RelativeLayout {

	private float rating;
	boolean editable;
	private boolean halfStar;
	private int starSize;
	private int starMargin;
	LinearLayout starContainer;
	ImageView[] stars;
	public Context context;

	public MyRatingBar(Context context) {
		this(context, null);
	}

	public MyRatingBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyRatingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.MyRatingBar, defStyle, 0);
		// Attributes are read by position in the MyRatingBar styleable; defaults are editable and
		// half-star on, size 20 and margin 5, both later passed through ScaleUtils.scaleFit.
		editable = a.getBoolean(0, true);
		halfStar = a.getBoolean(1, true);
		starSize = a.getInteger(2, 20);
		starMargin = a.getInteger(3, 5);
		a.recycle();

		initStars();
	}

	private void initStars() {
		stars = new ImageView[5];
		starContainer = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.college_rating_bar, null);
		addView(starContainer);
		// One LayoutParams instance is shared by all five stars; each pass sets the same margins
		// on it.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ScaleUtils.scaleFit(starSize), ScaleUtils.scaleFit(starSize));
		for (int i = 0; i < 5; i++) {
			stars[i] = new ImageView(context);
			params.leftMargin = ScaleUtils.scaleFit(starMargin);
			params.rightMargin = ScaleUtils.scaleFit(starMargin);

			stars[i].setBackgroundResource(R.drawable.star_empty);
			stars[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
			starContainer.addView(stars[i], params);
			stars[i].setTag(i);
			stars[i].setOnClickListener(new RatingClickListener(this));
		}
	}

	public void setRating(float rating) {
		this.rating = rating;
		for (int i = 0; i < stars.length; i++) {
			// A star is full when its number i + 1 is at most the rating: rating 3.5 fills stars 1
			// to 3 and leaves 4 and 5 empty, since (4 - 3.5) * 2 is 1, not 0; rating 3 fills stars
			// 1 and 2 here and star 3 through the equality branch.
			if (i + 1 < rating) {
				stars[i].setImageResource(R.drawable.star_full);
			} else {
				if ((i + 1 - rating) * 2 == 0) {
					stars[i].setImageResource(R.drawable.star_full);
				} else {
					stars[i].setImageResource(R.drawable.star_empty);
				}
			}
		}
	}

	public float getRating() {
		return rating;
	}
}
