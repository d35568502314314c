/*
 * Wires six click targets on the personal page to PersonMeFrg's handler methods: profile editing,
 * body check, punch album, finance, personal album and settings. It binds no fields because
 * PersonMeFrg looks up its own views, so unbind has nothing to clear. Each findRequiredView throws
 * if its id is missing from the bound view, so all six ids must be present there.
 */
package com.ixdevik.fitcamp.frg.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class PersonMeFrg$$ViewBinder<T extends PersonMeFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_person_info, "method 'editInfo'");
    // Each listener is debounced, so a rapid second tap right after the first is ignored and does
    // not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.person_check, "method 'bodyCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bodyCheck();
      }
    });
    view = finder.findRequiredView(source, R.id.punch_album, "method 'punchAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.punchAlbum();
      }
    });
    view = finder.findRequiredView(source, R.id.my_finance, "method 'myFinance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myFinance();
      }
    });
    view = finder.findRequiredView(source, R.id.person_album, "method 'personAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.personAlbum();
      }
    });
    view = finder.findRequiredView(source, R.id.setting, "method 'setting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setting();
      }
    });
  }

  /**
   * Empty because bind only attached listeners and set no fields.
   */
  @Override public void unbind(T target) {
  }
}
