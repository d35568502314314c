/*
 * GET loaders that keep raw successful responses in SignalCache under a key chosen by the
 * subclass. loadCacheFirst answers from a fresh entry without touching the network.
 * loadCacheAccept always asks the network and falls back to the cache only when the reply is
 * missing. Both end in dataBack, so a reactor gets the same callbacks whether the data came from
 * the cache or the network.
 */
package com.ixdevik.fitcamp.loader.base;

import com.ixdevik.fitcamp.cache.SignalCache;
import com.ixdevik.fitcamp.http.HttpProvider;
import com.ixdevik.fitcamp.model.base.BaseResp;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.LoggerUtil;

/**
 * 带缓存的 GET 加载器。缓存的是完整的原始响应 {"head","body"}，只缓存成功的响应；
 * genCacheKey 返回 null 表示不缓存。
 */
public abstract class CachedGetLoader<IN extends InBody> extends BaseGetLoader<IN> {

    /**
     * When null, reads and writes are both no-ops and every call goes to the network.
     */
    protected SignalCache signalCache = beans != null ? beans.getSignalCache() : null;

    /**
     * 缓存键，null 表示不缓存
     */
    protected abstract String genCacheKey(String url);

    /**
     * 缓存有效期，毫秒
     */
    protected long getCacheTime() {
        return HOUR;
    }

    /**
     * 有效缓存直接回调，不再请求网络；否则请求网络，成功后存入缓存
     */
    protected void loadCacheFirst(String url, RespReactor reactor) {
        String key = genCacheKey(url);
        String cached = loadFromCache(key);
        if (cached != null) {
            LoggerUtil.t(logger(), "Found cache: {}", url);
            // The stored string is parsed again on each hit; only responses whose head was OK are
            // stored, so a hit normally reaches succeed.
            dataBack(reactor, parseObj(cached));
            return;
        }
        // cacheOnFail is false here because a valid entry would already have been used above.
        request(url, key, false, reactor);
    }

    /**
     * 先请求网络（成功后存入缓存）；网络失败时接受有效的缓存
     */
    protected void loadCacheAccept(String url, RespReactor reactor) {
        request(url, genCacheKey(url), true, reactor);
    }

    /** 不走可被子类覆盖的 load(url, reactor) */
    private void request(final String url, final String key, final boolean cacheOnFail,
                         final RespReactor reactor) {
        httpProvider.get(url, new HttpProvider.RespStringListener() {
            @Override
            public void onResp(String str) {
                BaseResp resp = parseObj(str);
                // Only responses with an OK head code are stored, and the raw string is saved
                // rather than the parsed object.
                if (isRespNoError(resp)) {
                    saveToCache(key, str);
                } else if (cacheOnFail && resp == null) {
                    String cached = loadFromCache(key);
                    if (cached != null) {
                        resp = parseObj(cached);
                    }
                }
                dataBack(reactor, resp);
            }
        });
    }

    /**
     * 没有有效缓存时返回 null
     */
    protected String loadFromCache(String key) {
        // The maximum age is passed on each read, not at write time, so overriding getCacheTime
        // changes how old a stored entry may be when it is used.
        return (key != null && signalCache != null) ? signalCache.get(key, getCacheTime()) : null;
    }

    protected void saveToCache(String key, String jsonStr) {
        if (key != null && signalCache != null) {
            signalCache.put(key, jsonStr);
        }
    }
}
