/*
 * Binds the sport_list view from the layout into a PickSportSubFrg's listView field and clears
 * that field on unbind.
 */
package com.ixdevik.fitcamp.frg.punch;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class PickSportSubFrg$$ViewBinder<T extends PickSportSubFrg> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sport_list, "field 'listView'");
        target.listView = finder.castView(view, R.id.sport_list, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        target.listView = null;
    }
}
