/*
 * Binds a web-link cell onto a MessageAdapter.WebHolder. It reuses the msg_image and msg_text ids
 * of plain cells for the link image and title, and adds msg_web_detail for the description. A tap
 * on the content area hands the message to the web delegate. unbind clears these three fields
 * after the base ones.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class MessageAdapter$WebHolder$$ViewBinder<T extends MessageAdapter.WebHolder>
        extends MessageAdapter$BaseHolder$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.msg_image, "field 'ivWeb'");
        target.ivWeb = finder.castView(view, R.id.msg_image, "field 'ivWeb'");
        view = finder.findRequiredView(source, R.id.msg_text, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.msg_text, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.msg_web_detail, "field 'tvDetail'");
        target.tvDetail = finder.castView(view, R.id.msg_web_detail, "field 'tvDetail'");
        // As in the packet binder, the content area is looked up only to attach its click;
        // vContent itself comes from the base bind.
        view = finder.findRequiredView(source, R.id.msg_content, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);
        target.ivWeb = null;
        target.tvTitle = null;
        target.tvDetail = null;
    }
}
