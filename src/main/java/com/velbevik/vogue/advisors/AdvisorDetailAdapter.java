/*
 * Feeds the advisor detail list. Position 0 is a score row showing the comment count and rating
 * from the info given to setData, and each later position shows one comment. Every getView call
 * inflates a fresh row and fills it from the comment's user, score, text, date, up to three
 * pictures and service title. Avatars and pictures come through the shared image cache, keyed by
 * the MD5 of their URL. The row position and the parent ListView travel with each request's
 * listener. Each picture slot gets its own click listener built with this adapter and the
 * comment's URL list.
 */
package com.velbevik.vogue.advisors;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velbevik.vogue.R;
import com.velbevik.vogue.cache.ImageInfo;
import com.velbevik.vogue.cache.RemoteImageCache;
import com.velbevik.vogue.data.AdvisorCompleteInfo;
import com.velbevik.vogue.data.CommentInfo;
import com.velbevik.vogue.data.SimpleServiceInfo;
import com.velbevik.vogue.data.SimpleUserInfo;
import com.velbevik.vogue.utils.DateUtils;
import com.velbevik.vogue.utils.MD5Utils;
import com.velbevik.vogue.widgets.CircleImageView;
import com.velbevik.vogue.widgets.MyRatingBar;

import java.util.List;

public class AdvisorDetailAdapter extends BaseAdapter {

	private RemoteImageCache imageCache;
	private Context context;
	/**
	 * The caller's list, read live with no copy, so comments the activity adds appear after
	 * notifyDataSetChanged.
	 */
	private List<CommentInfo> comments;
	private LayoutInflater inflater;
	/**
	 * Null until setData is called; until then the score row keeps its layout defaults.
	 */
	private AdvisorCompleteInfo advisorInfo;
	/**
	 * Receives picture taps; the activity sets it through setListener.
	 */
	OnAdvisorDetailListener listener;
	
	public AdvisorDetailAdapter(Context context, List<CommentInfo> data) {
		this.context = context;
		this.comments = data;
		this.inflater = LayoutInflater.from(context);
	}
	
	public void setRemoteImageCache(RemoteImageCache cache){
		imageCache = cache;
	}
	
	public void setData(AdvisorCompleteInfo data){
		advisorInfo = data;
	}
	
	public void setListener(OnAdvisorDetailListener l){
		listener = l;
	}
	
	@Override
	public int getCount() {
		// One extra row for the score header at position 0. For example, 3 comments give 4 rows,
		// and position 2 maps to comments.get(1).
		return comments.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		if (position == 0) {
			// The score row has no backing item.
			return null;
		}
		return comments.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View retView;
		// Neither branch uses convertView; each call inflates a new row, and the holder stored as
		// its tag is rebuilt every time.
		if (position == 0) {
			retView = inflater.inflate(
					R.layout.advisor_score_layout, null);
			TextView commentNumView = (TextView) retView
					.findViewById(R.id.comment_num);
			MyRatingBar ratingBar = (MyRatingBar) retView
					.findViewById(R.id.advisor_rating);
			// Without advisor info, the count and rating keep whatever the layout sets.
			if(advisorInfo != null){
				commentNumView.setText(new StringBuilder(advisorInfo.getCommentnum() + "").toString());
				ratingBar.setRating(advisorInfo.getScore());
			}
		} else {
			ViewHolder viewHolder;
			CommentInfo comment = comments.get(position - 1);
			// user and goods are used without null checks, so every comment must carry both.
			SimpleUserInfo user = comment.getUser();
			final SimpleServiceInfo service = comment.getGoods();
			retView = inflater.inflate(R.layout.advisor_comment_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.avatar = (CircleImageView) retView
					.findViewById(R.id.icon);
			viewHolder.nameView = (TextView) retView.findViewById(R.id.name);
			viewHolder.ratingBar = (MyRatingBar) retView
					.findViewById(R.id.rating);
			viewHolder.timeView = (TextView) retView.findViewById(R.id.time);
			viewHolder.contentView = (TextView) retView
					.findViewById(R.id.content);
			viewHolder.picLayout = (LinearLayout) retView
					.findViewById(R.id.pic_layout);
			viewHolder.firstPic = (ImageView) retView
					.findViewById(R.id.first_pic);
			viewHolder.secondPic = (ImageView) retView
					.findViewById(R.id.second_pic);
			viewHolder.thirdPic = (ImageView) retView
					.findViewById(R.id.third_pic);
			viewHolder.serviceNameView = (TextView) retView.findViewById(R.id.service_name);
			retView.setTag(viewHolder);
			
			// Each image view is tagged with the URL it was asked to show, and the request also
			// carries the row position.
			viewHolder.avatar.setTag(user.getIcon());
			loadAvatar(position, parent, user.getIcon(), viewHolder.avatar);
			String nickname = user.getNickname();
			// A missing or empty nickname, content or date leaves the layout's text in place.
			if(nickname != null && nickname.length() != 0){
				viewHolder.nameView.setText(nickname);
			}
			int ratimgNum = comment.getScore();
			viewHolder.ratingBar.setRating(ratimgNum);
			String content = comment.getContent();
			if(content != null && content.length() != 0){
				viewHolder.contentView.setText(content);
			}
			
			String dateText = DateUtils.formatDisplayDate(
					context, comment.getAdddate());
			if(dateText != null && dateText.length() != 0){
				viewHolder.timeView.setText(dateText);
			}
			final List<String> imageUrls = comment.getImgs();
			if (imageUrls != null && !imageUrls.isEmpty()) {
				viewHolder.picLayout.setVisibility(View.VISIBLE);
				ImageView imageView = null;
				// Three fixed slots: slot i shows imageUrls.get(i) while i is below the list size
				// and is hidden otherwise. For example, two URLs show the first two slots and hide
				// the third, and URLs past the third are never shown.
				for (int i = 0; i < 3; ++i) {
					if (i == 0) {
						imageView = viewHolder.firstPic;
					} else if (i == 1) {
						imageView = viewHolder.secondPic;
					} else if (i == 2) {
						imageView = viewHolder.thirdPic;
					}
					if (i >= imageUrls.size()) {
						imageView.setVisibility(View.GONE);
					} else {
						imageView.setVisibility(View.VISIBLE);
						imageView.setTag(imageUrls.get(i));
						loadCommentImage(position, parent, imageUrls.get(i), imageView);
					}
				}
			} else {
				// A comment with no pictures hides the whole picture strip.
				viewHolder.picLayout.setVisibility(View.GONE);
			}
			
			String title = service.getTitle();
			if(title != null && title.length() != 0){
				viewHolder.serviceNameView.setText(title);
			}
			// All three slots get a listener, even hidden ones and even when imageUrls is null.
			// Each listener is built with the full URL list.
			viewHolder.firstPic.setOnClickListener(new AdvisorDetailFirstTabListener(this, imageUrls));
			viewHolder.secondPic.setOnClickListener(new AdvisorDetailSecondTabListener(this, imageUrls));
			viewHolder.thirdPic.setOnClickListener(new AdvisorDetailThirdTabListener(this, imageUrls));
		}
		return retView;
	}

	/**
	 * parent is cast to ListView, so this adapter must be used by a ListView. The result of
	 * getBitmap is set even when null, which empties the slot when nothing is cached yet.
	 */
	private void loadCommentImage(int pos, ViewGroup parent, String url, ImageView imageView) {
		if (parent != null && url != null && url.length() != 0
				&& imageView != null && imageCache != null) {
			String _id = MD5Utils.getMd5(url.getBytes());
			if (_id != null && _id.length() != 0) {
				ImageInfo _imageInfo = new ImageInfo();
				_imageInfo.setId(_id);
				_imageInfo.setImageUrl(url);
				_imageInfo.setFormat(Bitmap.CompressFormat.JPEG);
				_imageInfo.setQuality(100);
				_imageInfo.setSample(false);
				_imageInfo.setPosition(pos);
				ListView listView = (ListView) parent;
				_imageInfo.setListener(new AdvisorDetailAdapterImageListener(this,
						listView, imageView));
				Bitmap _bitmap = imageCache.getBitmap(_imageInfo);
				imageView.setImageBitmap(_bitmap);
			}
		}
	}

	/**
	 * Builds the same request as loadCommentImage, but with the thumb listener. An avatar the
	 * cache does not return at once shows the default_user drawable instead.
	 */
	private void loadAvatar(int pos, ViewGroup parent, String url,
			ImageView imageView) {
		if (parent != null && url != null && url.length() != 0
				&& imageView != null && imageCache != null) {
			String _id = MD5Utils.getMd5(url.getBytes());
			if (_id != null && _id.length() != 0) {
				ImageInfo _imageInfo = new ImageInfo();
				_imageInfo.setId(_id);
				_imageInfo.setImageUrl(url);
				_imageInfo.setFormat(Bitmap.CompressFormat.JPEG);
				_imageInfo.setQuality(100);
				_imageInfo.setSample(false);
				_imageInfo.setPosition(pos);
				ListView listView = (ListView) parent;
				_imageInfo.setListener(new AdvisorDetailAdapterThumbListener(this, listView,
						imageView));
				Bitmap _bitmap = imageCache.getBitmap(_imageInfo);
				if (_bitmap != null) {
					imageView.setImageBitmap(_bitmap);
				} else {
					imageView.setImageResource(R.drawable.default_user);
				}
			}
		}
	}

	/**
	 * Holds one comment row's child views; getView stores it as that row's tag.
	 */
	static class ViewHolder {
		CircleImageView avatar;
		TextView nameView;
		MyRatingBar ratingBar;
		TextView timeView;
		TextView contentView;
		LinearLayout picLayout;
		ImageView firstPic;
		ImageView secondPic;
		ImageView thirdPic;
		TextView serviceNameView;
	}

	/**
	 * Implemented by AdvisorDetailActivity, which opens its preview on imageUrls at pos.
	 */
	public interface OnAdvisorDetailListener{
		void onImageClick(List<String> imageUrls, int pos);
	}
	
}
