/*
 * Wraps a list of RpcBean under the key rpc. The setter stores the given list reference and
 * returns this for chaining.
 */
package com.ixdevik.fitcamp.model;

import com.ixdevik.fitcamp.bean.RpcBean;
import com.ixdevik.fitcamp.model.base.OutBody;

import java.util.ArrayList;

public class RpcOutBody extends OutBody {

    private ArrayList<RpcBean> rpc;

    public ArrayList<RpcBean> getRpc() {
        return rpc;
    }

    public RpcOutBody setRpc(ArrayList<RpcBean> rpc) {
        this.rpc = rpc;
        return this;
    }
}
