/*
 * Shows a menu of six tiles that open the friends circle, one of four discover categories, or the
 * supermarket. When the fragment is created, it asks the goods loader for the goods data. From a
 * successful reply it keeps four per-category counts for the supermarket screen and adds the goods
 * list to data. Category tiles pass their menu item to DiscItemFrg as JSON, and the supermarket
 * tile passes the counts.
 */
package com.ixdevik.fitcamp.frg.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.DiscItem;
import com.ixdevik.fitcamp.bean.Goods;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.frg.discover.DiscItemFrg;
import com.ixdevik.fitcamp.frg.resources.SuperMarketFrg;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.resources.AllGoodsLoader;
import com.ixdevik.fitcamp.model.AllGoodsInBody;
import com.ixdevik.fitcamp.util.ToastUtil;

import java.util.ArrayList;

public class SqureFrg extends Fragment implements View.OnClickListener{

    private static final int PAGE_SIZE=-10;
    private RelativeLayout friends;
    private RelativeLayout knowledge;
    private RelativeLayout action;
    private RelativeLayout show;
    private RelativeLayout food;
    private RelativeLayout superMarket;

    /**
     * Four discover categories whose positions 0 to 3 match the knowledge, action, show and food
     * tiles in onClick.
     */
    private ArrayList<DiscItem> menu=new ArrayList<DiscItem>(){
        {
            add(new DiscItem().setTitle("逆袭知识").setType("teach"));
            add(new DiscItem().setTitle("动作示范").setType("action"));
            add(new DiscItem().setTitle("案例展示").setType("example"));
            add(new DiscItem().setTitle("饮食营养").setType("nutrition"));
        }
    };
    /**
     * Filled only after a successful load, so it holds the counts from the most recent reply.
     */
    private ArrayList<String> amountList;
    private ArrayList<Goods> data=new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The load starts in onCreate, before any view exists, with an empty lastId for the first
        // request.
        loadList("");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View managers = inflater.inflate(R.layout.frg_squre,container,false);
        initView(managers);
        bindingEvent();
        return managers;
    }

    private void initView(View view) {
        friends = (RelativeLayout) view.findViewById(R.id.squre_friend);
        knowledge = (RelativeLayout) view.findViewById(R.id.squre_knowledge);
        action = (RelativeLayout) view.findViewById(R.id.squre_action);
        show = (RelativeLayout) view.findViewById(R.id.squre_show);
        food = (RelativeLayout) view.findViewById(R.id.squre_food);
        superMarket = (RelativeLayout) view.findViewById(R.id.squre_super);
    }

    private void bindingEvent() {
        friends.setOnClickListener(this);
        knowledge.setOnClickListener(this);
        action.setOnClickListener(this);
        show.setOnClickListener(this);
        food.setOnClickListener(this);
        superMarket.setOnClickListener(this);

    }

    private void loadList(String lastId) {
        new AllGoodsLoader().loadAllGoods(PAGE_SIZE, lastId, new AbsLoader.RespReactor<AllGoodsInBody>() {
            @Override
            public void succeed(AllGoodsInBody body) {
                setAmountList(body);
                data.addAll(body.getGoodsList());
            }
            @Override
            public void failed(String code, String reason) {
                ToastUtil.show(reason);
            }
        });
    }

    /**
     * Replaces the list with four counts in a fixed order: equip, peican, bupin, zhoubian.
     * SuperMarketFrg receives them in this order under "goods_num".
     */
    private void setAmountList(AllGoodsInBody body) {
        amountList=new ArrayList<>();
        amountList.add(body.getEquipNum());
        amountList.add(body.getPeiCanNum());
        amountList.add(body.getBuPinNum());
        amountList.add(body.getZhouBianNum());
    }

    @Override
    public void onClick(View v) {
        Bundle bundle=new Bundle();
        // Stays empty for the friends and supermarket tiles, which start their own screens, so the
        // check after the switch launches DiscItemFrg only for the four category tiles.
        String jsonStr="";
        switch (v.getId()){
            case R.id.squre_friend:
                ActivitySwitcher.startFragment(getActivity(),SocietyFrg.class);
                break;
            case R.id.squre_knowledge:
                jsonStr = JSON.toJSONString(menu.get(0));
                break;
            case R.id.squre_action:
                jsonStr = JSON.toJSONString(menu.get(1));
                break;
            case R.id.squre_show:
                jsonStr = JSON.toJSONString(menu.get(2));
                break;
            case R.id.squre_food:
                jsonStr = JSON.toJSONString(menu.get(3));
                break;
            case R.id.squre_super:
                Bundle b=new Bundle();
                b.putStringArrayList("goods_num",amountList);
                ActivitySwitcher.startFragment(getActivity(),SuperMarketFrg.class,b);
                break;
        }
        // Sends the chosen category as serialized DiscItem JSON under "disc_item".
        if(!"".equals(jsonStr)){
            bundle.putString("disc_item",jsonStr);
            ActivitySwitcher.startFragment(getActivity(),DiscItemFrg.class,bundle);
        }
    }

}
