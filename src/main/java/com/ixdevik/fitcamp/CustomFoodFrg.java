/*
 * Collects a custom food entry from four text fields and saves it to the local database through
 * DbUtils. The fragment registers itself as the TextWatcher of all four fields, so every edit
 * reruns checkAllText, which turns the save button on and swaps its background only while each
 * field holds some text. A click on save parses the count and hot fields as ints, writes the
 * record, and on success shows a toast and closes the hosting activity.
 */
package com.ixdevik.fitcamp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdevik.fitcamp.actlink.NaviLeftListener;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.util.DbUtils;
import com.ixdevik.fitcamp.util.ToastUtil;

public class CustomFoodFrg extends TitleFragment implements NaviLeftListener,TextWatcher{
    private EditText etName;
    private EditText etCount;
    private EditText etUnit;
    private EditText etHot;
    private TextView tvSave;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.frg_customfood,container,false);
        initView(v);
        bindingEvent();
        return v;
    }

    private void initView(View v){
        etName= (EditText) v.findViewById(R.id.customFood_name);
        etCount= (EditText) v.findViewById(R.id.customFood_count);
        etUnit= (EditText) v.findViewById(R.id.customFood_unit);
        etHot= (EditText) v.findViewById(R.id.customFood_hot);
        tvSave= (TextView) v.findViewById(R.id.customFood_save);
        // Save starts disabled because every field is empty when the view is first inflated;
        // checkAllText is the only place that turns it back on.
        tvSave.setEnabled(false);
    }

    /**
     * Must run after initView, since it attaches listeners to the views looked up there.
     */
    private void bindingEvent(){
        etName.addTextChangedListener(this);
        etCount.addTextChangedListener(this);
        etUnit.addTextChangedListener(this);
        etHot.addTextChangedListener(this);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DbUtils db=new DbUtils();
                db.initDbUtils();
                // Count and hot are stored as ints, so their text is parsed here, while name and
                // unit are passed on as raw strings.
                boolean isSuccess=db.addCustomFood(etName.getText().toString(),Integer.parseInt(etCount.getText().toString()),etUnit.getText().toString(),Integer.parseInt(etHot.getText().toString()));
                // On a false result nothing is shown and the form stays open with its input
                // intact.
                if (isSuccess){
                    ToastUtil.show("保存成功！");
                    getActivity().finish();
                }
            }
        });
    }
    @Override
    public int getTitleId() {
        return R.string.custom_food;
    }

    @Override
    public boolean hideLeftArrow() {
        return false;
    }

    @Override
    public String onChangeLeftText() {
        return "返回";
    }

    @Override
    public boolean onLeftClicked() {
        ActivitySwitcher.finish(getActivity());
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        checkAllText();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    /**
     * Only the empty string is rejected, so a field holding just spaces counts as filled. For
     * example name "apple", count "100", unit "g" and an empty hot field leave save disabled;
     * typing "52" into hot enables it.
     */
    private void checkAllText(){
        if (etName.getText()!=null&&etCount.getText()!=null&&etUnit.getText()!=null&&etHot.getText()!=null&&
                !"".equals(etName.getText().toString())&&!"".equals(etCount.getText().toString())&&
                !"".equals(etUnit.getText().toString())&&!"".equals(etHot.getText().toString())){
            tvSave.setBackgroundResource(R.drawable.shape_save_customfood);
            tvSave.setEnabled(true);
        }else{
            tvSave.setBackgroundResource(R.drawable.shape_unsave_customfood);
            tvSave.setEnabled(false);
        }
    }
}
