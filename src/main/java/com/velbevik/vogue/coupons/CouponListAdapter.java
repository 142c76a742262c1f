/*
 * Renders each CouponInfo as a coupon card, reading from the list instance it was given, so a
 * caller's changes to that list show up after notifyDataSetChanged. getView reuses rows through a
 * ViewHolder kept in each row's tag, then fills in the amount, end date, type label, state colors
 * and description. The coupon type picks the label, currency sign, unit and how the amount is
 * shown. The status then sets the background, the colors and the used or invalid badge.
 */
package com.velbevik.vogue.coupons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevik.vogue.R;
import com.velbevik.vogue.cache.RemoteImageCache;
import com.velbevik.vogue.data.CouponInfo;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class CouponListAdapter extends BaseAdapter
{
    private Context context;
    private List<CouponInfo> coupons;
    private RemoteImageCache remoteImageCache;
    private LayoutInflater inflater;

    public CouponListAdapter(Context context, List<CouponInfo> coupons)
    {
        this.context = context;
        this.coupons = coupons;
        this.inflater = LayoutInflater.from(context);
    }

    public void setRemoteImageCache(RemoteImageCache remoteImageCache)
    {
        this.remoteImageCache = remoteImageCache;
    }

    @Override
    public int getCount()
    {
        // Reads the live size of the shared list, so the row count follows whatever the result
        // tasks have added or cleared.
        return coupons.size();
    }

    @Override
    public Object getItem(int position)
    {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position serves as the id, so an item's id changes when a coupon is inserted at the
        // top.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        CouponInfo info = this.coupons.get(position);
        int type = info.getType(); // 0价格券 1折扣券 2满减券 3支付券
        int status = info.getStatus(); // -1失效 0使用 1可使用

        // A recycled row already holds its ViewHolder in its tag, so view lookups happen only when
        // a row is first inflated; anything not set below keeps the previous coupon's value.
        ViewHolder holder = null;
        if (convertView == null)
        {
            convertView = this.inflater.inflate(R.layout.coupon_item, null);
            holder = new ViewHolder();
            holder.itemImage = (ImageView) convertView.findViewById(R.id.item_image);
            holder.typeText = (TextView) convertView.findViewById(R.id.coupon_type);
            holder.description = (TextView) convertView.findViewById(R.id.description);
            holder.endDate = (TextView) convertView.findViewById(R.id.end_date);
            holder.rmbSign = (TextView) convertView.findViewById(R.id.rmb_sign);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.rmbUnit = (TextView) convertView.findViewById(R.id.rmb_unit);
            holder.stateImage = (ImageView) convertView.findViewById(R.id.coupon_state);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Default amount text, the plain string form of the discount; types 0 and 1 replace it
        // below, while types 2 and 3 and any other type keep it.
        holder.price.setText(info.getDiscount() + "");

        String endDate = info.getEnddate();
        // Treats the end date as a digit string, so "12345678" becomes "1234.56.78" before it is
        // put into the end-date text; null or shorter values skip this step.
        if (endDate != null && endDate.length() >= 6)
        {
            String subDate = endDate.substring(0, 4) + "." + endDate.substring(4, 6) + "." +
                    endDate.substring(6);
            String date = String.format(context.getResources().getString(R.string.str_coupon_end_date), subDate);
            holder.endDate.setText(date);
        }

        if (type == 0)
        {
            holder.typeText.setText(R.string.str_price_ticket);
            holder.typeText.setTextColor(Color.WHITE);
            holder.rmbSign.setVisibility(View.VISIBLE);
            holder.rmbUnit.setText(R.string.str_rmb_unit);
            // Price coupons show only the whole-number part, e.g. a discount of 12.8 shows 12.
            holder.price.setText(((int) info.getDiscount()) + "");
        }
        else if (type == 1)
        {
            holder.typeText.setText(R.string.str_sale_ticket);
            holder.typeText.setTextColor(Color.WHITE);
            holder.rmbSign.setVisibility(View.INVISIBLE);
            holder.rmbUnit.setText(R.string.str_sale_unit);
            // The discount is shown times ten and truncated, e.g. 0.75 becomes 7.5 and then 7,
            // with the currency sign hidden.
            holder.price.setText(((int) (info.getDiscount() * 10.0)) + "");
        }
        else if (type == 2)
        {
            holder.typeText.setText(R.string.str_full_cut_ticket);
            holder.typeText.setTextColor(Color.WHITE);
            holder.rmbSign.setVisibility(View.VISIBLE);
            holder.rmbUnit.setText(R.string.str_rmb_unit);
        }
        else if (type == 3)
        {
            holder.typeText.setText(R.string.str_pay_ticket);
            holder.typeText.setTextColor(Color.WHITE);
            holder.rmbSign.setVisibility(View.VISIBLE);
            holder.rmbUnit.setText(R.string.str_rmb_unit);
        }

        // Runs after the type branch, so these colors replace the white type color set above.
        // Status 1 hides the badge, statuses 0 and -1 share the dimmed colors and differ only in
        // the badge icon, and any other status keeps the row's earlier styling.
        if (status == 1)
        {
            holder.itemImage.setImageResource(R.drawable.coupon_visible_bg);
            holder.stateImage.setVisibility(View.GONE);

            holder.typeText.setTextColor(this.context.getResources().getColor(R.color.white));
            holder.rmbSign.setTextColor(this.context.getResources().getColor(R.color.coupon_use_color));
            holder.price.setTextColor(this.context.getResources().getColor(R.color.coupon_use_color));
            holder.rmbUnit.setTextColor(this.context.getResources().getColor(R.color.coupon_use_color));
        }
        else if (status == 0)
        {
            holder.itemImage.setImageResource(R.drawable.coupon_invisible_bg);

            holder.typeText.setTextColor(this.context.getResources().getColor(R.color.title_text));
            holder.rmbSign.setTextColor(this.context.getResources().getColor(R.color.coupon_use_less_color));
            holder.price.setTextColor(this.context.getResources().getColor(R.color.coupon_use_less_color));
            holder.rmbUnit.setTextColor(this.context.getResources().getColor(R.color.coupon_use_less_color));

            holder.stateImage.setVisibility(View.VISIBLE);
            holder.stateImage.setImageResource(R.drawable.icon_used);
        }
        else if (status == -1)
        {
            holder.itemImage.setImageResource(R.drawable.coupon_invisible_bg);

            holder.typeText.setTextColor(this.context.getResources().getColor(R.color.title_text));
            holder.rmbSign.setTextColor(this.context.getResources().getColor(R.color.coupon_use_less_color));
            holder.price.setTextColor(this.context.getResources().getColor(R.color.coupon_use_less_color));
            holder.rmbUnit.setTextColor(this.context.getResources().getColor(R.color.coupon_use_less_color));

            holder.stateImage.setVisibility(View.VISIBLE);
            holder.stateImage.setImageResource(R.drawable.icon_useless);
        }

        // A null or empty description hides the line entirely.
        if (info.getDescription() != null && info.getDescription().length() != 0)
        {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(info.getDescription());
        }
        else
        {
            holder.description.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder
    {
        ImageView itemImage;
        TextView typeText;
        TextView description;
        TextView endDate;
        TextView rmbSign;
        TextView price;
        TextView rmbUnit;
        ImageView stateImage;
    }
}
