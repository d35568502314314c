/*
 * Lists the discover menu entries as fixed-height rows, each with an icon picked by position and
 * the title of its DiscItem. Rows are recycled through a Holder whose fields ButterKnife binds
 * once per inflated view.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.DiscItem;
import com.ixdevik.fitcamp.util.FormatUtil;

import java.util.List;

/**
 * 发现tab - 菜单列表
 * 
 */
@Deprecated
public class FrgDiscoverAdapter extends AbsFitAdapter {

	/**
	 * 48dp converted once to pixels and applied as the height of every row.
	 */
	private static final int cellHeight = FormatUtil.pixOfDip(48.0F);
	/**
	 * Icons are picked by row position, so the menu may hold at most four entries; a fifth row
	 * would index past this array.
	 */
	private final int[] imagePath = {R.mipmap.courseware,R.mipmap.demonstration,R.mipmap.showcase,R.mipmap.live_activity};
	
	public FrgDiscoverAdapter(List<DiscItem> menu) {
		this.menu = menu;
	}

	private List<DiscItem> menu;

	@Override
	public int getCount() {

		return menu == null ? 0 : menu.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v;
		Holder h;
		if (convertView == null) {
			v = View.inflate(parent.getContext(), R.layout.cell_discover, null);
			v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cellHeight));

			h = new Holder();
			v.setTag(h);

			ButterKnife.bind(h, v);

		} else {
			v = convertView;
			h = (Holder) v.getTag();
		}

		h.icon.setImageResource(imagePath[position]);
		fillData(h, menu.get(position));

		return v;
	}

	/**
	 * Sets only the title; getView sets the icon from the position.
	 */
	public static void fillData(Holder h, DiscItem disc) {

		h.title.setText(disc.getTitle());
	}

	public static class Holder {

		@Bind(R.id.cell_discover_title)
		TextView title;

		@Bind(R.id.cell_discover_icon)
		ImageView icon;

	}
}
