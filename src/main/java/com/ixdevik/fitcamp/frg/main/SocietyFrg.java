/*
 * Shows the circle timeline as a paged list with pull-to-refresh, plus a header that shows the
 * unread attend count and opens AttendFrg. The adapter asks for pages through nextPage, and
 * pageIdx holds the next page index across those calls. Pull-to-refresh and notice created/deleted
 * events reset pageIdx so that the first page replaces the list. Comment-created events patch the
 * matching notice in place without a network round trip. Event registration in onCreate is paired
 * one-to-one with unregistration in onDestroy.
 */
package com.ixdevik.fitcamp.frg.main;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.actlink.NaviRightDecorator;
import com.ixdevik.fitcamp.adapter.PagableAdapter;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.ixdevik.fitcamp.zone.AttendFrg;
import com.ixdevik.fitcamp.zone.CircleAdapter;
import com.ixdevik.fitcamp.zone.CommentVO;
import com.ixdevik.fitcamp.zone.PubNoticeFrg;
import com.ixdevik.fitcamp.zone.TimelineInBody;
import com.ixdevik.fitcamp.zone.TimelineLoader;
import com.ixdevik.fitcamp.zone.TimelineVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子
 */

public class SocietyFrg extends TitleFragment
        implements SwipeRefreshLayout.OnRefreshListener, PagableAdapter.MoreLoader, EventCenter.EventListener, NaviRightDecorator {

    /**
     * Used both as the request size for each page and as the value this fragment reports through
     * pageSize().
     */
    private static final int PAGE_SIZE = 10;

    private ImageView btnRight;
    private ListView listView;
    private SwipeRefreshLayout refreshLayout;
    private TextView tvUnread;

    private CircleAdapter adapter;

    /**
     * Index of the next page to request: zero before the first load or after a reset, and
     * increased only when a page comes back non-empty.
     */
    private int pageIdx = 0;

    private final EventCenter eventCenter = GlobalBeans.getSelf().getEventCenter();

    private final TimelineLoader loader = new TimelineLoader();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_NOTICE_CREATE);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_NOTICE_DELETED);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_COMMENT_CREATED);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_ATTEND_UNREAD);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent e) {
        switch (e.type) {
            case EVT_NOTICE_CREATE:
            case EVT_NOTICE_DELETED:
                reload();
                break;
            case EVT_COMMENT_CREATED:
                // If the "comment_vo" entry is absent, the cast yields null and addCmtToNtc
                // ignores it.
                if (e.params != null) {
                    CommentVO cmtvo = (CommentVO) e.params.get("comment_vo");
                    addCmtToNtc(cmtvo);
                }
                break;
            case EVT_ATTEND_UNREAD:
                showAttendUnread();
                break;
        }
    }

    /**
     * Finds the notice the comment belongs to among the loaded items, marks it as commented,
     * raises its count by one ("4" becomes "5"), and appends the comment. A comment whose notice
     * is not loaded is dropped.
     */
    private void addCmtToNtc(CommentVO cmt) {
        if (cmt != null) {
            TimelineVO ntc = adapter.findNtcById(cmt.getDnmcId());
            if (ntc != null) {
                ntc.setIsCmted("1");
                ntc.setCmtNum(String.valueOf(TypeSafer.parseInt(ntc.getCmtNum()) + 1));
                ArrayList<CommentVO> list = ntc.getCmtList();
                // The notice may have no comment list yet, so one is created and attached before
                // the add.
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
        // Unregisters exactly the four event types registered in onCreate, so the event center
        // stops calling back into a destroyed fragment.
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_NOTICE_CREATE);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_NOTICE_DELETED);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_COMMENT_CREATED);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_ATTEND_UNREAD);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frg_social, container, false);
        listView = (ListView) v.findViewById(R.id.social_list);
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.social_refresh);
        refreshLayout.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The header goes in here, before prepareList attaches the adapter in onViewCreated.
        listView.addHeaderView(makeUnreadView());
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        showAttendUnread();
    }

    /**
     * Keeps a reference to the header's text view in tvUnread, which showAttendUnread writes on
     * every later call.
     */
    private View makeUnreadView() {
        View vHeader = View.inflate(getActivity(), R.layout.cell_circle_unread, null);
        tvUnread = (TextView) vHeader.findViewById(R.id.circle_unread);
        tvUnread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySwitcher.startFragment(getActivity(), AttendFrg.class);
            }
        });

        showAttendUnread();

        return vHeader;
    }

    /**
     * Shows the tip with the count when it is positive, and hides the view entirely (GONE) when it
     * is zero or negative so it takes no space.
     */
    private void showAttendUnread() {
        int num = beans.getPollManager().getAttendUnread();
        if (num > 0) {
            tvUnread.setVisibility(View.VISIBLE);
            tvUnread.setText(getString(R.string.circle_unread_tip, num));
        } else {
            tvUnread.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prepareList();
        curUser.fetchBasicInfo(null);
    }

    /**
     * The adapter is created once and kept for the fragment's life, so a recreated view reuses the
     * loaded data. It is attached, together with the refresh listener, only when the list has no
     * adapter yet.
     */
    private void prepareList() {
        if (adapter == null) {
            adapter = new CircleAdapter(getActivity(), null);
            adapter.setMoreLoader(this);
        }
        if (listView != null && listView.getAdapter() == null) {
            listView.setAdapter(adapter);
            refreshLayout.setOnRefreshListener(this);
        }
    }

    @Override
    public int pageSize() {
        return PAGE_SIZE;
    }

    @Override
    public void nextPage() {
        // Called by the adapter as the MoreLoader set in prepareList, and by reload.
        loader.loadCircle(curUser.getUid(), pageIdx, PAGE_SIZE, new AbsLoader.RespReactor<TimelineInBody>() {
            @Override
            public void succeed(TimelineInBody body) {
                ArrayList<TimelineVO> list = body.getList();
                // Decides between replacing and appending. After three pages (pageIdx 3), a
                // refresh sets pageIdx to 0, so a non-empty reply replaces the old items and
                // pageIdx becomes 1. On the very first load the adapter is empty, so the reply is
                // appended.
                boolean reload = pageIdx == 0 && !adapter.isEmpty();
                if (!ListUtil.isEmpty(list)) {
                    pageIdx++;
                    prepareWebData(list);
                    if (reload) {
                        adapter.changeData(list);
                    } else {
                        adapter.appendData(list);
                    }
                } else {
                    // An empty page leaves pageIdx unchanged and tells the adapter there is
                    // nothing more to fetch.
                    adapter.setNoMore();
                }
                // Stops the refresh spinner on both success and failure.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void failed(String code, String reason) {
                ToastUtil.show("加载失败：" + reason);
                adapter.setLoadError();
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void reload() {
        pageIdx = 0;
        nextPage();
    }

    @Override
    public void onRefresh() {
        // Waits 500 ms before reloading. The Handler runs the task on the looper of the thread
        // that calls onRefresh.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reload();
            }
        }, 500);
    }

    private void prepareWebData(List<TimelineVO> list) {
        for (TimelineVO vo : list) {
            vo.prepareWebData();
        }
    }

    @Override
    public void decorRightBtn(TextView btnText) {
    }

    /**
     * Turns the navigation bar's right image button into a camera icon that opens the notice
     * publishing screen.
     */
    @Override
    public void decorRightImgBtn(ImageView btnImg) {
        btnRight = btnImg;
        btnRight.setImageResource(R.mipmap.camera_white);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySwitcher.startFragment(act, PubNoticeFrg.class);
            }
        });
    }
}
