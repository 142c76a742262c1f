/*
 * A paged grid of selectable items with a bottom confirm bar and a shadow overlay. setData splits
 * the full item list into pages of PAGE_SIZE; MultiSelectPagerAdapter shows each page as a
 * three-column GridView backed by a MultiSelectAdapter, and onPageSelected keeps the PageIndicator
 * in step. The view keeps its own list of selected items, which removeSelected edits and
 * getSelectedIds joins into a comma-separated string. Cancel, confirm, shadow and item clicks, and
 * the animation callback set in hideBar, go to separate listener classes given this view or its
 * pager adapter.
 */
package com.velbevik.vogue.widgets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevik.vogue.R;
import com.velbevik.vogue.data.MultiSelectInfo;
import com.velbevik.vogue.utils.ScaleUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectView extends RelativeLayout implements
		ViewPager.OnPageChangeListener {

	// 每页的Item数目
	public static final int PAGE_SIZE = 9;
	Context context;
	private LinearLayout bottomLayout;
	private RelativeLayout rootLayout;
	private ViewPager viewPager;
	private MultiSelectPagerAdapter adapter;
	private PageIndicator pageIndicator;

	// 全部项目
	private List<MultiSelectInfo> infos;
	// 选中的项目
	List<MultiSelectInfo> selectedInfos = new ArrayList<MultiSelectInfo>();
	// viewPager总页数
	private int pageCount = 0;
	/**
	 * When true, items show their icon instead of their name.
	 */
	private boolean showImage = false;
	onBottomBarListener listener;
	View shadowView;
	// 底部动画类，负责控制底部选中栏的隐藏和显示
	BarAnimation bottomAnimation;

	public void setOnBottomBarListener(onBottomBarListener listener) {
		this.listener = listener;
	}

	public MultiSelectView(Context context) {
		this(context, null);
	}

	public MultiSelectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MultiSelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Inflating with this as root attaches multi_select_view and returns this same view, so
		// rootLayout is the MultiSelectView itself and every child can be found through it.
		rootLayout = (RelativeLayout) LayoutInflater.from(this.context).inflate(
				R.layout.multi_select_view, this);
		initViews();
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		bindButtons();
		shadowView = rootLayout.findViewById(R.id.shadow);
		bottomLayout = (LinearLayout) rootLayout
				.findViewById(R.id.bottom_layout);
		// The bar animation is built on bottomLayout, so that lookup must come first.
		bottomAnimation = new BarAnimation(bottomLayout, 1, false);
		viewPager = (ViewPager) rootLayout.findViewById(R.id.view_pager);

		adapter = new MultiSelectPagerAdapter();
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(0);

		pageIndicator = (PageIndicator) rootLayout
				.findViewById(R.id.page_indicator);
		shadowView.setOnClickListener(new MultiSelectClearClickListener(this));
	}

	/**
	 * 从选择的list中移除对应的选择项
	 * 
	 * @param info
	 *            对应的选择项
	 */
	final void removeSelected(MultiSelectInfo info) {
		// Matches on getId() rather than on the object, and stops at the first match, so only one
		// entry is removed per call.
		for (int i = 0; i < selectedInfos.size(); i++) {
			MultiSelectInfo selectedInfo = selectedInfos.get(i);
			if (selectedInfo.getId() == info.getId()) {
				selectedInfos.remove(i);
				break;
			}
		}
	}

	private void bindButtons() {
		View cancelView = rootLayout.findViewById(R.id.tv_cancel);
		View confirmView = rootLayout.findViewById(R.id.tv_confirm);
		cancelView.setOnClickListener(new MultiSelectCancelClickListener(this));
		confirmView.setOnClickListener(new MultiSelectSubmitClickListener(this));
	}

	/**
	 * 获取选中项目的id的字符串
	 * 
	 * @return 已选择项目的id组成的字符串，用逗号分隔
	 */
	final String getSelectedIds() {
		// Example: selected ids 3, 7 and 12 give "3,7,12"; no comma follows the last id, and an
		// empty list gives "".
		String result = "";
		if (selectedInfos == null || selectedInfos.isEmpty()) {
			return result;
		} else {
			for (int i = 0; i < selectedInfos.size(); i++) {
				MultiSelectInfo info = selectedInfos.get(i);
				result += info.getId();
				if (i != selectedInfos.size() - 1) {
					result += ",";
				}
			}
		}
		return result;
	}

	/**
	 * 显示或者隐藏底部选择栏，具体效果见BarAnimation中的定义
	 * 
	 * @param show
	 *            true为显示，false为隐藏
	 */
	public void setBarShown(boolean show) {
		if (bottomAnimation != null) {
			if (show) {
				showBar();
			} else {
				hideBar();
			}
		}
	}

	/**
	 * 显示底部选择栏
	 */
	private void showBar() {
		// The whole view and the shadow are made visible before the bar animates in, since a
		// hidden parent would hide the bar too.
		if (shadowView != null && bottomAnimation != null) {
			setVisibility(View.VISIBLE);
			shadowView.setVisibility(View.VISIBLE);
			bottomAnimation.show(true);
		}
	}

	/**
	 * 隐藏底部选择栏
	 */
	final void hideBar() {
		if (shadowView != null && bottomAnimation != null) {
			// A new MultiSelectAnimationListener replaces any earlier one on every hide; this
			// method changes no visibility itself, it only starts the hide animation.
			BarAnimation.OnAnimationListener listener = new MultiSelectAnimationListener(
					this);
			bottomAnimation.setOnAnimationListener(listener);
			bottomAnimation.hide(true);
		}
	}

	/**
	 * 设置viewPager中的数据项
	 * 
	 * @param infos
	 *            全部项
	 * @param selectedInfos
	 *            已经选中的项
	 */
	public void setData(List<MultiSelectInfo> infos,
			List<MultiSelectInfo> selectedInfos) {
		// Both lists must be non-null, since size() and addAll() are called on them.
		this.infos = infos;
		this.selectedInfos.clear();
		this.selectedInfos.addAll(selectedInfos);
		// 得到viewPager的总页数，向上取整
		pageCount = this.infos.size() / PAGE_SIZE;
		if (this.infos.size() % PAGE_SIZE > 0) {
			pageCount += 1;
		}
		// setupDots appends dots without clearing, so the old ones are removed first.
		pageIndicator.removeAllViews();
		pageIndicator.setupDots(pageCount, R.drawable.multi_point_select,
				R.drawable.multi_point_normal);
		// 默认选中第一页
		pageIndicator.setPageIndex(0);
		// Because getItemPosition returns POSITION_NONE, this makes the ViewPager drop and rebuild
		// every page from the new data.
		adapter.notifyDataSetChanged();
		viewPager.setCurrentItem(0);
	}

	public void setShowImage(boolean showImage) {
		this.showImage = showImage;
	}

	/**
	 * 多选选择项
	 */
	public class MultiSelectAdapter extends BaseAdapter {

		/**
		 * The slice of infos for one page, set once by instantiateItem.
		 */
		private List<MultiSelectInfo> items;

		public void setCurPageList(List<MultiSelectInfo> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			if (items != null) {
				return items.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// View-holder reuse: a new row inflates multi_select_item and caches its children in
			// the tag, and a recycled row reads them back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.multi_select_item, null);
				holder.background = (ImageView) convertView
						.findViewById(R.id.bg);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.name);
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.icon);
				holder.selectedIconView = (ImageView) convertView
						.findViewById(R.id.selected_icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			MultiSelectInfo info = items.get(position);
			if (info != null) {
				// The selected look follows each item's isSelected() flag, not membership in
				// selectedInfos.
				if (info.isSelected()) {
					holder.background
							.setImageResource(R.drawable.multi_selected);
					holder.selectedIconView.setVisibility(View.VISIBLE);
				} else {
					holder.background.setImageResource(R.drawable.multi_normal);
					holder.selectedIconView.setVisibility(View.GONE);
				}
				// The name shows only when showImage is false and the name is non-empty; otherwise
				// the icon shows if getIconId() is non-zero, and neither shows when it is 0.
				if (!showImage && info.getName() != null
						&& info.getName().length() != 0) {
					holder.nameView.setVisibility(View.VISIBLE);
					holder.iconView.setVisibility(View.GONE);
					// 设置item text
					holder.nameView.setText(info.getName());
				} else {
					holder.nameView.setVisibility(View.GONE);
					if (info.getIconId() != 0) {
						holder.iconView.setVisibility(View.VISIBLE);
						holder.iconView.setImageResource(info.getIconId());
					} else {
						holder.iconView.setVisibility(View.GONE);
					}
				}
			}
			return convertView;
		}

	}

	public class ViewHolder {
		ImageView background;
		TextView nameView;
		ImageView iconView;
		ImageView selectedIconView;
	}

	class MultiSelectPagerAdapter extends PagerAdapter {
		final MultiSelectView owner = MultiSelectView.this;

		@Override
		public int getCount() {
			return pageCount;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			RelativeLayout pageParent = null;
			// With no pages, nothing is added to the container and null is returned.
			if (pageCount == 0) {
				return pageParent;
			}
			List<MultiSelectInfo> pageList = new ArrayList<MultiSelectInfo>();
			// The last page takes whatever remains, e.g. page 2 of 20 items takes indices 18 and
			// 19; every other page takes exactly PAGE_SIZE, e.g. page 1 takes 9 to 17.
			if (position + 1 == pageCount) {
				for (int i = position * PAGE_SIZE; i < infos.size(); i++) {
					pageList.add(infos.get(i));
				}
			} else {
				for (int i = position * PAGE_SIZE; i < (position + 1)
						* PAGE_SIZE; i++) {
					pageList.add(infos.get(i));
				}
			}
			pageParent = new RelativeLayout(context);
			GridView grid = new GridView(context);
			grid.setNumColumns(3);
			grid.setVerticalScrollBarEnabled(false);
			grid.setOverScrollMode(OVER_SCROLL_NEVER);
			grid.setHorizontalSpacing(ScaleUtils.scaleFit(32));
			grid.setVerticalSpacing(ScaleUtils.scaleFit(14));
			MultiSelectAdapter itemAdapter = new MultiSelectAdapter();
			itemAdapter.setCurPageList(pageList);
			grid.setAdapter(itemAdapter);
			// Each grid's listener gets this adapter and that page's own list, so a clicked
			// position maps to an item of that page.
			grid
					.setOnItemClickListener(new MultiSelectItemClickListener(
							this, pageList));
			LayoutParams gridParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			gridParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			pageParent.addView(grid, gridParams);
			container.addView(pageParent);
			return pageParent;
		}
	}

	public interface onBottomBarListener {
		void onSubmit(String selectedIds);

		void onCancel();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int pageIndex) {
		// The pager reports indices below pageCount, so the modulo leaves the index as it is;
		// setPageIndex ignores the page already marked.
		pageIndicator.setPageIndex(pageIndex % pageCount);
	}

}
