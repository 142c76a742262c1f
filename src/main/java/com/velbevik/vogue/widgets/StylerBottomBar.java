/*
 * A bottom bar lists stylists as tappable items, in shop or regular form, and tracks which one is
 * chosen. populate rebuilds the children from a list and gives each a click listener that knows
 * its index. Selection has two steps: confirmSelection copies the package-visible pendingPosition
 * into selectedPosition and repaints. refreshSelection casts children by isShop, so it relies on
 * the item type that populate last created.
 */
package com.velbevik.vogue.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevik.vogue.R;
import com.velbevik.vogue.data.OrderStylistInfo;

import java.util.List;

public class StylerBottomBar extends LinearLayout {

    private LinearLayout stylerContainer;
    /**
     * 顶部的选中设计师的名字
     */
    private TextView nameView;

    onBottomBarListener listener;

    List<OrderStylistInfo> stylers;
    private boolean isShop;

    /**
     * -1 means no selection, and refreshSelection then deselects every item.
     */
    int selectedPosition = -1;
    int pendingPosition = -1;
    private View rootView;
    private Context context;

    public static interface onBottomBarListener {
        /**
         * 确认选中设计师的回调
         */
        public void onConfirm();

        public void onStylerSelected(OrderStylistInfo showItem);
    }


    public StylerBottomBar(Context context) {
        this(context, null);
    }

    public StylerBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating into this bar returns the bar itself, so all child lookups must come after
        // this line.
        rootView = inflater.inflate(R.layout.styler_bottom_bar, this);
        this.context = context;
        initChildViews();
        init();
    }

    public void setOnBottomBarListener(onBottomBarListener listener) {
        this.listener = listener;
    }

    private void initChildViews() {
        bindButtons();
        stylerContainer = (LinearLayout) rootView
                .findViewById(R.id.layout_styler);
    }

    private void init() {
    }

    public void setStylerList(List<OrderStylistInfo> list) {
        // Always builds the regular, non-shop items.
        populate(false, list);
    }

    public void populate(boolean isShop, List<OrderStylistInfo> stylers) {
        // A null list leaves the previous items and state untouched.
        if (null == stylers) {
            return;
        }
        this.stylers = stylers;
        this.isShop = isShop;
        // Each rebuild resets the header text to the generic designer label.
        nameView.setText(R.string.str_designer);
        stylerContainer.removeAllViews();
        for (int i = 0; i < stylers.size(); i++) {
            if (isShop) {
                StylerShopItem item = new StylerShopItem(context);
                item.setStylerInfo(stylers.get(i));
                // Shop items get BottomBarTabClickListener and regular items get
                // BottomBarTabSelectListener, each given its index i.
                item.setOnClickListener(new BottomBarTabClickListener(this, i));
                stylerContainer.addView(item);
            } else {
                StylerItem item = new StylerItem(context);
                item.setStylerInfo(stylers.get(i));
                item.setOnClickListener(new BottomBarTabSelectListener(this, i));
                stylerContainer.addView(item);
            }
        }
    }

    public void confirmSelection() {
        // The pending value may still be -1, which clears every highlight.
        selectedPosition = pendingPosition;
        refreshSelection();
    }


    /**
     * Does not repaint; call refreshSelection afterwards to clear the highlights.
     */
    public void clearSelection() {
        selectedPosition = -1;
        pendingPosition = -1;
    }

    /**
     * Each child is cast to the type populate built for the current isShop, so the container must
     * hold only those items.
     */
    public final void refreshSelection() {
        int count;
        if (isShop) {
            count = stylerContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                StylerShopItem item = (StylerShopItem) stylerContainer
                        .getChildAt(i);
                if (selectedPosition == i) {
                    item.showSelected();
                } else {
                    item.hideSelected();
                }
            }
        } else {
            count = stylerContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                StylerItem item = (StylerItem) stylerContainer.getChildAt(i);
                if (selectedPosition == i) {
                    item.select();
                } else {
                    item.deselect();
                }
            }
        }
    }

    private void bindButtons() {
        // tv_cancel gets StylerBottomBarConfirmListener and tv_confirm gets
        // StylistSelectClickListener, each bound to this bar.
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new StylerBottomBarConfirmListener(this));
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(new StylistSelectClickListener(this));
        // nameView is found here because populate writes to it.
        nameView = (TextView) rootView.findViewById(R.id.tv_styler_name);
    }

}
