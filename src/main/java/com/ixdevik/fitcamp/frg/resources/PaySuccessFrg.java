/*
 * Shows the page reached after a successful purchase: a goods list with pull-to-refresh and paging
 * through the adapter's more-loader callback, plus a link to the user's orders. onCreateView binds
 * the views and sets up the list and the pull header, and onViewCreated then loads the first page.
 * loadList handles both refresh (empty lastId) and paging (uuid of the last row). data is the list
 * shared with the adapter, so it is changed in place rather than replaced. Both the left and right
 * navigation actions start MainActivity.
 */
package com.ixdevik.fitcamp.frg.resources;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.act.MainActivity;
import com.ixdevik.fitcamp.actlink.NaviLeftListener;
import com.ixdevik.fitcamp.actlink.NaviRightListener;
import com.ixdevik.fitcamp.adapter.PagableAdapter;
import com.ixdevik.fitcamp.adapter.ResourcesAdapter;
import com.ixdevik.fitcamp.bean.Goods;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.frg.OrderDetailFrg;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.resources.AllGoodsLoader;
import com.ixdevik.fitcamp.model.AllGoodsInBody;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.ToastUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;

public class PaySuccessFrg extends TitleFragment implements
    NaviLeftListener, NaviRightListener, PagableAdapter.MoreLoader{

    /**
     * Passed unchanged to the loader and also returned from pageSize, so both report the same
     * value.
     */
    private static final int PAGE_SIZE = -10;

    @Bind(R.id.ptr_frame) PtrFrameLayout ptrFrame;
    @Bind(R.id.list_commodity) ListView listView;

    /**
     * This is the same list instance given to the adapter, so it must be cleared and filled in
     * place, never reassigned.
     */
    private ArrayList<Goods> data;
    private ResourcesAdapter adapter;
    /**
     * Updated by the scroll listener; checkCanDoRefresh allows a pull only while the list is idle.
     */
    private boolean isScrollIdle = true;

    @Override
    public int getTitleId() {
        return R.string.paysuccess_title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_paysuccess, container, false);
        ButterKnife.bind(this, rootView);
        initList();
        initPtr();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load happens here, after onCreateView has bound ptrFrame and created the
        // adapter that the callback uses.
        loadList("");
    }

    private void initList() {
        data = new ArrayList<>();
        adapter = new ResourcesAdapter(getActivity(), data);
        adapter.setMoreLoader(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                isScrollIdle = scrollState == SCROLL_STATE_IDLE;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void initPtr() {
        ptrFrame.disableWhenHorizontalMove(true);
        ptrFrame.setEnabledNextPtrAtOnce(false);
        MaterialHeader ptrHead = new MaterialHeader(getActivity());
        // setPadding takes raw pixels, not dp.
        ptrHead.setPadding(0, 24, 0, 24);
        ptrFrame.setHeaderView(ptrHead);
        // The header is registered both as the header view and as a UI handler, so it draws the
        // pull and refresh states.
        ptrFrame.addPtrUIHandler(ptrHead);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // An empty list has no first child and counts as scrolled to the top
                return isScrollIdle
                        && listView.getFirstVisiblePosition() == 0
                        && (listView.getChildAt(0) == null
                        || listView.getChildAt(0).getTop() >= listView.getPaddingTop());
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                reloadList();
            }
        });
    }

    private void reloadList() {
        loadList("");
    }

    private String getLastId() {
        // Cursor for the next page: the uuid of the last row, or an empty string when nothing is
        // loaded, which loadList treats as a first page.
        return data.isEmpty() ? "" : data.get(data.size() - 1).getGoodsUuid();
    }

    private void loadList(final String lastId) {
        new AllGoodsLoader()
                .loadAllGoods(PAGE_SIZE, lastId, new AbsLoader.RespReactor<AllGoodsInBody>() {
                    @Override
                    public void succeed(AllGoodsInBody body) {
                        // An empty result ends any refresh and tells the adapter there are no more
                        // pages; rows already shown are kept.
                        if (ListUtil.isEmpty(body.getGoodsList())) {
                            ptrFrame.refreshComplete();
                            adapter.setNoMore();
                        } else if(TextUtils.isEmpty(lastId)){
                            data.clear();
                            ptrFrame.refreshComplete();
                        }
                        data.addAll(body.getGoodsList());
                        adapter.onDataChange();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void failed(String code, String reason) {
                        ToastUtil.show(reason);
                        // A failure also ends the refresh indicator and marks the adapter's load
                        // as failed.
                        ptrFrame.refreshComplete();
                        adapter.setLoadError();
                    }
                });
    }

    @Override
    public boolean onLeftClicked() {
        // Left navigation does the same as the right button.
        onRightClicked(null);
        return true;
    }

    @Override
    public int rightText() {
        return R.string.paysuccess_back;
    }

    @Override
    public void onRightClicked(View v) {
        // Starts MainActivity with no extra flags, then plays only an exit animation for this
        // page.
        act.startActivity(new Intent(act, MainActivity.class));
        act.overridePendingTransition(0, R.anim.out_to_right);
    }

    @OnClick(R.id.text_check_order) void checkOrder() {
        // buyGoods gives back no order number: the new order is shown among my orders
        ActivitySwitcher.startFragment(act, MyOrderFrg.class);
    }

    @Override
    public int pageSize() {
        return PAGE_SIZE;
    }

    @Override
    public void nextPage() {
        // Called by the adapter when it needs more rows; loading continues after the last loaded
        // uuid.
        loadList(getLastId());
    }
}
