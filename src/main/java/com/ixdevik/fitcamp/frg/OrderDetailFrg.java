/*
 * Shows one order's details for the order number passed in the arguments, using two separate
 * requests started in onViewCreated. OrderDetailLoader's response reveals the hidden panel and
 * writes the status, address, one inflated row per goods item, the fare and total, the order
 * number and the logistics number. KuaiDiLoader's response appends tracking entries to a text
 * view. The two callbacks can arrive in either order; they write to separate views except the
 * logistics number, which both can set.
 */
package com.ixdevik.fitcamp.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.GoodsOrder;
import com.ixdevik.fitcamp.bean.KuaiDiItem;
import com.ixdevik.fitcamp.bean.OrderInfo;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.resources.KuaiDiLoader;
import com.ixdevik.fitcamp.loader.resources.OrderDetailLoader;
import com.ixdevik.fitcamp.model.KuaiDiInBody;
import com.ixdevik.fitcamp.model.OrderDetailInBody;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Locale;

public class OrderDetailFrg extends TitleFragment {

    @Bind(R.id.linear)
    LinearLayout linear;
    @Bind(R.id.text_order_state)
    TextView text_order_state;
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
    @Bind(R.id.text_message)
    TextView text_message;
    @Bind(R.id.text_total)
    TextView text_total;
    @Bind(R.id.text_order_number)
    TextView text_order_number;
    @Bind(R.id.text_logistics_number)
    TextView text_logistics_number;
    @Bind(R.id.text_kuaidi)
    TextView text_kuaidi;
    /**
     * Key for both requests, read from the arguments in onCreate.
     */
    private String orderNumber;

    @Override
    public int getTitleId() {
        return R.string.myorder_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment needs arguments. If the order_number key is missing, orderNumber is null.
        orderNumber = getArguments().getString("order_number");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_order_detail, container, false);
        ButterKnife.bind(this, rootView);
        // Hidden until the order detail arrives, so a half-filled layout is never shown. A failed
        // detail request leaves it hidden, and INVISIBLE keeps its space in the layout.
        linear.setVisibility(View.INVISIBLE);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both requests are started here, and neither callback waits for the other.
        load();
        loadKuaiDi();
    }

    private void load() {
        new OrderDetailLoader().loadOrderDetail(orderNumber, new AbsLoader.RespReactor<OrderDetailInBody>() {
            @Override
            public void succeed(OrderDetailInBody body) {
                linear.setVisibility(View.VISIBLE);
                fillData(body.getOrderInfo());
            }

            @Override
            public void failed(String code, String reason) {
                ToastUtil.show(reason);
            }
        });
    }

    private void fillData(OrderInfo orderInfo) {
        // A status of "0" selects one label; any other value selects the other.
        if (orderInfo.getSendStatus().equals("0")) {
            text_order_state.setText(R.string.myorder_will);
        } else {
            text_order_state.setText(R.string.myorder_over);
        }
        fillAddress(orderInfo);
        fillLinear(orderInfo);
        fillInfo(orderInfo);
        text_order_number.setText(orderInfo.getOrderNumber());
        // If the detail arrives after a failed tracking request, this replaces the text that
        // failed() set.
        text_logistics_number.setText(orderInfo.getLogisticsNumber());
    }

    private void fillInfo(OrderInfo orderInfo) {
        // Float totals add up one line per goods item.
        Float totalAmount = 0f;
        Float mailFee = 0f;
        int number = 0;
        for (GoodsOrder goods : orderInfo.getGoodsList()) {
            // Each line adds price times quantity plus its own mail fee. For example, price 10.5,
            // number 2 and fee 5 give 26.0, which adds 5 to the fare and 26.0 to the total.
            Float cell = TypeSafer.parseFloat(goods.getPresentPrice()) * TypeSafer.parseFloat(goods.getNumber()) + TypeSafer.parseFloat(goods.getMailFee());
            totalAmount += cell;
            mailFee += TypeSafer.parseFloat(goods.getMailFee());
            number += TypeSafer.parseInt(goods.getNumber());
        }
        // Both amounts use two decimals in the default locale, so 26.0 shows as 26.00, or 26,00
        // where a comma is the decimal mark.
        text_fare.setText(String.format(Locale.getDefault(), "%.2f", mailFee));
        text_total.setText(String.format(Locale.getDefault(), "%.2f", totalAmount));
    }

    private Holder[] holders;

    private void fillLinear(OrderInfo orderInfo) {
        // One Holder per goods item, stored in holders in list order.
        holders = new Holder[orderInfo.getGoodsList().size()];
        ArrayList<GoodsOrder> goodsList = orderInfo.getGoodsList();
        for (int i = 0; i < goodsList.size(); i++) {
            Holder h = new Holder();
            // Each row is inflated with no parent and appended to linear_order. ButterKnife.bind
            // then resolves the Holder fields inside that row, so binding must come after
            // inflation.
            View v = View.inflate(act, R.layout.cell_order_confirm, null);
            linear_order.addView(v);
            ButterKnife.bind(h, v);
            holders[i] = h;
            fillGoods(h, goodsList.get(i));
        }
    }

    private void fillAddress(OrderInfo orderInfo) {
        text_name.setText("收货人：" + orderInfo.getName());
        text_phone.setText(orderInfo.getPhone());
        text_address.setText("收货地址：" + orderInfo.getProvince() + orderInfo.getCity() + "  " + orderInfo.getAddress());
    }

    private void loadKuaiDi() {
        new KuaiDiLoader().loadKuaiDi(orderNumber, new AbsLoader.RespReactor<KuaiDiInBody>() {
            @Override
            public void succeed(KuaiDiInBody body) {
                // Tracking text is appended, not replaced. Each entry adds its context line and
                // time line, followed by a blank line.
                if (body.getGoodsKuaidi() != null) {
                    ArrayList<KuaiDiItem> datas = body.getGoodsKuaidi();
                    for (KuaiDiItem data : datas) {
                        String line = String.format("%s\n%s\n\n", data.getContext(), data.getTime());
                        text_kuaidi.append(line);
                    }
                }
            }

            @Override
            public void failed(String code, String reason) {
                // On failure, the logistics number and the tracking view both show the same text.
                text_logistics_number.setText("无");
                text_kuaidi.setText("无");
            }
        });
    }

    private void fillGoods(Holder h, GoodsOrder goodsOrder) {
        // Only the first image URL is shown. The list needs at least one element, and that element
        // is cast to String.
        ImageLoader.getInstance().
                displayImage((String) goodsOrder.getImageUrlList().get(0), h.image_goods);
        h.text_title.setText(goodsOrder.getTitle());
        h.text_number.setText("x" + goodsOrder.getNumber());
        h.text_present_price.setText("¥" + goodsOrder.getPresentPrice());
        h.text_specification.setText("规格：" + goodsOrder.getColor());
    }

    /**
     * View references for one goods row, filled by ButterKnife.bind in fillLinear.
     */
    class Holder {
        @Bind(R.id.text_title)
        TextView text_title;
        @Bind(R.id.text_present_price)
        TextView text_present_price;
        @Bind(R.id.text_specification)
        TextView text_specification;
        @Bind(R.id.text_number)
        TextView text_number;
        @Bind(R.id.image_goods)
        ImageView image_goods;
    }
}
