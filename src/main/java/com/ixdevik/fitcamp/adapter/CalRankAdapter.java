/*
 * Shows a calorie ranking, one row per user with avatar, nickname, total calorie, gender icon and
 * up to five award badges. Pages arrive through apendData, which appends them, calls the base
 * class's onDataChange and then redraws. The overrides give PagableAdapter the row count, a newly
 * inflated row with its holder in the tag, and the step that fills a row from its entry.
 */
package com.ixdevik.fitcamp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.AwardInfo;
import com.ixdevik.fitcamp.bean.CalorieInfo;
import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.bean.UserCalAward;
import com.ixdevik.fitcamp.biz.AwardManager;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CalRankAdapter extends PagableAdapter {

	class ViewHolder {
		@Bind(R.id.cell_class_rank_portrait)
		ImageView portrait;

		@Bind(R.id.cell_class_rank_nickname)
		TextView nickname;

		@Bind(R.id.cell_class_rank_score)
		TextView score;

		@Bind(R.id.cell_class_rank_gender)
		ImageView gender;

		@Bind({ R.id.cell_class_rank_badage_1, R.id.cell_class_rank_badage_2,
				R.id.cell_class_rank_badage_3, R.id.cell_class_rank_badage_4,
				R.id.cell_class_rank_badage_5 })
		ImageView badages[];
	}

	private ArrayList<UserCalAward> list = new ArrayList<>();

	public CalRankAdapter(Activity act) {
		super(act);
	}

	/**
	 * Appends without clearing, so each page must be passed once; nothing here removes entries.
	 */
	public void apendData(List<UserCalAward> apendList) {
		list.addAll(apendList);
		onDataChange();
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	protected int getRealCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	protected View makeItemView(int position, ViewGroup parent) {
		View view = View
				.inflate(parent.getContext(), R.layout.cell_class_rank, null);
		ViewHolder holder = new ViewHolder();
		ButterKnife.bind(holder, view);
		view.setTag(holder);
		return view;
	}

	@Override
	protected void bandData(int position, View convertView) {
		ViewHolder holder = (ViewHolder) convertView.getTag();
		UserCalAward planCalorie = list.get(position);
		UserBasicVO userInfo = planCalorie.getUserInfo();
		CalorieInfo calorieInfo = planCalorie.getCalorieInfo();
		ImageLoader.getInstance().displayImage(userInfo.getAvatar(),
				holder.portrait);
		holder.nickname.setText(userInfo.getNickname());
		holder.score.setText(calorieInfo.getTotalCalorie());
		holder.gender.setImageResource(userInfo.isMale() ? R.mipmap.ic_male
				: R.mipmap.ic_female);

		// All five badges are hidden first, so a row shows only the current user's awards.
		for (int i = 0; i < 5; i++) {
			holder.badages[i].setVisibility(View.GONE);
		}
		ArrayList<AwardInfo> awardInfos = planCalorie.getAwardInfo();
		for (AwardInfo award : awardInfos) {
			// Award ids 1 to 5 map to slots 0 to 4, e.g. id "3" shows badages[2]; any other id is
			// skipped.
			int id = TypeSafer.parseInt(award.getId()) - 1;
			if (id >= 0 && id < 5) {
				holder.badages[id].setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(
						AwardManager.getUriOf(award), holder.badages[id]);
			}
		}
	}
}
