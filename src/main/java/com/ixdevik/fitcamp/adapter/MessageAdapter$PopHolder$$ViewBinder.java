/*
 * Connects the copy/revoke popup layout to a MessageAdapter.PopHolder. It stands on its own and
 * does not extend the cell binder, since the popup shares no views with message cells. The copy
 * and revoke buttons get debounced clicks that call the holder. All four ids are required, so a
 * popup layout missing any of them fails when bound.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class MessageAdapter$PopHolder$$ViewBinder<T extends MessageAdapter.PopHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.popbtn_copy, "field 'tvCopy' and method 'copy'");
        target.tvCopy = finder.castView(view, R.id.popbtn_copy, "field 'tvCopy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.copy();
            }
        });
        view = finder.findRequiredView(source, R.id.popbtn_revoke, "field 'tvRevoke' and method 'revoke'");
        target.tvRevoke = finder.castView(view, R.id.popbtn_revoke, "field 'tvRevoke'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.revoke();
            }
        });
        // Both arrows are kept so that showPopup can hide the top arrow when it places the popup
        // above the text.
        view = finder.findRequiredView(source, R.id.pop_trangle_top, "field 'topArrow'");
        target.topArrow = view;
        view = finder.findRequiredView(source, R.id.pop_trangle_bottom, "field 'bottomArrow'");
        target.bottomArrow = view;
    }

    /**
     * Clears the popup fields; the adapter keeps its PopHolder for as long as the popup exists.
     */
    @Override public void unbind(T target) {
        target.tvCopy = null;
        target.tvRevoke = null;
        target.topArrow = null;
        target.bottomArrow = null;
    }
}
