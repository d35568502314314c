/*
 * Lists orders with PagableAdapter, filling each cell with the order date, a state text, one row
 * per goods item, and totals. curId, set through setCurId, chooses the mode. It decides which
 * action texts appear and where a tap on the goods area leads: to the order detail fragment, or to
 * the cart confirm fragment with the goods serialized as JSON. Cancel is handed to the
 * OrderCancelListener supplied by the host. Delete drops the order from OrderWaitManager and from
 * the list, then refreshes the list. Pay opens the cart confirm fragment the same way as the goods
 * tap in mode 1.
 */
package com.ixdevik.fitcamp.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.GoodsOrder;
import com.ixdevik.fitcamp.bean.GoodsOut;
import com.ixdevik.fitcamp.bean.OrderInfo;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.frg.OrderDetailFrg;
import com.ixdevik.fitcamp.frg.resources.CartOrderConfirmFrg;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyOrderAdapter extends PagableAdapter {
    private ArrayList<OrderInfo> data;
    private OrderCancelListener listener;
    private boolean canCancel = true;
    /**
     * The mode read by bandData. Mode 1 shows delete and pay, mode 4 shows no action, and any
     * other value, including the default 0, shows cancel. Rows bound before a change keep their
     * old buttons until they are bound again.
     */
    private int curId;

    public MyOrderAdapter(Activity act, ArrayList<OrderInfo> data, OrderCancelListener listener) {
        super(act);
        this.data = data;
        this.listener = listener;
    }

    @Override
    protected int getRealCount() {
        return data.size();
    }

    @Override
    protected View makeItemView(int position, ViewGroup parent) {
        Holder h = new Holder();
        View convertView = View.inflate(act, R.layout.cell_order, null);
        ButterKnife.bind(h, convertView);
        // The Holder is stored as the tag so bandData can read it back from the same view.
        convertView.setTag(h);
        return convertView;
    }

    @Override
    protected void bandData(final int position, final View convertView) {
        Holder h = (Holder) convertView.getTag();
        final OrderInfo info = data.get(position);
        h.text_date.setText("交易日期："+info.getCreateDatetime());
        // A null send status shows myorder_wait, "0" shows myorder_send_wait, and any other value
        // shows myorder_send_over.
        if (info.getSendStatus()!=null){
            if (info.getSendStatus().equals("0")){
                h.text_state.setText(R.string.myorder_send_wait);
            }else {
                h.text_state.setText(R.string.myorder_send_over);
            }
        }else {
            h.text_state.setText(R.string.myorder_wait);
        }

        // Goods rows are rebuilt on each bind, because a recycled cell may still hold another
        // order's rows.
        h.linear_goods.removeAllViews();
        ArrayList<GoodsOrder> goodsList = info.getGoodsList();
        for (int i = 0; i < goodsList.size(); i++) {
            View v = View.inflate(act, R.layout.cell_order_confirm, null);
            ImageView image_goods = (ImageView) v.findViewById(R.id.image_goods);
            TextView text_title = (TextView) v.findViewById(R.id.text_title);
            TextView text_specification = (TextView) v.findViewById(R.id.text_specification);
            TextView text_present_price = (TextView) v.findViewById(R.id.text_present_price);
            TextView text_number = (TextView) v.findViewById(R.id.text_number);

            // Only the first image URL is shown, so each item's image list must have at least one
            // entry.
            ImageLoader.getInstance().displayImage((String) goodsList.get(i).getImageUrlList().get(0), image_goods);
            text_title.setText(goodsList.get(i).getTitle());
            text_specification.setText("规格："+goodsList.get(i).getColor());
            text_present_price.setText("¥" + goodsList.get(i).getPresentPrice());
            text_number.setText("x" + goodsList.get(i).getNumber());
            h.linear_goods.addView(v);
        }
        setTotalAmount(h.text_sum, h.text_total,info.getGoodsList());
        h.linear_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These listeners read curId when tapped, not when bound, so a later setCurId
                // changes what an already-shown row opens.
                if (curId != 1) {
                    Bundle b = new Bundle();
                    b.putString("order_number", info.getOrderNumber());
                    ActivitySwitcher.startFragment(act, OrderDetailFrg.class, b);
                } else {
                    ArrayList<GoodsOut> goodsOuts = change(info);
                    Bundle b = new Bundle();
                    b.putString("goods_info", JSON.toJSONString(goodsOuts));
                    b.putString("create_time", info.getCreateDatetime());
                    ActivitySwitcher.startFragment(act, CartOrderConfirmFrg.class, b);
                }
            }
        });

        // All four controls are hidden first and then shown again by mode, so a recycled cell
        // never keeps buttons from another mode.
        h.text_delete.setVisibility(View.GONE);
        h.text_pay.setVisibility(View.GONE);
        h.view.setVisibility(View.GONE);
        h.text_cancel.setVisibility(View.GONE);
        if (curId == 1) {
            h.text_delete.setVisibility(View.VISIBLE);
            h.text_pay.setVisibility(View.VISIBLE);
            h.view.setVisibility(View.VISIBLE);
        }else if (curId!=4){
            h.text_cancel.setVisibility(View.VISIBLE);
            h.view.setVisibility(View.VISIBLE);
        }

        // The handler captures position from this bind. The host's listener decides what
        // cancelling does.
        h.text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.orderCancel(position);
            }
        });

        h.text_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored pending order is keyed by its creation time. After removing the
                // entry, notifyDataSetChanged rebinds the rows, so the captured positions are
                // refreshed to match the shortened list.
                GlobalBeans.getSelf().getOrderWaitManager().delete(info.getCreateDatetime());
                data.remove(position);
                notifyDataSetChanged();
            }
        });

        h.text_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<GoodsOut> goodsOuts = change(info);
                Bundle b = new Bundle();
                b.putString("goods_info", JSON.toJSONString(goodsOuts));
                b.putString("create_time", info.getCreateDatetime());
                ActivitySwitcher.startFragment(act, CartOrderConfirmFrg.class, b);
            }
        });
    }

    /**
     * Each line costs price × number + mail fee, so the mail fee is counted once per line, not per
     * unit. For example, with lines (10, 2, 5) and (3, 1, 0), the totals are 25 + 3 = 28. The sum
     * text then shows 28.00 including 5.00 mail fee, and the total text shows 3 items.
     */
    private void setTotalAmount(TextView text_sum, TextView text_total, ArrayList<GoodsOrder> goodsList) {
        Float totalAmount = 0.0f;
        Float mailFee = 0.0f;
        int number = 0;
        for (GoodsOrder goods:goodsList) {
            Float cell = TypeSafer.parseFloat(goods.getPresentPrice()) * TypeSafer.parseFloat(goods.getNumber()) + TypeSafer.parseFloat(goods.getMailFee());
            totalAmount = totalAmount + cell;
            mailFee = mailFee + TypeSafer.parseFloat(goods.getMailFee());
            number = number + TypeSafer.parseInt(goods.getNumber());
        }
        // String.format without a Locale uses the device default, which may change the decimal
        // separator.
        text_sum.setText("合计：" + String.format("%.2f", totalAmount) + "(含运费¥" + String.format("%.2f", mailFee) + ")");
        text_total.setText("共计" + number + "件商品");
    }

    public int getCurId() {
        return curId;
    }

    public void setCurId(int curId) {
        this.curId = curId;
    }

    class Holder {
        @Bind(R.id.text_date)
        TextView text_date;
        @Bind(R.id.text_state)
        TextView text_state;
        @Bind(R.id.linear_goods)
        LinearLayout linear_goods;
        @Bind(R.id.text_total)
        TextView text_total;
        @Bind(R.id.text_sum)
        TextView text_sum;
        @Bind(R.id.text_cancel)
        TextView text_cancel;
        @Bind(R.id.text_delete)
        TextView text_delete;
        @Bind(R.id.text_pay)
        TextView text_pay;
        @Bind(R.id.view)
        View view;
        int pos;
    }

    /**
     * Implemented by the host to carry out a cancel tapped on the row at position.
     */
    public interface OrderCancelListener {
        void orderCancel(int position);
    }

    /**
     * Copies each GoodsOrder's title, color, id, mail fee, price, image list and number into a new
     * GoodsOut, keeping their order. The result is serialized as "goods_info" for
     * CartOrderConfirmFrg.
     */
    private ArrayList<GoodsOut> change(OrderInfo info) {
        ArrayList<GoodsOut> goodsOuts = new ArrayList<>();
        ArrayList<GoodsOrder> goodsList = info.getGoodsList();
        for (GoodsOrder order:goodsList){
            GoodsOut out = new GoodsOut();
            out.setTitle(order.getTitle());
            out.setColor(order.getColor());
            out.setGoodsUuid(order.getGoodsUuid());
            out.setMailFee(order.getMailFee());
            out.setPresentPrice(order.getPresentPrice());
            out.setImageUrlList(order.getImageUrlList());
            out.setNumber(order.getNumber());
            goodsOuts.add(out);
        }
        return goodsOuts;
    }
}
