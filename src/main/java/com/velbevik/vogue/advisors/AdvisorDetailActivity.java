/*
 * Shows one advisor's page from the id and name in the launching intent. onCreate builds the title
 * bar and a pull-to-refresh list, adds the banner, icon and description header to it, and then
 * requests the advisor detail. A refresh reloads the detail, and a load-more asks for the next
 * page of comments, which is paged by a cursor. Every reply is wrapped in a task and posted to the
 * UI thread. One image cache object is shared by the banner, the comment adapter, the icon loader
 * and the full-screen preview.
 */
package com.velbevik.vogue.advisors;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevik.vogue.BaseActivity;
import com.velbevik.vogue.Common;
import com.velbevik.vogue.R;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.cache.ImageInfo;
import com.velbevik.vogue.cache.RemoteImageCache;
import com.velbevik.vogue.data.AdvisorCommentListParam;
import com.velbevik.vogue.data.AdvisorCompleteInfo;
import com.velbevik.vogue.data.AdvisorParam;
import com.velbevik.vogue.data.CommentInfo;
import com.velbevik.vogue.pulltorefresh.PullToRefreshListView;
import com.velbevik.vogue.server.RPCClient;
import com.velbevik.vogue.utils.MD5Utils;
import com.velbevik.vogue.utils.NetworkUtils;
import com.velbevik.vogue.widgets.BannerView;
import com.velbevik.vogue.widgets.CircleImageView;
import com.velbevik.vogue.widgets.ViewPagePreView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one advisor: a list header with banner, icon and description, then a score row and that
 * advisor's comments. Server replies arrive in onRequestComplete, type 212 for the advisor detail
 * and 213 for the comment list.
 */
public class AdvisorDetailActivity extends BaseActivity 
	implements AdvisorDetailAdapter.OnAdvisorDetailListener, 
				RPCClient.OnRequestListener{
	
	private AdvisorDetailAdapter adapter;
	private RemoteImageCache imageCache;
	private String advisorId;
	private LayoutInflater inflater;
	
	PullToRefreshListView listView;
	
	private RelativeLayout headerView;
	private BannerView bannerView;
	TextView descriptionView;
	View spaceView;
	ImageView moreView;
	private CircleImageView iconView;
	private String advisorName;
	private ViewPagePreView preView;
	boolean loadingMore = false;
	/**
	 * Last comment page number requested. loadComments sets it only when a request is actually
	 * sent, and loadNextPage asks for one past it.
	 */
	int page = 1;
	AdvisorCompleteInfo advisorInfo;
	/**
	 * The adapter reads this same list object, placing comment i at list position i + 1 after its
	 * score row.
	 */
	List<CommentInfo> comments = new ArrayList<CommentInfo>();
	/**
	 * A description laid out in more than this many lines counts as long in isLongText.
	 */
	public static final int MAX_LINES = 4;
	List<String> bannerUrls = new ArrayList<String>();
	
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.advisor_detail_activity);
        inflater = LayoutInflater.from(this);
        advisorId = getIntent().getStringExtra("extra_advisor_id");
        advisorName = getIntent().getStringExtra("extra_advisor_name");
        // Runs after both extras are read, because initTitleBar builds the title from advisorName.
        initViews();
        // In this class, comments are requested only through loadNextPage, so the first screen
        // starts with the detail alone.
        loadAdvisorDetail();
    }  
    
	@Override
	public void onResume() {
		super.onResume();
		// Pairs with onPause: the banner's thread is held with setThreadWait(true) while the
		// activity is not in front, and released here.
		if(bannerView != null){
			bannerView.setThreadWait(false);
		}
	}

	@Override
	public void onPause() {
		if(bannerView != null){
			bannerView.setThreadWait(true);
		}
		super.onPause();
	}   
    
	@Override
	public void onBackPressed() {
		// While the image preview is visible, back goes to toggleBottomBar and the activity stays
		// open.
		if(preView.isShown()){
			preView.toggleBottomBar();
		}else{
			super.onBackPressed();
		}
	}

	@Override
	public void onDestroy() {
		if(bannerView != null){
			bannerView.release();
		}
		super.onDestroy();
	}

	private void initViews(){
		initTitleBar();
		listView = (PullToRefreshListView)findViewById(R.id.list_view);
		listView.setOnRefreshListener(new AdvisorDetailRefreshListener(this));
		listView.setOnLastItemVisibleListener(new AdvisorDetailLastItemListener(this));
		
		// This cache object is also handed to the adapter and the preview below, and loadIcon uses
		// it for the advisor icon.
		imageCache = new RemoteImageCache(this, 5, Common.SERVER_DIR, 10);
		//顾问信息头部
		headerView = (RelativeLayout)inflater.inflate(R.layout.advisor_detail_head_view, null);
		bannerView = (BannerView) headerView.findViewById(R.id.banner_view);
		bannerView.setRemoteImageCache(imageCache);
		descriptionView = (TextView) headerView.findViewById(R.id.advisor_description);
		spaceView = headerView.findViewById(R.id.space);
		moreView = (ImageView) headerView.findViewById(R.id.more);
		iconView = (CircleImageView) headerView.findViewById(R.id.advisor_icon);
		
		// The header is added before setAdapter, an order that older ListView versions require for
		// header views.
		listView.getRefreshableView().addHeaderView(headerView);
		
		// The adapter gets the comments list itself and this activity as its picture-tap listener.
		adapter = new AdvisorDetailAdapter(this, comments);
		adapter.setRemoteImageCache(imageCache);
		adapter.setListener(this);
		listView.getRefreshableView().setAdapter(adapter);
		listView.getRefreshableView().setDivider(null);
		
		moreView.setOnClickListener(new AdvisorDetailExpandListener(this));
		preView = (ViewPagePreView) findViewById(R.id.pre_view);
		preView.setRemoteImageCache(imageCache);
	}
	
	private void initTitleBar(){
		RelativeLayout titleBar = (RelativeLayout)findViewById(R.id.title_bar);
		ImageView backButton = (ImageView)titleBar.findViewById(R.id.btn_back);
		TextView titleText = (TextView)titleBar.findViewById(R.id.title_name);
		// Without a name extra the title keeps its layout text; otherwise the title is the name
		// followed by the advisor-page suffix string.
		if(advisorName != null){
			titleText.setText(new StringBuilder(advisorName).append(getString(R.string.str_advisor_page)).toString());
		}
		backButton.setOnClickListener(new AdvisorDetailCloseListener(this));
	}
	
	private void loadAdvisorDetail(){
		// With no connection nothing is sent, and the refresh indicator is stopped here because no
		// reply will end it.
		if(!NetworkUtils.isNetworkConnected(this)){
			listView.onRefreshComplete();
			Toast.makeText(AdvisorDetailActivity.this,
					R.string.str_err_network, Toast.LENGTH_SHORT).show();
		}else{
			AdvisorParam cmd = new AdvisorParam(this);
			// The request carries the current user id and the advisor id, and the reply comes back
			// as type 212.
			cmd.setUserid(UserConfig.getInstance().getUserId());
			cmd.setDesignerid(advisorId);
			RPCClient.getInstance().getAdvisor(cmd, this);
		}
	}
	
	private void loadComments(int pg){
		// Unlike loadAdvisorDetail, this branch leaves the refresh indicator alone. page also
		// keeps its old value: at page 2, an offline loadComments(3) leaves page at 2, so the next
		// try asks for 3 again.
		if(!NetworkUtils.isNetworkConnected(this)){
			Toast.makeText(AdvisorDetailActivity.this,
					R.string.str_err_network, Toast.LENGTH_SHORT).show();
		}else{
			AdvisorCommentListParam cmd = new AdvisorCommentListParam(this);
			cmd.setDesignerid(advisorId);
			page = pg;
			// Pages after the first send the id of the last loaded comment as preid. Page 1, or an
			// empty list, sends no cursor.
			if(pg != 1 && !comments.isEmpty()){
				CommentInfo commentInfo = comments.get(comments.size() - 1);
				if(commentInfo != null){
					String preId = commentInfo.getCommentid();
					if(preId != null && preId.length() > 0){
						cmd.setPreid(preId);
					}
				}
			}
			// Ten comments per request; the reply arrives as type 213.
			cmd.setPagesize(10);
			RPCClient.getInstance().getAdvisorCommentList(cmd, this);
		}
	}


	final void refreshAdapter(){
		// Does nothing until the detail has arrived; the adapter then draws its score row from
		// advisorInfo.
		if(advisorInfo != null && adapter != null){
			adapter.setData(advisorInfo);
			adapter.notifyDataSetChanged();
		}
	}
	
	final void updateHeader(){
		if(advisorInfo != null){
			// Lets the description wrap, so that its laid-out line count can exceed MAX_LINES.
			descriptionView.setSingleLine(false);
			bannerView.setImageUrls(bannerUrls);
			loadIcon(iconView, advisorInfo.getIcon());
			String description = advisorInfo.getDescription();
			// A missing or empty description leaves the previous text in place and registers no
			// layout listener.
			if(description != null && description.length() != 0){
				descriptionView.setText(description);
				// The line count is known only after layout, so the check waits for a global
				// layout listener that is given the observer it was added to.
				ViewTreeObserver vto = descriptionView.getViewTreeObserver();
				vto.addOnGlobalLayoutListener(new AdvisorDetailLayoutListener(this, vto));
			}
		}
	}
	
	// Lets the listener classes reach the private check.
	static boolean checkLongText(AdvisorDetailActivity activity, TextView textView){
		return activity.isLongText(textView);
	}
	
	/**
	 * True only when the text is already laid out in more than MAX_LINES lines. For example, 5
	 * lines gives true and 4 gives false; before layout getLineCount is 0, which gives false.
	 */
	private boolean isLongText(TextView textView){
		boolean _result = false;
		int lineCount = textView.getLineCount();
		if(lineCount > MAX_LINES){
			_result = true;
		}
		return _result;
	}
	
	private int calcTextWidth(TextView textView){
		int _result = 0;
		_result = (textView.getWidth() - textView.getPaddingLeft() 
				- textView.getPaddingRight()) * MAX_LINES;
		return _result;
	}
	
	// Lets the listener classes reach the private refresh handling.
	static void dispatchRefresh(AdvisorDetailActivity activity, boolean isRefresh){
		activity.refreshOrLoadMore(isRefresh);
	}
	
	/**
	 * true scrolls to the first row and reloads the advisor detail; false requests comment page
	 * page + 1.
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
		loadAdvisorDetail();
	}
	
	private void loadNextPage(){
		loadComments(page + 1);
	}
	
	/**
	 * The cache key is the MD5 of the URL bytes. A bitmap the cache returns at once is set right
	 * away; otherwise nothing is set here, and the attached AdvisorDetailImageListener holds this
	 * activity and the target view.
	 */
	private void loadIcon(ImageView imageView, String url){
		if(url != null && url.length() != 0 && imageView != null && imageCache != null){
			String _id = MD5Utils.getMd5(url.getBytes());
			if(_id != null && _id.length() != 0){
				ImageInfo _imageInfo = new ImageInfo();
				_imageInfo.setId(_id);
				_imageInfo.setImageUrl(url);
				_imageInfo.setFormat(Bitmap.CompressFormat.JPEG);
				_imageInfo.setQuality(100);
				_imageInfo.setSample(false);
				_imageInfo.setListener(new AdvisorDetailImageListener(this, imageView));
				Bitmap _bitmap = imageCache.getBitmap(_imageInfo);
				if(_bitmap != null){
					imageView.setImageBitmap(_bitmap);
				}
			}
		}
	}
	
	@Override
	public void onRequestComplete(int resCode, int type, int requestId, Object response) {
		// Replies are posted with runOnUiThread, so the tasks touch views on the UI thread
		// whatever thread the client calls back on. Other types are ignored.
		switch(type){
		case 212:
			runOnUiThread(new AdvisorDetailResultTask(this, resCode, response));
			break;
			
		case 213:
			runOnUiThread(new AdvisorCommentListTask(this, resCode, response));
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onImageClick(List<String> imageUrls, int index) {
		// Called by the adapter when a comment picture is tapped; the preview opens on that URL
		// list at the tapped index.
		if(preView != null){
			preView.setImages(imageUrls, index);
			preView.setPreviewVisible(true);
		}
	}
}
