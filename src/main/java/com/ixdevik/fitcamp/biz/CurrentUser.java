package com.ixdevik.fitcamp.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.bean.UserPlanVO;
import com.ixdevik.fitcamp.loader.RpcUploader;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.home.UserPlanLoader;
import com.ixdevik.fitcamp.loader.user.UserBasicLoader;
import com.ixdevik.fitcamp.util.TimeUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 当前登录的用户。登录信息、推送 cid、未读数和用户计划存在 SharedPreferences，
 * 每次启动在构造器里恢复。构造时 GlobalBeans 还没有 curUser，所以这里不建任何 loader。
 */
public class CurrentUser {

    private static final Logger LOG = LoggerFactory.getLogger(CurrentUser.class);

    private static final String PREFS = "current_user";
    private static final String K_UID = "uid";
    private static final String K_PHONE = "phone";
    private static final String K_COACH = "is_coach";
    private static final String K_CID = "cid";
    private static final String K_UNREAD = "unread";
    private static final String K_PLAN = "user_plan";

    /* 服务端表示"没有数据"的码 */
    private static final String EMPTY = "1";

    public interface UserInfoListener {
        void succeed();

        void failed(String reason);
    }

    /* ********************************************************** */

    private final SharedPreferences prefs;
    private final UserBriefManager userManager;

    private String uid;
    private String phone;
    private boolean coach;
    private String cid;

    private UserBasicVO userBasic;
    private UserPlanVO userPlan;

    /* chatId -> 未读条数 */
    private final Map<String, Integer> unreads = new HashMap<String, Integer>();

    public CurrentUser(Context ctx, UserBriefManager userManager) {
        this.prefs = ctx.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.userManager = userManager;
        restore();
    }

    /* ************************ 登录 ***************************** */

    /**
     * 登录成功后调用：保存用户，发 EVT_LOGIN，上报推送 cid，再取资料和计划
     */
    public void login(String uid, String phone, boolean isCoach) {
        synchronized (this) {
            this.uid = uid;
            this.phone = phone;
            this.coach = isCoach;
            this.userBasic = null;
            this.userPlan = null;
            unreads.clear();
            save();
        }
        sendEvent(EventCenter.EventType.EVT_LOGIN);
        new RpcUploader().updateCid();
        reloadBasic(null);
        reloadPlan(null);
    }

    /**
     * 清除登录信息（推送 cid 属于设备，保留），发 EVT_LOGOUT
     */
    public void logout() {
        synchronized (this) {
            uid = null;
            phone = null;
            coach = false;
            userBasic = null;
            userPlan = null;
            unreads.clear();
            save();
        }
        sendEvent(EventCenter.EventType.EVT_LOGOUT);
    }

    /**
     * 推送 SDK 给的 client id，登录时上报
     */
    public void setCid(String cid) {
        this.cid = cid;
        save();
        if (uid != null) {
            new RpcUploader().updateCid();
        }
    }

    /* ************************ 属性 ***************************** */

    /**
     * 未登录为 null
     */
    public String getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
    }

    public String getCid() {
        return cid;
    }

    public boolean isCoach() {
        return coach;
    }

    public boolean isCurUser(String uid) {
        return uid != null && uid.equals(this.uid);
    }

    /* ************************ 基本资料 ************************* */

    /**
     * 没取到之前为 null
     */
    public UserBasicVO getUserBasic() {
        return userBasic;
    }

    /**
     * 已有资料直接回调，否则去取
     */
    public void fetchBasicInfo(UserInfoListener listener) {
        if (userBasic != null) {
            if (listener != null) {
                listener.succeed();
            }
        } else {
            reloadBasic(listener);
        }
    }

    /**
     * 强制重新取资料（余额、学分等会变）
     */
    public void reloadBasic(final UserInfoListener listener) {
        final String forUid = uid;
        if (forUid == null) {
            if (listener != null) {
                listener.failed("请先登录");
            }
            return;
        }
        new UserBasicLoader().load(new AbsLoader.RespReactor<UserBasicVO>() {
            @Override
            public void succeed(UserBasicVO body) {
                // 等待期间换了用户，丢弃
                if (!isCurUser(forUid)) {
                    return;
                }
                userBasic = body;
                userManager.save(forUid, body.getNickname(), body.getAvatar());
                if (listener != null) {
                    listener.succeed();
                }
            }

            @Override
            public void failed(String code, String reason) {
                if (listener != null) {
                    listener.failed(reason);
                }
            }
        });
    }

    /**
     * 打卡体重后更新本地资料
     */
    public void setWeight(float weight) {
        if (userBasic != null) {
            userBasic.setInitWeight(String.valueOf(weight));
        }
    }

    /* ************************ 计划 ***************************** */

    public UserPlanVO getUserPlan() {
        return userPlan;
    }

    public boolean isInplan() {
        return userPlan != null && userPlan.getPlanId() != null;
    }

    public String getCoachId() {
        return userPlan == null ? null : userPlan.getCoachId();
    }

    /**
     * 计划第几天：开始那天为第 1 天；没有计划或还没开始为 0
     */
    public int getDayCount() {
        if (!isInplan() || userPlan.getStartTime() == null) {
            return 0;
        }
        int passed = TimeUtil.countPassDay(userPlan.getStartTime());
        return passed < 0 ? 0 : passed + 1;
    }

    /**
     * 重新取用户计划。服务端回"没有数据"表示不在计划中。
     */
    public void reloadPlan(final UserInfoListener listener) {
        final String forUid = uid;
        if (forUid == null) {
            if (listener != null) {
                listener.failed("请先登录");
            }
            return;
        }
        new UserPlanLoader().load(new AbsLoader.RespReactor<UserPlanVO>() {
            @Override
            public void succeed(UserPlanVO body) {
                if (!isCurUser(forUid)) {
                    return;
                }
                setUserPlan(body);
                if (listener != null) {
                    listener.succeed();
                }
            }

            @Override
            public void failed(String code, String reason) {
                if (isCurUser(forUid) && EMPTY.equals(code)) {
                    setUserPlan(null);
                }
                if (listener != null) {
                    listener.failed(reason);
                }
            }
        });
    }

    private synchronized void setUserPlan(UserPlanVO plan) {
        userPlan = plan;
        save();
    }

    /* ************************ 未读数 *************************** */

    public synchronized int getTotalUnread() {
        int total = 0;
        for (Integer n : unreads.values()) {
            total += n;
        }
        return total;
    }

    public synchronized int getUnread(String chatId) {
        Integer n = unreads.get(chatId);
        return n == null ? 0 : n;
    }

    public synchronized void plusUnread(String chatId, int n) {
        if (chatId == null || n == 0) {
            return;
        }
        Integer old = unreads.get(chatId);
        unreads.put(chatId, (old == null ? 0 : old) + n);
        save();
    }

    public synchronized void clearUnread(String chatId) {
        if (unreads.remove(chatId) != null) {
            save();
        }
    }

    /**
     * 去掉不在列表里的会话的计数
     */
    public synchronized void checkUnreadList(List<String> chatIds) {
        boolean changed = false;
        Iterator<String> it = unreads.keySet().iterator();
        while (it.hasNext()) {
            if (chatIds == null || !chatIds.contains(it.next())) {
                it.remove();
                changed = true;
            }
        }
        if (changed) {
            save();
        }
    }

    /* ************************ 存取 ***************************** */

    private synchronized void restore() {
        uid = prefs.getString(K_UID, null);
        phone = prefs.getString(K_PHONE, null);
        coach = prefs.getBoolean(K_COACH, false);
        cid = prefs.getString(K_CID, null);
        try {
            String str = prefs.getString(K_UNREAD, null);
            if (str != null) {
                Map<String, Integer> map = JSON.parseObject(str, new TypeReference<Map<String, Integer>>() {});
                if (map != null) {
                    unreads.putAll(map);
                }
            }
            String plan = prefs.getString(K_PLAN, null);
            if (plan != null) {
                userPlan = JSON.parseObject(plan, UserPlanVO.class);
            }
        } catch (Exception e) {
            LOG.warn("! Bad saved user data: {}", e.getMessage());
        }
    }

    private synchronized void save() {
        prefs.edit()
                .putString(K_UID, uid)
                .putString(K_PHONE, phone)
                .putBoolean(K_COACH, coach)
                .putString(K_CID, cid)
                .putString(K_UNREAD, JSON.toJSONString(unreads))
                .putString(K_PLAN, userPlan == null ? null : JSON.toJSONString(userPlan))
                .apply();
    }

    private static void sendEvent(EventCenter.EventType type) {
        GlobalBeans beans = GlobalBeans.getSelf();
        if (beans != null && beans.getEventCenter() != null) {
            beans.getEventCenter().sendType(type);
        }
    }
}
