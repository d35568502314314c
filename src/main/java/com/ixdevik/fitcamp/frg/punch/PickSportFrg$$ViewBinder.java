/*
 * Looks up the sport list and search box in the inflated layout and stores them in a
 * PickSportFrg's bound fields, then clears those fields again on unbind.
 */
package com.ixdevik.fitcamp.frg.punch;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

import dev.dworks.libs.astickyheader.ui.PinnedSectionListView;

public class PickSportFrg$$ViewBinder<T extends PickSportFrg> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name identifies which binding failed if the id cannot be found in
        // source.
        view = finder.findRequiredView(source, R.id.all_sport_list, "field 'exListView'");
        target.exListView = finder.castView(view, R.id.all_sport_list, "field 'exListView'");
        view = finder.findRequiredView(source, R.id.search_sport, "field 'searchView'");
        target.searchView = finder.castView(view, R.id.search_sport, "field 'searchView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields drops the fragment's references to views that belong to a destroyed
        // hierarchy.
        target.exListView = null;
        target.searchView = null;
    }
}
