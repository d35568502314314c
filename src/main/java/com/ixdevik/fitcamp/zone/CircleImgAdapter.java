/*
 * Feeds a grid of remote pictures for one dynamic. changeData swaps in the URL list. getView
 * reuses or creates a square, center-cropped image view and loads the URL that
 * ImageUrlWraper.makeUrlM builds from each entry. The squareness comes from SquareImageView
 * measuring its height with the width spec.
 */
package com.ixdevik.fitcamp.zone;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixdevik.fitcamp.util.ImageUrlWraper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 动态里多张图片的格子（circle_imgs）：每格一张正方形的图。点击由 GridView 的 OnItemClickListener 处理。
 */
public class CircleImgAdapter extends BaseAdapter {

    /**
     * Null until changeData is called. getCount reports 0 in that state, so getView and getItem
     * are not reached.
     */
    private ArrayList<String> urls;

    /**
     * Only keeps the list; the caller calls notifyDataSetChanged when the grid already shows
     * this adapter.
     */
    public void changeData(ArrayList<String> urls) {
        // The reference is stored, not copied, so later edits to the caller's list also show after
        // a notify.
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every view this adapter returns is an ImageView it created.
        ImageView iv = (ImageView) convertView;
        if (iv == null) {
            iv = new SquareImageView(parent.getContext());
            // CENTER_CROP fills the square cell and crops off whatever overflows.
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The width follows the column. The WRAP_CONTENT height has no effect, because
            // onMeasure measures the height from the width spec.
            iv.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }
        ImageLoader.getInstance().displayImage(ImageUrlWraper.makeUrlM(urls.get(position)), iv);
        return iv;
    }

    /**
     * 高度等于格子的宽度
     */
    private static class SquareImageView extends ImageView {
        SquareImageView(Context ctx) {
            super(ctx);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing the width spec as the height spec makes the view as tall as it is wide. For
            // example, a 120px column gives a 120×120 image.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
