/*
 * Wires an IndividualAdapter.PortraitHolder to its row view for ButterKnife. bind finds the title
 * text and the portrait image by id inside source and casts each onto its holder field. unbind
 * nulls both fields so the holder no longer keeps the views.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

    public class IndividualAdapter$PortraitHolder$$ViewBinder<T extends IndividualAdapter.PortraitHolder> implements ButterKnife.ViewBinder<T> {
        @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.cell_individual_portrait_title, "field 'title'");
            target.title = finder.castView(view, R.id.cell_individual_portrait_title, "field 'title'");
            // castView hands back the view as the field's declared type, an ImageView here.
            view = finder.findRequiredView(source, R.id.cell_individual_portrait_image, "field 'portrait'");
            target.portrait = finder.castView(view, R.id.cell_individual_portrait_image, "field 'portrait'");
        }

        @Override public void unbind(T target) {
            target.title = null;
            target.portrait = null;
        }
    }
