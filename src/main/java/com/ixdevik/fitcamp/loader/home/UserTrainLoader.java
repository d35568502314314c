/*
 * A deprecated loader for a user's sheet that can serve the reply from cache first. It also lets a
 * caller overwrite the body of the cached reply after a local change, and it uses the request URLs
 * themselves as cache keys.
 */
package com.ixdevik.fitcamp.loader.home;

import com.alibaba.fastjson.JSONObject;
import com.ixdevik.fitcamp.bean.UserTrainVO;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.CachedGetLoader;
import com.ixdevik.fitcamp.model.base.BaseResp;

@Deprecated
class UserTrainLoader extends CachedGetLoader<UserTrainVO> {

    private static final String PATH = "/user/%s/sheet";

    public void load(String userId, boolean useCache, AbsLoader.RespReactor reactor) {
        String url = genUrl(PATH, userId);
        // When useCache is true, loadCacheFirst is used; otherwise a plain request is made.
        if (useCache) super.loadCacheFirst(url, reactor);
        else super.load(url, reactor);
    }

    /**
     * Rewrites only the current user's cached reply, keeping its cached head and putting the new
     * body in. When the cache gives back no content, nothing is written.
     */
    public void updateCache(UserTrainVO body) {
        String key = genUrl(PATH, curUser.getUid());
        String content = signalCache.get(key, getCacheTime());
        if (content != null) {
            BaseResp resp = parseObj(content);
            JSONObject caChe = new JSONObject();
            caChe.put("head", resp.getHead());
            caChe.put("body", body);
            signalCache.put(key, caChe.toJSONString());
        }
    }

    @Override
    protected String genCacheKey(String url) {
        // Returning the URL unchanged lets updateCache find the entry with genUrl alone.
        return url;
    }

    // 120 minutes
    @Override
    protected long getCacheTime() {
        return 7200000L;
    }
}
