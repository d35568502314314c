/*
 * Shows an opened red packet: the sender, the leave word, the current user's share and one row per
 * person who opened it. onCreate parses the JSON string passed under "multi_rand" into a
 * RedpackDetail and picks the title word. onCreateView recolors the host activity, sets the title,
 * inflates and binds the layout, then fills it through initView. Each opener row is inflated from
 * its own cell layout and appended to the openers container.
 */
package com.ixdevik.fitcamp.redpack;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.actlink.NaviLeftListener;
import com.ixdevik.fitcamp.actlink.NaviLeftText;
import com.ixdevik.fitcamp.biz.MessageManager;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.ImageUrlWraper;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.TimeUtil;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 拆完后的红包
 */

public class RedpackSeeFrg extends TitleFragment implements NaviLeftText, NaviLeftListener {

    @Bind(R.id.sender_avatar)
    ImageView ivSenderAvatar;
    @Bind(R.id.sender_name)
    TextView tvSenderName;
    @Bind(R.id.redpack_word)
    TextView tvWord;
    @Bind(R.id.i_got_money)
    TextView iGotMoeny;
    @Bind(R.id.layout_openers)
    LinearLayout layoutOpeners;

    /**
     * Stays null when no arguments or no "multi_rand" string were passed, and then the views are
     * left unfilled.
     */
    private RedpackDetail packet;

    /**
     * The title word, switched in onCreate for single packets. It must be settled before
     * onCreateView, which uses it for the title and the sender line.
     */
    private String typeName = "红包";

    @Override
    public boolean onLeftClicked() {
        act.finishDown();
        return true;
    }

    @Override
    public int leftText() {
        return R.string.close;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments()) {
            String data = getArguments().getString("multi_rand");
            if (null != data) {
                packet = JSON.parseObject(data, RedpackDetail.class);
                // Only a type equal to the name of the single_red_packet message type switches the
                // title word; any other or missing type keeps the default.
                if (null != packet && MessageManager.MsgType.single_red_packet.name().equals(packet.getType()))
                    typeName = "打赏";
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This runs on every view creation, so the host colors and title are applied again each
        // time the view is rebuilt.
        act.changeAllBg(R.color.redpack_red_normal);
        act.setNaviColor(R.color.redpack_red_normal);
        act.setNaviTitle(typeName);

        rootView = inflater.inflate(R.layout.frg_see_redpack, container, false);
        ButterKnife.bind(this, rootView);

        if (null != packet) {
            initView();
        }

        return rootView;
    }

    private void initView() {
        ImageLoader.getInstance().displayImage(
                ImageUrlWraper.makeUrlM(packet.getAvatar()),
                ivSenderAvatar, GlobalBeans.avatarOpts
        );
        String nick = packet.getNickname();
        if (TextUtils.isEmpty(nick))
            nick = "逆袭者";
        // The sender line joins the nickname, or its fallback, with the title word chosen in
        // onCreate.
        tvSenderName.setText(nick + "的" + typeName);

        TypeSafer.textNotNull(tvWord, packet.getLeaveWord());

        // The amount is shown only when it is positive, with two decimals, so 3.5 becomes "3.50"
        // in a locale that uses a dot. Zero or less leaves the layout's text in place.
        if (packet.getMyAmount() > 0)
            iGotMoeny.setText(String.format(Locale.getDefault(), "%.2f", packet.getMyAmount()));

        if (!ListUtil.isEmpty(packet.getOpeners())) {
            fillOpeners(packet.getOpeners());
        }
    }

    /**
     * Rows are added in list order on top of whatever the container already holds; each
     * onCreateView inflates a fresh layout, so they start from the layout's own content.
     */
    private void fillOpeners(ArrayList<PacketOpenInfo> openers) {
        for (PacketOpenInfo openInfo : openers)
            layoutOpeners.addView(makeOpener(openInfo));
    }

    private View makeOpener(PacketOpenInfo opener) {
        // The row is inflated with a null parent and is only attached when fillOpeners adds it.
        final View v = View.inflate(act, R.layout.cell_pkt_opener, null);

        ImageLoader.getInstance().displayImage(
                ImageUrlWraper.makeUrlM(opener.getAvatar()),
                (ImageView) v.findViewById(R.id.user_avatar),
                GlobalBeans.avatarOpts
        );

        TypeSafer.text((TextView) v.findViewById(R.id.user_nick), opener.getNickname());
        ((TextView) v.findViewById(R.id.open_money))
                .setText(
                        String.format(Locale.getDefault(), "%.2f元", opener.getMoney())
                );
        ((TextView) v.findViewById(R.id.open_time)).setText(formatTime(opener.getTime()));
        return v;
    }

    /**
     * A time from today is shown as hours and minutes only; any other time also shows month and
     * day. The string is parsed by FormatUtil before the chosen pattern is applied.
     */
    private static String formatTime(String time) {
        String format = "MM-dd HH:mm";
        if (TimeUtil.isToday(time))
            format = "HH:mm";
        return FormatUtil.formatDate(FormatUtil.dateFormString(time), format);
    }

}
