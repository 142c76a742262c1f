/*
 * Singleton that owns the chat socket connection. connect opens the socket and registers a handler
 * for each server event, login sends a signed login, and the send, profile, report and notify
 * calls emit JSON once connected. connectState and loggedIn gate most emits. While a connection is
 * in progress, sends and disconnects are retried through the handler after a delay, and profile
 * requests are posted again after 500 ms. Results and state changes reach the UI through a single
 * SocketCallBckListener, which setSocketCallBackListener replaces.
 */
package com.velbevik.vogue.chats;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.magnux.iobahn.SocketIO;
import com.magnux.iobahn.SocketIOConnection;
import com.velbevik.vogue.Common;
import com.velbevik.vogue.R;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.data.AuthorInfo;
import com.velbevik.vogue.data.ChatMsgInfo;
import com.velbevik.vogue.data.GetUserProfileListParam;
import com.velbevik.vogue.data.GetUserProfileListRes;
import com.velbevik.vogue.data.GetUserProfileParam;
import com.velbevik.vogue.data.GetUserProfileRes;
import com.velbevik.vogue.data.NotifyDisconnectRes;
import com.velbevik.vogue.data.NotifyDoneParam;
import com.velbevik.vogue.data.NotifyDoneRes;
import com.velbevik.vogue.data.OffLineMessageRes;
import com.velbevik.vogue.data.ReportInfo;
import com.velbevik.vogue.data.SocketAccessUserProfileParam;
import com.velbevik.vogue.data.SocketAccessUserProfileRes;
import com.velbevik.vogue.data.SocketConnectRes;
import com.velbevik.vogue.data.SocketLoginParam;
import com.velbevik.vogue.data.SocketLoginRes;
import com.velbevik.vogue.data.SocketReceiveRes;
import com.velbevik.vogue.data.SocketReportParam;
import com.velbevik.vogue.data.SocketSendParam;
import com.velbevik.vogue.data.SocketSendRes;
import com.velbevik.vogue.server.FileMD5;
import com.velbevik.vogue.server.GsonUtil;
import com.velbevik.vogue.utils.LogUtils;
import com.velbevik.vogue.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class SocketConfig {
	
	/**
	 * Must be set through setContext before connect or any send, because the network checks,
	 * toasts and parameter objects use it.
	 */
	Context context;
	private static SocketConfig instance;
	static final int MSG_SEND = 0;
	static final int MSG_DISCONNECT = 1;

	/**
	 * Values held in connectState; in this class only connect, disconnect and resetConnection
	 * change it.
	 */
	private static final int STATE_DISCONNECTED = 0;
	private static final int STATE_CONNECTED = 1;
	private static final int STATE_CONNECTING = 2;

	/**
	 * Delay before a queued send or disconnect is tried again while the connection or login is
	 * still pending.
	 */
	private static final int RETRY_DELAY_MS = 1000;

	int connectState = STATE_DISCONNECTED;
	/**
	 * Cleared by resetConnection; dispatchMessage emits "send" only once this is true.
	 */
	boolean loggedIn = false;

	SocketCallBckListener callbackListener;
	private Gson gson = GsonUtil.getGson();
	/**
	 * Receives the delayed MSG_SEND and MSG_DISCONNECT messages and the profile retry runnables
	 * posted below.
	 */
	private Handler handler = new SocketMessageHandler(this);

	private SocketIO socket = new SocketIOConnection();
	/**
	 * appKey travels in the login parameters, while appSecret is only mixed into the signature in
	 * buildSignedJson.
	 */
	private String appKey = "YOUR_APP_KEY";
	private String appSecret = "YOUR_APP_SECRET";

	public interface SocketCallBckListener {

		public void onAccessChecked(String targetId);

		public void onConnectStateChanged(boolean isConnected);

		public void onConnectFailed();

		public void onLoggedIn();

		public void onSessionReset();

		public void onConnected();

		public void onAuthorReceived(AuthorInfo result);

		public void onMessageReceived(ChatMsgInfo message, String func,
				boolean shouldBeStoraged);

		public void onMessageSent(String mid);

		public void onMessageSendFailed(String mid);

	}

	/**
	 * Passing true reports a failed connection and false a successful one; nothing is reported
	 * without a listener.
	 */
	void notifyConnectState(boolean isConnectFailed) {

		if (callbackListener != null) {
			if (isConnectFailed) {

				callbackListener.onConnectFailed();

			} else {

				callbackListener.onConnected();
			}
		}
	}

	/**
	 * Drops the socket reference, so the calls guarded by socket != null do nothing until connect
	 * builds a new socket.
	 */
	final void resetConnection() {
		connectState = STATE_DISCONNECTED;
		loggedIn = false;
		socket = null;
	}

	public void setSocketCallBackListener(
			SocketCallBckListener callbackListener) {
		this.callbackListener = callbackListener;
	}

	/**
	 * Creates the instance on the first call; later calls return the same object.
	 */
	public static SocketConfig getInstance() {
		if (instance == null) {
			instance = new SocketConfig();

		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void connect() {

		// Cancels any pending delayed disconnect, so that a disconnect queued during an earlier
		// attempt does not undo this connect.
		handler.removeMessages(MSG_DISCONNECT);

		if (!NetworkUtils.isNetworkConnected(context)) {

			notifyConnectState(true);
			return;
		}

		LogUtils.debug("socket config", "--------- 129 socket connect mConnectState = " + connectState);
		
		// A connect already in progress is left alone. An open connection only logs in if needed
		// and then reports success.
		if (connectState == STATE_CONNECTING) {
			return;
		} else if (connectState == STATE_CONNECTED) {

			if (!loggedIn) {
				login();
			}

			notifyConnectState(false);

		} else {

			connectState = STATE_CONNECTING;

			// A fresh connection is built on each attempt. The server address comes from the
			// vogue.chat system property, with a default when it is unset.
			socket = new SocketIOConnection();
			socket.connect(System.getProperty("vogue.chat", "ws://chat.example:8888"),
					new SocketConnectionHandler(this));

			// Each server event name is mapped to a response class and a handler that holds this
			// config.
			socket.on("connect_result", SocketConnectRes.class,
					new EmptyEventHandler(this));
			socket.on("login_result", SocketLoginRes.class,
					new LoginEventHandler(this));
			socket.on("send_result", SocketSendRes.class,
					new SendResultEventHandler(this));
			socket.on("receive_msg", SocketReceiveRes.class,
					new ReceiveMessageEventHandler(this));
			socket.on("receive_offlinemsg", OffLineMessageRes.class,
					new OfflineMessageEventHandler(this));
			socket.on("notify_disconnect", NotifyDisconnectRes.class,
					new DisconnectEventHandler(this));
			socket.on("notify_done_result", NotifyDoneRes.class,
					new NotifyToastEventHandler(this));
			socket.on("GetUserProfile_result", GetUserProfileRes.class,
					new UserProfileEventHandler(this));
			socket.on("GetUserProfileList_result", GetUserProfileListRes.class,
					new UserProfileListEventHandler(this));
			socket.on("CanAccessUserProfile_result",
					SocketAccessUserProfileRes.class,
					new AccessUserProfileEventHandler(this));
		}
	}

	/**
	 * Reports a connection error to analytics under err_im as a number made of the step plus a
	 * code for the network type. With no network, step 2 gives "2". When a network is present,
	 * only step 2 sends an event.
	 */
	void reportConnectError(int step) {
		if (!NetworkUtils.isNetworkConnected(context)) {
			int errorCode = 0;
			int camouflage = step + errorCode;
			String str = "";
			MobclickAgent.onEvent(context, "err_im",
					new StringBuilder(String.valueOf(str)).append(camouflage)
							.toString());

		} else if (step == 2) {

			String iStr = "";
			if (Common.isWifiConnected(context)) {
				int errorCode = 1;// wifi: 3
				int camouflage = step + errorCode;
				iStr = new StringBuilder(String.valueOf(iStr))
						.append(camouflage).toString();

			} else if (Common.isMobileNetwork(context)) {

				if (Common.isMobile2G(context)) {
					int errorCode = 2;// mobile 2G: 4
					int camouflage = step + errorCode;
					iStr = new StringBuilder(String.valueOf(iStr)).append(
							camouflage).toString();

				} else {
					int errorCode = 3;// other mobile: 5
					int camouflage = step + errorCode;
					iStr = new StringBuilder(String.valueOf(iStr)).append(
							camouflage).toString();
				}
			}

			MobclickAgent.onEvent(context, "err_im", iStr);
		}

	}

	/**
	 * Login needs only a socket, not a finished connection, and its JSON is signed by
	 * buildSignedJson.
	 */
	public void login() {
		if (socket != null) {
			SocketLoginParam param = new SocketLoginParam(context);
			param.setUserid(UserConfig.getInstance().getUserId());
			param.setAppkey(appKey);
			param.URLEncode();

			try {
				
				socket.emit("login", this.buildSignedJson(param));
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Returns early on a missing function name, a missing message or empty text. Otherwise it
	 * hands the message to a background thread through sendMessageAsync and then dispatches it,
	 * and the two run independently.
	 */
	public void sendMessage(String func, ChatMsgInfo msg) {

		if (func == null || msg == null || msg.getMsg() == null
				|| msg.getMsg().length() == 0) {
			return;
		}
		
		sendMessageAsync(msg);
		dispatchMessage(msg);	
	}

	/**
	 * Acts on the state. While connecting, a MSG_SEND retry is queued for 1000 ms. When
	 * disconnected, the message is reported as failed, given status 102, and a reconnect is
	 * started. When connected but not logged in, it logs in and queues a retry. When logged in, it
	 * emits "send".
	 */
	void dispatchMessage(ChatMsgInfo msg) {
		if (connectState == STATE_CONNECTING) {
			Message res = new Message();
			res.what = MSG_SEND;
			res.obj = msg;
			handler.sendMessageDelayed(res, RETRY_DELAY_MS);
		} else if (connectState == STATE_DISCONNECTED) {
			if (callbackListener != null) {
				callbackListener.onMessageSendFailed(msg.getMsgid());
			}

			Toast.makeText(
					context,
					context.getResources().getString(
							R.string.str_send_msg_failed), Toast.LENGTH_SHORT)
					.show();
			updateMessageStatus(msg.getMsgid(), 102);
			this.connect();
		} else {
			if (socket != null && connectState == STATE_CONNECTED) {
				
				if (!loggedIn) {
					this.login();

					Message res = new Message();
					res.what = MSG_SEND;
					res.obj = msg;
					handler.sendMessageDelayed(res, RETRY_DELAY_MS);
				} else {
					// The send payload copies the target, text, id, type and the W and H values,
					// then URL-encodes them before serializing.
					SocketSendParam param = new SocketSendParam(context);
					param.setTargetId(msg.getTargetId());
					param.setMsg(msg.getMsg());
					param.setMid(msg.getMsgid());
					param.setType(msg.getMsgType());
					param.setW(msg.getW());
					param.setH(msg.getH());
					param.URLEncode();
					try {										
						socket.emit("send", gson.toJson(param));						
					} catch (Exception e) {
						// A failed emit is reported the same way as a disconnected send: a
						// listener callback plus status 102.
						if (callbackListener != null) {
							callbackListener.onMessageSendFailed(msg.getMsgid());
						}
						updateMessageStatus(msg.getMsgid(), 102);
					}

				}
			}
		}
	}

	public void sendMessageAsync(ChatMsgInfo msg) {		
		Thread t = new ChatMessageSaveThread(this, msg);
		t.start();
	}

	/**
	 * Writes the status on its own thread so that the caller is not blocked.
	 */
	public void updateMessageStatus(String mid, int status) {

		Thread t = new MessageStatusUpdateThread(this, mid, status);
		t.start();
	}

	/**
	 * While connecting, the disconnect is postponed by queuing a single MSG_DISCONNECT for 1000
	 * ms, which replaces any earlier one. Otherwise, an open socket is told to disconnect and all
	 * state is reset.
	 */
	public void disconnect() {
		
		LogUtils.debug("socket config", "--------- 390 disconnect mConnectState = " + connectState);
		
		if (connectState == STATE_CONNECTING) {
			handler.removeMessages(MSG_DISCONNECT);
			Message res = new Message();
			res.what = MSG_DISCONNECT;
			handler.sendMessageDelayed(res, RETRY_DELAY_MS);
		} else {
			if (socket != null && connectState == STATE_CONNECTED) {
				connectState = STATE_DISCONNECTED;
				try {					
					socket.emit("disconnect", null);
					socket.disconnect();
				} catch (Exception e) {

				}
			}

			resetConnection();
		}
	}
	
	public void notifyDone(String action, String value) {
		// Sent only when connected and logged in; otherwise the notice is dropped with no retry.
		if (socket != null && connectState == STATE_CONNECTED && loggedIn) {
			NotifyDoneParam param = new NotifyDoneParam();
			param.setAction(action);
			param.setValue(value);
			param.URLEncode();

			try {
				socket.emit("notify_done", gson.toJson(param));
			} catch (Exception e) {

			}
		}
	}

	public void reportUsers(String title, List<ReportInfo> list) {
		// The title becomes the report's target id; like notifyDone, this sends nothing until the
		// socket is connected and logged in.
		if (socket != null && connectState == STATE_CONNECTED && loggedIn) {
			SocketReportParam param = new SocketReportParam();
			param.setTargetid(title);
			param.setList(list);
			param.URLEncode();

			try {
				socket.emit("report", gson.toJson(param));
			} catch (Exception e) {

			}
		}
	}

	public void getUserProfile(String userId) {

		// If the socket is not ready, a retry runnable for the same user is posted for 500 ms
		// later.
		if (!(connectState == STATE_CONNECTED && loggedIn && socket != null)) {
			handler.postDelayed(new UserProfileRetryRunnable(
					this, userId),
					500);
		} else {
			GetUserProfileParam param = new GetUserProfileParam();
			param.setTargetid(userId);
			param.URLEncode();

			try {
				socket.emit("GetUserProfile", gson.toJson(param));
			} catch (Exception e) {

			}
		}
	}

	public void getUserProfileList(List<String> userlist) {
		// A null or empty list returns at once, so no retry is queued for it.
		if (userlist == null || userlist.isEmpty()) {
			return;
		}

		if (!(connectState == STATE_CONNECTED && loggedIn && socket != null)) {
			handler.postDelayed(new UserProfileListRetryRunnable(
					this, userlist),
					500);
		} else {
			GetUserProfileListParam param = new GetUserProfileListParam();
			param.setTargetid(userlist);
			param.URLEncode();

			try {
				socket.emit("GetUserProfileList", gson.toJson(param));
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Asks the server whether the given user's profile may be accessed; the reply arrives as the
	 * CanAccessUserProfile_result event.
	 */
	private void canAccessUserProfile(String userId) {
		if (socket != null && connectState == STATE_CONNECTED && loggedIn) {
			SocketAccessUserProfileParam param = new SocketAccessUserProfileParam();
			param.setTargetid(userId);
			param.URLEncode();

			try {
				
				socket.emit("CanAccessUserProfile", gson.toJson(param));
			} catch (Exception e) {

			}
		}
	}

	// The sign is computed over the full JSON (with braces) plus the secret,
	// then appended as an extra field to the object.
	private String buildSignedJson(Object o) {

		String jsonStr = gson.toJson(o);
		// Strips the outer braces, so {"a":1} gives the body "a":1.
		String body = jsonStr.substring(1, jsonStr.length() - 1);
		String sign = null;
		try {
			// The hash covers the full JSON with braces followed by appSecret. If the encoding
			// lookup threw, sign would stay null and be written as the text null.
			sign = FileMD5.md5OfBytes((jsonStr + appSecret).getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		// Rebuilds the object with sign as the last field; the body "a":1 becomes
		// {"a":1,"sign":"<hash>"}.
		jsonStr = "{" + body + ",\"sign\":\"" + sign + "\"}";
		return jsonStr;
	}

}
