/*
 * Supplies notification rows to a list through the PagableAdapter hooks. getRealCount reports how
 * many notices are held. makeItemView inflates a fixed-height row and stores a bound ViewHolder as
 * the view's tag, and bandData reads that tag back to fill the title, body and time from the
 * BoardVO at the position. appendData grows the list as pages arrive, and delelteItem removes one
 * entry; both refresh the list afterwards.
 */
package com.ixdevik.fitcamp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.BoardVO;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.TypeSafer;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends PagableAdapter {
    private List<BoardVO> mList = new ArrayList<>();
    /**
     * Computed once when the class loads: 50 dp converted to pixels, shared by every row.
     */
    private static int cellHeight = FormatUtil.pixOfDip(50);

    public NotificationAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected int getRealCount() {
        // A null list counts as 0 rows; appendData recreates it before adding.
        return mList == null ? 0 : mList.size();
    }

    @Override
    protected View makeItemView(int position, ViewGroup parent) {

        View rtv = View.inflate(parent.getContext(), R.layout.cell_notification, null);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight);
        rtv.setLayoutParams(lp);
        ViewHolder holder = new ViewHolder();
        rtv.setTag(holder);
        ButterKnife.bind(holder, rtv);
        return rtv;
    }

    @Override
    protected void bandData(int position, View convertView) {
        // The tag is the holder stored by makeItemView, so the view passed here must have come
        // from that method.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        BoardVO note = mList.get(position);
        TypeSafer.text(holder.title, note.getTitle());
        // A row's body text comes from its payload, and is cleared when there is none.
        if (note.getPayload() != null) {
            TypeSafer.text(holder.text, note.getPayload().getText());
        } else {
            holder.text.setText("");
        }
        TypeSafer.text(holder.date, note.getCreate_datetime());
    }

    public void appendData(List<BoardVO> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // New entries go after the existing ones, so earlier pages keep their positions.
        // onDataChange runs before the list is told to redraw.
        mList.addAll(list);
        onDataChange();
        notifyDataSetChanged();
    }

    @Override
    public BoardVO getItem(int position) {
        return mList.get(position);
    }

    class ViewHolder {
        @Bind(R.id.cell_notification_text)
        TextView title;
        @Bind(R.id.cell_notification_systematic_notification)
        TextView text;
        @Bind(R.id.cell_notification_received_time)
        TextView date;
    }

    public void delelteItem(int position) {
        // Removing by index shifts later entries down by one. An index outside 0..size-1 throws
        // IndexOutOfBoundsException.
        mList.remove(position);
        notifyDataSetChanged();
    }
}
