/*
 * Binds each show to a list row: an optional banner on the first row, a date label, a before
 * picture and up to three after pictures in a horizontal scroller, a title, a like count, the
 * author and a collapsible description. Images go through loadImage, which requests them from the
 * shared RemoteImageCache keyed by the MD5 of their URL and attaches ShowImageLoadListener. Clicks
 * on row parts are wrapped in small listener classes that call back into the adapter and, through
 * OnShowListListener, into the hosting screen. setRes must be given a non-null response before row
 * 0 is bound, and the shows list is shared by reference with its owner.
 */
package com.velbevik.vogue.show;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevik.vogue.R;
import com.velbevik.vogue.cache.ImageInfo;
import com.velbevik.vogue.cache.RemoteImageCache;
import com.velbevik.vogue.data.ShowInfo;
import com.velbevik.vogue.data.ShowListRes;
import com.velbevik.vogue.data.SimpleUserInfo;
import com.velbevik.vogue.utils.MD5Utils;
import com.velbevik.vogue.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ShowListAdapter extends BaseAdapter {

    private Context context;
    
    /**
     * Same list instance as the caller's; the adapter never copies it, so changes show up after
     * notifyDataSetChanged.
     */
    private List<ShowInfo> shows;
    
    private LayoutInflater inflater;
    
    /**
     * Read only for row 0's banner; must be non-null whenever row 0 is bound.
     */
    private ShowListRes res;
    
    private RemoteImageCache imageCache;
    
    public static final int MAX_ITEM_TYPE_COUNT = 5;
    
    /**
     * Like counts above this are shown as 999 followed by a plus sign.
     */
    public static final int MAX_LIKE_COUNT = 999;
    
    /**
     * Package-private; receives row actions and stays null until setListener is called.
     */
    OnShowListListener listener;
    
    public ShowListAdapter(Context context, List<ShowInfo> shows) {
        
        this.context = context;
        this.shows = shows;
        inflater = LayoutInflater.from(context);
    }
    
    public void setRemoteImageCache(RemoteImageCache imageCache) {
        
        this.imageCache = imageCache;
    }
    
    public void setRes(ShowListRes res) {
        
        this.res = res;
    }
    
    public void setListener(OnShowListListener listener) {
        
        this.listener = listener;
    }
    
    @Override
    public int getCount() {
        
        return shows.size();
    }

    @Override
    public Object getItem(int position) {
        
        return shows.get(position);
    }

    @Override
    public long getItemId(int position) {
        
        // The position doubles as the id, so ids follow position rather than the show.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        View view = null;
        
        ShowInfo info = shows.get(position);
        
        RelativeLayout firstPicLayout;
        RelativeLayout secondPicLayout;
        RelativeLayout thirdPicLayout;
        RelativeLayout fourthPicLayout;
        
        ViewHolder holder;
        
        if (convertView == null) {
            
            // A new row gets its holder filled once; recycled rows reuse it through the view tag.
            view = inflater.inflate(R.layout.show_list_item, null);
            
            holder = new ViewHolder();
            
            holder.banner = (ImageView) view.findViewById(R.id.banner);
            holder.dateTitle = (TextView) view.findViewById(R.id.date_title);
            holder.showDetail = (TextView) view.findViewById(R.id.show_detail);
            
            firstPicLayout = (RelativeLayout) view.findViewById(R.id.first_pic);
            secondPicLayout = (RelativeLayout) view.findViewById(R.id.second_pic);
            thirdPicLayout = (RelativeLayout) view.findViewById(R.id.third_pic);
            fourthPicLayout = (RelativeLayout) view.findViewById(R.id.fouth_pic);
            
            holder.firstPic = (ImageView) firstPicLayout.findViewById(R.id.img);
            holder.secondPic = (ImageView) secondPicLayout.findViewById(R.id.img);
            holder.thirdPic = (ImageView) thirdPicLayout.findViewById(R.id.img);
            holder.fourthPic = (ImageView) fourthPicLayout.findViewById(R.id.img);
            
            holder.showTitle = (TextView) view.findViewById(R.id.show_title);
            
            holder.likeLayout = (RelativeLayout) view.findViewById(R.id.show_like_layout);
            holder.likeIcon = (ImageView) view.findViewById(R.id.icon_like);
            holder.likeText = (TextView) view.findViewById(R.id.text_like);
            
            holder.shareLayout = (RelativeLayout) view.findViewById(R.id.show_share_layout);
            
            holder.userIcon = (CircleImageView) view.findViewById(R.id.show_user_icon);
            holder.userName = (TextView) view.findViewById(R.id.show_name);
            
            holder.serviceDescription = (TextView) view.findViewById(R.id.service_description);
            holder.space = view.findViewById(R.id.space);
            holder.moreButton = (ImageView) view.findViewById(R.id.more);
            
            holder.itemSpace = view.findViewById(R.id.item_space);
            
            view.setTag(holder);
        }
        else {
            
            holder = (ViewHolder) convertView.getTag();
            
            view = convertView;
            
            // The four picture containers are not kept in the holder, so they are looked up again
            // on every bind.
            firstPicLayout = (RelativeLayout) view.findViewById(R.id.first_pic);
            secondPicLayout = (RelativeLayout) view.findViewById(R.id.second_pic);
            thirdPicLayout = (RelativeLayout) view.findViewById(R.id.third_pic);
            fourthPicLayout = (RelativeLayout) view.findViewById(R.id.fouth_pic);
        }
        
        HorizontalScrollView scrollView = (HorizontalScrollView) view.findViewById(R.id.scroll_view);
        // Resets the picture strip so a recycled row does not keep the previous show's horizontal
        // offset.
        scrollView.scrollTo(0, 0);
        
        if (info == null) {
            return null;
        }
        
        // Only row 0 can show the banner, and only when res has both a non-empty entry URL and a
        // non-empty entry icon; every other row hides it.
        if (position == 0) {
            
            if ((res.getEnterurl() == null) || (res.getEnterurl().length() == 0)) {
                
                holder.banner.setVisibility(View.GONE);
            }
            else if ((res.getEntericon() == null) || (res.getEntericon().length() == 0)) {
                
                holder.banner.setVisibility(View.GONE);
            }
            else {
                
                holder.banner.setVisibility(View.VISIBLE);
                holder.banner.setTag(res.getEntericon());
            
                loadImage(position, parent, res.getEntericon(), holder.banner);
            }
        }
        else {
            
            holder.banner.setVisibility(View.GONE);
        }
        
        holder.banner.setOnClickListener(new ShowAdapterActionClickListener(this));
        
        // The last row drops its trailing spacer.
        if (position == shows.size() - 1) {
            
            holder.itemSpace.setVisibility(View.GONE);
        }
        else {
            
            holder.itemSpace.setVisibility(View.VISIBLE);
        }
        
        if ((info.getNo() != null) && (info.getNo().length() != 0)) {
            holder.dateTitle.setText(info.getNo());
        }
        else {
            holder.dateTitle.setText(null);
        }
        
        if ((info.getBuildurl() != null) && (info.getBuildurl().length() != 0)) {
            holder.showDetail.setVisibility(View.VISIBLE);
            holder.showDetail.setOnClickListener(new ShowPositionActionListener(this ,position));
        }
        else {
            holder.showDetail.setVisibility(View.GONE);
        }
        
        // pics collects the URLs handed to the photo click listeners: index 0 is always the before
        // picture, even when null or empty, then the after pictures in order. For before a and
        // afters b, c it becomes a, b, c and the fourth slot is hidden.
        final List<String> pics = new ArrayList<String>();
        
        holder.firstPic.setTag(info.getBefore());
        
        if ((info.getBefore() == null) || (info.getBefore().length() == 0)) {
            firstPicLayout.setVisibility(View.GONE);
        }
        else {
            firstPicLayout.setVisibility(View.VISIBLE);
            loadImage(position, parent, info.getBefore(), holder.firstPic);
        }
        pics.add(info.getBefore());
        
        List<String> afters = info.getAfter();
        
        if (afters != null) {
            
            ImageView imageView = null;
            
            RelativeLayout layout = null;
            
            // Up to three "after" pictures fill the remaining slots
            for (int i = 0; i < 3; i++) {
                
                if (i == 0) {
                    imageView = holder.secondPic;
                    layout = secondPicLayout;
                }
                else if (i == 1) {
                    imageView = holder.thirdPic;
                    layout = thirdPicLayout;
                }
                else if (i == 2) {
                    imageView = holder.fourthPic;
                    layout = fourthPicLayout;
                }
                
                // Slots past the list's size are hidden; afters beyond the third are neither shown
                // nor added to pics.
                if (i >= afters.size()) {
                    layout.setVisibility(View.GONE);
                }
                else {
                    pics.add(afters.get(i));
                    layout.setVisibility(View.VISIBLE);
                    imageView.setTag(afters.get(i));
                    loadImage(position, parent, afters.get(i), imageView);
                }
            }
        }
        else {
            // With no after list all three remaining slots are hidden, and the photo listeners
            // below receive a null afters.
            secondPicLayout.setVisibility(View.GONE);
            thirdPicLayout.setVisibility(View.GONE);
            fourthPicLayout.setVisibility(View.GONE);
        }
        
        if ((info.getTitle() != null) && (info.getTitle().length() != 0)) {
            holder.showTitle.setText(info.getTitle());
        }
        else {
            holder.showTitle.setText(null);
        }
        
        ImageView likeIcon = holder.likeIcon;
        TextView likeText = holder.likeText;
        
        boolean isLiked = false;
        // Only a liked value of 1 counts as liked; any other value draws the normal icon and a
        // grey count.
        if (info.getLiked() == 1) {
            
            isLiked = true;
            holder.likeIcon.setImageResource(R.drawable.icon_like_push);
        }
        else {
            
            holder.likeIcon.setImageResource(R.drawable.icon_like_normal);
        }
        
        setLikeCount(isLiked, info.getLikes(), likeText);
        
        SimpleUserInfo userInfo = info.getUser();
        
        if (userInfo != null) {
            
            // The tag is set to the icon URL even when it is empty, and cleared when there is no
            // user.
            holder.userIcon.setTag(userInfo.getIcon());
            
            if ((userInfo.getIcon() != null) && (userInfo.getIcon().length() != 0)) {
                
                loadImage(position, parent, userInfo.getIcon(), holder.userIcon);
            }
            else {
                
                holder.userIcon.setImageResource(R.drawable.default_user_icon);
            }
            
            if ((userInfo.getNickname() != null) && (userInfo.getNickname().length() != 0)) {
                
                holder.userName.setText(userInfo.getNickname());
            }
            else {
                
                holder.userName.setText(null);
            }
        }
        else {
            
            holder.userIcon.setTag(null);
            holder.userIcon.setImageResource(R.drawable.default_user_icon);
            holder.userName.setText(null);
        }
            
        TextView description = holder.serviceDescription;
        ImageView more = holder.moreButton;
        View space = holder.space;
        
        if ((info.getComments() != null) && (info.getComments().length() != 0)) {
            
            // The text is first laid out without a line limit. ShowDescLayoutListener runs after
            // layout, when the view has a width isTextTooLong can use, and it receives the space
            // and more views. A new layout listener is added on every bind with non-empty
            // comments.
            description.setSingleLine(false);
            description.setText(info.getComments());
            description.getViewTreeObserver().addOnGlobalLayoutListener(new ShowDescLayoutListener(this, description, space, more, info));
        }
        else {
            
            // An empty description only clears the text; the more button and space keep whatever
            // state the recycled row had.
            description.setText(null);
        }
        
        // Listeners are created fresh on each bind so they capture this row's position and
        // ShowInfo rather than a recycled row's.
        holder.likeLayout.setOnClickListener(new ShowLikeClickListener(this, position, info, likeIcon, likeText));
        
        holder.shareLayout.setOnClickListener(new ShowItemMoreClickListener(this, position));
        
        holder.firstPic.setOnClickListener(new ShowPhotoClickListener(this, pics));
        holder.secondPic.setOnClickListener(new ShowPhotoType1ClickListener(this, afters, pics));
        holder.thirdPic.setOnClickListener(new ShowPhotoType2ClickListener(this, afters, pics));
        holder.fourthPic.setOnClickListener(new ShowPhotoType3ClickListener(this, afters, pics));
        
        more.setOnClickListener(new ShowDescToggleClickListener(this, info, description, more));
        holder.showTitle.setOnClickListener(new ShowItemClickListener(this, position));
        holder.userIcon.setOnClickListener(new ShowAdvisorClickListener(this, position));
        
        return view;
    }
    
    private void loadImage(int position, ViewGroup parent, String url, ImageView imageView) {
        
        // Any missing argument, including a cache that was never set, skips the load and leaves
        // the view's current image.
        if ((parent == null) || (url == null) || (url.length() == 0) || (imageView == null) || (imageCache == null)) {
            return;
        }
        
        String md5 = MD5Utils.getMd5(url.getBytes());
        
        if ((md5 == null) || (md5.length() == 0)) {
            return;
        }
        
        ImageInfo imageInfo = new ImageInfo();
        
        imageInfo.setId(md5);
        imageInfo.setImageUrl(url);
        imageInfo.setFormat(Bitmap.CompressFormat.JPEG);
        imageInfo.setQuality(100);
        imageInfo.setSample(false);
        imageInfo.setPosition(position);
        
        // parent must be a ListView; the cast throws ClassCastException for any other container.
        ListView listView = (ListView) parent;
        
        imageInfo.setListener(new ShowImageLoadListener(this, listView, imageView));
        
        Bitmap bitmap = imageCache.getBitmap(imageInfo);
        
        // The bitmap is set even when null, which clears any image left on a recycled view.
        imageView.setImageBitmap(bitmap);
    }
    
    // Whether the text needs more room than five lines of the view's width
    final boolean isTextTooLong(TextView textView) {
        
        // Compares the text's single-line width with five times the content width, ignoring word
        // breaks. For example, a 300 px view with 10 px padding on each side allows 1400 px, so
        // 1500 px of text counts as too long.
        int maxWidth = getMaxTextWidth(textView);
        
        Paint paint = textView.getPaint();
        
        String text = textView.getText().toString();
        
        float width = paint.measureText(text);
        
        return width > maxWidth;
    }
    
    private int getMaxTextWidth(TextView textView) {
        
        // Before layout getWidth() is 0, so the limit is zero or negative.
        return (textView.getWidth() - textView.getPaddingLeft() 
                - textView.getPaddingRight()) * 5;
    }
    
    final void setLikeCount(boolean isLiked, int total, TextView likeText) {
        
        if (likeText == null) {
            return;
        }
        
        // Zero or negative totals show the like string in dark grey regardless of isLiked.
        if (total <= 0) {
            
            likeText.setText(context.getString(R.string.str_like));
            
            likeText.setTextColor(Color.DKGRAY);
        }
        else {
            
            String text = total + "";
            
            // For example 1200 becomes 999 followed by a plus sign, while 999 itself is shown as
            // 999.
            if (total > MAX_LIKE_COUNT) {
                text = MAX_LIKE_COUNT + "+";
            }
            
            likeText.setText(text);
            
            // The liked colour applies only to a positive count from a liked show.
            if (isLiked) {
                likeText.setTextColor(0xFFEE0066);
            }
            else {
                likeText.setTextColor(Color.DKGRAY);
            }
        }
    }
    
    /**
     * Caches the row's child views so recycled rows skip findViewById for them.
     */
    static class ViewHolder {
        
        ImageView banner;
        TextView dateTitle;
        TextView showDetail;
        
        ImageView firstPic;
        ImageView secondPic;
        ImageView thirdPic;
        ImageView fourthPic;
        
        TextView showTitle;
        
        RelativeLayout likeLayout;
        ImageView likeIcon;
        TextView likeText;
        
        RelativeLayout shareLayout;
        
        CircleImageView userIcon;
        TextView userName;
        TextView serviceDescription;
        TextView extraText;
        View space;
        ImageView moreButton;
        
        View itemSpace;
    }
    
    /**
     * Implemented by the hosting screen; position arguments are indexes into the shared shows
     * list.
     */
    public interface OnShowListListener {
        
        void showPreview(List<String> urls, int currentPos);
        
        void onLikeClick(int position);
        
        void onServiceClick(int position);
        
        void onAdvisorClick(int position);
        
        void onShareClick(int position);
        
        void onDetailClick(int position);
        
        void onApplyClick();
    }
}
