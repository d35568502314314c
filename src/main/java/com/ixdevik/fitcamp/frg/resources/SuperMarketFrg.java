/*
 * Shows a goods market split into four categories, picked from tabs in a list header, with
 * pull-to-refresh and paging. Each category has its own cached list in goodsData, indexed 0–3 in
 * the same order as relativeLayouts and getCategory. data is the adapter's list and is refilled
 * from the cache of curId. load requests a page for one index, using the last goods uuid as cursor
 * or an empty string for a fresh load. It replaces or extends that cache and copies it into data
 * only while the index is still the current one. The header also shows the user's avatar and the
 * per-category counts passed in the arguments, and opens the order and finance screens. The
 * toolbar image opens the cart.
 */
package com.ixdevik.fitcamp.frg.resources;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.actlink.NaviLeftText;
import com.ixdevik.fitcamp.actlink.NaviRightDecorator;
import com.ixdevik.fitcamp.adapter.PagableAdapter;
import com.ixdevik.fitcamp.adapter.ResourcesAdapter;
import com.ixdevik.fitcamp.bean.Goods;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.frg.user.FinanceFrg;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.resources.CategoryGoodsLoader;
import com.ixdevik.fitcamp.model.AllGoodsInBody;
import com.ixdevik.fitcamp.model.CategoryOutBody;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;

public class SuperMarketFrg extends TitleFragment implements View.OnClickListener, NaviLeftText, NaviRightDecorator, PagableAdapter.MoreLoader{

    private CircleImageView image_avatar;
    private RelativeLayout relative_order, relative_wealth, relative_equipment;
    private RelativeLayout relative_food, relative_nurtrition, relative_surrounding;
    /**
     * The four category tabs only, in index order 0–3; the order and wealth entries are not part
     * of it.
     */
    private RelativeLayout[] relativeLayouts;

    @Bind(R.id.ptr_frame_resources)PtrFrameLayout ptrFrame;
    @Bind(R.id.list_commodity)ListView listView;

    /**
     * Set from the list's scroll state; pull-to-refresh may start only while it is true.
     */
    private boolean isScrollIdle=true;

    private ArrayList<Goods> data;
    private ResourcesAdapter adapter;

    private ArrayList<Goods> equipmentData;
    private ArrayList<Goods> foodData;
    private ArrayList<Goods> nurtritionData;
    private ArrayList<Goods> surroundingData;
    /**
     * Per-category caches, indexed the same way as curId and the tabs.
     */
    private ArrayList<Goods>[] goodsData;
    /**
     * Read from the "goods_num" argument; entries 0–3 become the counts shown on the four tabs.
     */
    private ArrayList<String> amountList;

    /**
     * Index of the category on screen; load and relativeClick compare against it.
     */
    private int curId=0;    //装备

    /**
     * Passed to the loader on every request and reported to the adapter through pageSize.
     */
    private static final int PAGE_SIZE=-10;

    @Override
    public int getTitleId() {
        return R.string.resources_super;
    }

    @Override
    public int leftText() {
        return R.string.resources;
    }

    @Override
    public void decorRightBtn(TextView btnImage) {

    }

    @Override
    public void decorRightImgBtn(ImageView btnImg) {
        btnImg.setImageResource(R.mipmap.supermarket_car);
        btnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySwitcher.startFragment(act,ShoppingCartFrg.class);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so amountList is set by the time initRelative reads it; the
        // fragment must be started with arguments.
        amountList=getArguments().getStringArrayList("goods_num");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =inflater.inflate(R.layout.frg_supermarket,container,false);
        ButterKnife.bind(this,rootView);
        // The toolbar badge is refreshed with the cart size each time the view is created.
        act.setNaviUnread(GlobalBeans.getSelf().getCartManager().getShoppingSize());
        init();
        initPtr();
        return rootView;
    }
    /**
     * The steps run in a required order. The header is added before setAdapter, as ListView
     * requires on older platforms. initRelative fills relativeLayouts before select(0) reads it.
     */
    private void init(){
        View v= View.inflate(getActivity(), R.layout.cell_supermarket_head,null);
        listView.addHeaderView(v);
        initAvatar(v);
        initRelative(v);
        select(0);
        equipmentData=new ArrayList<>();
        foodData=new ArrayList<>();
        nurtritionData=new ArrayList<>();
        surroundingData=new ArrayList<>();
        goodsData=new ArrayList[]{equipmentData,foodData,nurtritionData,surroundingData};
        data=new ArrayList<>();
        adapter=new ResourcesAdapter(act,data);
        // Lets the adapter ask for the page size and call nextPage when it needs more rows.
        adapter.setMoreLoader(SuperMarketFrg.this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A state of 0 is AbsListView's idle state.
                isScrollIdle=(scrollState==0);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void initAvatar(View v){
        image_avatar=(CircleImageView)v.findViewById(R.id.image_avatar);
        // the profile may not have arrived yet (opened right after the start): no avatar then
        if (curUser.getUserBasic() != null)
            ImageLoader.getInstance().displayImage(curUser.getUserBasic().getAvatar(), image_avatar, GlobalBeans.avatarOpts);
    }

    /**
     * Highlights only the tab at index and clears the other three; an index outside 0–3 clears
     * them all.
     */
    private void select(int index){
        for(int i=0;i<relativeLayouts.length;i++){
            if(i==index){
                setSelectColor(relativeLayouts[index],true);
            }else{
                setSelectColor(relativeLayouts[i],false);
            }
        }
    }

    /**
     * Each tab's first child is expected to be a LinearLayout whose first two children are
     * TextViews. Both turn the main yellow when selected and the second-level text color
     * otherwise.
     */
    private void setSelectColor(RelativeLayout relativeLayout,boolean b){
        relativeLayout.setSelected(b);
        if(b){
            ((TextView)((LinearLayout)relativeLayout.getChildAt(0)).getChildAt(0)).setTextColor(getResources().getColor(R.color.main_yellow));
            ((TextView)((LinearLayout)relativeLayout.getChildAt(0)).getChildAt(1)).setTextColor(getResources().getColor(R.color.main_yellow));
        }else{
            ((TextView)((LinearLayout)relativeLayout.getChildAt(0)).getChildAt(0)).setTextColor(getResources().getColor(R.color.txt_lvl_2));
            ((TextView)((LinearLayout)relativeLayout.getChildAt(0)).getChildAt(1)).setTextColor(getResources().getColor(R.color.txt_lvl_2));
        }
    }

    private void initRelative(View v){
        relative_order=(RelativeLayout)v.findViewById(R.id.relative_order);
        relative_wealth=(RelativeLayout)v.findViewById(R.id.relative_wealth);
        relative_equipment=(RelativeLayout)v.findViewById(R.id.relative_equipment);
        relative_food=(RelativeLayout)v.findViewById(R.id.relative_food);
        relative_nurtrition=(RelativeLayout)v.findViewById(R.id.relative_nurtrition);
        relative_surrounding=(RelativeLayout)v.findViewById(R.id.relative_surrounding);
        relative_order.setOnClickListener(this);
        relative_wealth.setOnClickListener(this);
        relative_equipment.setOnClickListener(this);
        relative_food.setOnClickListener(this);
        relative_nurtrition.setOnClickListener(this);
        relative_surrounding.setOnClickListener(this);
        relativeLayouts=new RelativeLayout[]{relative_equipment,relative_food,relative_nurtrition,relative_surrounding};
        // amountList needs at least four entries; the count goes into the first TextView of each
        // tab.
        if(amountList!=null){
            ((TextView)((LinearLayout)relative_equipment.getChildAt(0)).getChildAt(0)).setText(amountList.get(0));
            ((TextView)((LinearLayout)relative_food.getChildAt(0)).getChildAt(0)).setText(amountList.get(1));
            ((TextView)((LinearLayout)relative_nurtrition.getChildAt(0)).getChildAt(0)).setText(amountList.get(2));
            ((TextView)((LinearLayout)relative_surrounding.getChildAt(0)).getChildAt(0)).setText(amountList.get(3));
        }
    }

    private void initPtr(){
        // Horizontal drags don't start a refresh, so they can't be mistaken for a pull.
        ptrFrame.disableWhenHorizontalMove(true);
        ptrFrame.setEnabledNextPtrAtOnce(false);
        MaterialHeader ptrHead = new MaterialHeader(getActivity());
        ptrHead.setPadding(0, 24, 0, 24);
        ptrFrame.setHeaderView(ptrHead);
        ptrFrame.addPtrUIHandler(ptrHead);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull counts only when scrolling has stopped and the first row sits fully at
                // the top of the list.
                return isScrollIdle &&
                        listView.getFirstVisiblePosition() == 0 &&
                        listView.getChildAt(0).getTop() >= listView.getPaddingTop();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadList();
            }
        });
    }

    /**
     * A fresh load of the current category; the empty cursor makes a non-empty reply replace that
     * category's cache.
     */
    private void reloadList() {
        load(curId,"");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load is for category 0, matching select(0) and the initial curId.
        load(0,"");
    }

    /**
     * The paging cursor is the uuid of the last row shown, or an empty string when nothing is
     * shown, which load treats as a first page.
     */
    private String getLastId(){
        return data.isEmpty()?"":data.get(data.size()-1).getGoodsUuid();
    }

    /**
     * Requests one page of the category at index. Example: tab 1 holds 10 cached goods and
     * nextPage passes the uuid of the 10th; a reply of 10 grows the cache to 20, and the list
     * shows all 20 while tab 1 is current. If the user has moved to tab 2 meanwhile, only tab 1's
     * cache grows.
     */
    private void load(final int index, final String lastId) {
        String category=getCategory(index);
        CategoryOutBody body=new CategoryOutBody();
        body.setCategory(category);
        new CategoryGoodsLoader().loadCategoryGoods(PAGE_SIZE, lastId, body, new AbsLoader.RespReactor<AllGoodsInBody>() {
            @Override
            public void succeed(AllGoodsInBody body) {
                // An empty reply ends any refresh and tells the adapter there are no more pages.
                if (ListUtil.isEmpty(body.getGoodsList())) {
                    ptrFrame.refreshComplete();
                    adapter.setNoMore();
                }else if (TextUtils.isEmpty(lastId)) {
                    goodsData[index].clear();
                    ptrFrame.refreshComplete();
                }
                goodsData[index].addAll(body.getGoodsList());
                // data is refilled from the cache of the requested index only while that
                // category is still the one shown.
                if (index != curId) {
                    return;
                }
                data.clear();
                data.addAll(goodsData[index]);
                adapter.onDataChange();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(String code, String reason) {
                ToastUtil.show(reason);
                ptrFrame.refreshComplete();
                adapter.setLoadError();
            }
        });
    }

    /**
     * Maps indexes 0–3 to the category codes sent in the request body; any other index gives null.
     */
    private String getCategory(int index){
        return index==0?"ZhuangBei":(index==1?"PeiCan":(index==2?"BuPin":(index==3?"ZhouBian":null)));
    }

    @Override
    public void onClick(View v) {
        // Order and wealth open other screens; the four tabs switch the category shown.
        switch (v.getId()){
            case R.id.relative_order:
                ActivitySwitcher.startFragment(act, MyOrderFrg.class);
                break;
            case R.id.relative_wealth:
                ActivitySwitcher.startFragment(act, FinanceFrg.class);
                break;
            case R.id.relative_equipment:
                relativeClick(0);
                break;
            case R.id.relative_food:
                relativeClick(1);
                break;
            case R.id.relative_nurtrition:
                relativeClick(2);
                break;
            case R.id.relative_surrounding:
                relativeClick(3);
                break;
        }
    }

    /**
     * Switches to a category. A non-empty cache is shown at once without a request; for example,
     * going back to tab 0 with 30 cached goods shows those 30. An empty cache triggers a fresh
     * load instead.
     */
    private void relativeClick(int index){
        select(index);
        curId=index;
        if(goodsData[index].size()<=0){
            load(index,"");
        }else{
            data.clear();
            data.addAll(goodsData[index]);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int pageSize() {
        return PAGE_SIZE;
    }

    /**
     * Continues the current category from its last shown row.
     */
    @Override
    public void nextPage() {
        load(curId,getLastId());
    }

}
