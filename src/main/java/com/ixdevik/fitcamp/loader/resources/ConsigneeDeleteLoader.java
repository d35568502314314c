/*
 * Posts a consignee delete body to a fixed path and reports a plain InBody; the URL has no
 * placeholders, so the posted body is the only data the caller supplies.
 */
package com.ixdevik.fitcamp.loader.resources;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.ConsigneeDeleteOutBody;
import com.ixdevik.fitcamp.model.base.InBody;

//删除收件人信息
public class ConsigneeDeleteLoader extends BasePostLoader<ConsigneeDeleteOutBody,InBody>{
    public void loadDelete(ConsigneeDeleteOutBody outBody,AbsLoader.RespReactor<InBody> respReactor){
        String path = "/supermarket/delAddress";
        String url = genUrl(path);
        load(url,outBody,respReactor);
    }
}
