/*
 * Builds a fixed legend of badge levels with five rows. For each bound row it adds one cell per
 * caption, showing a badge image above a caption. onCreateView inflates the layout and binds the
 * views, then initView fills the rows in order. allStr gives each row's captions and its cell
 * count. AwardManager gives each image URI from an AwardInfo built from the row and cell indices.
 */
package com.ixdevik.fitcamp.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.AwardInfo;
import com.ixdevik.fitcamp.biz.AwardManager;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BadgeDetailFrg extends TitleFragment {

	@Bind(R.id.firstLinear)
	LinearLayout firstLinear;
	@Bind(R.id.secondList)
	LinearLayout secondList;
	@Bind(R.id.thirdLinear)
	LinearLayout thirdLinear;
	@Bind(R.id.fourthLinear)
	LinearLayout fourthLinear;
	@Bind(R.id.fifthLinear)
	LinearLayout fifthLinear;

	/**
	 * Each row's caption count sets how many cells it gets; allStr and initView are both indexed
	 * by the same i, so their orders must match.
	 */
	String[] firstStr = new String[] { "0次", "1次", "12次", "70次", "240次" };
	String[] secondStr = new String[] { "0次", "12次", "28次", "84次" };
	String[] thirdStr = new String[] { "0次", "1次", "12次", "70次", "240次" };
	String[] fourthStr = new String[] { "暂无名次", "第三名", "第二名", "第一名" };
	String[] fifthStr = new String[] { "暂无结业", "已结业" };

	String[][] allStr = new String[][] { firstStr, secondStr, thirdStr,
			fourthStr, fifthStr };

	/**
	 * Converted to pixels once, when the class loads: the caption's top margin, the gap between
	 * cells, and the side of the square image.
	 */
	private static final int PAD5 = FormatUtil.pixOfDip(5.0f);
	private static final int PAD10 = FormatUtil.pixOfDip(10.0f);
	private static final int PAD60 = FormatUtil.pixOfDip(60.0f);

	private LinearLayout[] linearLayout;

	@Override
	public int getTitleId() {
		return R.string.badge_explain;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.badge_detail, container, false);
		ButterKnife.bind(this, rootView);
		initView();
		return rootView;
	}

	private void initView() {
		// Runs after ButterKnife.bind, since before that these fields are still null.
		linearLayout = new LinearLayout[] { firstLinear, secondList,
				thirdLinear, fourthLinear, fifthLinear };
		for (int i = 0; i < linearLayout.length; i++) {
			addView(i);
		}
	}

	private void addView(int i) {
		for (int j = 0; j < allStr[i].length; j++) {
			RelativeLayout relativeLayout = new RelativeLayout(act);
			LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// The first cell in a row has no left margin, and each later one is PAD10 from the
			// cell before it.
			if (j != 0) {
				rlp.setMargins(PAD10, 0, 0, 0);
			}

			ImageView imageView = new ImageView(act);
			// The caption's BELOW rule needs this id; it is the row's id plus the cell index.
			imageView.setId(linearLayout[i].getId() + j);
			RelativeLayout.LayoutParams ilp = new RelativeLayout.LayoutParams(
					PAD60, PAD60);
			ilp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			AwardInfo awardInfo = new AwardInfo();
			// Award ids count from 1 and levels from 0, so row index 2, cell index 3 asks for id
			// "3", level "3".
			awardInfo.setId(String.valueOf(i + 1));
			awardInfo.setLevel(String.valueOf(j));
			ImageLoader.getInstance().displayImage(
					AwardManager.getUriOf(awardInfo), imageView);
			relativeLayout.addView(imageView, ilp);

			TextView textView = new TextView(act);
			textView.setText(allStr[i][j]);
			textView.setTextColor(getResources().getColor(R.color.txt_lvl_3));
			textView.setTextSize(getResources()
					.getInteger(R.integer.txt_size_3));
			RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			tlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			tlp.addRule(RelativeLayout.BELOW, imageView.getId());
			tlp.setMargins(0, PAD5, 0, 0);

			relativeLayout.addView(textView, tlp);
			linearLayout[i].addView(relativeLayout, rlp);
		}
	}

}
