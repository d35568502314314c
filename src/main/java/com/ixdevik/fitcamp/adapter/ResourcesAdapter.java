/*
 * Shows a list of Goods as rows of two cells each. getRealCount reports the number of rows.
 * makeItemView inflates a row and attaches a Holder to it through the view tag. bandData fills the
 * left cell from item position * 2 and the right cell from position * 2 + 1, and hides the right
 * cell when no item is left for it. Tapping a cell opens CommodityDetailFrg, passing that goods'
 * uuid under "goods_id". The list given to the constructor is stored as is, not copied.
 */
package com.ixdevik.fitcamp.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.Goods;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.frg.resources.CommodityDetailFrg;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ResourcesAdapter extends PagableAdapter
{
    private ArrayList<Goods> data;

    public ResourcesAdapter(Activity act, ArrayList<Goods> data)
    {
        super(act);
        this.data = data;
    }

    // Two goods per row, so the row count is half the item count, rounded up
    @Override
    protected int getRealCount()
    {
        // Example: 5 goods give 5 / 2 + 1 = 3 rows, 4 goods give 4 / 2 = 2 rows, and an empty list
        // gives 0 rows.
        int count = 0;
        if (data.size() == 0)
            count = 0;
        else
        if (data.size() % 2 == 0)
            count = data.size() / 2;
        else if (data.size() % 2 != 0)
            count = (data.size() / 2 + 1);
        return count;
    }

    @Override
    protected View makeItemView(int position, ViewGroup parent)
    {
        // Each new row gets its own Holder. ButterKnife fills the Holder's view fields from the
        // inflated cell_resources_commodity layout.
        Holder h = new Holder();
        View convertView = View.inflate(act, R.layout.cell_resources_commodity, null);
        ButterKnife.bind(h, convertView);
        // The tag is how bandData finds this Holder again when the view is reused.
        convertView.setTag(h);
        return convertView;
    }

    @Override
    protected void bandData(int position, View convertView)
    {
        // Works only on views built by makeItemView, since it casts the tag to Holder.
        Holder h = (Holder) convertView.getTag();
        // Row 2, for example, shows items 4 and 5.
        final Goods leftGoods = data.get(position * 2);
        // Only the first image URL is shown, so each goods must carry at least one URL in its
        // image list.
        ImageLoader.getInstance().displayImage(leftGoods.getImageUrlList().get(0), h.image_left);
        h.text_title_left.setText(leftGoods.getTitle());
        // Prices are compared as strings. The struck-through original price is hidden when it
        // equals the present price or is exactly "0". INVISIBLE keeps the view's space in the
        // layout.
        if (leftGoods.getPresentPrice().equals(leftGoods.getOriginPrice()) || leftGoods.getOriginPrice().equals("0"))
        {
            h.text_origin_left.setVisibility(View.INVISIBLE);
        }
        else
            h.text_origin_left.setVisibility(View.VISIBLE);
        h.text_present_left.setText("¥" + leftGoods.getPresentPrice());
        h.text_origin_left.setText("¥" + leftGoods.getOriginPrice());
        // setFlags replaces the paint's flags, leaving only strike-through and anti-aliasing, so
        // the original price is drawn crossed out.
        h.text_origin_left.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The listener is set again on every bind, so a reused row opens the goods it shows now
        // and not the one it showed before.
        h.linear_left.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", leftGoods.getGoodsUuid());
                ActivitySwitcher.startFragment(act, CommodityDetailFrg.class, bundle);
            }
        });

        // Example: with 5 goods, row 2 checks 5 <= 4, which is false, so the right cell is hidden.
        // Row 1 checks 3 <= 4 and fills it.
        if (position * 2 + 1 <= data.size() - 1)
        {
            // Set back to VISIBLE explicitly, because a reused row may have been hidden while it
            // showed the last odd row.
            h.linear_right.setVisibility(View.VISIBLE);
            final Goods rightGoods = data.get(position * 2 + 1);
            ImageLoader.getInstance().displayImage(rightGoods.getImageUrlList().get(0), h.image_right);
            h.text_title_right.setText(rightGoods.getTitle());
            if (rightGoods.getPresentPrice().equals(rightGoods.getOriginPrice()) || rightGoods.getOriginPrice().equals("0"))
            {
                h.text_origin_right.setVisibility(View.INVISIBLE);
            }
            else
                h.text_origin_right.setVisibility(View.VISIBLE);
            h.text_present_right.setText("¥" + rightGoods.getPresentPrice());
            h.text_origin_right.setText("¥" + rightGoods.getOriginPrice());
            h.text_origin_right.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            h.linear_right.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("goods_id", rightGoods.getGoodsUuid());
                    ActivitySwitcher.startFragment(act, CommodityDetailFrg.class, bundle);
                }
            });
        }
        else
        {
            // INVISIBLE, not GONE, so the empty right cell still takes up its space in the row.
            h.linear_right.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * View references for one two-cell row. ResourcesAdapter$Holder$$ViewBinder fills them and
     * clears them.
     */
    class Holder
    {
        int pos;

        @Bind(R.id.linear_left) LinearLayout linear_left;
        @Bind(R.id.linear_right) LinearLayout linear_right;

        @Bind(R.id.image_left) ImageView image_left;
        @Bind(R.id.image_right) ImageView image_right;

        @Bind(R.id.text_title_left) TextView text_title_left;
        @Bind(R.id.text_title_right) TextView text_title_right;

        @Bind(R.id.text_present_left) TextView text_present_left;
        @Bind(R.id.text_present_right) TextView text_present_right;

        @Bind(R.id.text_origin_left) TextView text_origin_left;
        @Bind(R.id.text_origin_right) TextView text_origin_right;
    }
}
