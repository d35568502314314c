/*
 * Connects a chat input controller to its layout. bind looks up each required view by id, stores
 * it in the controller's package-visible fields, and casts it to the field's type where one is
 * needed. It also routes taps on the "more" and "send" views to the controller through debouncing
 * click listeners. unbind clears the same seven fields.
 */
package com.ixdevik.fitcamp.frg.chat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class ChatInputController$$ViewBinder<T extends ChatInputController> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout, and the quoted text names the field
    // in that error, so a renamed layout id fails at bind time.
    view = finder.findRequiredView(source, R.id.input_panel, "field 'pnlInput'");
    target.pnlInput = view;
    view = finder.findRequiredView(source, R.id.input_txt, "field 'edtInput'");
    target.edtInput = finder.castView(view, R.id.input_txt, "field 'edtInput'");
    view = finder.findRequiredView(source, R.id.emotion_panel, "field 'emotionPanel'");
    target.emotionPanel = finder.castView(view, R.id.emotion_panel, "field 'emotionPanel'");
    view = finder.findRequiredView(source, R.id.action_panel, "field 'actionPanel'");
    target.actionPanel = view;
    view = finder.findRequiredView(source, R.id.input_emotion, "field 'addEmotion'");
    target.addEmotion = finder.castView(view, R.id.input_emotion, "field 'addEmotion'");
    view = finder.findRequiredView(source, R.id.input_more, "field 'addMore' and method 'shiftToMore'");
    target.addMore = finder.castView(view, R.id.input_more, "field 'addMore'");
    // Debouncing drops a second tap that arrives right after the first, so the more panel toggles
    // once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shiftToMore();
      }
    });
    view = finder.findRequiredView(source, R.id.input_send, "field 'btnSend' and method 'sendClicked'");
    target.btnSend = finder.castView(view, R.id.input_send, "field 'btnSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.pnlInput = null;
    target.edtInput = null;
    target.emotionPanel = null;
    target.actionPanel = null;
    target.addEmotion = null;
    target.addMore = null;
    target.btnSend = null;
  }
}
