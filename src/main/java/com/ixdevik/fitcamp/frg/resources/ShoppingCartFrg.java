/*
 * Shows the cart held by the global cart manager and lets the user tick items, swipe to delete
 * them, and pay for the ticked ones. The selection is kept in selectNumber as positions into data.
 * The adapter's tick callback, the select-all toggle and delete each edit that list, then setSum
 * recomputes the total from it. Delete asks for confirmation and removes the goods through the
 * manager. Only a result of 1 drops the goods from data and shifts the stored positions. balance
 * sorts the positions and hands the chosen goods to the order-confirm screen as JSON.
 */
package com.ixdevik.fitcamp.frg.resources;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.actlink.NaviLeftText;
import com.ixdevik.fitcamp.adapter.ShoppingCartAdapter;
import com.ixdevik.fitcamp.bean.GoodsOut;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.ShoppingCartManager;
import com.ixdevik.fitcamp.dialog.ConfirmDialog;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.TypeSafer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ShoppingCartFrg extends TitleFragment implements NaviLeftText {

    @Bind(R.id.listview)SwipeMenuListView listView;
    @Bind(R.id.text_sum)TextView text_sum;
    @Bind(R.id.image_select)ImageView image_select;

    private ShoppingCartManager cartManager;
    private ShoppingCartAdapter adapter;
    private ArrayList<GoodsOut> data;
    /**
     * Positions into data of the ticked rows; every total, the select-all state and the checkout
     * read them.
     */
    private List<Integer> selectNumber;
    /**
     * Decides which way selectAll toggles, and is kept in step with the select-all icon.
     */
    private boolean isAll=false;

    @Override
    public int getTitleId() {
        return R.string.shopping_cart;
    }

    @Override
    public int leftText() {
        return R.string.resources;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_shopping_cart,container,false);
        // Binding must come before init, which uses listView at once.
        ButterKnife.bind(this,rootView);
        init();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void init(){
        cartManager=GlobalBeans.getSelf().getCartManager();
        data=cartManager.getAllInfo();
        // Collections.reverse reorders the returned list in place, so every position below refers
        // to the reversed order.
        Collections.reverse(data);
        // A tick adds the row's position and an untick removes it; the total is recomputed after
        // either.
        adapter=new ShoppingCartAdapter(act,data, new ShoppingCartAdapter.SelectListener() {
            @Override
            public void select(int position, boolean b) {
                if(b){      //选中
                    add(position);
                }else{
                    remove(position);
                }
                setSum();
            }
        });
        listView.setAdapter(adapter);
        // Rows open their menu only by a left swipe, which shows a single delete item 60 dp wide.
        listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        listView.setMenuCreator(new SwipeMenuCreator() {
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(act);
                deleteItem.setBackground(R.color.main_red);
                deleteItem.setWidth(FormatUtil.pixOfDip(60f));
                deleteItem.setTitle(R.string.delete);
                deleteItem.setTitleColor(getResources().getColor(R.color.white));
                deleteItem.setTitleSize(getResources().getInteger(R.integer.txt_size_3));
                menu.addMenuItem(deleteItem);
            }
        });
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The row position is captured for the dialog, so the item is deleted only when
                // the user confirms.
                new ConfirmDialog().setDesc("确定要删除选择订单？").setSureListener(new ConfirmDialog.SureListener() {
                    @Override
                    public void onSure() {
                        deleteItem(position);
                    }
                }).show(getFragmentManager(),"delete");
                return true;
            }
        });
        // The list is created after the listeners are set; their callbacks only fire on later user
        // actions.
        selectNumber=new ArrayList<>();
    }

    /**
     * Adds up present price times number over the selected positions, each parsed with
     * TypeSafer.parseFloat. For example, goods at "12.5" × "2" and "3" × "1" give 25 + 3 = 28,
     * shown as "¥28.00". An empty selection shows "¥0.00".
     */
    private void setSum(){
        Float sum=0F;
        for(int i=0;i<selectNumber.size();i++){
            Float price=sum;
            float p=TypeSafer.parseFloat(data.get(selectNumber.get(i)).getPresentPrice());
            float num=TypeSafer.parseFloat(data.get(selectNumber.get(i)).getNumber());
            sum= p*num+price;
        }
        text_sum.setText(String.format(Locale.getDefault(),"¥%.2f", sum));
    }

    private void add(int position){
        selectNumber.add(position);
        // The size comparison assumes each position is added at most once; reaching the row count
        // lights the select-all icon.
        if(selectNumber.size()==data.size()){
            isAll=true;
            image_select.setImageResource(R.mipmap.address_select);
        }
    }

    private void remove(int position){
        for(int i=0;i<selectNumber.size();i++){
            if(selectNumber.get(i)==position){
                selectNumber.remove(i);
            }
        }
        // Unticking any row always turns select-all off.
        isAll=false;
        image_select.setImageResource(R.mipmap.unselect);
    }

    /**
     * Drops pos from the selection first, then asks the manager to delete by goods uuid and color.
     * If the result is not 1, data stays as it was, but pos is no longer selected.
     */
    private void deleteItem(int pos){
        for(int i=0;i<selectNumber.size();i++){
            if(selectNumber.get(i)==pos){
                selectNumber.remove(i);
            }
        }
        int re=cartManager.delete(data.get(pos).getGoodsUuid(),data.get(pos).getColor());
        if(re==1){
            data.remove(pos);
            // selected positions behind the removed item move up by one
            for(int i=0;i<selectNumber.size();i++){
                if(selectNumber.get(i)>pos){
                    selectNumber.set(i,selectNumber.get(i)-1);
                }
            }
            // The adapter refresh is posted to the list's message queue rather than run directly.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
            // The total is recomputed after the positions are shifted, so it reads the remaining
            // items.
            setSum();
        }
    }

    /**
     * Toggles every row. The adapter is told to tick or untick all rows, and selectNumber becomes
     * 0..n-1 or is emptied to match. With an empty cart, select-all still switches on, and the
     * total stays 0.
     */
    @OnClick(R.id.image_select)void selectAll(){
        if(!isAll){
            adapter.setAllSelect();
            selectNumber.clear();
            for(int i=0;i<data.size();i++){
                selectNumber.add(i);
            }
            isAll=true;
            image_select.setImageResource(R.mipmap.address_select);
        }else{
            adapter.setAllCancel();
            selectNumber.clear();
            isAll=false;
            image_select.setImageResource(R.mipmap.unselect);
        }
        setSum();
    }

    @OnClick(R.id.text_balance)void balance(){
        if(selectNumber.size()>0){
            ArrayList<GoodsOut> goodsOuts=new ArrayList<>();
            // Sorting keeps the goods in list order regardless of the order they were ticked.
            Collections.sort(selectNumber);
            for(int i=0;i<selectNumber.size();i++){
                goodsOuts.add(data.get(selectNumber.get(i)));
            }
            Bundle b=new Bundle();
            // The order-confirm screen receives the selection under the key "goods_info".
            b.putString("goods_info",JSON.toJSONString(goodsOuts));
            ActivitySwitcher.startFragment(act,CartOrderConfirmFrg.class,b);
        }else{
            ToastUtil.show("未选择商品!");
        }
    }
}
