/*
 * Handles the agree tap on a received message. It hides both answer buttons, shows the agreed
 * result, stores "1" as the message text and reports the answer, with the message id and
 * timestamp, to the adapter's listener.
 */
package com.velbevik.vogue.chats;

import android.view.View;

import com.velbevik.vogue.R;
import com.velbevik.vogue.data.ChatMsgInfo;

class AgreeClickListener
  implements View.OnClickListener
{
  final ChatAdapter adapter;
  private final ChatAdapter.ReceivedViewHolder holder;
  private final ChatMsgInfo chatMsgInfo;

  AgreeClickListener(ChatAdapter adapter, ChatAdapter.ReceivedViewHolder holder, ChatMsgInfo chatMsgInfo)
  {
    this.adapter = adapter;
    this.holder = holder;
    this.chatMsgInfo = chatMsgInfo;
  }

  @Override
  public void onClick(View v)
  {
    // With no listener registered, nothing changes on screen or in the message, so both buttons
    // stay visible.
    if (this.adapter.adapterClickListener != null)
    {
      this.holder.agreeButton.setVisibility(View.GONE);
      this.holder.refuseButton.setVisibility(View.GONE);
      this.holder.answerResult.setVisibility(View.VISIBLE);
      this.holder.answerResult.setText(R.string.str_answer_agree);
      // Agree is sent as "1"; the refuse handler sends "-1" with the same message fields.
      this.chatMsgInfo.setMsg("1");
      this.adapter.adapterClickListener.onAnswerClick("1", this.chatMsgInfo.getMsgid(), this.chatMsgInfo.getTimestamp());
    }
  }
}
