/*
 * Shows a paged list of coach records and opens a record's web page when it is tapped. The adapter
 * asks for more through its MoreLoader, whose nextPage loads the current page. A non-empty result
 * advances page, appends to data and refreshes the adapter. An empty result marks the end. A
 * failure shows the reason and flags a load error on the adapter.
 */
package com.ixdevik.fitcamp.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.CoachRecordAdapter;
import com.ixdevik.fitcamp.adapter.PagableAdapter;
import com.ixdevik.fitcamp.bean.PlanRecordVO;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.loader.CoachRecordLoader;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.model.RecordInBody;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CoachRecordFrg extends TitleFragment implements
		AdapterView.OnItemClickListener {

	/**
	 * The next page to request, starting at 0. Only a non-empty response increases it, so after a
	 * failure the same page number is asked for again.
	 */
	private int page = 0;
	private List<PlanRecordVO> data = new ArrayList<>();

	private CoachRecordAdapter adapter;

	private ListView listView;

	@Override
	public int getTitleId() {
		return R.string.coach_record;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_coach_record, container,
				false);
		listView = (ListView) rootView.findViewById(R.id.record_list);
		listView.setOnItemClickListener(this);
		initList();
		return rootView;
	}

	private void initList() {
		adapter = new CoachRecordAdapter(act, data);
		adapter.setMoreLoader(new PagableAdapter.MoreLoader() {
			@Override
			public int pageSize() {
				// Reported to the adapter only; CoachRecordLoader.load here is given just the page
				// number.
				return 20;
			}

			@Override
			public void nextPage() {
				loadData();
			}
		});
		listView.setAdapter(adapter);
	}

	private void loadData() {
		new CoachRecordLoader().load(page, new AbsLoader.RespReactor<RecordInBody>() {
					@Override
					public void succeed(RecordInBody body) {
						List<PlanRecordVO> list = body.getRecords();
						if (ListUtil.isEmpty(list)) {
							adapter.setNoMore();
						} else {
							++page;
							data.addAll(list);
							adapter.onDataChange();
						}
					}

					@Override
					public void failed(String code, String reason) {
						ToastUtil.show(reason);
						adapter.setLoadError();
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is used directly as an index into data; the list has no header views, and data
		// is the same list the adapter was built with.
		PlanRecordVO vo = data.get(position);
		ActivitySwitcher.startWebFragment(act, vo.getTitle(), vo.getWebUrl());
	}

}
