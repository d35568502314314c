/*
 * Shows money records through PagableAdapter's split between creating and filling rows.
 * makeItemView inflates a cell_money_detail view, binds a new Holder to it and stores the Holder
 * as the view's tag. bandData reads that tag back and fills in the record's image, signed amount,
 * name and time. getRealCount reports the list size, so the list given to the constructor must not
 * be null.
 */
package com.ixdevik.fitcamp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.RecordVO;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Locale;

public class MoneyDetailAdapter extends PagableAdapter {
    private ArrayList<RecordVO> data;

    public MoneyDetailAdapter(Activity act, ArrayList<RecordVO> data) {
        super(act);
        this.data = data;
    }

    @Override
    protected int getRealCount() {
        return data.size();
    }

    @Override
    protected View makeItemView(int position, ViewGroup parent) {
        Holder h = new Holder();
        View convertView = View.inflate(act, R.layout.cell_money_detail, null);
        ButterKnife.bind(h, convertView);
        convertView.setTag(h);
        return convertView;
    }

    @Override
    protected void bandData(int position, View convertView) {
        // The view must come from makeItemView, whose tag is the Holder.
        Holder h = (Holder) convertView.getTag();
        RecordVO vo = data.get(position);
        ImageLoader.getInstance().displayImage(vo.getImageUrl(), h.image);
        // The amount string is parsed by TypeSafer.parseFloat. For example, an "in" amount of 12.5
        // shows as "+12.50", and an "out" amount of -8 or 8 shows as "—8.00".
        float fee = TypeSafer.parseFloat(vo.getAmount());
        // Any type other than "in" or "out" leaves text_amount as it was. Formatting uses the
        // default locale, so the decimal separator follows the device.
        if (vo.getType().equals("in")) {
            h.text_amount.setText(String.format(Locale.getDefault(), "+%.2f", fee));
        } else if (vo.getType().equals("out")) {
            h.text_amount.setText(String.format(Locale.getDefault(), "—%.2f", Math.abs(fee)));
        }
        h.text_name.setText(vo.getName());
        h.text_time.setText(vo.getCreateDatetime());
    }

    class Holder {
        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.text_amount)
        TextView text_amount;
        @Bind(R.id.text_name)
        TextView text_name;
        @Bind(R.id.text_time)
        TextView text_time;
    }
}
