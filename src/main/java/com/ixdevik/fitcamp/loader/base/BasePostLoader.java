/*
 * Base for loaders that POST a JSON body and get an envelope back. The two type parameters name
 * the request and response classes, and the response class is read by reflection, so subclasses do
 * not override inBodyClass.
 */
package com.ixdevik.fitcamp.loader.base;

import com.ixdevik.fitcamp.http.HttpProvider;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.model.base.OutBody;
import com.ixdevik.fitcamp.util.ReflectUtil;

/**
 * POST 加载器：请求体是 OUT 的 JSON，响应 body 解析为 IN
 */
public abstract class BasePostLoader<OUT extends OutBody, IN extends InBody> extends AbsLoader {

    // url 已是完整地址（genUrl 的结果，或写死的地址）
    protected void load(String url, OUT body, final RespReactor reactor) {
        // buildReqJson sends a null body as {}. A null reactor is allowed, and dataBack then drops
        // the result.
        httpProvider.post(url, buildReqJson(body), new HttpProvider.RespStringListener() {
            @Override
            public void onResp(String resp) {
                dataBack(reactor, parseObj(resp));
            }
        });
    }

    @Override
    protected Class<? extends InBody> inBodyClass() {
        // 第 1 个类型参数；原始类型（如 DelMsgLoader）时为 InBody
        return ReflectUtil.getClassGenricType(getClass(), 1);
    }
}
