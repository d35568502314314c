/*
 * Feeds a chat list view. Row 0 is a load-more header, and each later row shows one ChatMsgFlat in
 * one of six cell layouts. The layout depends on whether the message was sent or received, and on
 * whether it is a web link, a red packet or a plain message. getView picks the type, oneGetView
 * inflates or reuses a cell and its holder, and fillData fills the cell from msgs and the user
 * cache, taking time labels precomputed in times. Holders call back into the adapter on taps, and
 * one copy/revoke popup is shared by all text cells. Showing the header idle starts a page load
 * through MessageDelegate; the owner then reports back with setLoadDone, setNoMore or
 * setLoadError.
 */
package com.ixdevik.fitcamp.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.ChatMsgFlat;
import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.CurrentUser;
import com.ixdevik.fitcamp.biz.EmotionManager;
import com.ixdevik.fitcamp.biz.MessageManager;
import com.ixdevik.fitcamp.biz.MessageManager.MsgState;
import com.ixdevik.fitcamp.biz.MessageManager.MsgType;
import com.ixdevik.fitcamp.biz.UserBriefManager;
import com.ixdevik.fitcamp.dialog.SendMsgDlg;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.ImageUrlWraper;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.ixdevik.fitcamp.util.UiTool;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends AbsFitAdapter {

    /** loading header */
    private static final int LOAD_IDLE = 0, LOAD_LOADING = 1, LOAD_ERROR = 2, LOAD_NOMORE = 3;
    /**
     * Time label for each msgs index, or null where no label shows. It is rebuilt in the
     * constructor and by the overridden notifyDataSetChanged.
     */
    private String[] times;

    /**
     * Fields and handlers shared by every message cell. pos is an index into msgs, one less than
     * the list position because of the header, and it is rewritten each time the cell is reused.
     */
    abstract class BaseHolder {
        int pos;

        @Bind(R.id.msg_time) TextView tvTime;
        @Bind(R.id.msg_box) View vMsgBox;

        @Bind(R.id.msg_avatar) ImageView ivAvatar;
        @Nullable
        @Bind(R.id.msg_nick) TextView tvNick;
        @Bind(R.id.msg_content) ViewGroup vContent;
        @Bind(R.id.stub_trangle) View vTrangle;
        @Nullable
        @Bind(R.id.send_state) ImageView ivState;

        /**
         * A tap on a coach's avatar opens the send-message dialog to the coach. Any other avatar
         * opens the big-avatar viewer with a one-item list, whose entry is null when the sender is
         * not in the user cache.
         */
        @OnClick(R.id.msg_avatar)
        void avatarClicked(View v) {
            String senderId = msgs.get(pos).getSenderId();
            final UserBasicVO user = userManager.getUser(senderId);
            if (isCoach(senderId)) {
                sendCoachMsg((FragmentActivity)act);
            } else {
                ActivitySwitcher.showBigAvatar(act, new ArrayList<String>(){{
                    add(user == null ? null : user.getAvatar());
                }}, 0);
            }
        }

        /**
         * The user passed to the delegate may be null when the sender is not cached; the press is
         * consumed either way.
         */
        @OnLongClick(R.id.msg_avatar)
        @SuppressWarnings("UnusedDeclaration")
        boolean avatarLongClick() {
            String senderId = msgs.get(pos).getSenderId();
            UserBasicVO user = userManager.getUser(senderId);
            if (delegate != null)
                delegate.avatarLongClicked(user);
            return true;
        }
    }
    /**
     * Holder for plain cells; fillGenearl decides whether the text, the picture or the emotion
     * shows.
     */
    class MsgHolder extends BaseHolder {
        @Bind(R.id.msg_text) TextView tvText;
        @Bind(R.id.msg_image) ImageView ivImage;
        @Bind(R.id.msg_emotion) ImageView ivEmotion;

        @SuppressWarnings("UnusedDeclaration")
        @OnLongClick(R.id.msg_text)
        boolean textLongClicked() {
            vContent.setSelected(true);
            vTrangle.setSelected(true);
            tmpMsgHolder = this;
            showPopup(tvText);
            return true;
        }
        @OnClick(R.id.msg_image)
        void imgClicked(View v) {
            ArrayList<String> uris = new ArrayList<String>();
            int samePos = 0;
            int from = Math.max(pos-10, 0);
            int to = Math.min(pos+10, msgs.size());
            for(int i=from; i<to; ++i) {
                ChatMsgFlat msg = msgs.get(i);
                if(MsgType.pic.equals(msg.getType())) {
                    // A picture with no URL yet is shown from its local path as a file URI.
                    uris.add(msg.getImgUrl() == null ? "file://"+msg.getImgPath() : msg.getImgUrl());
                    if(i < pos)
                        samePos += 1;
                }
            }
            ActivitySwitcher.showBigPicture(act, uris, samePos);
        }
    }
    /**
     * Holder for red-packet cells, both sent and received.
     */
    class PacketHolder extends BaseHolder {
        @Bind(R.id.packet_icon) ImageView pktIcon;
        @Bind(R.id.packet_word) TextView pktWord;

        @SuppressWarnings("UnusedDeclaration")
        @OnClick(R.id.msg_content)
        void onClick() {
            if(pktDelegate != null)
                pktDelegate.packetClicked(msgs.get(pos));
        }
    }
    /**
     * Holder for web-link cells; the title and detail views may be given null text by fillWeb.
     */
    class WebHolder extends BaseHolder {
        @Bind(R.id.msg_image) ImageView ivWeb;
        @Bind(R.id.msg_text) TextView tvTitle;
        @Bind(R.id.msg_web_detail) TextView tvDetail;

        @SuppressWarnings("UnusedDeclaration")
        @OnClick(R.id.msg_content)
        void onClick() {
            if(webDelegate != null)
                webDelegate.webClicked(msgs.get(pos));
        }
    }
    /* first must be 0, as use its index as 0 */
    private static final int[] CELL_IDS = new int[] {
            0,
            R.layout.cell_msg_sent,
            R.layout.cell_msg_recv,
            R.layout.cell_pkt_sent,
            R.layout.cell_pkt_recv,
            R.layout.cell_web_sent,
            R.layout.cell_web_recv,
    };
    /**
     * Loading header row, created on first use and returned for every position 0.
     */
    private ImageView header;
    /**
     * Callbacks to the screen that owns the list: paging, resending a failed message, revoking,
     * and avatar long presses.
     */
    public interface MessageDelegate {
        boolean loadMore();
        void resend(ChatMsgFlat msg);
        void revoke(ChatMsgFlat msg);
        void avatarLongClicked(UserBasicVO user);

    }
    private MessageDelegate delegate;
    public interface PacketDelegate {
        void packetClicked(ChatMsgFlat packet);
    }
    private PacketDelegate pktDelegate;
    public interface WebDelegate {
        void webClicked(ChatMsgFlat packet);
    }
    private WebDelegate webDelegate;

    /**
     * One of the LOAD_ constants. It sets how the header looks and whether showing it starts a
     * load.
     */
    private int loadState = LOAD_IDLE;
    private final Activity act;
    private final UserBriefManager userManager;
    private final CurrentUser curUser;
    /**
     * The caller's list itself, not a copy; changes to it show up after notifyDataSetChanged,
     * which also rebuilds times.
     */
    private List<ChatMsgFlat> msgs;

    /**
     * Takes the user cache and current user from GlobalBeans, so both must be ready before the
     * adapter is built. times is computed at once, because getView reads it.
     */
    public MessageAdapter(Activity a, List<ChatMsgFlat> data, MessageDelegate del) {
        act = a;
        GlobalBeans gb = GlobalBeans.getSelf();
        userManager = gb.getUserManager();
        curUser = gb.getCurUser();
        msgs = data;
        delegate = del;
        refreshTimes();
    }
    public void setWebDelegate(WebDelegate del) {
        webDelegate = del;
    }
    public void setPktDelegate(PacketDelegate del) {
        pktDelegate = del;
    }
    /**
     * Calls the overridden notifyDataSetChanged so newly loaded messages get time labels.
     * setNoMore and setLoadError call the super version and leave times as it is.
     */
    public void setLoadDone() {
        loadState = LOAD_IDLE;
        notifyDataSetChanged();
    }
    public void setNoMore() {
        loadState = LOAD_NOMORE;
        super.notifyDataSetChanged();
    }
    public void setLoadError() {
        loadState = LOAD_ERROR;
        super.notifyDataSetChanged();
    }
    private void refreshTimes() {
        times = MessageManager.calculateTimes(msgs);
    }
    @Override
    public void notifyDataSetChanged() {
        refreshTimes();
        super.notifyDataSetChanged();
    }

    /**
     * Counts as sent if the current user is the sender or the state is anything but receive. A
     * local message still in init or fail state is therefore drawn on the sent side.
     */
    private boolean isSent(ChatMsgFlat msg) {
        return curUser.getUid().equals(msg.getSenderId())
                || msg.getState() != MsgState.receive;
    }
    private boolean isPacket(ChatMsgFlat msg) {
        return MsgType.multi_rand == msg.getType()
                || MsgType.single_red_packet == msg.getType();
    }
    private boolean isWeb(ChatMsgFlat msg) {
        return MsgType.web == msg.getType();
    }

    /**
     * One extra row for the header, which exists even when the list is null.
     */
    @Override
    public int getCount() {
        return msgs == null ? 1 : 1 + msgs.size();
    }
    @Override
    public int getViewTypeCount() {
        return CELL_IDS.length;
    }
    /**
     * Type 0 is the header, and types 1 to 6 index CELL_IDS. Web is checked before packet, and
     * sent takes the odd number of each pair. Example: a received red packet gives 4, which is
     * cell_pkt_recv.
     */
    @Override
    public int getItemViewType(int position) {
        int vtype = 0;
        if(position == 0)
            vtype = 0;
        else {
            ChatMsgFlat msg = msgs.get(position-1);
            boolean sent = isSent(msg);
            boolean packet = isPacket(msg);
            boolean web = isWeb(msg);
            if(web)
                vtype = sent ? 5 : 6;
            else if(packet)
                vtype = sent ? 3 : 4;
            else
                vtype = sent ? 1 : 2;
        }
        return vtype;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int vtype = getItemViewType(position);
        // Only message rows reach oneGetView, with position-1 as the msgs index.
        return vtype == 0 ? loadingHeader(parent)
                : oneGetView(position-1, vtype, convertView, new HolderMaker() {
            @Override
            public BaseHolder make() {
                BaseHolder h;
                // The holder class must match the layout of the view type, because binding
                // requires that layout's ids.
                switch (vtype) {
                    case 5: case 6:
                        h = new WebHolder(); break;
                    case 3: case 4:
                        h = new PacketHolder(); break;
                    default:
                        h = new MsgHolder(); break;
                }
                return h;

            }
        });
    }
    interface HolderMaker {
        BaseHolder make();
    }

    /**
     * Inflates and binds a new cell only when there is no view to reuse. A reused view carries its
     * holder in its tag, and the list view hands back only views of the same type, so the holder
     * has the right class.
     */
    private View oneGetView(int realPos, int viewType, View originV, HolderMaker maker) {
        BaseHolder h;
        if(originV == null) {
            originV = View.inflate(act, CELL_IDS[viewType], null);
            h = maker.make();
            ButterKnife.bind(h, originV);
            originV.setTag(h);
        } else {
            h = (BaseHolder) originV.getTag();
        }
        // pos must be set on every reuse, because the click handlers read msgs.get(pos).
        h.pos = realPos;
        fillData(h);
        return originV;
    }
    private void fillData(BaseHolder h) {
        final ChatMsgFlat msg = msgs.get(h.pos);
        UserBasicVO user = userManager.getUser(msg.getSenderId());
        String nick = null;
        if (user != null && user.getNickname() != null) {
            nick = user.getNickname();
        }
        // The fallback label is used when the sender is unknown or has an empty nickname.
        if (TextUtils.isEmpty(nick)) {
            nick = "用户";
        }
        // A revoked message shows only a notice in the time label and hides the bubble. The early
        // return skips the avatar, content and state.
        if (msg.isRevoked()) {
            h.tvTime.setVisibility(View.VISIBLE);
            h.tvTime.setText(nick + "撤回了一条消息");
            h.vMsgBox.setVisibility(View.GONE);
            return;
        }
        // The bubble must be shown again, since a reused cell may have been hidden for a revoked
        // message.
        h.vMsgBox.setVisibility(View.VISIBLE);

        refreshTimeLabel(h.tvTime, h.pos);
        if (h.tvNick != null)
            h.tvNick.setText(nick);
        String avtUrl = user != null ? user.getAvatar() : null;
        // Avatar URLs of ten characters or fewer get the stub image instead.
        if (avtUrl != null && avtUrl.length() > 10) {
            ImageLoader.getInstance().displayImage(
                    ImageUrlWraper.makeUrlM(user.getAvatar()),
                    h.ivAvatar, GlobalBeans.avatarOpts);
        } else {
            h.ivAvatar.setImageResource(R.mipmap.stub_avatar);
        }

        h.vMsgBox.setVisibility(View.VISIBLE);
        refreshTimeLabel(h.tvTime, h.pos);

        // The holder's class follows the view type from getItemViewType, so each cast matches the
        // message kind.
        if (h instanceof WebHolder)
            fillWeb((WebHolder)h, msg);
        else if (h instanceof PacketHolder)
            fillPacket((PacketHolder)h, msg);
        else
            fillGenearl((MsgHolder)h, msg);

        fillState(h, msg);
    }
    /**
     * Only layouts with a send_state view show a state. init shows a spinning loader with no
     * click, fail shows a warning that asks the delegate to resend on tap, and sent or receive
     * hides the icon. The listener is cleared in init so a reused cell keeps no old resend target.
     */
    private void fillState(BaseHolder h, final ChatMsgFlat msg) {
        if (h.ivState != null) {
            switch (msg.getState()) {
                case init:
                    h.ivState.setVisibility(View.VISIBLE);
                    h.ivState.setOnClickListener(null);
                    h.ivState.setImageResource(R.mipmap.loading);
                    h.ivState.startAnimation(AnimationUtils.loadAnimation(act, R.anim.rotate_self));
                    break;
                case fail:
                    h.ivState.setVisibility(View.VISIBLE);
                    h.ivState.clearAnimation();
                    h.ivState.setImageResource(R.mipmap.warning);
                    h.ivState.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dlgResend(msg);
                        }
                    });
                    break;
                case sent:
                case receive:
                    h.ivState.clearAnimation();
                    h.ivState.setVisibility(View.GONE);
                    break;
            }
        }
    }
    /**
     * Emotions show as a standalone image with no bubble or arrow. Anything else shows the bubble
     * with a picture or text. Each branch sets every content view, because the cell may be reused
     * from another kind.
     */
    private void fillGenearl(MsgHolder h, ChatMsgFlat msg) {
        if(MsgType.emotion.equals(msg.getType())) {
            h.vContent.setVisibility(View.GONE);
            h.vTrangle.setVisibility(View.INVISIBLE);
            h.ivEmotion.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(
                    EmotionManager.getUriById(act, msg.getEmotionId()), h.ivEmotion);
        } else {
            h.vContent.setVisibility(View.VISIBLE);
            h.vTrangle.setVisibility(View.VISIBLE);
            h.ivEmotion.setVisibility(View.GONE);
            if(MsgType.pic.equals(msg.getType())) {
                h.tvText.setVisibility(View.GONE);
                h.ivImage.setVisibility(View.VISIBLE);
                // A picture not yet uploaded loads from its local file; an uploaded one uses its
                // URL through makeUrlL.
                String s = msg.getImgUrl() == null ? "file://"+msg.getImgPath()
                        : ImageUrlWraper.makeUrlL(msg.getImgUrl());
                ImageLoader.getInstance().displayImage(s, h.ivImage);
            } else {
                h.tvText.setVisibility(View.VISIBLE);
                // The message is stored in tvText's tag, and showPopup and PopHolder.revoke read
                // it back from there.
                h.tvText.setTag(msg);
                h.tvText.setText(msg.getText() == null ? "未知消息" : msg.getText());
                h.ivImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The icon is picked by packet kind, and the caption goes through TypeSafer.textNotNull.
     */
    private void fillPacket(PacketHolder h, ChatMsgFlat msg) {
        if(msg.getType() == MsgType.multi_rand)
            h.pktIcon.setImageResource(R.mipmap.msg_hongbao);
        else if(msg.getType() == MsgType.single_red_packet)
            h.pktIcon.setImageResource(R.mipmap.msg_dashang);
        TypeSafer.textNotNull(h.pktWord, msg.getText());
    }

    /**
     * Title and detail are set through TypeSafer.text, and the preview image is loaded straight
     * from getWebImg.
     */
    private void fillWeb(WebHolder h, ChatMsgFlat msg) {
        TypeSafer.text(h.tvTitle, msg.getText());
        TypeSafer.text(h.tvDetail, msg.getWebContent());
        ImageLoader.getInstance().displayImage(msg.getWebImg(), h.ivWeb);
    }

    /**
     * Created on the first text long press and reused after that.
     */
    private PopupWindow popup;
    private PopHolder popHolder;
    /**
     * The text cell the popup currently acts on; it is set in textLongClicked before the popup
     * shows.
     */
    private MsgHolder tmpMsgHolder;
    /**
     * Holder for the popup's views. Each handler dismisses the popup first, and the dismiss
     * listener then clears the highlight on tmpMsgHolder.
     */
    class PopHolder {

        @OnClick(R.id.popbtn_copy)
        @SuppressWarnings("UnusedDeclaration")
        void copy() {
            popup.dismiss();
            CharSequence txt = tmpMsgHolder.tvText.getText();
            UiTool.copyToClipboard(act, txt.toString());
        }

        @OnClick(R.id.popbtn_revoke)
        @SuppressWarnings("UnusedDeclaration")
        void revoke() {
            popup.dismiss();
            if(delegate != null) {
                // The message comes from tvText's tag, which fillGenearl set.
                ChatMsgFlat msg = (ChatMsgFlat) tmpMsgHolder.tvText.getTag();
                delegate.revoke(msg);
            }
        }

        @Bind(R.id.popbtn_copy)
        TextView tvCopy;
        @Bind(R.id.popbtn_revoke)
        TextView tvRevoke;
        @Bind(R.id.pop_trangle_top) View topArrow;
        @Bind(R.id.pop_trangle_bottom) View bottomArrow;
    }
    /**
     * A transparent background together with outside touch lets a tap outside the popup dismiss
     * it. On dismiss, the highlight on the selected bubble and arrow is removed.
     */
    private void preparePopWindow() {
        View v = View.inflate(act, R.layout.pop_copy_revoke, null);
        popup = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(tmpMsgHolder != null) {
                    tmpMsgHolder.vContent.setSelected(false);
                    tmpMsgHolder.vTrangle.setSelected(false);
                }
            }
        });

        popHolder = new PopHolder();
        ButterKnife.bind(popHolder, v);
    }
    /**
     * Revoke is offered only when the anchor's tag is a message whose canRevoke is true. The popup
     * is moved up by its own height plus the anchor's, so it sits just above the text. Before it
     * is first shown its measured height can be 0, so 48 dp is used instead.
     */
    private void showPopup(TextView anchor) {
        if(popup == null)
            preparePopWindow();
        Object m = anchor.getTag();
        final boolean canRevoke = m != null && m instanceof ChatMsgFlat
                && ((ChatMsgFlat)m).canRevoke();
        popHolder.tvRevoke.setVisibility(canRevoke ? View.VISIBLE : View.GONE);
        popHolder.topArrow.setVisibility(View.GONE);

        int h = popup.getContentView().getMeasuredHeight();
        if(h <= 0)
            h = FormatUtil.pixOfDip(48);
        popup.showAsDropDown(anchor, 0, -h - anchor.getMeasuredHeight());
    }

    private void dlgResend(final ChatMsgFlat msg) {
        if(delegate != null)
            delegate.resend(msg);
    }
    /**
     * Hides the label when times has no entry for this index, or when the entry is null. The
     * length check covers messages added since times was last rebuilt.
     */
    private void refreshTimeLabel(TextView timeLabel, int position) {
        if(position < times.length) {
            String t = times[position];
            if(t != null) {
                timeLabel.setVisibility(View.VISIBLE);
                timeLabel.setText(t);
            } else {
                timeLabel.setVisibility(View.GONE);
            }
        } else {
            timeLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Each time the header is drawn while idle, a load is queued for 100 ms later. Posting it runs
     * the load after the current layout pass rather than inside getView.
     */
    private View loadingHeader(ViewGroup parent) {
        if(header == null) {
            header = new ImageView(parent.getContext());
            header.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    FormatUtil.pixOfDip(40)));
            header.setScaleType(ImageView.ScaleType.CENTER);
        }
        refreshLoading();
        if(loadState == LOAD_IDLE) {
            header.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMore();
                }
            }, 100);
        }
        return header;
    }
    /**
     * Idle and loading look the same, a spinner with no click. Error shows a warning that retries
     * on tap. No-more stops the animation and makes the header invisible while its row stays in
     * place.
     */
    private void refreshLoading() {
        if (header != null) {
            switch (loadState) {
                case LOAD_IDLE: case LOAD_LOADING:
                    header.setImageResource(R.mipmap.loading);
                    header.startAnimation(AnimationUtils.loadAnimation(header.getContext(), R.anim.rotate_self));
                    header.setOnClickListener(null);
                    break;
                case LOAD_ERROR:
                    header.clearAnimation();
                    header.setImageResource(R.mipmap.warning);
                    header.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadMore();
                        }
                    });
                    break;
                case LOAD_NOMORE:
                    header.clearAnimation();
                    header.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }
    /**
     * Runs only with a delegate and when not already loading. False from the delegate with no
     * answer yet means there is no more history.
     */
    private void loadMore() {
        if(delegate != null && loadState != LOAD_LOADING) {
            // Loading first: a page from the local store comes back (setLoadDone / setNoMore)
            // before delegate.loadMore returns, and must not be overwritten afterwards.
            loadState = LOAD_LOADING;
            refreshLoading();
            // If setLoadError arrived during the call, loadState is already LOAD_ERROR and is left
            // unchanged.
            if(!delegate.loadMore() && loadState == LOAD_LOADING) {
                loadState = LOAD_NOMORE;
                refreshLoading();
            }
        }
    }

    /**
     * Reads the coach id from the current user in GlobalBeans on each call; a null sender never
     * counts as the coach.
     */
    private boolean isCoach(String uuid) {
        return uuid != null && uuid.equals(GlobalBeans.getSelf().getCurUser().getCoachId());
    }
    /**
     * Shows the send-message dialog addressed to the coach, tagged chatCoach in the activity's
     * fragment manager.
     */
    private void sendCoachMsg(FragmentActivity act) {
        new SendMsgDlg().toCoach().show(act.getSupportFragmentManager(), "chatCoach");
    }
}
