/*
 * Adds a consignee by posting the given body to a fixed path with no placeholders; the reactor
 * gets a ConsigneeInBody, the same type the edit loader returns.
 */
package com.ixdevik.fitcamp.loader.resources;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.ConsigneeAddOutBody;
import com.ixdevik.fitcamp.model.ConsigneeInBody;

//上传收件人信息
public class ConsigneeUploader extends BasePostLoader<ConsigneeAddOutBody,ConsigneeInBody>{
    public void upload(ConsigneeAddOutBody outBody,AbsLoader.RespReactor<ConsigneeInBody> respReactor){
        String path = "/supermarket/addAddress";
        String url = genUrl(path);
        load(url,outBody,respReactor);
    }
}
