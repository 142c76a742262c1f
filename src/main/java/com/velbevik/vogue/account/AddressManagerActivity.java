/*
 * Lists the user's saved addresses, marks one as the default, and lets the user add or delete
 * entries. The list is requested from the server through RPCClient, and the reply is applied on
 * the UI thread. The adapter holds the same addresses list object, so changes made here show after
 * notifyDataSetChanged. A delete removes the row locally, adjusts defaultIndex and sends a remove
 * request at once. Pressing back sends the remaining list through editAddress before the screen
 * closes.
 */
package com.velbevik.vogue.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevik.vogue.BaseActivity;
import com.velbevik.vogue.Common;
import com.velbevik.vogue.R;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.cache.RemoteImageCache;
import com.velbevik.vogue.data.AddressInfo;
import com.velbevik.vogue.data.AddressListParam;
import com.velbevik.vogue.data.EditAddressParam;
import com.velbevik.vogue.data.RemoveAddressParam;
import com.velbevik.vogue.pulltorefresh.PullToRefreshSlideListView;
import com.velbevik.vogue.server.RPCClient;
import com.velbevik.vogue.widgets.SlideListView;

import java.util.ArrayList;
import java.util.List;

public class AddressManagerActivity extends BaseActivity implements
        AddressManagerAdapter.OnAddressManagerAdapterClickListener, RPCClient.OnRequestListener {
    /**
     * Shared with the adapter by reference; change it on the UI thread and refresh the adapter
     * afterwards.
     */
    List<AddressInfo> addresses = new ArrayList<AddressInfo>();

    PullToRefreshSlideListView listView;
    private LinearLayout footView;
    private AddressManagerAdapter adapter;
    private RemoteImageCache imageCache;

    /**
     * Position of the default address in addresses. onItemDelete keeps it in step with deletions,
     * and refreshAdapter pushes it to the adapter.
     */
    int defaultIndex = 0;

    /**
     * Created on the thread that builds the activity, so runnables posted to it run on that
     * thread's looper.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.address_manager_activity);

        initViews();
        getAddressList();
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
    public void onBackPressed() {
        // Sends the current list before the activity closes.
        saveAddresses();
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 104 is the add-address screen started by openAddressSave; the list is reloaded
        // on return whatever the result code.
        if (requestCode == 104) {
            getAddressList();
        }
    }

    private void initViews() {
        initTitleBar();

        listView = (PullToRefreshSlideListView) findViewById(R.id.list_view);
        listView.setVerticalScrollBarEnabled(false);
        listView.getRefreshableView().setDivider(null);
        listView.getRefreshableView()
                .setSlideMode(SlideListView.SLIDE_RIGHT);
        listView.getRefreshableView()
                .setSelector(android.R.color.transparent);
        listView.setOnItemClickListener(new AddressDefaultClickListener(this));
        listView.setOnRefreshListener(new AddressRefreshListener(this));
        listView.setOnLastItemVisibleListener(new LastItemListener(this));

        // Inflated without a parent and added as the list footer; a tap on it is handled by
        // AddAddressClickListener.
        footView = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.manage_address_foot_view, null);
        listView.getRefreshableView().addFooterView(footView);

        adapter = new AddressManagerAdapter(this, addresses);
        imageCache = new RemoteImageCache(this, 5, Common.SERVER_DIR, 10);
        adapter.setRemoteImageCache(imageCache);
        adapter.setOnAdapterClickListener(this);
        listView.setAdapter(adapter);

        footView.setOnClickListener(new AddAddressClickListener(this));
    }

    final void openAddressSave() {
        Intent intent = new Intent(this, AddressSaveActivity.class);
        startActivityForResult(intent, 104);
    }

    /**
     * Reloads from the server only when hasNext is true, but always posts the refresh runnable.
     */
    final void refreshAfterSave(boolean hasNext) {
        if (hasNext) {
            getAddressList();
        }

        postRefresh();
    }

    private void postRefresh() {
        handler.post(new LoadMoreRunnable(this));
    }

    private void initTitleBar() {
        RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        ImageView back = (ImageView) titleBar.findViewById(R.id.btn_back);
        TextView titleName = (TextView) titleBar.findViewById(R.id.title_name);
        titleName.setText(R.string.str_service_address);

        back.setOnClickListener(new SaveAddressClickListener(this));
    }

    /**
     * Builds a new list from each address's clone() and sends it under the current user id, so the
     * request never holds the adapter's list object.
     */
    final void saveAddresses() {
        EditAddressParam ra = new EditAddressParam(this);

        List<AddressInfo> newAddresses = new ArrayList<AddressInfo>();
        for (int i = 0; i < addresses.size(); i++) {
            newAddresses.add((AddressInfo) addresses.get(i).clone());
        }

        ra.setUserid(UserConfig.getInstance().getUserId());
        ra.setAddress(newAddresses);
        RPCClient.getInstance().editAddress(ra, this);
    }

    /**
     * Pushes defaultIndex to the adapter before notifying, so redrawn rows mark the right default.
     */
    final void refreshAdapter() {
        if (adapter != null) {
            adapter.setDefaultIndex(defaultIndex);
            adapter.notifyDataSetChanged();
        }
    }

    private void getAddressList() {
        AddressListParam param = new AddressListParam(this);
        param.setUserid(UserConfig.getInstance().getUserId());
        RPCClient.getInstance().getAddressList(param, this);
    }

    @Override
    public void onRequestComplete(int resCode, int type, int requestId,
            Object response) {
        switch (type) {
        case 104:
            // The reply, with its status code and body, is handed to AddressListResultHandler on
            // the UI thread, because it touches addresses and the views.
            runOnUiThread(new AddressListResultHandler(this, resCode,
                    response));

            break;
        default:
            break;
        }
    }

    @Override
    public void onItemDelete(final int position) {
        // Positions past the end are ignored. If the deleted row was the default, the default
        // resets to 0. Deleting a row before the default shifts it down by one, and deleting a
        // later row leaves it alone. Example: with the default at 3, deleting 1 makes it 2, while
        // deleting 3 makes it 0.
        if (position < addresses.size()) {
            AddressInfo addressInfo = addresses.get(position);
            ArrayList<String> idList = new ArrayList<String>();
            // The id is read before the row is removed from the list.
            idList.add(addressInfo.getId());

            addresses.remove(position);
            if (defaultIndex == position) {
                defaultIndex = 0;
            } else if (defaultIndex > position) {
                defaultIndex--;
            }
            RemoveAddressParam param = new RemoveAddressParam(this);
            param.setUserid(UserConfig.getInstance().getUserId());
            param.setList(idList);
            RPCClient.getInstance().removeAddress(param, this);

            if (listView != null) {
                listView.getRefreshableView().resetItem();
            }
            refreshAdapter();
        }
    }
}
