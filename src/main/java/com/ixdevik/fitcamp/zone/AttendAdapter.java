/*
 * Feeds a paged list of attend messages to a list view: the AttendVO items live in mList,
 * PagableAdapter drives display through getRealCount, makeItemView and bandData, and appendData
 * grows the list as pages arrive. Each cell keeps its Holder as the view tag, and bandData refills
 * it per position with avatar, nick, a type label, content, time and either the notice text or its
 * first image. Tapping a cell's avatar or name opens the current user's own page or another user's
 * page.
 */
package com.ixdevik.fitcamp.zone;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.PagableAdapter;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.CurrentUser;
import com.ixdevik.fitcamp.frg.person.PersonMeFrg;
import com.ixdevik.fitcamp.frg.person.PersonTaFrg;
import com.ixdevik.fitcamp.util.ImageUrlWraper;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.TimeUtil;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AttendAdapter extends PagableAdapter {

    /**
     * Read once when the adapter is built; jumpUser compares clicked ids against it.
     */
    private final CurrentUser curUser = GlobalBeans.getSelf().getCurUser();
    private final ImageLoader imgLoader = ImageLoader.getInstance();
    // Indexed by AttendType ordinal
    private static final String[] labels = {
            "赞了你的动态",
            "评论了你的动态",
            "参与了你的投票",
            "回复了你的评论",
            "参加了你的活动",
    };
    private List<AttendVO> mList;

    public AttendAdapter(Activity act, ArrayList<AttendVO> bodyList) {
        super(act);

        // A null list becomes an empty one so getRealCount and appendData never meet null; a
        // non-null list is kept as is, not copied, so caller and adapter share it.
        if (bodyList == null) {
            mList = new ArrayList<>();
        } else {
            mList = bodyList;
        }
    }

    /**
     * An empty or null page only calls setNoMore; otherwise items are appended and onDataChange
     * runs before notifyDataSetChanged.
     */
    public void appendData(ArrayList<AttendVO> circles) {
        if (!ListUtil.isEmpty(circles)) {
            mList.addAll(circles);
            onDataChange();
            notifyDataSetChanged();
        } else {
            setNoMore();
        }
    }


    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    /**
     * Removes by index into mList; an index outside 0 to size minus one throws
     * IndexOutOfBoundsException.
     */
    public void delelteItem(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    protected int getRealCount() {
        return mList.size();
    }

    @Override
    protected View makeItemView(int position, ViewGroup parent) {
        View v = View.inflate(act, R.layout.cell_attend, null);
        Holder holder = new Holder();
        // Binding fills the Holder from the new cell, and the tag lets bandData fetch the same
        // Holder each time the view is reused.
        ButterKnife.bind(holder, v);
        v.setTag(holder);
        return v;
    }


    class Holder {
        @Bind(R.id.attender_avatar)
        ImageView ivAvatar;
        @Bind(R.id.attender_name)
        TextView tvNick;
        @Bind(R.id.attend_title)
        TextView tvTitle;
        @Bind(R.id.notice_image)
        ImageView ivNotice;
        @Bind(R.id.notice_content)
        TextView tvNtcCnt;
        @Bind(R.id.attent_content)
        TextView tvAtdCnt;
        @Bind(R.id.attend_time)
        TextView tvTime;

        /**
         * Position of the item this cell currently shows; bandData rewrites it on every bind
         * because a cell is reused for other rows.
         */
        int pos;

        @OnClick({R.id.attender_avatar, R.id.attender_name})
        void userClicked() {
            jumpUser(mList.get(pos).getUserId());
        }

    }

    /**
     * An id the CurrentUser recognizes as its own opens PersonMeFrg; any other id is passed under
     * user_uuid to PersonTaFrg.
     */
    private void jumpUser(String uid) {
        if (curUser.isCurUser(uid)) {
            ActivitySwitcher.startPersonFragment(act, PersonMeFrg.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("user_uuid", uid);
            ActivitySwitcher.startFragment(act, PersonTaFrg.class, bundle);
        }
    }

    @Override
    protected void bandData(int position, View convertView) {

        Holder h = (Holder) convertView.getTag();
        h.pos = position;

        AttendVO vo = mList.get(position);

        imgLoader.displayImage(ImageUrlWraper.makeUrlM(vo.getUserAvatar()), h.ivAvatar);

        String nick = vo.getUserNick();
        if (TextUtils.isEmpty(nick)) {
            nick = "用户";
        }
        h.tvNick.setText(nick);

        // Needs labels in the same order and count as AttendType: reply has ordinal 3, so it shows
        // the fourth label, and a new constant without a label would throw
        // ArrayIndexOutOfBoundsException.
        h.tvTitle.setText(labels[vo.getAttendType().ordinal()]);

        TypeSafer.text(h.tvAtdCnt, vo.getContent());
        h.tvTime.setText(TimeUtil.recentTime(vo.getTime()));

        ArrayList<String> imgs = vo.getImgList();

        // With no images the notice text is shown; otherwise only imgs.get(0) is loaded and the
        // text is hidden. Both branches set both visibilities because a reused cell may carry the
        // other state.
        if(ListUtil.isEmpty(imgs)){
            h.tvNtcCnt.setVisibility(View.VISIBLE);
            h.ivNotice.setVisibility(View.GONE);
            TypeSafer.text(h.tvNtcCnt, vo.getNoticeContent());
        }else {
            h.tvNtcCnt.setVisibility(View.GONE);
            h.ivNotice.setVisibility(View.VISIBLE);
            imgLoader.displayImage(ImageUrlWraper.makeUrlM(imgs.get(0)), h.ivNotice);
        }



    }
}
