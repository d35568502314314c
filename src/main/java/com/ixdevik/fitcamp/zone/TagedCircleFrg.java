/*
 * Shows a paged list of posts for one tag, taken from the fragment arguments and also used as the
 * navigation title. The view is a bare ListView backed by a CircleAdapter that has this fragment
 * as its MoreLoader. Each nextPage call asks TagCircleLoader for page pageIdx of 10 items. It then
 * appends the results and advances the page, marks the list finished when a page comes back empty,
 * or flags a load error and shows a toast. Without a tag, no list is prepared.
 */
package com.ixdevik.fitcamp.zone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.PagableAdapter;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.ToastUtil;

import java.util.ArrayList;

/**
 * 表示tag圈的Fragment
 */
public class TagedCircleFrg extends TitleFragment implements PagableAdapter.MoreLoader{
    private static final int PAGE_SIZE = 10;
    private String tag;         // 对应的tag信息
    /**
     * Index of the next page to request; it advances only after a non-empty page arrives, so the
     * call after a failure asks for the same page again.
     */
    private int pageIdx = 0;
    private ListView listView;
    private CircleAdapter adapter;

    private final TagCircleLoader loader = new TagCircleLoader();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readBundle(getArguments());
    }

    private void readBundle(Bundle arguments) {
        if (arguments!=null) {
            tag = arguments.getString("timeline_tag");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = ((ListView)inflater.inflate(R.layout.frg_tag_circle, container, false));
        if (tag != null){
            act.setNaviTitle(tag);
            prepareList();
        } else {
            act.setNaviTitle("未输入tag");
        }
        return listView;
    }

    /**
     * 准备data
     */
    private void prepareList() {
        // The adapter is created once per fragment instance, and set on each new list view.
        if (adapter==null) {
            adapter = new CircleAdapter(getActivity(), null);
            adapter.setMoreLoader(this);
        }
        listView.setAdapter(adapter);
    }

    @Override
    public int pageSize() {
        return PAGE_SIZE;
    }

    @Override
    public void nextPage() {
        loader.load(tag,pageIdx,PAGE_SIZE,new AbsLoader.RespReactor<TimelineInBody>() {
            @Override
            public void succeed(TimelineInBody body) {
                ArrayList<TimelineVO> list = body.getList();
                if (!ListUtil.isEmpty(list)) {
                    // Example: after pages 0 and 1 each return items, pageIdx is 2 and the next
                    // request asks for page 2.
                    pageIdx ++;
                    adapter.appendData(list);
                }
                else {
                    adapter.setNoMore();
                }
            }

            @Override
            public void failed(String code, String reason) {
                ToastUtil.show("加载失败："+reason);
                adapter.setLoadError();
            }
        });
    }
}
