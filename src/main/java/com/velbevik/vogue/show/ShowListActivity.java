/*
 * Lists shows in a pull-to-refresh list, ten per request, and routes each row action to other
 * screens or server calls. requestShows sends a page request through RPCClient with this activity
 * as listener, and onRequestComplete hands results to runnables on the UI thread. The shows list
 * is the same instance held by ShowListAdapter, so updateAdapter only has to pass the latest
 * response and notify the adapter. Pulling from the start reloads page 1, while other pulls load
 * currentPage + 1, anchored on the last loaded show's id. A single RemoteImageCache is shared by
 * the adapter and the full-screen ViewPagePreView.
 */
package com.velbevik.vogue.show;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevik.vogue.BaseActivity;
import com.velbevik.vogue.Common;
import com.velbevik.vogue.R;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.WebActivity;
import com.velbevik.vogue.advisors.AdvisorDetailActivity;
import com.velbevik.vogue.cache.RemoteImageCache;
import com.velbevik.vogue.data.ShowDoLikeParam;
import com.velbevik.vogue.data.ShowInfo;
import com.velbevik.vogue.data.ShowListParam;
import com.velbevik.vogue.data.ShowListRes;
import com.velbevik.vogue.pulltorefresh.PullToRefreshListView;
import com.velbevik.vogue.server.RPCClient;
import com.velbevik.vogue.server.RequestCode;
import com.velbevik.vogue.services.ServiceDetailActivity;
import com.velbevik.vogue.utils.NetworkUtils;
import com.velbevik.vogue.utils.TrackUtils;
import com.velbevik.vogue.widgets.RotateAnimationImageView;
import com.velbevik.vogue.widgets.ShareView;
import com.velbevik.vogue.widgets.ViewPagePreView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ShowListActivity extends BaseActivity 
                              implements AdapterView.OnItemClickListener, 
                                         RPCClient.OnRequestListener, 
                                         ShowListAdapter.OnShowListListener {
    
    /**
     * Package-private so ShowListRefreshListener can read its current pull mode.
     */
    PullToRefreshListView listView;
    
    RotateAnimationImageView loadingView;
    
    private ShowListAdapter adapter;
    
    private RemoteImageCache imageCache;
    
    private ViewPagePreView previewView;
    
    private ShareView shareView;
    
    /**
     * Number of the most recently requested page; set when the request is sent, not when it
     * answers.
     */
    int currentPage = 1;
    
    /**
     * Latest list response; the adapter reads its entry URL and icon for the banner on row 0, and
     * onApplyClick does nothing while it is null.
     */
    ShowListRes res;
    
    /**
     * Shared by reference with the adapter, so the adapter sees any change to this list after
     * notifyDataSetChanged.
     */
    List<ShowInfo> shows = new ArrayList<ShowInfo>();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.show_list_activity);
        
        initViews();
        
        // initViews must come first because requestShows may touch loadingView.
        requestShows(1);
        
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        
        super.onResume();
    }

    @Override
    public void onPause() {
        
        if (imageCache != null) {
            
            // The cache is only cleared here; it is released in onDestroy.
            imageCache.clear(4);
        }
        
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        
        // Back first closes an open image preview and only leaves the screen when no preview is
        // shown.
        if(previewView.isShown()){
            
            previewView.setPreviewVisible(false);
        } else 
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        
        if (imageCache != null) {
            
            imageCache.release();
        }
        
        super.onDestroy();
    }

    private void initViews() {
        
        initTitleBar();
        
        shareView = (ShareView) findViewById(R.id.share_view);
        
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new ShowListRefreshListener(this));
        listView.setOnLastItemVisibleListener(new ShowListLastItemListener(this));
        
        adapter = new ShowListAdapter(this, shows);
        
        // One cache instance serves both the list rows and the preview pager.
        imageCache = new RemoteImageCache(this, 5, Common.SERVER_DIR, 10);
        
        adapter.setRemoteImageCache(imageCache);
        
        adapter.setListener(this);
        
        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setDivider(null);
        
        previewView = (ViewPagePreView) findViewById(R.id.pre_view);
        previewView.setRemoteImageCache(imageCache);
        
        loadingView = (RotateAnimationImageView) findViewById(R.id.loading);
    }
    
    private void initTitleBar() {
        
        ((TextView) findViewById(R.id.title_name)).setText(R.string.str_home_show);
        
        findViewById(R.id.btn_back).setOnClickListener(new FinishClickListener(this));
    }
    
    /**
     * true means a pull from the start and reloads page 1; false asks for the page after
     * currentPage.
     */
    void handleRefresh(boolean pullDown) {
        
        if (pullDown) {
            refreshList();
        }
        else {
            loadNextPage();
        }
    }
    
    private void refreshList() {
        
        if (listView != null) {
            
            // Scrolls to the top so the reloaded first page is seen from its start.
            listView.getRefreshableView().setSelection(0);
        }
        
        requestShows(1);
    }
    
    private void loadNextPage() {
        
        // For example, with currentPage 2 this requests page 3, and requestShows sets currentPage
        // to 3 before any answer arrives.
        requestShows(currentPage + 1);
    }
    
    final void updateAdapter() {
        
        if (adapter != null) {
            
            // The adapter needs res before rows are rebuilt, since getView reads it when binding
            // row 0.
            adapter.setRes(res);
            
            adapter.notifyDataSetChanged();
        }
    }
    
    private void requestShows(int page) {
        
        // Without a network the spinner is hidden and a toast shown, but the method still goes on
        // to build and send the request.
        if (!NetworkUtils.isNetworkConnected(this)) {
            
            loadingView.setVisibility(View.GONE);
            
            Toast.makeText(this, R.string.str_err_network, Toast.LENGTH_SHORT).show();
        }
        
        ShowListParam param = new ShowListParam(this);
        
        param.setUserid(UserConfig.getInstance().getUserId());
        
        // Recorded before sending, so loadNextPage counts from the page last requested.
        currentPage = page;
        
        // Later pages continue after the id of the last loaded show
        if ((page != 1) && !shows.isEmpty()) {
            
            ShowInfo lastShow = shows.get(shows.size() - 1);
            
            // Page 1 never sends preid, and a null last entry or an empty id also leaves it unset.
            if (lastShow != null) {
                
                String lastShowId = lastShow.getId();
                
                if ((lastShowId != null) && (lastShowId.length() > 0)) {
                    param.setPreid(lastShowId);
                }
            }
        }
        
        param.setPagesize(10);
        
        // Results come back through onRequestComplete on this activity.
        RPCClient.getInstance().getShowList(param, this);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}

    @Override
    public void onRequestComplete(int resCode, int type, int requestId, Object response) {
        
        // Only response types 209 and 307 are acted on; each is posted to the UI thread with
        // runOnUiThread, and every other type is dropped.
        switch (type) {
        
            case 209:
                
                runOnUiThread(new ShowListResponseRunnable(this, resCode, response));
                
                break;
                
            case 307:
                
                runOnUiThread(new ShowListRetryRunnable(this, resCode));
                
                break;
                
            default:                
                break;
        }
    }
    
    @Override
    public void showPreview(List<String> urls, int currentPos) {
        
        if (previewView != null) {
            
            previewView.setImages(urls, currentPos);
            previewView.setPreviewVisible(true);
        }
    }

    @Override
    public void onLikeClick(int position) {
        
        if (position < shows.size()) {
            
            ShowInfo showInfo = shows.get(position);
            
            String userId = UserConfig.getInstance().getUserId();
            
            ShowDoLikeParam param = new ShowDoLikeParam(this);
            
            param.setUserid(userId);
            param.setShowid(showInfo.getId());
            // Toggles the like: a show with liked 0 sends flag 1, any other liked value sends flag
            // 0; the local ShowInfo is not changed here.
            param.setFlag(showInfo.getLiked() == 0 ? 1 : 0);
            
            // The like response also comes back to onRequestComplete.
            RPCClient.getInstance().showDoLike(param, this);
            
            MobclickAgent.onEvent(this, "showlist_like");
            
            TrackUtils.logEvent(this, "showlist_like", userId, showInfo.getId(), null, null, null);
        }
    }

    @Override
    public void onServiceClick(int position) {
        
        if (position < shows.size()) {
            
            ShowInfo showInfo = shows.get(position);
            
            MobclickAgent.onEvent(this, "showlist_service");
            
            TrackUtils.logEvent(this, "showlist_service", UserConfig.getInstance().getUserId(), showInfo.getId(), null, null, null);
            
            Intent intent = new Intent(this, ServiceDetailActivity.class);
            // The goods URL travels under the extra_is_first_login key, as the URLs for the web
            // screens below do.
            intent.putExtra("extra_is_first_login", showInfo.getGoodsurl());
            intent.putExtra("extra_need_post", false);
            intent.putExtra("extra_is_show_tool_bar_in_detail", true);
            intent.putExtra("extra_service_id", showInfo.getGoodsid());
            startActivityForResult(intent, RequestCode.REQUEST_SERVICE_DETAIL);
        }
    }

    @Override
    public void onAdvisorClick(int position) {
        
        if (position < shows.size()) {
            
            ShowInfo showInfo = shows.get(position);
            
            Intent intent = new Intent(this, AdvisorDetailActivity.class);
            intent.putExtra("extra_advisor_id", showInfo.getDesignerid());
            startActivityForResult(intent, 109);
        }
    }

    @Override
    public void onShareClick(int position) {
        
        // Binds the show at this position, with a second argument of 0, before showing the share
        // panel.
        shareView.bindShowInfo(shows.get(position), 0);
        shareView.show();
    }

    @Override
    public void onDetailClick(int position) {
        
        if (position < shows.size()) {
            
            ShowInfo showInfo = shows.get(position);
            
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("extra_is_first_login", showInfo.getBuildurl());
            intent.putExtra("extra_title", getString(R.string.str_show_detail_title));
            intent.putExtra("extra_need_post", false);
            intent.putExtra("extra_is_show_tool_bar_in_detail", false);
            startActivity(intent);
            
            TrackUtils.logEvent(this, "showlist_details", UserConfig.getInstance().getUserId(), showInfo.getId(), null, null, null);
        }
    }

    @Override
    public void onApplyClick() {
        
        // Needs a loaded response, since the entry URL and title come from res.
        if (res != null) {
            MobclickAgent.onEvent(this, "showlist_apply");
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("extra_is_first_login", res.getEnterurl());
            intent.putExtra("extra_title", res.getEntertitle());
            intent.putExtra("extra_need_post", false);
            intent.putExtra("extra_is_show_tool_bar_in_detail", false);
            startActivityForResult(intent, 114);
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result, whatever its request code, is also handed to the share view.
        shareView.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        
        super.onNewIntent(intent);
        // Intents delivered to this running activity are passed to the share view's Weibo
        // handling.
        shareView.handleWeiboIntent(intent);
    }
}
