/*
 * Base list adapter for sport rows built from cell_sport. It inflates or reuses a row, records the
 * position in the row's Holder and passes the Holder to fillData. Subclasses override fillData to
 * fill more views; the base version only sets the name.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.SportVO;

import java.util.List;

public abstract class SportsAdapter extends AbsFitAdapter {
    /**
     * Subclasses share this list and read it in their own fillData by Holder position.
     */
    protected List<SportVO> data;

    public SportsAdapter(List<SportVO> sportData) {
        this.data = sportData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        Holder h;
        if (convertView == null) {
            v = View.inflate(parent.getContext(), R.layout.cell_sport, null);

            h = new Holder();
            v.setTag(h);
            ButterKnife.bind(h, v);
        } else {
            v = convertView;
            h = (Holder) v.getTag();
        }
        // Set before fillData so overrides see the current position.
        h.pos = position;
        fillData(h);
        return v;
    }

    protected void fillData(Holder h) {
        // A position past the end of the list writes nothing.
        if (data.size() > h.pos) {
            h.tvName.setText(data.get(h.pos).getName());
        }
    }

    class Holder {
        @Bind(R.id.cell_sport_name)
        TextView tvName;
        @Bind(R.id.cell_sport_cal)
        TextView tvCal;
        @Bind(R.id.cell_sport_desc)
        TextView tvDesc;
        @Bind(R.id.cell_sport_image)
        ImageView image;

        int pos;
    }
}
