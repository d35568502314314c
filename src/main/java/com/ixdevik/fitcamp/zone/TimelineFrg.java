/*
 * Shows the paged timeline of one user, taken from the user_uuid argument or, when that is absent,
 * the current user. For the current user it also adds a header that opens PubNoticeFrg and a
 * navigation button that opens AttendFrg. Pages of 10 come from TimelineLoader.loadUser, are
 * prepared for web display and are appended to a TimelineAdapter. Tapping a row hands that post to
 * NtcDetailFrg. Create and delete notice events from the EventCenter, registered in onCreate and
 * removed in onDestroy, clear the list and reload it from page 0.
 */
package com.ixdevik.fitcamp.zone;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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

import java.util.ArrayList;
import java.util.List;

/**
 * 表示时间线的Fragment
 */
public class TimelineFrg extends TitleFragment implements NaviRightDecorator, EventCenter.EventListener {
    @Bind(R.id.list_view)
    ListView listView;

    protected TimelineAdapter tlAdapter;
    protected String userId;                // 代表需要抓哪个人
    /**
     * Next page to request for userId; refresh resets it to 0 and each non-empty page advances it
     * by one.
     */
    protected int pageIdx = 0;

    private boolean isSelf;                 // 是否是显示自己的信息
    private EventCenter center;
    private TextView btnRight;

    @Override
    public int getTitleId() {
        return R.string.person_gallery;
    }

    @Override
    public void decorRightImgBtn(ImageView btnImg) { }

    @Override
    public void decorRightBtn(TextView btnImage) {
        // Kept for initView, which uses it on the current user's own timeline, so this must be
        // called before the view is created.
        btnRight = btnImage;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments()!=null) {
            userId = getArguments().getString("user_uuid");
        }

        // 若未传入id，则认为是查看自己的圈子
        if (userId == null) {
            isSelf = true;
            // Only this path sets isSelf, so a passed user_uuid never gets the header or the right
            // button, even when it matches the current user.
            userId = curUser.getUid();
        }

        // 注册圈子变化事件
        center = GlobalBeans.getSelf().getEventCenter();
        center.registEvent(this, EventCenter.EventType.EVT_NOTICE_CREATE);
        center.registEvent(this, EventCenter.EventType.EVT_NOTICE_DELETED);
    }

    @Override
    public void onDestroy() {
        // 注销圈子变化事件
        center.unregistEvent(this, EventCenter.EventType.EVT_NOTICE_CREATE);
        center.unregistEvent(this, EventCenter.EventType.EVT_NOTICE_DELETED);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_timeline, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * 初始化视图
     */
    protected void initView() {
        if (isSelf) {
            // The header is added before bindAdapter sets the adapter, the order ListView needs
            // for addHeaderView on older Android versions.
            addHeader();
            btnRight.setText(R.string.circle_message);
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivitySwitcher.startFragment(act, AttendFrg.class);
                }
            });
        }
        bindAdapter();
    }

    /**
     * 添加头部（仅限显示自己的圈子时用）
     */
    private void addHeader() {
        View header = View.inflate(act, R.layout.cell_tl_header, null);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySwitcher.startFragment(act, PubNoticeFrg.class);
            }
        });
        listView.addHeaderView(header);
    }

    /**
     * 绑定数据
     */
    private void bindAdapter() {
        tlAdapter = new TimelineAdapter(act, null);
        tlAdapter.setMoreLoader(new PagableAdapter.MoreLoader() {
            @Override
            public int pageSize() {
                return 10;
            }

            @Override
            public void nextPage() {
                loadData();
            }
        });
        listView.setAdapter(tlAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are shifted by the header count; with the own-timeline header, list
                // position 1 is data item 0.
                int i = position - listView.getHeaderViewsCount();
                jumpDetail((TimelineVO) tlAdapter.getItem(i));
            }
        });
    }

    /**
     * 跳转到详情
     */
    private void jumpDetail(TimelineVO tl) {
        NtcDetailFrg.setData(tl);
        ActivitySwitcher.startFragment(act, NtcDetailFrg.class);
    }

    /**
     * 加载新数据
     */
    private void loadData() {
        if (userId==null) {
            // With no user id, no request is made; the loading view is shown and the footer is
            // refreshed with load state 3.
            showLoading();

            _loadState = 3;
            refreshFoot();
        } else {
            new TimelineLoader().loadUser(userId, pageIdx, 10, new AbsLoader.RespReactor<TimelineInBody>() {
                @Override
                public void succeed(TimelineInBody body) {
                    ArrayList<TimelineVO> list = body.getList();
                    if (!ListUtil.isEmpty(list)) {
                        pageIdx++;
                        // Posts are prepared for web display before appendData, so rows bound
                        // right after the append see prepared items.
                        prepareWebData(list);
                        tlAdapter.appendData(list);
                    } else {
                        tlAdapter.setNoMore();
                    }
                }

                @Override
                public void failed(String code, String reason) {
                    ToastUtil.show("加载失败：" + reason);
                    tlAdapter.setLoadError();
                }
            });
        }
    }

    @Override
    public void onEvent(EventCenter.HcbEvent e) {
        switch (e.type) {
            case EVT_NOTICE_CREATE:
                // A created or deleted notice reloads the whole list from the first page rather
                // than changing single rows.
                refresh();
                break;
            case EVT_NOTICE_DELETED:
                refresh();
                break;
        }
    }

    /**
     * 刷新数据
     */
    private void refresh() {
        // Clearing the data and resetting pageIdx before loadData makes the reply start a fresh
        // list at page 0.
        tlAdapter.clearData();
        pageIdx = 0;
        loadData();
    }

    /**
     * 为web预处理数据
     */
    private void prepareWebData(List<TimelineVO> list) {
        for (TimelineVO vo : list) vo.prepareWebData();
    }
}
