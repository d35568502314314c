/*
 * Binds a red-packet cell onto a MessageAdapter.PacketHolder: an icon, a caption, and a click on
 * the whole content area that hands the message to the packet delegate.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class MessageAdapter$PacketHolder$$ViewBinder<T extends MessageAdapter.PacketHolder>
        extends MessageAdapter$BaseHolder$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.packet_icon, "field 'pktIcon'");
        target.pktIcon = finder.castView(view, R.id.packet_icon, "field 'pktIcon'");
        view = finder.findRequiredView(source, R.id.packet_word, "field 'pktWord'");
        target.pktWord = finder.castView(view, R.id.packet_word, "field 'pktWord'");
        // msg_content is already stored in vContent by the base bind; it is looked up again here
        // only to attach the click, so no field is set.
        view = finder.findRequiredView(source, R.id.msg_content, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);
        target.pktIcon = null;
        target.pktWord = null;
    }
}
