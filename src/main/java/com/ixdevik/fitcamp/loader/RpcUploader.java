/*
 * Posts RPC batches to the current user's rpc path, one batch to update the push client id and one
 * to report logout. Both are sent without a reactor, so their results are ignored.
 */
package com.ixdevik.fitcamp.loader;

import com.ixdevik.fitcamp.bean.RpcBean;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.RpcOutBody;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:上报RPC
 */

public class RpcUploader extends BasePostLoader<RpcOutBody, InBody> {

    private static final String PATH = "/user/%s/rpc";

    /**
     * Hides the base genUrl overloads with a no-argument version bound to the current uid.
     */
    private String genUrl() {
        return super.genUrl(PATH, curUser.getUid());
    }

    public void updateCid() {
        // The call is skipped unless both uid and cid are set.
        if (curUser.getUid() != null  && curUser.getCid() != null) {
            load(genUrl(), genCidRpc(curUser.getCid()), null);
        }
    }

    public void updateLogout() {
        if (curUser.getUid() != null) {
            load(genUrl(), genLogoutRpc(), null);
        }
    }

    private RpcOutBody genCidRpc(String cid) {
        // The list holds exactly one parameter, the cid.
        ArrayList<String> params = new ArrayList<String>() {{
            add(cid);
        }};
        ArrayList<RpcBean> list = new ArrayList<RpcBean>() {{
            add(new RpcBean().setScope("push").setMethod("clientid_update").setParameters(params));
        }};
        return new RpcOutBody().setRpc(list);
    }

    private RpcOutBody genLogoutRpc() {
        ArrayList<RpcBean> list = new ArrayList<RpcBean>() {{
            // Unlike the client id call, the logout call sets no parameters.
            add(new RpcBean().setScope("push").setMethod("logout"));
        }};
        return new RpcOutBody().setRpc(list);
    }

}
