/*
 * Shows a diploma image and lets the user save it to the device through a one-item action sheet
 * opened by a long press. The caller picks the standard image with setStandard before the view is
 * created; otherwise the layout's own image is shown. savePicture decodes the same resource that
 * the flag selects and hands it to StorageUtils, which calls back with a toast once saved.
 */
package com.ixdevik.fitcamp.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.util.StorageUtils;
import com.ixdevik.fitcamp.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DiplomaDlg extends BaseDialog {

    @Bind(R.id.diploma_img) ImageView imageView;
    /**
     * Must be set through setStandard before onCreateView runs, since it is read when the view is
     * created and again when saving.
     */
    private boolean isStandard;

    public DiplomaDlg setStandard() {
        isStandard = true;
        return this;
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dlg_diploma, container, false);
        ButterKnife.bind(this, v);
        // Without the flag the image is left as set in the layout, and savePicture decodes
        // R.mipmap.certificate for that case.
        if (isStandard) {
            imageView.setImageResource(R.mipmap.certificate_standard);
        }
        return v;
    }

    @OnClick(R.id.btn_cancel) void cancel() {
        dismiss();
    }

    /**
     * Returns true to consume the long press; the sheet has one entry, so only position 0 triggers
     * a save.
     */
    @OnLongClick(R.id.diploma_img) boolean showSaveSheet() {
        List<String> action = new ArrayList<String>() {{ add("保存图片"); }};
        new ActionSheetDlg().setActions(action).setDelegate(new ActionSheetDlg.ActionDelegate() {
            @Override public void didSelect(int pos) {
                if (pos == 0) {
                    savePicture();
                }
            }
        }).show(getFragmentManager(), "sheet");
        return true;
    }

    private void savePicture() {
        // The bitmap is decoded from the resource rather than read from the ImageView, choosing
        // the same image by the isStandard flag.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                isStandard ? R.mipmap.certificate_standard : R.mipmap.certificate);
        StorageUtils.saveBitmapToMedia(getActivity(), bitmap, new StorageUtils.SaveListener() {
            @Override
            public void saved(String path) {
                ToastUtil.show("保存成功");
            }
        });
    }
}
