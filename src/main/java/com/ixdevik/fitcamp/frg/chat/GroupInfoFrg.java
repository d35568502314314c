/*
 * Shows a chat group's detail screen: the group name, notice, member grid and student and
 * spectator counts, plus controls for rank, album, history, spectating and the ivFree push toggle.
 * onCreate takes the chat id from the chat_uuid argument and asks the session manager whether the
 * user has joined or is watching. onCreateView binds the views and uses those two flags to set up
 * the watch button, the miandaorao row and the ivFree listener. onViewCreated then starts two
 * requests: GroupInfoLoader fills grpInfo and the screen through refreshView, and
 * ChatDisturbLoader sets isFree and the icon. The navigation handlers pass chatId onward in a
 * Bundle under chat_uuid.
 */
package com.ixdevik.fitcamp.frg.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevik.fitcamp.FitApp;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.InsideGridViewAdapter;
import com.ixdevik.fitcamp.bean.GroupInfo;
import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.SessionManager;
import com.ixdevik.fitcamp.frg.GroupImageGalleryFrg;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.frg.person.PersonCoachFrg;
import com.ixdevik.fitcamp.frg.person.PersonTaFrg;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.chat.GroupInfoLoader;
import com.ixdevik.fitcamp.loader.chat.WatchLoader;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.model.chat.ChatDisturbCheckInBody;
import com.ixdevik.fitcamp.model.chat.ChatDisturbLoader;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.widget.InsideGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话详情页
 */
public class GroupInfoFrg extends TitleFragment {
    @Bind(R.id.frg_group_info_group_name)
    TextView tvGrpName;
    @Bind(R.id.frg_group_info_group_announcement)
    TextView tvGrpNotice;
    @Bind(R.id.frg_group_info_gridView)
    InsideGridView mGridView;
    @Bind(R.id.frg_group_info_number_of_student)
    TextView student;
    @Bind(R.id.frg_group_info_number_of_audience)
    TextView audience;
    @Bind(R.id.frg_group_info_rank)
    TextView tvRank;
    @Bind(R.id.group_watch)
    TextView btnWatch;
    @Bind(R.id.frg_group_info_my_name)
    TextView tvMyName;
    @Bind(R.id.free)
    ImageView ivFree;
    @Bind(R.id.layout_miandaorao_line)
    View line;
    @Bind(R.id.layout_miandarao)
    LinearLayout miandaorao;

    /**
     * Null when the arguments are absent or lack chat_uuid; initState then skips the session
     * lookups and both flags stay false.
     */
    protected String chatId;

    protected SessionManager sessionManager;
    /**
     * Filled by initState before any view exists. isWatched is queried only when isJoined is
     * false, so for a member it stays false.
     */
    private boolean isJoined;
    private boolean isWatched;
    private GroupInfo grpInfo;
    private InsideGridViewAdapter mGridViewAdapter;
    /**
     * Holds the push state from the last server reply. It stays false until checkPush succeeds, so
     * a tap before then goes to openPush.
     */
    private boolean isFree;

    @Override
    public int getTitleId() {
        return R.string.group_detail;
    }

    @Override
    public String onChangeLeftText() {
        return "返回";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initState, which reads chatId; sessionManager is assigned before
        // initState for the same reason.
        getDateFromBundle(getArguments());
        sessionManager = GlobalBeans.getSelf().getSessionManager();
        initState();
    }

    private void getDateFromBundle(Bundle bundle) {
        if (null != bundle) {
            chatId = bundle.getString("chat_uuid", null);
        }
    }

    protected void initState() {
        if (null != chatId) {
            isJoined = sessionManager.isJoined(chatId);
            if (!isJoined) {
                isWatched = sessionManager.isWatched(chatId);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_group_info, container, false);
        // Binding has to come before the reset calls below, which touch btnWatch, ivFree,
        // miandaorao and line.
        ButterKnife.bind(this, rootView);
        resetWatchBtn();
        resetDisturb();
        initFree();
        // When no nickname is stored, the view keeps the text from the layout.
        if (FitApp.getNickName() != null)
            tvMyName.setText(FitApp.getNickName());
        return rootView;
    }

    /**
     * Only members see the miandaorao row and its divider. Everyone else gets GONE, so the space
     * collapses.
     */
    private void initFree() {
        if (isJoined) {
            miandaorao.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            miandaorao.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Neither request depends on the other's result; each callback writes only its own fields
        // and views.
        loadData();
        checkPush();
    }

    private void loadData() {
        GroupInfoLoader loader = new GroupInfoLoader();
        loader.loadGroup(chatId, new AbsLoader.RespReactor<GroupInfo>() {
            @Override
            public void succeed(GroupInfo body) {
                grpInfo = body;
                refreshView();
            }

            @Override
            public void failed(String code, String reason) {
                ToastUtil.show(reason);
            }
        });

    }
    private List<UserBasicVO> list;
    private void refreshView() {
        // Example: with 12 students, the bar shows the group_detail string followed by (12).
        act.setNaviTitle(String.format("%s(%d)", getString(R.string.group_detail), grpInfo.getStudentNum()));
        // Kept in a field because the item click listener and jumpUserZone index into it by grid
        // position.
        list = grpInfo.getUsers();
        mGridViewAdapter = new InsideGridViewAdapter(list);
        mGridView.setAdapter(mGridViewAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A member whose uuid equals the current user's coach id opens PersonCoachFrg with
                // no arguments. Every other member opens PersonTaFrg with their own uuid.
                if (list.get(position).getUuid().equals(curUser.getCoachId())) {
                    ActivitySwitcher.startFragment(getActivity(), PersonCoachFrg.class);
                } else {
                    jumpUserZone(position);
                }
            }
        });
        tvGrpName.setText("" + grpInfo.getTitle());
        tvGrpNotice.setText("" + grpInfo.getDeclaration());
        student.setText(String.format("%d人", grpInfo.getStudentNum()));
        audience.setText(String.format("%d人", grpInfo.getSpectatorNum()));
        // The rank label keeps its layout text unless the ranking is final.
        if (grpInfo.isRankFinal())
            tvRank.setText(R.string.final_rank);
    }

    private void showBigAvatar(int pos) {
        ArrayList<String> imgUrls = new ArrayList<>(list.size());
        for (UserBasicVO u : list)
            imgUrls.add(u.getAvatar());
        ActivitySwitcher.showBigAvatar(act, imgUrls, pos);
    }

    private void jumpUserZone(int pos) {
        UserBasicVO user = list.get(pos);
        Bundle b = new Bundle();
        b.putString("user_uuid", user.getUuid());
        ActivitySwitcher.startFragment(act, PersonTaFrg.class, b);
    }

    /**
     * Members get INVISIBLE rather than GONE, so the button keeps its space. For everyone else,
     * the label shows what a click would do: cancel while watching, apply otherwise.
     */
    protected void resetWatchBtn() {
        if (isJoined) {
            btnWatch.setVisibility(View.INVISIBLE);
        } else
            btnWatch.setText(isWatched ? R.string.cancel_observe : R.string.apply_observe);
    }

    @OnClick(R.id.group_watch)
    void onWatch(View view) {
        ToastUtil.show("发送申请...");
        // A single reactor serves both join and quit, because the success step only flips the
        // flag.
        AbsLoader.RespReactor reactor = new AbsLoader.RespReactor() {
            @Override
            public void succeed(InBody body) {
                // The flag is toggled locally instead of being re-read, so it matches the server
                // only if the request sent was the one chosen from the pre-click value below.
                isWatched = !isWatched;
                ToastUtil.show(isWatched ? "已加入班级旁听" : "已取消旁听");
                resetWatchBtn();
                sessionManager.loadDelay(0);
            }

            @Override
            public void failed(String code, String reason) {
                ToastUtil.show(reason);
            }
        };
        WatchLoader loader = new WatchLoader();
        // Watching sends quit and not watching sends join; isWatched changes only after the
        // request succeeds.
        if (isWatched) {
            loader.quit(chatId, reactor);
        } else {
            loader.join(chatId, reactor);
        }
    }

    @OnClick(R.id.frg_group_info_rank)
    void jumpRank(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("chat_uuid", chatId);
        // grpInfo is null until loadData succeeds, so a tap before then passes is_plan_end as
        // false.
        bundle.putBoolean("is_plan_end", null != grpInfo ? grpInfo.isRankFinal() : false);
        ActivitySwitcher.startFragment(act, RankFrg.class, bundle);
    }

    @OnClick(R.id.frg_group_info_photo_album)
    void jumpAlbum(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("chat_uuid", chatId);
        ActivitySwitcher.startFragment(act, GroupImageGalleryFrg.class, bundle);
    }

    @OnClick(R.id.frg_group_info_history)
    void jumpSearchInfo(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("chat_uuid", chatId);
        ActivitySwitcher.startFragment(act, SearchChatInfoFrg.class, bundle);
    }

    private void resetDisturb() {
        // Users who have neither joined nor are watching get no listener, so tapping ivFree does
        // nothing for them.
        if (isJoined || isWatched) {
            ivFree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isFree true routes to closePush and false routes to openPush; each call then
                    // sets the flag from the server reply.
                    if (isFree) {
                        closePush();
                    } else {
                        openPush();
                    }
                }
            });
        }
    }

    private void checkPush() {
        new ChatDisturbLoader().check(chatId, new AbsLoader.RespReactor<ChatDisturbCheckInBody>() {
            @Override
            public void succeed(ChatDisturbCheckInBody body) {
                // Exactly "0" yields isFree false with the on drawable. Any other value, including
                // null, yields true with the off drawable.
                if ("0".equals(body.getPushOpen())) {
                    isFree = false;
                    ivFree.setBackgroundResource(R.drawable.class_dialogue_message_on);
                } else {
                    isFree = true;
                    ivFree.setBackgroundResource(R.drawable.class_dialogue_message_off);
                }
            }

            @Override
            public void failed(String code, String reason) {
            }
        });
    }

    private void openPush() {
        ToastUtil.show("正在关闭免打扰...");
        new ChatDisturbLoader().open(chatId, new AbsLoader.RespReactor() {
            @Override
            public void succeed(InBody body) {
                ToastUtil.show("免打扰已关闭");
                isFree = true;
                ivFree.setBackgroundResource(R.drawable.class_dialogue_message_off);
            }

            // On failure, the flag and icon return to isFree false, the state that led here, so
            // the next tap tries openPush again.
            @Override
            public void failed(String code, String reason) {
                ToastUtil.show(reason);
                isFree = false;
                ivFree.setBackgroundResource(R.drawable.class_dialogue_message_on);
            }
        });
    }

    private void closePush() {
        ToastUtil.show("正在开启免打扰...");
        new ChatDisturbLoader().close(chatId, new AbsLoader.RespReactor() {
            @Override
            public void succeed(InBody body) {
                ToastUtil.show("免打扰已开启");
                isFree = false;
                ivFree.setBackgroundResource(R.drawable.class_dialogue_message_on);
            }

            // On failure, isFree returns to true, the state closePush is reached from, so the next
            // tap tries closePush again.
            @Override
            public void failed(String code, String reason) {
                ToastUtil.show(reason);
                isFree = true;
                ivFree.setBackgroundResource(R.drawable.class_dialogue_message_off);
            }
        });
    }

}
