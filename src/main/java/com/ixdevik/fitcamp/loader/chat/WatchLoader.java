/*
 * Joins or quits watching a chat with a GET; both public methods share one private helper that
 * only swaps the path.
 */
package com.ixdevik.fitcamp.loader.chat;

import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.base.InBody;

public class WatchLoader extends BaseGetLoader<InBody> {
    private static final String PATH_JOIN = "/user/%s/chat/%s/join";
    private static final String PATH_QUIT = "/user/%s/chat/%s/quit";

    public void join(String chatId, RespReactor reactor) {
        load(PATH_JOIN, chatId, reactor);
    }

    public void quit(String chatId, RespReactor reactor) {
        load(PATH_QUIT, chatId, reactor);
    }

    /**
     * This three-argument overload builds the URL from the current uid and chat id, then calls
     * super.load to reach the base GET.
     */
    private void load(String path, String id, RespReactor reactor) {
        super.load(genUrl(path, curUser.getUid(), id), reactor);
    }
}
