/*
 * Binds each cart item to a row built from cell_shopping_cart and tracks which items are ticked.
 * getView reuses or inflates a row, stores the position in the row's Holder and calls fillData,
 * which draws the tick, image and texts and installs the tick's click listener. setAllSelect and
 * setAllCancel switch to a mode in which every row shows one shared value. The first tap after
 * that turns the shared value into the checked set before it toggles anything.
 */
package com.ixdevik.fitcamp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.GoodsOut;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * List adapter for cart rows. The checked items are kept by item, so a tick follows its item, not
 * the row view being reused or the item's position. Changes are reported to SelectListener by
 * position.
 */
public class ShoppingCartAdapter extends AbsFitAdapter {
    /**
     * The list is stored by reference, and getCount and fillData read it live, so the owner must
     * call notifyDataSetChanged after changing it.
     */
    private ArrayList<GoodsOut> data;
    private Activity act;
    /**
     * Items whose tick is on outside all mode. Lookups depend on GoodsOut equality and hash.
     */
    private Set<GoodsOut> checked = new HashSet<>();

    public interface SelectListener {
        void select(int position, boolean select);
    }

    private SelectListener listener;

    public ShoppingCartAdapter(Activity act, ArrayList<GoodsOut> list, SelectListener listener) {
        this.act = act;
        this.data = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        Holder h;
        if (convertView == null) {
            convertView = View.inflate(act, R.layout.cell_shopping_cart, null);
            h = new Holder();
            ButterKnife.bind(h, convertView);
            convertView.setTag(h);
        } else {
            h = (Holder) convertView.getTag();
        }
        // pos must be set before fillData, which reads the item and reports clicks by it. Without
        // this, a reused row would keep its old position.
        h.pos = position;
        fillData(h);
        return convertView;
    }

    private void fillData(final Holder h) {
        final GoodsOut goods = data.get(h.pos);
        // While setAll is true, every bound row takes the adapter-wide select value and overwrites
        // its own flag. Otherwise the row shows whether its item is checked.
        if (setAll) {
            h.image_select.setImageResource(select ? R.mipmap.address_select
                    : R.mipmap.address_unselected);
            h.select = select;
        } else {
            h.select = checked.contains(goods);
            h.image_select.setImageResource(h.select ? R.mipmap.address_select
                    : R.mipmap.address_unselected);
        }
        // Shows the first image URL, so each item needs at least one URL in its list.
        ImageLoader.getInstance().displayImage(goods.getImageUrlList().get(0), h.image_goods);
        h.text_title.setText(goods.getTitle());
        h.text_specification.setText("规格：" + goods.getColor());
        // A present price that parses to 12.5 shows as "¥12.50". The device locale decides the
        // decimal mark.
        h.text_present_price.setText(String.format(Locale.getDefault(), "¥%.2f", TypeSafer.parseFloat(goods.getPresentPrice())));
        h.text_number.setText("x" + goods.getNumber());

        // A new listener replaces the old one on every bind, so it always captures this row's
        // current item and Holder.
        h.image_select.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Leaving all mode rebuilds the checked set to match what every row was showing:
                // full when select was true, empty otherwise. This tap then toggles one item. For
                // example, after setAllSelect with three items, tapping one leaves the other two
                // checked.
                if (setAll) {
                    checked.clear();
                    if (select) {
                        checked.addAll(data);
                    }
                }
                setAll = false;
                if (h.select) {
                    h.select = false;
                    checked.remove(goods);
                    h.image_select.setImageResource(R.mipmap.address_unselected);
                } else {
                    h.select = true;
                    checked.add(goods);
                    h.image_select.setImageResource(R.mipmap.address_select);
                }
                // Reports the new state by the row's position, not by the item.
                listener.select(h.pos, h.select);
            }
        });
    }

    /**
     * While setAll is true, rows ignore the checked set and show select. The first tick tap clears
     * it.
     */
    private boolean setAll = false, select = false;

    public void setAllSelect() {
        setAll = true;
        select = true;
        this.notifyDataSetChanged();
    }

    public void setAllCancel() {
        setAll = true;
        select = false;
        this.notifyDataSetChanged();
    }

    class Holder {
        @Bind(R.id.image_select)
        ImageView image_select;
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

        /**
         * Position from the last bind. select mirrors the tick currently drawn on this row.
         */
        int pos;
        boolean select = false;
    }
}
