/*
 * Shared base for person screens: a subclass sets uuid and calls loadUserInfo, and the loaded
 * profile is written into the four bound views. fillUser passes the response on to fillAvatar,
 * fillNick and fillSlogan, each protected so a subclass can override one piece. The album button
 * opens the group image gallery for the same uuid.
 */
package com.ixdevik.fitcamp.frg.person;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.frg.GroupImageGalleryFrg;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.user.UserInfoLoader;
import com.ixdevik.fitcamp.model.UserBasicInBody;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.nostra13.universalimageloader.core.ImageLoader;

abstract class PersonFrg extends TitleFragment {

	@Bind(R.id.user_nick) TextView tvNick;
	@Bind(R.id.user_slogan) TextView tvSlogan;
	@Bind(R.id.user_gender) ImageView tvGender;
	@Bind(R.id.user_avatar) ImageView ivAvatar;

	/**
	 * Must be set by the subclass before loadUserInfo or punchAlbum runs; it names the user for
	 * both the profile request and the gallery.
	 */
	protected String uuid;

	protected void loadUserInfo() {
		// 加载用户信息
		new UserInfoLoader().load(uuid, new AbsLoader.RespReactor<UserBasicInBody>() {
			@Override
			public void succeed(UserBasicInBody body) {
				// isAlive guards both callbacks, so a response that arrives after the fragment is
				// gone touches no views and shows no toast.
				if (isAlive())
					fillUser(body);
			}

			@Override
			public void failed(String code, String reason) {
				if (isAlive())
					ToastUtil.show(reason);
			}
		});
	}

	protected void fillUser(UserBasicInBody body) {
		fillAvatar(body.getAvatar());
		fillNick(body.getGender(), body.getNickname());
		fillSlogan(body.getSlogan());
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

	@OnClick(R.id.album_daka) void punchAlbum(){
		Bundle b = new Bundle();
		// The gallery fragment receives the uuid under the key user_uuid.
		b.putString("user_uuid", uuid);
		ActivitySwitcher.startFragment(act, GroupImageGalleryFrg.class, b);
	}

}
