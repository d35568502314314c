/*
 * Lists the content rows of one ItemDetail, received as JSON under the "item_detail" argument.
 * onCreate parses it. onCreateView binds the list, gives the item's content rows to the adapter
 * and sets the navigation title from the item, with no network load. Tapping a row opens
 * CourseWebFrg with that row's URL and name.
 */
package com.ixdevik.fitcamp.frg.discover;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.ItemDetailAdapter;
import com.ixdevik.fitcamp.bean.ItemDetail;
import com.ixdevik.fitcamp.bean.ItemDetailContent;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.frg.CourseWebFrg;
import com.ixdevik.fitcamp.frg.TitleFragment;

import java.util.ArrayList;

public class ItemDetailFrg extends TitleFragment implements AdapterView.OnItemClickListener{

    /**
     * Same list object the adapter shows, so onItemClick can index it directly with the tapped
     * position.
     */
    private ArrayList<ItemDetailContent> list;
    private ItemDetail itemDetail;
    private ItemDetailAdapter adapter;

    @Bind(R.id.list_view)
    ListView mListView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null and hold "item_detail"; otherwise this line or the parse
        // below fails.
        String jsonStr = getArguments().getString("item_detail");
        itemDetail = JSON.parseObject(jsonStr, ItemDetail.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_dis_second,container,false);
        ButterKnife.bind(this,rootView);
        // onCreateView needs itemDetail already parsed, which onCreate guarantees.
        list = itemDetail.getContent();
        adapter = new ItemDetailAdapter(list,act);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        act.setNaviTitle(itemDetail.getTitle());
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ItemDetailContent item = list.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("key_uri", item.getUrl());
        bundle.putString("key_title", item.getName());
        // The image comes from the parent item rather than the row, so every row opens with the
        // same image.
        bundle.putString("key_image", itemDetail.getImage_url());
        bundle.putFloat("key_zoom", 2.5F);
        ActivitySwitcher.startFragment(act, CourseWebFrg.class, bundle);
    }
}
