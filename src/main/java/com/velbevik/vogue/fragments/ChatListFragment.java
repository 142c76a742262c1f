/*
 * Shows the user's conversations, read from the local chat-list table, and keeps them current from
 * socket events. Each resume reloads the list, registers this fragment as the socket callback,
 * connects, and asks for the profiles of every partner collected by that load. Loading reads the
 * cursor on the calling thread and posts the new list to a handler task. A warning bar shows while
 * the socket cannot connect, and taps on its icon go to a click listener that holds this fragment.
 */
package com.velbevik.vogue.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velbevik.vogue.R;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.advisors.AdvisorDetailActivity;
import com.velbevik.vogue.cache.RemoteImageCache;
import com.velbevik.vogue.chats.SocketConfig;
import com.velbevik.vogue.data.AuthorInfo;
import com.velbevik.vogue.data.ChatMsgInfo;
import com.velbevik.vogue.data.ChatUserListMsgInfo;
import com.velbevik.vogue.data.UserInfo;
import com.velbevik.vogue.database.ChatDataHelper;
import com.velbevik.vogue.database.ChatListDBAdapter;
import com.velbevik.vogue.pulltorefresh.PullToRefreshSlideListView;
import com.velbevik.vogue.widgets.BarAnimation;
import com.velbevik.vogue.widgets.SlideListView;

import java.util.ArrayList;
import java.util.List;

public class ChatListFragment extends Fragment implements
        SocketConfig.SocketCallBckListener, ChatUserListAdapter.OnChatUserListAdapterClickListener {

    private View rootView;
    PullToRefreshSlideListView listView;
    ChatUserListAdapter adapter;
    private String userId;
    private UserInfo userInfo;
    private SocketConfig socketConfig;
    RemoteImageCache  imageCache;
    LinearLayout defaultBg;
    private RelativeLayout networkTip;
    /**
     * Tied to the looper of the thread that builds the fragment, so posted update and stop-refresh
     * tasks run there even when a callback from elsewhere posts them.
     */
    private Handler handler = new Handler();

    /**
     * onItemClick reads the partner id and nickname from this list by row index.
     */
    List<ChatUserListMsgInfo> chatUsers = new ArrayList<ChatUserListMsgInfo>();
    /**
     * Rebuilt on each load from the cursor rows and sent as it stands when profiles are requested.
     */
    private List<String> targetIds = new ArrayList<String>();
    boolean refreshing = false;

    BarAnimation networkBarAnimation = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater
                .inflate(R.layout.chat_list_fragment, container, false);
        getUserInfo();
        userId = UserConfig.getInstance().getUserId();
        initViews();
        return rootView;
    }

    private void getUserInfo() {
        userInfo = UserConfig.getInstance().getUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading before connecting means the profile request below uses ids from this fresh load.
        loadChatList();
        socketConfig = SocketConfig.getInstance();
        socketConfig.setSocketCallBackListener(this);
        refreshing = false;
        socketConfig.connect();
        socketConfig.getUserProfileList(targetIds);
    }

    @Override
    public void onPause() {
        if (imageCache != null) {
            imageCache.clear(4);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (imageCache != null) {
            imageCache.release();
        }
        super.onDestroy();
    }

    private void initViews() {
        initNetworkTip();
        listView = (PullToRefreshSlideListView) rootView.findViewById(R.id.list_view);
        listView.setVerticalScrollBarEnabled(false);
        listView.getRefreshableView().setDivider(null);
        listView.getRefreshableView().setSlideMode(SlideListView.SLIDE_RIGHT);
        listView.getRefreshableView()
                .setSelector(android.R.color.transparent);
        listView.setOnItemClickListener(new ChatListItemClickListener(this));
        listView.setOnRefreshListener(new ChatListRefreshListener(this));
        listView.setOnLastItemVisibleListener(new ChatListLastItemListener(this));

        defaultBg = (LinearLayout) rootView.findViewById(R.id.default_bg);

    }

    private void initNetworkTip() {
            networkTip = (RelativeLayout) rootView.findViewById(R.id.network_tip);
            networkBarAnimation = new BarAnimation(networkTip, 0, false);
            ((ImageView) networkTip.findViewById(R.id.warn_icon)).setOnClickListener(new ChatListClickListener(this));
    }

    void refresh(final boolean reset) {
        if (reset) {
            // A pull-to-refresh reloads from the database. Connect is retried only while the
            // warning bar shows, that is, after a connect failure with no success since.
            loadChatList();
            // reconnect while the network warning bar is shown
            if (networkBarAnimation.isShowing() && socketConfig != null) {
                socketConfig.connect();
            }
        }
        // Both kinds of refresh post the stop task. It runs after any list update posted just
        // above, because the handler runs posts in order.
        notifyAdapter();
    }

    private void notifyAdapter() {
        handler.post(new ChatListStopRefreshTask(this));
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    private void loadChatList() {
        if (getActivity() == null) {
            return;
        }
        // Cleared first so ids from a previous load never linger; rows that fail to parse add no
        // id.
        targetIds.clear();
        Cursor cursor = ChatDataHelper.queryChatListForUser(getActivity()
                .getContentResolver(), userId);
        // A null cursor leaves the shown list unchanged, although targetIds has already been
        // emptied.
        if (cursor != null) {
            List<ChatUserListMsgInfo> list = new ArrayList<ChatUserListMsgInfo>();
            list.clear();
            try {
                while (cursor.moveToNext()) {
                    ChatUserListMsgInfo info = ChatListDBAdapter
                            .fromCursor(cursor);
                    if (info != null) {
                        list.add(info);
                        targetIds.add(info.getTargetId());
                    }
                }
            } catch (Exception ex) {
                // An exception stops reading at that row, but the rows read so far are still
                // posted for display.
                ex.printStackTrace();
            } finally {
                cursor.close();
            }
            showChatList(list);
        }
    }

    private void showChatList(final List<ChatUserListMsgInfo> list) {
        handler.post(new ChatListUpdateTask(this, list));
    }

    @Override
    public void onMessageReceived(ChatMsgInfo message, String token,
            boolean isOffline) {
        // Each incoming message reloads the whole list from the database; profiles are requested
        // only for messages that were not offline.
        loadChatList();
        if (!isOffline) {
            socketConfig.getUserProfileList(targetIds);
        }
    }

    @Override
    public void onMessageSent(String token) {
    }

    @Override
    public void onMessageSendFailed(String token) {
    }

    @Override
    public void onConnectFailed() {
        // The isShowing checks stop repeated failure or connected callbacks from calling show or
        // hide again.
        if (networkBarAnimation != null && !networkBarAnimation.isShowing()) {
            networkBarAnimation.show();
        }
    }

    @Override
    public void onConnected() {
        if (networkBarAnimation != null && networkBarAnimation.isShowing()) {
            networkBarAnimation.hide();
        }
    }

    @Override
    public void onAccessChecked(String message) {
    }

    @Override
    public void onSessionReset() {

    }

    @Override
    public void onConnectStateChanged(boolean connected) {
        // Reloads on any state change, and asks for profiles only when the new state is
        // disconnected.
        loadChatList();
        if (!connected) {
            socketConfig.getUserProfileList(targetIds);
        }
    }

    @Override
    public void onAuthorReceived(AuthorInfo info) {
    }

    @Override
    public void onLoggedIn() {
        loadChatList();
    }

    @Override
    public void onAvatarClick(String authorId) {

    }

    @Override
    public void onItemSwipeClosed() {
        if(listView != null){
            listView.getRefreshableView().resetItem();
        }
    }

    @Override
    public void onItemClick(int index) {
        // A null or empty target id, or one equal to "000000", opens nothing.
        if (chatUsers.size() > index) {
            final String targetId = chatUsers.get(index).getTargetId();
            if(targetId != null && targetId.length() != 0 && !targetId.equals("000000")){
                Intent intent = new Intent(getActivity(),
                        AdvisorDetailActivity.class);
                intent.putExtra("extra_advisor_id",
                        chatUsers.get(index).getTargetId());
                intent.putExtra("extra_advisor_name",
                        chatUsers.get(index).getNickname());
                startActivityForResult(intent,
                        109);
            }
        }
    }
}
