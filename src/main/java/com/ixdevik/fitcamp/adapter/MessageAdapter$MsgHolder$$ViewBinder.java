/*
 * Binds the text, picture and emotion views of a plain message cell onto a
 * MessageAdapter.MsgHolder, after the base binder has bound the views every cell shares. A long
 * press on the text opens the adapter's copy/revoke popup, and a tap on the picture opens the
 * picture viewer. unbind clears these three fields after the base ones.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class MessageAdapter$MsgHolder$$ViewBinder<T extends MessageAdapter.MsgHolder>
        extends MessageAdapter$BaseHolder$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base views must be bound first, because textLongClicked highlights vContent and
        // vTrangle.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.msg_text, "field 'tvText' and method 'textLongClicked'");
        target.tvText = finder.castView(view, R.id.msg_text, "field 'tvText'");
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                return target.textLongClicked();
            }
        });
        // A click on the picture is debounced, so a quick double tap opens the viewer once.
        view = finder.findRequiredView(source, R.id.msg_image, "field 'ivImage' and method 'imgClicked'");
        target.ivImage = finder.castView(view, R.id.msg_image, "field 'ivImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.imgClicked(v);
      }
    });
        view = finder.findRequiredView(source, R.id.msg_emotion, "field 'ivEmotion'");
        target.ivEmotion = finder.castView(view, R.id.msg_emotion, "field 'ivEmotion'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);
        target.tvText = null;
        target.ivImage = null;
        target.ivEmotion = null;
    }
}
