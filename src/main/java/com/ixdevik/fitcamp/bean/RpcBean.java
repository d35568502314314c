/*
 * Describes a remote call as a scope, a method name and a list of string parameters. Each setter
 * returns this, so a call can be built in one chain, e.g. new
 * RpcBean().setScope(s).setMethod(m).setParameters(p).
 */
package com.ixdevik.fitcamp.bean;

import java.util.ArrayList;

public class RpcBean {

    private String scope;
    private String method;
    private ArrayList<String> parameters;

    public String getScope() {
        return scope;
    }

    public RpcBean setScope(String scope) {
        this.scope = scope;
        return this;
    }

    public String getMethod() {
        return method;
    }

    public RpcBean setMethod(String method) {
        this.method = method;
        return this;
    }

    public ArrayList<String> getParameters() {
        return parameters;
    }

    public RpcBean setParameters(ArrayList<String> parameters) {
        this.parameters = parameters;
        return this;
    }
}
