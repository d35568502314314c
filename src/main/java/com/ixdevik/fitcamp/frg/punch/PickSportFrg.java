/*
 * Shows every sport from SportManager in one list with pinned section headers, a search box, and
 * two rows of five category buttons that jump the list to fixed positions. onCreate flattens the
 * sport kinds into one sports list and records a header at the start index of each kind.
 * onCreateView builds the buttons, binds the views and wires the adapters. Selection state lives
 * in AddSportFrg's static lists: currentSportStates is a working copy of sportStates that the
 * confirm button commits back, together with sportCurrentCount and FitApp.sportVOList. Cancel
 * leaves those shared values untouched.
 */
package com.ixdevik.fitcamp.frg.punch;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.FitApp;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.actlink.NaviLeftText;
import com.ixdevik.fitcamp.actlink.NaviRightDecorator;
import com.ixdevik.fitcamp.adapter.SportsPickAdapter;
import com.ixdevik.fitcamp.bean.SportVO;
import com.ixdevik.fitcamp.biz.SportManager;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.ScreenUtil;

import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter;
import dev.dworks.libs.astickyheader.ui.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class PickSportFrg extends TitleFragment implements
		NaviLeftText, NaviRightDecorator, TextWatcher {
	public static final String EX_CHECKED = "checked";
	/**
	 * Seeded from AddSportFrg.sportSelectCount in onCreate and copied back only by the confirm
	 * button, so leaving without confirming keeps the old count.
	 */
	public static int sportCurrentCount = 0;    //选中运动计数
	public static int selectCount = 0;
	/**
	 * Computed once when the class loads; it caps the button size and sets each button row's
	 * height.
	 */
	private static final int PAD50 = FormatUtil.pixOfDip(50);
	@Bind(R.id.all_sport_list)
	PinnedSectionListView exListView;
	@Bind(R.id.search_sport)
	EditText searchView;
	private LinearLayout layout_button1, layout_button2;


	private List<Integer> checkSportIds;
	/**
	 * One flag per entry of sports, sized in onCreate and shared with SportsPickAdapter.
	 */
	private boolean[] isChecked;
	private List<SportManager.SportKind> kinds;
	private List<SportVO> sports;
	/**
	 * Adapter data, filled with every sport in onCreate.
	 */
	private List<SportVO> searchResults = new ArrayList<SportVO>();
	private SportsPickAdapter mAdapter;

	private SimpleSectionedListAdapter simpleSectionListAdapter;
	private TextView tvRight;


	@Override
	public int getTitleId() {
		return R.string.pick_sport;
	}

	@Override
	public int leftText() {
		return R.string.cancel;
	}


	@Override
	public void decorRightBtn(TextView btnImage) {
		tvRight = btnImage;
		tvRight.setText(R.string.confirm);
		tvRight.setTextColor(Color.parseColor("#80ffffff"));


		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// Rebuilds the shared list as today's sports followed by AddSportFrg.hiList, then
				// commits the working count and states back to AddSportFrg before closing.
				FitApp.sportVOList.clear();
				FitApp.sportVOList.addAll(FitApp.todaySportList);
				FitApp.sportVOList.addAll(AddSportFrg.hiList);

				AddSportFrg.sportSelectCount = sportCurrentCount;

				AddSportFrg.sportStates.clear();
				AddSportFrg.sportStates.addAll(AddSportFrg.currentSportStates);

			act.finishSelf();
			}
		});
		// The button starts disabled; the same view is passed to SportsPickAdapter in
		// initListView.
		tvRight.setEnabled(false);
	}

	@Override
	public void decorRightImgBtn(ImageView btnImg) {
	}

	@Override
	public void onResume() {
		super.onResume();

		// Re-copies the committed states over the working copy, discarding unconfirmed toggles;
		// mAdapter was handed this same list object in initListView.
		AddSportFrg.currentSportStates.clear();
		AddSportFrg.currentSportStates.addAll(AddSportFrg.sportStates);

		mAdapter.notifyDataSetChanged();

	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {

		// Takes the committed count as the working count for this screen.
		sportCurrentCount = AddSportFrg.sportSelectCount;
		super.onCreate(savedInstanceState);
		getDataFromBundle(getArguments());
		kinds = SportManager.getAllSports(act);
		sports = new ArrayList<SportVO>();
		// Resets sections so the headers match only the kinds loaded here.
		this.sections = new ArrayList<SimpleSectionedListAdapter.Section>();
		for (int i = 0; i < kinds.size(); i++) {
			// Each header sits at the index the kind's first sport will take; kinds of 3 and 4
			// sports give headers at 0 and 3.
			addSection(sports.size(), kinds.get(i).getKind());
			sports.addAll(kinds.get(i).getSports());
		}


		searchResults.addAll(sports);

		isChecked = new boolean[sports.size()];

		// Starts the working copy from the committed states so toggles can be discarded on cancel.
		AddSportFrg.currentSportStates.clear();
		AddSportFrg.currentSportStates.addAll(AddSportFrg.sportStates);

	}

	/**
	 * Labels for the two button rows; initButtons reads exactly five entries from each.
	 */
	private String[] text1 = {"有氧", "胸部", "背部", "臀腿", "肩膀"};
	private String[] text2 = {"手臂", "腹部", "HIT", "拉伸", "调休"};


	/**
	 * Reads a JSON int array under EX_CHECKED; checkSportIds stays null when the bundle or string
	 * is missing.
	 */
	private void getDataFromBundle(Bundle bundle) {
		if (bundle != null) {
			String json = bundle.getString(EX_CHECKED);
			if (json != null)
				checkSportIds = JSON.parseArray(json, Integer.class);
		}
	}

	private ArrayList<SimpleSectionedListAdapter.Section> sections = new ArrayList<SimpleSectionedListAdapter.Section>();

	private void addSection(int pos, String text) {
		sections.add(new SimpleSectionedListAdapter.Section(pos, text));
	}


	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Buttons are built before binding, but initListView needs exListView, so ButterKnife.bind
		// must run before it.
		rootView = inflater.inflate(R.layout.frg_pick_sports, container, false);

		layout_button1 = (LinearLayout) rootView.findViewById(R.id.layout_buttonSport);
		layout_button2 = (LinearLayout) rootView.findViewById(R.id.layout_buttonSport2);

		initButtons(text1, layout_button1, 0);
		initButtons(text2, layout_button2, 1);

		ButterKnife.bind(this, rootView);
		initListView();
		searchView.addTextChangedListener(this);
		return rootView;
	}


	private void initButtons(final String[] text, final LinearLayout layout_button, final int type) {


		// Each button is an equal share of the screen width minus PAD50, capped at PAD50; for
		// example a 1080-pixel screen with PAD50 of 150 gives (1080-150)/5 = 186, which is capped
		// to 150.
		int itemW = (ScreenUtil.getScreenWidth(getActivity()) - PAD50)
				/ text.length;
		if (itemW > PAD50) {
			itemW = PAD50;
		}
		// Always builds five buttons regardless of text.length.
		for (int i = 0; i < 5; i++) {

			final TextView tv = new TextView(getActivity());


			tv.setBackgroundResource(R.drawable.train_weekday_bg);
			tv.setTextAppearance(getActivity(), R.style.HomePageWeek);
			tv.setText(text[i]);
			tv.setGravity(Gravity.CENTER);
			tv.setDuplicateParentStateEnabled(true);
			// The tag is the button's index, read back on click to pick the jump target.
			tv.setTag(i);


			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each row child is a RelativeLayout whose first child is the TextView;
					// clearing the other row keeps one highlighted button across both rows.
					if(type==0){

						for(int j=0;j<5;j++){
							layout_button2.getChildAt(j).setSelected(false);

							RelativeLayout selectedLayout = (RelativeLayout)layout_button2.getChildAt(j);
							TextView selectedTextView = (TextView) selectedLayout.getChildAt(0);

							selectedTextView.setTextColor(getResources().getColor(R.color.main_color));

						}
					}else{
						for(int i=0;i<5;i++){
							layout_button1.getChildAt(i).setSelected(false);

							RelativeLayout selectedLayout = (RelativeLayout)layout_button1.getChildAt(i);
							TextView selectedTextView = (TextView) selectedLayout.getChildAt(0);

							selectedTextView.setTextColor(getResources().getColor(R.color.main_color));
						}
					}

					// Resets this row's highlight and text colour, then jumps the list.
					for(int i =0;i<5;i++){
						layout_button.getChildAt(i).setSelected(false);

						RelativeLayout selectedLayout = (RelativeLayout)layout_button.getChildAt(i);
						TextView selectedTextView = (TextView) selectedLayout.getChildAt(0);

						selectedTextView.setTextColor(getResources().getColor(R.color.main_color));



						// Targets are list positions with headers counted: row 0 maps to 2, 12,
						// 26, 36, 54 and row 1 to 62, 71, 82, 91, 0, so they must change if the
						// kinds or their sizes change.
						switch ((int) tv.getTag()) {
							case 0:
								if(type==0){
									exListView.setSelection(2);
								}else {
									exListView.setSelection(62);
								}

								break;
							case 1:
								if(type==0){
									exListView.setSelection(12);
								}else {
									exListView.setSelection(71);
								}

								break;
							case 2:
								if(type==0){
									exListView.setSelection(26);
								}else {
									exListView.setSelection(82);
								}

								break;
							case 3:
								if(type==0){
									exListView.setSelection(36);
								}else {
									exListView.setSelection(91);

								}

								break;
							case 4:
								if(type==0){
									exListView.setSelection(54);

								}else {
									exListView.setSelection(0);
								}

								break;

							default:
								break;
						}
					}



					// Highlights only the clicked button, with white text.
					layout_button.getChildAt((int) tv.getTag()).setSelected(true);
					RelativeLayout selectedLayout = (RelativeLayout)layout_button.getChildAt((int) tv.getTag());
					TextView selectedTextView = (TextView) selectedLayout.getChildAt(0);
					selectedTextView.setTextColor(getResources().getColor(R.color.white));

				}
			});
			// A square itemW label inside a cell; the zero width and weight 1 share the row
			// equally, and the cell height is PAD50.
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(itemW, itemW);
			RelativeLayout rl = new RelativeLayout(getActivity());
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, PAD50);
			llp.weight = 1;
			rl.addView(tv, rlp);
			layout_button.addView(rl, llp);
		}



		// Only row 0's first button starts highlighted, matching the setSelection(2) in
		// initListView.
		if(type == 0){
			layout_button.getChildAt(0).setSelected(true);
			RelativeLayout selectedLayout = (RelativeLayout)layout_button.getChildAt(0);
			TextView selectedTextView = (TextView) selectedLayout.getChildAt(0);
			selectedTextView.setTextColor(getResources().getColor(R.color.white));
		}

	}

	private void initListView() {
		// The adapter shares searchResults and isChecked with this fragment. The section adapter
		// inserts header rows, so a sport's list position is its index plus the headers before it.
		mAdapter = new SportsPickAdapter(searchResults, isChecked, tvRight);
		mAdapter.setStates(AddSportFrg.currentSportStates);
		simpleSectionListAdapter = new SimpleSectionedListAdapter(act,
				mAdapter, R.layout.pick_sport_header, R.id.list_item_header);
		simpleSectionListAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[0]));
		exListView.setShadowVisible(false);
		exListView.setAdapter(simpleSectionListAdapter);
		exListView.setSelection(2);

	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Scrolls to each sport whose name contains the text, so with several matches later
		// scrolls replace earlier ones. Empty text matches every name, because indexOf("") returns
		// 0.
		for (int i = 0; sports.size() > i; i++) {
			int index = sports.get(i).getName().indexOf(s.toString());
			if (index >= 0 && index <= sports.get(i).getName().length()) {
				exListView.smoothScrollToPosition(toListPosition(i));
			}
		}

		simpleSectionListAdapter.notifyDataSetChanged();
	}

	/**
	 * Maps an index in sports to its list position by counting the headers placed at or before it.
	 */
	private int toListPosition(int sportIndex) {
		// For kinds of sizes 3 and 4, index 4 counts both headers (starts 0 and 3 are not past 4)
		// and gives 6. Index 2 breaks at start 3 and gives 3.
		int start = 0;
		int headers = 0;
		for (SportManager.SportKind kind : kinds) {
			if (start > sportIndex) {
				break;
			}
			headers++;
			start += kind.getSports().size();
		}
		return sportIndex + headers;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
