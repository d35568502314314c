/*
 * Deprecated paging list adapter that shows plan records as rows of title, content and time.
 * makeItemView inflates a row and attaches a bound ViewHolder as its tag. bandData later reads
 * that tag back and fills the three text views from the record at the given position.
 */
package com.ixdevik.fitcamp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.PlanRecordVO;
import com.ixdevik.fitcamp.util.TypeSafer;

import java.util.List;

@Deprecated
public class CoachRecordAdapter extends PagableAdapter {

	private List<PlanRecordVO> data;

	public CoachRecordAdapter(Activity act, List<PlanRecordVO> data) {
		
		super(act);
		this.data = data;
	}

	/**
	 * A null list counts as empty, so no row is requested for it.
	 */
	@Override
	protected int getRealCount() {

		return this.data == null ? 0 : this.data.size();
	}

	@Override
	protected View makeItemView(int postion, ViewGroup parent) {

		// The row is inflated against parent without being attached, so it gets layout params that
		// suit the parent.
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.cell_notification, parent, false);
		ViewHolder holder = new ViewHolder();
		view.setTag(holder);

		ButterKnife.bind(holder, view);
		return view;
	}

	/**
	 * Depends on makeItemView having set the holder tag on convertView. position must lie within
	 * the list.
	 */
	@Override
	protected void bandData(int position, View convertView) {

		ViewHolder holder = (ViewHolder) convertView.getTag();
		PlanRecordVO note = this.data.get(position);

		TypeSafer.text(holder.title, note.getTitle());
		TypeSafer.text(holder.text, note.getContent());
		TypeSafer.text(holder.time, note.getTime());

	}

	class ViewHolder {
		@Bind(R.id.record_title)
		TextView title;
		@Bind(R.id.record_content)
		TextView text;
		@Bind(R.id.record_time)
		TextView time;
	}
}
