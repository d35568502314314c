/*
 * Lists custom foods for picking and tracks which rows are picked. A parallel states list flags
 * the picked rows, and getView colours those rows and shows a check image for them. onItemClick
 * opens a PickFoodDlg. Its result builds a FoodVO marked "custom", adds it to
 * PickFoodFrg.currentList and raises PickFoodFrg.currenCount. tvRight and the NaviActivity counter
 * show whether anything is picked, and getView skips the picked styling while states is still
 * empty.
 */
package com.ixdevik.fitcamp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.act.FoodActivity;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.bean.CustomFood;
import com.ixdevik.fitcamp.bean.FoodVO;
import com.ixdevik.fitcamp.dialog.PickFoodDlg;
import com.ixdevik.fitcamp.frg.punch.PickFoodFrg;
import com.ixdevik.fitcamp.util.TypeSafer;

import java.util.ArrayList;
import java.util.List;

public class CustomFoodsPickAdapter extends BaseAdapter {

    private List<CustomFood> list;
    /**
     * Picked flag for each row position. Once filled it holds at least list.size() + 10 entries.
     * After setStates it is the caller's own list, which this adapter then appends to.
     */
    private List<Boolean> states = new ArrayList<>();
    private Context context;
    private TextView tvRight;
    /**
     * Holder from the most recent getView call, reassigned on every call.
     */
    private ViewHolder holder;
    /**
     * Values 0 to 9, handed to each PickFoodDlg through setMass.
     */
    private ArrayList<Integer> mass = new ArrayList<>();

    public CustomFoodsPickAdapter(List<CustomFood> list, Context context, TextView tvRight) {
        this.list = list;
        this.context = context;


        for (int i = 0; i < 10; i++) {
            mass.add(i);
        }
        this.tvRight = tvRight;

        // The cast throws unless tvRight belongs to a NaviActivity. The initial state comes from
        // FoodActivity.selectCount: at zero or below, tvRight is disabled and dimmed and the
        // counter is hidden; above zero, tvRight is enabled and the counter shows the count.
        NaviActivity act = (NaviActivity) tvRight.getContext();
        if (FoodActivity.selectCount <= 0) {
            tvRight.setEnabled(false);
            act.hideRightCount();
            tvRight.setTextColor(Color.parseColor("#80ffffff"));
        } else {
            tvRight.setEnabled(true);
            tvRight.setTextColor(Color.WHITE);
            act.showRightCount();
            act.changeRightCount(FoodActivity.selectCount);
        }
    }

    @Override
    public void notifyDataSetInvalidated() {

        super.notifyDataSetInvalidated();
    }

    /**
     * Keeps the given list itself, not a copy. If it is empty, it is filled with list.size() + 10
     * false entries, e.g. 13 entries for 3 foods. A non-empty list is kept as it is.
     */
    public void setStates(List<Boolean> states) {

        this.states = states;
        if (states.size() <= 0) {
            for (int i = 0; i < list.size() + 10; i++) {
                states.add(false);
            }
        }

    }

    @Override
    public void notifyDataSetChanged() {

        super.notifyDataSetChanged();

        // The list is extended to list.size() + 10 entries whenever it is shorter. getView needs
        // an entry for every position.
        if (states.size() < list.size() + 10) {
            for (int i = states.size(); i < list.size() + 10; i++) {
                states.add(false);
            }
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The fresh holder is only filled when a row is inflated. For a recycled row it is
        // replaced by the holder stored in that row's tag.
        holder = new ViewHolder();
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.cell_food_pick, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.cell_food_name);
            holder.tvCal = (TextView) convertView.findViewById(R.id.cell_food_cal);
            holder.tvUnit = (TextView) convertView.findViewById(R.id.cell_food_unit);
            holder.ivFinish = (ImageView) convertView.findViewById(R.id.add_finish);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CustomFood customFood = list.get(position);


        if (customFood.getName() != null)
            holder.tvName.setText(customFood.getName());
        // Shows hot divided by count. It is skipped when either is zero, and then the text is
        // cleared.
        if (customFood.getHot() != 0 && customFood.getCount() != 0) {
            holder.tvCal.setText(customFood.getHot() / customFood.getCount() + "");
        } else {
            holder.tvCal.setText("");
        }
        if (customFood.getUnit() != null)
            holder.tvUnit.setText("kcal/" + customFood.getUnit());

        holder.pos = position;
        // Once states is filled, position must be below states.size(), which the ten extra entries
        // cover. A picked row gets the pale background and a visible check; any other row is white
        // with the check hidden.
        if (states.size() > 0)
            if (states.get(position)) {
                convertView.setBackgroundColor(Color.parseColor("#fef3da"));
                holder.ivFinish.setVisibility(View.VISIBLE);

            } else {
                convertView.setBackgroundColor(Color.WHITE);
                holder.ivFinish.setVisibility(View.INVISIBLE);
                PickFoodFrg.currentList.remove(list.get(position));


            }


        return convertView;
    }


    class ViewHolder {
        TextView tvName;
        TextView tvCal;
        TextView tvUnit;
        ImageView ivFinish;

        int pos;
    }


    /**
     * Opens the amount picker for the row at position. The FoodVO is prepared before the dialog is
     * shown, using the food's hot value as calories per unit. It records position so that a later
     * pick of the same row can find and replace its entry. v must contain the cell_food_pick
     * layout, and its context must be a NaviActivity.
     */
    public void onItemClick(View v, final int position, final ImageView ivFinish) {
        final NaviActivity act = (NaviActivity) v.getContext();
        final PickFoodDlg pickDlg = new PickFoodDlg();
        final RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.cell_food_pick);
        //准备要传递回来的食物
        final CustomFood food = list.get(position);
        final FoodVO foodVO = new FoodVO();
        foodVO.setName(food.getName());
        foodVO.setCalPerUnit(food.getHot());
        foodVO.setUnit(food.getUnit());
        foodVO.setRemark("custom");// 标记'custom'到食物备忘字段
        foodVO.setPosition(position);
        List<String> labels = new ArrayList<>();
        List<String> units = new ArrayList<>();
        units.add(food.getUnit());
        pickDlg.setMass(mass);
        setPickerLabels(pickDlg, units);
        pickDlg.setListener(new PickFoodDlg.PickerListener() {

            @Override
            public void onPicked(ArrayList<Integer> mass, int... pos) {

                // pos holds the chosen index of each picker column, in the order given to
                // setLabels. A third-column index of 0 takes the add path. Any other index dims
                // tvRight, hides the check and hides the counter, without touching states or
                // currentList.
                if (pos[2] == 0) {

                    // The amount comes from the first column's whole-number label, and the second
                    // column's half steps are not read here. Calories scale with it: 50 per unit
                    // and an amount of 3 give calEat 150, and calPerUnit is overwritten with that
                    // same 150.
                    double amt = TypeSafer.parseInt(pickDlg.getLabel(0, pos[0]));
                    foodVO.setAmount((int) (0.5 + amt));
                    foodVO.setCalEat((int) (foodVO.getCalPerUnit() * amt));
                    foodVO.setCalPerUnit((int) (foodVO.getCalPerUnit() * amt));
                    // If the row was already picked, its earlier entry (a custom food at the same
                    // position) is removed and the count lowered before the new entry is added.
                    if (states.get(position)) {
                        for (int i = 0; i < PickFoodFrg.currentList.size(); i++) {
                            FoodVO f = PickFoodFrg.currentList.get(i);
                            if ("custom".equals(f.getRemark()) && f.getPosition() == position) {
                                PickFoodFrg.currentList.remove(f);
                                PickFoodFrg.currenCount--;
                                break;
                            }
                        }
                    }

                    // The row is then marked picked in both its background and states, tvRight is
                    // enabled, and the counter shows the new currenCount.
                    PickFoodFrg.currentList.add(foodVO);
                    layout.setBackgroundColor(Color.parseColor("#fef3da"));
                    states.set(position, true);
                    tvRight.setTextColor(Color.WHITE);
                    tvRight.setEnabled(true);
                    ivFinish.setVisibility(View.VISIBLE);
                    PickFoodFrg.currenCount++;

                    act.showRightCount();
                    act.changeRightCount(PickFoodFrg.currenCount);

                } else {
                    tvRight.setTextColor(Color.parseColor("#80ffffff"));
                    ivFinish.setVisibility(View.INVISIBLE);
                    act.hideRightCount();

                }


            }
        }).show(act.getSupportFragmentManager(), "picker");

    }

    private void setPickerLabels(PickFoodDlg pickDlg, List<String> units) {

        //others
        List<String> other = new ArrayList<>();
        // Second column: 100 labels from 0.5 to 50.0 in steps of 0.5, e.g. i = 3 gives "1.5".
        for (int i = 1; i <= 100; i++) {
            other.add(Float.toString(0.5f * i));
        }
        // The three columns are the whole numbers 1 to 100, the half steps, and the single unit.
        // onPicked reads pos in this order.
        pickDlg.setLabels(
                makeNumberStr(1, 100, 1),
                other,
                units);

    }

    /**
     * Builds decimal strings from from to to inclusive, e.g. (1, 5, 2) gives 1, 3, 5. The result
     * is empty when from exceeds to, and step must be positive.
     */
    private List<String> makeNumberStr(int from, int to, int step) {

        List<String> list = new ArrayList<>();

        for (int i = from; i <= to; i += step) {

            list.add(i + "");
        }

        return list;
    }
}
