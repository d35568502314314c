/*
 * Shows the user's delivery addresses and lets them add, edit, delete or pick one. load fetches
 * the addresses into addressInfo, which backs the adapter. Adding and editing open AddressEditFrg
 * for a result, and deleting asks for confirmation before calling the delete endpoint. Every
 * success reloads the whole list from the server. The right-hand navigation button hands the
 * adapter's selected address back to the caller as JSON under consignee_info with RESULT_OK, and
 * CartOrderConfirmFrg reads that extra for request code 106.
 */
package com.ixdevik.fitcamp.frg.resources;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.actlink.NaviRightListener;
import com.ixdevik.fitcamp.adapter.AddressAdapter;
import com.ixdevik.fitcamp.bean.Consignee;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.cache.CacheCenter;
import com.ixdevik.fitcamp.dialog.ConfirmDialog;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.resources.ConsigneeDeleteLoader;
import com.ixdevik.fitcamp.loader.resources.ConsigneeLoader;
import com.ixdevik.fitcamp.model.ConsigneeAllInBody;
import com.ixdevik.fitcamp.model.ConsigneeDeleteOutBody;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.model.base.OutBody;
import com.ixdevik.fitcamp.util.ToastUtil;

import java.util.ArrayList;

public class AddressManageFrg extends TitleFragment implements NaviRightListener{

    private AddressAdapter adapter;
    private AddressAdapter.AddressEditListener editListener ;
    private AddressAdapter.AddressDeleteListener deleteListener;
    /**
     * This list is passed to the adapter in init. load refills the same object, and the listeners
     * look up entries in it by the position the adapter reports.
     */
    private ArrayList<Consignee> addressInfo;
    @Bind(R.id.list_address)
    ListView list_address;

    @Override
    public int getTitleId() {
        return super.getTitleId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_address_manage,container,false);
        ButterKnife.bind(this,rootView);
        // initListener must run before init, because init passes editListener and deleteListener
        // into the adapter's constructor. Reversing the order would hand the adapter null
        // listeners.
        initListener();
        init();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the adapter and addressInfo already exist when the server's
        // answer arrives.
        load();
    }

    private void init(){
        addressInfo = new ArrayList<>();
        adapter = new AddressAdapter(act,addressInfo,editListener,deleteListener);
        list_address.setAdapter(adapter);
    }

    private void initListener(){
        editListener = new AddressAdapter.AddressEditListener() {
            @Override
            public void addressEdit(int position) {
                Bundle b = new Bundle();
                // Sends the chosen address to the editor as JSON. addAddress sends null under the
                // same key to ask for a new address.
                b.putString("consignee_info",JSON.toJSONString(addressInfo.get(position)));
                // Request code 108 marks an edit, and onActivityResult reloads the list when it
                // returns RESULT_OK.
                ActivitySwitcher.startFrgForResult(act,AddressEditFrg.class,b,108);
            }
        };

        deleteListener = new AddressAdapter.AddressDeleteListener() {
            @Override
            public void addressDelete(final int position) {
                new ConfirmDialog().setDesc("确认删除？").setSureListener(new ConfirmDialog.SureListener() {
                    @Override
                    public void onSure() {
                        // position was captured when delete was tapped, and the entry at that
                        // index is read only once the user confirms.
                        delete(addressInfo.get(position));
                    }
                }).show(getFragmentManager(),"delete");
            }
        };
    }

    /**
     * get address info
     */
    private void load(){
        ConsigneeLoader loader = new ConsigneeLoader();
        OutBody outBody = new OutBody();

        loader.loadConsigneeList(outBody, new AbsLoader.RespReactor<ConsigneeAllInBody>() {
            @Override
            public void succeed(ConsigneeAllInBody body) {
                // With no addresses left, the cached default is set to "".
                // CartOrderConfirmFrg.initAddress treats "" as no default and skips prefilling.
                if (body.getAddressInfo().size() == 0) {
                    //no address left, clear the default one
                    CacheCenter.saveDefAddress("");
                }
                // Refilled in place rather than reassigned, so the field still refers to the list
                // object that was handed to the adapter.
                addressInfo.clear();
                addressInfo.addAll(body.getAddressInfo());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(String code, String reason) {
                // On failure the current list stays unchanged and only the reason is shown.
                ToastUtil.show(reason);
            }
        });
    }

    /**
     * delete address info
     */
    private void delete(Consignee consignee){
        ConsigneeDeleteLoader loader = new ConsigneeDeleteLoader();
        ConsigneeDeleteOutBody outBody = new ConsigneeDeleteOutBody();
        // The server identifies the address to delete only by its uuid.
        outBody.setAddressUuid(consignee.getAddressUuid());
        loader.loadDelete(outBody, new AbsLoader.RespReactor<InBody>() {
            @Override
            public void succeed(InBody body) {
                // Reloads from the server instead of removing the row locally, so the list and the
                // cached default are recomputed from the server's state.
                load();
            }

            @Override
            public void failed(String code, String reason) {
                ToastUtil.show(reason);
            }
        });
    }

    @OnClick(R.id.cell_address_add)
    void addAddress(){
        Bundle b = new Bundle();
        b.putString("consignee_info",null);
        // Request code 107 marks a new address. Like 108, it triggers a reload on RESULT_OK.
        ActivitySwitcher.startFrgForResult(act, AddressEditFrg.class,b, 107);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave the list as it is. Both request codes lead to the
        // same full reload, and any other code is ignored.
        if (resultCode == Activity.RESULT_OK) {
            data.getStringExtra("goods_info");
            switch (requestCode) {
                case 107:
                    load();
                    break;
                case 108:
                    load();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int rightText() {
        return R.string.consignee_finish;
    }

    /**
     * send select address to last activity
     */
    @Override
    public void onRightClicked(View v) {
        // The screen closes only when at least one address exists. Otherwise a toast asks the user
        // to add one, and the activity stays open.
        if (addressInfo.size() > 0) {
            Intent intent = new Intent();
            // The caller receives whatever getSelectData returns, serialized as JSON under
            // consignee_info.
            intent.putExtra("consignee_info",JSON.toJSONString(adapter.getSelectData()));
            act.setResult(Activity.RESULT_OK, intent);
            act.finishSelf();
        }else {
            ToastUtil.show("请添加新地址");
        }
    }
}
