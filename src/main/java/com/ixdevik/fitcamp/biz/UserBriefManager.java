/*
 * Keeps an in-memory map from uuid to UserInfo in front of a UserInfoDao. The constructor loads
 * every stored user once. After that, save writes changes to the map and to the DAO together, and
 * reads are answered from the map alone. getUser hands out a small view holding only the nickname
 * and avatar.
 */
package com.ixdevik.fitcamp.biz;

import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.db.UserInfo;
import com.ixdevik.fitcamp.db.UserInfoDao;
import com.ixdevik.fitcamp.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserBriefManager {
    private UserInfoDao userDao;
    /**
     * Reads go only through this map, so it must be kept in step with the DAO. save is what keeps
     * it in step after construction.
     */
    private Map<String, UserInfo> userMap;

    public UserBriefManager(UserInfoDao dao) {
        userDao = dao;
        List<UserInfo> users = userDao.loadAll();
        userMap = new HashMap<>();
        // A null or empty result from loadAll leaves the map empty. If two rows share a uuid, the
        // later one overwrites the earlier one.
        if (users != null && users.size() > 0) {
            for (UserInfo u : users) {
                userMap.put(u.getUuid(), u);
            }
        }
    }

    public void save(String uuid, String nick, String url) {
        // A null uuid cannot be a map key, so the call is silently ignored.
        if (uuid == null) {
            return;
        }

        UserInfo u = userMap.get(uuid);
        // For an unknown uuid, the entry is cached first and then inserted through the DAO.
        if (u == null) {
            u = new UserInfo();
            u.setUuid(uuid);
            u.setNickname(nick);
            u.setAvatar(url);
            userMap.put(uuid, u);
            userDao.insert(u);
        } else { // update
            // The update happens only when isEqual reports a difference in either field. For
            // example, stored ("Tom", a.png) saved as ("Tom", b.png) updates because the avatar
            // differs, while saving ("Tom", a.png) again makes no DAO call.
            if (!StringUtil.isEqual(nick, u.getNickname())
                || !StringUtil.isEqual(url, u.getAvatar())) { //any of the two Differs, update
                u.setNickname(nick);
                u.setAvatar(url);
                userDao.update(u);
            }
        }
    }

    /**
     * Returns null both for a null uuid and for one that is not cached.
     */
    private UserInfo find(String uuid) {
        UserInfo u = null;
        if (uuid != null) {
            u = userMap.get(uuid);
        }
        return u;
    }

    /**
     * Returns null for an unknown uuid. Otherwise it builds a new UserBasicVO that copies only the
     * nickname and avatar.
     */
    public UserBasicVO getUser(String uuid) {
        UserInfo u = find(uuid);
        UserBasicVO userVO = null;
        if (u != null) {
            userVO = new UserBasicVO();
            userVO.setNickname(u.getNickname());
            userVO.setAvatar(u.getAvatar());
        }
        return userVO;
    }
}
