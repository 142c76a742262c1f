/*
 * Binds each AddressInfo to an address row showing the address text, a default-marker icon and a
 * delete button. It keeps the caller's list object rather than a copy, so the owner's changes
 * appear after notifyDataSetChanged. Each delete button gets an AddressItemClickListener built
 * with this adapter and the row position. The owning screen implements
 * OnAddressManagerAdapterClickListener to receive deletes.
 */
package com.velbevik.vogue.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevik.vogue.R;
import com.velbevik.vogue.cache.RemoteImageCache;
import com.velbevik.vogue.data.AddressInfo;

import java.util.List;

public class AddressManagerAdapter extends BaseAdapter {

    /**
     * Held by reference from the constructor.
     */
    private List<AddressInfo> addresses;
    private LayoutInflater inflater;
    private Context context;

    private RemoteImageCache remoteImageCache;
    /**
     * Row that shows the default marker; the owner sets it, and this class never derives it.
     */
    private int defaultIndex = 0;

    /**
     * Package-visible; null until setOnAdapterClickListener is called.
     */
    OnAddressManagerAdapterClickListener clickListener;

    public AddressManagerAdapter(Context context, List<AddressInfo> addresses) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.addresses = addresses;
    }

    public void setRemoteImageCache(RemoteImageCache cache) {
        remoteImageCache = cache;
    }

    public void setOnAdapterClickListener(
            OnAddressManagerAdapterClickListener listener) {
        clickListener = listener;
    }

    public void setDefaultIndex(int index) {
        defaultIndex = index;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list. For a non-empty list, the position goes straight
        // to List.get.
        if (addresses != null && !addresses.isEmpty()) {
            return addresses.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // An out-of-range position or a null entry returns null instead of a view.
        if (position < 0 || position >= addresses.size()) {
            return null;
        }
        AddressInfo addressInfo = addresses.get(position);
        if (addressInfo == null) {
            return null;
        }

        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle. A recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            // initialize view holder
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.address_manage_item, null);
            holder.defaultText = (TextView) convertView
                    .findViewById(R.id.default_text);
            holder.defaultIcon = (ImageView) convertView
                    .findViewById(R.id.default_icon);
            holder.addressText = (TextView) convertView
                    .findViewById(R.id.tv_address);
            holder.deleteButton = (LinearLayout) convertView
                    .findViewById(R.id.address_delete);

            convertView.setTag(holder);
        } else {
            // initialized view
            holder = (ViewHolder) convertView.getTag();
        }

        // Non-empty fields are joined with no separator, in the fixed order province, city,
        // region, street, name, phone. For example, city "X" and street "Y" with the other fields
        // empty give "XY".
        String addressText = "";
        if (addressInfo.getProvince() != null
                && addressInfo.getProvince().length() != 0) {
            addressText += addressInfo.getProvince();
        }
        if (addressInfo.getCity() != null
                && addressInfo.getCity().length() != 0) {
            addressText += addressInfo.getCity();
        }
        if (addressInfo.getRegion() != null
                && addressInfo.getRegion().length() != 0) {
            addressText += addressInfo.getRegion();
        }
        if (addressInfo.getStreet() != null
                && addressInfo.getStreet().length() != 0) {
            addressText += addressInfo.getStreet();
        }
        if (addressInfo.getName() != null
                && addressInfo.getName().length() != 0) {
            addressText += addressInfo.getName();
        }
        if (addressInfo.getPhone() != null
                && addressInfo.getPhone().length() != 0) {
            addressText += addressInfo.getPhone();
        }
        // When every field is empty, setText is skipped and the text view keeps its current text.
        if (addressText != null && addressText.length() != 0) {
            holder.addressText.setText(addressText);
        }

        // Only the row at defaultIndex shows the default label and the selected icon. The other
        // rows use INVISIBLE, which keeps the label's space in the layout.
        if (defaultIndex == position) {
            holder.defaultText.setVisibility(View.VISIBLE);
            holder.defaultIcon.setImageResource(R.drawable.rbtn_pay_selected);
        } else {
            holder.defaultText.setVisibility(View.INVISIBLE);
            holder.defaultIcon.setImageResource(R.drawable.rbtn_pay_nor);
        }

        // A new listener is set on every bind, so the position stays correct when a recycled view
        // is reused for another row.
        holder.deleteButton.setOnClickListener(new AddressItemClickListener(
                this, position));

        return convertView;
    }

    /**
     * Caches a row's subviews in its tag, so findViewById runs once per inflated row.
     */
    private class ViewHolder {
        TextView defaultText;
        ImageView defaultIcon;
        TextView addressText;
        LinearLayout deleteButton;
    }

    /**
     * Receives the position of the row whose delete control was tapped.
     */
    public interface OnAddressManagerAdapterClickListener {
        void onItemDelete(int position);
    }

}
