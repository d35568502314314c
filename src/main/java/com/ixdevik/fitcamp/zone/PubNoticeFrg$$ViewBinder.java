/*
 * Binds the publish-notice fragment's layout views to its fields and wires two click handlers.
 * bind must run after the fragment's root view exists, and unbind clears the fields afterwards.
 */
package com.ixdevik.fitcamp.zone;

import android.view.View;

import com.ixdevik.fitcamp.R;

public class PubNoticeFrg$$ViewBinder<T extends PubNoticeFrg> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id fails here with the quoted field or method
   * name in the message. Each view is then cast to the declared type of its target field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notice_content, "field 'edtContent'");
    target.edtContent = finder.castView(view, R.id.notice_content, "field 'edtContent'");
    view = finder.findRequiredView(source, R.id.pub_images, "field 'imgGrid'");
    target.imgGrid = finder.castView(view, R.id.pub_images, "field 'imgGrid'");
    view = finder.findRequiredView(source, R.id.panel_vote, "field 'panelVote'");
    target.panelVote = finder.castView(view, R.id.panel_vote, "field 'panelVote'");
    view = finder.findRequiredView(source, R.id.vote_add_option, "field 'btnAddOpt'");
    target.btnAddOpt = finder.castView(view, R.id.vote_add_option, "field 'btnAddOpt'");
    view = finder.findRequiredView(source, R.id.panel_active, "field 'panelActive'");
    target.panelActive = finder.castView(view, R.id.panel_active, "field 'panelActive'");
    view = finder.findRequiredView(source, R.id.act_address, "field 'txtActPlace'");
    target.txtActPlace = finder.castView(view, R.id.act_address, "field 'txtActPlace'");
    // The begin-time view serves as both a field and a click target, so one lookup feeds the
    // assignment and the listener.
    view = finder.findRequiredView(source, R.id.act_begin_time, "field 'txtActTime' and method 'pickDate'");
    target.txtActTime = finder.castView(view, R.id.act_begin_time, "field 'txtActTime'");
    // The debouncing listener calls pickDate only from doClick, which drops rapid repeat taps.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.pickDate();
      }
    });
    // The tag button is not stored in a field; it only gets a listener that calls pickTag.
    view = finder.findRequiredView(source, R.id.tag_button, "method 'pickTag'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.pickTag();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.edtContent = null;
    target.imgGrid = null;
    target.panelVote = null;
    target.btnAddOpt = null;
    target.panelActive = null;
    target.txtActPlace = null;
    target.txtActTime = null;
  }
}
