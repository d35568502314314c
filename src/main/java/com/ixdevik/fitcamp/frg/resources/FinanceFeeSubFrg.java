/*
 * Shows one kind of money record list in a pull-to-refresh list that grows in pages of 20; setType
 * picks the kind: all, income or pay. A pull is allowed only when the list is idle at its top. It
 * resets the page counter and calls load, which picks the loader that matches type. The adapter
 * asks for later pages through nextPage. Every loader reports to setData or loadFail, which update
 * the shared rows, the page counter and the adapter's footer state, and end the refresh animation.
 * setType must be called before any load, because load dispatches on type.
 */
package com.ixdevik.fitcamp.frg.resources;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.MoneyDetailAdapter;
import com.ixdevik.fitcamp.adapter.PagableAdapter;
import com.ixdevik.fitcamp.bean.RecordVO;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.finance.MoneyDetailLoader;
import com.ixdevik.fitcamp.loader.finance.MoneyIncomeDetailLoader;
import com.ixdevik.fitcamp.loader.finance.MoneyPayDetailLoader;
import com.ixdevik.fitcamp.model.MoneyDetailInBody;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.UiTool;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;

public class FinanceFeeSubFrg extends TitleFragment implements PagableAdapter.MoreLoader{

    /**
     * Records requested per call; the adapter also reads it through pageSize.
     */
    private static final int PAGE_SIZE = 20;
    @Bind(R.id.ptr_frame_fee) PtrFrameLayout ptrFrame;
    @Bind(R.id.listView) ListView listView;
    /**
     * Written by the scroll listener and read in checkCanDoRefresh; a pull can start only while
     * this is true.
     */
    private boolean isScrollIdle = true;
    private MoneyDetailAdapter adapter;
    /**
     * Rows handed to the adapter when it is built; setData only clears and appends to this same
     * list and never replaces it.
     */
    private ArrayList<RecordVO> data;
    private String type;
    /**
     * Page number sent with the next request; 0 means a fresh load that replaces the rows, and it
     * grows by one after each non-empty page.
     */
    private int index = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_sub_fee, container, false);
        // Binding has to come before initList and initPtr, because both use the bound views.
        ButterKnife.bind(this, rootView);
        initList();
        initPtr();
        return rootView;
    }

    private void initList() {
        data = new ArrayList<RecordVO>();
        adapter = new MoneyDetailAdapter(act, data);
        // Makes this fragment the adapter's MoreLoader, which is how the adapter reaches pageSize
        // and nextPage.
        adapter.setMoreLoader(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any state other than idle, such as touch scrolling or a fling, blocks a
                // pull-to-refresh.
                isScrollIdle = scrollState == SCROLL_STATE_IDLE;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void initPtr() {
        // Horizontal drags do not start a pull.
        ptrFrame.disableWhenHorizontalMove(true);
        ptrFrame.setEnabledNextPtrAtOnce(false);
        MaterialHeader ptrHead = new MaterialHeader(getActivity());
        ptrHead.setPadding(0, 24, 0, 24);
        ptrFrame.setHeaderView(ptrHead);
        // The header is both the shown view and a UI handler, so it gets the pull and refresh
        // progress it animates.
        ptrFrame.addPtrUIHandler(ptrHead);
        ptrFrame.setPtrHandler(new PtrHandler() {
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // A drag counts as a pull only when scrolling has stopped and UiTool.isReachTop
                // agrees for the list; otherwise the list keeps the gesture.
                return isScrollIdle && UiTool.isReachTop(listView);
            }
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                reloadList();
            }
        });
    }

    private void reloadList() {
        // Resetting to 0 makes setData replace the rows instead of appending to them.
        index = 0;
        load();
    }

    private void load(){
        // type must be set, since equals is called on it; a value other than the three known ones
        // requests nothing.
        if (type.equals("all")) {
            loadAll();
        } else if (type.equals("income")) {
            loadIncome();
        } else if (type.equals("pay")) {
            loadPay();
        }
    }
    private void loadAll(){
        // Requests page index of PAGE_SIZE records for the current user; success hands the record
        // list to setData, and failure hands the reason to loadFail.
        new MoneyDetailLoader()
                .loadMoneyDetail(curUser.getUid(), index, PAGE_SIZE, new AbsLoader.RespReactor<MoneyDetailInBody>() {
                    @Override
                    public void succeed(MoneyDetailInBody body) {
                        setData(body.getRecordList());
                    }

                    @Override
                    public void failed(String code, String reason) {
                        loadFail(reason);
                    }
                });
    }
    private void loadIncome() {
        // Same request flow as loadAll, using the income loader.
        new MoneyIncomeDetailLoader()
                .loadIncomeDetail(curUser.getUid(), index, PAGE_SIZE, new AbsLoader.RespReactor<MoneyDetailInBody>() {
                    @Override
                    public void succeed(MoneyDetailInBody body) {
                        setData(body.getRecordList());
                    }

                    @Override
                    public void failed(String code, String reason) {
                        loadFail(reason);
                    }
                });

    }
    private void loadPay() {
        // Same request flow as loadAll, using the pay loader.
        new MoneyPayDetailLoader()
                .loadPayDetail(curUser.getUid(), index, PAGE_SIZE, new AbsLoader.RespReactor<MoneyDetailInBody>() {
                    @Override
                    public void succeed(MoneyDetailInBody body) {
                        setData(body.getRecordList());
                    }

                    @Override
                    public void failed(String code, String reason) {
                        loadFail(reason);
                    }
                });
    }
    private void setData(ArrayList<RecordVO> recordList) {
        // An empty page ends paging. On the first page it also empties the rows, so a refresh that
        // finds nothing shows an empty list, and the adapter is told there is no more.
        if (ListUtil.isEmpty(recordList)) {
            if (index == 0) {
                data.clear();
                adapter.notifyDataSetChanged();
            }
            ptrFrame.refreshComplete();
            adapter.setNoMore();
        } else {
            // A non-empty first page replaces the old rows and ends the refresh; later pages only
            // append.
            if (index == 0) {
                data.clear();
                ptrFrame.refreshComplete();
            }
            data.addAll(recordList);
            adapter.onDataChange();
            adapter.notifyDataSetChanged();
            // Example: a refresh that returns 20 records leaves index at 1, so the next nextPage
            // asks for page 1. index does not move on an empty page or on a failure.
            index++;
        }
    }
    private void loadFail(String reason) {
        // Shows the reason, stops any running refresh and puts the adapter in its error state;
        // index is unchanged, so the next nextPage asks for the same page again.
        ToastUtil.show(reason);
        ptrFrame.refreshComplete();
        adapter.setLoadError();
    }

    /**
     * Returns this so it can be chained onto construction.
     */
    public FinanceFeeSubFrg setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public int pageSize() {
        return PAGE_SIZE;
    }

    @Override
    public void nextPage() {
        load();
    }


}
