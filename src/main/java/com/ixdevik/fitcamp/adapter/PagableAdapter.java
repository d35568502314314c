/*
 * Base adapter for paged lists that appends a footer row after the data rows and drives page
 * loading from it. The footer has three states: MORE shows a spinner and asks for the next page
 * whenever it is bound, ERROR shows a retry text whose click returns to MORE, and NOMORE drops the
 * footer once there are rows. The loading flag keeps to one request at a time; onDataChange,
 * setNoMore and setLoadError each clear it and refresh the list. Subclasses supply the row count
 * and the two halves of row binding.
 */
package com.ixdevik.fitcamp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdevik.fitcamp.R;

/**
 * 分页列表的基类：数据行之后跟一个加载行（foot_loading）。
 * 加载行显示出来时调用 MoreLoader.nextPage() 取下一页，所以列表界面不用自己取第一页。
 * 一页取回后子类（或界面）调 onDataChange()，没有更多时调 setNoMore()，失败时调 setLoadError()（点击加载行重试）。
 * 数据行的 view type 都大于 0（子类可以细分为 1..n），加载行是 0。
 */
public abstract class PagableAdapter extends BaseAdapter {

    /**
     * 由列表界面实现：pageSize() 是它每页请求的条数（只作说明，不参与计算），nextPage() 取下一页
     */
    public interface MoreLoader {
        int pageSize();

        void nextPage();
    }

    /**
     * Footer is 0 and data rows are 1; getViewTypeCount reports 2, which counts both.
     */
    private static final int TYPE_FOOT = 0;
    private static final int TYPE_ITEM = 1;

    private static final int STATE_MORE = 0;     // 还有下一页
    private static final int STATE_NOMORE = 1;   // 没有更多
    private static final int STATE_ERROR = 2;    // 上次加载失败

    protected Activity act;

    private MoreLoader moreLoader;
    /**
     * Starts in MORE, so the first bind of the footer requests the first page.
     */
    private int state = STATE_MORE;
    /* 已经请求了下一页，还没有结果 */
    private boolean loading = false;
    /*
     * setNoMore 时的数据行数。有的界面空页也走 onDataChange，行数没变就仍然没有更多；
     * 行数变了（下拉刷新、换标签后重新取）才重新允许加载。
     */
    private int noMoreCount = -1;

    /**
     * act is kept for subclasses; this class does not read it.
     */
    public PagableAdapter(Activity act) {
        this.act = act;
    }

    /**
     * Without a loader the footer still shows its loading text, but loadMore requests nothing.
     */
    public void setMoreLoader(MoreLoader moreLoader) {
        this.moreLoader = moreLoader;
    }

    /**
     * 数据变了（一页到了，或者整体刷新了）：加载结束，可以继续取下一页；列表随之刷新。
     */
    public void onDataChange() {
        loading = false;
        // E.g. after setNoMore at 20 rows, an empty page calling onDataChange keeps NOMORE because
        // the count is still 20; a refresh that leaves 10 rows resets to MORE.
        if (state != STATE_NOMORE || getRealCount() != noMoreCount) {
            state = STATE_MORE;
        }
        notifyDataSetChanged();
    }

    /**
     * 没有更多了：加载行不再请求；有数据时加载行去掉，没有数据时显示“暂无数据”
     */
    public void setNoMore() {
        loading = false;
        state = STATE_NOMORE;
        noMoreCount = getRealCount();
        notifyDataSetChanged();
    }

    /**
     * 加载失败：加载行显示“加载失败，点击重试”
     */
    public void setLoadError() {
        loading = false;
        state = STATE_ERROR;
        notifyDataSetChanged();
    }

    /**
     * 数据行的数目
     */
    protected abstract int getRealCount();

    /**
     * 新建一个数据行（之后总会调 bandData 填数据）
     */
    protected abstract View makeItemView(int position, ViewGroup parent);

    /**
     * 把第 position 条数据填到行里（convertView 来自 makeItemView，可能是复用的）
     */
    protected abstract void bandData(int position, View convertView);

    /**
     * NOMORE with 0 rows keeps the footer to show the empty text; e.g. NOMORE with 12 rows gives
     * getCount 12.
     */
    private boolean hasFoot() {
        // 没有更多且已有数据时，不要加载行
        return state != STATE_NOMORE || getRealCount() == 0;
    }

    @Override
    public int getCount() {
        return getRealCount() + (hasFoot() ? 1 : 0);
    }

    @Override
    public boolean isEmpty() {
        // Counts data rows only and ignores the footer.
        return getRealCount() == 0;
    }

    @Override
    public Object getItem(int position) {
        // Subclasses keep their own data, so click handlers must look items up by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < getRealCount() ? TYPE_ITEM : TYPE_FOOT;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * 加载行不能点（列表的 OnItemClickListener 只收到数据行）
     */
    @Override
    public boolean isEnabled(int position) {
        return position < getRealCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position >= getRealCount()) {
            return footView(convertView, parent);
        }
        View view = convertView;
        if (view == null) {
            // makeItemView runs only for new rows, while bandData runs on every bind, so bandData
            // must set every field.
            view = makeItemView(position, parent);
        }
        bandData(position, view);
        return view;
    }

    private View footView(View convertView, ViewGroup parent) {
        View foot = convertView;
        if (foot == null) {
            // Inflated against the list so the row keeps the layout's own height.
            foot = LayoutInflater.from(parent.getContext()).inflate(R.layout.foot_loading, parent, false);
        }
        View ivFoot = foot.findViewById(R.id.foot_image);
        TextView tvFoot = (TextView) foot.findViewById(R.id.foot_text);

        // The footer view is reused across states, so its click handling is reset on each bind and
        // only ERROR adds a listener back.
        foot.setOnClickListener(null);
        foot.setClickable(false);
        // The spinner shows only in MORE.
        ivFoot.setVisibility(state == STATE_MORE ? View.VISIBLE : View.GONE);
        switch (state) {
            case STATE_NOMORE:
                tvFoot.setText(R.string.empty_fornow);
                break;
            case STATE_ERROR:
                tvFoot.setText(R.string.load_err_retry);
                foot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // notifyDataSetChanged only schedules a relayout, so the loadMore below
                        // sends the request first, and the later footer bind finds loading set and
                        // does not repeat it.
                        state = STATE_MORE;
                        notifyDataSetChanged();
                        loadMore();
                    }
                });
                break;
            default:
                tvFoot.setText(R.string.loading);
                // 加载行出现了：取下一页
                loadMore();
                break;
        }
        return foot;
    }

    private void loadMore() {
        // The list rebinds the visible footer on scroll and layout passes, so without this flag
        // each pass would request again; it stays true until onDataChange, setNoMore or
        // setLoadError clears it.
        if (!loading && moreLoader != null) {
            loading = true;
            moreLoader.nextPage();
        }
    }
}
