/*
 * Wires the other-user profile layout to PersonTaFrg's fields and click handlers, on top of the
 * parent PersonFrg binder. Each required view is looked up in the source, cast, and stored on the
 * target. A missing view fails with the given description string, which names the field or method
 * that needed it. Clicks go through DebouncingOnClickListener, which ignores rapid repeat taps.
 */
package com.ixdevik.fitcamp.frg.person;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

// Generated code from Butter Knife. Do not modify!
public class PersonTaFrg$$ViewBinder<T extends com.ixdevik.fitcamp.frg.person.PersonTaFrg> extends com.ixdevik.fitcamp.frg.person.PersonFrg$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binding runs first, so fields declared in PersonFrg are set before these subclass
    // fields.
    super.bind(finder, target, source);

    View view;
    // One lookup serves both the btnFollow field and the follow() click handler.
    view = finder.findRequiredView(source, R.id.person_follow, "field 'btnFollow' and method 'follow'");
    target.btnFollow = finder.castView(view, R.id.person_follow, "field 'btnFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.follow();
      }
    });
    view = finder.findRequiredView(source, R.id.xunzhang1, "field 'iv1'");
    target.iv1 = finder.castView(view, R.id.xunzhang1, "field 'iv1'");
    view = finder.findRequiredView(source, R.id.xunzhang2, "field 'iv2'");
    target.iv2 = finder.castView(view, R.id.xunzhang2, "field 'iv2'");
    view = finder.findRequiredView(source, R.id.xunzhang3, "field 'iv3'");
    target.iv3 = finder.castView(view, R.id.xunzhang3, "field 'iv3'");
    view = finder.findRequiredView(source, R.id.xunzhang4, "field 'iv4'");
    target.iv4 = finder.castView(view, R.id.xunzhang4, "field 'iv4'");
    view = finder.findRequiredView(source, R.id.xunzhang5, "field 'iv5'");
    target.iv5 = finder.castView(view, R.id.xunzhang5, "field 'iv5'");
    // The album view is looked up only to attach personAlbum(). No field keeps it, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.album_person, "method 'personAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.personAlbum();
      }
    });
  }

  @Override public void unbind(T target) {
    // Parent fields are cleared first, then the six fields this binder set.
    super.unbind(target);

    target.btnFollow = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
  }
}
