/*
 * Lists coach messages, using the parent notification list with its own loader. A header cell
 * opens CoachRecordFrg. Tapping a row whose source type is "coach" opens a message dialog to the
 * coach. After each successful load it stores the newest creation time it has seen, keeping the
 * larger of the stored time and each item's time.
 */
package com.ixdevik.fitcamp.frg;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.BoardVO;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.HtPrefs;
import com.ixdevik.fitcamp.dialog.SendMsgDlg;
import com.ixdevik.fitcamp.frg.settings.NotificationFrg;
import com.ixdevik.fitcamp.loader.NotificationLoader;
import com.ixdevik.fitcamp.model.NotificationBody;
import com.ixdevik.fitcamp.util.FormatUtil;

import java.util.List;

@Deprecated
public class CoachInformFrg extends NotificationFrg implements
		AdapterView.OnItemClickListener {

	@Override
	public int getTitleId() {
		return R.string.coach_inform;
	}

	@Override
	protected void loadData() {
		new NotificationLoader().loadCoachInform(pages, this);
	}

	@Override
	protected void initListview() {
		super.initListview();
		// Runs after super.initListview so that listView already exists when the header and the
		// click listener are attached.
		addHeader();
		listView.setOnItemClickListener(this);
	}

	@Override
	public void succeed(NotificationBody body) {
		super.succeed(body);
		List<BoardVO> list = body.getBoard();
		// Starting from the stored time means the saved value never goes backwards; an empty page
		// writes back the same time.
		long last = HtPrefs.getCoachNoteTime(getContext());
		for (BoardVO boardVO : list) {
			long time = FormatUtil.msOfTime(boardVO.getCreate_datetime());
			if (time > last) {
				last = time;
			}
		}
		HtPrefs.setCoachNoteTime(act, last);
	}

	private void addHeader() {
		View header = LayoutInflater.from(getActivity()).inflate(
				R.layout.cell_coach_record, listView, false);
		listView.addHeaderView(header);

		header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivitySwitcher.startFragment(getActivity(),
						CoachRecordFrg.class);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// List positions count the header, so position 1 maps to adapter item 0.
		i = i - listView.getHeaderViewsCount();
		String type = adapter.getItem(i).getSource_type();
		if ("coach".equals(type)) {
			new SendMsgDlg().toCoach().show(act.getSupportFragmentManager(),
					"message");
		}
	}
}
