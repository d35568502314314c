/*
 * Shows a list of Pair rows in two layouts. The first numberOfPrinciples rows are numbered
 * guidance lines, and each later row is a food with its weight, nutrient kind and icon.
 * getItemViewType and getView use the same position < numberOfPrinciples test, so the reported
 * view type always matches the inflated layout. Food rows cycle through the four kinds in
 * kingOfFood and the matching icons in foodImageUri.
 */
package com.ixdevik.fitcamp.adapter;

import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevik.fitcamp.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 饮食方案
 */
@Deprecated
public class FoodSchemeAdapter extends BaseAdapter {

    /**
     * Indexed in step with foodImageUri. Both arrays need exactly four entries because the index
     * is masked with 3.
     */
    private static String[] kingOfFood = { "碳水化合物","蛋白质","果蔬","脂肪"};
    private static String[] foodImageUri = { "assets://punch_food/elements/carbohydrate.png"
            , "assets://punch_food/elements/protein.png"
            , "assets://punch_food/elements/fruit.png"
            , "assets://punch_food/elements/fat.png"};
    private List<Pair<String,String>> mlist;
    /**
     * Count of leading rows drawn as guidance rows; rows from this position onward are food rows.
     */
    private int numberOfPrinciples;

    public void setNumberOfPrinciples(int numberOfPrinciples) {
        this.numberOfPrinciples = numberOfPrinciples;
    }

    public FoodSchemeAdapter(List<Pair<String, String>> list,int principles) {
        mlist = list;
        numberOfPrinciples = principles;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position<numberOfPrinciples ? 0 : 1;
    }

    @Override
    public int getCount() {
        return mlist==null ? 0 : mlist.size();
    }

    @Override
    public Pair<String,String> getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int layoutID = position<numberOfPrinciples ? R.layout.cell_attention : R.layout.cell_food_scheme;
        View view = View.inflate(parent.getContext(),layoutID, null);
        Pair<String,String> pair = getItem(position);
        if (position<numberOfPrinciples) {
            TextView tv = getView(view,R.id.cell_attention_number);
            TextView content = getView(view,R.id.cell_attention_content);
            tv.setText(pair.first);
            content.setText(pair.second);
        } else {
            TextView tv = getView(view,R.id.cell_food_scheme_food);
            TextView type = getView(view,R.id.cell_food_scheme_kind);
            TextView eat = getView(view,R.id.cell_food_scheme_weight);
            ImageView imageView = getView(view, R.id.cell_food_scheme_imageView);
            tv.setText(pair.first);
            // The second value of the pair is shown as a gram weight, e.g. "120" becomes "120g".
            eat.setText(pair.second+"g");
            // Masking with 3 wraps the food-row offset into 0..3. With numberOfPrinciples 2,
            // position 7 gives offset 5, and 5&3 = 1, so the row gets kingOfFood[1] and
            // foodImageUri[1]. The offset is never negative because this branch runs only when
            // position >= numberOfPrinciples.
            int index = (position-numberOfPrinciples)&3;
            type.setText(kingOfFood[index]);
            ImageLoader.getInstance().displayImage(foodImageUri[index],imageView);
        }

        return view;
    }

    /**
     * Looks up a child by id and caches results in a SparseArray kept as the target's tag. The
     * first request for an id calls findViewById and stores the result, and later requests return
     * the stored view. The tag must be null or such a SparseArray, or the cast fails.
     */
    @SuppressWarnings("unchecked")
    private<T extends View> T getView(View target, int id) {
        SparseArray<View> viewSparseArray =(SparseArray<View>)target.getTag();
        if (viewSparseArray==null) {
            viewSparseArray = new SparseArray<View>();
            target.setTag(viewSparseArray);
        }
        View child = viewSparseArray.get(id);
        if (child==null) {
            child = target.findViewById(id);
            viewSparseArray.put(id,child);
        }
        return (T)child;
    }

}
