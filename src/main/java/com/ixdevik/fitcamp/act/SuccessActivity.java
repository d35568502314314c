/*
 * Shows a result screen that shares the image from FitApp.getResultBitmap() to five targets:
 * WeChat chat, WeChat moments, Weibo, the user's class chat and the community notice page.
 * onCreate sets up the Weibo auth info and share API, registers with WeChat, then wires the five
 * buttons to onClick, which picks a share path by view id. The Weibo and WeChat paths wrap the
 * bitmap in SDK request objects and hand them to those clients, and Weibo results return through
 * onNewIntent into onResponse. The class-chat path sends a web message through MessageManager
 * while one shared progress dialog is shown. The social path writes the bitmap to a file and opens
 * PubNoticeFrg with that file's path.
 */
package com.ixdevik.fitcamp.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixdevik.fitcamp.FitApp;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.ChatSessionBean;
import com.ixdevik.fitcamp.bean.WebShareBean;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.MessageManager;
import com.ixdevik.fitcamp.biz.SessionManager;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.BitmapUtil;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.zone.PubNoticeFrg;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class SuccessActivity extends Activity implements View.OnClickListener, IWeiboHandler.Response {
	
	private ImageView share_weibo, share_social,	share_chat,	share_wxChat, share_wxFriends;
	private AuthInfo mAuthInfo;
	
	/**
	 * WeChat API handle; it is created in regToWx and read by shareToWX, so it must exist before
	 * any WeChat button can be clicked.
	 */
	private IWXAPI api; 
	
	/**
	 * Weibo share handle, created in initShare and used by both sendMultiMessage and onNewIntent.
	 */
	private IWeiboShareAPI mWeiboShareAPI;
	
	/**
	 * Created lazily by showProgressDialog and then reused for later shares.
	 */
	ProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_success);
		
		/* 定义微博授权信息 */
		mAuthInfo = new AuthInfo(this,"YOUR_WEIBO_APP_KEY","http://www.sina.com",""
				+ "email,direct_messages_read,direct_messages_write,"
				+ "friendships_groups_read,friendships_groups_write,"
				+ "statuses_to_me_read,follow_app_official_microblog,"
				+ "invitation_write");	
		
		// Both SDK handles are set up before initView attaches the click listeners, so no click
		// can reach a null API.
		initShare();
		
		regToWx();
		
		/* 适配状态栏 */
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //状态栏全透明
		
		initView();
	}
	
	private void initShare()
	{
		//实例化微博分享API
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		
		//注册到新浪微博
		mWeiboShareAPI.registerApp();	
	}
	
	/**
	 * The Weibo client returns here with a new intent, and handleWeiboResponse passes the result
	 * on to this activity's onResponse.
	 */
	@Override
	protected void onNewIntent(Intent intent) 
	{
		super.onNewIntent(intent);
		//得到微博客户端返回的请求结果，回调 IWeiboHandler.Response 中的 onResponse() 方法。
		mWeiboShareAPI.handleWeiboResponse(intent,this);
	}
	
	/**
	 * Returns a TextObject with no text set.
	 */
	private TextObject getTextObj()
	{
		TextObject textObject = new TextObject();
		return textObject;
	}
	
	/**
	 * Wraps the shared result bitmap as the Weibo image part.
	 */
	private ImageObject getImageObj()
	{
		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(FitApp.getResultBitmap());
		return imageObject;
	}
	
	/**
	 * Adds a text part and an image part only when their flags are set, then sends the message as
	 * a request. For example, onClick passes (false, true, false, false, false, false), so the
	 * message carries only the image.
	 */
	private void sendMultiMessage(boolean hasText , boolean hasImage , boolean hasWebpage , 
			boolean hasMusic , boolean hasVideo , boolean hasVoice){
		//创建微博消息主体
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		
		if(hasText ){
			weiboMessage.textObject = getTextObj();
		}
		if(hasImage){
			weiboMessage.imageObject = getImageObj();
		}
		
		//封装Request请求对象
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds serves as the request's transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        mWeiboShareAPI.sendRequest(this, request);
	}
	
	private void initView(){
		share_social	= (ImageView) findViewById(R.id.share_social);
		share_chat		= (ImageView) findViewById(R.id.share_chat);
		share_weibo		= (ImageView) findViewById(R.id.share_weibo);
		share_wxChat	= (ImageView) findViewById(R.id.share_WxChat);
		share_wxFriends	= (ImageView) findViewById(R.id.share_WxFriends);
		
		share_social.setOnClickListener(this);
		share_chat.setOnClickListener(this);
		share_weibo.setOnClickListener(this);
		share_wxChat.setOnClickListener(this);
		share_wxFriends.setOnClickListener(this);
	}
	
	/**
	 * Takes a View so it can be bound as a click handler; all it does is close the activity.
	 */
	public void finish(View v) {
		finish();
	}
	
	/**
	 * 分享到班级
	 */
	private void shareToChat() {
		// the class chat is the user's PLAN session
		String chatId = null;
		// Takes the first session of type PLAN; if there is none, chatId stays null.
		for (ChatSessionBean c : GlobalBeans.getSelf().getSessionManager().getChats()) {
			if (c.getType() == SessionManager.SessionType.PLAN) {
				chatId = c.getChatId();
				break;
			}
		}
		
		WebShareBean bean = new WebShareBean();
		bean.setChatId(chatId);
		bean.setTitle("打卡");
		
		//发消息
		MessageManager msgManager = GlobalBeans.getSelf().getMessageManager();
		showProgressDialog("分享", "正在分享到班级...");
		// The reply arrives in a callback. Both outcomes dismiss the dialog before showing a
		// toast.
		msgManager.genWebMsgThenSend(bean, new AbsLoader.RespReactor() {
			
			@Override
			public void succeed(InBody msg) {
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
	
	
	/**
	 * 保存结果图片并进入社区公告发布
	 */
	public void toSocial() {

		Bitmap bmp = FitApp.getResultBitmap();
		// The path is fixed, so every call targets the same result.jpg in internal storage.
		String photoStr = this.getApplicationContext().getFilesDir().getAbsolutePath() + "/result.jpg";
		
		BitmapUtil.saveBitmapFile(bmp, photoStr);
		
		Bundle bundle = new Bundle();
		bundle.putString("path", photoStr);
		// The fragment gets the saved file under the key "path".
		ActivitySwitcher.startFragment(this, PubNoticeFrg.class, bundle);
	}
	
	/**
	 * Keeps a single dialog and only updates its title and message on later calls.
	 */
	protected void showProgressDialog(String title, String msg) {
		if (dialog == null)
			dialog = ProgressDialog.show(this, title, msg);
		else {
			dialog.setTitle(title);
			dialog.setMessage(msg);
			dialog.show();
		}		
	}
	/**
	 * Any exception from dismiss is caught and ignored, so the callback still goes on to its
	 * toast.
	 */
	protected void dismissDialog() {
		try {
			dialog.dismiss();
		} catch (Exception e) {
		}		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())	{
			case R.id.share_WxChat:
				// The WeChat paths differ only in scene: WXSceneSession goes to a chat and
				// WXSceneTimeline to moments.
				shareToWX(SendMessageToWX.Req.WXSceneSession);
				break;
				
			case R.id.share_WxFriends:
				shareToWX(SendMessageToWX.Req.WXSceneTimeline);
				break;
				
			case R.id.share_weibo:
				sendMultiMessage( false, true, false, false, false, false );
				break;
				
			case R.id.share_chat:
				shareToChat();
				break;
				
			case R.id.share_social:
				toSocial();
				break;
		}
	}	
	
	/**
	 * Receives Weibo share results through handleWeiboResponse and takes no action on them.
	 */
	@Override
	public void onResponse( BaseResponse baseResponse ) 	{
	}
	public void shareToWX(int type){
		Bitmap bmp = FitApp.getResultBitmap();
		
		WXImageObject imgObject = new WXImageObject(bmp);
		
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObject;
		
		// A request is built and sent only when the result bitmap exists; otherwise the click does
		// nothing.
		if (bmp != null)	{
			// Makes a 100x100 filtered thumbnail, which is turned into bytes for thumbData.
			Bitmap thumBitmap = Bitmap.createScaledBitmap(bmp , 100 , 100 , true);
			
			msg.thumbData = BitmapUtil.getBitmapBytes(thumBitmap);
			
			//写微信封包的请求部分并赋值数据
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			
			//分享到好友还是朋友圈
			req.scene = type;
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			
			//发送封装好数据的请求
			api.sendReq(req);
		}
	}
	/**
	 * Creates the WeChat API with signature checking on, then registers this app id with WeChat.
	 */
	private void regToWx() {
		
		//实例化微信API
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		//向该应用注册到微信
		api.registerApp("YOUR_WX_APP_ID");
	}
}
