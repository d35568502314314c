/*
 * Lets the user write a comment in a dialog, uploads it with CommentCreateLoader and, on success,
 * completes the same CommentVO with the server id, time and current user before sending it through
 * the app's event center. Call setPrepare with a CommentVO before the dialog is created; without
 * one, onCreate dismisses at once. setHint is optional and only takes effect if set before the
 * view is built. The keyboard opens shortly after the view is built, and any touch that reaches
 * the root view hides it and closes the dialog.
 */
package com.ixdevik.fitcamp.zone;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.biz.CurrentUser;
import com.ixdevik.fitcamp.dialog.BaseDialog;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.ToastUtil;

public class CommentDialog extends BaseDialog
{
	private Button publish;
	private EditText edtContent;
	/**
	 * The comment being written, supplied by the caller and changed in place: content before
	 * upload, then id, time and author after success.
	 */
	private CommentVO cmt;
	private String hint;
	/**
	 * Created only when cmt is present, so publish is never reached with a null uploader on the
	 * normal path.
	 */
	private CommentCreateLoader commentUploader;

	public CommentDialog setPrepare(CommentVO cmt)
	{
		this.cmt = cmt;
		return this;
	}

	public CommentDialog setHint(String hint)
	{
		this.hint = hint;
		return this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (cmt == null)
		{
			dismiss();
		}
		else
		{
			// Pan mode shifts the window so the focused input stays visible when the keyboard
			// opens.
			act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			commentUploader = new CommentCreateLoader();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.frg_comment_create, container, false);
		publish = (Button) rootView.findViewById(R.id.publish);
		edtContent = (EditText) rootView.findViewById(R.id.comment_edit);
		if (hint != null)
		{
			edtContent.setHint(hint);
		}
		publish.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				publish();
			}
		});
		rootView.setOnTouchListener(new View.OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				showQuitConfirm();
				// Returning false leaves the touch unconsumed; the dismiss has already been
				// triggered either way.
				return false;
			}
		});
		delayShowKeyboard();
		return rootView;
	}

	protected void showQuitConfirm()
	{
		hideKeyboard();
		dismiss();
	}

	private void delayShowKeyboard()
	{
		// Delayed by 50 ms so the keyboard request runs after onCreateView has returned the
		// layout.
		edtContent.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				showKeyboard();
			}
		}, 50);
	}

	protected void showKeyboard()
	{
		InputMethodManager inputManager = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(edtContent, 0);
	}

	protected void hideKeyboard()
	{
		InputMethodManager inputManager = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(edtContent.getWindowToken(), 0);
	}

	protected void publish()
	{
		String commentStr = edtContent.getEditableText().toString();
		// Only a truly empty string is rejected; whitespace-only text passes and is uploaded.
		if (TextUtils.isEmpty(commentStr))
		{
			ToastUtil.show(getString(R.string.content_invalid_null));
		}
		else
		{
			// Content is stored on cmt before the request, so it stays set even if the upload
			// fails.
			cmt.setContent(commentStr);
			showProgressDialog("评论","正在发表评论...");
			commentUploader.upload(cmt, new AbsLoader.RespReactor<CommentInbody>()
			{
				@Override
				public void succeed(CommentInbody body)
				{
					dismissDialog();
					// The server id is copied before the event fires so listeners receive a
					// complete comment.
					cmt.setCmtId(body.getCmtId());
					evtCmtCreated();
					dismiss();
					ToastUtil.show("发表成功");
				}

				@Override
				public void failed(String code, String reason)
				{
					dismissDialog();
					ToastUtil.show("发表失败");
				}

			});
		}
	}

	private void evtCmtCreated()
	{
		// Fills the fields a comment list shows locally: the device's current date, the user id,
		// and the nickname only when the user's basic profile is loaded.
		cmt.setTimeStr(FormatUtil.getDateString());
		CurrentUser curUser = GlobalBeans.getSelf().getCurUser();
		UserBasicVO me = curUser.getUserBasic();
		cmt.setUserId(curUser.getUid());
		if (me != null)
		{
			cmt.setUserNick(me.getNickname());
		}
		cmt.setpUserNick(cmt.getpUserNick());
		GlobalBeans.getSelf().getEventCenter().evtNtcCmt(cmt);

	}
}
