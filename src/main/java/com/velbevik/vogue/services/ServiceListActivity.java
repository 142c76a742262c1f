/*
 * Shows a paged, pull-to-refresh list of services for one category, taken from the
 * extra_service_category extra. Each page is requested with RPCClient.getServiceList at 10 items
 * per page. For pages after the first, the goodsid of the last loaded item is sent as the preid
 * cursor. Replies of type 200 are passed to ServiceListResultRunnable on the UI thread. Pulling
 * down reloads page 1, and reaching the last item asks for the next page. Tapping an item opens
 * ServiceDetailActivity for a result, and a 514 result is passed on to this screen's caller before
 * it closes.
 */
package com.velbevik.vogue.services;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velbevik.vogue.BaseActivity;
import com.velbevik.vogue.Common;
import com.velbevik.vogue.R;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.cache.RemoteImageCache;
import com.velbevik.vogue.data.ServiceInfo;
import com.velbevik.vogue.data.ServiceListParam;
import com.velbevik.vogue.pulltorefresh.PullToRefreshListView;
import com.velbevik.vogue.server.RPCClient;
import com.velbevik.vogue.server.RequestCode;
import com.velbevik.vogue.widgets.RotateAnimationImageView;

import java.util.ArrayList;
import java.util.List;

public class ServiceListActivity extends BaseActivity implements AdapterView.OnItemClickListener, RPCClient.OnRequestListener
{
	PullToRefreshListView listView;

	RotateAnimationImageView loadingView;
	
	/**
	 * onCreate replaces this default with the intent extra, which can be null. initTitle then
	 * leaves the title unset, and the null category is sent with each request.
	 */
	private String category = "xxsj";
	List<ServiceInfo> services = new ArrayList<ServiceInfo>();
	
	private ServiceListAdapter adapter ;
	
	private RemoteImageCache imageCache;
	
	/**
	 * The page most recently requested. loadPage sets it before the request is sent.
	 */
	int pageIndex = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.service_list_activity);
		category = getIntent().getStringExtra("extra_service_category");
		initViews();
		// The spinner is shown after the first request has been issued.
		loadPage(1);
		loadingView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);	
		// An order placed from a detail (514) goes back to the caller, which opens the order list.
		if (resultCode == 514) {
			setResult(514, data);
			finish();
		}
	}

	private void initViews()
	{
		initTitle();
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(this);
		// The refresh and last-item listeners call back into reloadOrLoadMore.
		listView.setOnRefreshListener(new ServiceListRefreshListener(this));
		listView.setOnLastItemVisibleListener(new ServiceListLastItemListener(this));
		adapter = new ServiceListAdapter(this, services);
		imageCache = new RemoteImageCache(this, 5, Common.SERVER_DIR, 10);
		adapter.setRemoteImageCache(imageCache);
		listView.getRefreshableView().setAdapter(adapter);
		listView.getRefreshableView().setDivider(null);
		
		loadingView = (RotateAnimationImageView) findViewById(R.id.loading);
	}

	
	private void openServiceDetail(ServiceInfo service) 
	{
		// Services of type 1 open the detail without its tool bar.
		boolean showToolBarInDetail = (service.getType()!=1);
		Intent intent = new Intent(this, ServiceDetailActivity.class);
		// The detail screen reads this key as the URL of the page to load.
		intent.putExtra("extra_is_first_login", service.getUrl());
		intent.putExtra("extra_title", getString(R.string.str_service_detail));
		intent.putExtra("extra_need_post", false);
		intent.putExtra("extra_is_show_tool_bar_in_detail", showToolBarInDetail);
		intent.putExtra("extra_service_id", service.getGoodsid());
		intent.putExtra("extra_service_title", service.getTitle());
		intent.putExtra("extra_service_thumb_url", service.getThumburl());
		intent.putExtra("extra_service_price", service.getRealprice());
		// Only the "kcpx" category marks the detail as a salon service. For other categories, the
		// detail uses its default of false.
		if("kcpx".equals(category))
			intent.putExtra("extra_service_is_salon", true);
			
		intent.putExtra("extra_service_can_order", service.getCanorder());
		startActivityForResult(intent, RequestCode.REQUEST_SERVICE_DETAIL);
	}
	
	final void reloadOrLoadMore(boolean reload)
	{
		// true starts again at page 1, and false asks for the page after pageIndex.
		if (reload)
			refreshList();
		else
			loadNextPage();
	}

	private void refreshList()
	{
		if(listView!=null)
			listView.getRefreshableView().setSelection(0);
		loadPage(1);
	}
	
	private void loadNextPage()
	{
		// After page 2 has been requested, this asks for page 3.
		loadPage(pageIndex + 1);
	}
	
	private void initTitle()
	{
		String title = null;
		TextView textView = (TextView) findViewById(R.id.title_name);
		View backBtn = findViewById(R.id.btn_back);
		backBtn.setOnClickListener(new ServiceListBackListener(this));
		if(category != null && category.length()!=0)
		{
			if(category.equals("xxsj"))
				title = getString(R.string.str_service);
			else if(category.equals("zxfw"))
				title = getString(R.string.str_model);
			else if(category.equals("kcpx"))
				title = getString(R.string.str_salon);
			if(title!=null && title.length()!=0)
				textView.setText(title);
		}
	}
	
	final void refreshAdapter()
	{
		if(adapter != null)
			adapter.notifyDataSetChanged();
	}
	
	private void loadPage(int pageIndex)
	{
		ServiceListParam params = new ServiceListParam(this);
		params.setUserid(UserConfig.getInstance().getUserId());
		params.setCategory(category);
		this.pageIndex = pageIndex;
		// Page 1, or an empty list, sends no preid. Otherwise the last item's goodsid is the
		// cursor: if the list ends with goodsid "g42", preid is "g42". An item with a null or
		// empty goodsid is skipped as a cursor, and the request goes out without one.
		if (pageIndex != 1 && !services.isEmpty())
        {
            ServiceInfo service = services.get(services.size() - 1);
            if (service != null)
            {
                String preServiceId = service.getGoodsid();
                if (preServiceId != null && preServiceId.length() > 0)
                {
                    params.setPreid(preServiceId);
                }
            }
        }
		final int POST_PAGE_SIZE = 10;
		params.setPagesize(POST_PAGE_SIZE);
		RPCClient.getInstance().getServiceList(params, this);
	}
	
	@Override
	public void onRequestComplete(int resCode, int type, int requestId, Object response) 
	{
		switch(type)
		{
		    case 200:
		    	runOnUiThread(new ServiceListResultRunnable(this, resCode, response));
		        break;
		    default:
		        break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
	{
		// List positions are offset by one from the services list, so position 1 opens
		// services.get(0).
		if(position-1<services.size())
		{
			ServiceInfo service = services.get(position-1);
			if(service!=null)
				openServiceDetail(service);
		}
	}
}
