/*
 * Loads the photo albums of a user or of a group chat through CachedGetLoader's loadCacheFirst.
 * Both public methods share one private builder that differs only in the path template.
 */
package com.ixdevik.fitcamp.loader;

import com.ixdevik.fitcamp.loader.base.CachedGetLoader;
import com.ixdevik.fitcamp.model.PhotoAlbumInBody;

/**
 * desc:加载相册，优先读缓存
 */

public class PhotoAlbumLoader extends CachedGetLoader<PhotoAlbumInBody> {
    private final static String USER_PATH = "/user/%s/ablum/%s";

    private final static String GROUP_PATH = "/chat/%s/ablum/%s";

    private final static String EMPTY = "1";

    /**
     *
     * @param chatId 传入群聊ID
     * @param type  路径中的类型参数
     * @param reactor 响应回调
     */
    public void loadChatAlbums(String chatId,String type, RespReactor<PhotoAlbumInBody> reactor ){
        load(GROUP_PATH,chatId,type,reactor);
    }
    public void loadUserAlbums(String uid,String type, RespReactor<PhotoAlbumInBody> reactor ){
        load(USER_PATH,uid,type,reactor);
    }

    private void load(String path,String id,String type,RespReactor<PhotoAlbumInBody> reactor){
        String url = genUrl(path,id,type);
        loadCacheFirst(url,reactor);
    }

    @Override
    protected String genCacheKey(String url) {
        // The whole URL is the key, so each id and type pair gets its own cache entry.
        return url;
    }

    @Override
    protected boolean isBizOk(String code) {
        // Code "1" is accepted in addition to every code the base class accepts.
        return super.isBizOk(code) || EMPTY.equals(code);
    }

}
