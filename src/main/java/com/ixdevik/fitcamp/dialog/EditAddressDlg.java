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

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.Consignee;
import com.ixdevik.fitcamp.biz.ConsigneeEditor;

/**
 * Dialog that creates or edits one consignee address. setIsNeW chooses between the add request and
 * the edit request, and the listener gets the result only after the server replies.
 */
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
    private String _name,_phone,_address;
    private Consignee consignee;
    private boolean isNeW=false;

    public void setConsignee(Consignee consignee) {
        this.consignee = consignee;
    }

    /**
     * These values reach the EditTexts only in onCreateView, so call this before the dialog's view
     * is created or they will not appear.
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
        // Makes sure confirmDismiss has an object to write into when setConsignee was never
        // called.
        if (consignee==null){
            consignee=new Consignee();
        }
        configKeyboard();
        return rootView;
    }
    private void configKeyboard(){
        // ADJUST_PAN shifts the window instead of resizing it, so the focused field stays above
        // the soft keyboard.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * With no listener set, a click does nothing, not even validation. ConsigneeEditor checks the
     * fields and sends the add or edit request; the listener gets the result only after the server
     * replies.
     */
    @OnClick(R.id.dlg_edit_address_confirm)
    public void confirmDismiss() {
        if (listener != null) {
            _name=name.getText().toString();
            _phone=phone.getText().toString();
            _address=address.getText().toString();
            ConsigneeEditor.save(consignee, _name, _phone, _address, isNeW, new ConsigneeEditor.SaveListener() {
                @Override
                public void onSaved(Consignee saved) {
                    consignee=saved;
                    listener.onConfirm(consignee);
                    dismiss();
                }
            });
        }
    }

    @OnClick(R.id.exit)
    public void exit() {
        dismiss();
    }
    public interface EditListener {
        void onConfirm(Consignee consignee);
    }
}
