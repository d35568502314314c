/*
 * The signed-in user's own profile page: it loads the profile for curUser's uid and shows the
 * avatar, nickname, gender icon, slogan and up to two pictures. Views are looked up by id in
 * onCreateView, while ButterKnife.bind only attaches the six click handlers that open other
 * screens. The fragment is registered with the EventCenter from onCreate until onDestroy.
 * User-edit and notice events trigger a fresh profile load, so the page reflects changes made
 * elsewhere.
 */
package com.ixdevik.fitcamp.frg.person;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.frg.GroupImageGalleryFrg;
import com.ixdevik.fitcamp.frg.main.CachableFrg;
import com.ixdevik.fitcamp.frg.settings.IndividualFrg;
import com.ixdevik.fitcamp.frg.settings.SettingsFrg;
import com.ixdevik.fitcamp.frg.user.BodyCheckFrg;
import com.ixdevik.fitcamp.frg.user.FinanceFrg;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.user.UserInfoLoader;
import com.ixdevik.fitcamp.model.UserBasicInBody;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.ixdevik.fitcamp.zone.TimelineFrg;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class PersonMeFrg extends CachableFrg implements EventCenter.EventListener {

	private TextView tvNick;
	private TextView tvSlogan;
	private ImageView tvGender;
	private CircleImageView ivAvatar;
	private ImageView iv1;
	private ImageView iv2;
	private String uuid;
	/**
	 * Kept from onCreate so that onDestroy unregisters from the same instance it registered with.
	 */
	private  EventCenter eventCenter;
	@Override
	protected void initView() {
	}

	@Override
	protected int rootLayout() {
		return R.layout.frg_person_me;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		eventCenter = beans.getEventCenter();
		// These four registrations are paired with the four unregistrations in onDestroy; any type
		// added here needs a matching removal there.
		eventCenter.registEvent(this, EventCenter.EventType.EVT_USER_EDITED);
		eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGOUT);
		eventCenter.registEvent(this, EventCenter.EventType.EVT_NOTICE_CREATE);
		eventCenter.registEvent(this, EventCenter.EventType.EVT_NOTICE_DELETED);
	}

	@Override
	public void onDestroy() {
		eventCenter.unregistEvent(this, EventCenter.EventType.EVT_USER_EDITED);
		eventCenter.unregistEvent(this, EventCenter.EventType.EVT_LOGOUT);
		eventCenter.unregistEvent(this, EventCenter.EventType.EVT_NOTICE_CREATE);
		eventCenter.unregistEvent(this, EventCenter.EventType.EVT_NOTICE_DELETED);
		// Unregistering before super.onDestroy stops events from reaching a fragment that is being
		// torn down.
		super.onDestroy();
	}

	@Override
	public void onEvent(EventCenter.HcbEvent e) {
		// User edits and notice creation or deletion all re-run loadUserInfo; any other type
		// reaches default and does nothing.
		switch (e.type){
		case EVT_USER_EDITED:
			loadUserInfo();
			break;
		case EVT_NOTICE_DELETED:
			loadUserInfo();
			break;
		case EVT_NOTICE_CREATE:
			loadUserInfo();
			break;
		default:
			break;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates the same layout that rootLayout names and assigns it to the inherited rootView.
		rootView = inflater.inflate(R.layout.frg_person_me, container, false);
		tvNick = (TextView) rootView.findViewById(R.id.user_nick);
		tvGender = (ImageView) rootView.findViewById(R.id.user_gender);
		tvSlogan = (TextView) rootView.findViewById(R.id.user_slogan);
		ivAvatar = (CircleImageView) rootView.findViewById(R.id.user_avatar);
		iv1 = (ImageView) rootView.findViewById(R.id.person_pic_1);
		iv2 = (ImageView) rootView.findViewById(R.id.person_pic_2);
		// Runs after the manual lookups. Its binder sets no fields, so it only adds the click
		// listeners and cannot overwrite the views found above.
		ButterKnife.bind(this, rootView);

		// uuid must hold the current user's uid before loadUserInfo runs and before punchAlbum can
		// pass it on.
		uuid = curUser.getUid();
		loadUserInfo();
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@OnClick(R.id.layout_person_info) void editInfo(){
		ActivitySwitcher.startFragment(getActivity(), IndividualFrg.class);
	}

	@OnClick(R.id.person_check) void bodyCheck(){


		ActivitySwitcher.startFragment(getActivity(), BodyCheckFrg.class);
	}

	@OnClick(R.id.punch_album) void punchAlbum(){
		Bundle b = new Bundle();
		// The gallery receives the uuid under user_uuid, the same key PersonFrg uses.
		b.putString("user_uuid", uuid);
		ActivitySwitcher.startFragment(getActivity(), GroupImageGalleryFrg.class, b);
	}

	@OnClick(R.id.my_finance) void myFinance(){
		ActivitySwitcher.startFragment(getActivity(), FinanceFrg.class);
	}

	@OnClick(R.id.person_album) void personAlbum(){
		ActivitySwitcher.startFragment(getActivity(), TimelineFrg.class);
	}

	@OnClick(R.id.setting) void setting(){
		ActivitySwitcher.startFragment(getActivity(), SettingsFrg.class);
	}

	/**
	 * The load is asynchronous and the result arrives in succeed or failed. On failure the reason
	 * is shown as a toast and the views keep their previous content.
	 */
	protected void loadUserInfo() {
		// 加载用户信息
		new UserInfoLoader().load(uuid, new AbsLoader.RespReactor<UserBasicInBody>() {
			@Override
			public void succeed(UserBasicInBody body) {
				fillUser(body);
			}

			@Override
			public void failed(String code, String reason) {
				ToastUtil.show(reason);
			}
		});
	}

	/**
	 * Fills the same fields as PersonFrg.fillUser, plus the two-picture strip.
	 */
	protected void fillUser(UserBasicInBody body) {
		fillAvatar(body.getAvatar());
		fillNick(body.getGender(), body.getNickname());
		fillSlogan(body.getSlogan());
		fillImage(body.getImgUrls());
	}

	/**
	 * Index 0 goes to iv1 and index 1 to iv2. With one URL only iv1 loads, with a null or empty
	 * list neither view changes, and URLs beyond the second are not shown. Unlike the avatar load,
	 * these loads pass no display options.
	 */
	private void fillImage(ArrayList<String> imgUrls) {
		// the user may have fewer than two pictures
		if (imgUrls != null && imgUrls.size() > 0)
			ImageLoader.getInstance().displayImage(imgUrls.get(0), iv1);
		if (imgUrls != null && imgUrls.size() > 1)
			ImageLoader.getInstance().displayImage(imgUrls.get(1), iv2);
	}

	protected void fillAvatar(String url) {
		ImageLoader.getInstance().displayImage(url, ivAvatar, GlobalBeans.avatarOpts);
	}

	protected void fillNick(String gender, String nick) {
		// The literal "女" selects class_girl; any other value, including null, selects class_boy.
		if("女".equals(gender)){
			tvGender.setBackgroundResource(R.drawable.class_girl);
		}else{
			tvGender.setBackgroundResource(R.drawable.class_boy);
		}

		TypeSafer.text(tvNick, nick);
	}

	protected void fillSlogan(String slogan) {
		TypeSafer.text(tvSlogan, slogan);
	}

}
