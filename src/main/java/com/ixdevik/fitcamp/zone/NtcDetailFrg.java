/*
 * Shows one timeline item, handed in through the static setData, as a one-row list and keeps it
 * current from the event center. onCreate subscribes to comment-created and notice-deleted events.
 * onCreateView wraps the item in a list for the adapter and picks the navigation title from its
 * type. A new comment for the shown item bumps its count and joins its comment list, and a
 * deletion closes the screen. onDestroy unsubscribes and clears the static item, so setData must
 * be called again before each new instance.
 */
package com.ixdevik.fitcamp.zone;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.util.TypeSafer;

import java.util.ArrayList;

public class NtcDetailFrg extends TitleFragment implements EventCenter.EventListener {
    /**
     * Static, so it must be set before the fragment builds its view and is shared by all instances
     * until onDestroy clears it.
     */
    private static TimelineVO data;

    public static void setData(TimelineVO data) {
        NtcDetailFrg.data = data;
    }

    @Bind(R.id.list_view)
    ListView listView;

    private CircleAdapter adapter;

    private EventCenter eventCenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventCenter = GlobalBeans.getSelf().getEventCenter();
        eventCenter.registEvent(this, EventCenter.EventType.EVT_COMMENT_CREATED);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_NOTICE_DELETED);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_ntc_detail, container, false);
        ButterKnife.bind(this, rootView);

        // With no data, no adapter is created, so addCmtToNtc later ignores every comment event.
        if (data != null) {
            decideTitle(data.getType());
            ArrayList<TimelineVO> list = new ArrayList<>();
            list.add(data);
            adapter = new CircleAdapter(act, list);
            listView.setAdapter(adapter);
            adapter.setNoMore();
        }

        return rootView;
    }

    /**
     * Any other type, including null, falls back to the generic detail title.
     */
    private void decideTitle(String type) {
        int titleId = R.string.dynamic_detail;
        if ("vote".equals(type)) {
            titleId = R.string.vote_detail;
        } else if ("activity".equals(type)) {
            titleId = R.string.active_detail;
        }
        act.setNaviTitle(getString(titleId));
    }

    @Override
    public void onEvent(EventCenter.HcbEvent e) {
        switch (e.type) {
            case EVT_COMMENT_CREATED: {
                // Events without params are ignored; the comment is read from the comment_vo key,
                // and a missing key gives null, which addCmtToNtc skips.
                if (e.params != null) {
                    addCmtToNtc((CommentVO) e.params.get("comment_vo"));
                }
                break;
            }
            case EVT_NOTICE_DELETED: {
                act.finishSelf();
                break;
            }
        }
    }

    private void addCmtToNtc(CommentVO cmt) {
        if (cmt != null && adapter != null) {
            // Only comments whose dynamic id matches an item held by the adapter are applied.
            TimelineVO ntc = adapter.findNtcById(cmt.getDnmcId());
            if (ntc != null) {
                ntc.setIsCmted("1");
                // The count is kept as a string, so "4" becomes "5".
                ntc.setCmtNum(String.valueOf(TypeSafer.parseInt(ntc.getCmtNum()) + 1));
                ArrayList<CommentVO> list = ntc.getCmtList();
                // The comment list is created lazily the first time a comment arrives for an item
                // that had none.
                if (list == null) {
                    list = new ArrayList<>();
                    ntc.setCmtList(list);
                }
                list.add(cmt);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_COMMENT_CREATED);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_NOTICE_DELETED);
        super.onDestroy();
        // Cleared after unsubscribing so a later instance cannot show this stale item.
        data = null;
    }
}
