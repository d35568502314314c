/*
 * Shows one ScoreRecordVO per row. makeItemView inflates cell_money_detail and keeps a Holder in
 * the view tag. bandData sets an icon by image type, a signed amount by direction, and the
 * description and time.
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
import com.ixdevik.fitcamp.bean.ScoreRecordVO;
import com.ixdevik.fitcamp.util.TypeSafer;

import java.util.ArrayList;
import java.util.Locale;

public class ScoreMoneyDetailAdapter extends PagableAdapter
{
    private ArrayList<ScoreRecordVO> data;

    public ScoreMoneyDetailAdapter(Activity act, ArrayList<ScoreRecordVO> data)
    {
        super(act);
        this.data = data;
    }

    @Override
    protected int getRealCount()
    {
        return data.size();
    }

    @Override
    protected View makeItemView(int position, ViewGroup parent)
    {
        Holder h = new Holder();
        View convertView = View.inflate(act, R.layout.cell_money_detail, null);
        ButterKnife.bind(h, convertView);
        convertView.setTag(h);
        return convertView;
    }

    @Override
    protected void bandData(int position, View convertView)
    {
        // Views passed here must come from makeItemView, since the tag is cast to Holder.
        Holder h = (Holder) convertView.getTag();
        ScoreRecordVO vo = data.get(position);
        String type = vo.getImageType();
        // A null image type throws here. An image type that matches none of the four keeps the
        // icon the reused row showed before.
        if (type.equals("deduct"))
            h.image.setImageResource(R.mipmap.score_deduct);
        else if (type.equals("sign"))
            h.image.setImageResource(R.mipmap.score_sign);
        else if (type.equals("attendance"))
            h.image.setImageResource(R.mipmap.score_attendance);
        else if (type.equals("punch"))
            h.image.setImageResource(R.mipmap.score_punch);

        float score = TypeSafer.parseFloat(vo.getTokenMoney());
        // Example: "in" with 12.5 shows "+12.5". "out" with -3 or 3 shows "—3.0", with the sign
        // supplied by the prefix. Other types leave the amount text unchanged.
        if (vo.getType().equals("in"))
            h.text_amount.setText(String.format(Locale.getDefault(), "+%.1f", score));
        else if (vo.getType().equals("out"))
            h.text_amount.setText(String.format(Locale.getDefault(), "—%.1f", Math.abs(score)));

        h.text_name.setText(vo.getDescription());
        h.text_time.setText(vo.getCreateDatetime());
    }

    class Holder
    {
        @Bind(R.id.image) ImageView image;
        @Bind(R.id.text_amount) TextView text_amount;
        @Bind(R.id.text_name) TextView text_name;
        @Bind(R.id.text_time) TextView text_time;
    }
}
