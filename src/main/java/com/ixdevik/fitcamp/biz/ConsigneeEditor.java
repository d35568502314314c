package com.ixdevik.fitcamp.biz;

import com.ixdevik.fitcamp.bean.Consignee;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.resources.ConsigneeEditLoader;
import com.ixdevik.fitcamp.loader.resources.ConsigneeUploader;
import com.ixdevik.fitcamp.model.ConsigneeAddOutBody;
import com.ixdevik.fitcamp.model.ConsigneeEditOutBody;
import com.ixdevik.fitcamp.model.ConsigneeInBody;
import com.ixdevik.fitcamp.util.StringUtil;
import com.ixdevik.fitcamp.util.ToastUtil;

/**
 * 新增或修改一个收货地址（姓名、电话、地址，没有省市），给 frg.resources.AddressEditFrg 用。
 */
public class ConsigneeEditor {

    private static final String UPLOAD_SUCCESS = "上传成功";

    public interface SaveListener {
        /**
         * 新增时是服务端返回的记录（带 address_uuid），修改时是改好的 consignee
         */
        void onSaved(Consignee consignee);
    }

    /**
     * Fields are checked in the order name, phone, address, and only the first empty one is
     * reported; then they are written into consignee and sent. A new address is sent without a
     * uuid; an existing one is updated by consignee's addressUuid. On failure the server's reason
     * is shown and the listener is not called, so the caller stays open for a retry.
     */
    public static void save(final Consignee consignee, String name, String phone, String address,
                            boolean isNew, final SaveListener listener) {
        if (StringUtil.isEmpty(name)) {
            ToastUtil.show("姓名不能为空");
            return;
        }
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.show("电话不能为空");
            return;
        }
        if (StringUtil.isEmpty(address)) {
            ToastUtil.show("地址不能为空");
            return;
        }
        consignee.setName(name);
        consignee.setPhone(phone);
        consignee.setAddress(address);
        if (isNew) {
            ConsigneeAddOutBody out = new ConsigneeAddOutBody();
            out.setName(name);
            out.setPhone(phone);
            out.setAddress(address);
            new ConsigneeUploader().upload(out, new AbsLoader.RespReactor<ConsigneeInBody>() {
                @Override
                public void succeed(ConsigneeInBody body) {
                    ToastUtil.show(UPLOAD_SUCCESS);
                    listener.onSaved(body.getNewAddress());
                }

                @Override
                public void failed(String code, String reason) {
                    ToastUtil.show(reason);
                }
            });
        } else {
            ConsigneeEditOutBody out = new ConsigneeEditOutBody();
            out.setName(name);
            out.setPhone(phone);
            out.setAddress(address);
            out.setAddressUuid(consignee.getAddressUuid());
            new ConsigneeEditLoader().editLoader(out, new AbsLoader.RespReactor<ConsigneeInBody>() {
                @Override
                public void succeed(ConsigneeInBody body) {
                    ToastUtil.show(UPLOAD_SUCCESS);
                    // the reply body is not read: the locally updated consignee goes back
                    listener.onSaved(consignee);
                }

                @Override
                public void failed(String code, String reason) {
                    ToastUtil.show(reason);
                }
            });
        }
    }
}
