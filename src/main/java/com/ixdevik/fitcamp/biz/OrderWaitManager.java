/*
 * Keeps orders waiting to be placed in a local table. save flattens a BuyGoodsOutBody into an
 * OrderWait row, storing the goods list as JSON and stamping the current time. loadAll rebuilds
 * bodies for the current user, newest first, with that time copied back. delete removes rows by
 * that creation time string, which is the value callers pass back to identify an order.
 */
package com.ixdevik.fitcamp.biz;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.bean.GoodsOut;
import com.ixdevik.fitcamp.db.OrderWait;
import com.ixdevik.fitcamp.db.OrderWaitDao;
import com.ixdevik.fitcamp.model.BuyGoodsOutBody;
import com.ixdevik.fitcamp.util.TimeUtil;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class OrderWaitManager {

    private ArrayList<OrderWait> orderWaits;
    private OrderWaitDao orderWaitDao;

    public OrderWaitManager(OrderWaitDao orderWaitDao) {
        this.orderWaitDao = orderWaitDao;
    }

    public void save(BuyGoodsOutBody outBody) {
        OrderWait orderWait = new OrderWait();
        orderWait.setUserUuid(outBody.getUserUuid());
        orderWait.setAddressUuid(outBody.getAddressUuid());
        // The goods list is stored as one JSON string; loadAll parses it back into GoodsOut
        // objects.
        orderWait.setGoodsList(JSON.toJSONString(outBody.getGoodsList()));
        orderWait.setLeaveWord(outBody.getLeaveWord());
        orderWait.setTotalAmount(outBody.getTotalAmount());
        orderWait.setCredit(outBody.getCredit());
        // This timestamp is the value delete matches on, so rows sharing the same value are
        // deleted together.
        orderWait.setCreateDatetime(TimeUtil.getCurrentTime());

        orderWaitDao.insert(orderWait);
    }

    public ArrayList<BuyGoodsOutBody> loadAll() {
        // Only rows of the user currently held by GlobalBeans are returned, newest first.
        List<OrderWait> list = orderWaitDao.queryBuilder()
            .where(OrderWaitDao.Properties.UserUuid.eq(GlobalBeans.getSelf().getCurUser().getUid()))
            .orderDesc(OrderWaitDao.Properties.CreateDatetime)
            .list();
        ArrayList<BuyGoodsOutBody> outBodies = new ArrayList<BuyGoodsOutBody>();
        for (int i=0; i<list.size(); i++) {
            BuyGoodsOutBody outBody = new BuyGoodsOutBody();
            OrderWait orderWait = list.get(i);
            outBody.setUserUuid(orderWait.getUserUuid());
            outBody.setAddressUuid(orderWait.getAddressUuid());
            outBody.setGoodsList((ArrayList) JSON.parseArray(orderWait.getGoodsList(), GoodsOut.class));
            outBody.setLeaveWord(orderWait.getLeaveWord());
            outBody.setTotalAmount(orderWait.getTotalAmount());
            outBody.setCredit(orderWait.getCredit());
            outBody.setCreateDatetime(orderWait.getCreateDatetime());
            outBodies.add(outBody);
        }
        return outBodies;
    }

    public void delete(String createDatetime) {
        QueryBuilder<OrderWait> qb = orderWaitDao.queryBuilder();
        qb.where(OrderWaitDao.Properties.CreateDatetime.eq(createDatetime));
        DeleteQuery<OrderWait> dq = qb.buildDelete();
        // Deletes in the database without removing matching entities from the DAO's identity
        // scope, so instances already loaded may still be held in memory.
        dq.executeDeleteWithoutDetachingEntities();
    }

}
