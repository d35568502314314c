/*
 * Shows the order confirmation for goods passed in as JSON and lets the user choose a delivery
 * address, apply credit and pay. onCreate parses the goods and an optional create_time.
 * onCreateView adds one row per item, computes totals with sum, prefills the cached default
 * address and fetches the user's credit. totalAmount and credit are shared state: sum resets
 * totalAmount, the checked toggle subtracts credit from it, and setOutBody copies both into the
 * request at payment time. A null create_time means the goods came from the cart and a non-null
 * one means a waiting order, which decides whether the cart or the waiting orders are updated
 * after payment.
 */
package com.ixdevik.fitcamp.frg.resources;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.Consignee;
import com.ixdevik.fitcamp.bean.GoodsOut;
import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.CurrentUser;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.biz.ShoppingCartManager;
import com.ixdevik.fitcamp.cache.CacheCenter;
import com.ixdevik.fitcamp.dialog.PaymentDlg;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.resources.BuyGoodsLoader;
import com.ixdevik.fitcamp.model.BuyGoodsOutBody;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Locale;

public class CartOrderConfirmFrg extends TitleFragment {

    private Consignee consignee;
    /**
     * There is one holder per goods row, and holders[i] displays goodsOuts.get(i).
     */
    private Holder[] holders;
    private ArrayList<GoodsOut> goodsOuts;
    /**
     * The amount due. sum sets it, useScore lowers it while credit is applied, and both PaymentDlg
     * and the request use it.
     */
    private Float totalAmount;
    private Float mailFee;
    /**
     * The user's score parsed from getScoreMoney. Each unit is worth 0.1 in the displayed
     * currency, as shown by initHasScore and useScore.
     */
    private float score;
    private GlobalBeans beans;
    private ShoppingCartManager cartManager;
    private BuyGoodsOutBody outBody;
    private EventCenter eventCenter;
    /**
     * "" means no credit is applied. When the toggle is checked it holds the score applied, at
     * most enough to cover the total, as text, and
     * setOutBody sends it.
     */
    private String credit = "";

    @Bind(R.id.text_select)
    TextView text_select;
    @Bind(R.id.linear_address)
    LinearLayout linear_address;
    @Bind(R.id.text_name)
    TextView text_name;
    @Bind(R.id.text_phone)
    TextView text_phone;
    @Bind(R.id.text_address)
    TextView text_address;
    @Bind(R.id.linear_order)
    LinearLayout linear_order;
    @Bind(R.id.text_fare)
    TextView text_fare;
    @Bind(R.id.text_score)
    TextView text_score;
    @Bind(R.id.toggle_button)
    ToggleButton toggle_button;
    @Bind(R.id.edit_message)
    EditText edit_message;
    @Bind(R.id.text_sum)
    TextView text_sum;

    /**
     * Null when the goods came from the cart. Otherwise it is the key of the waiting order being
     * paid.
     */
    private String createTime;

    @Override
    public int getTitleId() {
        return R.string.order_confirm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String str = getArguments().getString("goods_info");
        // goods_info must hold a JSON array of GoodsOut, because initView and sum iterate over the
        // parsed list.
        goodsOuts = (ArrayList<GoodsOut>) JSON.parseArray(str,GoodsOut.class);
        createTime = getArguments().getString("create_time");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_cart_order,container,false);
        ButterKnife.bind(this, rootView);
        beans = GlobalBeans.getSelf();
        eventCenter = beans.getEventCenter();
        cartManager = beans.getCartManager();
        // initView runs after ButterKnife.bind, because it adds rows into linear_order and its sum
        // call writes to text_sum and text_fare.
        initView();
        initAddress();
        loadScore();
        configKeyboard();
        return rootView;
    }

    /**
     * init view , add data
     */
    private void initView(){
        // The array is sized to the goods list so each row's holder sits at the same index as its
        // item.
        holders = new Holder[goodsOuts.size()];
        for (int i = 0; i < goodsOuts.size(); i++) {
            Holder holder = new Holder();
            View cellView = View.inflate(act, R.layout.cell_order_confirm, null);
            linear_order.addView(cellView);
            // Binding the holder to the row it just added keeps each row's views separate from the
            // fragment's own views.
            ButterKnife.bind(holder, cellView);
            holders[i] = holder;
            fillData(holder, goodsOuts.get(i));
        }
        // Runs once after all rows exist, so the totals shown at first include no credit.
        sum();
    }

    /**
     * load user credit
     */

    private void loadScore() {
        curUser.fetchBasicInfo(new CurrentUser.UserInfoListener() {
            @Override
            public void succeed() {
                UserBasicVO user = curUser.getUserBasic();
                // When no user info is available, nothing is set up, and the toggle stays visible
                // but has no listener.
                if (user != null) {
                    initHasScore(user);
                }
            }

            @Override
            public void failed(String reason) {
                text_score.setText(R.string.order_score);
                toggle_button.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void initHasScore(UserBasicVO user) {
        score = TypeSafer.parseFloat(user.getScoreMoney());
        // A score of zero or less hides the toggle, so credit can never be applied.
        if (score > 0) {
            // For example, a score of 30 is shown as 30.0 usable, worth 3.00.
            text_score.setText(String.format(Locale.getDefault(), "可用%.1f学分抵扣¥%.2f", score, score * 0.1f));
            toggle_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // checked uses the credit: the reduced total goes with it
                    sum();
                    // sum runs first and resets totalAmount, so repeated toggling never subtracts
                    // the credit twice. Unchecking leaves the full total from sum on screen.
                    if (isChecked) {
                        // For example, with a total of 50 and a score of 30, credit is min(30,
                        // 500) = 30.0 and the total becomes 47.0. With a total of 2, credit is
                        // capped at 20.0 and the total becomes 0.
                        credit = Math.min(score, totalAmount * 10f) + "";
                        text_sum.setText("¥" + String.valueOf(useScore()));
                    } else {
                        credit = "";
                    }
                }
            });
        }else {
            text_score.setText(R.string.order_score);
            toggle_button.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * pan the window when the soft keyboard is shown
     */
    private void configKeyboard(){
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void fillData(Holder h, GoodsOut goodsOut) {
        // Each item is expected to have at least one image URL, and only the first one is shown.
        ImageLoader.getInstance().displayImage(goodsOut.getImageUrlList().get(0), h.image_goods);
        h.text_title.setText(goodsOut.getTitle());
        h.text_number.setText("x" + goodsOut.getNumber());
        h.text_present_price.setText("¥" + goodsOut.getPresentPrice());
        h.text_specification.setText("规格：" + goodsOut.getColor());
    }

    private void initAddress() {
        // "" means no default address is cached. AddressManageFrg resets the cache to this when no
        // addresses remain.
        if (!CacheCenter.getDefAddress().equals("")) {
            setConsignee(CacheCenter.getDefAddress());
        }
    }

    private Float useScore() {
        // The total is lowered by the score's full value and floored at zero. For example, 50 - 30
        // * 0.1 gives 47.0, and 2 - 3.0 gives 0.
        totalAmount = Math.max(0f, totalAmount - score * 0.1f);
        return totalAmount;
    }

    private void sum() {
        totalAmount = 0f;
        mailFee = 0f;
        for (GoodsOut out : goodsOuts) {
            // An item's line cost is price times quantity plus its mail fee. For example, "12.5",
            // "2" and "5" give 25 + 5 = 30 added to the total and 5 added to the fare.
            Float cell = TypeSafer.parseFloat(out.getPresentPrice()) * TypeSafer.parseFloat(out.getNumber());
            cell += TypeSafer.parseFloat(out.getMailFee());
            totalAmount += cell;
            mailFee += TypeSafer.parseFloat(out.getMailFee());
        }
        text_sum.setText(String.format(Locale.getDefault(), "¥%.2f",totalAmount));
        text_fare.setText(String.format(Locale.getDefault(), "¥%.2f", mailFee));
    }

    /**
     * pick a delivery address
     */

    @OnClick({R.id.text_select,R.id.linear_address})
    public void addressSelect() {
        // AddressManageFrg returns the picked address under consignee_info, and onActivityResult
        // handles it under request code 106.
        ActivitySwitcher.startFrgForResult(act, AddressManageFrg.class, 106);
    }

    /**
     * send param to backend
     */
    @OnClick(R.id.text_buy)
    public void buyConfirme() {

        // Paying requires a chosen address, because setOutBody reads consignee's uuid.
        if (consignee != null) {
            // The dialog charges the current totalAmount, which already has the credit taken off
            // if the toggle is checked.
            new PaymentDlg().setMoney(totalAmount).setListener(new PaymentDlg.PayListener() {
                @Override
                public void succeed() {
                    // The request is built only after the dialog reports a result, so it captures
                    // the current message, credit and total.
                    setOutBody();

                    new BuyGoodsLoader().loadBuyGoods(outBody, new AbsLoader.RespReactor<InBody>() {
                        @Override
                        public void succeed(InBody body) {
                            // A waiting order is removed by its create time. Cart purchases
                            // instead remove the bought items from the cart and send the purchase
                            // event.
                            if (createTime != null) {
                                GlobalBeans.getSelf().getOrderWaitManager().delete(createTime);
                            } else {
                                /** create time is null means from cart ; otherwise from a waiting order **/
                                cartManager.deleteList(goodsOuts);
                                eventCenter.send(new EventCenter.HcbEvent(EventCenter.EventType.EVT_BUYGOODS_SUCCESS));
                            }
                            // Refreshes the user's basic info, which holds the score, after the
                            // purchase.
                            curUser.reloadBasic(null);
                            ActivitySwitcher.startFragment(act, PaySuccessFrg.class);
                            ToastUtil.show("下单成功");
                        }

                        @Override
                        public void failed(String code, String reason) {
                            ToastUtil.show(reason);
                        }
                    });
                }

                @Override
                public void failed() {
                    // If payment fails for goods from the cart, the built order is saved as a
                    // waiting order, the goods leave the cart and MyOrderFrg opens with pick_index
                    // 1. If a waiting order's payment fails, nothing changes.
                    setOutBody();
                    if (createTime == null) {
                        /** create time is null means from cart ; otherwise from a waiting order **/
                        GlobalBeans.getSelf().getOrderWaitManager().save(outBody);
                        cartManager.deleteList(goodsOuts);
                        Bundle b = new Bundle();
                        b.putInt("pick_index", 1);
                        ActivitySwitcher.startFragment(act,MyOrderFrg.class,b);
                    }
                }
            }).show(getFragmentManager(), "pay");

        } else {
            ToastUtil.show("请选择收货地址");
        }
    }

    private void setOutBody() {
        // A fresh body is built on every call, so a retry never reuses an earlier message or
        // credit.
        outBody = new BuyGoodsOutBody();
        outBody.setGoodsList(goodsOuts);
        outBody.setUserUuid(curUser.getUid());
        outBody.setAddressUuid(consignee.getAddressUuid());
        // Sent as the float's text, so for example 47 goes out as "47.0".
        outBody.setTotalAmount(totalAmount + "");
        outBody.setCredit(credit);
        outBody.setLeaveWord(edit_message.getText().toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode) {
                case 106:
                    // Fills in the address that AddressManageFrg.onRightClicked returned as JSON.
                    String address = data.getStringExtra("consignee_info");
                    setConsignee(address);
                    break;
            }
        }
    }

    private void setConsignee(String str) {
        // Parses the address JSON, fills in the name, phone and address lines, then hides the
        // select prompt and shows the address block.
        consignee = JSON.parseObject(str, Consignee.class);
        text_name.setText("收货人：" + consignee.getName());
        text_phone.setText(consignee.getPhone());
        text_address.setText("收货地址：" + consignee.getProvince() + consignee.getCity() + "  " + consignee.getAddress());
        text_select.setVisibility(View.GONE);
        linear_address.setVisibility(View.VISIBLE);
    }

    class Holder {
        @Bind(R.id.image_goods)
        ImageView image_goods;
        @Bind(R.id.text_title)
        TextView text_title;
        @Bind(R.id.text_specification)
        TextView text_specification;
        @Bind(R.id.text_present_price)
        TextView text_present_price;
        @Bind(R.id.text_number)
        TextView text_number;
    }
}
