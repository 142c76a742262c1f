// Stands in for the emojicon library's emoji panel: pages of the emoji pictures that
// com.velbevik.emojiconlib.R names (emoji_<code points>), twenty to a page and a delete key last.
// A tap hands the emoji, or the delete, to the activity's OnEmotionClickedListener; the static
// helpers insert an emoji at the cursor and delete the character before it. The app's resource
// table pins only the resources the app's own code names, so these are found by their R names.
package com.rockerhieu.emojicon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.rockerhieu.emojicon.emoji.Emojicon;
import com.velbevik.emojiconlib.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class EmotionFragment extends Fragment {

	public interface OnEmotionClickedListener {

		void a(Emojicon emojicon);

		void a();
	}

	private static final int PAGE_SIZE = 20;

	private final List<Emojicon> emojis = new ArrayList<Emojicon>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TreeSet<String> names = new TreeSet<String>();
		for (Field field : R.drawable.class.getFields()) {
			if (field.getName().startsWith("emoji_")) {
				names.add(field.getName());
			}
		}
		for (String name : names) {
			StringBuilder text = new StringBuilder();
			for (String hex : name.substring(6).split("_")) {
				text.appendCodePoint(Integer.parseInt(hex, 16));
			}
			emojis.add(new Emojicon(resource("drawable", name), text.toString()));
		}
		View view = inflater.inflate(resource("layout", "emojicons_main"), container, false);
		((ViewPager) view.findViewById(resource("id", "emojis_viewpager"))).setAdapter(new Pages());
		return view;
	}

	/** Inserts the emoji in place of the selection, or at the end when the field has no cursor. */
	public static void a(EditText editText, Emojicon emojicon) {
		int start = editText.getSelectionStart();
		int end = editText.getSelectionEnd();
		if (start < 0) {
			editText.append(emojicon.getEmoji());
		} else {
			editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji());
		}
	}

	/** Deletes the character (a whole code point) before the cursor. */
	public static void a(EditText editText) {
		Editable text = editText.getText();
		int end = editText.getSelectionEnd() < 0 ? text.length() : editText.getSelectionEnd();
		if (end > 0) {
			text.delete(Character.offsetByCodePoints(text, end, -1), end);
		}
	}

	private int resource(String type, String name) {
		return getResources().getIdentifier(name, type, getActivity().getPackageName());
	}

	private class Pages extends PagerAdapter {

		@Override
		public int getCount() {
			return (emojis.size() + PAGE_SIZE - 1) / PAGE_SIZE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int page) {
			final List<Emojicon> cells = emojis.subList(page * PAGE_SIZE,
					Math.min(emojis.size(), (page + 1) * PAGE_SIZE));
			GridView grid = new GridView(container.getContext());
			grid.setNumColumns(7);
			grid.setAdapter(new Cells(cells));
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (getActivity() instanceof OnEmotionClickedListener) {
						OnEmotionClickedListener listener = (OnEmotionClickedListener) getActivity();
						if (position < cells.size()) {
							listener.a(cells.get(position));
						} else {
							listener.a();
						}
					}
				}
			});
			container.addView(grid);
			return grid;
		}

		@Override
		public void destroyItem(ViewGroup container, int page, Object object) {
			container.removeView((View) object);
		}
	}

	/** One page: its emoji, then the delete key. */
	private class Cells extends BaseAdapter {

		private final List<Emojicon> cells;

		Cells(List<Emojicon> cells) {
			this.cells = cells;
		}

		@Override
		public int getCount() {
			return cells.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return position < cells.size() ? cells.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView != null ? convertView
					: LayoutInflater.from(parent.getContext()).inflate(resource("layout", "emojicon_item"), parent, false);
			((ImageView) view.findViewById(resource("id", "emojicon_icon"))).setImageResource(
					position < cells.size() ? cells.get(position).getIcon() : resource("drawable", "delete_biaoqing"));
			return view;
		}
	}
}
