/*
 * Shows the confirmation page for buying one goods entry and submits the order. onCreate parses
 * the "goods_info" argument into the request body and keeps its first goods entry. onCreateView
 * binds the views, fills them from that entry and starts an asynchronous fetch of the user's
 * score. The address comes either from a cached default or from the address manager through
 * onActivityResult, and the score toggle switches totalAmount and credit between the plain and the
 * discounted sum. buyConfirme opens a payment dialog: on success the request body is filled and
 * sent; on failure it is stored and the user is taken to their orders.
 */
package com.ixdevik.fitcamp.frg.resources;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixdevik.fitcamp.actlink.NaviLeftText;
import com.ixdevik.fitcamp.bean.Consignee;
import com.ixdevik.fitcamp.bean.GoodsOut;
import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.CurrentUser;
import com.ixdevik.fitcamp.biz.EventCenter;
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

import java.util.Locale;

public class OrderConfirmFrg extends TitleFragment implements NaviLeftText {
    @Bind(R.id.text_select) TextView text_select;
    @Bind(R.id.linear_address) LinearLayout linear_address;
    @Bind(R.id.text_name) TextView text_name;
    @Bind(R.id.text_phone) TextView text_phone;
    @Bind(R.id.text_address) TextView text_address;
    @Bind(R.id.image_goods) ImageView image_goods;
    @Bind(R.id.text_title) TextView text_title;
    @Bind(R.id.text_specification) TextView text_specification;
    @Bind(R.id.text_present_price) TextView text_present_price;
    @Bind(R.id.text_number) TextView text_number;
    @Bind(R.id.text_fare) TextView text_fare;
    @Bind(R.id.text_score) TextView text_score;
    @Bind(R.id.toggle_button) ToggleButton toggle_button;
    @Bind(R.id.text_sum) TextView text_sum;
    @Bind(R.id.edit_message) EditText edit_message;

    /**
     * First entry of the request body's goods list; every price that is shown or summed comes from
     * it.
     */
    private GoodsOut goodsOut;
    private GlobalBeans beans;
    private EventCenter eventCenter;
    private Consignee consignee;
    private BuyGoodsOutBody outBody;
    /**
     * Score points from the user's basic info. The value stays 0 until fetchBasicInfo succeeds, so
     * switching the toggle before then leaves the total unchanged.
     */
    private float score;
    /**
     * Two-decimal amount string, set by init and by the toggle. The same value is shown as the
     * sum, charged in the payment dialog and sent with the order.
     */
    private String totalAmount;
    /**
     * Empty while the toggle is off. When it is on, this holds the points spent, written through
     * float-to-string concatenation, for example "120.0".
     */
    private String credit="";

    @Override
    public int leftText() {
        return R.string.commodity_detail;
    }

    @Override
    public int getTitleId() {
        return R.string.order_confirm;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments that hold "goods_info" and a goods list with at least one entry;
        // neither is checked here.
        String goodsInfo = getArguments().getString("goods_info");
        outBody = JSON.parseObject(goodsInfo, BuyGoodsOutBody.class);
        goodsOut = outBody.getGoodsList().get(0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_order_confirm, container, false);
        // Binding must come first, because init and loadScore write into the views immediately.
        ButterKnife.bind(this, rootView);
        beans = GlobalBeans.getSelf();
        eventCenter = beans.getEventCenter();
        init();
        loadScore();
        return rootView;
    }

    private void loadScore() {
        // The fetch is asynchronous. On success the label shows the points with one decimal and
        // their money value at ten points per unit; for example, 120 points shows 120.0 and 12.00.
        curUser.fetchBasicInfo(new CurrentUser.UserInfoListener() {
            @Override
            public void succeed() {
                UserBasicVO user = curUser.getUserBasic();
                if(user != null) {
                    score = TypeSafer.parseFloat(user.getScoreMoney());
                    text_score.setText(String.format(Locale.getDefault(),
                            "可用%.1f学分抵扣¥%.2f", score, score * 0.1f));
                }
            }

            @Override
            public void failed(String reason) {
                // On failure the toggle is hidden, so score stays 0 and no credit can be applied.
                text_score.setText(R.string.order_score);
                toggle_button.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void init() {
        initAddress();
        ImageLoader.getInstance().displayImage(goodsOut.getImageUrlList().get(0), image_goods);
        text_title.setText(goodsOut.getTitle());
        text_number.setText("x" + goodsOut.getNumber());
        text_present_price.setText("¥" + goodsOut.getPresentPrice());
        text_specification.setText("规格：" + goodsOut.getColor());
        text_fare.setText(String.format(Locale.getDefault(),
                "￥%.2f", TypeSafer.parseFloat(goodsOut.getMailFee())));
        // The starting total ignores the score; the discount is applied only through the toggle
        // listener below.
        totalAmount = sum();
        text_sum.setText("¥" + totalAmount);
        toggle_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    totalAmount = useScore();
                    text_sum.setText("¥" + totalAmount);
                    // Caps the points spent at ten times the full sum. With a sum of 55.00, 120
                    // points gives "120.0", while 800 points gives "550.0", which matches the 0.00
                    // total that useScore returns.
                    credit = Math.min(score, Float.valueOf(sum()) * 10) + "";
                } else {
                    totalAmount = sum();
                    text_sum.setText("¥" + totalAmount);
                    credit = "";
                }
            }
        });
    }

    private void initAddress() {
        // If the cached default address is empty, consignee stays null, and buyConfirme refuses to
        // proceed until an address is picked.
        if(!CacheCenter.getDefAddress().equals("")){
            setConsignee(CacheCenter.getDefAddress());
        }
    }

    private String useScore() {
        // Each point is worth 0.1 and the result is clamped at zero. A sum of 55.00 with 120
        // points gives 43.00; with 800 points it gives 0.00.
        float money = Math.max(0f, Float.valueOf(sum()) - score * 0.1f);
        // Locale.US keeps a dot as the decimal separator, so Float.valueOf and
        // TypeSafer.parseFloat can read the string back.
        return String.format(Locale.US, "%.2f", money);
    }

    private String sum() {
        float presentPrice = TypeSafer.parseFloat(goodsOut.getPresentPrice());
        float number = TypeSafer.parseFloat(goodsOut.getNumber());
        float mail = TypeSafer.parseFloat(goodsOut.getMailFee());
        // The total is unit price times quantity plus a single mail fee; for example, price 25,
        // quantity 2 and fee 5 give "55.00".
        return String.format(Locale.US, "%.2f", presentPrice * number + mail);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick({R.id.text_select, R.id.linear_address})
    public void addressSelect() {
        // Request code 106 is the value onActivityResult checks before reading the chosen address.
        ActivitySwitcher.startFrgForResult(act, AddressManageFrg.class, 106);
    }

    @OnClick(R.id.text_buy)
    public void buyConfirme() {
        // setOutBody needs an address id from consignee. Without one, the dialog is not opened and
        // a toast asks the user to choose an address.
        if (consignee!=null) {
            new PaymentDlg()
                    .setMoney(TypeSafer.parseFloat(totalAmount))
                    .setListener(new PaymentDlg.PayListener() {
                            @Override
                            public void succeed() {
                                // The body is filled only after payment succeeds, so it carries
                                // the address, message and discount in effect at that moment.
                                setOutBody();
                                new BuyGoodsLoader()
                                        .loadBuyGoods(outBody,
                                                new AbsLoader.RespReactor<InBody>() {
                                                    @Override
                                                    public void succeed(InBody body) {
                                                        eventCenter.send(new EventCenter.HcbEvent(
                                                                EventCenter.EventType.EVT_BUYGOODS_SUCCESS));
                                                        // Reloads the basic user info after the purchase.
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
                                setOutBody();
                                // Saves the filled body with the order wait manager, opens the
                                // orders page with pick_index 1 and finishes the host activity.
                                GlobalBeans.getSelf().getOrderWaitManager().save(outBody);
                                Bundle b = new Bundle();
                                b.putInt("pick_index", 1);
                                ActivitySwitcher.startFragment(act, MyOrderFrg.class, b);
                                act.finish();
                            }
                        }).show(getFragmentManager(),"pay");
        } else {
            ToastUtil.show("请选择收货地址");
        }
    }

    private void setOutBody() {
        // Reads the address id from consignee, so this must run only after consignee is set, as
        // buyConfirme ensures.
        outBody.setUserUuid(curUser.getUid());
        outBody.setAddressUuid(consignee.getAddressUuid());
        outBody.setLeaveWord(edit_message.getText().toString());
        outBody.setTotalAmount(totalAmount);
        outBody.setCredit(credit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request 106 changes the address; any other result keeps the
        // current one.
        if (resultCode == Activity.RESULT_OK && requestCode == 106) {
            String str = data.getStringExtra("consignee_info");
            setConsignee(str);
        }
    }

    private void setConsignee(String jsonStr) {
        // Replaces the consignee and fills the address views. It then hides the select hint and
        // shows the address block, which from then on is the view that reopens the picker.
        consignee = JSON.parseObject(jsonStr, Consignee.class);
        text_name.setText("收货人：" + consignee.getName());
        text_phone.setText(consignee.getPhone());
        text_address.setText("收货地址：" + consignee.getProvince() + consignee.getCity()
                + "  " + consignee.getAddress());
        text_select.setVisibility(View.GONE);
        linear_address.setVisibility(View.VISIBLE);
    }
}
