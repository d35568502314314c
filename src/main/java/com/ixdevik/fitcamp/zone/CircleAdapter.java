/*
 * Lists timeline notices for a paged list, building each row from a base layout plus a vote or
 * activity sub-layout chosen by the notice type, then filling it from the notice. Row views keep a
 * Holder in their tag whose pos ties click handlers back to the list entry. Praise, comment
 * deletion, notice deletion and activity joining each send a request, then change the notice
 * objects in place and call notifyDataSetChanged so the rebind shows the new state. Praise
 * requests are serialized through the single praiseLoader field, and the shown praise count comes
 * from praiseKeeper.
 */
package com.ixdevik.fitcamp.zone;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.PagableAdapter;
import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.CurrentUser;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.dialog.ConfirmDialog;
import com.ixdevik.fitcamp.dialog.JoinActDlg;
import com.ixdevik.fitcamp.frg.CourseWebFrg;
import com.ixdevik.fitcamp.frg.person.PersonMeFrg;
import com.ixdevik.fitcamp.frg.person.PersonTaFrg;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.ImageUrlWraper;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.StringUtil;
import com.ixdevik.fitcamp.util.TimeUtil;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.ixdevik.fitcamp.widget.VoteOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 首页动态的adapter
 * 
 * @warning 特殊情况：修改了某一子项数据，需要主动调用adapter.notifyDataSetChanged()；
 *          其余情况都是数据集引起的，所以不需要
 */
public class CircleAdapter extends PagableAdapter {

	/** 投票选项颜色 */
	private static final String[] COLOR_VOTE = { "#203232BB", "#403232BB",
			"#603232BB", "#803232BB", "#A03232BB" };

	/**
	 * Decides delete versus reply, and own profile versus another user's profile, by comparing ids
	 * with the signed-in user.
	 */
	private final CurrentUser curUser;
	/**
	 * Shared praise state: refreshPraise reads counts from it and the praise callbacks sync it
	 * after the server answers.
	 */
	private final PraiseKeeper praiseKeeper;

	private final ImageLoader imgLoader;
	/**
	 * Non-null only while a like or unlike request is in flight; praise refuses further taps until
	 * a callback clears it.
	 */
	private PraiseLoader praiseLoader;
	private EventCenter center;

	/**
	 * Notices in display order; getRealCount reports its size and positions index into it
	 * directly.
	 */
	private final ArrayList<TimelineVO> data;

	/**
	 * A non-null bodyList is used as is, so later appendData and changeData calls modify the
	 * caller's list too.
	 */
	public CircleAdapter(Activity act, ArrayList<TimelineVO> bodyList) {
		super(act);

		GlobalBeans global = GlobalBeans.getSelf();
		this.curUser = global.getCurUser();
		praiseKeeper = global.getPraiseKeeper();
		center = global.getEventCenter();

		imgLoader = ImageLoader.getInstance();

		if (bodyList == null) {
			data = new ArrayList<TimelineVO>();
		} else {
			data = bodyList;
		}
	}

	/**
	 * A null argument is ignored; otherwise the notices go at the end and onDataChange runs before
	 * the list redraws.
	 */
	public void appendData(ArrayList<TimelineVO> circles) {
		if (circles != null) {
			data.addAll(circles);

			onDataChange();
			notifyDataSetChanged();
		}
	}

	/** 全部数据都换 */
	public void changeData(ArrayList<TimelineVO> circles) {
		// Clears first, then reuses appendData for adding and redrawing.
		data.clear();
		appendData(circles);
	}

	/**
	 * Linear scan returning the first notice with a matching id, or null when none matches or
	 * ntcId is null. Server callbacks use it because positions may move while a request runs.
	 */
	public TimelineVO findNtcById(String ntcId) {
		if (data == null || null == ntcId) {
			return null;
		}

		for (TimelineVO vo : data) {
			if (vo.getDnmcId().equals(ntcId)) {
				return vo;
			}
		}
		return null;
	}

	@Override
	protected int getRealCount() {
		return data.size();
	}

	@Override
	public int getViewTypeCount() {
		// One slot for the parent's own type plus the four notice types 1 to 4.
		return 1 + 4;
	}

	@Override
	public int getItemViewType(int position) {
		// The parent decides first; only a positive type is treated as a notice row and replaced
		// by the notice type. A recycled view of a given type therefore already carries the
		// sub-layout makeItemView added for it.
		int type = super.getItemViewType(position);
		if (type > 0) {
			type = getCircleType(position);
		}
		return type;
	}

	private int getNtcType(int position) {
		// "vote" gives 2, "activity" 3, "web" 4, and any other value, null included, gives 1.
		String type = data.get(position).getType();
		return "vote".equals(type) ? 2 : "activity".equals(type) ? 3 : "web"
				.equals(type) ? 4 : 1;
	}

	private int getCircleType(int position) {
		return getNtcType(position);
	}

	@Override
	protected View makeItemView(int position, ViewGroup parent) {
		// The base layout holds the header, content, images and praise/comment area; its Holder is
		// already bound and stored in the tag.
		View v = baseItem();
		Holder h = (Holder) v.getTag();

		ViewGroup box = (ViewGroup) v.findViewById(R.id.circle_box_stub);
		// Only vote (2) and activity (3) rows get an extra child in the stub; web (4) and plain
		// (1) rows use the base layout alone.
		switch (getNtcType(position)) {
		case 2:
			box.addView(voteItem(h));
			break;
		case 3:
			box.addView(activeItem(h));
			break;
		default:
			break;
		}

		return v;
	}

	private void jumpUser(String uid) {
		// The signed-in user's own id opens the own-profile screen; any other id goes under
		// "user_uuid" to the other-user screen.
		if (curUser.isCurUser(uid)) {
			ActivitySwitcher.startPersonFragment(act, PersonMeFrg.class);
		} else {
			Bundle b = new Bundle();
			b.putString("user_uuid", uid);
			ActivitySwitcher.startFragment(act, PersonTaFrg.class, b);
		}
	}

	private View baseItem() {
		View v = View.inflate(act, R.layout.cell_circle_base, null);

		Holder nh = new Holder();
		// Fills the @Bind fields and wires avatar and nickname taps to userClicked.
		ButterKnife.bind(nh, v);
		v.setTag(nh);

		return v;
	}

	class Holder {
		@Bind(R.id.user_avatar)
		ImageView ivAvatar;
		@Bind(R.id.user_nick)
		TextView tvNick;
		@Bind(R.id.circle_time)
		TextView tvTime;

		@Bind(R.id.circle_delete)
		TextView btnDel;
		@Bind(R.id.circle_praise)
		TextView tvPraise;
		@Bind(R.id.circle_comment)
		TextView tvComment;

		@Bind(R.id.trangle_prs_cmt)
		View vTrangle;
		@Bind(R.id.circle_praises)
		View vPrsList;
		@Bind(R.id.circle_comments)
		LinearLayout vCmtList;
		@Bind(R.id.people_praise)
		TextView txtPeople;

		@Bind(R.id.circle_content)
		TextView tvContent;
		@Bind(R.id.circle_img)
		ImageView imgSingel;
		@Bind(R.id.circle_imgs)
		GridView imgMulti;

		// 子布局
		// 投票
		VoteOptions options;
		// 活动
		TextView tvAddress;
		TextView tvBeginTime;
		TextView btnJoin;
		ImageView joinAvatar0;
		ImageView joinAvatar1;

		/**
		 * Position from the latest bindData; userClicked reads data.get(pos), so a recycled view
		 * acts on the notice it now shows.
		 */
		int pos;

		@OnClick({ R.id.user_avatar, R.id.user_nick })
		void userClicked() {
			jumpUser(data.get(pos).getUserId());
		}
	}

	public View activeItem(Holder h) {
		// Inflates the activity sub-layout and stores its address, start time, join button and two
		// joined-avatar views in the holder for bindActive.
		View v = View.inflate(act, R.layout.circle_active, null);
		h.tvAddress = (TextView) v.findViewById(R.id.act_address);
		h.tvBeginTime = (TextView) v.findViewById(R.id.act_begin_time);
		h.btnJoin = (TextView) v.findViewById(R.id.act_join);
		h.joinAvatar0 = (ImageView) v.findViewById(R.id.act_joined_avatar_1);
		h.joinAvatar1 = (ImageView) v.findViewById(R.id.act_joined_avatar_2);

		return v;
	}

	public View voteItem(Holder h) {
		// Built in code at full width with a 10dp top margin; bindVote fills the options later.
		h.options = new VoteOptions(act);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, FormatUtil.pixOfDip(10f), 0, 0);
		h.options.setLayoutParams(lp);

		return h.options;
	}

	@Override
	protected void bandData(int position, View v) {
		// Only views carrying a Holder tag are filled.
		if (v.getTag() != null) {
			bindData((Holder) v.getTag(), position);
		}
	}

	public void bindData(Holder h, int position) {
		// Stored before anything else so listeners set below resolve the right notice.
		h.pos = position;

		TimelineVO box = data.get(position);
		bindBase(h, box);

		// Base fields are bound for every type, then the type step adds to them. bindWeb runs
		// after bindImages, so its image click handler replaces the single-image one.
		switch (getNtcType(position)) {
		case 2:
			bindVote(h, box);
			break;
		case 3:
			bindActive(h, box);
			break;
		case 4:
			bindWeb(h, box);
		default:
			break;
		}
	}

	private void bindBase(final Holder h, final TimelineVO cb) {
		if (cb != null) {
			imgLoader.displayImage(cb.getUserAvatar(), h.ivAvatar);
			h.tvNick.setText(cb.getUserNick());
			setTagableText(h.tvContent, cb.getContent(), cb.getTagList());
			bindImages(h, cb.getImgUrls());

			// 删除
			if (curUser.isCurUser(cb.getUserId())) {
				// Only the author sees the delete control; the click reads h.pos at click time,
				// not at bind time.
				h.btnDel.setVisibility(View.VISIBLE);
				h.btnDel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showNtcDelDialog(cb.getDnmcId(), h.pos);
					}
				});
			} else {
				h.btnDel.setVisibility(View.GONE);
			}

			h.tvTime.setText(TimeUtil.recentTime(cb.getTimeStr()));

			// 状态
			setPraiseText(h.tvPraise, NoticeOpUtil.isPraised(cb),
					NoticeOpUtil.getPraiseCount(cb));
			// The notice rides in the tag so the shared praiseListener knows what was tapped, and
			// praise callbacks compare it to detect recycling.
			h.tvPraise.setTag(cb);
			h.tvPraise.setOnClickListener(praiseListener);

			setCmtText(h.tvComment, NoticeOpUtil.isCommented(cb),
					TypeSafer.parseInt(cb.getCmtNum()));
			// The comment button carries only the notice id, which cmtListener hands to the
			// comment editor.
			h.tvComment.setTag(cb.getDnmcId());
			h.tvComment.setOnClickListener(cmtListener);

			// 点评
			bindPraises(h.vPrsList, h.txtPeople, cb.getLikeList());
			bindComments(h.vCmtList, cb.getCmtList(), h);

			// 箭头显示
			bindTrangle(h);
		}
	}

	/** 点赞和评论的三角箭头 */
	private void bindTrangle(Holder h) {
		// Reads the visibility set by bindPraises and bindComments, so it must run after both; the
		// arrow hides only when both lists are gone.
		if (View.GONE == h.vPrsList.getVisibility()
				&& View.GONE == h.vCmtList.getVisibility()) {
			h.vTrangle.setVisibility(View.GONE);
		} else {
			h.vTrangle.setVisibility(View.VISIBLE);
		}
	}

	/** 有标签 */
	private void setTagableText(final TextView tv, String text,
			ArrayList<String> tagList) {
		// Empty text hides the view; without tags the plain text is set, otherwise TagsRendHelper
		// renders tappable tags.
		if (StringUtil.isEmpty(text)) {
			tv.setVisibility(View.GONE);
		} else {
			tv.setVisibility(View.VISIBLE);

			if (ListUtil.isEmpty(tagList)) {
				tv.setText(text);
			} else {
				TagsRendHelper.setTagText(tv, text, tagList,
						new TagsRendHelper.TagTextListener() {
							@Override
							public void onPartClick(String tag) {
								// A tag tap opens the tag-filtered timeline; a null tag forwards
								// the click to the parent view.
								if (tag != null) {
									Bundle b = new Bundle();
									b.putString("timeline_tag", tag);
									ActivitySwitcher.startFragment(act,
											TagedCircleFrg.class, b);
								} else {
									((View) tv.getParent()).performClick();
								}
							}
						});
			}
		}
	}

	private void bindPraises(View vPrsList, TextView txtPeople,
			ArrayList<UserBasicVO> likeList) {
		// No likes hides the praise strip; otherwise the names are rendered as links to each
		// user's profile.
		if (ListUtil.isEmpty(likeList)) {
			vPrsList.setVisibility(View.GONE);
		} else {
			vPrsList.setVisibility(View.VISIBLE);

			UserListRender
					.setHighlightUsers(txtPeople, likeList,
							new UserListRender.UserClickListener() {
								@Override
								public void userClicked(String userId) {
									jumpUser(userId);
								}
							});
		}
	}

	private void bindComments(LinearLayout vCmtList,
			final ArrayList<CommentVO> comments, final Holder h) {
		if (ListUtil.isEmpty(comments)) {
			vCmtList.setVisibility(View.GONE);
		} else {
			vCmtList.setVisibility(View.VISIBLE);
			// The same LinearLayout is reused across rebinds, so old rows are removed before
			// rebuilding; each row is made fresh with a null convertView.
			vCmtList.removeAllViewsInLayout();

			InsideCmtAdapter cmtAdapter = new InsideCmtAdapter(comments);

			cmtAdapter
					.setUserClickListener(new UserListRender.UserClickListener() {
						@Override
						public void userClicked(String userId) {
							jumpUser(userId);
						}
					});

			for (int i = 0; i < comments.size(); i++) {
				final int position = i;
				View v = cmtAdapter.getView(i, null, vCmtList);
				v.setTag(h);
				vCmtList.addView(v);

				// 自己的评论可删除，他人的评论则回复
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// position is the index from when the rows were built; the list is read
						// again at click time. The author's own comment offers deletion, anyone
						// else's opens a reply.
						CommentVO cmt = comments.get(position);
						if (curUser.isCurUser(cmt.getUserId())) {
							showCmtDelDialog(v, comments, position);
						} else {
							reply(cmt);
						}
					}
				});
			}
		}
	}

	private void addPraise(TimelineVO cb) {
		// Does nothing without the signed-in user's basic info; otherwise creates the like list if
		// absent and appends an entry carrying only uid and nickname.
		UserBasicVO me = curUser.getUserBasic();
		if (me != null) {
			ArrayList<UserBasicVO> list = cb.getLikeList();
			if (list == null) {
				list = new ArrayList<UserBasicVO>();
				cb.setLikeList(list);
			}

			UserBasicVO vo = new UserBasicVO();
			vo.setUuid(curUser.getUid());
			vo.setNickname(me.getNickname());
			list.add(vo);

			notifyDataSetChanged();
		}
	}

	private void delPraise(TimelineVO cb) {
		ArrayList<UserBasicVO> list = cb.getLikeList();
		if (ListUtil.isEmpty(list) == false) {
			// Walks backwards so a removal doesn't shift entries still to be checked; every entry
			// of the current user is removed, duplicates included.
			for (int i = list.size() - 1; i >= 0; i--) {
				if (curUser.isCurUser(list.get(i).getUuid())) {
					list.remove(i);
				}
			}

			notifyDataSetChanged();
		}
	}

	private void praise(final TextView v, final TimelineVO cb) {
		// One request at a time across the whole adapter: a tap before the callback only shows a
		// toast.
		if (praiseLoader != null) {
			ToastUtil.show("点的好快呀！");
			return;
		}

		final boolean isPraised = NoticeOpUtil.isPraised(cb);

		// Optimistic update: the button shows the new state before the server answers.
		refreshPraise(cb, v, !isPraised);

		final String nid = cb.getDnmcId();
		praiseLoader = new PraiseLoader();

		// isPraised is the state before the tap, so true sends unlike and false sends like.
		if (isPraised) { // 取消赞
			praiseLoader.unlike(nid, new AbsLoader.RespReactor() {
				@Override
				public void succeed(InBody body) {
					praiseLoader = null;

					// On success the keeper is synced, the notice's liked flag and like list
					// change, and the list redraws.
					praiseKeeper.praiseSync(nid, false);
					cb.setIsLiked("0");

					delPraise(cb);
				}

				@Override
				public void failed(String code, String reason) {
					praiseLoader = null;
					ToastUtil.show(reason);

					// Reverts the button only if this view still shows the same notice; a recycled
					// view is left alone.
					if (cb == v.getTag()) {
						refreshPraise(cb, v, isPraised);
					}
				}
			});
		} else { // 赞
			praiseLoader.like(nid, new AbsLoader.RespReactor() {
				@Override
				public void succeed(InBody body) {
					praiseLoader = null;

					praiseKeeper.praiseSync(nid, true);
					cb.setIsLiked("1");

					addPraise(cb);
				}

				@Override
				public void failed(String code, String reason) {
					praiseLoader = null;
					ToastUtil.show(reason);

					if (cb == v.getTag()) {
						refreshPraise(cb, v, isPraised);
					}
				}
			});
		}

	}

	private void refreshPraise(TimelineVO cb, TextView tv, boolean isPraised) {
		// The shown count comes from praiseKeeper, given the notice id, the wanted state and the
		// notice's like number parsed by TypeSafer.
		int count = praiseKeeper.praiseUnsync(cb.getDnmcId(), isPraised,
				TypeSafer.parseInt(cb.getLikeNum()));
		setPraiseText(tv, isPraised, count);
	}

	protected void setPraiseText(TextView tv, boolean isInvoke, int count) {
		if (tv != null) {
			tv.setCompoundDrawablesWithIntrinsicBounds(
					isInvoke ? R.mipmap.btn_prs_small_h
							: R.mipmap.btn_prs_small, 0, 0, 0);
			tv.setTextColor(act.getResources().getColor(
					isInvoke ? R.color.circle_nick : R.color.txt_lvl_2));
			// Negative counts show as "0": -1 gives "0", 3 gives "3".
			tv.setText(count >= 0 ? String.valueOf(count) : "0");
		}
	}

	protected void setCmtText(TextView tv, boolean isInvoke, int count) {
		if (tv != null) {
			// Same scheme as setPraiseText, with the comment icons.
			tv.setCompoundDrawablesWithIntrinsicBounds(
					isInvoke ? R.mipmap.btn_cmt_small_h
							: R.mipmap.btn_cmt_small, 0, 0, 0);
			tv.setTextColor(act.getResources().getColor(
					isInvoke ? R.color.circle_nick : R.color.txt_lvl_2));
			tv.setText(count >= 0 ? String.valueOf(count) : "0");
		}
	}

	// 列表之外的对外监听
	private final View.OnClickListener praiseListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag set in bindBase supplies the notice.
			praise((TextView) v, (TimelineVO) v.getTag());
		}
	};

	private final View.OnClickListener cmtListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ActivitySwitcher.showCommentEditor(act, (String) v.getTag());
		}
	};

	protected void reply(CommentVO comment) {
		// Pre-fills the reply with the notice id and the parent comment's id, author id and
		// nickname; the hint ends with the nickname and a colon.
		String hint = "回复" + comment.getUserNick() + ":";

		CommentVO cmt = new CommentVO();
		cmt.setDnmcId(comment.getDnmcId());
		cmt.setpCmtId(comment.getCmtId());
		cmt.setpUserId(comment.getUserId());
		cmt.setpUserNick(comment.getUserNick());

		new CommentDialog()
				.setPrepare(cmt)
				.setHint(hint)
				.show(((FragmentActivity) act).getSupportFragmentManager(),
						"comment");
	}

	protected void showCmtDelDialog(final View v,
			final ArrayList<CommentVO> comments, final int i) {
		// deleteComment runs only after the user confirms.
		new ConfirmDialog().setDesc("确定要删除这条评论吗？")
				.setSureListener(new ConfirmDialog.SureListener() {
					@Override
					public void onSure() {
						deleteComment(v, comments, i);
					}
				})
				.show(((FragmentActivity) act).getSupportFragmentManager(),
						"del-comment");
	}

	/**
	 * i is the index captured when the comment rows were built; the rebind after a delete
	 * builds them again.
	 */
	protected void deleteComment(final View view,
			final ArrayList<CommentVO> comments, final int i) {
		// Taken by index now but removed by reference on success, so a shift in the list meanwhile
		// can't remove the wrong entry.
		final CommentVO target = comments.get(i);
		String nid = target.getCmtId();
		new ZoneDeletor().delete(5, nid, new AbsLoader.RespReactor() {
			@Override
			public void succeed(InBody body) {
				ToastUtil.show("删除成功");

				comments.remove(target);

				// The notice keeps the new count and highlight; the rebind rebuilds the comment
				// rows, so the remaining rows get their new indices (and an empty list hides).
				TimelineVO ntc = findNtcById(target.getDnmcId());
				if (ntc != null) {
					// Three comments with one deleted leave cmtNum at "2".
					ntc.setCmtNum(String.valueOf(comments.size()));
					ntc.setIsCmted(isInvoke(comments) ? "1" : "0");
				}
				notifyDataSetChanged();
			}

			@Override
			public void failed(String code, String reason) {
				ToastUtil.show(reason);
			}
		});
	}

	/**
	 * True when any comment was written by the current user (is_comment).
	 */
	private boolean isInvoke(ArrayList<CommentVO> comments) {
		for (CommentVO vo : comments) {
			if (TextUtils.equals(vo.getUserId(), curUser.getUid()))
				return true;
		}
		return false;
	}

	private void bindImages(Holder h, final ArrayList<String> imgs) {
		// No images hides both views, exactly one uses the single image view, two or more the
		// grid; a tap opens the full-size viewer at the tapped index.
		if (ListUtil.isEmpty(imgs)) {
			h.imgSingel.setVisibility(View.GONE);
			h.imgMulti.setVisibility(View.GONE);
		} else if (imgs.size() == 1) {
			h.imgSingel.setVisibility(View.VISIBLE);
			h.imgMulti.setVisibility(View.GONE);
			h.imgSingel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivitySwitcher.showBigPicture(act, imgs, 0);
				}
			});
			fillImage(h.imgSingel, imgs.get(0));
		} else {
			h.imgSingel.setVisibility(View.GONE);
			h.imgMulti.setVisibility(View.VISIBLE);
			h.imgMulti.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					ActivitySwitcher.showBigPicture(act, imgs, position);
				}
			});

			// A recycled row keeps its grid adapter and only swaps the image list.
			if (h.imgMulti.getAdapter() == null) {
				CircleImgAdapter imgAdapter = new CircleImgAdapter();
				imgAdapter.changeData(imgs);
				h.imgMulti.setAdapter(imgAdapter);
			} else {
				CircleImgAdapter imgAdapter = (CircleImgAdapter) h.imgMulti
						.getAdapter();
				imgAdapter.changeData(imgs);
				imgAdapter.notifyDataSetChanged();
			}
		}
	}

	private void fillImage(ImageView iv, String url) {
		imgLoader.displayImage(url, iv);
	}

	private void showNtcDelDialog(final String nid, final int pos) {
		// deleteNotice runs only after the user confirms.
		new ConfirmDialog().setDesc("确定要删除这条动态吗？")
				.setSureListener(new ConfirmDialog.SureListener() {
					@Override
					public void onSure() {
						deleteNotice(nid, pos);
					}
				})
				.show(((FragmentActivity) act).getSupportFragmentManager(),
						"del-comment");
	}

	private void deleteNotice(final String nid, final int pos) {
		new ZoneDeletor().delete(1, nid, new AbsLoader.RespReactor() {
			@Override
			public void succeed(InBody body) {
				// Removes by id lookup rather than pos, since positions can change while the
				// request runs; the event then announces the deletion.
				data.remove(findNtcById(nid));
				notifyDataSetChanged();

				center.send(new EventCenter.HcbEvent(
						EventCenter.EventType.EVT_NOTICE_DELETED));
			}

			@Override
			public void failed(String code, String reason) {
				ToastUtil.show(reason);
			}
		});
	}

	private void bindVote(Holder h, final TimelineVO vote) {
		// Receives the notice id, the user's earlier option and the colour list; the listener
		// records a new vote on the notice.
		h.options.setNid(vote.getDnmcId())
				.setMyOptId(vote.getMyOptId())
				// the notice keeps your vote, so a rebind shows it voted
				.setVotedListener(new VoteOptions.VotedListener() {
					@Override
					public void onVoted(String optId) {
						vote.setMyOptId(optId);
						vote.setIsVoted("1");
					}
				})
				.setOptions(vote.getOptions(), Arrays.asList(COLOR_VOTE));
	}

	private void bindActive(final Holder h, final TimelineVO active) {
		// actInfo may be null; the text fields then show the placeholder and the join tap only
		// shows a toast.
		final ActivityVO actInfo = active.getActInfo();

		if (actInfo != null) {
			smartFillText(h.tvAddress, R.string.act_place, actInfo.getAddress());
			smartFillText(h.tvBeginTime, R.string.act_begin_time,
					actInfo.getActDate());
		} else {
			smartFillText(h.tvAddress, R.string.act_place, null);
			smartFillText(h.tvBeginTime, R.string.act_begin_time, null);
		}

		// addJoinedLocal compares this tag to check whether the holder still shows the activity.
		h.btnJoin.setTag(active);
		// "1" disables the button; a listener from an earlier bind stays attached, but a disabled
		// view doesn't fire it.
		if ("1".equals(active.getIsJoined())) {
			h.btnJoin.setEnabled(false);
			h.btnJoin.setText(R.string.act_joined);
		} else {
			h.btnJoin.setEnabled(true);
			h.btnJoin.setText(R.string.enroll);
			h.btnJoin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (actInfo == null) {
						ToastUtil.show("数据不完整");
					} else {
						dlgJoinAct(active, h);
					}
				}
			});
		}

		// Both avatars are hidden first so a recycled row drops old faces; then up to two joined
		// users show, e.g. three users show only the first two.
		h.joinAvatar0.setVisibility(View.GONE);
		h.joinAvatar1.setVisibility(View.GONE);
		ArrayList<UserBasicVO> joinUsers = actInfo != null ? actInfo
				.getJoinedUsers() : null;
		if (ListUtil.isEmpty(joinUsers) == false) {
			if (joinUsers.size() > 0) {
				showJoinAvatar(h.joinAvatar0, joinUsers.get(0));
			}
			if (joinUsers.size() > 1) {
				showJoinAvatar(h.joinAvatar1, joinUsers.get(1));
			}
		}
	}

	private void showJoinAvatar(ImageView iv, final UserBasicVO user) {
		iv.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(
				ImageUrlWraper.makeUrlM(user.getAvatar()), iv);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpUser(user.getUuid());
			}
		});
	}

	private void smartFillText(TextView tv, int res, String text) {
		// Empty or null text becomes a placeholder before being put into the format string res.
		String s = TextUtils.isEmpty(text) ? "未填写" : text;
		tv.setText(act.getString(res, s));
	}

	private void dlgJoinAct(final TimelineVO active, final Holder holder) {
		new JoinActDlg()
				.setSureListener(new JoinActDlg.SureListener() {
					@Override
					public void onSure(String name, String phone) {
						joinAct(name, phone, active, holder);
					}
				})
				.show(((FragmentActivity) act).getSupportFragmentManager(),
						"dlg_act");
	}

	private void joinAct(String name, String phone, final TimelineVO active,
			final Holder holder) {
		// getActInfo is non-null here because the join tap opens the dialog only when actInfo
		// exists.
		JoinActOutBody body = new JoinActOutBody().setNid(active.getDnmcId())
				.setActId(active.getActInfo().getActUuid()).setName(name)
				.setPhone(phone);

		new JoinActLoader().join(body, new AbsLoader.RespReactor() {
			@Override
			public void succeed(InBody body) {
				addJoinedLocal(active, holder);
			}

			@Override
			public void failed(String code, String reason) {
				ToastUtil.show(reason);
			}
		});
	}

	/**
	 * Marks the activity as joined, adds the current user and, if the holder still shows this
	 * activity, rebinds, which disables the button and redraws the avatars.
	 */
	private void addJoinedLocal(TimelineVO active, Holder holder) {
		active.setIsJoined("1");

		ActivityVO actInfo = active.getActInfo();
		ArrayList<UserBasicVO> jUsers = actInfo.getJoinedUsers();
		if (jUsers == null) {
			jUsers = new ArrayList<UserBasicVO>();
			actInfo.setJoinedUsers(jUsers);
		}
		// The user's basic info is appended as is, so the avatar list shows the signed-in user
		// after rebinding.
		jUsers.add(curUser.getUserBasic());

		if (holder.btnJoin.getTag() == active) {
			bindActive(holder, active);
		}
	}

	private void bindWeb(Holder h, final TimelineVO active) {
		// Tapping the image opens the web screen with the link, title, image and a zoom of 2.5.
		h.imgSingel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();

				bundle.putString("key_uri", active.getWebUrl());
				bundle.putString("key_title", active.getWebContent());
				bundle.putString("key_image", active.getWebImgUrl());
				bundle.putFloat("key_zoom", 2.5f);

				ActivitySwitcher
						.startFragment(act, CourseWebFrg.class, bundle);
			}
		});
	}
}
