/*
 * Grid adapter for member cells: each cell is inflated once from cell_group_info with its views
 * cached in a Holder tag, then bound to the UserBasicVO at its position with an avatar, loaded
 * through the shared avatar options, and a nickname.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 群资料里的成员格子：头像和昵称。点击由 GridView 的 OnItemClickListener 处理（位置即下标）。
 */
public class InsideGridViewAdapter extends AbsFitAdapter {

    private final List<UserBasicVO> users;

    /**
     * A null list shows no cell.
     */
    public InsideGridViewAdapter(List<UserBasicVO> users) {
        this.users = users;
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder h;
        if (convertView == null) {
            // Inflated against the grid without attaching, so the cell gets layout params that fit
            // the GridView.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_group_info, parent, false);
            h = new Holder();
            h.avatar = (ImageView) convertView.findViewById(R.id.cell_group_info_imageView);
            h.nick = (TextView) convertView.findViewById(R.id.cell_group_info_textView);
            convertView.setTag(h);
        } else {
            h = (Holder) convertView.getTag();
        }
        UserBasicVO user = users.get(position);
        ImageLoader.getInstance().displayImage(user.getAvatar(), h.avatar, GlobalBeans.avatarOpts);
        TypeSafer.text(h.nick, user.getNickname());
        return convertView;
    }

    /**
     * Views of one cell, stored as the cell's tag so recycled cells skip findViewById.
     */
    class Holder {
        ImageView avatar;
        TextView nick;
    }
}
