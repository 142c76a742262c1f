/*
 * Shows the user's coupons in a pull-to-refresh list, loads them from the server page by page, and
 * lets the user add a coupon by its code. Requests go out through RPCClient with this activity as
 * the listener. onRequestComplete routes each reply by its type to CouponListResultTask or
 * AddCouponResultTask, and both run on the UI thread and change the shared coupons list and page
 * counter. The adapter holds the same list instance, so those changes appear once updateView
 * notifies it.
 */
package com.velbevik.vogue.coupons;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevik.vogue.BaseActivity;
import com.velbevik.vogue.Common;
import com.velbevik.vogue.R;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.WebActivity;
import com.velbevik.vogue.cache.RemoteImageCache;
import com.velbevik.vogue.data.AddCouponParam;
import com.velbevik.vogue.data.CouponInfo;
import com.velbevik.vogue.data.CouponListParam;
import com.velbevik.vogue.pulltorefresh.PullToRefreshListView;
import com.velbevik.vogue.server.RPCClient;
import com.velbevik.vogue.utils.NetworkUtils;
import com.velbevik.vogue.utils.ScaleUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CouponListActivity extends BaseActivity implements
AdapterView.OnItemClickListener, RPCClient.OnRequestListener
{
    private static final int PAGE_SIZE = 10;

    /**
     * The adapter is given this same instance; the result tasks add to it or clear it and then
     * call updateView.
     */
    List<CouponInfo> coupons = new ArrayList<CouponInfo>();

    private CouponListAdapter adapter;

    PullToRefreshListView listView;

    private RemoteImageCache imageCache;

    /**
     * Page last requested. It is not sent to the server; it decides whether a request carries the
     * last coupon's id and whether CouponListResultTask clears the list before appending.
     */
    int page = 1;

    private LinearLayout defaultBg;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_list_activity);
        this.initViews();
        // Runs after initViews because requestCoupons calls listView.onRefreshComplete when
        // offline, which needs the list view to exist.
        this.requestCoupons(1);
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
    }

    private void initViews()
    {
        initTitleBar();
        ((TextView) this.findViewById(R.id.add_coupon)).setOnClickListener(new AddCouponClickListener(this));
        this.listView = (PullToRefreshListView) this.findViewById(R.id.list_view);
        this.listView.setOnItemClickListener(this);
        this.listView.setOnRefreshListener(new CouponRefreshListener(this));
        this.listView.setOnLastItemVisibleListener(new CouponLastItemListener(this));
        this.adapter = new CouponListAdapter(this, this.coupons);
        this.imageCache = new RemoteImageCache(this,
                5, Common.SERVER_DIR, 10);
        this.adapter.setRemoteImageCache(this.imageCache);
        ListView couponList = this.listView.getRefreshableView();
        couponList.setAdapter(this.adapter);
        couponList.setDivider(null);
        couponList.setDividerHeight(ScaleUtils.scaleFit(10));
        this.defaultBg = (LinearLayout)this.findViewById(R.id.default_bg);
    }

    private void initTitleBar()
    {
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.title_bar);
        ImageView backButton = (ImageView) rl.findViewById(R.id.btn_back);
        TextView titleName = (TextView) rl.findViewById(R.id.title_name);
        ImageView functionImage = (ImageView) rl.findViewById(R.id.function_image);
        titleName.setText(R.string.str_coupon);
        functionImage.setImageResource(R.drawable.button_info);

        backButton.setOnClickListener(new BackClickListener(this));
        functionImage.setOnClickListener(new InstructionsClickListener(this));
    }

    /**
     * Opens the usage instructions page in WebActivity with the instructions title, with the
     * need-post and detail toolbar extras both set to false.
     */
    final void openInstructions()
    {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("extra_is_first_login", "http://app.example/res/coupon.htm");
        intent.putExtra("extra_title", getString(R.string.str_use_instructions));
        intent.putExtra("extra_need_post", false);
        intent.putExtra("extra_is_show_tool_bar_in_detail", false);
        this.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
    }

    /**
     * Shows the empty-state background when there are no coupons and hides it otherwise, then
     * tells the adapter to redraw the rows from the shared list.
     */
    final void updateView()
    {
        if(this.coupons == null || this.coupons.isEmpty())
        {
            this.defaultBg.setVisibility(View.VISIBLE);
        }
        else
        {
            this.defaultBg.setVisibility(View.GONE);
        }
        if (this.adapter != null)
        {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * True comes from a pull at the start of the list and reloads page 1; false loads the page
     * after the current one.
     */
    void handleRefresh(boolean isReloadFirst)
    {
        if(isReloadFirst)
        {
            this.reloadFirstPage();
        }
        else
        {
            this.loadNextPage();
        }
    }

    private void reloadFirstPage()
    {
        if (this.listView != null)
        {
            // Scrolls back to the top before the first page is fetched again.
            this.listView.getRefreshableView().setSelection(0);
        }
        this.requestCoupons(1);
    }

    private void loadNextPage()
    {
        // For example, with page 2 loaded this requests page 3.
        this.requestCoupons(this.page + 1);
    }

    private void requestCoupons(int page)
    {
        // When offline, the pull indicator is closed and a toast is shown; page keeps its old
        // value because it is only set once a request is sent.
        if(!NetworkUtils.isNetworkConnected(this))
        {
            this.listView.onRefreshComplete();
            Toast.makeText(this, R.string.str_err_network, Toast.LENGTH_SHORT).show();
        }
        else
        {
            CouponListParam param = new CouponListParam(this);
            UserConfig userConfig = UserConfig.getInstance();
            param.setUserid(userConfig.getUserId());
            // Set before sending so that the result task knows which page came back; for page 1 it
            // also keeps the anchor id out of the request.
            this.page = page;
            // Pages after the first continue from the id of the last loaded coupon
            if(this.page != 1 && !this.coupons.isEmpty())
            {
                CouponInfo lastCoupon = this.coupons.get(this.coupons.size() - 1);
                if(lastCoupon != null)
                {
                    String id = lastCoupon.getId();
                    if(id != null && id.length() > 0)
                    {
                        param.setPreid(id);
                    }
                }
            }
            param.setPagesize(PAGE_SIZE);
            RPCClient rpcClient = RPCClient.getInstance();
            rpcClient.getCouponList(param, this);
        }
    }

    @Override
    public void onRequestComplete(int resCode, int type, int requestId,
            Object response)
    {
        // Both result tasks change views and the coupons list, so they are posted with
        // runOnUiThread; replies of any other type are dropped.
        switch(type)
        {
        case 202:
            this.runOnUiThread(new CouponListResultTask(this, resCode, response));
            break;

        case 305:
            this.runOnUiThread(new AddCouponResultTask(this, resCode, response));
            break;

        default:
            break;
        }
    }

    void addCoupon(String couponCode)
    {
        // Records an analytics event, then sends the code with the user id; the reply comes back
        // through onRequestComplete as an AddCouponResultTask.
        MobclickAgent.onEvent(this, "settings_coupon_add");
        AddCouponParam param = new AddCouponParam(this);
        param.setUserid(UserConfig.getInstance().getUserId());
        param.setCouponcode(couponCode);
        RPCClient.getInstance().addCoupon(param, this);
    }
}
