/*
 * Fills a ResultHolder from one search-result cell, binding the rounded avatar, nickname, message
 * text and time views by id. Each lookup is required and throws if the cell lacks the view.
 */
package com.ixdevik.fitcamp.frg.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ixdevik.fitcamp.R;

public class SearchChatInfoFrg$ResultHolder$$ViewBinder<T extends SearchChatInfoFrg.ResultHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_image, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.chat_image, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.chat_title, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.chat_title, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.chat_desc, "field 'msgContent'");
    target.msgContent = finder.castView(view, R.id.chat_desc, "field 'msgContent'");
    view = finder.findRequiredView(source, R.id.chat_time, "field 'msgTime'");
    target.msgTime = finder.castView(view, R.id.chat_time, "field 'msgTime'");
  }

  /**
   * Clears the four view fields; pos is left alone, since the adapter sets it on each getView.
   */
  @Override public void unbind(T target) {
    target.ivHead = null;
    target.tvNick = null;
    target.msgContent = null;
    target.msgTime = null;
  }
}
