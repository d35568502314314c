/*
 * Wires an IndividualAdapter.CommonHolder to its row view for ButterKnife. bind looks up the title
 * and content views by id inside source and casts them onto the holder's fields. unbind clears
 * both fields so the holder stops pointing at the views.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

    public class IndividualAdapter$CommonHolder$$ViewBinder<T extends IndividualAdapter.CommonHolder> implements ButterKnife.ViewBinder<T> {
        @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            // findRequiredView fails instead of returning null when the id is absent, and the
            // quoted text names the field in that failure.
            view = finder.findRequiredView(source, R.id.cell_individual_common_title, "field 'title'");
            target.title = finder.castView(view, R.id.cell_individual_common_title, "field 'title'");
            view = finder.findRequiredView(source, R.id.cell_individual_common_content, "field 'content'");
            target.content = finder.castView(view, R.id.cell_individual_common_content, "field 'content'");
        }

        @Override public void unbind(T target) {
            target.title = null;
            target.content = null;
        }
    }
