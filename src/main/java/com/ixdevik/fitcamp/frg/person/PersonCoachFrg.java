/*
 * Shows the current user's assigned coach. onCreateView inflates the layout, reads the coach id
 * from the user's plan, wires the views and the grid click handler, then requests the coach record
 * through VolleyUtils. The ResultCallback built in initView receives the parsed CoachVO, and
 * fillData copies its body into the text views, avatar, gender icon, star row and picture grid.
 * albumList is shared by two paths: fillData fills it and backs the grid adapter with it, and the
 * grid click handler hands it to the full-screen image viewer.
 */
package com.ixdevik.fitcamp.frg.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.act.DisplayImageActivity;
import com.ixdevik.fitcamp.actlink.NaviLeftText;
import com.ixdevik.fitcamp.adapter.PictureGridViewAdapter;
import com.ixdevik.fitcamp.bean.CoachVO;
import com.ixdevik.fitcamp.biz.ImageDisplayManager;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.http.ResultCallback;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.ixdevik.fitcamp.util.VolleyUtils;
import com.ixdevik.fitcamp.widget.InsideGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PersonCoachFrg extends TitleFragment implements NaviLeftText {

	private TextView tvName, tvDetail, tvZili, tvIntro;
	private InsideGridView mGridView;
	private ImageView ivIcon, ivStar1, ivStar2, ivStar3, ivStar4, ivStar5,
			ivGender;
	private PictureGridViewAdapter adapter;
	private ResultCallback callback;
	/**
	 * Base endpoint ending in a slash; the coach id is appended directly as the last path segment.
	 */
	private String URL = "http://api.sample-host.example/nxfit/index.php/background/coach/getAllinfo/";
	private String coachId = "";
	private int star = 0;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.frg_personcoach, container, false);

		// The coach id comes from the logged-in user's plan; a null or empty id means
		// loadDataFromNet sends no request and the views keep their layout defaults.
		coachId = beans.getCurUser().getUserPlan().getCoachId();
		// initView must run before loadDataFromNet because it creates the callback passed to the
		// request; with the order reversed the request would be given a null callback.
		initView(view);
		bindingEvent();
		loadDataFromNet();

		return view;
	}

	private void loadDataFromNet() {
		if (coachId != null && !"".equals(coachId)) {
			VolleyUtils.loadJSON(getActivity(), (URL + coachId), callback,
					null);
		}
	}

	private void initView(View view) {

		mGridView = (InsideGridView) view
				.findViewById(R.id.personCoach_gridView);
		tvName = (TextView) view.findViewById(R.id.personCoach_name);
		tvDetail = (TextView) view.findViewById(R.id.personCoach_detail);
		tvZili = (TextView) view.findViewById(R.id.personCoach_zili);
		tvIntro = (TextView) view.findViewById(R.id.personCoach_jianjie);
		ivIcon = (ImageView) view.findViewById(R.id.personCoach_icon);
		ivGender = (ImageView) view.findViewById(R.id.personCoach_gender);
		ivStar1 = (ImageView) view.findViewById(R.id.personCoach_star1);
		ivStar2 = (ImageView) view.findViewById(R.id.personCoach_star2);
		ivStar3 = (ImageView) view.findViewById(R.id.personCoach_star3);
		ivStar4 = (ImageView) view.findViewById(R.id.personCoach_star4);
		ivStar5 = (ImageView) view.findViewById(R.id.personCoach_star5);
		// Only a non-null result is drawn; a null result leaves the screen as it was.
		callback	= new ResultCallback() {

			@Override
			public void getResult(CoachVO result) {
				if(result!=null){
					fillData(result);
				}
				
			}

		};
	}
	private void bindingEvent(){
		// 设置九宫格图片的点击事件
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The clicked position indexes albumList, the same list that backs the adapter.
				// Both are placed in ImageDisplayManager's static fields before startActivity,
				// because the Intent carries no extras and they must be set before
				// DisplayImageActivity is launched.
				ImageDisplayManager.imageUrls = albumList;
				ImageDisplayManager.currentIndex = position;
				Intent intent = new Intent();
				intent.setClass(act, DisplayImageActivity.class);
				startActivity(intent);
			}
		});
	}
	/**
	 * Filled by fillData and read by the grid click handler; it stays empty until a response with
	 * an album arrives.
	 */
	private List<String> albumList = new ArrayList<>();
	public void fillData(CoachVO result) {
		
		tvName.setText(result.getBody().getNickname());
		tvDetail.setText(result.getBody().getSlogan());
		tvZili.setText(result.getBody().getQualification());
		tvIntro.setText(result.getBody().getIntroduction());
		// Only an exact empty string skips the avatar load.
		if(!"".equals(result.getBody().getAvatar())){
			ImageLoader.getInstance().displayImage(
					result.getBody().getAvatar(), ivIcon,
					GlobalBeans.avatarOpts);
		}
		
		// An adapter is created only when the response carries an album; otherwise the grid keeps
		// whatever adapter it had, which is none on the first load.
		if (result.getBody().getAlbum()!=null){
			albumList.addAll(result.getBody().getAlbum());
			
			adapter = new PictureGridViewAdapter(albumList,
					getActivity());
			mGridView.setAdapter(adapter);
		}
		// The literal "女" selects the class_girl drawable; any other value, including null or
		// empty, selects class_boy.
		if("女".equals( result.getBody().getGender())){
			ivGender.setBackgroundResource(R.drawable.class_girl);
		}else{
			ivGender.setBackgroundResource(R.drawable.class_boy);
		}
		// The rating lights the first N star views. For star 3, ivStar1 to ivStar3 get
		// class_teacher_star and ivStar4 and ivStar5 keep their layout drawable. Values outside 1
		// to 5 change no star.
		star = TypeSafer.parseInt(result.getBody().getStar());
		switch(star){
		case 1:
			ivStar1.setBackgroundResource(R.drawable.class_teacher_star);
			
			break;
		case 2:
			ivStar1.setBackgroundResource(R.drawable.class_teacher_star);
			ivStar2.setBackgroundResource(R.drawable.class_teacher_star);
			break;
		case 3:
			ivStar1.setBackgroundResource(R.drawable.class_teacher_star);
			ivStar2.setBackgroundResource(R.drawable.class_teacher_star);
			ivStar3.setBackgroundResource(R.drawable.class_teacher_star);
			break;
		case 4:
			ivStar1.setBackgroundResource(R.drawable.class_teacher_star);
			ivStar2.setBackgroundResource(R.drawable.class_teacher_star);
			ivStar3.setBackgroundResource(R.drawable.class_teacher_star);
			ivStar4.setBackgroundResource(R.drawable.class_teacher_star);
			break;
		case 5:
			ivStar1.setBackgroundResource(R.drawable.class_teacher_star);
			ivStar2.setBackgroundResource(R.drawable.class_teacher_star);
			ivStar3.setBackgroundResource(R.drawable.class_teacher_star);
			ivStar4.setBackgroundResource(R.drawable.class_teacher_star);
			ivStar5.setBackgroundResource(R.drawable.class_teacher_star);
			break;
		default:
			break;
		}
		
		
	}

	/**
	 * String resource TitleFragment shows as the screen title.
	 */
	@Override
	public int getTitleId() {
		
		return R.string.coach_info;
	}

	/**
	 * String resource used for the left navigation text declared by NaviLeftText.
	 */
	@Override
	public int leftText() {
		
		return R.string.cancel;
	}
}
