/*
 * Binds a list of AdvisorInfo to advisor rows in a ListView. getView inflates a row or reuses one
 * through a ViewHolder, then fills in the background, icon, name, selection shadow and new-message
 * animation. It also attaches click listeners that carry the row position. Icons come from the
 * RemoteImageCache given to setRemoteImageCache, and AdvisorListImageListener applies each
 * finished load after checking the icon's tag. Clicks reach the owning screen through the
 * OnAdvisorListAdapterListener given to setListener.
 */
package com.velbevik.vogue.advisors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevik.vogue.R;
import com.velbevik.vogue.cache.ImageInfo;
import com.velbevik.vogue.cache.RemoteImageCache;
import com.velbevik.vogue.data.AdvisorInfo;
import com.velbevik.vogue.utils.MD5Utils;
import com.velbevik.vogue.widgets.CircleImageView;

import java.util.List;

public class AdvisorListAdapter extends BaseAdapter {

    private Context context;
    private List<AdvisorInfo> advisors;
    private LayoutInflater inflater;
    /**
     * When true, every row shows its shadow layer. Setting it does not redraw the list, so callers
     * follow setSelectedMode with notifyDataSetChanged.
     */
    private boolean selectedMode;
    /**
     * While this is null, loadAdvisorIcon returns early and no icons are loaded.
     */
    private RemoteImageCache imageCache;
    /**
     * Package-visible so the per-row click listeners can read it at click time. While it is null,
     * clicks are ignored.
     */
    OnAdvisorListAdapterListener listener;

    public AdvisorListAdapter(Context context, List<AdvisorInfo> advisors) {
        super();
        this.selectedMode = false;
        this.context = context;
        // The list is kept by reference, so changes the caller makes appear after
        // notifyDataSetChanged.
        this.advisors = advisors;
        this.inflater = LayoutInflater.from(context);
    }

    public void setRemoteImageCache(RemoteImageCache imageCache) {
        this.imageCache = imageCache;
    }

    public void setSelectedMode(boolean selectedMode) {
        this.selectedMode = selectedMode;
    }

    public void setListener(OnAdvisorListAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return this.advisors.size();
    }

    @Override
    public Object getItem(final int position) {
        return this.advisors.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The id is the position itself, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        AdvisorInfo advisor = this.advisors.get(position);
        ViewHolder viewHolder;
        // A row is inflated only when ListView offers no view to reuse. Its sub-views are looked
        // up once and kept in a ViewHolder stored as the view's tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.advisor_item, null);
            viewHolder = new ViewHolder();
            viewHolder.backgroundImage = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.infoLayout = (RelativeLayout) convertView.findViewById(R.id.advisor_info);
            viewHolder.icon = (CircleImageView) convertView.findViewById(R.id.advisor_icon);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.advisor_name);
            viewHolder.consultLayout = (RelativeLayout) convertView.findViewById(R.id.consult);
            viewHolder.newMsgIcon = (ImageView) convertView.findViewById(R.id.new_msg);
            viewHolder.subscribeText = (TextView) convertView.findViewById(R.id.subscribe);
            viewHolder.shadowLayout = (RelativeLayout) convertView.findViewById(R.id.shadow);
            viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.item_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Backgrounds cycle by position. Positions 0, 3 and 6 get the first image, 1, 4 and 7 the
        // second, and 2, 5 and 8 the third.
        if (position % 3 == 0) {
            viewHolder.backgroundImage.setImageResource(R.drawable.advisor_bg1);
        } else if (position % 3 == 1) {
            viewHolder.backgroundImage.setImageResource(R.drawable.advisor_bg2);
        } else if (position % 3 == 2) {
            viewHolder.backgroundImage.setImageResource(R.drawable.advisor_bg3);
        }
        // The tag is set to the icon URL before the load starts, so the image listener can tell
        // whether this view has since been bound to another advisor.
        viewHolder.icon.setTag(advisor.getIcon());
        loadAdvisorIcon(position, parent, advisor.getIcon(), viewHolder.icon);
        viewHolder.nameText.setText(advisor.getName());
        if (this.selectedMode) {
            viewHolder.shadowLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.shadowLayout.setVisibility(View.GONE);
        }
        // The new_msg drawable is cast to AnimationDrawable. The animation is stopped as well as
        // hidden, so a reused row does not keep animating.
        AnimationDrawable refreshingAnimation = (AnimationDrawable) viewHolder.newMsgIcon.getDrawable();
        if (advisor.getNewmessages() > 0) {
            viewHolder.newMsgIcon.setVisibility(View.VISIBLE);
            refreshingAnimation.start();
        } else {
            refreshingAnimation.stop();
            viewHolder.newMsgIcon.setVisibility(View.GONE);
        }
        // New listeners are created on every bind, so a reused row view reports its current
        // position, not the one it was built for.
        viewHolder.infoLayout.setOnClickListener(new AdvisorListItemClickListener(this, position));
        viewHolder.deleteButton.setOnClickListener(new AdvisorListItemDeleteListener(this, position));
        viewHolder.consultLayout.setOnClickListener(new AdvisorListItemConsultListener(this, position));
        viewHolder.subscribeText.setOnClickListener(new AdvisorListItemSubscribeListener(this, position));
        return convertView;
    }

    /**
     * Builds an ImageInfo keyed by the MD5 of the URL and asks the cache for it. Whatever
     * getBitmap returns is set on the icon at once. The listener carried by the ImageInfo receives
     * the finished load.
     */
    private void loadAdvisorIcon(final int position, final ViewGroup parent, final String iconUrl, final ImageView icon) {
        // A null parent, URL, icon or cache, or an empty URL, leaves the icon as it was.
        if (parent == null || iconUrl == null || iconUrl.length() == 0 || icon == null || this.imageCache == null) {
            return;
        }
        String id = MD5Utils.getMd5(iconUrl.getBytes());
        // A null or empty digest stops the load, because there is no cache id.
        if (id == null || id.length() == 0) {
            return;
        }
        ImageInfo image = new ImageInfo();
        image.setId(id);
        image.setImageUrl(iconUrl);
        image.setFormat(Bitmap.CompressFormat.JPEG);
        image.setQuality(100);
        image.setSample(false);
        // The position is stored so the listener can drop loads for rows that have scrolled far
        // off screen.
        image.setPosition(position);
        // The parent is cast to ListView, so this adapter only works inside a ListView.
        ListView listView = (ListView) parent;
        image.setListener(new AdvisorListImageListener(this, listView, icon));
        icon.setImageBitmap(this.imageCache.getBitmap(image));
    }

    /**
     * Holds one row's sub-views so that reused rows skip repeated findViewById calls.
     */
    static class ViewHolder {
        ImageView backgroundImage;
        RelativeLayout infoLayout;
        CircleImageView icon;
        TextView nameText;
        RelativeLayout consultLayout;
        ImageView newMsgIcon;
        TextView subscribeText;
        RelativeLayout shadowLayout;
        ImageView deleteButton;
    }

    /**
     * Implemented by the screen that owns the list. Each method receives the row position captured
     * when the row was last bound.
     */
    public static interface OnAdvisorListAdapterListener {
        void onAdvisorClick(int position);

        void onDeleteClick(int position);

        void onSubscribeClick(int position);

        void onConsultClick(int position);
    }
}
