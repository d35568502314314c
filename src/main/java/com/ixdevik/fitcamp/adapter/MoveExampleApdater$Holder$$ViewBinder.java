/*
 * Wires MoveExampleApdater.Holder's single textView field to the cell_move_example_textView view
 * for ButterKnife. bind sets the field, and unbind sets it back to null.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

    public class MoveExampleApdater$Holder$$ViewBinder<T extends MoveExampleApdater.Holder> implements ButterKnife.ViewBinder<T> {
        @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.cell_move_example_textView, "field 'textView'");
            target.textView = finder.castView(view, R.id.cell_move_example_textView, "field 'textView'");
        }

        @Override public void unbind(T target) {
            target.textView = null;
        }
    }
