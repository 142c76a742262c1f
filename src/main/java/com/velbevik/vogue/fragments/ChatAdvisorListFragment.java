/*
 * Shows a pull-to-refresh list of advisors fetched from the server ten at a time, and opens a chat
 * or detail screen for a chosen row. Each load sends a stylist-list request with the user's id;
 * pages after the first also carry the id of the last advisor already held. The reply arrives
 * through onRequestComplete and is applied on the UI thread by a separate task. Refresh,
 * end-of-list and row-click listeners are small classes that hold this fragment and call back into
 * refresh, openChat and its package-private fields.
 */
package com.velbevik.vogue.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.velbevik.vogue.Common;
import com.velbevik.vogue.R;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.advisors.AdvisorDetailActivity;
import com.velbevik.vogue.cache.RemoteImageCache;
import com.velbevik.vogue.chats.ChatActivity;
import com.velbevik.vogue.data.StylistInfo;
import com.velbevik.vogue.data.StylistListParam;
import com.velbevik.vogue.pulltorefresh.PullToRefreshListView;
import com.velbevik.vogue.server.RPCClient;
import com.velbevik.vogue.utils.NetworkUtils;
import com.velbevik.vogue.widgets.RotateAnimationImageView;

import java.util.ArrayList;
import java.util.List;

public class ChatAdvisorListFragment extends Fragment implements
		AdapterView.OnItemClickListener,
		OnLineAdvisorListAdapter.OnAdapterClickListener,RPCClient.OnRequestListener {

	private View rootView;
	PullToRefreshListView listView;
	private RemoteImageCache imageCache;

	private OnLineAdvisorListAdapter adapter;
    private LinearLayout defaultBg;
    RotateAnimationImageView loadingView;
	int page = 1;
	/**
	 * This same list object is handed to the adapter, so rows reflect its contents after
	 * notifyAdapter.
	 */
	List<StylistInfo> advisors = new ArrayList<StylistInfo>();
	
	/**
	 * Stays true from openChat until this fragment resumes again.
	 */
	private boolean chatStarted = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.chat_advisor_list_fragment,
				container, false);
		initViews();
		// The first page is requested as soon as the views exist, before the fragment is resumed.
		loadPage(1);
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Coming back from the chat screen resumes this fragment, so the flag is true only while
		// that chat is in front.
		chatStarted = false;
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
		listView = (PullToRefreshListView)rootView
				.findViewById(R.id.list_view);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new AdvisorRefreshListener(this));
		listView.setOnLastItemVisibleListener(new AdvisorLastItemListener(this));
		listView.setOnItemClickListener(new AdvisorItemClickListener(this));

		adapter = new OnLineAdvisorListAdapter(getActivity(), advisors);
		imageCache = new RemoteImageCache(getActivity(), 5,
        		Common.SERVER_DIR, 10);
		adapter.setRemoteImageCache(imageCache);
		adapter.setOnAdapterClickListener(this);
		listView.getRefreshableView().setAdapter(adapter);
		listView.getRefreshableView().setDivider(null);
        
        defaultBg = (LinearLayout)rootView.findViewById(R.id.default_bg);
        loadingView = (RotateAnimationImageView)rootView.findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
	}

	void openChat(int position) {
		// Positions out of range are ignored, so a click never reads past the list.
		if (position >= 0 && position < advisors.size()) {
			StylistInfo info = advisors.get(position);
			chatStarted = true;
			Intent intent = new Intent();
			intent.setClass(getActivity(), ChatActivity.class);
			intent.putExtra("extra_target_name", info.getName());
			intent.putExtra("extra_target_id", info.getDesignerid());
			intent.putExtra("extra_target_icon", info.getIcon());
			intent.putExtra("extra_is_from_chat_list", true);
			startActivity(intent);
		}
	}

	public boolean isChatStarted() {
		return chatStarted;
	}
	
	/**
	 * True reloads page 1 from the top of the list; false asks for page + 1, for example page 3
	 * after two loads.
	 */
	void refresh(boolean reset) {
		if (reset) {
			reloadFirstPage();
		} else {
			loadNextPage();
		}
	}

	private void reloadFirstPage() {
		if (listView != null) {
			listView.getRefreshableView().setSelection(0);
		}
		loadPage(1);
	}

	private void loadNextPage() {
		loadPage(page + 1);
	}

	final void notifyAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * With no network the request is skipped: the placeholder background replaces the spinner, the
	 * pull indicator is closed, and page keeps its old value.
	 */
	private void loadPage(final int p) {
		if (!NetworkUtils.isNetworkConnected(getActivity())) {
            defaultBg.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            listView.onRefreshComplete();
            return;
        }
		defaultBg.setVisibility(View.GONE);
		listView.setRefreshing();
		StylistListParam param = new StylistListParam(getActivity());
		param.setUserid(UserConfig.getInstance().getUserId());

		// page changes when the request is sent, not when the reply arrives.
		page = p;
		// pages after the first continue from the last loaded advisor
		if (page != 1 && !advisors.isEmpty()) {
			StylistInfo last = advisors.get(advisors.size() - 1);
			if (last != null) {
				String id = last.getDesignerid();
				// A null or empty id sends no preid, so that page request carries no starting
				// point.
				if (id != null && id.length() > 0) {
					param.setPreid(id);
				}
			}
		}
		param.setPagesize(10);
		RPCClient.getInstance().getStylistList(param, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public void onRequestComplete(int resCode, int type, int requestId,
			Object response) {
		// Only type 214 is handled, and its result is applied on the UI thread. If the
		// fragment has no activity, or the type is anything else, the result is dropped.
		switch (type) {
		case 214: {
			if (getActivity() != null) {
				getActivity().runOnUiThread(
						new AdvisorResultTask(this, resCode, response));
			}
		} break;
		default:
			break;
		}
	}

	@Override
	public void onIconClick(int index) {
		// Only the upper bound is checked. Request code 109 comes back to onActivityResult, which
		// only passes it to the superclass.
		if (advisors.size() > index) {
			Intent intent = new Intent(getActivity(),
					AdvisorDetailActivity.class);
			intent.putExtra("extra_advisor_id",
					advisors.get(index).getDesignerid());
			intent.putExtra("extra_advisor_name",
					advisors.get(index).getName());
			startActivityForResult(intent, 109);
		}
	}

	@Override
	public void onConsultClick(int index) {
		openChat(index);
	}
	
}
