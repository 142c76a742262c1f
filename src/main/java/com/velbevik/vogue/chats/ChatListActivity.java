/*
 * Hosts two fragments from the layout, an advisor list and a chat list, and switches between them
 * with tab views that hide one and show the other. The starting tab comes from the
 * "extra_chat_list_tab_index" intent extra. On pause the shared socket is disconnected unless the
 * advisor fragment reports a started chat or the chat fragment is refreshing.
 */
package com.velbevik.vogue.chats;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevik.vogue.BaseActivity;
import com.velbevik.vogue.R;
import com.velbevik.vogue.fragments.ChatAdvisorListFragment;
import com.velbevik.vogue.fragments.ChatListFragment;

public class ChatListActivity extends BaseActivity {

	/**
	 * Index 0 holds the advisor fragment and index 1 the chat fragment; onPause casts them to
	 * those types.
	 */
	private Fragment fragments[];
	private FragmentManager fragmentManager;
	
	private int selectedTab = 0;
	
	private TextView advisorTab;
	private TextView chatTab;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_list_activity);
		
		fragments = new Fragment[2];
		fragmentManager = getSupportFragmentManager();
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		// The socket stays connected while either fragment still needs it.
		if (!((ChatAdvisorListFragment) fragments[0]).isChatStarted() && !((ChatListFragment) fragments[1]).isRefreshing()) {
			SocketConfig.getInstance().disconnect();
		}
		
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initViews() {
		initTitleBar();
		
		fragments[0] = fragmentManager.findFragmentById(R.id.advisor_fragment);
		fragments[1] = fragmentManager.findFragmentById(R.id.chat_fragment);
		advisorTab = (TextView) findViewById(R.id.advisor);
		chatTab = (TextView) findViewById(R.id.chat);
		// A missing extra selects the advisor tab.
		selectedTab = getIntent().getIntExtra("extra_chat_list_tab_index", 0);
		selectTab(selectedTab);
		
		advisorTab.setOnClickListener(new ConsultantClickListener(this));
		chatTab.setOnClickListener(new ChatClickListener(this));
	}

	private void initTitleBar() {
		TextView temp = (TextView) findViewById(R.id.title_name);
		((ImageView) findViewById(R.id.btn_back)).setOnClickListener(new FinishClickListener(this));
	}
	
	/**
	 * Hides both fragments and shows the one at index, then marks the matching tab view as
	 * selected. An index past the array returns before commit, so the hides never take effect.
	 */
	public void selectTab(int index) {
		if (fragmentManager == null)
			fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.hide(fragments[0]).hide(fragments[1]);
		if(index < fragments.length)
			fragmentTransaction.show(fragments[index]).commit();
		else
			return;
		
		if (index == 0) {
			advisorTab.setSelected(true);
			chatTab.setSelected(false);
		}else if(index == 1){
			advisorTab.setSelected(false);
			chatTab.setSelected(true);
		}
	}

}
