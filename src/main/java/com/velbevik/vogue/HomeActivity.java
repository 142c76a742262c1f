/*
 * Runs the app's home screen: it builds the title bar, a slide-out side menu and the scrolling
 * content sections, then asks the server for home content, unread-message flags and a device-token
 * update through RPCClient, with this activity as the listener. Server results reach
 * onRequestComplete and are handed to updater objects posted to the UI thread. The recommend, hot
 * and show sections are rendered from the recommendList, hotList and showList fields. The unread
 * dots are driven by shared flags in the Config singleton, and login state is read from
 * UserConfig. The userId cached by loadHomeContent is reused by the message-flag and remind-toggle
 * requests, so loadHomeContent has to run first.
 */
package com.velbevik.vogue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevik.vogue.account.AccountActivity;
import com.velbevik.vogue.account.ImageFileActivity;
import com.velbevik.vogue.cache.ImageInfo;
import com.velbevik.vogue.cache.RemoteImageCache;
import com.velbevik.vogue.chats.ChatActivity;
import com.velbevik.vogue.chats.ChatListActivity;
import com.velbevik.vogue.coupons.CouponListActivity;
import com.velbevik.vogue.data.EditUserInfo;
import com.velbevik.vogue.data.EditUserParam;
import com.velbevik.vogue.data.HomeContentInfo;
import com.velbevik.vogue.data.HomeContentParam;
import com.velbevik.vogue.data.MessageRemindParam;
import com.velbevik.vogue.data.ServiceInfo;
import com.velbevik.vogue.data.ShowDoLikeParam;
import com.velbevik.vogue.data.ShowInfo;
import com.velbevik.vogue.data.SimpleUserInfo;
import com.velbevik.vogue.data.UpdateDeviceTokenParam;
import com.velbevik.vogue.data.UserInfo;
import com.velbevik.vogue.orders.OrderListActivity;
import com.velbevik.vogue.pulltorefresh.PullToRefreshScrollView;
import com.velbevik.vogue.server.RPCClient;
import com.velbevik.vogue.server.RequestCode;
import com.velbevik.vogue.services.ServiceDetailActivity;
import com.velbevik.vogue.services.ServiceListActivity;
import com.velbevik.vogue.show.ShowListActivity;
import com.velbevik.vogue.utils.MD5Utils;
import com.velbevik.vogue.utils.NetworkUtils;
import com.velbevik.vogue.utils.SchemeUtils;
import com.velbevik.vogue.utils.TrackUtils;
import com.velbevik.vogue.widgets.BarAnimation;
import com.velbevik.vogue.widgets.CircleImageView;
import com.velbevik.vogue.widgets.ShareView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements RPCClient.OnRequestListener {
        
    private final static int REQUEST_CODE_UNUSED = 1;
    private final static int ONE_MINUTE_MS = 60 * 1000;
    /**
     * Upper bound for the like count shown by setLikeCount; larger counts are shown as this number
     * followed by a plus sign.
     */
    public static final int MAX_BADGE_COUNT = 999;

    private TextView loginText;

    private View hotBottom;

    /** 按返回键的间隔时间(ms) */
    private long backPressIntervalMs = 2000;
    /** 上次按返会的时间 */
    private long lastBackPressTime = 0;
    
    private ImageView newMessageIcon;
    /**阴影部分  */
    private View shadowView;
    /** 滑动菜单 */
    private RelativeLayout slideMenu;
    
    private UserInfo userInfo;
    /** 菜单动画 */
    private BarAnimation barAnimation = null;
    
    //滑动view
    private ImageView couponNewIcon;
    private ImageView serviceNewIcon;
    private ImageView advisorNewIcon;
    private CircleImageView userIcon;
    ShareView shareView;
    TextView remindSettingText;
    private RemoteImageCache imageCache;
    private LayoutInflater inflater;
    //推荐
    private LinearLayout recommendLayout;
    private View recommendBottom;
    //热门
    private LinearLayout hotLayout;
    private LinearLayout showLayout;
    //咨询
    private LinearLayout consultLayout;
    //下拉刷新组件
    PullToRefreshScrollView refreshScrollView;
    /**
     * Snapshot of UserConfig login state, written only by refreshUserState; openConsult reads
     * UserConfig directly instead of this field.
     */
    boolean loggedIn = false;
    /**
     * Cached by loadHomeContent and then read by getNewMessageFlag and closeNewMessageRemind; it
     * stays null until a load runs while the network is connected.
     */
    private String userId;
    //推荐list
    List<ServiceInfo> recommendList = new ArrayList<ServiceInfo>();
    /**
     * Only the first entry is rendered, by refreshShowSection.
     */
    List<ShowInfo> showList = new ArrayList<ShowInfo>();
    //热门list
    List<ServiceInfo> hotList = new ArrayList<ServiceInfo>();
    /**
     * 消息推送
     */
    PushAgent pushAgent;
    
    Handler handler = new HomeHandler(this);

    /**
     * Remind setting read by closeNewMessageRemind: 0 sends "1" and 1 sends "0", so each call
     * requests the opposite state.
     */
    int remindState;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        
        /* 初始化图片缓存 */
        imageCache = new RemoteImageCache(this, 5,
        Common.SERVER_DIR, 10);
        inflater = LayoutInflater.from(this);
        // Views must be bound before loadHomeContent: when offline it calls
        // refreshScrollView.onRefreshComplete, which would fail on a null field.
        initViews();
        loadHomeContent();
        // Runs after loadHomeContent because it reads the userId cached there; with no network
        // that load returns early, userId stays null and no message request is sent.
        getNewMessageFlag();
        initPush();
        /**自动更新检查*/
        checkUpdate();
        uploadDeviceToken();
        /** 查看是否有推送 */
        if (getIntent() != null) {
            if (getIntent().getBooleanExtra("extra_has_push", false)) {
                handlePushIntent();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        /* 设置优惠券当前状态 */
        refreshCouponNew();
        /* 设置服务消息状态 */
        refreshServiceNew();
        /* 设置消息中心 */
        refreshNewMessageDot();
        /* 设置顾问是否有新消息 */
        refreshAdvisorNew();
    }

    @Override
    public void onPause() {
        // Closes an open menu without animation, so the screen comes back with the menu hidden.
        if (barAnimation.isShowing()) {
            setMenuVisible(false, false);
        }
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // Leaving Home leaves the app: the track events short of a batch go out now.
        TrackUtils.flushLogs(this);
        super.onDestroy();
    }

    /*
     * 检查双击退出
     */
    @Override
    public void onBackPressed() {
        /*
         * 若侧菜单没有处于隐藏状态则隐藏菜单
         */
        if (barAnimation.isShowing()) {
            setMenuVisible(false, true);
        } else {

            // Example: with lastBackPressTime 0, a press at 10000 ms gives a gap of 10000, which
            // is at least 2000, so the toast shows and 10000 is stored. A press at 11500 ms gives
            // 1500, under the interval, so super.onBackPressed closes the screen. A third press
            // after a longer pause shows the toast again.
            long currentTime = System.currentTimeMillis();
            /* 两次操作的时间差大于间隔时间，弹出退出应用提示 */
            if (currentTime - lastBackPressTime >= backPressIntervalMs) {
                Toast.makeText(this, R.string.str_exit_app_confirm,
                        Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentTime;

            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from login, the account screen (105) or a service detail can change who is
        // signed in, so the user snapshot, home content, message flags and avatar are all
        // reloaded.
        switch (requestCode) {
        case RequestCode.REQUEST_LOGIN:
        case 105:
        case RequestCode.REQUEST_SERVICE_DETAIL:
            refreshUserState();
            loadHomeContent();
            getNewMessageFlag();
            updateUserInfoView();
            break;
        }
        
        /* 跳转到订单列表界面 */
        if (resultCode == 514) {
            data.setClass(this, OrderListActivity.class);
            startActivityForResult(data, 117);
        }else if(resultCode == 515){
            MobclickAgent.onEvent(this, "overall_settings");
            setMenuVisible(true, true);
        }        
        
        // The share view gets every result, whatever the request or result code, after the
        // branches above have run.
        shareView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shareView.handleWeiboIntent(intent);
        // setIntent must come before handlePushIntent, because handlePushIntent reads getIntent()
        // and would otherwise see the intent that first launched the screen.
        setIntent(intent);
        handlePushIntent();
    }

    private void handlePushIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing type reads as 0, which matches no case. Type 2 is accepted but does
            // nothing. Only type 6 acts, passing param, which may be null, to
            // SchemeUtils.handleScheme.
            int type = intent.getIntExtra("type", 0);
            String param = intent.getStringExtra("param");

            switch (type) {
            case 2:
                break;
            case 6:
                SchemeUtils.handleScheme(this, param, 1);

                break;
            }
        }
    }
    
    private void uploadDeviceToken() {
        // The token is sent only when a connection exists; this method makes no retry when it is
        // skipped.
        if (NetworkUtils.isNetworkConnected(this)) {
            UpdateDeviceTokenParam rpcParam = new UpdateDeviceTokenParam(this);
            RPCClient.getInstance().updateDeviceToken(rpcParam, this);
        }
    }

    private void initPush() {
        pushAgent = PushAgent.getInstance(this);
        // The callback gets this activity, so push registration results are handled with access to
        // the home screen.
        pushAgent.enable(new HomePushRegisterCallback(this));
    }
    
     /**
      * Each call starts a new plain thread that runs a HomeAliasRegisterTask created for this
      * activity; nothing here keeps or joins the thread.
      */
     final void startBackgroundTask() {
        Thread alias_task = new Thread(new HomeAliasRegisterTask(this));
        alias_task.start();
    }

    /**
     * 更新当前用户状态
     * */
    private void refreshUserState() {
        // Both values are read together, so updateUserInfoView sees a consistent pair; when
        // loggedIn is true it expects userInfo to be non-null.
        loggedIn = UserConfig.getInstance().isLoggedIn();
        userInfo = UserConfig.getInstance().getUserInfo();
    }

    private void initViews() {
        // The slide menu is set up first because it binds loginText and userIcon, which
        // updateUserInfoView needs at the end of this method.
        initSlideMenu();
        
        initTitleBar();
        
        advisorNewIcon = (ImageView) findViewById(R.id.advisor_new);
        shareView = (ShareView) findViewById(R.id.share_view);
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scroll_view);
        refreshScrollView.setOnRefreshListener(new HomeRefreshListener(this));
        // Must run before updateUserInfoView, which branches on loggedIn and reads userInfo.
        refreshUserState();
        
        initConsultLayout();
        
        TextView salonView = (TextView) findViewById(R.id.salon);
        TextView modelView = (TextView) findViewById(R.id.model);
        TextView orderView = (TextView) findViewById(R.id.order);
        modelView.setOnClickListener(new HomeServiceClickListener(this));
        salonView.setOnClickListener(new HomeSalonClickListener(this));
        orderView.setOnClickListener(new HomeOrderClickListener(this));
        
        recommendLayout = (LinearLayout) findViewById(R.id.recommend_layout);
        recommendBottom = findViewById(R.id.recommend_bottom);
        showLayout = (LinearLayout) findViewById(R.id.show_layout);
        hotLayout = (LinearLayout) findViewById(R.id.hot_layout);
        hotBottom = findViewById(R.id.hot_bottom);
        updateUserInfoView();
    }
    private void initTitleBar() {
        ImageView go_back = (ImageView) findViewById(R.id.btn_back);

        TextView title = (TextView) findViewById(R.id.title_name);

        LinearLayout function = (LinearLayout) findViewById(R.id.function);
        ImageView locationImage = (ImageView) findViewById(R.id.function_image);
        TextView locationText = (TextView) findViewById(R.id.function_text);
        newMessageIcon = (ImageView) findViewById(R.id.new_message);
        // The back button slot is reused: it shows the settings image and gets its own click
        // listener below.
        go_back.setImageResource(R.drawable.button_setting);
        title.setText(R.string.str_app_name);
        locationImage.setImageResource(R.drawable.icon_local);
        locationText.setText(R.string.str_hangzhou);
        locationText.setVisibility(View.VISIBLE);
        
        go_back.setOnClickListener(new HomeSettingsClickListener(this));
        function.setOnClickListener(new HomeHzOnlyClickListener(this));
    }
    private void initConsultLayout() {
        consultLayout = (LinearLayout) findViewById(R.id.consult_layout);
        consultLayout.setOnClickListener(new HomeAskClickListener(this));
    }
    private void initSlideMenu() {
        shadowView = findViewById(R.id.shadow);   
        
        slideMenu = (RelativeLayout) findViewById(R.id.slide_menu);
        userIcon = (CircleImageView) slideMenu.findViewById(R.id.iv_user_icon);
        loginText= (TextView) slideMenu.findViewById(R.id.tv_menu_login);
 
        // The menu animation wraps slideMenu; every open and close goes through setMenuVisible.
        barAnimation = new BarAnimation(slideMenu, 2, false);
        
        RelativeLayout imageFileMenu = (RelativeLayout) slideMenu
                .findViewById(R.id.image_file);
        RelativeLayout couponMenu = (RelativeLayout) slideMenu
                .findViewById(R.id.coupon);
        RelativeLayout pdMenu = (RelativeLayout) slideMenu
                .findViewById(R.id.use_info);
        RelativeLayout serviceMenu = (RelativeLayout) slideMenu
                .findViewById(R.id.service);
        RelativeLayout recommendMenu = (RelativeLayout) slideMenu
                .findViewById(R.id.recommend);
        RelativeLayout updateMenu = (RelativeLayout) slideMenu
                .findViewById(R.id.ver_update);
        RelativeLayout aboutMenu = (RelativeLayout) slideMenu
                .findViewById(R.id.about_us);
        RelativeLayout remindSettingView = (RelativeLayout) slideMenu
                .findViewById(R.id.remind_setting);
        remindSettingText = (TextView) slideMenu.findViewById(R.id.tv_remind_setting);
        couponNewIcon = (ImageView) slideMenu.findViewById(R.id.coupon_new);
        serviceNewIcon = (ImageView)slideMenu.findViewById(R.id.service_new);
        
        imageFileMenu.setOnClickListener(new HomeAdvisorClickListener(this));
        couponMenu.setOnClickListener(new HomeCouponClickListener(this));
        pdMenu.setOnClickListener(new HomePdClickListener(this));
        serviceMenu.setOnClickListener(new HomeActionClickListener(this));
        recommendMenu.setOnClickListener(new HomeNoopClickListener(this));
        updateMenu.setOnClickListener(new HomeRefreshClickListener(this));
        aboutMenu.setOnClickListener(new HomeAboutClickListener(this));
        remindSettingView.setOnClickListener(new HomeDetailClickListener(this));
        // The shadow view covers the content while the menu is open and gets its own click
        // listener.
        shadowView.setOnClickListener(new HomeReloadClickListener(this));
    }
    
    /**
     * 更新头像
     * 
     */
    private void updateUserInfoView() {
        // When logged in, an empty icon URL makes loadImage return without drawing, so the avatar
        // keeps whatever image it had before.
        if (loggedIn) {
            loginText.setText(userInfo.getNickname());
            loadImage(userIcon, userInfo.getIcon());
        } else {
            userIcon.setImageResource(R.drawable.default_user);
            loginText.setText(R.string.str_please_login);
        }
    }
    
    public void setMenuVisible(boolean visible, boolean animation) {
        // The null check allows calls before initSlideMenu has run. The shadow and the menu always
        // change visibility together, and the animation flag decides whether the change is
        // animated.
        if (barAnimation != null && shadowView != null) {
            if (visible) {
                shadowView.setVisibility(View.VISIBLE);
                barAnimation.show(animation);
            } else {
                shadowView.setVisibility(View.GONE);
                barAnimation.hide(animation);
            }
        }

    }

    /**
     * 更新小绿点状态 get data from http reuqest;
     * */
    void applyHomeContent(HomeContentInfo homeContent) {
        
        // The server can only raise these flags here. A 0 leaves a flag that is already true
        // unchanged; flags are cleared by opening the matching screen or by the logged-out branch
        // below.
        if (homeContent.getNewmessages_cs() == 1) {
            // has new service message
            Config.getInstance().setIsNewServiceMessage(true);
        }
        
        if (homeContent.getNewmessages() == 1) {
            // advisor has new message
            Config.getInstance().setIsNewAdvisorMessage(true);
        }
        String newCouponId = homeContent.getNewcoupon();
        // A coupon id that differs from the stored one is stored and marks a new coupon. Example:
        // stored "c1" and server "c2" set the flag and store "c2"; a later load that also returns
        // "c2" changes nothing. A null id leaves both values as they are.
        if (newCouponId != null && !newCouponId.equals(Config.getInstance().getLastCouponId())) {
            Config.getInstance().setLastCouponId(newCouponId);
            Config.getInstance().setIsNewCoupon(true);
        }
        
        
        
        // The logged-out branch clears all three flags after the checks above, but the coupon id
        // stored above is kept, so the same id will not mark a new coupon after login.
        if (!loggedIn) {
            // not logged in. no need to show new message hint
            Config.getInstance().setIsNewServiceMessage(false);
            Config.getInstance().setIsNewAdvisorMessage(false);
            Config.getInstance().setIsNewCoupon(false);
        }
        /* 设置优惠券当前状态 */
        refreshCouponNew();
        /* 设置服务消息 */
        refreshServiceNew();
        /* 设置消息中心 */
        refreshNewMessageDot();
        /* 设置顾问消息 */
        refreshAdvisorNew(); 
    }
    
   
    
    /**
     * 显示优惠券最新状态 drawable gone/visiable
     */
    private void refreshCouponNew() {
        if (Config.getInstance().getIsNewCoupon()) {
            couponNewIcon.setVisibility(View.VISIBLE);
        } else {
            couponNewIcon.setVisibility(View.GONE);
        }
    }
    /**
     * 显示服务消息 小捂点状态
     */
    private void refreshServiceNew() {
    	if (Config.getInstance().getIsNewServiceMessage()) {
            serviceNewIcon.setVisibility(View.VISIBLE);
        } else {
            serviceNewIcon.setVisibility(View.GONE);
        }
    }
    /**
     * 显示消息的最新状态图标
     */
    private void refreshNewMessageDot() {  
        // The title bar dot is the OR of the three flags, so it hides only when coupon, service
        // and advisor messages are all read.
        if (Config.getInstance().getIsNewCoupon() ||
        		Config.getInstance().getIsNewServiceMessage() ||
                Config.getInstance().getIsNewAdvisorMessage()) {
            newMessageIcon.setVisibility(View.VISIBLE);
        } else {
            newMessageIcon.setVisibility(View.GONE);
        }
    }
    
    /**
     * 显示顾问消息 小捂点状态
     */
    private void refreshAdvisorNew() {
        if (Config.getInstance().getIsNewAdvisorMessage()) {
            advisorNewIcon.setVisibility(View.VISIBLE);
        } else {
            advisorNewIcon.setVisibility(View.GONE);
        }
    }
    /**
     *  服务跳转（public）
     */
     final void openConsult() {
         // Login is re-read from UserConfig instead of the cached field, so a login finished
         // elsewhere takes effect without a refresh.
         boolean loggedIn = UserConfig.getInstance().isLoggedIn();
         if (loggedIn) {
             /*
              * 设置没有未读消息
              */
             MobclickAgent.onEvent(HomeActivity.this, "settings_cs");
             // The service flag is cleared before the chat opens; onResume then hides the service
             // dot and, if no other flag is set, the title bar dot.
             Config.getInstance().setIsNewServiceMessage(false);
             /* 启动聊天界面 */
             Intent intent = new Intent(this, ChatActivity.class);
             startActivityForResult(intent, 120);
         } else {
             /*
              * 启动登陆界面
              */
             openLogin();
         }
     }
    /**
     * 启动聊天列表界面（public）
     */
     final void openChatList() {
            Intent intent = new Intent(this, ChatListActivity.class);
            startActivityForResult(intent,
                    116);
    }
     /**
      * Uses RequestCode.REQUEST_LOGIN, so onActivityResult reloads user state and content when
      * login returns.
      */
     final void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, RequestCode.REQUEST_LOGIN);
    }
     final void openAccount() {
        Intent intent = new Intent(this, AccountActivity.class);
        intent.putExtra("extra_is_first_login", false);
        // Request code 105 is one of the codes onActivityResult treats like a login return, so
        // account changes reload the home screen.
        startActivityForResult(intent, 105);
    }
     final void openOrderList() {
        Intent intent = new Intent(this, OrderListActivity.class);
        startActivityForResult(intent,
                117);
    }
     final void openImageFile(){
     	 Intent intent = new Intent(this, ImageFileActivity.class);
          startActivityForResult(intent, 121);
     }
     final void openCoupons() {
        Intent intent = new Intent(this, CouponListActivity.class);
        startActivityForResult(intent, 118);
    }
     void openServiceList(String serviceCategory) {
        Intent intent = new Intent(this, ServiceListActivity.class);
        intent.putExtra("extra_service_category",
                serviceCategory);
        startActivityForResult(intent,
                101);
    }
     void openServiceDetail(String serviceId, String actionUrl) {
        Intent intent = new Intent(this, ServiceDetailActivity.class);
        // The actionUrl is stored under the extra_is_first_login key, the same key
        // openServiceInfoDetail uses for the service URL.
        intent.putExtra("extra_is_first_login", actionUrl);
        intent.putExtra("extra_need_post", false);
        intent.putExtra("extra_is_show_tool_bar_in_detail", true);
        intent.putExtra("extra_service_id", serviceId);
        startActivityForResult(intent, RequestCode.REQUEST_SERVICE_DETAIL);
    }
     void openServiceInfoDetail(ServiceInfo service) {
        boolean is_show_tool_bar = false;
        // The tool bar is shown for every service type except 1.
        if (service.getType() != 1) {
            is_show_tool_bar = true;
        }

        Intent intent = new Intent(this, ServiceDetailActivity.class);
        intent.putExtra("extra_is_first_login", service.getUrl());
        intent.putExtra("extra_title",
                getString(R.string.str_service_detail));
        intent.putExtra("extra_need_post", false);
        intent.putExtra("extra_is_show_tool_bar_in_detail",
                is_show_tool_bar);
        intent.putExtra("extra_service_id", service.getGoodsid());
        intent.putExtra("extra_service_title", service.getTitle());
        intent.putExtra("extra_service_thumb_url", service.getThumburl());
        intent.putExtra("extra_service_price", service.getRealprice());
        startActivityForResult(intent, RequestCode.REQUEST_SERVICE_DETAIL);
    }
    /**
     *  启动晒图的界面
     */
     final void openShowList() {
         	MobclickAgent.onEvent(this, "overall_show_more");
            Intent intent = new Intent(this, ShowListActivity.class);
            startActivityForResult(intent,
                    115);
    }
    /**
     * 批量加载图片
     * */
    private void loadImage(ImageView imageView, String imageUrl) {
        if (imageUrl == null || imageUrl.length() == 0 || imageView == null
                || imageCache == null) {
            return;
        }

        // The cache key is the MD5 of the URL bytes in the platform default charset, so the same
        // URL always maps to the same cached entry. Empty or null input, or an empty digest, ends
        // the call without touching the view.
        String id = MD5Utils.getMd5(imageUrl.getBytes());
        if (id == null || id.length() == 0) {
            return;
        }
        ImageInfo info = new ImageInfo();
        info.setId(id);
        info.setImageUrl(imageUrl);
        info.setFormat(Bitmap.CompressFormat.JPEG);
        info.setQuality(100);
        info.setSample(false);
        info.setListener(new HomeImageLoadListener(this, imageView));

        // A bitmap already in the cache is set right away. When the cache returns null the view is
        // left as it is here, and only the listener created above with the target view is given to
        // the cache.
        Bitmap data = imageCache.getBitmap(info);
        if (data != null) {
            imageView.setImageBitmap(data);
        }
    }
    /**
     * refresh 推荐栏目
     */
    final void refreshRecommendList() {

        // An empty or null list hides the section and its bottom divider, so no empty header is
        // left on screen.
        if (recommendList == null || recommendList.isEmpty()) {
            recommendLayout.setVisibility(View.GONE);
            recommendBottom.setVisibility(View.GONE);
            return;
        }
        recommendLayout.setVisibility(View.VISIBLE);
        recommendBottom.setVisibility(View.VISIBLE);
        // Child 0 is kept and every later child is removed before the items are added again, so
        // repeated refreshes do not pile up duplicates. Example: 4 children means 3 views removed
        // starting at index 1.
        recommendLayout.removeViews(1,recommendLayout.getChildCount() - 1);
        for (int i = 0; i < recommendList.size(); i ++) {
            RelativeLayout item = createServiceItemView(recommendList.get(i));
            if(item != null){
                recommendLayout.addView(item);
            }
        }
    }
    
    /**
     * 更新首页晒图 
     */
    final void refreshShowSection() {
        if (showList == null || showList.isEmpty()) {
            showLayout.setVisibility(View.GONE);
            return;
        }
        showLayout.setVisibility(View.VISIBLE);
        // Only the first show is displayed; the click listeners are rebound on each refresh.
        ShowInfo info = showList.get(0);
        showLayout.setOnClickListener(new HomeSidebarClickListener(this));
        LinearLayout showItemView = (LinearLayout) findViewById(R.id.show_item);
        showItemView.setOnClickListener(new HomeTabClickListener(this));
        LinearLayout showGalleryView = (LinearLayout) showItemView.findViewById(R.id.show_gallery);
        showGalleryView.setOnClickListener(new HomeBannerClickListener(this));
        RelativeLayout firstPic = (RelativeLayout) showItemView.findViewById(R.id.first_pic);
        RelativeLayout secondPic = (RelativeLayout) showItemView.findViewById(R.id.second_pic);
        RelativeLayout thirdPic = (RelativeLayout) showItemView.findViewById(R.id.third_pic);
        RelativeLayout fouthPic = (RelativeLayout) showItemView.findViewById(R.id.fouth_pic);
        TextView showTitle = (TextView) showItemView.findViewById(R.id.show_title);
        ImageView showLikeIcon = (ImageView) showItemView.findViewById(R.id.icon_like);
        TextView showLikeText = (TextView) showItemView.findViewById(R.id.text_like);
        boolean isLiked = false;
        if (info.getLiked() == 1) {
            isLiked = true;
            showLikeIcon.setImageResource(R.drawable.icon_like_push);
        } else {
            showLikeIcon.setImageResource(R.drawable.icon_like_normal);
        }
        setLikeCount(isLiked, info.getLikes(), showLikeText);
        CircleImageView showUserIcon = (CircleImageView) showItemView.findViewById(R.id.show_user_icon);
        TextView showUserName = (TextView) showItemView.findViewById(R.id.show_name);
        TextView showDetail = (TextView) showItemView.findViewById(R.id.service_description);
        List <String> afterList = null;
        if (info.getBefore() != null && info.getBefore().length() != 0) {
            firstPic.setVisibility(View.VISIBLE);
            ImageView before_img = (ImageView) firstPic.findViewById(R.id.img);
            loadImage(before_img, info.getBefore());
        } else {
            firstPic.setVisibility(View.GONE);
        }

        // Up to three after images fill slots two to four, and entries past the third are not
        // shown. Example: two after URLs make the second and third slots visible and hide the
        // fourth. A null list leaves all three slots as they were.
        afterList = info.getAfter();
        if (afterList != null) {
            RelativeLayout pic = null;
            ImageView after_img = null;
            for (int i = 0; i < 3; i++) {
                if (i == 0) {
                    pic = secondPic;
                    after_img = (ImageView) secondPic.findViewById(R.id.img);
                } else if (i == 1) {
                    pic = thirdPic;
                    after_img = (ImageView) thirdPic.findViewById(R.id.img);
                } else if (i == 2) {
                    pic = fouthPic;
                    after_img = (ImageView) fouthPic.findViewById(R.id.img);
                }
                if (i >= afterList.size()) {
                    pic.setVisibility(View.GONE);
                    after_img.setVisibility(View.GONE);
                } else {
                    pic.setVisibility(View.VISIBLE);
                    after_img.setVisibility(View.VISIBLE);
                    String after_url = afterList.get(i);
                    loadImage(after_img, after_url);
                }
            }
        }
        SimpleUserInfo userInfo = info.getUser();
        // A null user leaves the icon and name from the previous refresh; an empty icon or
        // nickname falls back to the default icon or clears the text.
        if (userInfo != null) {
            if (userInfo.getIcon() != null && userInfo.getIcon().length() != 0) {
                loadImage(showUserIcon, userInfo.getIcon());
            } else {
                showUserIcon.setImageResource(R.drawable.default_user_icon);
            }
            if (userInfo.getNickname() != null && userInfo.getNickname().length() != 0) {
                showUserName.setText(userInfo.getNickname());
            } else {
                showUserName.setText(null);
            }
        }

        if (info.getComments() != null && info.getComments().length() != 0) {
            showDetail.setText(info.getComments());
        } else {
            showDetail.setText(null);
        }
        if (info.getTitle() != null && info.getTitle().length() != 0) {
            showTitle.setText(info.getTitle());
        } else {
            showTitle.setText(null);
        }
        //添加赞的事件处理
        RelativeLayout servicePrice = (RelativeLayout) showItemView.findViewById(R.id.show_like_layout);
        RelativeLayout shareInfo = (RelativeLayout) showItemView.findViewById(R.id.show_share_layout);
        // The like listener gets the icon and text views, so a like can be redrawn in place
        // through setLikeCount.
        servicePrice.setOnClickListener(new HomeShowLikeClickListener(this,info,showLikeIcon,showLikeText));

        shareInfo.setOnClickListener(new HomeShowShareClickListener(this,info));
        showTitle.setOnClickListener(new HomeShowServiceClickListener(this,info));
    }
    
    /**
     * 设置赞数
     */
    void setLikeCount(boolean isLiked, int likes, TextView tv) {
        if (tv != null) {
            // Example: 42 shows "42", 1200 shows "999+", and 0 or a negative count shows the like
            // label string. Only a positive count in the liked state gets the opaque pink colour;
            // every other case is dark gray.
            if (likes > 0) {
                String like_str = likes + "";
                if(likes > MAX_BADGE_COUNT) {
                    like_str = MAX_BADGE_COUNT + "+";
                }
                tv.setText(like_str);
                if (isLiked) {
                    tv.setTextColor(0xFFEE0066);
                } else {
                    tv.setTextColor(Color.DKGRAY);
                }
            } else {
                String str = getString(R.string.str_like);
                tv.setText(str);
                tv.setTextColor(Color.DKGRAY);
            }
        }
    }
    
    /**
     * 执行赞的操作
     */
    void doLikeShow(ShowInfo showInfo) {
        // The user id is read fresh from UserConfig rather than from the cached userId field.
        String userId = UserConfig.getInstance().getUserId();
        ShowDoLikeParam rpcParam = new ShowDoLikeParam(this);
        rpcParam.setUserid(userId);
        rpcParam.setShowid(showInfo.getId());
        // The flag is the opposite of the current state: an unliked show (0) sends 1 to like it,
        // and any other value sends 0 to unlike it.
        rpcParam.setFlag(showInfo.getLiked() == 0 ? 1
                : 0);
        RPCClient.getInstance().showDoLike(rpcParam, this);
    }
    
    /**
     * 更新做热门界面
     */
    final void refreshHotList() {
        // Same pattern as refreshRecommendList: an empty list hides the section and divider, and
        // otherwise the items after the header child are rebuilt.
        if (hotList == null || hotList.isEmpty()) {
            hotLayout.setVisibility(View.GONE);
            hotBottom.setVisibility(View.GONE);
            return;
        }
        hotLayout.setVisibility(View.VISIBLE);
        hotBottom.setVisibility(View.VISIBLE);
        hotLayout.removeViews(1, hotLayout.getChildCount() - 1);
        for (int i = 0; i < hotList.size(); i++) {
            RelativeLayout item = createServiceItemView(hotList.get(i));
            if (item != null) {
                hotLayout.addView(item);
            }
        }
    }
    /**
     * 将service的item转换成layout
     */
    
    private RelativeLayout createServiceItemView(ServiceInfo info) {
        // A null service yields null, which both list refresh methods skip.
        if (info == null) {
            return null;
        }
        // The item is inflated with a null parent, so the layout_ attributes on the item's root
        // are not applied when it is added.
        RelativeLayout  convertView = (RelativeLayout) inflater.inflate(R.layout.home_recommend_item, null);
        ImageView img = null;
        TextView title = null;
        LinearLayout tag = null;
        TextView tagFirst = null;
        TextView tagSecond = null;
        TextView tagThird = null;
        RelativeLayout oriPriceLayout = null;
        TextView oriPrice = null;
        RelativeLayout salePriceLayout = null;
        TextView salePriceInteger = null;
        TextView salePriceDecimal = null;
        
        img = (ImageView) convertView.findViewById(R.id.item_img);
        title = (TextView) convertView.findViewById(R.id.item_titile);
        tag = (LinearLayout) convertView.findViewById(R.id.tag_layout);
        tagFirst = (TextView) convertView.findViewById(R.id.first_tag);
        tagSecond = (TextView) convertView.findViewById(R.id.second_tag);
        tagThird = (TextView) convertView.findViewById(R.id.third_tag);
        oriPriceLayout = (RelativeLayout) convertView
                .findViewById(R.id.ori_price_layout);
        oriPrice = (TextView) convertView.findViewById(R.id.ori_price);
        salePriceLayout = (RelativeLayout) convertView
                .findViewById(R.id.sale_price_layout);
        salePriceInteger = (TextView) convertView.findViewById(R.id.sale_price_integer);
        salePriceDecimal = (TextView) convertView.findViewById(R.id.sale_price_decimal);

        loadImage(img, info.getThumburl());

        String itemTitle = info.getTitle();
        if (itemTitle != null && itemTitle.length() != 0) {
            title.setText(itemTitle);
        }

        // The struck-through original price shows only when it is positive and differs from the
        // real price. Example: original 200 and real 150 shows the currency prefix plus 200 with a
        // strike line; original 0, or equal prices, hides it. The sale price layout is shown in
        // both cases.
        if (info.getOriginalprice() > 0
                && info.getOriginalprice() != info.getRealprice()) {
            oriPriceLayout.setVisibility(View.VISIBLE);
            salePriceLayout.setVisibility(View.VISIBLE);
            oriPrice.setText(getResources().getString(R.string.str_rmb_tab)
                    + info.getOriginalprice());
            oriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        } else {
            salePriceLayout.setVisibility(View.VISIBLE);
            oriPriceLayout.setVisibility(View.GONE);
        }
        // The price range text goes into the integer price view; when it is empty the view keeps
        // its layout text.
        if (info.getPricerange() != null && info.getPricerange().length() != 0) {
            salePriceInteger.setText(info.getPricerange());
        }

        List<String> tags = info.getTags();
        // Only the first three tags are placed, by index, and empty or null entries leave that
        // slot's layout text unchanged.
        if (tags != null && !tags.isEmpty()) {
            tag.setVisibility(View.VISIBLE);
            for (int i = 0; i < tags.size(); i++) {
                String tagStr = tags.get(i);
                if (tagStr != null && tagStr.length() != 0) {
                    if (i == 0) {
                        tagFirst.setText(tagStr);
                    } if (i == 1) {
                        tagSecond.setText(tagStr);
                    } if(i == 2) {
                        tagThird.setText(tagStr);
                    }
                }
            }
        } else {
            tag.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new HomeServiceDetailClickListener(this,info));
        return convertView;
    }
    
    /**
     * 获取首页内容
     * 
     */
    final void loadHomeContent() {
        // Offline, the pull-to-refresh indicator is stopped first so it does not keep spinning;
        // the method returns before userId is refreshed.
        if (!NetworkUtils.isNetworkConnected(this)) {
            refreshScrollView.onRefreshComplete();
            Toast.makeText(this,
            R.string.str_err_network, Toast.LENGTH_SHORT)
            .show();
            return;
        }
        userId = UserConfig.getInstance().getUserId();
        HomeContentParam rpcParam = new HomeContentParam(this);
        // A null user id sends the request without a user, which gives anonymous home content.
        if (userId != null) {
            rpcParam.setUserid(userId);
        }
        RPCClient.getInstance().getHomeContent(rpcParam, this);
    }
    /**
     * 获取首页的最新消息
     */
    private void getNewMessageFlag() {
    	// Uses the userId cached by the last loadHomeContent; null skips the request entirely.
    	if(userId  != null){
    		MessageRemindParam param = new MessageRemindParam(this);
            param.setUserid(userId);
            RPCClient.getInstance().getMessageRemind(param, this);
    	}
    }
    /**
     * umeng下载APK事件处理
     */
     final void bindDownloadListener() {
        // Registers on the static UmengUpdateAgent, so the listener is bound through this activity
        // and not through any single update call.
        UmengUpdateAgent
                .setDownloadListener(new HomeDownloadListener(this));
    }
     final void bindDialogListener() {
        UmengUpdateAgent
                .setDialogListener(new HomeDialogButtonListener(this));
    }
    /**
     * 本地更新检测
     */
    private void checkUpdate() {
        // The library's own popup is turned off and delta updates are disabled, so full packages
        // are used and the outcome is handled by the listener bound to this activity.
        UmengUpdateAgent.update(this);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setDeltaUpdate(false);
        UmengUpdateAgent
                .setUpdateListener(new HomeUpdateListener(this));
    }
     final void forceCheckUpdate() {
        // Same settings as checkUpdate, but it uses forceUpdate and a separate result listener, so
        // an explicit check can report its result differently from the automatic check at
        // start-up.
        UmengUpdateAgent.forceUpdate(this);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setDeltaUpdate(false);
        UmengUpdateAgent
                .setUpdateListener(new HomeUpdateResultListener(this));
    }
     
     /**忽略消息推送的开关*/
     final void closeNewMessageRemind() {
         EditUserParam param = new EditUserParam(this);
         param.setUserid(userId);
         List<EditUserInfo> info = new ArrayList<EditUserInfo>();
         EditUserInfo closeNewRemind = new EditUserInfo();
         closeNewRemind.setKey("closenewmsg");
         // Any remindState other than 0 or 1 leaves the value unset, and the entry is still sent
         // with only its key.
         if (remindState == 0) {
             closeNewRemind.setValue("1");  
         } else if (remindState == 1) {
             closeNewRemind.setValue("0");
         }
         info.add(closeNewRemind);
         param.setList(info);
         // Sends a single key/value edit for the cached userId; the reply arrives through
         // onRequestComplete.
         RPCClient.getInstance().editUser(param, this);
     }
     
    @Override
    public void onRequestComplete(int resCode, int type, int requestId,
            Object response) {
        // The updaters are posted with runOnUiThread, so they can touch views whichever thread
        // delivers the callback. Only types 102 (home content), 215 (message remind) and 300
        // (remind toggle) are handled. Results of other requests from this listener, such as like
        // and device token, are ignored here.
        switch (type) {
        case 102:
            runOnUiThread(new HomeContentUpdater(this, resCode, response));
            break; 
        case 215:
            runOnUiThread(new MessageRemindUpdater(this, resCode, response));
            break;
        case 300:
            runOnUiThread(new MessageRemindToggleTask(this, resCode, response));
            break;
        default:
            break;
        }
    }
}
