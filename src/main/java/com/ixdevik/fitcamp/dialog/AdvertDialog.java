/*
 * Dialog showing one advertisement image loaded by URL through the shared image loader, with a
 * button that closes it.
 */
package com.ixdevik.fitcamp.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.ImagePopup;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AdvertDialog extends BaseDialog {
    private ImagePopup popup;
    @Bind(R.id.advert_img)
    ImageView iv;

    /**
     * Returns this so it can be chained; it must be called before the view is created, since the
     * image is only loaded in onCreateView.
     */
    public AdvertDialog setPopup(ImagePopup popup) {
        this.popup = popup;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dlg_advert, container, false);
        ButterKnife.bind(this, v);
        // Without a popup the dialog still shows, with the image left empty.
        if (popup != null) {
            ImageLoader.getInstance().displayImage(popup.getImageUrl(), iv);
        }
        return v;
    }

    @OnClick(R.id.btn_cancel)
    void cancel() {
        dismiss();
    }
}
