/*
 * Wires the break dialog's views to its fields and click handlers, and clears those fields again
 * on unbind. bind first lets the base binder run, then looks up each required view by id, casts it
 * where a typed field needs it, and attaches a DebouncingOnClickListener that forwards the clicked
 * view to switchType, timeClicked, cancel or confirm. The quoted description passed with each
 * lookup names the field or method, so a missing view fails with a readable message.
 */
package com.ixdevik.fitcamp.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class BreakDialog$$ViewBinder<T extends com.ixdevik.fitcamp.dialog.BreakDialog> extends com.ixdevik.fitcamp.dialog.BaseDialog$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so the fields BaseDialog declares are set before this dialog's
    // own views are bound.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.dlg_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.dlg_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.dlg_title_1, "field 'tvTitle1'");
    target.tvTitle1 = finder.castView(view, R.id.dlg_title_1, "field 'tvTitle1'");
    view = finder.findRequiredView(source, R.id.dlg_title_2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.dlg_title_2, "field 'tvTitle2'");
    // The shift and leave tabs both forward to switchType, which tells them apart by view id, so
    // both must keep these ids.
    view = finder.findRequiredView(source, R.id.break_shift, "field 'tvShift' and method 'switchType'");
    target.tvShift = finder.castView(view, R.id.break_shift, "field 'tvShift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.switchType(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.break_leave, "field 'tvLeave' and method 'switchType'");
    target.tvLeave = finder.castView(view, R.id.break_leave, "field 'tvLeave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.switchType(p0);
      }
    });
    // tipShift and pnlLeave are stored as plain View with no cast, because the dialog only toggles
    // their visibility.
    view = finder.findRequiredView(source, R.id.tip_shift, "field 'tipShift'");
    target.tipShift = view;
    view = finder.findRequiredView(source, R.id.pnl_leave, "field 'pnlLeave'");
    target.pnlLeave = view;
    view = finder.findRequiredView(source, R.id.edt_break_reason, "field 'edtReason'");
    target.edtReason = finder.castView(view, R.id.edt_break_reason, "field 'edtReason'");
    // The start and end time rows share timeClicked, which casts the clicked view to TextView, so
    // both ids must point at text views.
    view = finder.findRequiredView(source, R.id.break_starttime, "field 'stTime' and method 'timeClicked'");
    target.stTime = finder.castView(view, R.id.break_starttime, "field 'stTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.timeClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.break_endtime, "field 'edTime' and method 'timeClicked'");
    target.edTime = finder.castView(view, R.id.break_endtime, "field 'edTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.timeClicked(p0);
      }
    });
    // The whole-dialog background, the frame and the cancel button all forward to cancel, which
    // branches on the view id to decide between hiding the keyboard and dismissing.
    view = finder.findRequiredView(source, R.id.dlg_whole, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.cancel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dlg_frame, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.cancel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.cancel(p0);
      }
    });
    // Only the confirm button reaches confirm, which builds and uploads the request.
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.confirm(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After the base fields are cleared, each view field bound above is nulled; views bound only
    // for click handlers have no field to clear.
    super.unbind(target);
    target.ivAvatar = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.tvShift = null;
    target.tvLeave = null;
    target.tipShift = null;
    target.pnlLeave = null;
    target.edtReason = null;
    target.stTime = null;
    target.edTime = null;
  }
}
