/*
 * Keeps a local store of chat messages and links it to the server. Each outgoing message is first
 * inserted locally, which gives it a database key. It is then sent, with images uploaded first,
 * and the send result writes the msgId and state back to that same row. Older messages are paged
 * from the database twenty at a time, and a server fetch is used when the local page is short.
 * Polling runs through three drivers: the offline driver runs first, and when it ends the
 * background driver starts, then the foreground driver if one is set. The open chat, fgChatId, is
 * disabled in the offline and background drivers, and logout stops all three.
 */
package com.ixdevik.fitcamp.biz;

import com.ixdevik.fitcamp.bean.ChatContent;
import com.ixdevik.fitcamp.bean.ChatMsgBean;
import com.ixdevik.fitcamp.bean.ChatMsgFlat;
import com.ixdevik.fitcamp.bean.ChatSessionBean;
import com.ixdevik.fitcamp.bean.EmotionVO;
import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.bean.WebShareBean;
import com.ixdevik.fitcamp.bizchat.BackDriver;
import com.ixdevik.fitcamp.bizchat.ForeDriver;
import com.ixdevik.fitcamp.bizchat.OfflineDriver;
import com.ixdevik.fitcamp.db.ChatMsg;
import com.ixdevik.fitcamp.db.ChatMsgDao;
import com.ixdevik.fitcamp.loader.ImageUploader;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.chat.MsgFetcher;
import com.ixdevik.fitcamp.loader.chat.MsgSender;
import com.ixdevik.fitcamp.model.chat.MsgSendInBody;
import com.ixdevik.fitcamp.model.chat.MsgSendOutBody;
import com.ixdevik.fitcamp.redpack.DashangSendOutBody;
import com.ixdevik.fitcamp.redpack.DashangSender;
import com.ixdevik.fitcamp.redpack.RedpackSendInBody;
import com.ixdevik.fitcamp.redpack.RedpackSendOutBody;
import com.ixdevik.fitcamp.redpack.RedpackSender;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.TimeUtil;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 消息管理器
 */
public class MessageManager implements EventCenter.EventListener {

    /* 日志 */
    private static final Logger LOG = LoggerFactory
            .getLogger(MessageManager.class);

    /* 段落时间阀值，3分钟 */
    private static final long SECTION_TIME = 3 * 60 * 1000;

    /* ********************************************************** */

    private static final int PAGE_SIZE = 20;

    /* ********************************************************** */

    /**
     * 各种事件监听接口
     */

    public interface MessageReactor {
        /**
         * msgs may be null, as when no local rows matched. hasMore is true only for an exactly
         * full local page, or when the server fetch reports more.
         */
        void msgLoaded(List<ChatMsgFlat> msgs, boolean hasMore);

        /**
         * Called only from the server fetch in loadMsg; nothing is saved on that path.
         */
        void msgFailed(String code, String reason);
    }

    /**
     * The count lives in curUser. The EVT_MSG_UNREAD broadcast tells listeners to re-read it after
     * each change.
     */
    public void plusUnread(String chatId, int unreadPlus) {
        curUser.plusUnread(chatId, unreadPlus);
        eventCenter.sendType(EventCenter.EventType.EVT_MSG_UNREAD);
    }

    public void clearUnread(String chatId) {
        curUser.clearUnread(chatId);
        eventCenter.sendType(EventCenter.EventType.EVT_MSG_UNREAD);
    }

    /**
     * Passes the chat ids of the new session list to curUser and then broadcasts EVT_MSG_UNREAD,
     * just as the single-chat methods above do.
     */
    private void refreshUnread(List<ChatSessionBean> list) {
        List<String> ids = new ArrayList<String>();
        for (ChatSessionBean csb : list) {
            ids.add(csb.getChatId());
        }
        curUser.checkUnreadList(ids);
        eventCenter.sendType(EventCenter.EventType.EVT_MSG_UNREAD);
    }

    /* ********************************************************** */

    /* 数据库实例 */
    private final ChatMsgDao msgDao;

    /* 当前用户manager */
    private final CurrentUser curUser;

    /* 用户简要信息manager */
    private final UserBriefManager userManager;

    /* 事件中心 */
    private final EventCenter eventCenter;

    /* ********************************************************** */

    /**
     * 构造器
     */
    public MessageManager(ChatMsgDao msgDao, CurrentUser curUser, UserBriefManager userManager, EventCenter eventCenter) {
        this.msgDao = msgDao;
        this.curUser = curUser;
        this.userManager = userManager;
        this.eventCenter = eventCenter;

        // Both events are registered, but onEvent acts only on logout; login falls to the default
        // branch.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGOUT);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGIN);
    }


    /* ********************************************************** */

    /**
     * 处理事件
     */
    @Override
    public void onEvent(EventCenter.HcbEvent e) {
        switch (e.type) {
            case EVT_LOGOUT:
                // Stops and drops every driver, so none keeps polling after logout and the next
                // refreshChats builds fresh ones.
                stopLooper();
                break;
            default:
                break;
        }
    }

    /* ********************************************************** */


    /**
     * 加载消息
     */
    public boolean loadMsg(final String chatId, final ChatMsgFlat fromMsg, final MessageReactor reactor) {
        // Returns true only when a server fetch was started, in which case the reactor is called
        // later from its callback. On any null argument it logs, returns false and never calls the
        // reactor.
        boolean fetching = false;
        if (chatId == null || fromMsg == null || reactor == null) {
            LOG.warn("loadMsg Invalid: null Params.");
        } else {

            /* 没有msgId，按创建时间在本地查 */
            if (fromMsg.getMsgId() == null) {
                // Note that the chat id here comes from fromMsg, not from the chatId argument, and
                // paging goes by fromMsg's own createTime.
                List<ChatMsg> dbMsgs = queryOlder(fromMsg.getChatId(), fromMsg.getCreateTime());
                List<ChatMsgFlat> msgs = convertFlatList(dbMsgs);
                // Example: 20 rows gives hasMore true, 7 rows gives false, and no rows gives a
                // null list (from convertFlatList) with false.
                reactor.msgLoaded(msgs, msgs == null || msgs.size() != PAGE_SIZE ? false : true);
            } else {

                /* 在本地先按 msgId 查 */
                ChatMsg findMsg = queryByMsgid(fromMsg.getMsgId());

                /* 本地查不到再按 dbKey 查 */
                if (findMsg == null) {
                    // When no local row has that msgId, the row is looked up by the database key
                    // carried on fromMsg; a null key yields null.
                    findMsg = queryByDbkey(fromMsg.getDbKey());
                }

                /* 找到了就在本地查 */
                // Paging goes by the createTime of the row found in the database, not by the
                // one carried on fromMsg. A short local page may have skipped rows of the same
                // second, or stop before what the server still has: then the server pages.
                List<ChatMsgFlat> localMsgs = findMsg == null ? null : convertFlatList(queryOlder(findMsg));
                // A full local page answers the request without contacting the server.
                if (localMsgs != null && localMsgs.size() == PAGE_SIZE) {
                    reactor.msgLoaded(localMsgs, true);
                }

                /* 本地查不到（或本地不满一页），向服务端拉 */
                else if (fromMsg.getMsgId() != null) {
                    MsgFetcher fetcher = new MsgFetcher();
                    // Asks the server for messages older than fromMsg's msgId in chatId; the
                    // result arrives only through this callback.
                    fetcher.fetchOlder(chatId, fromMsg.getMsgId(), new MsgFetcher.MsgFetchReactor() {
                        // Every fetched message reaches the reactor, stored before or not: all
                        // are older than fromMsg, so none is shown yet. fromMsg itself is inserted
                        // afterwards if its msgId is still unknown locally.
                        @Override
                        public void succeed(List<ChatMsgBean> msgs, boolean hasMore) {
                        /* 保存到本地 */
                            saveMsgs(msgs);
                            List<ChatMsgFlat> olderMsgs = new ArrayList<ChatMsgFlat>();
                            if (msgs != null) {
                                for (ChatMsgBean msgBean : msgs) {
                                    olderMsgs.add(ChatMsgFlat.fromMsgBean(msgBean));
                                }
                            }
                            reactor.msgLoaded(olderMsgs, hasMore);

                        /* 如果本地不存在该消息，则补存一条 */
                            insertIfNotExist(fromMsg);
                        }
                        @Override
                        public void failed(String code, String reason) {
                            // Failure is forwarded as is; no rows are written.
                            reactor.msgFailed(code, reason);
                        }
                    });
                    // Marks that the answer will come asynchronously.
                    fetching = true;
                }

                /* 没有msgId就返回空 */
                else {
                    reactor.msgLoaded(null, false);
                }
            }
        }
        return fetching;
    }


    /**
     * 生成文字消息记录，并发送
     */
    public ChatMsgFlat genTextMsgThenSend(String chatId, String text, AbsLoader.RespReactor reactor) {
        ChatMsgFlat msg = ChatMsgFlat.buildText(chatId, text);
        // Inserting before sending sets the message's dbKey, so the send callbacks can update this
        // same row through saveMsg. The returned message lets the caller show it at once.
        insertMsg(msg);
        innerSend(msg, reactor);
        return msg;
    }


    /**
     * 生成图片消息记录，并上传图片，然后发送
     */
    public ChatMsgFlat genImageMsgThenSend(String chatId, String path, AbsLoader.RespReactor reactor) {
        ChatMsgFlat msg = ChatMsgFlat.buildImage(chatId, path);
        insertMsg(msg);
        // The upload runs first, and the send happens only once an image URL has come back.
        uploadImageThenSend(msg, reactor);
        return msg;
    }


    /**
     * 生成表情消息记录，并发送
     */
    public ChatMsgFlat genEmotionMsgThenSend(String chatId, EmotionVO emotion, AbsLoader.RespReactor reactor) {
        ChatMsgFlat msg = ChatMsgFlat.buildEmotion(chatId, emotion);
        insertMsg(msg);
        innerSend(msg, reactor);
        return msg;
    }


    /**
     * 生成网页消息记录，并发送
     */
    public ChatMsgFlat genWebMsgThenSend(WebShareBean webBean, AbsLoader.RespReactor reactor) {
        ChatMsgFlat msg = ChatMsgFlat.buildWeb(webBean);
        insertMsg(msg);
        innerSend(msg, reactor);
        return msg;
    }


    /**
     * 生成红包消息记录，并发送
     */
    public ChatMsgFlat genRedpackMsgThenSend(RedpackSendOutBody redpack, AbsLoader.RespReactor reactor) {
        ChatMsgFlat msg = ChatMsgFlat.buildRedpack(redpack);
        insertMsg(msg);
        // Red packets go through RedpackSender instead of MsgSender, but the row is inserted the
        // same way beforehand.
        redpackSend(redpack, msg, reactor);
        return msg;
    }

    /**
     * 生成打赏消息记录，并发送
     */
    public ChatMsgFlat genDashangMsgThenSend(DashangSendOutBody dashang, AbsLoader.RespReactor reactor) {
        ChatMsgFlat msg = ChatMsgFlat.buildDashang(dashang);
        insertMsg(msg);
        dashangSend(dashang, msg, reactor);
        return msg;
    }
    
    /**
     * 只发送文字消息，不存本地
     */
    public void justSend(String chatId, String text, final AbsLoader.RespReactor reactor) {
        // The message is built only to produce the request body: it is never inserted, and no
        // msgId or state is recorded. The reactor gets the server's response unchanged.
        new MsgSender().send(reqBodyForMsg(ChatMsgFlat.buildText(chatId, text)), new AbsLoader.RespReactor<MsgSendInBody>() {
            @Override
            public void succeed(MsgSendInBody entity) {
                reactor.succeed(entity);
            }
            @Override
            public void failed(String code, String reason) {
                reactor.failed(code, reason);
            }
        });
    }


    /**
     * 重新发送消息
     */
    public void resendMsg(ChatMsgFlat msg, AbsLoader.RespReactor reactor) {
        // Reset only on the object: the new state and time reach the database when a send
        // callback, or a successful upload, calls saveMsg.
        msg.setState(MsgState.init).setCreateTime(new Date());
        // A picture with no URL never finished uploading, so it is uploaded again; a picture that
        // already has a URL skips straight to sending.
        if (msg.getType() == MsgType.pic && msg.getImgUrl() == null) {
            uploadImageThenSend(msg, reactor);
        } else if (msg.getType() != MsgType.multi_rand) {
            innerSend(msg, reactor);
        }
    }


    /**
     * 获取最后一条消息
     */
    public ChatMsgFlat getLastMsg(String chatId) {
        // Newest row of the chat by createTime, or null when the chat has none stored.
        ChatMsg msg = queryLastMsg(chatId);
        return msg == null ? null : ChatMsgFlat.fromDbEntity(msg);
    }


    /* ********************************************************** */

    /**
     * 上传图片
     */
    private void uploadImageThenSend(final ChatMsgFlat msg, final AbsLoader.RespReactor reactor) {
        ImageUploader uploader = new ImageUploader();

        /* 上传图片，成功后再发送 */
        uploader.upload(msg.getImgPath(), new ImageUploader.UploadReactor() {
            @Override
            public void onResult(String url) {
                // A null URL means the upload failed. The message is then neither saved nor sent,
                // and the reactor is never called.
                if (url != null) {
                    msg.setImgUrl(url);
                    // The URL is saved before sending, so a later resendMsg sees it and skips the
                    // upload.
                    saveMsg(msg);
                    innerSend(msg, reactor);
                }
            }
        });
    }


    /**
     * 取得消息的请求体
     */
    private MsgSendOutBody reqBodyForMsg(ChatMsgFlat msg) {
        // Every payload field is always set; the ones a type does not use carry whatever the
        // message holds, possibly null. Web messages need their page, picture and summary.
        ChatContent content = new ChatContent()
                .setText(msg.getText())
                .setImage(msg.getImgUrl())
                .setEmotionId(msg.getEmotionId());
        content.setWebUrl(msg.getWebUrl());
        content.setWebImg(msg.getWebImg());
        content.setWebContent(msg.getWebContent());
        // The type is sent as the enum constant's name; for example, MsgType.pic goes out as
        // "pic".
        return new MsgSendOutBody()
                .setChatId(msg.getChatId())
                .setType(msg.getType().name())
                .setPayload(content);
    }


    /**
     * 真正发送
     */
    private void innerSend(final ChatMsgFlat msg, final AbsLoader.RespReactor reactor) {
        new MsgSender().send(reqBodyForMsg(msg), new AbsLoader.RespReactor<MsgSendInBody>() {
            @Override
            public void succeed(MsgSendInBody entity) {
                // The server's msgUUID becomes the local msgId. msgDao.update then writes it back
                // by the entity's key to the row inserted earlier.
                msg.setMsgId(entity.getMsgUUID());
                msg.setState(MsgState.sent);
                saveMsg(msg);
                reactor.succeed(entity);
            }
            @Override
            public void failed(String code, String reason) {
                // The failure is persisted so the row stays marked as failed across reloads and
                // can be retried through resendMsg.
                msg.setState(MsgState.fail);
                saveMsg(msg);
                reactor.failed(code, reason);
            }
        });
    }


    /**
     * 发送 redPack
     */
    private void redpackSend(RedpackSendOutBody redpack, final ChatMsgFlat msg, final AbsLoader.RespReactor reactor) {
        new RedpackSender().send(redpack, new AbsLoader.RespReactor<RedpackSendInBody>() {
            @Override
            public void succeed(RedpackSendInBody entity) {
                // The msgId comes from the red packet response, not from MsgSender, since this
                // path sends through RedpackSender.
                msg.setMsgId(entity.getMsgId());
                // The redpack id is kept in redpackId, like received packets.
                msg.setRedpackId(entity.getRedpackDetail().getRedpackId());
                msg.setState(MsgState.sent);
                saveMsg(msg);

                reactor.succeed(entity);
            }
            @Override
            public void failed(String code, String reason) {
                msg.setState(MsgState.fail);
                saveMsg(msg);
                reactor.failed(code, reason);
            }
        });
    }

    /**
     * 发送 dashang
     */
    private void dashangSend(DashangSendOutBody dashang, final ChatMsgFlat msg, final AbsLoader.RespReactor reactor) {
        // DashangSender answers with the same RedpackSendInBody, and the callback updates the row
        // exactly as redpackSend does.
        new DashangSender().send(dashang, new AbsLoader.RespReactor<RedpackSendInBody>() {
            @Override
            public void succeed(RedpackSendInBody entity) {
                msg.setMsgId(entity.getMsgId());
                msg.setRedpackId(entity.getRedpackDetail().getRedpackId());
                msg.setState(MsgState.sent);
                saveMsg(msg);

                reactor.succeed(entity);
            }
            @Override
            public void failed(String code, String reason) {
                msg.setState(MsgState.fail);
                saveMsg(msg);
                reactor.failed(code, reason);
            }
        });
    }

    /* ******************************************************************* */

    /**
     * 保存消息到本地，返回新插入的消息
     */
    public List<ChatMsgFlat> saveMsgs(List<ChatMsgBean> msgBeans) {
        // Returns only the messages newly inserted, skipping those already stored. For null or
        // empty input it returns an empty list, not null.
        List<ChatMsgFlat> flatMsgs = new ArrayList<ChatMsgFlat>();
        if (msgBeans != null && msgBeans.size() != 0) {

            /* 处理每条消息 */
            for (ChatMsgBean msgBean : msgBeans) {
                ChatMsgFlat flatMsg = ChatMsgFlat.fromMsgBean(msgBean);

                /* 存用户信息到本地 */
                userManager.save(msgBean.getSenderId(), msgBean.getNickname(), msgBean.getAvatar());

                /* 分析消息存到list */
                if (insertIfNotExist(flatMsg)) {
                    flatMsgs.add(flatMsg);
                }
            }
        }
        return flatMsgs;
    }

    /**
     * Returns true when a row was inserted. A message without a msgId is always inserted, with no
     * duplicate check. When the msgId already exists, the existing row's key is copied onto
     * flatMsg and false is returned.
     */
    private boolean insertIfNotExist(ChatMsgFlat flatMsg) {
        boolean insertOk = true;
        if (flatMsg.getMsgId() == null) {
            insertMsg(flatMsg);
        } else {
            ChatMsg dbMsg = queryByMsgid(flatMsg.getMsgId());
            if (dbMsg != null) {
                flatMsg.setDbKey(dbMsg.getId());
                insertOk = false;
            } else {
                insertMsg(flatMsg);
            }
        }
        return insertOk;
    }


    /**
     * 返回比指定消息更早的消息
     */
    private List<ChatMsg> queryOlder(ChatMsg asRefMsg) {
        // Null when the reference row is null; otherwise it pages by that row's chat and
        // createTime.
        return asRefMsg == null ? null
                : queryOlder(asRefMsg.getChatId(), asRefMsg.getCreateTime());
    }


    /**
     * 返回比指定消息更早的消息
     */
    private List<ChatMsg> queryOlder(String chatId, Date msgTime) {
        List<ChatMsg> list = null;
        if (chatId != null && msgTime != null) {
            QueryBuilder<ChatMsg> qb = msgDao.queryBuilder();
            // Takes rows strictly older than msgTime, newest first and limited to PAGE_SIZE, then
            // reverses them to ascending order. Example: rows at t1..t30 with a reference at t31
            // fetch t30..t11 and return t11..t30. A null chatId or msgTime returns null.
            list = qb.where(qb.and(
                    ChatMsgDao.Properties.ChatId.eq(chatId),
                    ChatMsgDao.Properties.CreateTime.lt(msgTime)
                    ))
                    .orderDesc(ChatMsgDao.Properties.CreateTime)
                    .limit(PAGE_SIZE).list();

            /* 倒順-返回 */
            Collections.reverse(list);
        }
        return list;
    }


    /**
     * 通过msgId查询实体
     */
    private ChatMsg queryByMsgid(String msgId) {
        ChatMsg msg = null;
        if (msgId != null) {
            List<ChatMsg> list = msgDao.queryBuilder()
                    .where(ChatMsgDao.Properties.MsgId.eq(msgId))
                    .list();
            // If several rows share a msgId, the first one the query returns is used.
            msg = list != null && list.size() > 0 ? list.get(0) : null;
        }
        return msg;
    }


    /**
     * 通过dbId查询实体
     */
    private ChatMsg queryByDbkey(Long dbKey) {
        // Looks up by primary key, so at most one row matches; a null key returns null without
        // querying.
        ChatMsg msg = null;
        if (dbKey != null) {
            List<ChatMsg> list = msgDao.queryBuilder()
                    .where(ChatMsgDao.Properties.Id.eq(dbKey))
                    .list();
            msg = list != null && list.size() > 0 ? list.get(0) : null;
        }
        return msg;
    }


    /**
     * 存一条消息
     */
    private void insertMsg(ChatMsgFlat msg) {
        // The id returned by the insert becomes the message's dbKey, which later updates through
        // saveMsg rely on.
        long newKey = msgDao.insert(msg.toDbEntity());
        msg.setDbKey(newKey);
    }

    /**
     * 存一条消息
     */
    public void saveMsg(ChatMsgFlat msg) {
        // Update only: it writes to an existing row and never inserts one.
        msgDao.update(msg.toDbEntity());
    }


    /**
     * 取得最新消息
     */
    private ChatMsg queryLastMsg(String chatId) {
        List<ChatMsg> list = msgDao.queryBuilder()
                .where(ChatMsgDao.Properties.ChatId.eq(chatId))
                .orderDesc(ChatMsgDao.Properties.CreateTime)
                .limit(1)
                .list();
        return (list != null && list.size() > 0) ? list.get(0) : null;
    }

    /**
     * Newest message in the chat whose stored state is receive; state is stored as the enum
     * constant's name.
     */
    public ChatMsg queryLastRecvMsg(String chatId) {
        List<ChatMsg> list;
        QueryBuilder<ChatMsg> qb = msgDao.queryBuilder();
        list = qb.where(qb.and(
                ChatMsgDao.Properties.ChatId.eq(chatId),
                ChatMsgDao.Properties.State.eq(MsgState.receive.name())
        )).orderDesc(ChatMsgDao.Properties.CreateTime)
                .limit(1).list();
        return (list != null && list.size() > 0) ? list.get(0) : null;
    }

    /**
     * 全文搜索素材
     */
    public List<ChatMsgBean> searchText(String chatId, String text) {
        List<ChatMsgBean> beanList = new ArrayList<ChatMsgBean>();
        if (chatId != null && text != null) {
            QueryBuilder qb = msgDao.queryBuilder();
            // Matches text anywhere in the Text column within one chat. No ordering is set on the
            // query.
            List<ChatMsg> list = qb.where(qb.and(
                    ChatMsgDao.Properties.ChatId.eq(chatId),
                    ChatMsgDao.Properties.Text.like("%" + text + "%")
            )).list();

            if (!ListUtil.isEmpty(list)) {
                for (ChatMsg dbmsg : list) {
                    ChatMsgFlat flat = ChatMsgFlat.fromDbEntity(dbmsg);
                    ChatMsgBean msg = flat.toMsgBean();
                    // Nickname and avatar are filled from the local user store; for an unknown
                    // sender they are left as the converted bean holds them.
                    UserBasicVO user = userManager.getUser(msg.getSenderId());
                    if (user != null) {
                        msg.setAvatar(user.getAvatar());
                        msg.setNickname(user.getNickname());
                    }

                    beanList.add(msg);
                }
            }
        }
        return beanList;
    }


    /**
     * 元消息 -> 平摊消息
     */
    private List<ChatMsgFlat> convertFlatList(List<ChatMsg> msgs) {
        // Returns null, not an empty list, for null or empty input; that is why callers check for
        // null.
        List<ChatMsgFlat> flatMsgs = null;

        if (!ListUtil.isEmpty(msgs)) {
            flatMsgs = new ArrayList<ChatMsgFlat>();

            for (ChatMsg dbmsg : msgs) {
                ChatMsgFlat flat = ChatMsgFlat.fromDbEntity(dbmsg);

                /* 发现还是 init 状态的消息，统一转为 fail */
                if (flat.getState() == MsgState.init) {
                    flat.setState(MsgState.fail);
                    dbmsg.setState(MsgState.fail.name());
                    msgDao.update(dbmsg);
                }

                flatMsgs.add(flat);
            }
        }

        return flatMsgs;
    }

    /* ******************************************************************* */

    private OfflineDriver offDriver;
    /**
     * bgDriver is kept across refreshes and restarted, while fgDriver exists only between
     * startFgDriver and stopFgDriver or stopLooper.
     */
    private BackDriver bgDriver;
    private ForeDriver fgDriver;

    /* 前台（打开着的）会话，null 表示没有 */
    private String fgChatId;

    /**
     * 重置各种Driver
     */
    public void refreshChats(List<ChatSessionBean> list) {
        // All running drivers are stopped before a new offline driver is built. A non-null
        // offDriver marks that the offline pass is still running, and startFgDriver checks that
        // marker.
        refreshUnread(list);

        if (fgDriver != null) {
            // Stopped rather than destroyed, so it keeps its chat and is restarted in onEnd.
            fgDriver.stop();
        }

        if (bgDriver != null) {
            bgDriver.stop();
        }

        if (offDriver != null) {
            offDriver.stop();
        }

        offDriver = new OfflineDriver(this)
                .setEndListener(new OfflineDriver.EndListener() {
                    @Override
                    public void onEnd() {
                            /* 随后启动BGDriver */
                        offDriver = null;
                        // Once the offline pass ends, the background driver polls the same session
                        // list and the foreground driver, if any, resumes.
                        startBackDriver(list);

                            /* 视情启动FGDriver */
                        if (fgDriver != null) {
                            fgDriver.start();
                        }
                    }
                });
        offDriver.setChats(list);
        // the open chat is polled by the ForeDriver alone, or its new messages go to unread
        if (fgChatId != null) {
            offDriver.disable(fgChatId);
        }
        offDriver.start();
    }


    /**
     * 启动背景Actor
     */
    private void startBackDriver(List<ChatSessionBean> list) {

        // An existing background driver is stopped and reused; one is created only the first time.
        if (bgDriver != null) {
            bgDriver.stop();
        } else {
            bgDriver = new BackDriver(this);
        }

        bgDriver.setChats(list);
        if (fgChatId != null) {
            // The open chat is left to the foreground driver.
            bgDriver.disable(fgChatId);
        }
        bgDriver.start();
    }


    /**
     * 启动前景Actor
     */
    public void startFgDriver(ChatSessionBean chat, ForeDriver.MessageReceiver rcver) {

        /* 停止对该chat的背景监听 */
        if (bgDriver != null) {
            // Background and offline polling of this chat are turned off so that only the
            // foreground driver handles it.
            bgDriver.disable(chat.getChatId());
        }
        if (offDriver != null) {
            offDriver.disable(chat.getChatId());
        }

        if (fgDriver != null) {
            fgDriver.stop();
        } else {
            // The foreground driver is created on first use and otherwise reused after being
            // stopped.
            fgDriver = new ForeDriver(this);
        }

        fgDriver.setChat(chat, rcver);
        fgChatId = chat.getChatId();

        /* 如果离线消息也没处理完，等待离线处理完毕再处理 */
        if (offDriver == null) {
            // While the offline pass is still running, the start is left to the offline driver's
            // end listener.
            fgDriver.start();
        }
    }


    public void stopFgDriver(String chatId) {


        /* 删除Driver */
        fgChatId = null;
        if (fgDriver != null) {
            // Destroyed and dropped, so the next startFgDriver creates a new one.
            fgDriver.destroy();
            fgDriver = null;
        }

        /* 恢复对该chat的背景监听 */
        if (bgDriver != null) {
            // Background polling resumes for the chat; the offline driver is not re-enabled here.
            bgDriver.enable(chatId);
        }
    }

    /**
     * 停止所有Looper
     */
    public void stopLooper() {

        // Clearing the open chat first keeps a later refreshChats from disabling it in new
        // drivers.
        fgChatId = null;
        if (fgDriver != null) {
            fgDriver.destroy();
            fgDriver = null;
        }

        if (bgDriver != null) {
            bgDriver.stop();
            bgDriver = null;
        }

        if (offDriver != null) {
            offDriver.stop();
            offDriver = null;
        }
    }

    /* *********************************************************** */

    /**
     * 消息状态
     */
    public enum MsgState {

        /**
         * State of incoming messages; queryLastRecvMsg filters on it, and safeValue falls back to
         * it.
         */
        receive,

        /* 初始化 */
        init,

        /* 发送失败 */
        fail,

        /* 正常 */
        sent;

        /**
         * valueOf throws for null or unknown names, and both cases are caught here: they log a
         * warning and map to receive.
         */
        public static MsgState safeValue(String value) {
            MsgState state = null;
            try {
                state = valueOf(value);
            } catch (Exception e) {
                LOG.warn("! Unsupported msg state: {}", value);
                state = receive;
            }
            return state;
        }
    }


    /**
     * 消息类型(扁平)
     */
    public enum MsgType {

        text, pic, emotion, multi_rand
        , single_red_packet, event, web, unsupport

        ;

        /**
         * Null or unknown type names map to unsupport with a warning instead of throwing.
         */
        public static MsgType safeValue(String value) {
            MsgType type = null;
            try {
                type = valueOf(value);
            } catch (Exception e) {
                LOG.warn("! Unsupported msg type: {}", value);
                type = unsupport;
            }
            return type;
        }
    }


    /**
     * 计算聊天时间列表
     */
    public static String[] calculateTimes(List<ChatMsgFlat> msgs) {
        // Returns an array parallel to msgs: an entry gets a label only where a new section
        // starts, and the other entries stay null. The list must be in ascending time order.
        String[] times = null;
        if (msgs != null && msgs.size() != 0) {
            times = new String[msgs.size()];
            long laTime = 0;
            int count = msgs.size();
            for (int i = 0; i < count; i++) {
                Date date = msgs.get(i).getCreateTime();
                long newTime = date.getTime();
                // The comparison is against the last labelled message, not the previous one.
                // laTime starts at 0, so the first message is always labelled. Example: 10:00,
                // 10:02, 10:04 and 10:05 get labels at 10:00 and 10:04, since 10:04 is four
                // minutes after 10:00, while 10:05 is one minute after 10:04 and gets none.
                if (newTime - laTime >= SECTION_TIME) {
                    times[i] = TimeUtil.friendlyTime(date);
                    laTime = newTime;
                }
            }
        }
        return times;
    }

}
