/*
 * Feeds a ListView with chat rows, one per ChatMsgInfo in a list the caller keeps. getView
 * inflates the right-hand layout for messages whose direction is 0 and the left-hand layout
 * otherwise, then shows text, audio, picture or agree/refuse content depending on the message
 * type. Pictures and avatars come from the RemoteImageCache and audio from the AudioCache, each
 * keyed by the MD5 of its URL. A cache hit is shown at once or processed on a worker thread, and a
 * listener bound to the ListView is attached for later results. The caches, icons and click
 * listener arrive through setters, and each load returns early while its cache is unset.
 */
package com.velbevik.vogue.chats;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.velbevik.vogue.Common;
import com.velbevik.vogue.R;
import com.velbevik.vogue.cache.AudioCache;
import com.velbevik.vogue.cache.AudioInfo;
import com.velbevik.vogue.cache.ImageCacheListener;
import com.velbevik.vogue.cache.ImageInfo;
import com.velbevik.vogue.cache.RemoteImageCache;
import com.velbevik.vogue.data.ChatMsgInfo;
import com.velbevik.vogue.utils.DateUtils;
import com.velbevik.vogue.utils.MD5Utils;
import com.velbevik.vogue.utils.ScaleUtils;
import com.velbevik.vogue.widgets.CircleImageView;
import com.velbevik.vogue.widgets.RotateAnimationImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseAdapter {

	/**
	 * Row callbacks; in this adapter the avatar and resend taps check for a null listener first
	 * and then do nothing.
	 */
	public interface OnAdapterClickListener {

		public void onAvatarClick(String userId);

		public void onImageClick(List<String> imageUrls, int position);

		public void onAnswerClick(String answer, String msgid, long timestamp);

		public void onResendClick(String msgSrc);

		public void onLoadMore();

		public void onItemContentClick(int position, RelativeLayout ln);

		public void onDeleteClick(String msgid);

		public void onRequestUserProfile(String userId);
	}

	/**
	 * Views of one right-hand row; every field stays null until getView looks it up in a freshly
	 * inflated layout.
	 */
	class SentViewHolder {
		public TextView sendTime;
		public EmojiconTextView content;
		public ImageView image;
		public CircleImageView avatar;
		public RotateAnimationImageView sending;
		public ImageView sendFail;
		public RelativeLayout audioLayout;
		public TextView audioTime;

		private SentViewHolder() {
		}
	}

	/**
	 * Views of one left-hand row, including the spinner over a loading picture, the unread-audio
	 * mark and the agree/refuse controls.
	 */
	class ReceivedViewHolder {
		public TextView sendTime;
		public EmojiconTextView content;
		public RelativeLayout contentLayout;
		public RotateAnimationImageView imageLoading;
		public ImageView image;
		public CircleImageView avatar;
		public RelativeLayout audioLayout;
		public TextView audioTime;
		public ImageView newAudio;
		public LinearLayout answerLayout;
		public TextView agreeButton;
		public TextView refuseButton;
		public TextView answerResult;

		private ReceivedViewHolder() {
		}
	}

	/**
	 * These values match ChatMsgInfo.getDirection(), which getItemViewType passes through
	 * unchanged.
	 */
	public interface ViewType {
		public static final int TYPE_SENT = 0;
		public static final int TYPE_RECEIVED = 1;
	}
	// 两条信息之间的显示间隔时间，小于之仅显示一个时间。单位：ms
	public static final int MAX_MESSAGE_INTERVAL = 10 * 60 * 1000;
	// 声音气泡的高度，单位：dip
	public static final int AUDIO_BUBBLE_HEIGHT = 70;
	// 基础声音气泡宽度，即最低限的宽度，单位：dip
	public static final int BASE_AUDIO_WIDTH = 140;
	// 声音气泡对应的秒宽度，单位：dip
	public static final int AUDIO_WIDTH_PER_SECOND = 4;

	/**
	 * Bounding box that computeScaledSize fits chat pictures into, already passed through
	 * ScaleUtils.scaleFit.
	 */
	private static final int MAX_IMAGE_WIDTH = ScaleUtils.scaleFit(260);
	private static final int MAX_IMAGE_HEIGHT = ScaleUtils.scaleFit(270);

	// 我方用户头像URL
	private String userIcon;
	// 对方用户头像URL
	private String targetIcon;

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the adapter, so the
	 * runnables from postImageSize run on that thread.
	 */
	Handler handler = new Handler();
	// 上下文
	Context context;
	// 消息内容，存取由外界维护
	private List<ChatMsgInfo> messages;
	private LayoutInflater inflater;
	private RemoteImageCache imageCache;
	private AudioCache audioCache;
	OnAdapterClickListener adapterClickListener;

	public ChatAdapter(Context context, List<ChatMsgInfo> messages) {
		this.context = context;
		this.messages = messages;
		inflater = LayoutInflater.from(context);
	}

	public void setIcons(String userIcon, String targetIcon) {
		this.userIcon = userIcon;
		this.targetIcon = targetIcon;
	}

	public void setOnAdapterClickListener(OnAdapterClickListener listener) {
		this.adapterClickListener = listener;
	}

	public void setRemoteImageCache(RemoteImageCache cache) {
		this.imageCache = cache;
	}

	public void setAudioCache(AudioCache cache) {
		this.audioCache = cache;
	}

	@Override
	public int getCount() {
		if (messages != null) {
			return messages.size();
		} else {
			return 0;
		}
	}

	/**
	 * Returns null for a null or empty list; otherwise an out-of-range position throws from
	 * List.get.
	 */
	@Override
	public Object getItem(int position) {
		if (messages == null || messages.isEmpty()) {
			return null;
		} else {
			return messages.get(position);
		}
	}

	/**
	 * Ids are positions, so a row's id changes when messages are inserted ahead of it.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// 0为自己发出的消息，1为对方发出的消息
		return messages.get(position).getDirection();
	}

	/**
	 * Each call inflates a new row without reusing convertView. The method fills the holder for
	 * the row's direction, picks content by message type, loads the avatar, decides on the time
	 * header and, for sent rows, shows the send state.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Both holders are created on every call, but only the one matching the direction is
		// filled and used.
		final SentViewHolder sh = new SentViewHolder();
		final ReceivedViewHolder rh = new ReceivedViewHolder();

		final ChatMsgInfo msgInfo = messages.get(position);
		String msg = msgInfo.getMsg();
		int direction = getItemViewType(position);
		int type = msgInfo.getMsgType();

		// Icons not given through setIcons are taken from the first message that carries them;
		// once non-empty they are never replaced.
		if (userIcon == null || userIcon.isEmpty()) {
			userIcon = msgInfo.getUserIcon();
		}

		if (targetIcon == null || targetIcon.isEmpty()) {
			targetIcon = msgInfo.getTargetIcon();
		}

		// Inflating with a null parent drops the root layout parameters from the XML, and the new
		// row replaces any recycled one.
		if (direction == ViewType.TYPE_SENT) {
			convertView = inflater.inflate(R.layout.chat_item_right, null);
			sh.sendFail = (ImageView) convertView.findViewById(R.id.send_fail);
			sh.sending = (RotateAnimationImageView) convertView
					.findViewById(R.id.sending);

			sh.sendTime = (TextView) convertView.findViewById(R.id.send_time);
			sh.content = (EmojiconTextView) convertView
					.findViewById(R.id.chat_content);
			sh.image = (ImageView) convertView.findViewById(R.id.chat_image);
			sh.avatar = (CircleImageView) convertView.findViewById(R.id.user_head);

			sh.audioLayout = (RelativeLayout) convertView.findViewById(R.id.audio_layout);
			sh.audioTime = (TextView) convertView.findViewById(R.id.audio_time);
		} else {
			convertView = inflater.inflate(R.layout.chat_item_left, null);

			rh.sendTime = (TextView) convertView.findViewById(R.id.send_time);
			rh.content = (EmojiconTextView) convertView
					.findViewById(R.id.chat_content);
			rh.image = (ImageView) convertView.findViewById(R.id.chat_image);
			rh.avatar = (CircleImageView) convertView.findViewById(R.id.user_head);

			rh.contentLayout = (RelativeLayout) convertView.findViewById(R.id.content);
			rh.imageLoading = (RotateAnimationImageView) convertView
					.findViewById(R.id.image_loading);

			rh.audioLayout = (RelativeLayout) convertView.findViewById(R.id.audio_layout);
			rh.audioTime = (TextView) convertView.findViewById(R.id.audio_time);
			rh.newAudio = (ImageView) convertView.findViewById(R.id.new_audio);

			rh.answerLayout = (LinearLayout) convertView.findViewById(R.id.answer_layout);
			rh.agreeButton = (TextView) convertView.findViewById(R.id.agree_btn);
			rh.refuseButton = (TextView) convertView.findViewById(R.id.refuse_btn);
			rh.answerResult = (TextView) convertView.findViewById(R.id.answer_result);
		}

		if (direction == ViewType.TYPE_SENT) {
			// Type 0 is plain text; the picture and audio views are hidden explicitly because the
			// layout contains all of them.
			if (type == 0) {
				sh.content.setVisibility(View.VISIBLE);

				sh.image.setVisibility(View.GONE);

				sh.audioLayout.setVisibility(View.GONE);
				sh.audioTime.setVisibility(View.GONE);

				sh.content.setText(msg);
			} else if (type == 2) {
				// Type 2 is audio; getW() is read as its length, shown with a '' suffix and used
				// by setAudioLayoutWidth for the bubble width.
				sh.content.setVisibility(View.GONE);

				sh.image.setVisibility(View.GONE);

				sh.audioLayout.setVisibility(View.VISIBLE);
				sh.audioTime.setVisibility(View.VISIBLE);
				sh.audioTime.setText(msgInfo.getW() + "''");

				setAudioLayoutWidth(msgInfo.getW(), sh.audioLayout);

			} else {
				// On the sent side, any type other than 0 or 2 is drawn as a picture.
				sh.content.setVisibility(View.GONE);

				sh.image.setVisibility(View.VISIBLE);

				sh.audioLayout.setVisibility(View.GONE);
				sh.audioTime.setVisibility(View.GONE);

				// The tag records which picture this view should show: the remote URL when there
				// is no local copy, otherwise the local path.
				if (msgInfo.getLocalPath() == null
						|| msgInfo.getLocalPath().length() == 0) {
					sh.image.setTag(msgInfo.getMsg());
				} else {
					sh.image.setTag(msgInfo.getLocalPath());
				}

				// A message with a zero width or height gets a null size, and postImageSize then
				// leaves the view's layout alone.
				Point size = computeScaledSize(msgInfo.getW(), msgInfo.getH(),
						sh.image);
				postImageSize(sh.image, size, direction);

				loadChatImage(position, parent, msgInfo, sh.image, null);
			}

			sh.avatar.setTag(userIcon);
			loadAvatar(position, parent, userIcon, sh.avatar, msgInfo.getUserId(),
					direction);

			// Rows close in time share one header. A relative time that formats to null or empty
			// hides the header even when shouldShowTime allows it.
			if (shouldShowTime(position)) {
				sh.sendTime.setVisibility(View.VISIBLE);

				String relaBirt = DateUtils.formatRelativeTime(context,
						msgInfo.getTimestamp());
				if (relaBirt == null || relaBirt.length() == 0) {
					sh.sendTime.setVisibility(View.GONE);
				} else {
					sh.sendTime.setText(relaBirt);
				}
			} else {
				sh.sendTime.setVisibility(View.GONE);
			}

			sh.image.setOnClickListener(new ShareMessageClickListener(this, msgInfo));

			sh.audioLayout.setOnClickListener(new ItemClickListener(this, position, sh));

		} else {
			// The received branch must also hide the loading spinner and the unread-audio mark,
			// which only left-hand rows have.
			if (type == 0) {
				rh.content.setVisibility(View.VISIBLE);

				rh.imageLoading.setVisibility(View.GONE);
				rh.image.setVisibility(View.GONE);

				rh.audioLayout.setVisibility(View.GONE);
				rh.audioTime.setVisibility(View.GONE);
				rh.newAudio.setVisibility(View.GONE);

				rh.answerLayout.setVisibility(View.GONE);

				rh.content.setText(msg);

			} else if (type == 2) {
				rh.content.setVisibility(View.GONE);

				rh.imageLoading.setVisibility(View.GONE);
				rh.image.setVisibility(View.GONE);

				rh.audioLayout.setVisibility(View.VISIBLE);
				rh.audioTime.setVisibility(View.VISIBLE);

				rh.answerLayout.setVisibility(View.GONE);

				rh.audioTime.setText(msgInfo.getW() + "''");
				setAudioLayoutWidth(msgInfo.getW(), rh.audioLayout);

				// The unread mark stays visible until the message is flagged as read.
				if (msgInfo.isRead()) {
					rh.newAudio.setVisibility(View.GONE);
				} else {
					rh.newAudio.setVisibility(View.VISIBLE);
				}

				// The audio URL is kept as the tag of the audio layout.
				rh.audioLayout.setTag(msgInfo.getMsg());

				loadAudio(msgInfo, position, parent, rh.audioLayout);
			} else if (type == 3 || type == 4) {
				rh.content.setVisibility(View.GONE);

				rh.imageLoading.setVisibility(View.GONE);
				rh.image.setVisibility(View.GONE);

				rh.audioLayout.setVisibility(View.GONE);
				rh.audioTime.setVisibility(View.GONE);
				rh.newAudio.setVisibility(View.GONE);

				rh.answerLayout.setVisibility(View.VISIBLE);
				if (msgInfo.getMsg().equals("1")) {
					rh.agreeButton.setVisibility(View.GONE);
					rh.refuseButton.setVisibility(View.GONE);
					rh.answerResult.setVisibility(View.VISIBLE);
					rh.answerResult.setText(R.string.str_answer_agree);
				} else if (msgInfo.getMsg().equals("-1")) {
					rh.agreeButton.setVisibility(View.GONE);
					rh.refuseButton.setVisibility(View.GONE);
					rh.answerResult.setVisibility(View.VISIBLE);
					rh.answerResult.setText(R.string.str_answer_refuse);
				} else {
					rh.agreeButton.setVisibility(View.VISIBLE);
					rh.refuseButton.setVisibility(View.VISIBLE);
					rh.answerResult.setVisibility(View.GONE);
				}

				// The listeners are set even after an answer, while the buttons are hidden and
				// cannot be tapped.
				rh.agreeButton.setOnClickListener(new AgreeClickListener(this, rh, msgInfo));
				rh.refuseButton.setOnClickListener(new RefuseClickListener(this, rh, msgInfo));
				
			} else if (type == 1) {
				rh.content.setVisibility(View.GONE);

				rh.audioLayout.setVisibility(View.GONE);
				rh.audioTime.setVisibility(View.GONE);
				rh.newAudio.setVisibility(View.GONE);

				rh.answerLayout.setVisibility(View.GONE);

				// The spinner stays visible over the picture until the image load hides it.
				rh.imageLoading.setVisibility(View.VISIBLE);
				rh.image.setVisibility(View.VISIBLE);

				rh.image.setTag(msgInfo.getMsg());

				Point size = computeScaledSize(msgInfo.getW(), msgInfo.getH(),
						rh.image);
				postImageSize(rh.image, size, direction);

				// The spinner's layout rules are replaced so it sits in the centre of the picture
				// area, whatever size that area is given.
				centerLoadingView(rh.imageLoading);

				loadChatImage(position, parent, msgInfo, rh.image, rh.imageLoading);
			}

			rh.avatar.setTag(targetIcon);

			// This exact target id gets the bundled default icon and no network request.
			if (msgInfo.getTargetId().equals("000000")) {
				rh.avatar.setImageResource(R.drawable.default_icon);
			} else {
				loadAvatar(position, parent, targetIcon, rh.avatar,
						msgInfo.getTargetId(), direction);
			}

			if (shouldShowTime(position)) {
				rh.sendTime.setVisibility(View.VISIBLE);

				String relaBirt = DateUtils.formatRelativeTime(this.context,
						msgInfo.getTimestamp());
				if (relaBirt == null || relaBirt.length() == 0) {
					rh.sendTime.setVisibility(View.GONE);
				} else {
					rh.sendTime.setText(relaBirt);
				}
			} else {
				rh.sendTime.setVisibility(View.GONE);
			}

			rh.avatar.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (adapterClickListener != null) {
						adapterClickListener.onAvatarClick(msgInfo.getTargetId());
					}
				}
			});

			rh.image.setOnClickListener(new ShareMessageClickListener(this, msgInfo));

			rh.audioLayout.setOnClickListener(new ReadClickListener(this, rh, msgInfo, position));
		}

		// 若自己发出的消息，需判断当前的发送状态
		if (direction == ViewType.TYPE_SENT) {
			// Send state 100 shows the spinner, 102 the failure icon and 101 hides both; any other
			// value leaves both as the layout defines them.
			if (sh.sending != null && sh.sendFail != null) {
				sh.sending.setNeedAnimation(true);

				if (msgInfo.getSendState() == 100) {
					sh.sendFail.setVisibility(View.INVISIBLE);
					sh.sending.setVisibility(View.VISIBLE);
				} else if (msgInfo.getSendState() == 102) {
					sh.sending.setVisibility(View.INVISIBLE);
					sh.sendFail.setVisibility(View.VISIBLE);
				} else if (msgInfo.getSendState() == 101) {
					sh.sending.setVisibility(View.INVISIBLE);
					sh.sendFail.setVisibility(View.INVISIBLE);
				}

				// Tapping the failure icon hands the message id to onResendClick, so resending
				// happens outside this adapter.
				sh.sendFail.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (adapterClickListener != null) {
							adapterClickListener.onResendClick(msgInfo.getId());
						}
					}
				});
			}

		}

		return convertView;

	}

	/**
	 * A remote picture goes through the image cache. A message with a local path is decoded from
	 * disk, with no cache and no listener, and the spinner argument may be null for sent rows.
	 */
	private void loadChatImage(final int position, ViewGroup parent,
			final ChatMsgInfo msgInfo, final ImageView img,
			final RotateAnimationImageView im) {
		if (parent == null) {
			return;
		}

		if (img == null) {
			return;
		}

		// Parent must be a ListView, or this cast throws.
		ListView listView = (ListView) parent;

		if (msgInfo.getLocalPath() == null
				|| msgInfo.getLocalPath().length() == 0) {
			String msg = msgInfo.getMsg();

			if (msg == null || msg.length() == 0) {
				return;
			}

			if (imageCache == null) {
				return;
			}

			// The cache key is the MD5 of the URL, so the same URL in several messages maps to one
			// cached file.
			String id = MD5Utils.getMd5(msg.getBytes());
			if (id == null || id.length() == 0) {
				return;
			}

			ImageInfo info = new ImageInfo();
			info.setId(id);

			info.setImageUrl(msg);
			info.setFormat(Bitmap.CompressFormat.JPEG);
			info.setQuality(100);
			info.setSample(false);
			info.setPosition(position);
			// Runs when the cache finishes a download, for this row only while it still shows the
			// picture.
			info.setListener(new ImageLoadCacheListener(this, listView, img, im, msgInfo));

			// A null result means the picture is not yet available, and the view keeps what it
			// shows until the listener reacts.
			final Bitmap bitmap = imageCache.getBitmap(info);

			if (bitmap != null) {
				// 缓存中的图片在后台线程缩放并加上气泡外形
				new Thread(new IdImageLoadRunnable(this, bitmap, img, info, msgInfo, im)).start();
			}
		} else {
			decodeLocalImage(msgInfo, img);
		}
	}

	/**
	 * Decodes the file, then scales and masks it off the calling thread, keeping the scaled copy
	 * on disk.
	 */
	private void decodeLocalImage(final ChatMsgInfo msgInfo, final ImageView img) {
		new Thread(new LocalImageLoadRunnable(this, msgInfo, img)).start();
	}

	/**
	 * Shows a fixed-size failure icon centred in the image view, but only for messages with a
	 * known non-zero size; scrollState is not read.
	 */
	void showLoadFailedIcon(ChatMsgInfo msgInfo, ImageView img,
			int scrollState) {
		if (msgInfo.getW() == 0 || msgInfo.getH() == 0) {
			return;
		}

		Bitmap failedBitmap = createFailedBitmap(msgInfo.getDirection());
		if (failedBitmap != null) {
			img.setScaleType(ScaleType.CENTER);
			img.setImageBitmap(failedBitmap);
		}
	}

	/**
	 * Fits w by h into the MAX_IMAGE box while keeping the aspect ratio, and pins whichever side
	 * hits the box first. With a 260 by 270 box, an 800 by 400 image (ratio 2 above about 0.96)
	 * gets width 260 and height 260*400/800 = 130. A 300 by 600 image gets height 270 and width
	 * 270*300/600 = 135. Integer division rounds down, and a zero side returns null.
	 */
	Point computeScaledSize(int w, int h, ImageView view) {
		if (h == 0 || w == 0) {
			return null;
		}
		// 水平投射上的长度优先

		int pw = 0;
		int ph = 0;

		if (((float) w / h) > ((float) MAX_IMAGE_WIDTH / MAX_IMAGE_HEIGHT)) {
			pw = MAX_IMAGE_WIDTH;
			ph = (pw * h) / w;
		} else {
			ph = MAX_IMAGE_HEIGHT;
			pw = (ph * w) / h;
		}

		Point size = new Point(pw, ph);
		return size;
	}

	/**
	 * The width grows linearly from the base: 1 second gives 140 dip and 10 seconds give 140 + 9*4
	 * = 176 dip, both then passed through scaleFit. A zero duration keeps the current layout.
	 */
	private void setAudioLayoutWidth(int duration, View view) {
		if (duration == 0) {
			return;
		}

		// 每一秒底色宽度
		int unit = AUDIO_WIDTH_PER_SECOND;
		// 基础宽度
		int base = BASE_AUDIO_WIDTH;
		int width = base + (duration - 1) * unit;
		int height = ScaleUtils.scaleFit(AUDIO_BUBBLE_HEIGHT);
		// New RelativeLayout.LayoutParams replace the whole set, so any rules the layout XML gave
		// this view are dropped.
		LayoutParams pa = new LayoutParams(ScaleUtils.scaleFit(width), height);
		view.setLayoutParams(pa);
	}

	/**
	 * Layout changes are posted to the handler rather than applied at once, which makes them safe
	 * to request from non-UI threads.
	 */
	void postImageSize(final ImageView view, final Point size,
			final int direction) {
		if (size == null) {
			return;
		}

		handler.post(new BubbleLayoutRunnable(this, size, view, direction));
	}

	private void centerLoadingView(RotateAnimationImageView img) {
		LayoutParams pa = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		pa.addRule(RelativeLayout.CENTER_IN_PARENT);
		img.setLayoutParams(pa);
	}

	/**
	 * The x and y factors are computed separately, so the result is stretched to exactly size even
	 * when the aspect ratio differs. For example, 520 by 260 scaled to 260 by 130 uses 0.5 on both
	 * axes. The last argument enables filtering while scaling.
	 */
	Bitmap scaleBitmap(Bitmap bitmap, Point size) {
		Bitmap drawBitmap = null;

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		float sx = (float) size.x / w;
		float sy = (float) size.y / h;

		Matrix matrix = new Matrix();
		matrix.postScale(sx, sy);
		drawBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);

		return drawBitmap;
	}

	/**
	 * Clips a picture to the sent or received chat-bubble shape. The nine-patch is stretched to
	 * the picture's size and drawn into a mask, then the picture is drawn and the mask composited
	 * over it. The input bitmap is not recycled here, and both drawables must be nine-patches or
	 * the cast throws.
	 */
	Bitmap applyBubbleBackground(Bitmap bitmap, int direction) {
		Bitmap borderBitmap = null;

		if (bitmap == null) {
			return null;
		}

		NinePatchDrawable drawable = null;

		if (direction == ViewType.TYPE_SENT) {
			drawable = (NinePatchDrawable) context.getResources().getDrawable(
					R.drawable.chat_send_bg);
		} else {
			drawable = (NinePatchDrawable) context.getResources().getDrawable(
					R.drawable.chat_receive_bg);
		}

		drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());

		Bitmap mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Config.ARGB_8888);

		drawable.draw(new Canvas(mask));

		borderBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Config.ARGB_8888);

		Canvas canvas = new Canvas(borderBitmap);

		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		// DST_IN keeps the already-drawn picture only where the mask has alpha, scaled by that
		// alpha, so pixels outside the bubble become transparent.
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		canvas.drawBitmap(bitmap, 0, 0, null);
		canvas.drawBitmap(mask, 0, 0, p);

		p.setXfermode(null);

		// The mask is no longer needed after compositing and is released at once.
		mask.recycle();

		return borderBitmap;
	}

	/**
	 * Renders the direction's failure drawable into a new 50 by 38 bitmap, with both sides passed
	 * through scaleFit.
	 */
	private Bitmap createFailedBitmap(int direction) {
		Drawable d = null;

		if (direction == ViewType.TYPE_SENT) {
			d = context.getResources().getDrawable(
					R.drawable.load_failed_send);
		} else {
			d = context.getResources()
					.getDrawable(R.drawable.load_failed);
		}

		d.setBounds(0, 0, ScaleUtils.scaleFit(50),
				ScaleUtils.scaleFit(38));

		Bitmap bitmap = Bitmap.createBitmap(ScaleUtils.scaleFit(50),
				ScaleUtils.scaleFit(38), Config.ARGB_8888);

		d.draw(new Canvas(bitmap));

		return bitmap;
	}

	/**
	 * A cache hit is shown immediately. A miss shows a placeholder chosen by the type argument,
	 * the row direction, and the attached listener can supply the real avatar later.
	 */
	private void loadAvatar(final int position, ViewGroup parent, final String userIcon, final ImageView img,
			String userId, int type) {

		if (parent == null) {
			return;
		}

		if (userIcon == null || userIcon.length() == 0) {
			return;
		}

		if (img == null) {
			return;
		}

		if (imageCache == null) {
			return;
		}

		String id = MD5Utils.getMd5(userIcon.getBytes());
		if (id == null || id.length() == 0) {
			return;
		}

		ImageInfo info = new ImageInfo();
		info.setId(id);
		info.setImageUrl(userIcon);
		info.setFormat(Bitmap.CompressFormat.JPEG);
		info.setQuality(100);
		info.setSample(false);
		info.setPosition(position);

		ListView listView = (ListView) parent;

		info.setListener(new ChatImageCacheListener(this, listView, img));

		Bitmap bitmap = imageCache.getBitmap(info);

		if (bitmap != null) {
			img.setImageBitmap(bitmap);
			return;
		} else {
			if (type == ViewType.TYPE_SENT) {
				img.setImageResource(R.drawable.default_user);
			} else {
				img.setImageResource(R.drawable.default_advisor);
			}
		}
	}

	/**
	 * Only received audio messages get this far, since sent rows and types 0 and 1 return at once.
	 */
	private void loadAudio(final ChatMsgInfo msgInfo, int position, ViewGroup parent,
			final View view) {
		if (parent == null) {
			return;
		}

		if (msgInfo == null) {
			return;
		}

		if (msgInfo.getDirection() == ViewType.TYPE_SENT) {
			return;
		}

		if (msgInfo.getMsgType() == 1) {
			return;
		}

		if (msgInfo.getMsgType() == 0) {
			return;
		}

		String msg = msgInfo.getMsg();
		if (msg == null || msg.length() == 0) {
			return;
		}

		if (view == null) {
			return;
		}

		if (audioCache == null) {
			return;
		}

		// The cache id adds ".amr" to the URL's MD5.
		String id = MD5Utils.getMd5(msg.getBytes()) + ".amr";
		if (id == null || id.length() == 0) {
			return;
		}

		AudioInfo info = new AudioInfo();
		info.setId(id);
		info.setAudioUrl(msg);
		info.setPosition(position);

		ListView listView = (ListView) parent;

		info.setListener(new ChatAudioCacheListener(this, listView, view, msgInfo));

		// A true result is treated as the file being ready: the local path is stored on the
		// message and the waiting animation stops. Otherwise the background animates until the
		// listener reports.
		boolean result = audioCache.requestAudio(info);
		if (result) {
			msgInfo.setLocalPath(info.getAudioLocalPath());
			stopAudioAnimation(view);
		} else {
			startAudioAnimation(view);
		}
	}

	/**
	 * Starts the waiting animation on the background image only.
	 */
	private void startAudioAnimation(final View view) {
		ImageView img = (ImageView) view.findViewById(R.id.audio_anim);

		ImageView bgImage = (ImageView) view.findViewById(R.id.audio_bg);
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.audio_bg_anim);
		bgImage.startAnimation(animation);
	}

	/**
	 * Ends the waiting state by showing the audio icon and clearing the background animation.
	 */
	void stopAudioAnimation(View view) {
		final ImageView img = (ImageView) view.findViewById(R.id.audio_anim);
		img.setVisibility(View.VISIBLE);

		ImageView bgImage = (ImageView) view.findViewById(R.id.audio_bg);
		bgImage.clearAnimation();
	}

	/**
	 * Writes the bitmap as quality-100 JPEG to localPath relative to Common.SERVER_DIR, creating
	 * missing directories first.
	 */
	void saveBitmap(Bitmap bitmap, String localPath) {
		if (bitmap == null) {
			return;
		}

		if (localPath == null || localPath.isEmpty()) {
			return;
		}

		try {
			File file = new File(Common.SERVER_DIR, localPath);

			File directory = file.getParentFile();
			if (directory != null) {
				if (!directory.exists()) {
					directory.mkdirs();
				}

				FileOutputStream fos = null;

				try {
					fos = new FileOutputStream(file);

					// A recycled bitmap is checked only after the output stream is opened, so that
					// case can still leave an empty file behind.
					if (bitmap == null || bitmap.isRecycled()) {
						return;
					}

					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

					// The media scanner broadcast asks the system to index the new file.
					context.getApplicationContext().sendBroadcast(
							new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
									.fromFile(file)));
				} catch (IOException e) {

				} finally {
					try {
						if (fos != null) {
							fos.close();
						}
					} catch (IOException e) {

					}
				}
			}
		} catch (NullPointerException e) {

		}
	}

	/**
	 * The first row always shows its time. Later rows show it only when at least
	 * MAX_MESSAGE_INTERVAL (600,000 ms) separates them from the row above.
	 */
	private boolean shouldShowTime(int position) {
		if (messages == null || messages.isEmpty()) {
			return false;
		}

		if (position >= messages.size()) {
			return false;
		}

		if (position == 0) {
			return true;
		}

		long previousTime = messages.get(position - 1).getTimestamp();
		long currentTime = messages.get(position).getTimestamp();

		// The absolute value lets out-of-order timestamps count too. A previous time of 1,000,000
		// and a current time of 1,599,999 give 599,999, so the header is hidden; a current time of
		// 1,600,000 shows it.
		return (Math.abs(currentTime - previousTime) >= MAX_MESSAGE_INTERVAL);
	}

}
