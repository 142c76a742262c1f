/*
 * Lists advisors for the current user id in a pull-to-refresh list, ten per request, using the
 * last advisor's user id as the cursor for later pages. Row buttons call back here: consult opens
 * a chat, and delete asks for confirmation before a remove request can be sent. Subscribe stores
 * the chosen advisor and requests its services. updateWheel then lists those services as
 * title-and-price entries, and openPlaceOrder starts the order screen for one of them. Replies of
 * types 201, 211 and 304 are posted to the UI thread as tasks. While selectedMode is true, row
 * taps, subscribe and consult are ignored.
 */
package com.velbevik.vogue.advisors;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevik.vogue.BaseActivity;
import com.velbevik.vogue.Common;
import com.velbevik.vogue.R;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.cache.RemoteImageCache;
import com.velbevik.vogue.chats.ChatActivity;
import com.velbevik.vogue.data.AdvisorInfo;
import com.velbevik.vogue.data.AdvisorListParam;
import com.velbevik.vogue.data.AdvisorServiceListParam;
import com.velbevik.vogue.data.RemoveAdvisorParam;
import com.velbevik.vogue.data.ServiceInfo;
import com.velbevik.vogue.orders.PlaceOrderActivity;
import com.velbevik.vogue.pulltorefresh.PullToRefreshListView;
import com.velbevik.vogue.server.RPCClient;
import com.velbevik.vogue.server.RequestCode;
import com.velbevik.vogue.utils.ScaleUtils;
import com.velbevik.vogue.widgets.MyDialog;
import com.velbevik.vogue.widgets.wheel.CouponsWheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设计顾问列表
 *
 */
public class AdvisorListActivity extends BaseActivity 
implements AdapterView.OnItemClickListener,
AdvisorListAdapter.OnAdvisorListAdapterListener,
RPCClient.OnRequestListener{

	PullToRefreshListView listView;
	CouponsWheelView wheelView;
	AdvisorListAdapter adapter;
	private RemoteImageCache imageCache;
	private LinearLayout emptyView;
	ImageView deleteButton; 
	
	/**
	 * Set by onSubscribeClick. updateWheel and placeOrder dereference it, so they must run only
	 * after a subscribe tap.
	 */
	private AdvisorInfo selectedAdvisor;
	/**
	 * Passed to the adapter when it is created; paging reads its last entry.
	 */
	List<AdvisorInfo> advisors = new ArrayList<AdvisorInfo>();
	/**
	 * Last page number requested; loadAdvisors sets it before sending.
	 */
	int page = 1;
	/**
	 * Services of the advisor chosen for subscribing; getServiceTitles turns them into wheel
	 * entries.
	 */
	List<ServiceInfo> services = new ArrayList<ServiceInfo>();
	/**
	 * When true, onAdvisorClick, onSubscribeClick and onConsultClick ignore taps.
	 */
	boolean selectedMode = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advisor_list_activity);
		initViews();
		// Page 1 sends no cursor.
		loadAdvisors(1);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
	}
	
	private void initViews() {
		initTitleBar();
		emptyView = (LinearLayout) findViewById(R.id.default_bg);
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new AdvisorListRefreshListener(this));
		listView.setOnLastItemVisibleListener(new AdvisorListLastItemListener(this));
		adapter = new AdvisorListAdapter(this, advisors);
		adapter.setListener(this);
		imageCache = new RemoteImageCache(this, 5, Common.SERVER_DIR, 10);
		adapter.setRemoteImageCache(imageCache);
		listView.getRefreshableView().setAdapter(adapter);
		listView.getRefreshableView().setDivider(null);
		// The divider drawable is removed but a height is still set, so rows are separated by a
		// blank gap of the scaled size.
		listView.getRefreshableView().setDividerHeight(ScaleUtils.scaleFit(32));
		wheelView = (CouponsWheelView) findViewById(R.id.bottom_wheel);
		wheelView.setListener(new AdvisorListWheelListener(this));
	}
	
	private void initTitleBar() {
		RelativeLayout titleBar = (RelativeLayout)findViewById(R.id.title_bar);
		ImageView backButton = (ImageView)titleBar.findViewById(R.id.btn_back);
		TextView titleText = (TextView)titleBar.findViewById(R.id.title_name);
		deleteButton = (ImageView)titleBar.findViewById(R.id.function_image);
		titleText.setText(R.string.str_advisor_title);
		deleteButton.setImageResource(R.drawable.title_delete_btn);
		backButton.setOnClickListener(new AdvisorListCloseListener(this));
		deleteButton.setOnClickListener(new AdvisorListSelectModeListener(this));
	}
	
	final void updateEmptyState(){
		// With no data, or no adapter, the empty background shows and both the list and the delete
		// button are hidden.
		if(advisors == null || advisors.isEmpty() || adapter == null){
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
		}else{
			deleteButton.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			// Any update with data leaves selection mode and clears the delete button's selected
			// state before redrawing.
			selectedMode = false;
			deleteButton.setSelected(false);
			adapter.setSelectedMode(false);
			adapter.notifyDataSetChanged();
		}
	}
	
	final void updateWheel(){
		if(wheelView != null){
			// The wheel title is the order-service format string filled with the selected
			// advisor's name, and the wheel opens on entry 0.
			String title = String.format(getResources().getString(R.string.str_order_service), selectedAdvisor.getName());
			wheelView.show(getServiceTitles(), title, 0);
		}
	}
	
	// Lets the listener classes reach the private order start.
	static void openPlaceOrder(AdvisorListActivity activity, ServiceInfo service) {
		activity.placeOrder(service);
	}
	
	/**
	 * Reads the advisor fields from selectedAdvisor.
	 */
	private void placeOrder(ServiceInfo service) {
		Intent intent = new Intent(this, PlaceOrderActivity.class);
		intent.putExtra("extra_service_id", service.getGoodsid());
		intent.putExtra("extra_service_title", service.getTitle());
		intent.putExtra("extra_service_thumb_url", service.getThumburl());
		intent.putExtra("extra_service_price", service.getRealprice());
		intent.putExtra("extra_advisor_name", selectedAdvisor.getName());
		intent.putExtra("extra_advisor_id", selectedAdvisor.getUserid());
		intent.putExtra("extra_advisor_is_store", selectedAdvisor.getIsstore());
		intent.putExtra("extra_advisor_is_visit", selectedAdvisor.getIsvisit());
		intent.putExtra("extra_address", selectedAdvisor.getAddress());
		// The result comes back under REQUEST_PLACE_ORDER; onActivityResult only calls super.
		startActivityForResult(intent, RequestCode.REQUEST_PLACE_ORDER);
	}
	
	/**
	 * Each entry joins the title, the tab string and the real price. A null service leaves a null
	 * entry at its index, and when services is set the array length equals the service count.
	 */
	private String[] getServiceTitles(){
		String[] _result = null;
		if(services != null){
			_result = new String[services.size()];
			for(int i = 0; i < _result.length; ++i){
				ServiceInfo _service = services.get(i);
				if(_service != null){
					_result[i] = _service.getTitle() + getString(R.string.str_tab)
							+ _service.getRealprice();
				}
			}
		}
		return _result;
	}
	
	// Lets the listener classes reach the private refresh handling.
	static void dispatchRefresh(AdvisorListActivity activity, boolean isRefresh){
		activity.refreshOrLoadMore(isRefresh);
	}
	
	/**
	 * true scrolls to the first row and reloads page 1; false asks for page + 1.
	 */
	private void refreshOrLoadMore(boolean isRefresh){
		if(isRefresh){
			refreshData();
		}else{
			loadNextPage();
		}
	}
	
	private void refreshData(){
		if (listView != null){
			listView.getRefreshableView().setSelection(0);
		}
		loadAdvisors(1);
	}
	
	private void loadNextPage(){
		loadAdvisors(page + 1);
	}
	
	private void loadAdvisors(int pg){
		AdvisorListParam cmd = new AdvisorListParam(this);
		cmd.setUserid(UserConfig.getInstance().getUserId());
		page = pg;
		// Later pages send the last listed advisor's user id as preid, and an empty list sends
		// none. For example, after 10 advisors, loadNextPage asks for page 2 with the tenth
		// advisor's id.
		if (pg != 1) {
			if (!advisors.isEmpty()) {
				AdvisorInfo advisorInfo = advisors.get(advisors.size() - 1);
				if (advisorInfo != null) {
					String preId = advisorInfo.getUserid();
					if (preId != null && preId.length() > 0) {
						cmd.setPreid(preId);
					}
				}
			}
		}
		// Ten advisors per request; the reply arrives as type 201.
		cmd.setPagesize(10);
		RPCClient.getInstance().getAdvisorList(cmd, this);
	}
	
	private void requestServices(String advisorId) {
		AdvisorServiceListParam cmd = new AdvisorServiceListParam(this);
		cmd.setUserid(UserConfig.getInstance().getUserId());
		cmd.setDesignerid(advisorId);
		// The reply arrives as type 211.
		RPCClient.getInstance().getAdvisorServiceList(cmd, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
	}
	
	@Override
	public void onRequestComplete(int resCode, int type, final int requestId,
			final Object response) {
		// Each reply is posted with runOnUiThread so its task runs on the UI thread; other types
		// are dropped.
		switch(type){
		case 201:
			runOnUiThread(new AdvisorListResultTask(this, resCode, response));
			break;
			
		case 211:
			runOnUiThread(new AdvisorServiceListResultTask(this, resCode, response));
			break;
			
		case 304:
			runOnUiThread(new RemoveAdvisorResultTask(this, resCode, response));
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onAdvisorClick(int pos) {
		// pos indexes the advisors list directly and is checked against its size. The id and name
		// extras use the keys AdvisorDetailActivity reads.
		if(advisors != null && !advisors.isEmpty() && !selectedMode && pos < advisors.size()){
			AdvisorInfo _info = advisors.get(pos);
			Intent _intent = new Intent(this, AdvisorDetailActivity.class);
			_intent.putExtra("extra_advisor_id", _info.getUserid());
			_intent.putExtra("extra_advisor_name", _info.getName());
			startActivityForResult(_intent, 109);
		}
	}
	
	/**
	 * Sends only the remove request and leaves the list unchanged here; the reply arrives as type
	 * 304.
	 */
	final void removeAdvisor(int position){
		if(advisors != null && !advisors.isEmpty() && position < advisors.size()){
			AdvisorInfo _info = advisors.get(position);
			RemoveAdvisorParam _cmd = new RemoveAdvisorParam(this);
			_cmd.setUserid(UserConfig.getInstance().getUserId());
			_cmd.setTargetid(_info.getUserid());
			RPCClient.getInstance().removeAdvisor(_cmd, this);
		}
	}

	@Override
	public void onDeleteClick(int pos) {
		MyDialog myDialog = new MyDialog(this);
		myDialog.setMessage(getString(R.string.str_delete_advisor));
		myDialog.setButtonTexts(R.string.str_cancel, R.string.str_confirm);
		// The tapped position and this activity are handed to AdvisorDeleteDialogListener.
		myDialog.setDialogListener(new AdvisorDeleteDialogListener(this, pos));
		myDialog.show();
	}

	@Override
	public void onSubscribeClick(int pos) {
		if(advisors != null && !advisors.isEmpty() && !selectedMode && pos < advisors.size()){
			// Stored before the request because updateWheel and placeOrder read it later.
			selectedAdvisor = advisors.get(pos);
			requestServices(selectedAdvisor.getUserid());
		}
	}
	
	@Override
	public void onConsultClick(int pos) {
		if(advisors != null && !advisors.isEmpty() && !selectedMode && pos < advisors.size()){
			AdvisorInfo _info = advisors.get(pos);
			Intent _intent = new Intent(this, ChatActivity.class);
			// The chat target is the advisor's user id and name.
			_intent.putExtra("extra_target_id", _info.getUserid());
			_intent.putExtra("extra_target_name", _info.getName());
			startActivity(_intent);
		}
	}
}
