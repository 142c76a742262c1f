/*
 * Toggles one item in the multi select grid, keeping the item's selected flag, the owner's
 * selected list and the row's background, name state and tick icon in step.
 */
package com.velbevik.vogue.widgets;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.velbevik.vogue.R;
import com.velbevik.vogue.data.MultiSelectInfo;

import java.util.List;

class MultiSelectItemClickListener implements AdapterView.OnItemClickListener {
	final MultiSelectView.MultiSelectPagerAdapter adapter;
	private final List<MultiSelectInfo> items;

	MultiSelectItemClickListener(MultiSelectView.MultiSelectPagerAdapter adapter,
			List<MultiSelectInfo> items) {
		this.adapter = adapter;
		this.items = items;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MultiSelectInfo info = this.items.get(position);

		// A null entry in the list is ignored.
		if (info == null)
			return;

		// The row view's tag must hold a ViewHolder, or the cast fails.
		MultiSelectView.ViewHolder holder = (MultiSelectView.ViewHolder) view
				.getTag();

		// Tapping a selected item always deselects it, even when the limit has been reached.
		if (info.isSelected()) {
			this.adapter.owner
					.removeSelected(info);
			info.setSelected(false);
			holder.background.setImageResource(R.drawable.multi_normal);
			holder.nameView.setSelected(false);
			holder.selectedIconView.setVisibility(View.GONE);
			return;
		}

		// At most three items can be selected: with three already chosen, a fourth tap shows a
		// toast and changes nothing.
		if (this.adapter.owner.selectedInfos
				.size() == 3) {
			Toast.makeText(
					this.adapter.owner.context,
					R.string.str_choose_enough, Toast.LENGTH_SHORT).show();
			return;
		}

		info.setSelected(true);
		this.adapter.owner.selectedInfos
				.add(info);
		holder.background.setImageResource(R.drawable.multi_selected);
		holder.nameView.setSelected(true);
		holder.selectedIconView.setVisibility(View.VISIBLE);
	}
}
