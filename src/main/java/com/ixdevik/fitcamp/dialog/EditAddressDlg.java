/*
 * Dialog that collects a name, phone number and address for a consignee and sends them to the
 * server, either as a new entry or as an edit of an existing one. Callers set the prefill text,
 * the consignee, the new-or-edit flag and the listener before the view is created, because
 * onCreateView copies the prefill into the fields. On confirm the inputs are validated, copied
 * into the consignee and sent by upload or edit. Only a successful response notifies the listener
 * and closes the dialog; a failure shows the server's reason and leaves it open.
 */
package com.ixdevik.fitcamp.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.Consignee;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.resources.ConsigneeEditLoader;
import com.ixdevik.fitcamp.loader.resources.ConsigneeUploader;
import com.ixdevik.fitcamp.model.ConsigneeAddOutBody;
import com.ixdevik.fitcamp.model.ConsigneeEditOutBody;
import com.ixdevik.fitcamp.model.ConsigneeInBody;
import com.ixdevik.fitcamp.util.StringUtil;
import com.ixdevik.fitcamp.util.ToastUtil;

public class EditAddressDlg extends BaseDialog {

    @Bind(R.id.dlg_edit_address_confirm)
    TextView confirm;
    @Bind(R.id.name)
    EditText name;

    @Bind(R.id.phoneNumber)
    EditText phone;

    @Bind(R.id.address)
    EditText address;

    @Bind(R.id.dlg_frame)
    LinearLayout dlgFrame;
    private View rootView;
    private EditListener listener;
    /**
     * Message shown after a successful response on both the add path and the edit path.
     */
    private String uploadSuccess = "上传成功";
    private String _name,_phone,_address;
    private Consignee consignee;
    /**
     * Chooses the request on confirm: true sends an add through upload, and false sends an edit
     * keyed by the consignee's address uuid.
     */
    private boolean isNeW=false;

    public void setConsignee(Consignee consignee) {
        this.consignee = consignee;
    }

    /**
     * The values are only stored here and reach the text fields in onCreateView, so calling this
     * after the view exists does not change what is shown.
     */
    public void setData(String name, String phone, String address){
        this._address=address;
        this._name=name;
        this._phone=phone;
    }


    public void setListener(EditListener listener) {
        this.listener = listener;
    }

    public void setIsNeW(boolean isNeW){
        this.isNeW=isNeW;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dlg_edit_address, container, false);
        ButterKnife.bind(this, rootView);
        dlgFrame.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale_from_right_bottom_corner));
        name.setText(_name);
        phone.setText(_phone);
        address.setText(_address);
        // Ensures confirmDismiss always has a consignee to write the entered values into, even
        // when the caller never called setConsignee.
        if (consignee==null){
            consignee=new Consignee();
        }
        configKeyboard();
        return rootView;
    }
    private void configKeyboard(){
        // Panning instead of resizing keeps the focused field visible above the soft keyboard
        // without shrinking the dialog layout.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @OnClick(R.id.dlg_edit_address_confirm)
    public void confirmDismiss() {
        // Without a listener the button does nothing at all, not even validation. The fields are
        // checked in the order name, phone, address, and only the first empty one is reported.
        if (listener != null) {
            if (StringUtil.isEmpty(name.getText().toString())){
                ToastUtil.show("姓名不能为空");
            }else if (StringUtil.isEmpty(phone.getText().toString())){
                ToastUtil.show("电话不能为空");
            }else if (StringUtil.isEmpty(address.getText().toString())){
                ToastUtil.show("地址不能为空");
            }else {
                _name=name.getText().toString();
                _phone=phone.getText().toString();
                _address=address.getText().toString();
                consignee.setName(_name);
                consignee.setAddress(_address);
                consignee.setPhone(_phone);
                if (isNeW){
                    upload();
                }else {
                    edit();
                }
            }
        }
    }

    private void upload(){
        ConsigneeAddOutBody consigneeAddOutBody=new ConsigneeAddOutBody();
        consigneeAddOutBody.setPhone(_phone);
        consigneeAddOutBody.setName(_name);
        consigneeAddOutBody.setAddress(_address);
        GlobalBeans.getSelf().getCurUser();
        new ConsigneeUploader().upload(consigneeAddOutBody, new AbsLoader.RespReactor<ConsigneeInBody>() {
            @Override
            public void succeed(ConsigneeInBody body) {
                ToastUtil.show(uploadSuccess);
                // The add path replaces the local consignee with the entry the server returned, so
                // the listener receives what the server created.
                consignee=body.getNewAddress();
                listener.onConfirm(consignee);
                dismiss();
            }

            @Override
            public void failed(String code, String reason) {
                ToastUtil.show(reason);
            }
        });
    }
    private void edit(){
        ConsigneeEditOutBody consigneeEditOutBody=new ConsigneeEditOutBody();
        consigneeEditOutBody.setPhone(_phone);
        consigneeEditOutBody.setName(_name);
        consigneeEditOutBody.setAddress(_address);
        consigneeEditOutBody.setAddressUuid(consignee.getAddressUuid());
        new ConsigneeEditLoader().editLoader(consigneeEditOutBody, new AbsLoader.RespReactor<ConsigneeInBody>() {
            @Override
            public void succeed(ConsigneeInBody body) {
                ToastUtil.show(uploadSuccess);
                // The edit path reports the same consignee object that confirmDismiss updated,
                // because the response body is not read.
                listener.onConfirm(consignee);
                dismiss();
            }
            @Override
            public void failed(String code, String reason) {
                ToastUtil.show(reason);
            }
        });
    }

    @OnClick(R.id.exit)
    public void exit() {
        dismiss();
    }
    public interface EditListener {
        void onConfirm(Consignee consignee);
    }
}
