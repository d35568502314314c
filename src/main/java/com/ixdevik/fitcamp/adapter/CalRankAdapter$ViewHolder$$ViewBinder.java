/*
 * Binds CalRankAdapter.ViewHolder for ButterKnife: bind finds the portrait, nickname, score and
 * gender views by id and gathers the five badge views into one array, and unbind clears every
 * field. The array follows the ids badge_1 to badge_5, so badages[i] is badge i + 1, which
 * CalRankAdapter relies on when it turns award ids into slots. Each lookup is required and throws
 * if its id is absent, naming the field in the message.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class CalRankAdapter$ViewHolder$$ViewBinder<T extends CalRankAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T>{


    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;

        view = (View) finder.findRequiredView(source, R.id.cell_class_rank_portrait, "field 'portrait'");
        target.portrait = (ImageView) finder.castView(view, R.id.cell_class_rank_portrait, "field 'portrait'");

        view = (View) finder.findRequiredView(source, R.id.cell_class_rank_nickname, "field 'nickname'");
        target.nickname = (TextView) finder.castView(view, R.id.cell_class_rank_nickname, "field 'nickname'");

        view = (View) finder.findRequiredView(source, R.id.cell_class_rank_score, "field 'score'");
        target.score = (TextView) finder.castView(view, R.id.cell_class_rank_score, "field 'score'");

        view = (View) finder.findRequiredView(source, R.id.cell_class_rank_gender, "field 'gender'");
        target.gender = (ImageView) finder.castView(view, R.id.cell_class_rank_gender, "field 'gender'");

        // Builds the badge array from five required lookups in id order; a missing id fails the
        // whole bind.
        target.badages = butterknife.ButterKnife.Finder.arrayOf(new ImageView[]{(ImageView)finder.findRequiredView(source, R.id.cell_class_rank_badage_1, "field 'badages'"), (ImageView)finder.findRequiredView(source, R.id.cell_class_rank_badage_2, "field 'badages'"), (ImageView)finder.findRequiredView(source, R.id.cell_class_rank_badage_3, "field 'badages'"), (ImageView)finder.findRequiredView(source, R.id.cell_class_rank_badage_4, "field 'badages'"), (ImageView)finder.findRequiredView(source, R.id.cell_class_rank_badage_5, "field 'badages'")});
    }

    @Override
    public void unbind(T target) {
        target.portrait = null;
        target.nickname = null;
        target.score = null;
        target.gender = null;
        target.badages = null;
    }
}
