/*
 * Shows the comments under a post as plain TextView rows: author name, an optional "回复" reply
 * target, then the content with newlines turned into spaces. Names are colored and made clickable
 * with UserListRender spans, each carrying a user id for the listener. LinkMovementMethod makes
 * those spans respond to taps. Every row builds a new TextView; convertView is never reused.
 */
package com.ixdevik.fitcamp.zone;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.util.FormatUtil;

import java.util.List;

public class InsideCmtAdapter extends BaseAdapter
{
	private static final int COLOR_NAME = Color.parseColor("#4A8FE1");

	private static final int COLOR_CONTENT = Color.parseColor("#545454");

	private static final int pad2 = FormatUtil.pixOfDip(2);

	/**
	 * Must not be null, since getCount calls size; changeData only swaps the list, and the caller
	 * refreshes the view.
	 */
	private List<CommentVO> data;

	private UserListRender.UserClickListener listener;

	public InsideCmtAdapter(List<CommentVO> comments)
	{
		this.data = comments;
	}

	public void changeData(List<CommentVO> comments)
	{
		data = comments;
	}

	public void setUserClickListener(UserListRender.UserClickListener userClickListener)
	{
		this.listener = userClickListener;
	}

	@Override
	public int getCount()
	{
		return data.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextView tv = new TextView(parent.getContext());
		tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		tv.setPadding(0, pad2, 0, pad2);
		// Text size comes from an integer resource and is applied in the TextView's default unit.
		tv.setTextSize(tv.getResources().getInteger(R.integer.txt_size_4));
		tv.setTextColor(COLOR_CONTENT);
		CommentVO cmt = data.get(position);
		String text = cmt.getContent();
		if (text == null)
		{
			text = "";
		}
		else
		{
			text = text.replaceAll("\n", " ");
		}
		SpannableStringBuilder ssb = new SpannableStringBuilder("");
		// With userNick "A" and pUserNick "B", the else branch builds "A回复B:" with spans 0–1 for A
		// and 3–5 for B; with no reply target it builds "A:" as one span.
		if (TextUtils.isEmpty(cmt.getpUserNick()))
		{
			ssb.append(cmt.getUserNick()).append(":");
			UserListRender.spanRange(ssb, 0, ssb.length(), COLOR_NAME, new UserListRender.ListenerProxy(listener, cmt.getUserId()));
		}
		else
		{
			ssb.append(cmt.getUserNick());
			UserListRender.spanRange(ssb, 0, ssb.length(), COLOR_NAME, new UserListRender.ListenerProxy(listener, cmt.getUserId()));
			ssb.append("回复");
			int start = ssb.length();
			ssb.append(cmt.getpUserNick()).append(":");
			UserListRender.spanRange(ssb, start, ssb.length(), COLOR_NAME, new UserListRender.ListenerProxy(listener, cmt.getpUserId()));
		}
		// Two spaces separate the name part from the content.
		ssb.append("  ").append(text);
		tv.setText(ssb);

		tv.setMovementMethod(LinkMovementMethod.getInstance());
		return tv;
	}
}
