/*
 * Declares a class holding a list of chat message records that starts empty.
 */
package com.velbevik.vogue.chats;

import com.velbevik.vogue.data.ChatMsgInfo;

import java.util.ArrayList;
import java.util.List;

public class AudioDowload{

	private List<ChatMsgInfo> chatMessages = new ArrayList<ChatMsgInfo>();
}
