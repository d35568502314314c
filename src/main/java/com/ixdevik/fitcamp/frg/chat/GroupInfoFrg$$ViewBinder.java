/*
 * Connects GroupInfoFrg to its inflated layout through ButterKnife's ViewBinder contract. bind
 * looks up each required view by resource id in the given source and casts it into the matching
 * package-private field of the target. It also attaches debounced click handlers that forward to
 * the target's jumpRank, onWatch, jumpAlbum and jumpSearchInfo methods, and unbind clears the same
 * fields afterwards. The fragment calls ButterKnife.bind from onCreateView, so every field is null
 * before that point. A view missing from the layout makes binding fail instead of leaving a null
 * field.
 */
package com.ixdevik.fitcamp.frg.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.widget.InsideGridView;

/** ButterKnife */
public class GroupInfoFrg$$ViewBinder<T extends GroupInfoFrg> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each lookup and its cast must use the same id
        // for the field and any listener to refer to the same view.
        View view;
        view = finder.findRequiredView(source, R.id.frg_group_info_group_name, "field 'tvGrpName'");
        target.tvGrpName = finder.castView(view, R.id.frg_group_info_group_name, "field 'tvGrpName'");
        
        view = finder.findRequiredView(source, R.id.frg_group_info_group_announcement, "field 'tvGrpNotice'");
        target.tvGrpNotice = finder.castView(view, R.id.frg_group_info_group_announcement, "field 'tvGrpNotice'");
        
        view = finder.findRequiredView(source, R.id.frg_group_info_gridView, "field 'mGridView'");
        target.mGridView = finder.castView(view, R.id.frg_group_info_gridView, "field 'mGridView'");
        
        view = finder.findRequiredView(source, R.id.frg_group_info_number_of_student, "field 'student'");
        target.student = finder.castView(view, R.id.frg_group_info_number_of_student, "field 'student'");
        
        view = finder.findRequiredView(source, R.id.frg_group_info_number_of_audience, "field 'audience'");
        target.audience = finder.castView(view, R.id.frg_group_info_number_of_audience, "field 'audience'");
        
        // The description names both the field and the handler, so a missing view reports
        // everything that depends on it; the listener below is attached to this same found view.
        view = finder.findRequiredView(source, R.id.frg_group_info_rank, "field 'tvRank' and method 'jumpRank'");
        target.tvRank = finder.castView(view, R.id.frg_group_info_rank, "field 'tvRank'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // on the rank view does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.jumpRank(view);
            }
        });
        view = finder.findRequiredView(source, R.id.group_watch, "field 'btnWatch' and method 'onWatch'");
        target.btnWatch = finder.castView(view, R.id.group_watch, "field 'btnWatch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onWatch(view);
            }
        });
        view = finder.findRequiredView(source, R.id.frg_group_info_my_name, "field 'tvMyName'");
        target.tvMyName = finder.castView(view, R.id.frg_group_info_my_name, "field 'tvMyName'");
        
        view = finder.findRequiredView(source, R.id.free, "field 'ivFree'");
        target.ivFree = finder.castView(view, R.id.free, "field 'ivFree'");
        
        // The field is a plain View, so no cast is needed.
        view = finder.findRequiredView(source, R.id.layout_miandaorao_line, "field 'line'");
        target.line = view;
        
        view = finder.findRequiredView(source, R.id.layout_miandarao, "field 'miandaorao'");
        target.miandaorao = finder.castView(view, R.id.layout_miandarao, "field 'miandaorao'");
        
        // The album and history views have no field; they are looked up only to attach click
        // forwarding.
        view = finder.findRequiredView(source, R.id.frg_group_info_photo_album, "method 'jumpAlbum'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.jumpAlbum(view);
            }
        });
        view = finder.findRequiredView(source, R.id.frg_group_info_history, "method 'jumpSearchInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.jumpSearchInfo(view);
            }
        });
    }

    /**
     * Only the eleven fields set in bind are nulled; the four click listeners stay attached to
     * their views.
     */
    @Override
    public void unbind(T target) {
        target.tvGrpName = null;
        target.tvGrpNotice = null;
        target.mGridView = null;
        target.student = null;
        target.audience = null;
        target.tvRank = null;
        target.btnWatch = null;
        target.tvMyName = null;
        target.ivFree = null;
        target.line = null;
        target.miandaorao = null;
    }
}
