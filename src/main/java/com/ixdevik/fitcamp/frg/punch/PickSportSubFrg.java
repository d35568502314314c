/*
 * Holds one page of sports in a plain list. setData builds per-row checked flags from the selected
 * sport ids, plus an adapter over the data. initView attaches that adapter once the list view is
 * bound. getCheckedIndexs reports the flagged rows as positions in the data list.
 */
package com.ixdevik.fitcamp.frg.punch;

import android.widget.ListView;

import butterknife.Bind;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.SportsPickAdapter;
import com.ixdevik.fitcamp.bean.SportVO;
import com.ixdevik.fitcamp.frg.main.CachableFrg;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PickSportSubFrg extends CachableFrg {

	private static final Logger LOG = LoggerFactory
			.getLogger(PickSportSubFrg.class);
	private SportsPickAdapter adapter;
	@Bind(R.id.sport_list)
	ListView listView;

	private boolean[] isChecked;

	public PickSportSubFrg setData(List<SportVO> data,
	                               List<Integer> checkSportIds) {
		if (data != null) {
			LOG.debug("List<SportVO> size:{}", data.size());
			// With null data, isChecked keeps its previous value, null on a first call, and the
			// adapter is built over null data.
			isChecked = new boolean[data.size()];
		} else {
			LOG.error("List<SportVO> is NULL !");
		}
		if (isChecked != null && checkSportIds != null
				&& checkSportIds.size() > 0) {
			for (int i = 0; i < isChecked.length; i++) {
				// Marks a row when its sport id appears among the selected ids.
				if (checkSportIds.contains((data.get(i).getId()))) {
					isChecked[i] = true;
				}
			}
		}

		adapter = new SportsPickAdapter(data, isChecked, null);
		return this;
	}

	/**
	 * Needs a prior setData with non-null data, since isChecked is read without a null check.
	 */
	public List<Integer> getCheckedIndexs() {
		List<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < isChecked.length; i++) {
			if (isChecked[i])
				list.add(i);
		}
		return list;
	}

	@Override
	protected int rootLayout() {
		return R.layout.frg_pick_sports_sub;
	}

	@Override
	protected void initView() {
		listView.setAdapter(adapter);
	}

}
