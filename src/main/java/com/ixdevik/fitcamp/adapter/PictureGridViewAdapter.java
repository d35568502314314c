/*
 * Shows a grid with one image cell for each URL in the list it was given. getCount treats a null
 * list as empty. getView reuses a recycled cell or inflates a new one, then asks the shared
 * ImageLoader to put that position's URL into the cell's ImageView.
 */
package com.ixdevik.fitcamp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixdevik.fitcamp.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 教练相册的九宫格：每格一张图（item_picturegrid）。点击由 GridView 的 OnItemClickListener 处理。
 */
public class PictureGridViewAdapter extends AbsFitAdapter {

    private final List<String> urls;
    private final Activity act;

    /**
     * The list is kept, not copied; a null list shows no cell.
     */
    public PictureGridViewAdapter(List<String> urls, Activity act) {
        this.urls = urls;
        this.act = act;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The parent is passed but attachToRoot is false, so the cell gets layout params from
            // the grid, which then adds the returned view itself.
            convertView = LayoutInflater.from(act).inflate(R.layout.item_picturegrid, parent, false);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.personCoach_album1);
        // This runs on every bind, including recycled cells, so a reused cell shows its new
        // position's image.
        ImageLoader.getInstance().displayImage(urls.get(position), iv);
        return convertView;
    }
}
