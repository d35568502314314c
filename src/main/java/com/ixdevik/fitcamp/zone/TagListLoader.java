/*
 * Fetches a tag list by posting a tag search and serves the reply from a 24-hour cache when one
 * exists. On a cache hit, load parses the stored JSON and hands it to the reactor with no network
 * call. On a miss, it posts the body and parses the reply. The raw reply is stored only when it
 * carries no error, and the parsed result is then reported.
 */
package com.ixdevik.fitcamp.zone;

import com.ixdevik.fitcamp.cache.SignalCache;
import com.ixdevik.fitcamp.http.HttpProvider;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.base.BaseResp;
import com.ixdevik.fitcamp.util.LoggerUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 获取标签列表服务
 */
public class TagListLoader extends BasePostLoader<TagSearchOutBody,TagListInBody> {
    /**
     * One hour in milliseconds; getCacheTime multiplies it by 24, giving 86,400,000.
     */
    protected static final long	HOUR			= 3600000;
    private static final Logger LOG             = LoggerFactory.getLogger(TagListLoader.class.getSimpleName());
    @Override
    protected Logger logger() { return LOG; }

    private static final String PATH = "/zone_tag/searchTag";
    protected final SignalCache signalCache = beans.getSignalCache();

    protected TagListLoader() { }

    public void loadCacheAccept(AbsLoader.RespReactor reactor) {
        // Sends an empty tag as the search term; the result reaches the reactor through load.
        load(genUrl(PATH), new TagSearchOutBody().setTag(""), reactor);
    }

    @Override
    protected void load(String uri, TagSearchOutBody body, final AbsLoader.RespReactor reactor) {
        if (uri==null) { LOG.warn("error! NULL params in calling load()"); return; }

        // The key is the URI alone, so requests that differ only in their body share one cache
        // entry.
        final String cacheKey = genCacheKey(uri);
        String jsonStr = loadFromCache(cacheKey);
        if (jsonStr!=null) {
            LoggerUtil.t(logger(), "Found cache: {}", uri);
            BaseResp 	resp = parseObj(jsonStr);
            dataBack(reactor,resp);
            return;
        }

        httpProvider.post(uri, buildReqJson(body), new HttpProvider.RespStringListener() {
            @Override
            public void onResp(String str) {
                BaseResp resp = null;
                if (str!=null) {
                    resp = parseObj(str);
                    if (isRespNoError(resp)) {
                        saveToCache(cacheKey,str);					// 仅对响应成功的结果进行缓存
                    }
                }
                // Also reached when no string arrived, in which case resp is still null.
                dataBack(reactor, resp);
            }
        });
    }

    private String genCacheKey(String uri) {
        return uri;
    }

    private long getCacheTime() {
        return 24 * HOUR;
    }

    private String loadFromCache(String key) {
        return  (key != null && signalCache != null)
                ? signalCache.get(key, getCacheTime())
                : null;
    }

    private void saveToCache(String key, String jsonStr) {
        if (key != null && signalCache != null) {
            LoggerUtil.t(logger(), "Saving response to cache.");
            signalCache.put(key, jsonStr);
        }
    }
}
