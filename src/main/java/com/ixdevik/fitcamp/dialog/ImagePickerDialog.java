/*
 * Bottom-sheet dialog offering two image sources, gallery or camera; the choice is reported
 * through HandleImage, and every handled tap except one on the frame itself closes the dialog. The
 * frame slides up over a fading backdrop and slides down again on close through BaseDialog's
 * animation hooks.
 */
package com.ixdevik.fitcamp.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.util.UiTool;

/**
 * 选图片的来源：相册或拍照。选哪个由调用者的 HandleImage 去处理。
 */
public class ImagePickerDialog extends BaseDialog implements View.OnClickListener {

    public interface HandleImage {
        /** 从相册选 */
        void onPick();

        /** 拍照 */
        void onCamera();
    }

    private HandleImage handleImage;

    public ImagePickerDialog setHandleImage(HandleImage handleImage) {
        this.handleImage = handleImage;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dlg_image_picker, container, false);
        ButterKnife.bind(this, rootView);
        UiTool.listenClick(this,
                rootView.findViewById(R.id.dlg_whole),
                rootView.findViewById(R.id.dlg_frame),
                rootView.findViewById(R.id.image_gallery),
                rootView.findViewById(R.id.take_photo),
                rootView.findViewById(R.id.btn_cancel)
        );
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clicks on the frame are swallowed so only the backdrop, not the content area, closes
            // the dialog.
            case R.id.dlg_frame:
                break;
            case R.id.image_gallery:
                // The callback runs before dismiss(), so the caller can start the gallery or
                // camera while the exit animation plays.
                if (handleImage != null) {
                    handleImage.onPick();
                }
                dismiss();
                break;
            case R.id.take_photo:
                if (handleImage != null) {
                    handleImage.onCamera();
                }
                dismiss();
                break;
            // Backdrop and cancel button close without calling HandleImage.
            default:
                dismiss();
                break;
        }
    }

    @Override
    protected void animAppear() {
        super.animAppear();
        animPopup();
    }

    @Override
    protected void animDisAppear() {
        animPopDown();
        super.animDisAppear();
    }
}
