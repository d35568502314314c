/*
 * Dialog that shows an award's large image; tapping the image closes it, and a long press opens a
 * one-entry action sheet whose only choice saves the displayed bitmap through StorageUtils and
 * shows a toast when done.
 */
package com.ixdevik.fitcamp.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import com.ixdevik.fitcamp.bean.AwardInfo;
import com.ixdevik.fitcamp.biz.AwardManager;
import com.ixdevik.fitcamp.util.StorageUtils;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AwardDialog extends BaseDialog {
    private AwardInfo award;
    @Bind(R.id.advert_img)
    ImageView iv;

    /**
     * Chainable; set it before the view is created, since onCreateView is the only place the image
     * is requested.
     */
    public AwardDialog setAward(AwardInfo award) {
        this.award = award;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dlg_award, container, false);
        ButterKnife.bind(this, v);
        if (award != null) {
            ImageLoader.getInstance().displayImage(AwardManager.bigUriOf(award), iv);
        }
        return v;
    }

    @OnClick(R.id.advert_img)
    void cancel() {
        dismiss();
    }

    @OnLongClick(R.id.advert_img)
    boolean showSaveSheet() {
        // The list is built as an anonymous ArrayList subclass whose initializer adds the single
        // entry, so it sits at position 0.
        List<String> action = new ArrayList<String>() {
            {
                add("保存图片");
            }
        };
        new ActionSheetDlg()
                .setActions(action)
                .setDelegate(new ActionSheetDlg.ActionDelegate() {
                    @Override
                    public void didSelect(int pos) {
                        // Only position 0 exists, matching the one entry in the action list.
                        if (pos == 0) {
                            savePicture();
                        }
                    }
                })
                .show(getFragmentManager(), "sheet");
        return true;
    }

    private void savePicture() {
        // The bitmap is read back from the ImageView, so a press before the image has loaded, or
        // with a non-bitmap drawable, saves nothing and gives no message.
        if (!(iv.getDrawable() instanceof BitmapDrawable)) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        StorageUtils.saveBitmapToMedia(getActivity(), bitmap, new StorageUtils.SaveListener() {
            @Override
            public void saved(String savePath) {
                ToastUtil.show("保存成功");
            }
        });
    }
}
