/*
 * Shared plumbing for API loaders. It builds request URLs under the configured server, serializes
 * request bodies with fastjson, and turns a raw response string into a succeed or failed callback.
 * A subclass calls genUrl, sends through httpProvider, then passes parseObj of the reply to
 * dataBack. dataBack checks the head code and converts the body JSON into the class given by
 * inBodyClass. The beans, curUser and httpProvider fields are captured once at construction, so a
 * loader built while GlobalBeans is absent keeps nulls.
 */
package com.ixdevik.fitcamp.loader.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.biz.CurrentUser;
import com.ixdevik.fitcamp.http.HttpProvider;
import com.ixdevik.fitcamp.http.ServerAddress;
import com.ixdevik.fitcamp.model.base.BaseResp;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.model.base.OutBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Locale;

/**
 * 所有加载器的基类：拼地址、解析响应信封 {"head":{code,description},"body":{...}}、回调
 */
public abstract class AbsLoader {
    private static final Logger LOG = LoggerFactory.getLogger(AbsLoader.class);

    /**
     * One hour in milliseconds; CachedGetLoader uses it as the default cache lifetime.
     */
    protected static final long HOUR = 3600000;

    /** API 入口，接在 ServerAddress.base() 后面 */
    protected static final String API_ROOT = "/fit/index.php";
    /** 业务成功 */
    protected static final String CODE_OK = "0";
    /** 网络错误、响应无法解析时 failed 的 code */
    public static final String CODE_NET_ERROR = "-1";

    /**
     * 响应回调，在主线程执行
     */
    public interface RespReactor<T extends InBody> {
        void succeed(T body);

        void failed(String code, String reason);
    }

    // 构造时从 GlobalBeans 取（GlobalBeans 建好 curUser 之后才能建加载器）
    protected final GlobalBeans beans = GlobalBeans.getSelf();
    /**
     * Field initialisers run in declaration order, so beans is already set when these two read it.
     */
    protected final CurrentUser curUser = beans != null ? beans.getCurUser() : null;
    protected final HttpProvider httpProvider = beans != null ? beans.getHttpProvider() : null;

    /**
     * The warnings and errors logged in this class go through this method, so a subclass override
     * redirects them.
     */
    protected Logger logger() {
        return LOG;
    }

    /**
     * 响应 body 要解析成的类
     */
    protected abstract Class<? extends InBody> inBodyClass();

    /**
     * base + /fit/index.php + path，path 用 args 格式化，多余的参数忽略
     */
    protected String genUrl(String path, Object... args) {
        // Locale.US keeps formatted digits ASCII on any device locale. Example: path "/plan/%s"
        // with arg "p1" gives base + "/fit/index.php/plan/p1". A literal % in a path must be
        // written as %%.
        String p = String.format(Locale.US, path, args);
        return ServerAddress.base() + API_ROOT + p;
    }

    protected String buildReqJson(OutBody body) {
        // A null body still sends an empty JSON object. With circular-reference detection off, an
        // object that appears twice in the graph is written out in full each time instead of as a
        // $ref.
        return body == null ? "{}" : JSON.toJSONString(body, SerializerFeature.DisableCircularReferenceDetect);
    }

    /**
     * 解析响应信封，null 或格式不对时返回 null
     */
    protected BaseResp parseObj(String json) {
        if (json == null) {
            return null;
        }
        try {
            // Any parse failure, such as non-JSON text, is logged and returns null, which dataBack
            // then treats as a network error.
            return JSON.parseObject(json, BaseResp.class);
        } catch (Exception e) {
            logger().warn("bad response: {}", json);
            return null;
        }
    }

    protected boolean isBizOk(String code) {
        return CODE_OK.equals(code);
    }

    protected boolean isRespNoError(BaseResp resp) {
        // True only when the envelope parsed, has a head and its code is "0"; the body is not
        // inspected.
        return resp != null && resp.getHead() != null && isBizOk(resp.getHead().getCode());
    }

    /**
     * 把响应交给 reactor（可为 null）。resp 为 null 时是网络错误；成功时 body 解析为 inBodyClass()，
     * head 的 description 复制到 body；否则 failed(head.code, head.description)
     */
    @SuppressWarnings("unchecked")
    protected void dataBack(RespReactor reactor, BaseResp resp) {
        if (reactor == null) {
            return;
        }
        // A missing envelope or head is reported exactly like a network failure, with
        // CODE_NET_ERROR and the localised message.
        BaseResp.RespHead head = resp != null ? resp.getHead() : null;
        if (head == null) {
            reactor.failed(CODE_NET_ERROR, netError());
            return;
        }
        if (!isBizOk(head.getCode())) {
            // Server errors pass the server's own code and description through unchanged; the
            // description may be null.
            reactor.failed(head.getCode(), head.getDescription());
            return;
        }
        InBody body;
        try {
            // A body that does not fit inBodyClass is reported as a network error, not as a
            // business failure.
            body = toInBody(resp.getBody());
        } catch (Exception e) {
            logger().error("bad body for {}", inBodyClass(), e);
            reactor.failed(CODE_NET_ERROR, netError());
            return;
        }
        if (head.getDescription() != null) {
            // Copying the head description onto the body lets a succeed handler show the server's
            // message without access to the head.
            body.setDescription(head.getDescription());
        }
        reactor.succeed(body);
    }

    /** 没有 body 时返回空对象 */
    private InBody toInBody(JSONObject json) throws Exception {
        Class<? extends InBody> clazz = inBodyClass();
        if (clazz == null) {
            clazz = InBody.class;
        }
        // The generic JSONObject is converted through a JSON string into the target class. An
        // absent body becomes a new instance from the no-argument constructor, so succeed never
        // receives null. If that constructor fails, the exception ends in the catch in dataBack.
        InBody body = json == null ? null : JSON.parseObject(json.toJSONString(), clazz);
        return body != null ? body : clazz.newInstance();
    }

    private String netError() {
        // Falls back to a fixed message when GlobalBeans was missing at construction.
        return beans != null ? beans.getApp().getString(R.string.net_error) : "网络错误";
    }
}
