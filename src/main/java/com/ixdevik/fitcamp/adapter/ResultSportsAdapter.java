/*
 * Lists SportVO entries in cell_food_type rows, keeping a ViewHolder in each row's tag so reused
 * rows skip the view lookups. getView first writes the name. It then picks the amount and unit
 * text by the numeric type, and after that picks the icon by the kind string. Because the kind
 * switch runs second, the text it clears overrides what the type switch wrote.
 */
package com.ixdevik.fitcamp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.SportVO;

import java.util.List;

/**
 * Adapter over a List<SportVO> that is stored as given.
 */
public class ResultSportsAdapter extends AbsFitAdapter {

    private Context context;
    private List<SportVO> sports;

    public ResultSportsAdapter(List<SportVO> sportVOs, Context context) {
        sports = sportVOs;
        this.context = context;
    }

    @Override
    public int getCount() {
        return sports.size();
    }

    /**
     * Rows are reused when setValue is not null. Any text or background that no case below sets
     * keeps the value it had for the row's earlier item.
     */
    @Override
    public View getView(int position, View setValue, ViewGroup parent) {
        // The holder field is replaced on every call. It only holds the current row's views for
        // the length of this call.
        holder = new ViewHolder();
        if (setValue == null) {
            setValue = LayoutInflater.from(context).inflate(
                    R.layout.cell_food_type, null);
            holder.tvName = (TextView) setValue.findViewById(R.id.food_name);
            holder.tvCal = (TextView) setValue.findViewById(R.id.food_scheme);

            holder.tvUnit = (TextView) setValue
                    .findViewById(R.id.food_type_g);
            holder.remark = (ImageView) setValue
                    .findViewById(R.id.remark);
            setValue.setTag(holder);
        } else {
            holder = (ViewHolder) setValue.getTag();
        }

        final SportVO sportVO = sports.get(position);
        holder.tvName.setText(sports.get(position).getName());
        // Type 1 puts the amount plus "分钟" in the unit text and clears tvCal. Types 2 to 5 show a
        // per-set amount and a set count. Any other type leaves both texts unchanged.
        switch (sportVO.getType()) {
            case 1:
                holder.tvCal.setText("");
                holder.tvUnit.setText(sports.get(position).getAmount() + "分钟");
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                // Per-set amount followed by the detail text without its last two characters
                String str = sports.get(position).getDetail();
                // The detail string must have at least two characters, or substring throws.
                // Example: amount 30, unit count 3 and detail "abXY" show 30 / 3 followed by "ab".
                String resultStr = str.substring(0, str.length() - 2);
                holder.tvCal.setText((sportVO.getAmount()/sportVO.getUnitCount()) + resultStr);
                // The cast drops any fraction of the unit count, so 3 units show as "3组".
                holder.tvUnit.setText((int) sportVO.getUnitCount() + "组");
                break;
            default:
                break;
        }
        // A string switch throws NullPointerException on a null kind. A kind that matches no case
        // keeps the row's previous background.
        switch (sportVO.getKind())
        {
        case  "anaerobic":
            holder.remark.setBackgroundResource(R.drawable.daka_sports_youyang);
            // Clears tvCal after the type switch, so anaerobic rows never show the per-set amount.
            holder.tvCal.setText("");
            break;
            case  "sport":
            holder.remark.setBackgroundResource(R.drawable.daka_sports_chest);
            break;
            case  "back":
                holder.remark.setBackgroundResource(R.drawable.daka_sports_back);
                break;
            case  "tuntui":
                holder.remark.setBackgroundResource(R.drawable.daka_sports_hip);
                break;
            case  "shoulder":
                holder.remark.setBackgroundResource(R.drawable.daka_sports_shoulder);
                break;
            case  "hand":
                holder.remark.setBackgroundResource(R.drawable.daka_sports_arm);
                break;
            case  "abdomen":
                holder.remark.setBackgroundResource(R.drawable.daka_sports_belly);
                break;
            case  "hit":
                holder.remark.setBackgroundResource(R.drawable.daka_sports_hiit);
                break;
            case  "stretch":
                holder.remark.setBackgroundResource(R.drawable.daka_sports_stretch);
                break;
            case  "leave":
                holder.remark.setBackgroundResource(R.drawable.daka_sports_break);
                // Break rows show only the name and icon, since both the unit text and tvCal are
                // cleared.
                holder.tvUnit.setText("");
                holder.tvCal.setText("");
                break;
            default:
                break;
        }

        return setValue;
    }

    /**
     * Cached views of one row, stored in the row's tag.
     */
    class ViewHolder {
        TextView tvName;
        TextView tvCal;
        TextView tvUnit;
        ImageView remark;
    }

    /**
     * Stores the callback, replacing any callback set earlier.
     */
    public void setPickDelegate(PickDelegate delegate) {
        this.delegate = delegate;
    }

    private ViewHolder holder;
    private PickDelegate delegate;

    /**
     * Callback that receives the index of a picked row.
     */
    public interface PickDelegate {

        void pick(int position);
    }
}
