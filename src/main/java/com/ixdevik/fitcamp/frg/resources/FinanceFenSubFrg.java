/*
 * Shows one kind of score record list in a pull-to-refresh list that grows in pages of 20; setType
 * picks the kind: all, income or pay. A pull, allowed only when the list is idle at its top,
 * resets the page counter and calls load, which dispatches on type to one of three loaders. The
 * adapter asks for more rows through nextPage. Each reply goes to setData or loadFail, which
 * update the shared rows, the page counter and the adapter's footer state, and stop the refresh
 * animation. type must be set before the first load.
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
import com.ixdevik.fitcamp.adapter.PagableAdapter;
import com.ixdevik.fitcamp.adapter.ScoreMoneyDetailAdapter;
import com.ixdevik.fitcamp.bean.ScoreRecordVO;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.finance.ScoreMoneyDetail;
import com.ixdevik.fitcamp.loader.finance.ScoreMoneyIncomeLoader;
import com.ixdevik.fitcamp.loader.finance.ScoreMoneyPayLoader;
import com.ixdevik.fitcamp.model.ScoreMoneyDetailInBody;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.UiTool;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;

public class FinanceFenSubFrg extends TitleFragment implements PagableAdapter.MoreLoader{

    /**
     * Records per request, also reported to the adapter by pageSize.
     */
    private static final int PAGE_SIZE = 20;
    @Bind(R.id.ptr_frame_fee) PtrFrameLayout ptrFrame;
    @Bind(R.id.listView) ListView listView;
    /**
     * Kept current by the scroll listener; checkCanDoRefresh refuses a pull while this is false.
     */
    private boolean isScrollIdle = true;
    private ScoreMoneyDetailAdapter adapter;
    /**
     * Rows given to the adapter at construction; setData mutates this one list in place and never
     * swaps it.
     */
    private ArrayList<ScoreRecordVO> data;
    private String type;
    /**
     * Page number for the next request: 0 means replace the rows, and each non-empty page moves it
     * on by one.
     */
    private int index = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_sub_fee, container, false);
        // The views must be bound before initList and initPtr use them.
        ButterKnife.bind(this, rootView);
        initList();
        initPtr();
        return rootView;
    }

    private void initList() {
        data = new ArrayList<ScoreRecordVO>();
        adapter = new ScoreMoneyDetailAdapter(act, data);
        // Registers this fragment as the adapter's MoreLoader, the route by which the adapter
        // calls pageSize and nextPage.
        adapter.setMoreLoader(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Scrolling or flinging sets this false, which blocks a pull until the list
                // settles.
                isScrollIdle = scrollState == SCROLL_STATE_IDLE;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void initPtr() {
        // A mostly horizontal drag does not start a pull.
        ptrFrame.disableWhenHorizontalMove(true);
        ptrFrame.setEnabledNextPtrAtOnce(false);
        MaterialHeader ptrHead = new MaterialHeader(getActivity());
        ptrHead.setPadding(0, 24, 0, 24);
        ptrFrame.setHeaderView(ptrHead);
        // Registering the header as a UI handler lets it follow the pull and refresh progress.
        ptrFrame.addPtrUIHandler(ptrHead);
        ptrFrame.setPtrHandler(new PtrHandler() {
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // The pull is accepted only when scrolling is idle and UiTool.isReachTop agrees
                // for the list.
                return isScrollIdle && UiTool.isReachTop(listView);
            }
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                reloadList();
            }
        });
    }

    private void reloadList() {
        // With index back at 0, setData clears the old rows before adding the new ones.
        index = 0;
        load();
    }

    private void load(){
        // Calls equals on type, so type must be non-null; an unknown value starts no request.
        if (type.equals("all")) {
            loadAll();
        } else if (type.equals("income")) {
            loadIncome();
        } else if (type.equals("pay")) {
            loadPay();
        }
    }
    private void loadAll(){
        // Asks for page index of PAGE_SIZE score records of the current user; the record list goes
        // to setData, or the failure reason to loadFail.
        new ScoreMoneyDetail()
                .loadScoreMoneyDetail(curUser.getUid(), index, PAGE_SIZE, new AbsLoader.RespReactor<ScoreMoneyDetailInBody>() {
                    @Override
                    public void succeed(ScoreMoneyDetailInBody body) {
                        setData(body.getRecordList());
                    }

                    @Override
                    public void failed(String code, String reason) {
                        loadFail(reason);
                    }
                });
    }
    private void loadIncome() {
        // Same flow as loadAll, using the score income loader.
        new ScoreMoneyIncomeLoader()
                .loadMoneyIncomeDetail(curUser.getUid(), index, PAGE_SIZE, new AbsLoader.RespReactor<ScoreMoneyDetailInBody>() {
                    @Override
                    public void succeed(ScoreMoneyDetailInBody body) {
                        setData(body.getRecordList());
                    }

                    @Override
                    public void failed(String code, String reason) {
                        loadFail(reason);
                    }
                });

    }
    private void loadPay() {
        // Same flow as loadAll, using the score pay loader.
        new ScoreMoneyPayLoader()
                .loadMoneyPayDetail(curUser.getUid(), index, PAGE_SIZE, new AbsLoader.RespReactor<ScoreMoneyDetailInBody>() {
                    @Override
                    public void succeed(ScoreMoneyDetailInBody body) {
                        setData(body.getRecordList());
                    }

                    @Override
                    public void failed(String code, String reason) {
                        loadFail(reason);
                    }
                });
    }
    private void setData(ArrayList<ScoreRecordVO> recordList) {
        // An empty reply stops the refresh first and then marks the end of paging; only on the
        // first page are the existing rows also cleared, so the list shows empty.
        if (ListUtil.isEmpty(recordList)) {
            ptrFrame.refreshComplete();
            if (index == 0) {
                data.clear();
                adapter.notifyDataSetChanged();
            }
            adapter.setNoMore();
        } else {
            // The first non-empty page replaces the rows and stops the refresh; later pages
            // append.
            if (index == 0) {
                data.clear();
                ptrFrame.refreshComplete();
            }
            data.addAll(recordList);
            adapter.onDataChange();
            adapter.notifyDataSetChanged();
            // Example: after a refresh returns 20 rows and one more page returns 20, index is 2
            // and data holds 40 rows; empty replies and failures leave index as it is.
            index++;
        }
    }
    private void loadFail(String reason) {
        // Shows the failure reason and switches the adapter to its error state; index is
        // unchanged, so the next nextPage requests the same page again.
        ToastUtil.show(reason);
        ptrFrame.refreshComplete();
        adapter.setLoadError();
    }

    /**
     * Returns this so FinanceFenFrg can set the type in the same expression that creates the
     * fragment.
     */
    public FinanceFenSubFrg setType(String type) {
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
