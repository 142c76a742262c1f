/*
 * Shows the signed-in user's orders in a pull-to-refresh list and keeps it in step with the
 * server. onCreate builds the views and requests page 1. If the launching intent carries an order
 * id, onCreate also forwards that same intent to the detail screen. Pulling the list reloads page
 * 1 or fetches the next page, both through loadOrders, which sends an RPC with this activity as
 * its listener. Replies reach onRequestComplete and are run as tasks on the UI thread. The adapter
 * holds the same orders list by reference, so updateViews redraws from whatever that list holds at
 * the moment.
 */
package com.velbevik.vogue.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velbevik.vogue.BaseActivity;
import com.velbevik.vogue.Common;
import com.velbevik.vogue.R;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.cache.RemoteImageCache;
import com.velbevik.vogue.data.OrderInfo;
import com.velbevik.vogue.data.OrderListParam;
import com.velbevik.vogue.data.OrderUpdateRes;
import com.velbevik.vogue.pulltorefresh.PullToRefreshSlideListView;
import com.velbevik.vogue.server.RPCClient;
import com.velbevik.vogue.widgets.SlideListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity implements RPCClient.OnRequestListener {

	OrderInfo selectedOrder;
	/**
	 * The adapter reads this same list instance, and loadOrders reads its last element to build
	 * the next-page cursor.
	 */
	List<OrderInfo> orders = new ArrayList<OrderInfo>();
	private View emptyView;
	PullToRefreshSlideListView listView;
	OrderListAdapter adapter;

	View progressView;

	private RemoteImageCache imageCache;

	/**
	 * Holds the page of the most recent request; loadOrders sets it when a request is sent, not
	 * when a reply arrives.
	 */
	int page = 1;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.order_list_activity);

		initViews();

		loadOrders(page);

		// The intent's own extras are reused unchanged and only its target class is switched, so
		// the detail screen gets the same order id and answers under request code 110.
		Intent intent = getIntent();
		String orderId = intent.getStringExtra("extra_order_id");
		if (null != orderId) {
			intent.setClass(this, OrderDetailActivity.class);
			startActivityForResult(intent, 110);
		}
	}

	public void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void initViews() {

		initTitleBar();
		emptyView = findViewById(R.id.default_bg);
		progressView = findViewById(R.id.progressbar_layout);
		progressView.setVisibility(View.VISIBLE);

		adapter = new OrderListAdapter(OrderListActivity.this, orders);

		imageCache = new RemoteImageCache(this, 5,
				Common.SERVER_DIR, 10);
		// The adapter uses this cache to load each row's thumbnail.
		adapter.setRemoteImageCache(imageCache);

		adapter.setOnOrderListener(new OrderListListener(this));

		listView = (PullToRefreshSlideListView) findViewById(R.id.lv_order_list);
		listView.setAdapter(adapter);
		listView.getRefreshableView().setDivider(null);
		listView.getRefreshableView()
				.setSelector(android.R.color.transparent);
		listView.getRefreshableView()
				.setSlideMode(SlideListView.SLIDE_RIGHT);
		listView.setOnRefreshListener(new PullRefreshListener(this));
		listView.setOnItemClickListener(new OrderItemClickListener(this));
	}

	void openOrderDetail(String orderId) {
		Intent intent = new Intent(this, OrderDetailActivity.class);
		intent.putExtra("extra_order_id", orderId);
		startActivityForResult(intent, 110);
	}

	String formatPrice(float price) {
		DecimalFormat priceFormat = new DecimalFormat("0.00");
		return priceFormat.format(price);
	}

	private void initTitleBar() {

		TextView textView = (TextView) findViewById(R.id.title_name);
		textView.setText(R.string.str_order_list);

		findViewById(R.id.btn_back).setOnClickListener(
				new OrderListBackClickListener(this));
	}

	/**
	 * A true isdown reloads from page 1 and a false one asks for page + 1.
	 */
	void handleRefresh(boolean isdown) {

		if (isdown) {
			reload();
		} else {
			loadNextPage();
		}
	}

	private void loadNextPage() {
		loadOrders(page + 1);
	}

	private void reload() {
		if (null != listView) {
			// Scrolling back to the first row before the page-1 request makes the refreshed list
			// start at the top.
			listView.getRefreshableView().setSelection(0);
		}
		loadOrders(1);
	}

	final void updateViews() {

		// A missing adapter also counts as empty; with no orders the list is hidden and the
		// placeholder shown instead of the old rows.
		if (null == orders || orders.isEmpty() || null == adapter) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			adapter.notifyDataSetChanged();
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	void loadOrders(final int pageno) {
		OrderListParam param = new OrderListParam(this);
		param.setUserid(UserConfig.getInstance().getUserId());
		
		page = pageno;
		// For any page after the first, the last loaded order's id goes out as preid; e.g. with 10
		// orders loaded ending in id A10, loadOrders(2) sends preid A10 and pagesize 10. Page 1,
		// an empty list, or a null or empty last id sends no preid.
		if (pageno != 1 && !orders.isEmpty()) {
			OrderInfo lastOrder = orders.get(orders.size() - 1);
			if (null != lastOrder) {
				String preId = lastOrder.getOrderid();
				if (null != preId && preId.length() > 0) {
					param.setPreid(preId);
				}
			}
		}

		param.setPagesize(10);
		RPCClient.getInstance().getOrderList(param, this);
	}

	@Override
	public void onRequestComplete(final int resCode, int type,
			int requestId, final Object response) {

		// Both handled types post their work through runOnUiThread, so view changes happen on the
		// main thread.
		switch (type) {
		case 208:
			// Type 208 is passed on with its resCode whatever its value, so the task receives
			// failures as well as successes.
			runOnUiThread(new OrderListResultTask(this, resCode, response));
			break;
		case 311:
			// Any outcome of 311 other than resCode 200 is dropped.
			if (resCode == 200) {
				OrderUpdateRes res = (OrderUpdateRes) response;
				runOnUiThread(new OrderUpdateResultTask(this, res));
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 110, 111 and 113 (the pay screen) reload only on RESULT_OK.
		switch (requestCode) {

		case 110:
			if (resultCode == RESULT_OK) {
				loadOrders(1);
			}
			break;
		case 111:
			if (resultCode == RESULT_OK) {
				loadOrders(1);
			}
			break;
		case 113:
			if (resultCode == RESULT_OK) {
				loadOrders(1);
			}
			break;
		default:
			break;
		}
	}
}
