/*
 * Connects AdvertDialog's view field and cancel handler to the inflated layout and releases the
 * field on unbind; the superclass binder handles BaseDialog's own bindings first.
 */
package com.ixdevik.fitcamp.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class AdvertDialog$$ViewBinder<T extends AdvertDialog> extends BaseDialog$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // findRequiredView throws, naming the field in its message, if the layout lacks this id.
        view = (View) finder.findRequiredView(source, R.id.advert_img, "field 'iv'");
        target.iv = (ImageView) finder.castView(view, R.id.advert_img, "field 'iv'");
        view = (View) finder.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
        // The debouncing listener drops rapid repeat taps so cancel is not called twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.iv = null;
    }
}
