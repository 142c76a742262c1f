/*
 * Binds each conversation entry to a row showing an avatar, an unread badge, a name, a preview of
 * the last message and a relative time, reusing rows through a view holder. Avatars come from a
 * remote image cache keyed by the MD5 of the icon URL, with a default drawable as fallback. Row
 * deletes and avatar taps go through small listener objects created on each bind that hold this
 * adapter and the row position.
 */
package com.velbevik.vogue.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.velbevik.vogue.R;
import com.velbevik.vogue.cache.ImageInfo;
import com.velbevik.vogue.cache.RemoteImageCache;
import com.velbevik.vogue.data.ChatUserListMsgInfo;
import com.velbevik.vogue.utils.DateUtils;
import com.velbevik.vogue.utils.MD5Utils;
import com.velbevik.vogue.widgets.CircleImageView;

import java.util.List;

public class ChatUserListAdapter extends BaseAdapter{

	Context context;
	private LayoutInflater inflater;
	
	/**
	 * Held by reference, not copied, so changes the owner makes to this list show up after
	 * notifyDataSetChanged.
	 */
	List<ChatUserListMsgInfo> chatUsers;

	private RemoteImageCache imageCache;
	
	OnChatUserListAdapterClickListener clickListener;
	
	private class ViewHolder {
		CircleImageView authorIcon;
		TextView newMsgNum;
		TextView authorName;
		EmojiconTextView lastContent;
		TextView timeString;
        View chatDelete;
	}
	
	public ChatUserListAdapter(Context context, List<ChatUserListMsgInfo> conversations) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.chatUsers = conversations;
	}

	public void setOnAdapterClickListener(OnChatUserListAdapterClickListener clickListener){
		this.clickListener = clickListener;
	}
	
	public void setRemoteImageCache(RemoteImageCache imageCache){
		this.imageCache = imageCache;
	}
	
	@Override
	public int getCount() {
		return chatUsers == null ? 0 : chatUsers.size();
	}

	@Override
	public Object getItem(int position) {

		return (chatUsers == null || chatUsers.isEmpty()) ? null : chatUsers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 加载聊天列表的页面
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// Positions out of range and null entries return a null view instead of a row.
		if (position < 0 || position >= chatUsers.size()) {
				return null;
		}
		View view = null;

		final ChatUserListMsgInfo info = chatUsers.get(position);
		if (info == null) {
			return view;
		}

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the list does not apply the layout root's layout
			// parameters.
			convertView = inflater.inflate(R.layout.chat_list_item, null);
			holder.authorIcon = (CircleImageView) convertView.findViewById(R.id.author_icon);
			holder.newMsgNum = (TextView) convertView.findViewById(R.id.new_message_num);
			holder.authorName = (TextView) convertView.findViewById(R.id.author_name);
			holder.lastContent = (EmojiconTextView) convertView.findViewById(R.id.last_content);
			holder.timeString = (TextView) convertView.findViewById(R.id.time_string);
            holder.chatDelete = convertView.findViewById(R.id.chat_delete);
			view = convertView;

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		// The icon URL becomes the avatar view's tag on every bind, including recycled rows.
		holder.authorIcon.setTag(info.getTargetIcon());
		loadAvatar(position, parent, info.getTargetIcon(), holder.authorIcon, info.getTargetId());
		
		final int unreadCount = info.getNewMsgCount();
		// Badge example: 0 hides it, 7 shows "7", and 100 or more shows "..." because only counts
		// up to 99 are written out.
		if (unreadCount <= 0) {
			holder.newMsgNum.setVisibility(View.GONE);
		} else {
			holder.newMsgNum.setVisibility(View.VISIBLE);
			if (unreadCount > 99) {
				holder.newMsgNum.setText("...");
			} else {
				holder.newMsgNum.setText(unreadCount + "");
			}
		}
		if (info.getNickname() != null) {
			holder.authorName.setText(info.getNickname());
		} else {
			holder.authorName.setText(null);
		}
		// Type 0 shows the text itself, 2 the audio label, 3 and 4 the apply label, and any other
		// type the picture label.
		if (info.getMsgType() == 0) {
			if (info.getLastestContent() != null ) {
				holder.lastContent.setText(info.getLastestContent());
			} else {
				holder.lastContent.setText(null);
			}
		} else if (info.getMsgType() == 2) {
			holder.lastContent.setText(context.getResources().getString(R.string.str_chat_list_audio));
		} else if (info.getMsgType() == 3 || info.getMsgType() == 4) {
			holder.lastContent.setText(context.getResources().getString(R.string.str_chat_list_apply));
		}else {
			holder.lastContent.setText(context.getResources().getString(R.string.str_chat_list_pic));
		}
		holder.timeString.setText(DateUtils.formatRelativeTime(context, info
				.getDate()));
		// New listeners on each bind make a recycled row report its current position, not the one
		// it was first built for.
		holder.chatDelete.setOnClickListener(new DeleteConversationClickListener(this, position));
		holder.authorIcon.setOnClickListener(new ConversationClickListener(this, position));

		return view;
	}


	// 从内存或则从网络获取图片并显示出来
	private void loadAvatar(int idx, ViewGroup parent, String url, ImageView imageView, String userId) {
		if (parent == null) {
			return;
		}
		// With no URL the default image is shown. A missing view, cache or hash returns early and
		// leaves the image as it was, which on a recycled row is the earlier entry's avatar.
		if (url == null || url.length() == 0) {
			imageView.setImageResource(R.drawable.default_advisor);
			return;
		}
		if (imageView == null || imageCache == null) {
			return;
		}
		String id = MD5Utils.getMd5(url.getBytes());
		if (id == null || id.length() == 0) {
			return;
		}

		// load directly from cache
		ImageInfo imageInfo = new ImageInfo();
		imageInfo.setId(id);
		imageInfo.setImageUrl(url);
		imageInfo.setFormat(Bitmap.CompressFormat.JPEG);
		imageInfo.setQuality(100);
		imageInfo.setSample(false);
		imageInfo.setPosition(idx);
		// The listener is given the list and the target view; the position stored above identifies
		// the row.
		imageInfo.setListener(new ChatUserAvatarListener(this, (ListView) parent, imageView));
		// A null from the cache shows the default image.
		Bitmap bitmap = imageCache.getBitmap(imageInfo);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(R.drawable.default_advisor);
		}
	}
	
	public interface OnChatUserListAdapterClickListener{
		void onItemClick(int index);
		void onItemSwipeClosed();
        void onAvatarClick(String userId);
	}
}
