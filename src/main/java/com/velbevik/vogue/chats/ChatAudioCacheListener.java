package com.velbevik.vogue.chats;

import android.view.View;
import android.widget.ListView;

import com.velbevik.vogue.cache.AudioCacheListener;
import com.velbevik.vogue.cache.AudioInfo;
import com.velbevik.vogue.data.ChatMsgInfo;

/**
 * On a finished audio download, stores its local path and stops the row's loading pulse.
 */
class ChatAudioCacheListener extends AudioCacheListener
{
  final ChatAdapter adapter;
  private final ListView listView;
  private final View view;
  private final ChatMsgInfo chatMsgInfo;

  ChatAudioCacheListener(ChatAdapter paramChatAdapter, ListView paramListView, View paramView, ChatMsgInfo paramChatMsgInfo)
  {
    this.adapter = paramChatAdapter;
    this.listView = paramListView;
    this.view = paramView;
    this.chatMsgInfo = paramChatMsgInfo;
  }

  @Override
  public void onComplete(AudioInfo paramAudioInfo)
  {
    // The same one-row margin as the image listeners; rows 5 to 10 visible accept 4 to 11.
    int i = this.listView.getFirstVisiblePosition();
    int j = 1 + this.listView.getLastVisiblePosition();
    if ((paramAudioInfo.getPosition() >= i - 1) && (paramAudioInfo.getPosition() <= j) && (this.view != null) && (this.view.getTag() != null) && (((String)this.view.getTag()).equals(paramAudioInfo.getAudioUrl())))
    {
      // The path is set only when the tag matches; otherwise the message keeps its old path.
      this.chatMsgInfo.setLocalPath(paramAudioInfo.getAudioLocalPath());
      this.adapter.stopAudioAnimation(this.view);
    }
  }
}
