/*
 * Runs one chat screen. The session arrives as JSON in the arguments, and its last message seeds
 * the list as the anchor for paging. loadMore pages older messages in through msgLoaded, which
 * also starts the foreground driver; onDestroyView stops it, and msgRecved appends live messages
 * for this chat. Outgoing text, emotions, images, multi_rand packets and dashang bodies go through
 * MessageManager, are appended at once by showMySent, and are redrawn by the shared sendReactor
 * when the send finishes. Pickers and the camera come back through onActivityResult, whose request
 * codes match the ones used to start them, and group info feeds the notice panel, @-mentions and
 * the dashang picker.
 */
package com.ixdevik.fitcamp.frg.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.actlink.NaviRightDecorator;
import com.ixdevik.fitcamp.adapter.MessageAdapter;
import com.ixdevik.fitcamp.bean.ChatMsgBean;
import com.ixdevik.fitcamp.bean.ChatMsgFlat;
import com.ixdevik.fitcamp.bean.ChatSessionBean;
import com.ixdevik.fitcamp.bean.EmotionVO;
import com.ixdevik.fitcamp.bean.GroupInfo;
import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.biz.MessageManager;
import com.ixdevik.fitcamp.biz.SessionManager;
import com.ixdevik.fitcamp.bizchat.ForeDriver;
import com.ixdevik.fitcamp.cache.CacheCenter;
import com.ixdevik.fitcamp.dialog.ConfirmDialog;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.frg.person.PersonCoachFrg;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.chat.GroupInfoLoader;
import com.ixdevik.fitcamp.loader.chat.MsgRevoker;
import com.ixdevik.fitcamp.loader.chat.WatchLoader;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.redpack.DashangSendOutBody;
import com.ixdevik.fitcamp.redpack.MakeDashangFrg;
import com.ixdevik.fitcamp.redpack.MakeRedpackFrg;
import com.ixdevik.fitcamp.redpack.RedpackDetail;
import com.ixdevik.fitcamp.redpack.RedpackDialog;
import com.ixdevik.fitcamp.redpack.RedpackSeeFrg;
import com.ixdevik.fitcamp.redpack.RedpackSendOutBody;
import com.ixdevik.fitcamp.redpack.RedpackWatchInBody;
import com.ixdevik.fitcamp.redpack.RedpackWatcher;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.LoggerUtil;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.widget.ResizeRelativeLayout;
import com.ixdevik.fitcamp.zone.ChooseImage;
import com.ixdevik.fitcamp.zone.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageFrg extends TitleFragment implements NaviRightDecorator, MessageManager.MessageReactor,
        ForeDriver.MessageReceiver, MessageAdapter.MessageDelegate, MessageAdapter.PacketDelegate,
        MessageAdapter.WebDelegate, ChatInputController.EditDelegate, ChatInputController.SendDelegate,
        View.OnTouchListener {

    private static final Logger LOG = LoggerFactory.getLogger(MessageFrg.class);

    private ImageView imgeRight;
    private View btnRight;

    @Bind(R.id.msg_list)
    ListView listView;
    @Bind(R.id.notice_panel)
    View pnlNotice;
    @Bind(R.id.resize_layout)
    ResizeRelativeLayout resizeLayout;
    @Bind(R.id.bottom_stub)
    View bottomStub;
    private MessageManager msgManager;
    private SessionManager sessionManager;
    /**
     * Starts from SessionManager's record for the chat in getDateFromBundle, and is flipped only
     * after a join or quit request succeeds.
     */
    private boolean isWatched = false;
    private TextView attendTextView;
    private ChatNoticeController noticeController;
    private ChatInputController inputController;
    private ChatSessionBean sessionBean;

    /**
     * ADJUST_RESIZE makes the window shrink when the keyboard opens, which is what fires
     * resizeLayout's resize listener; STATE_HIDDEN keeps the keyboard closed when the screen
     * opens.
     */
    public void configKeyboard() {
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void decorRightBtn(TextView txtRight) {

    }

    /**
     * The label follows isWatched, but visibility changes only when a session is present. The view
     * is shown for MUTE and RCMD sessions and made INVISIBLE, still taking space, for every other
     * type.
     */
    private void resetAttendTextView() {
        if (attendTextView != null) {
            attendTextView.setText(isWatched ? R.string.cancel_attend : R.string.attend_class);
        }
        if (sessionBean == null) {
            return;
        }
        if (SessionManager.SessionType.MUTE != sessionBean.getType()
                && SessionManager.SessionType.RCMD != sessionBean.getType()) {
            if (attendTextView != null) {
                attendTextView.setVisibility(View.INVISIBLE);
            }
            return;
        }
        if (attendTextView != null) {
            attendTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses quit or join from the current isWatched, so one button toggles. The flag, label and
     * toast change only in succeed; a failure shows the server reason and leaves the state as it
     * was.
     */
    void onWatch(TextView btnWatch) {
        AbsLoader.RespReactor<InBody> cb = new AbsLoader.RespReactor<InBody>() {
            public void succeed(InBody body) {
                isWatched = !isWatched;
                resetAttendTextView();
                ToastUtil.show(isWatched ? "已加入班级旁听" : "已取消旁听");
                // Asks the session manager to load again with zero delay after the watch state
                // changed.
                sessionManager.loadDelay(0);
            }

            public void failed(String code, String reason) {
                ToastUtil.show(reason);
            }
        };
        WatchLoader loader = new WatchLoader();
        if (isWatched) {
            loader.quit(chatId, cb);
        } else {
            loader.join(chatId, cb);
        }
    }

    /**
     * Coaches open PersonCoachFrg and everyone else opens GroupInfoFrg; both get the chat id under
     * "chat_uuid".
     */
    @Override
    public void decorRightImgBtn(ImageView btnImage) {
        btnImage.setImageResource(R.drawable.class_dialogue_class);
        btnImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("chat_uuid", chatId);
                Class c;
                if (curUser.isCoach()) {
                    c = PersonCoachFrg.class;
                } else {
                    c = GroupInfoFrg.class;
                }
                ActivitySwitcher.startFragment(act, c, b);
            }
        });
    }

    private MessageAdapter msgAdapter;
    /**
     * The adapter's backing list, oldest first. Older pages are inserted at index 0, and live or
     * sent messages are appended at the end.
     */
    private List<ChatMsgFlat> msgs = new ArrayList<>();
    private String chatId;

    /**
     * The managers must be fetched before getDateFromBundle, because it reads watch state from
     * sessionManager and the stored last message from msgManager.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        msgManager = beans.getMessageManager();
        sessionManager = beans.getSessionManager();
        getDateFromBundle(getArguments());
    }

    /**
     * "chat_session" holds a ChatSessionBean as JSON. If it is absent, sessionBean and chatId stay
     * null and onCreateView disables input. The session's last message is added first so loadMore
     * has an anchor, and its sender is stored for the row's name and avatar.
     */
    private void getDateFromBundle(Bundle bundle) {
        if (bundle != null) {
            String sessionStr = bundle.getString("chat_session", null);
            if (sessionStr != null) {
                sessionBean = JSON.parseObject(sessionStr, ChatSessionBean.class);
                chatId = sessionBean.getChatId();
                isWatched = sessionManager.isWatched(chatId);
                if (sessionBean.getLastMsg() != null) {
                    ChatMsgBean last = sessionBean.getLastMsg();
                    beans.getUserManager().save(last.getSenderId(), last.getNickname(), last.getAvatar());
                    msgs.add(ChatMsgFlat.fromMsgBean((sessionBean.getLastMsg())));
                } else if (msgManager.getLastMsg(chatId) != null) {
                    // a session fetched before my first message: start from what is stored
                    msgs.add(msgManager.getLastMsg(chatId));
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTopTitle();
        configKeyboard();

        rootView = inflater.inflate(R.layout.frg_message, container, false);
        // Binding must come before anything below, since pnlNotice, listView and resizeLayout are
        // null until then.
        ButterKnife.bind(this, rootView);

        resetAttendTextView();
        // Created before initView because initView may hide the input; it is also created when
        // there is no session, so that it can be disabled.
        inputController = new ChatInputController(act, rootView).setEditDelegate(this).setSendDelegate(this);

        if (sessionBean != null) {
            initView();
        } else {
            pnlNotice.setVisibility(View.GONE);
            inputController.setEnabled(false);
        }

        return rootView;
    }

    private void setTopTitle() {
        if (sessionBean != null) {
            act.setNaviTitle(sessionBean.getTitle());
        }
    }

    /**
     * Loop sessions get the resize handling and packet clicks. A loop session with no students
     * also hides the notice and points the right image at the coach page. Other sessions hide both
     * the notice and the input. Group info is fetched only when the session has students.
     */
    private void initView() {
        NaviActivity act = (NaviActivity) getActivity();
        imgeRight = act.getRightImage();

        msgAdapter = new MessageAdapter(act, msgs, this);
        msgAdapter.setWebDelegate(this);
        listView.setAdapter(msgAdapter);
        listView.setOnTouchListener(this);

        if (SessionManager.isInLoop(sessionBean)) {
            //班级聊天
            resizeLayout.setResizeListener(new ResizeRelativeLayout.ResizeListener() {
                public void stateChange(int state) {
                    changeSizeDelay();
                }
            });
            //教练
            if (sessionBean.getStudentNum() <= 0) {
                pnlNotice.setVisibility(View.GONE);

                imgeRight.setImageResource(R.drawable.class_dialogue_teacher);
                imgeRight.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ActivitySwitcher.startFragment(getActivity(), PersonCoachFrg.class);
                    }
                });
            }
            // Only loop sessions get a packet delegate, so packetClicked is reached only from
            // those chats.
            msgAdapter.setPktDelegate(this);
        } else {
            pnlNotice.setVisibility(View.GONE);
            inputController.setVisibility(View.GONE);
        }
        // Without this load, groupInfo stays null, which disables makeDashang, genAtTarget and the
        // notice panel.
        if (sessionBean.getStudentNum() > 0) {
            loadGroupInfo();
        }
    }

    /**
     * Runs 100 ms later rather than inside the resize callback, so bottomStub's top and the list's
     * height are read after the new layout.
     */
    private void changeSizeDelay() {
        listView.postDelayed(new Runnable() {
            public void run() {
                resizeList();
                scrollToBottom();
            }
        }, 100);
    }

    /**
     * Scrolls the container by the gap between the stub's top and the list's height. For example,
     * a stub top of 1200 and a list height of 1000 give a scrollY of 200, which lifts the list
     * above the keyboard.
     */
    private void resizeList() {
        resizeLayout.setScrollY(bottomStub.getTop() - listView.getMeasuredHeight());
    }

    /**
     * Aims at position msgs.size(), one past the last message index, so the scroll runs to the end
     * of the adapter.
     */
    private void scrollToBottom() {
        listView.smoothScrollToPosition(msgs.size());
    }

    /**
     * Only PLAN sessions keep the panel and hand the notice text to a ChatNoticeController; every
     * other type hides it.
     */
    private void initNoticePanel(String notice) {
        if (sessionBean.getType() != SessionManager.SessionType.PLAN) {
            pnlNotice.setVisibility(View.GONE);
        } else {
            noticeController = new ChatNoticeController(act);
            noticeController.setView(pnlNotice, R.id.txt_notice, R.id.btn_notice, notice);
        }
    }

    /**
     * The oldest message held, which loadMore passes to msgManager as the paging anchor.
     */
    private ChatMsgFlat getFirstMsg() {
        return msgs.isEmpty() ? null : msgs.get(0);
    }

    /**
     * Asks for messages older than the current first one. Returns false without a request when
     * there is no chat; without an anchor it ends at once as an empty page. Results arrive in
     * msgLoaded or msgFailed.
     */
    public boolean loadMore() {
        if (chatId == null) {
            LOG.error("chatId==null, can NOT load messages!");
            return false;
        }
        ChatMsgFlat firstMsg = getFirstMsg();
        if (firstMsg == null) {
            // an empty chat: no history, but it is open like any other
            msgLoaded(null, false);
            return true;
        }
        return msgManager.loadMsg(chatId, firstMsg, this);
    }

    /**
     * multi_rand messages never get the resend dialog; any other type asks for confirmation first.
     */
    @Override
    public void resend(final ChatMsgFlat msg) {
        if (MessageManager.MsgType.multi_rand != msg.getType()) {
            ConfirmDialog dialog = new ConfirmDialog().setDesc("重新发送这条消息？").setSureListener(new ConfirmDialog.SureListener() {
                public void onSure() {
                    resendMsg(msg);
                }
            });
            dialog.show(act.getSupportFragmentManager(), "confirm");
        }
    }

    @Override
    public void revoke(final ChatMsgFlat msg) {
        if (MessageManager.MsgType.multi_rand != msg.getType()) {
            ToastUtil.show("撤回中...");
            // The message changes only in succeed. It is marked revoked, saved, and redrawn, then
            // EVT_MSG_REVOKED is sent with its id under "msg_uuid" for other listeners. On failure
            // only the reason is shown.
            new MsgRevoker().send(msg.getMsgId(), new AbsLoader.RespReactor<InBody>() {
                public void succeed(InBody body) {
                    msg.setRevoked(true);
                    msgManager.saveMsg(msg);
                    msgAdapter.notifyDataSetChanged();

                    Map<String, Object> params = new HashMap<>(1);
                    params.put("msg_uuid", msg.getMsgId());
                    beans.getEventCenter().send(new EventCenter.HcbEvent(EventCenter.EventType.EVT_MSG_REVOKED, params));
                }

                public void failed(String code, String reason) {
                    ToastUtil.show(reason);
                }
            });
        }
    }

    @Override
    public void avatarLongClicked(UserBasicVO user) {
        inputController.appendAtStr("@" + user.getNickname() + " ");
    }

    /**
     * Serves both real pages and the empty-chat call from loadMore, where msgRecvs is null.
     */
    @Override
    public void msgLoaded(List<ChatMsgFlat> msgRecvs, boolean hasMore) {
        // Runs while the list holds at most the anchor, that is on the first load of a loop chat.
        // Unread is cleared and the foreground driver starts feeding msgRecved; onDestroyView
        // stops it under the same isInLoop check.
        if (msgs.size() <= 1 && SessionManager.isInLoop(sessionBean)) {
            msgManager.clearUnread(chatId);

            msgManager.startFgDriver(sessionBean, this);
        }
        // An empty or null page means the start of history, and the adapter is told there is
        // nothing more to load.
        if (ListUtil.isEmpty(msgRecvs)) {
            LoggerUtil.d(LOG, "No message!");
            msgAdapter.setNoMore();
        } else {
            msgs.addAll(0, msgRecvs);
            msgAdapter.setLoadDone();
            // Keeps the view on the message that was first before the insert. If 20 older messages
            // are prepended, position 20 is the old anchor.
            listView.setSelection(msgRecvs.size());
        }
    }

    @Override
    public void msgFailed(String code, String reason) {
        ToastUtil.show(reason);
        msgAdapter.setLoadError();
    }

    /**
     * Messages for other chats are ignored. shouldGoTail is checked before appending: the list
     * follows new messages only if the last visible position had already reached the old message
     * count, so a reader scrolled up stays in place.
     */
    @Override
    public void msgRecved(String chatId, List<ChatMsgFlat> msgRecvs) {
        if (chatId.equals(this.chatId) && !ListUtil.isEmpty(msgRecvs)) {
            boolean shouldGoTail = listView.getLastVisiblePosition() >= msgs.size();
            msgs.addAll(msgRecvs);
            msgAdapter.notifyDataSetChanged();
            if (shouldGoTail) {
                scrollToBottom();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        //停止加载消息
        if (SessionManager.isInLoop(sessionBean)) {
            msgManager.stopFgDriver(chatId);
        }
    }

    private GroupInfo groupInfo;

    /**
     * Either outcome builds the notice panel: success uses the group's declaration, and failure
     * uses fixed placeholder text. Only success stores groupInfo.
     */
    private void loadGroupInfo() {
        new GroupInfoLoader().loadGroup(chatId, new AbsLoader.RespReactor<GroupInfo>() {
            public void succeed(GroupInfo body) {
                groupInfo = body;
                initNoticePanel(body.getDeclaration());
            }

            public void failed(String code, String reason) {
                initNoticePanel("暂无公告");
            }
        });
    }

    /**
     * Set by onCamera and read back in onActivityResult under request code 100, where the camera
     * has written its picture.
     */
    private File photoFile;

    /**
     * Opens ChooseImage inside a NaviActivity with a limit of one image. The result returns under
     * request code 110.
     */
    @OnClick(R.id.action_picture)
    void onPickImg() {
        Intent intent = new Intent(act, NaviActivity.class);
        intent.putExtra("fragment_name", ChooseImage.class.getName());
        intent.putExtra("title", "选择图片");
        intent.putExtra("max", 1);

        ActivitySwitcher.startForResult(act, intent, 110);
    }

    @OnClick(R.id.action_photo)
    void onCamera() {
        // A null file means no temporary image file could be made, and the camera is not started.
        photoFile = CacheCenter.genTmpImgFile(act);
        if (photoFile == null) {
            ToastUtil.show("不能拍照：存储卡空间不足！");
            return;
        }

        Intent camera_intent = new Intent();
        camera_intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));// 设置拍照后的图片保存路径
        act.startActivityForResult(camera_intent, 100);
    }

    /**
     * Results that are not RESULT_OK are dropped, so a cancelled picker sends nothing. Codes 100
     * and 110 only produce a file path, sent as one image at the end. Codes 104, 111 and 112 act
     * directly and leave path null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String path = null;
        switch (requestCode) {
            case 100: {
                path = photoFile.getAbsolutePath();
                break;
            }
            case 110: {
                // The picker returns a JSON array under "images"; only the first item's path is
                // used, and an empty array sends nothing.
                String str = data.getStringExtra("images");
                List<ImageItem> imgs = JSONObject.parseArray(str, ImageItem.class);
                if (!ListUtil.isEmpty(imgs)) {
                    path = imgs.get(0).getImagePath();
                }
                break;
            }
            case 104: {
                // The picked index into groupInfo's user list; it defaults to 0 when the extra is
                // missing.
                int index = data.getIntExtra("pick_index", 0);
                atPerson(index);
                break;
            }
            case 111: {
                String str = data.getStringExtra("multi_rand");
                RedpackSendOutBody body = JSON.parseObject(str, RedpackSendOutBody.class);
                sendRedpack(body);
                break;
            }
            case 112: {
                String str = data.getStringExtra("single_pack");
                DashangSendOutBody body = JSON.parseObject(str, DashangSendOutBody.class);
                sendDashang(body);
                break;
            }
            default:
                break;
        }
        if (path != null) {
            sendImage(path);
        }
    }

    @OnClick(R.id.action_hongbao)
    void makeHongbao() {
        Bundle b = new Bundle();
        ActivitySwitcher.popFrgForResult(act, MakeRedpackFrg.class, b, 111);
    }

    /**
     * Opens the dashang picker only for chats with students whose group user list has loaded.
     * Otherwise a toast is shown and nothing opens.
     */
    @OnClick(R.id.action_dashang)
    void makeDashang() {
        if (sessionBean.getStudentNum() <= 0 || groupInfo == null || groupInfo.getUsers() == null) {
            ToastUtil.show("暂未开放");
        } else {
            Bundle b = new Bundle();
            // The user list is handed to MakeDashangFrg through a static setter before the
            // fragment opens, not through the Bundle.
            MakeDashangFrg.setUsers(groupInfo.getUsers());
            ActivitySwitcher.popFrgForResult(act, MakeDashangFrg.class, b, 112);
        }
    }

    @Override
    public void packetClicked(ChatMsgFlat msg) {
        // Packets still init or fail are ignored. The message's packet id is what the watcher
        // receives.
        if (msg.getState() != MessageManager.MsgState.init && msg.getState() != MessageManager.MsgState.fail) {
            showProgressDialog("红包", "正在加载...");
            RedpackWatcher watcher = new RedpackWatcher();
            watcher.watch(msg.getRedpackId(), new AbsLoader.RespReactor<RedpackWatchInBody>() {
                public void succeed(RedpackWatchInBody body) {
                    dismissDialog();
                    RedpackDetail detail = body.getRedpackDetail();
                    // The status is copied into the detail so the see page or the dialog has it.
                    // Opened packets show RedpackSeeFrg with the detail as JSON under
                    // "multi_rand"; unopened ones show a RedpackDialog.
                    detail.setStatus(body.getStatus());
                    if (body.hasOpened()) {
                        Bundle b = new Bundle();
                        b.putString("multi_rand", JSON.toJSONString(detail));
                        ActivitySwitcher.popFragment(act, RedpackSeeFrg.class, b);
                    } else {
                        new RedpackDialog().setRedpack(detail).show(getChildFragmentManager(), "redpack");
                    }
                }

                public void failed(String code, String reason) {
                    ToastUtil.show(reason);
                    dismissDialog();
                }
            });
        }
    }

    @Override
    public void webClicked(ChatMsgFlat msg) {
        ActivitySwitcher.startWebFragment(act, msg.getWebContent(), msg.getWebUrl());
    }

    /**
     * Does nothing until group info has loaded. The picker gets the users as JSON, and the chosen
     * index returns under request code 104 to atPerson.
     */
    @Override
    public void genAtTarget() {
        if (groupInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("user_list", JSON.toJSONString(groupInfo.getUsers()));
            ActivitySwitcher.popFrgForResult(act, PickPersonFrg.class, bundle, 104);
        }
    }

    /**
     * The index refers to the same groupInfo user list that genAtTarget passed to the picker.
     */
    private void atPerson(int index) {
        UserBasicVO user = (UserBasicVO) groupInfo.getUsers().get(index);
        inputController.appendAtStr("@" + user.getNickname() + " ");
    }

    @Override
    public void sendText(String text) {
        ChatMsgFlat msg = msgManager.genTextMsgThenSend(chatId, text, sendReactor);
        showMySent(msg);
    }

    private void sendImage(String filePath) {
        ChatMsgFlat msg = msgManager.genImageMsgThenSend(chatId, filePath, sendReactor);
        showMySent(msg);
    }

    @Override
    public void sendEmotion(EmotionVO emotion) {
        ChatMsgFlat msg = msgManager.genEmotionMsgThenSend(chatId, emotion, sendReactor);
        showMySent(msg);
    }

    /**
     * Stamps this chat's id on the body before MessageManager builds and sends it. sendDashang
     * does the same.
     */
    private void sendRedpack(RedpackSendOutBody body) {
        body.setChatId(chatId);
        ChatMsgFlat msg = msgManager.genRedpackMsgThenSend(body, sendReactor);
        showMySent(msg);
    }

    private void sendDashang(DashangSendOutBody body) {
        body.setChatId(chatId);
        ChatMsgFlat msg = msgManager.genDashangMsgThenSend(body, sendReactor);
        showMySent(msg);
    }

    /**
     * Removing the message before showMySent appends it moves it from its old slot to the end of
     * the list.
     */
    private void resendMsg(ChatMsgFlat msg) {
        msgs.remove(msg);
        msgManager.resendMsg(msg, sendReactor);
        showMySent(msg);
    }

    /**
     * Every send path ends here. The new message shows at once, before the server answers, and
     * sendReactor redraws it when the send settles.
     */
    private void showMySent(ChatMsgFlat msg) {
        msgs.add(msg);
        msgAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    /**
     * Shared by all sends. Both outcomes only redraw the adapter, so each message's shown state
     * follows what MessageManager set on it; a failure also shows the reason.
     */
    private final AbsLoader.RespReactor<InBody> sendReactor = new AbsLoader.RespReactor<InBody>() {
        public void succeed(InBody body) {
            msgAdapter.notifyDataSetChanged();
        }

        public void failed(String code, String reason) {
            ToastUtil.show(reason);
            msgAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Kept across the events of one gesture: the y at ACTION_DOWN and whether the gesture has
     * moved far enough to count as a scroll.
     */
    private float touchY;
    private boolean touchScrolled = false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchY = event.getY();
                touchScrolled = false;
                break;
            case MotionEvent.ACTION_UP:
                if (!touchScrolled) {
                    hideInput();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move counts once the finger is more than 5 px from where it went down, in
                // either direction. From y=100, y=104 does nothing, while y=106 or y=94 hides the
                // input.
                boolean isGoingUp = event.getY() - touchY > 5;
                boolean isGoingDown = touchY - event.getY() > 5;
                if (isGoingUp || isGoingDown) {
                    hideInput();
                    touchScrolled = true;
                }
                break;
        }
        // Returning false leaves the event to the ListView, so scrolling and item clicks still
        // work.
        return false;
    }

    private void hideInput() {
        inputController.hideInput();
    }
}
