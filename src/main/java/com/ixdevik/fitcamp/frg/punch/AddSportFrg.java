/*
 * Shows the sports list for the diet check-in screen and lets the user tick sports, working on
 * static copies of the selection that FoodActivity and FitApp already hold. onCreate copies the
 * stored count, states and result list into cache fields shared by all instances, and the adapter
 * edits those caches. Only the confirm button in the title bar copies the caches back and returns
 * the chosen sports as JSON through the activity result. The "add others" link opens PickSportFrg
 * for a result instead.
 */
package com.ixdevik.fitcamp.frg.punch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.FitApp;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.act.FoodActivity;
import com.ixdevik.fitcamp.actlink.NaviRightDecorator;
import com.ixdevik.fitcamp.adapter.AddSportAdapter;
import com.ixdevik.fitcamp.bean.SportVO;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.frg.TitleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @package com.ixdevik.fitcamp.frg.punch
 * 
 * @Description: 饮食打卡界面的【添加运动】界面
 */
public class AddSportFrg extends TitleFragment implements NaviRightDecorator {

	private ListView listView;
	private AddSportAdapter adapter;
	public static final String EX_CHECKED = "checked";
	private TextView tvAddOthers, tvRight;
	private boolean userPicked;

	public static int sportSelectCount = 0;
	public static int resultCount = 0;
	public static List<SportVO> cacheList = new ArrayList<>();
	public static List<SportVO> currentList = new ArrayList<>();
	public static List<Boolean> sportStates = new ArrayList<>();
	public static List<Boolean> currentSportStates = new ArrayList<>();
	public static List<SportVO> hiList = new ArrayList<>();
	private List<Integer> otherIds = new ArrayList<>();// 其它界面选择的id

	/**
	 * @category 缓存附加运动的选定值和显示值
	 */
	private List<SportVO> otherSports = new ArrayList<>();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Work on copies so ticks made here change nothing stored until confirm copies them back;
		// leaving without confirming keeps the old selection.
		AddSportFrg.resultCount = FoodActivity.selectSportCount;
		FoodActivity.addSportStatesCache.clear();
		FoodActivity.addSportStatesCache.addAll(FoodActivity.addSportStates);
		cacheList.clear();
		cacheList.addAll(FitApp.sportVOListResult);
		FoodActivity.addSportStatesCache.clear();
		FoodActivity.addSportStatesCache.addAll(FoodActivity.addSportStates);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_addsport, container, false);
		initView(view);
		bindingEvent();
		return view;
	}

	private void initView(View view) {
		tvAddOthers = (TextView) view.findViewById(R.id.addOthers);
		listView = (ListView) view.findViewById(R.id.addSport_listView);
		adapter = new AddSportAdapter(FitApp.sportVOList, getActivity(), tvRight);
		// The adapter toggles entries in the cache list, not in FoodActivity.addSportStates, so
		// unconfirmed ticks stay separate from the committed states.
		adapter.setState(FoodActivity.addSportStatesCache);
		listView.setAdapter(adapter);
	}

	private void bindingEvent() {
		/**
		 * @category 单击时，跳转到其它界面 <br>
		 *           在进入界面前检查选中状况，如果大于0，则把选中的id存储进bundle
		 */
		tvAddOthers.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The "checked" key is only added when there are ids; with an empty list
				// PickSportFrg gets an empty bundle.
				if (otherIds.size() > 0) {
					bundle.putString("checked", JSON.toJSONString(otherIds));
				}
				// Request code 101 identifies this launch when the result comes back.
				ActivitySwitcher.startFrgForResult(act,PickSportFrg.class,bundle,101);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraw on every return, since the static lists the adapter reads can change while this
		// screen is hidden.
		adapter.notifyDataSetChanged();
	}

	@Override
	public int getTitleId() {
		return R.string.add_sport;
	}

	@Override
	public String onChangeLeftText() {
		return "返回";
	}

	@Override
	public boolean hideLeftArrow() {
		return false;
	}

	@Override
	public void decorRightBtn(TextView btnImage) {
		tvRight = btnImage;
		tvRight.setText(R.string.confirm);
		// Confirm starts disabled with half-transparent white text (alpha 0x80 of 0xff).
		tvRight.setEnabled(false);
		tvRight.setTextColor(Color.parseColor("#80ffffff"));
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Commit in order: cache to currentList, then currentList into the app-wide result
				// list, so all three hold the same sports.
				currentList.clear();
				currentList.addAll(cacheList);
				FitApp.sportVOListResult.clear();
				FitApp.sportVOListResult.addAll(currentList);

				// Count and tick states are committed together with the list so FoodActivity sees
				// a consistent selection.
				FoodActivity.selectSportCount = resultCount;
				FoodActivity.addSportStates.clear();
				FoodActivity.addSportStates.addAll(FoodActivity.addSportStatesCache);

				// 回传选择的运动
				Intent intent = new Intent();
				// The extra holds the whole committed list as JSON, not just the newly ticked
				// sports.
				intent.putExtra(EX_CHECKED, JSON.toJSONString(FitApp.sportVOListResult));
				act.setResult(Activity.RESULT_OK, intent);
				act.finishSelf();
			}
		});
	}

	@Override
	public void decorRightImgBtn(ImageView btnImg) {

	}
}
