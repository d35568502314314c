/*
 * Edits one consignee. onCreate decides between adding and editing from the argument, and that
 * choice also sets the title and whether the fields are prefilled. The navigation bar's right
 * button hands the three field texts, the consignee object and the isNew flag to
 * ConsigneeEditor.save, and a successful save ends the page with the saved address as the result.
 */
package com.ixdevik.fitcamp.frg.resources;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.actlink.NaviRightListener;
import com.ixdevik.fitcamp.bean.Consignee;
import com.ixdevik.fitcamp.biz.ConsigneeEditor;
import com.ixdevik.fitcamp.frg.TitleFragment;

/**
 * 新增或修改收货地址。参数 "consignee_info"：要修改的地址（Consignee JSON），null 表示新增。
 * 右上角保存成功后返回 RESULT_OK，extra "consignee_info" 是保存后的地址。
 */
public class AddressEditFrg extends TitleFragment implements NaviRightListener {

    private EditText etName;
    private EditText etPhone;
    private EditText etAddress;

    private Consignee consignee;
    private boolean isNew;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing arguments bundle is treated the same as a missing key: the page adds a new
        // address.
        String json = getArguments() == null ? null : getArguments().getString("consignee_info");
        isNew = json == null;
        // For an edit, the parsed object rather than a fresh one is what gets passed to save.
        consignee = isNew ? new Consignee() : JSON.parseObject(json, Consignee.class);
    }

    @Override
    public int getTitleId() {
        return isNew ? R.string.address_add : R.string.address_edit;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_address_edit, container, false);
        etName = (EditText) rootView.findViewById(R.id.edit_name);
        etPhone = (EditText) rootView.findViewById(R.id.edit_phone);
        etAddress = (EditText) rootView.findViewById(R.id.edit_address);
        // A new address starts with empty fields.
        if (!isNew) {
            etName.setText(consignee.getName());
            etPhone.setText(consignee.getPhone());
            etAddress.setText(consignee.getAddress());
        }
        return rootView;
    }

    @Override
    public int rightText() {
        return R.string.save;
    }

    @Override
    public void onRightClicked(View v) {
        hideKeyboard();
        // The field texts are passed exactly as typed, without trimming.
        ConsigneeEditor.save(consignee, etName.getText().toString(), etPhone.getText().toString(),
                etAddress.getText().toString(), isNew, new ConsigneeEditor.SaveListener() {
                    @Override
                    public void onSaved(Consignee saved) {
                        // The result is set only while the page is still on screen; otherwise the
                        // saved address is not returned.
                        if (!isAlive()) {
                            return;
                        }
                        Intent data = new Intent();
                        data.putExtra("consignee_info", JSON.toJSONString(saved));
                        act.setResult(Activity.RESULT_OK, data);
                        act.finishSelf();
                    }
                });
    }
}
