/*
 * Receives audio download results for one chat row. It acts only when the row is still near the
 * list's visible range and its view still carries the downloaded URL as its tag.
 */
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

  ChatAudioCacheListener(ChatAdapter adapter, ListView listView, View view, ChatMsgInfo chatMsgInfo)
  {
    this.adapter = adapter;
    this.listView = listView;
    this.view = view;
    this.chatMsgInfo = chatMsgInfo;
  }

  @Override
  public void onComplete(AudioInfo audioInfo)
  {
    // The accepted range runs from one row above the first visible position to one below the last.
    // For example, visible rows 5 to 9 accept positions 4 to 10.
    int firstVisible = this.listView.getFirstVisiblePosition();
    int lastAccepted = 1 + this.listView.getLastVisiblePosition();
    // A result outside this range, or for a view now tagged with another URL, is dropped, and the
    // message's local path stays unset.
    if ((audioInfo.getPosition() >= firstVisible - 1) && (audioInfo.getPosition() <= lastAccepted) && (this.view != null) && (this.view.getTag() != null) && (((String)this.view.getTag()).equals(audioInfo.getAudioUrl())))
    {
      this.chatMsgInfo.setLocalPath(audioInfo.getAudioLocalPath());
      this.adapter.stopAudioAnimation(this.view);
    }
  }
}
