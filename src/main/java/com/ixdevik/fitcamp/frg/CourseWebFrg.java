/*
 * Shows a web page with a share button in the navigation bar, which opens a share dialog for the
 * page's title and uri. The dialog calls back into toNixiChat or toSocial. The chat path first
 * opens PickChatFrg for a result; onActivityResult then parses the picked session and sends a web
 * message to that chat. The social path publishes a notice at once and, on success, sends a
 * notice-created event. Both paths show a progress dialog, dismiss it on success or failure, and
 * toast the outcome. imgUrl comes from the arguments under KEY_IMAGE and is attached to both
 * shares.
 */
package com.ixdevik.fitcamp.frg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.actlink.NaviRightDecorator;
import com.ixdevik.fitcamp.bean.ChatSessionBean;
import com.ixdevik.fitcamp.bean.WebShareBean;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.biz.MessageManager;
import com.ixdevik.fitcamp.dialog.ShareDlg;
import com.ixdevik.fitcamp.dialog.ShareExDlg;
import com.ixdevik.fitcamp.frg.chat.PickChatFrg;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.zone.NoticeEditor;
import com.ixdevik.fitcamp.zone.ZonePublisher;

public class CourseWebFrg extends WebFragment implements NaviRightDecorator,
		ShareExDlg.ShareExecutor {

	public static final String KEY_IMAGE = "key_image";
	private String imgUrl;

	@Override
	protected void getDataFromBundle(Bundle extras) {
		super.getDataFromBundle(extras);
		// When extras is null, imgUrl stays null and both shares receive it as null.
		if (extras != null) {
			imgUrl = extras.getString(KEY_IMAGE);
		}
	}

	@Override
	public void decorRightImgBtn(ImageView btnImg) {

	}

	@Override
	public void decorRightBtn(TextView txtRight) {
		txtRight.setText(R.string.share);
		txtRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});
	}

	protected void share() {
		ShareDlg.ShareBean shareBean = new ShareDlg.ShareBean().setTitle(
				"逆袭课件").setContent(title).setImgResId(R.mipmap.ic_launcher)
				.setTargetUrl(uri);

		ShareExDlg dlg = new ShareExDlg().setExecutor(this);
		dlg.setShareBean(shareBean);
		dlg.show(act.getSupportFragmentManager(), "share");
	}

	@Override
	public void toNixiChat() {
		// 113 is the request code that onActivityResult checks, so the two values must stay equal.
		ActivitySwitcher.startFrgForResult(act, PickChatFrg.class,
				113);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 113 && data != null) {
				String session = data.getStringExtra("chat_session");
				// The result must carry a "chat_session" JSON string; without it nothing is shared
				// and no progress dialog appears.
				if (session != null) {
					ChatSessionBean chat = JSON.parseObject(session,
							ChatSessionBean.class);
					shareToChat(chat.getChatId());
				}
			}
		}
	}

	private void shareToChat(String chatId) {
		WebShareBean bean = new WebShareBean();
		bean.setChatId(chatId);
		bean.setTitle("逆袭课件");
		bean.setContent(title);
		bean.setUrl(uri);
		bean.setImgUrl(imgUrl);
		MessageManager msgManager = GlobalBeans.getSelf().getMessageManager();
		showProgressDialog("分享", "正在分享到班级...");
		msgManager.genWebMsgThenSend(bean,
				new AbsLoader.RespReactor() {
					@Override
					public void succeed(InBody body) {
						dismissDialog();
						ToastUtil.show("分享成功");
					}

					@Override
					public void failed(String code, String reason) {
						dismissDialog();
						ToastUtil.show(reason);
					}
				});
	}

	@Override
	public void toSocial() {
		NoticeEditor editor = new NoticeEditor().setNtcType(4)
				.setWebContent(title).setWebUrl(uri).setWebImgUrl(imgUrl);
		showProgressDialog("分享", "正在分享到社团...");
		new ZonePublisher().publish(editor, new AbsLoader.RespReactor() {
					@Override
					public void succeed(InBody body) {
						dismissDialog();
						ToastUtil.show("分享成功");
						evtPublishDone();
					}

					@Override
					public void failed(String code, String reason) {
						dismissDialog();
						ToastUtil.show(reason);
					}
				});
	}

	private void evtPublishDone() {
		GlobalBeans beans = GlobalBeans.getSelf();
		// If GlobalBeans.getSelf returns null, no event is sent, even though the publish has
		// already succeeded.
		if (beans != null) {
			beans.getEventCenter().send(
					new EventCenter.HcbEvent(
							EventCenter.EventType.EVT_NOTICE_CREATE));
		}
	}

}
