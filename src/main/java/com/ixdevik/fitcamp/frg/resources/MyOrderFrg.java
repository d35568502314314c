/*
 * Shows the user's orders under five tab labels, text_all, text_wait, text_will, text_over and
 * text_reject, indexed 0 to 4 in that order in texts, orderData and load's switch. Tab 1 is
 * rebuilt from locally stored purchases through GlobalBeans. The other four are paged from the
 * server with PAGE_SIZE and the last shown order number as the cursor. Each tab's rows are cached
 * in orderData, and data holds a copy of the current tab's cache for the adapter. onCreate reads
 * the starting tab, onCreateView binds views and builds the lists and adapter, and onViewCreated
 * then loads the first page; refresh, the adapter's next-page request and clicks on an empty or
 * local tab all fetch through load.
 */
package com.ixdevik.fitcamp.frg.resources;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.actlink.NaviLeftText;
import com.ixdevik.fitcamp.adapter.MyOrderAdapter;
import com.ixdevik.fitcamp.adapter.PagableAdapter;
import com.ixdevik.fitcamp.bean.GoodsOrder;
import com.ixdevik.fitcamp.bean.GoodsOut;
import com.ixdevik.fitcamp.bean.OrderInfo;
import com.ixdevik.fitcamp.dialog.ConfirmDialog;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.resources.OrderAllLoader;
import com.ixdevik.fitcamp.loader.resources.OrderCancelLoader;
import com.ixdevik.fitcamp.loader.resources.OrderCancelUpLoader;
import com.ixdevik.fitcamp.loader.resources.OrderSendOverLoader;
import com.ixdevik.fitcamp.loader.resources.OrderWillSendLoader;
import com.ixdevik.fitcamp.model.BuyGoodsOutBody;
import com.ixdevik.fitcamp.model.OrderAllInBody;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.ToastUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;

///////////////////////////////////////////
// 我的订单页
///////////////////////////////////////////
public class MyOrderFrg extends TitleFragment implements NaviLeftText,
        PagableAdapter.MoreLoader, View.OnClickListener {

    /**
     * Passed unchanged to every server loader and returned to the adapter by pageSize(); its
     * negative sign is part of that value and is never made positive here.
     */
    private static final int PAGE_SIZE = -10;// 负值
    /**
     * Index of the tab filled from local storage instead of the server; load dispatches on it,
     * while onClick and textOnclick use the literal 1 for the same tab.
     */
    public static final int IDX_WAIT = 1;// 待支付的标签位

    private ArrayList<OrderInfo> allData;
    private ArrayList<OrderInfo> waitData;
    private ArrayList<OrderInfo> willData;
    private ArrayList<OrderInfo> overData;
    private ArrayList<OrderInfo> rejectData;
    /**
     * Per-tab caches indexed by tab number, built in init in the same order as texts, so
     * orderData[i] belongs to the label texts[i].
     */
    private ArrayList<OrderInfo>[] orderData;

    @Bind(R.id.ptr_frame_order)
    PtrFrameLayout ptrFrame;

    @Bind(R.id.list_order)
    ListView listView;

    @Bind(R.id.cell_head)
    View view;

    /**
     * Rows handed to the adapter; it is cleared and refilled in place rather than reassigned, so
     * the list given to the adapter in init stays the one being changed.
     */
    private ArrayList<OrderInfo> data;
    private MyOrderAdapter adapter;

    private TextView text_all;
    private TextView text_wait;
    private TextView text_will;
    private TextView text_over;
    private TextView text_reject;
    private TextView[] texts;
    /**
     * Index of the shown tab; it indexes texts and orderData, so it must stay within 0 to 4.
     */
    private int curId = 0;

    @Override
    public int getTitleId() {
        return R.string.myorder;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without a pick_index argument the screen opens on tab 0.
            curId = getArguments().getInt("pick_index", curId);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_myorder, container, false);
        // Binding must come before init and initPtr, which read view, listView and ptrFrame.
        ButterKnife.bind(this, rootView);
        init();
        initPtr();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has built the lists and adapter; the empty lastId asks for the
        // first page of the starting tab.
        load(curId, "");
    }

    private void init() {
        initText(view);
        allData = new ArrayList<>();
        waitData = new ArrayList<>();
        willData = new ArrayList<>();
        overData = new ArrayList<>();
        rejectData = new ArrayList<>();
        // The order must match texts and the cases in load, since one index selects all three.
        orderData = new ArrayList[]{allData, waitData, willData, overData, rejectData};
        data = new ArrayList<>();
        adapter = new MyOrderAdapter(act, data, new MyOrderAdapter.OrderCancelListener() {
            @Override
            public void orderCancel(final int position) {
                // The cancel request is only sent after the dialog's confirm button; position is
                // the row the adapter reported, read from data when the user confirms.
                new ConfirmDialog().setDesc("确认退货?").setSureListener(new ConfirmDialog.SureListener() {
                    @Override
                    public void onSure() {
                        upLoadCancel(data.get(position).getOrderNumber(), position);
                    }
                }).show(getFragmentManager(), "cancel");


            }
        });
        adapter.setMoreLoader(this);
        // the adapter shows the buttons of the tab the screen opens on (pick_index)
        adapter.setCurId(curId);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Tracked so checkCanDoRefresh can refuse a refresh while the list is still
                // scrolling or flinging.
                isScrollIdle = scrollState == SCROLL_STATE_IDLE;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void initText(View v) {
        text_all = (TextView) v.findViewById(R.id.text_all);
        text_wait = (TextView) v.findViewById(R.id.text_wait);
        text_will = (TextView) v.findViewById(R.id.text_will);
        text_over = (TextView) v.findViewById(R.id.text_over);
        text_reject = (TextView) v.findViewById(R.id.text_reject);
        text_all.setOnClickListener(this);
        text_wait.setOnClickListener(this);
        text_will.setOnClickListener(this);
        text_over.setOnClickListener(this);
        text_reject.setOnClickListener(this);

        texts = new TextView[]{
                text_all, text_wait, text_will, text_over, text_reject
        };
        // Marks the starting tab's label; textOnclick later moves the selection.
        texts[curId].setSelected(true);
    }

    private void initPtr() {
        // Horizontal drags are not taken as refresh pulls.
        ptrFrame.disableWhenHorizontalMove(true);
        ptrFrame.setEnabledNextPtrAtOnce(false);

        MaterialHeader ptrHead = new MaterialHeader(getActivity());
        ptrHead.setPadding(0, 24, 0, 24);
        ptrFrame.setHeaderView(ptrHead);
        ptrFrame.addPtrUIHandler(ptrHead);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View header) {
                // A refresh may start only when scrolling has stopped, the first row is the first
                // visible one and its top is not above the list's top padding, so the list is
                // scrolled fully to the top.
                return isScrollIdle
                        && listView.getFirstVisiblePosition() == 0
                        && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                reloadList();
            }
        });
    }

    private void reloadList() {
        // An empty lastId makes setData replace the tab's cache instead of appending to it.
        load(curId, "");
    }

    private String getLastId() {
        // Paging cursor: the order number of the last shown row, or an empty string when nothing
        // is shown, which setData treats as a first page. With rows A, B, C shown it returns C's
        // order number.
        return data.isEmpty() ? "" : data.get(data.size() - 1).getOrderNumber();
    }

    /**
     * Dispatches a tab index to its loader; an index outside 0 to 4 loads nothing.
     */
    private void load(int index, String lastId) {
        switch (index) {
            case 0:
                loadAll(index, lastId);
                break;
            case IDX_WAIT:
                loadWait(index, lastId);
                break;
            case 2:
                loadWill(index, lastId);
                break;
            case 3:
                loadOver(index, lastId);
                break;
            case 4:
                loadCancel(index, lastId);
                break;
            default:
                break;
        }
    }

    /**
     * An empty lastId means a first page or a refresh, so that tab's cache is replaced rather than
     * appended to. If that tab is still shown, data is then rebuilt from the whole cache, which
     * keeps it a copy of orderData[index] in the same order.
     */
    private void setData(int index, String lastId, ArrayList<OrderInfo> orderInfos) {
        // An empty page ends the refresh and tells the adapter there are no more pages; the tab's
        // cache and the shown rows stay as they were, even on a refresh.
        if (ListUtil.isEmpty(orderInfos)) {
            ptrFrame.refreshComplete();
            adapter.setNoMore();
        } else {
            if (TextUtils.isEmpty(lastId)) {
                orderData[index].clear();
                // Only a first page or refresh closes the refresh header here; appended pages
                // leave it alone.
                ptrFrame.refreshComplete();
            }
            orderData[index].addAll(orderInfos);
            // A reply for a tab the user has since left only fills that tab's cache, which
            // textOnclick later shows without reloading.
            if (index != curId) {
                return;
            }
            data.clear();
            data.addAll(orderData[index]);
            adapter.onDataChange();
            adapter.notifyDataSetChanged();
        }
    }

    private void loadFail() {
        // A failed load ends the refresh and puts the adapter in its error state; cached and shown
        // rows are kept.
        ptrFrame.refreshComplete();
        adapter.setLoadError();
    }

    // 查询全部订单
    private void loadAll(final int index, final String lastId) {
        // index and lastId are captured so the reply lands in the tab that asked, even if curId
        // has changed by then.
        new OrderAllLoader().loadOrderAll(PAGE_SIZE, lastId, new AbsLoader.RespReactor<OrderAllInBody>() {
            @Override
            public void succeed(OrderAllInBody body) {
                setData(index, lastId, body.getOrderInfo());
            }

            @Override
            public void failed(String code, String reason) {
                ToastUtil.show(reason);
                loadFail();
            }
        });
    }

    // 查询待支付
    private void loadWait(int index, String lastId) {
        // The tab is read whole from local storage on each call, synchronously; index and lastId
        // are unused, and the rows are shown directly without setData's curId check.
        ArrayList<BuyGoodsOutBody> outBodies = GlobalBeans.getSelf().getOrderWaitManager().loadAll();
        setWaitData(outBodies);
        ptrFrame.refreshComplete();// 关闭刷新
        adapter.setNoMore();// 不允许加载更多
        data.clear();
        data.addAll(waitData);
        adapter.onDataChange();
        adapter.notifyDataSetChanged();
    }

    // 查询待发货
    private void loadWill(final int index, final String lastId) {
        // Fills tab 2, labelled text_will.
        new OrderWillSendLoader().loadWillSend(PAGE_SIZE, lastId, new AbsLoader.RespReactor<OrderAllInBody>() {
            @Override
            public void succeed(OrderAllInBody body) {
                setData(index, lastId, body.getOrderInfo());
            }

            @Override
            public void failed(String code, String reason) {
                ToastUtil.show(reason);
                loadFail();
            }
        });
    }

    // 查询已发货(已完成)
    private void loadOver(final int index, final String lastId) {
        // Fills tab 3, labelled text_over.
        new OrderSendOverLoader().loadOrderSendOver(PAGE_SIZE, lastId, new AbsLoader.RespReactor<OrderAllInBody>() {
            @Override
            public void succeed(OrderAllInBody body) {
                setData(index, lastId, body.getOrderInfo());
            }

            @Override
            public void failed(String code, String reason) {
                ToastUtil.show(reason);
                loadFail();
            }
        });
    }

    // 查询已取消订单
    private void loadCancel(final int index, final String lastId) {
        // Fills tab 4, labelled text_reject.
        new OrderCancelLoader().loadOrderCancel(PAGE_SIZE, lastId, new AbsLoader.RespReactor<OrderAllInBody>() {
            @Override
            public void succeed(OrderAllInBody body) {
                setData(index, lastId, body.getOrderInfo());
            }

            @Override
            public void failed(String code, String reason) {
                ToastUtil.show(reason);
                loadFail();
            }
        });
    }

    // 取消订单
    private void upLoadCancel(String number, final int position) {
        // The tab and row are captured before the request so the success handler removes that
        // exact object, even if the user switches tabs or the list reloads meanwhile; removing by
        // object rather than by position avoids hitting a shifted row.
        final int tab = curId;
        final OrderInfo info = data.get(position);
        new OrderCancelUpLoader().uploadOrderCancel(number, new AbsLoader.RespReactor<InBody>() {
            @Override
            public void succeed(InBody body) {
                ToastUtil.show("退货成功");
                // The row is removed from the cache of the tab it was shown on, and from the shown
                // rows only while that tab is still shown.
                orderData[tab].remove(info);
                if (tab == curId) {
                    data.remove(info);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(String code, String reason) {
                // On failure only the reason is shown, and no list changes.
                ToastUtil.show(reason);
            }
        });
    }

    /**
     * Starts true so a refresh can begin before the list has ever been scrolled.
     */
    private boolean isScrollIdle = true;

    @Override
    public int pageSize() {
        // Reported to the adapter through its MoreLoader contract.
        return PAGE_SIZE;
    }

    @Override
    public void nextPage() {
        // Called by the adapter for more rows; continues the current tab after the last shown
        // order number. On tab 1 it just reloads the local list, which already sets no-more.
        load(curId, getLastId());
    }

    @Override
    public int leftText() {
        return R.string.resources_super;
    }

    @Override
    public void onClick(View v) {
        // Each label click passes its index to the adapter before textOnclick, even when that tab
        // is already shown.
        switch (v.getId()) {
            case R.id.text_all:
                adapter.setCurId(0);
                textOnclick(0);
                break;
            case R.id.text_wait:
                adapter.setCurId(1);
                textOnclick(1);
                break;
            case R.id.text_will:
                adapter.setCurId(2);
                textOnclick(2);
                break;
            case R.id.text_over:
                adapter.setCurId(3);
                textOnclick(3);
                break;
            case R.id.text_reject:
                adapter.setCurId(4);
                textOnclick(4);
                break;
            default:
                break;
        }
    }

    private void textOnclick(int index) {
        // Clicking the tab already shown changes nothing here.
        if (curId != index) {
            texts[curId].setSelected(false);
            curId = index;
            texts[index].setSelected(true);
            data.clear();
            // the waiting list is local and a row deleted there is gone from it: read it again
            if (index == 1 || ListUtil.isEmpty(orderData[index])) {
                // An empty cache means nothing has been loaded yet or the last load was empty, so
                // the first page is fetched.
                load(index, "");
            } else {
                // A filled cache is shown as it is, without a network call; a refresh fetches
                // newer rows.
                data.addAll(orderData[index]);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Converts each locally stored purchase into an OrderInfo so the waiting tab can use the same
     * adapter rows; waitData is cleared first so reloading doesn't duplicate entries.
     */
    private void setWaitData(ArrayList<BuyGoodsOutBody> outBodies) {
        waitData.clear();
        for (BuyGoodsOutBody outBody : outBodies) {
            OrderInfo info = new OrderInfo();
            info.setUserUuid(outBody.getUserUuid());
            ArrayList<GoodsOrder> goodsOrders = new ArrayList<>();
            // Goods are copied field by field into new GoodsOrder objects, one per GoodsOut.
            for (GoodsOut out : outBody.getGoodsList()) {
                GoodsOrder order = new GoodsOrder();
                order.setGoodsUuid(out.getGoodsUuid());
                order.setColor(out.getColor());
                order.setNumber(out.getNumber());
                order.setTitle(out.getTitle());
                order.setImageUrlList(out.getImageUrlList());
                order.setMailFee(out.getMailFee());
                order.setPresentPrice(out.getPresentPrice());
                goodsOrders.add(order);
            }
            info.setGoodsList(goodsOrders);
            info.setCreateDatetime(outBody.getCreateDatetime());
            waitData.add(info);
        }
    }
}
