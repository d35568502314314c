/*
 * List adapter for a class ranking. Rows are inflated once and their views kept in a Holder tag,
 * then each row is bound to the ChatRankVO at its position: avatar through the shared avatar
 * options, nickname, total, and a bar. The bar's maximum is the largest total in the list,
 * recomputed on every bind, so each bar compares a member with the leader.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.ChatRankVO;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 班级排行：头像、昵称、成绩，以及按第一名的成绩画出的横条。列表已按名次排好。
 */
public class ChatRankAdapter extends AbsFitAdapter {

    private final List<ChatRankVO> list;

    /**
     * A null list shows no row.
     */
    public ChatRankAdapter(List<ChatRankVO> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder h;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_chat_rank, parent, false);
            h = new Holder();
            h.avatar = (ImageView) convertView.findViewById(R.id.cell_chat_rank_imageView);
            h.nickname = (TextView) convertView.findViewById(R.id.cell_chat_rank_nickname);
            h.total = (TextView) convertView.findViewById(R.id.cell_chat_rank_total_num);
            h.bar = (ProgressBar) convertView.findViewById(R.id.cell_chat_rank_horizontal);
            convertView.setTag(h);
        } else {
            h = (Holder) convertView.getTag();
        }

        ChatRankVO vo = list.get(position);
        ImageLoader.getInstance().displayImage(vo.getAvatar(), h.avatar, GlobalBeans.avatarOpts);
        TypeSafer.text(h.nickname, vo.getNickname());
        TypeSafer.text(h.total, vo.getTotalNum());
        // The bar is relative to the best score in the list, e.g. 30 of a best 120 fills a quarter.
        h.bar.setMax(Math.max(1, Math.round(maxTotal())));
        // ProgressBar takes ints, so totals are rounded; e.g. 30.6 of a best 120.2 becomes 31 of
        // 120. Math.max(1, ...) keeps a positive maximum when the best total rounds to 0.
        h.bar.setProgress(Math.round(TypeSafer.parseFloat(vo.getTotalNum())));
        return convertView;
    }

    /**
     * Scans the whole list on every getView call; starting from 0 means negative totals never
     * become the maximum.
     */
    private float maxTotal() {
        float max = 0;
        for (ChatRankVO vo : list) {
            max = Math.max(max, TypeSafer.parseFloat(vo.getTotalNum()));
        }
        return max;
    }

    /**
     * Views of one row, stored as the row's tag so a recycled convertView skips findViewById.
     */
    class Holder {
        ImageView avatar;
        TextView nickname;
        TextView total;
        ProgressBar bar;
    }
}
