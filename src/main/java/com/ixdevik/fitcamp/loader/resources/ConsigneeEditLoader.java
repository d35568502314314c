/*
 * Posts an edited consignee body to a fixed path and receives a ConsigneeInBody, the same response
 * type the add uploader gets; the caller supplies only the body.
 */
package com.ixdevik.fitcamp.loader.resources;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.ConsigneeEditOutBody;
import com.ixdevik.fitcamp.model.ConsigneeInBody;

//更改收件人信息
public class ConsigneeEditLoader extends BasePostLoader<ConsigneeEditOutBody,ConsigneeInBody>{
    public void editLoader(ConsigneeEditOutBody outBody,AbsLoader.RespReactor<ConsigneeInBody> respReactor){
        String path = "/supermarket/changeAddress";
        String url = genUrl(path);
        load(url,outBody,respReactor);
    }
}
