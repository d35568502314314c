/*
 * Shows the entries of one discover category, which arrives as JSON under the "disc_item"
 * argument. onCreate parses that argument. onCreateView binds the list, sets the navigation title
 * and starts loadData. The loader callback stores the entries and installs the adapter. Tapping an
 * entry opens one of two screens: ItemDetailFrg, which gets the entry re-serialised as JSON, or
 * CourseWebFrg, which gets the entry's URL, title and image. Until a load succeeds the entry list
 * is null, and taps are ignored.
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
import com.ixdevik.fitcamp.adapter.DiscItemAdapter;
import com.ixdevik.fitcamp.bean.DiscItem;
import com.ixdevik.fitcamp.bean.ItemDetail;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.frg.CourseWebFrg;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.discover.DiscItemLoader;
import com.ixdevik.fitcamp.model.DiscItemInBody;
import com.ixdevik.fitcamp.util.ToastUtil;

import java.util.ArrayList;

public class DiscItemFrg extends TitleFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.list_view)
    ListView mListView;
    private DiscItemAdapter adapter;
    /**
     * Set in onCreate and read by onCreateView and loadData for its title and type, so onCreate
     * must have run before either of them.
     */
    private DiscItem discItem;
    /**
     * Stays null until the loader succeeds. It is the same list object handed to the adapter, so a
     * list position indexes both.
     */
    private ArrayList<ItemDetail> itemDetails;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The caller must supply the "disc_item" key; getArguments returns null when no arguments
        // were set, and args.getString would then throw.
        String jsonStr = args.getString("disc_item");
        discItem = JSON.parseObject(jsonStr, DiscItem.class);
    }

    private void setTitle(String title){
        // The title is set through the host activity held in act, which is inherited from
        // TitleFragment.
        act.setNaviTitle(title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_disc_list,container,false);
        ButterKnife.bind(this,rootView);
        mListView.setOnItemClickListener(this);

        setTitle(discItem.getTitle());

        // Runs on every onCreateView, so a rebuilt view fetches the category again and gets a new
        // adapter.
        loadData();

        return rootView;
    }

    private void loadData(){
        DiscItemLoader mLoader = new DiscItemLoader();
        mLoader.load(discItem.getType(), new AbsLoader.RespReactor<DiscItemInBody>() {

            @Override
            public void succeed(DiscItemInBody body) {
                // The list is kept in a field so onItemClick can look up the tapped entry by the
                // same position the adapter shows.
                itemDetails = body.getItemDetail();
                adapter = new DiscItemAdapter(itemDetails,act);
                mListView.setAdapter(adapter);
            }

            @Override
            public void failed(String code, String reason) {
                ToastUtil.show(reason);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards taps that arrive before a successful load, when there is no list to index.
        if(null != itemDetails){
            ItemDetail itemDetail = itemDetails.get(position);
            // Types ending in "action" open the nested detail screen, which reads the
            // "item_detail" key; any other type opens a web page. For example, "group_action" goes
            // to ItemDetailFrg and "article" goes to CourseWebFrg.
            if(itemDetail.getType().endsWith ("action")){
                String jsonStr = JSON.toJSONString(itemDetail);
                Bundle bundle = new Bundle();
                bundle.putString("item_detail",jsonStr);
                ActivitySwitcher.startFragment(act, ItemDetailFrg.class, bundle);
            }else {
                // These are the same four keys ItemDetailFrg uses when it opens CourseWebFrg.
                Bundle bundle = new Bundle();
                bundle.putString("key_uri", itemDetail.getUrl());
                bundle.putString("key_title", itemDetail.getTitle());
                bundle.putString("key_image", itemDetail.getImage_url());
                bundle.putFloat("key_zoom", 2.5F);
                ActivitySwitcher.startFragment(act, CourseWebFrg.class, bundle);
            }
        }
    }
}
