/*
 * Connects the views of a chat message cell to the fields of a MessageAdapter.BaseHolder, and
 * wires the avatar's click and long press to the holder's methods. bind finds each id inside
 * source through the ButterKnife finder. unbind clears every field that bind set, so the holder
 * keeps no views once unbound. The cell binders for plain, packet and web messages extend this
 * class and call this bind before binding their own views.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class MessageAdapter$BaseHolder$$ViewBinder<T extends MessageAdapter.BaseHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.msg_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.msg_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.msg_box, "field 'vMsgBox'");
        target.vMsgBox = view;
        view = finder.findRequiredView(source, R.id.msg_avatar,
                        "field 'ivAvatar', method 'avatarClicked', and method 'avatarLongClick'");
        target.ivAvatar = finder.castView(view, R.id.msg_avatar, "field 'ivAvatar'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens the avatar
        // screen or coach dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.avatarClicked(v);
            }
        });
        // The holder's result is passed back; avatarLongClick always returns true, so the press is
        // consumed.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                return target.avatarLongClick();
            }
        });
        // msg_nick is optional, so a cell layout without a nickname view leaves tvNick null;
        // fillData checks for this before setting the nickname.
        view = finder.findOptionalView(source, R.id.msg_nick, null);
        target.tvNick = finder.castView(view, R.id.msg_nick, "field 'tvNick'");
        view = finder.findRequiredView(source, R.id.msg_content, "field 'vContent'");
        target.vContent = finder.castView(view, R.id.msg_content, "field 'vContent'");
        view = finder.findRequiredView(source, R.id.stub_trangle, "field 'vTrangle'");
        target.vTrangle = view;
        // send_state is optional in the same way, and fillState skips state display when ivState
        // is null.
        view = finder.findOptionalView(source, R.id.send_state, null);
        target.ivState = finder.castView(view, R.id.send_state, "field 'ivState'");
    }

    @Override public void unbind(T target) {
        target.tvTime = null;
        target.vMsgBox = null;
        target.ivAvatar = null;
        target.tvNick = null;
        target.vContent = null;
        target.vTrangle = null;
        target.ivState = null;
    }
}
