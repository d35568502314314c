/*
 * Feeds a RecyclerView with selectable tiles in one of two modes chosen by type. TYPE_TIETU shows
 * drawable resource ids from datas. TYPE_LVJING shows bitmaps from datas_bg, with a caption for
 * the first nine positions. mSelect marks one tile by showing its line view, and changeSelected
 * and changeType rebind every tile when either changes. getItemCount reads the list that matches
 * the mode, so the two lists may differ in length, and taps reach the MyItemClickListener through
 * each MyViewHolder.
 */
package com.ixdevik.fitcamp.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevik.fitcamp.R;

import java.util.List;

public class ReclcerViewAdapter extends RecyclerView.Adapter<ReclcerViewAdapter.MyViewHolder> {
    public static final int TYPE_TIETU = 0;
    public static final int TYPE_LVJING = 1;
    private int type = TYPE_TIETU;
    /**
     * Position whose line view is shown; it starts at the first tile and is not checked against
     * the item count.
     */
    int mSelect = 0;//选中的位置
    private Context context;
    private List<Integer> datas;
    private List<Bitmap> datas_bg;

    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }

    private MyItemClickListener mItemClickListener;

    public ReclcerViewAdapter(Context context, List<Integer> datas, List<Bitmap> datas_bg, int type) {
        this.context = context;
        this.datas = datas;
        this.type = type;
        this.datas_bg = datas_bg;
    }

    /**
     * The list redraws only when the position actually changes, so tapping the already selected
     * tile triggers no refresh.
     */
    public void changeSelected(int positon) {
        if (positon != mSelect) {
            mSelect = positon;
            notifyDataSetChanged();
        }
    }

    public void changeType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The current listener is copied into each new holder, so setOnItemClickListener must run
        // before holders are created. Holders made earlier keep the listener they were given,
        // possibly null.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(
                context).inflate(R.layout.recycler_item, parent,
                false), mItemClickListener);
        return holder;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) // 注解表示从版本16开始使用
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (mSelect == position) {
            holder.line.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the line's space, so tiles do not shift when the
            // selection moves.
            holder.line.setVisibility(View.INVISIBLE);
        }
        switch (type) {
            // TYPE_TIETU hides the caption and bitmap background that TYPE_LVJING may have left on
            // a recycled view.
            case TYPE_TIETU:
                holder.imageView.setImageResource(datas.get(position));
                holder.tvStyle.setVisibility(View.GONE);
                holder.imageView_bg.setVisibility(View.GONE);
                break;
            case TYPE_LVJING:
                holder.imageView_bg.setVisibility(View.VISIBLE);
                // Each TYPE_LVJING tile uses the bitmap at the same index in datas_bg as its
                // background.
                holder.imageView_bg.setBackground(new BitmapDrawable(datas_bg.get(position)));
                // Positions 0 to 8 get fixed captions; any later position leaves the caption as it
                // was.
                switch (position) {
                    case 0:
                        holder.tvStyle.setVisibility(View.VISIBLE);
                        holder.tvStyle.setText("单色");
                        break;
                    case 1:
                        holder.tvStyle.setVisibility(View.VISIBLE);
                        holder.tvStyle.setText("色调");
                        break;
                    case 2:
                        holder.tvStyle.setVisibility(View.VISIBLE);
                        holder.tvStyle.setText("黑白");
                        break;
                    case 3:
                        holder.tvStyle.setVisibility(View.VISIBLE);
                        holder.tvStyle.setText("褪色");
                        break;
                    case 4:
                        holder.tvStyle.setVisibility(View.VISIBLE);
                        holder.tvStyle.setText("无");
                        break;
                    case 5:
                        holder.tvStyle.setVisibility(View.VISIBLE);
                        holder.tvStyle.setText("铬黄");
                        break;
                    case 6:
                        holder.tvStyle.setVisibility(View.VISIBLE);
                        holder.tvStyle.setText("冲印");
                        break;
                    case 7:
                        holder.tvStyle.setVisibility(View.VISIBLE);
                        holder.tvStyle.setText("岁月");
                        break;
                    case 8:
                        holder.tvStyle.setVisibility(View.VISIBLE);
                        holder.tvStyle.setText("怀旧");
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A type matching neither constant hits no case and reports 0 items.
        int n = 0;
        switch (type) {
            case TYPE_TIETU:
                n = datas.size();
                break;
            case TYPE_LVJING:
                n = datas_bg.size();
                break;
        }
        return n;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        View line;
        TextView tvStyle;
        ImageView imageView_bg;
        private MyItemClickListener mListener;

        public MyViewHolder(View itemView, MyItemClickListener mListener) {
            super(itemView);
            this.mListener = mListener;
            imageView = (ImageView) itemView.findViewById(R.id.recycler_item_iv);
            line = itemView.findViewById(R.id.recycler_item_line);
            tvStyle = (TextView) itemView.findViewById(R.id.recycler_item_style);
            imageView_bg = (ImageView) itemView.findViewById(R.id.recycler_item_bg);
            // The whole item view takes clicks, not just the image.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // getPosition gives the holder's position at click time, which follows any moves
                // since it was bound.
                mListener.onItemClick(v, getPosition());
            }
        }
    }


}
