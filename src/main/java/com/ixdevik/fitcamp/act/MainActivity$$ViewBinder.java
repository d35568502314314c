/*
 * Binds the views of a MainActivity to its fields and wires its click handlers: `bind` looks up
 * each required view by resource id, casts it to the field's type and assigns it. Three of the
 * views also get click listeners that call back into the activity. `unbind` nulls the same seven
 * fields so the activity no longer holds those views. `findRequiredView` fails with the given
 * description text when an id is absent from the layout.
 */
package com.ixdevik.fitcamp.act;

import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.main_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.img_top_right, "field 'imgRight' and method 'topAddClicked'");
    target.imgRight = finder.castView(view, R.id.img_top_right, "field 'imgRight'");
    // Both top-right views share `topAddClicked`, and the activity decides what to open from its
    // current tab, not from which view was tapped. The debouncing listener drops repeated taps
    // that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.topAddClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_top_right, "field 'txtRight' and method 'topAddClicked'");
    target.txtRight = finder.castView(view, R.id.txt_top_right, "field 'txtRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.topAddClicked(p0);
      }
    });
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = finder.castView(view, android.R.id.tabhost, "field 'mTabHost'");
    view = finder.findRequiredView(source, R.id.tab_btn_add, "field 'tabBtnAdd' and method 'onClick'");
    // The field is a plain View, so no cast is needed here.
    target.tabBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_title_img, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.main_title_img, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.main_title_layout, "field 'main_layout'");
    target.main_layout = finder.castView(view, R.id.main_title_layout, "field 'main_layout'");
  }

  /**
   * Clears exactly the fields set in `bind`. The listeners attached to the views are not removed
   * here.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.imgRight = null;
    target.txtRight = null;
    target.mTabHost = null;
    target.tabBtnAdd = null;
    target.imageView = null;
    target.main_layout = null;
  }
}
