/*
 * Lets the user pick one SKU of a goods item and a quantity. setGoods stores the goods and its SKU
 * list, and init shows the first image, a price and the SKU labels. confirm reports the chosen SKU
 * name, the quantity text and the price to the listener, then dismisses. setGoods must be called
 * before the view is created, because init reads goods unconditionally. setListener must be called
 * before confirm is tapped. The price label follows the SKU selected in wrap_specification, whose
 * current index also drives confirm.
 */
package com.ixdevik.fitcamp.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.Goods;
import com.ixdevik.fitcamp.bean.SkuItem;
import com.ixdevik.fitcamp.widget.AutoWrapTextGroup;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SpecificationSelectDlg extends BaseDialog {
    private Goods goods;
    private ArrayList<SkuItem> sku;
    private SpecificationListener listener;

    @Bind(R.id.image_goods)
    ImageView image_goods;
    @Bind(R.id.wrap_specification)
    AutoWrapTextGroup wrap_specification;
    @Bind(R.id.edit_number)
    EditText edit_number;
    @Bind(R.id.text_present_price)
    TextView text_present_price;

    public SpecificationSelectDlg setGoods(Goods goods) {
        this.goods = goods;
        sku = goods.getSku();
        return this;
    }
    public SpecificationSelectDlg setListener(SpecificationListener listener) {
        this.listener=listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.dlg_select_specification,container,false);
        ButterKnife.bind(this,view);
        init();
        return view;
    }

    private void init() {
        ImageLoader.getInstance().displayImage(goods.getImageUrlList().get(0),image_goods);
        // With no SKUs, the price shows as ¥0 instead of indexing an empty list.
        if (sku!=null && sku.size()>0){
            text_present_price.setText("¥"+sku.get(0).getItemPrice());
        }else {
            text_present_price.setText("¥"+0);
        }
        wrap_specification.setListener(new AutoWrapTextGroup.AutoWrapTextListener() {
            @Override
            public void selectChangeListener(int position) {
                text_present_price.setText("¥"+sku.get(position).getItemPrice());
            }
        });
        wrap_specification.setTexts(sku);
        // The first label is marked selected so that it matches the first SKU's price shown above.
        if (wrap_specification.getChildCount()>0) wrap_specification.getChildAt(0).setSelected(true);
        edit_number.setText("1");
    }

    @OnClick({R.id.text_reduce,R.id.text_add})
    void setNumber (View v){
        int number;
        try {
            // Text that is not an integer, such as an empty field after the user clears it, makes
            // both buttons do nothing.
            number=Integer.valueOf(edit_number.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        switch (v.getId()) {
            case R.id.text_reduce:
                // Reduce stops at 1: 3 becomes 2, then 1, and a further tap leaves 1. Add has no
                // upper bound.
                if(number>1) edit_number.setText((number-1)+"");
                break;
            case R.id.text_add:
                edit_number.setText((number+1)+"");
                break;
        }
    }

    @OnClick(R.id.text_confirm)
    void confirm(){
        listener.getSpecification(sku.get(wrap_specification.getCurIndex()).getItemName(),
                edit_number.getText().toString(),goods.getSku().get(wrap_specification.getCurIndex()).getItemPrice());
        this.dismiss();
    }

    @OnClick({R.id.relative_dlg,R.id.image_close,R.id.linear_content})
    void close(View v){
        // linear_content has no case here, so taps on the content panel leave the dialog open.
        switch (v.getId()) {
            case R.id.relative_dlg:
            case R.id.image_close:
                this.dismiss();
                break;
        }
    }

    @Override
    protected void animAppear() {
        animPopup();
    }

    @Override
    protected void animDisAppear() {
        animPopDown();
    }

    public interface  SpecificationListener{
        /**
         * The arguments are, in order, the SKU name, the quantity exactly as typed, and the SKU
         * price.
         */
        void getSpecification(String text1,String text2,String text3);
    }
}
