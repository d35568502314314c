/*
 * Lists consignees with a POST to a fixed path; the caller supplies the OutBody to send, and the
 * reactor receives the whole list as a ConsigneeAllInBody.
 */
package com.ixdevik.fitcamp.loader.resources;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.ConsigneeAllInBody;
import com.ixdevik.fitcamp.model.base.OutBody;

public class ConsigneeLoader extends BasePostLoader<OutBody,ConsigneeAllInBody>{
    public void loadConsigneeList(OutBody outBody,AbsLoader.RespReactor<ConsigneeAllInBody> respReactor){
        String path = "/supermarket/getAddress";
        String url = genUrl(path);
        load(url,outBody,respReactor);
    }
}
