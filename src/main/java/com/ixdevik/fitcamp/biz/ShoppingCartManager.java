/*
 * Keeps the shopping cart as GoodsInfo rows in a greenDAO table and converts to and from GoodsOut
 * at its edges. Every query starts from userQuery, which filters on the current user's uid from
 * GlobalBeans, and keyQuery narrows that to one goodsUuid and color pair. save looks the pair up
 * first and then either inserts or merges, so this class keeps the one-row-per-pair rule, not the
 * table. With no current user the uid is null, and all reads and writes go to rows whose user
 * column IS NULL.
 */
package com.ixdevik.fitcamp.biz;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.bean.GoodsOut;
import com.ixdevik.fitcamp.db.GoodsInfo;
import com.ixdevik.fitcamp.db.GoodsInfoDao;
import com.ixdevik.fitcamp.util.TypeSafer;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车，存在本地数据库，按当前用户区分。同一用户下 goodsUuid+color 只占一行。
 */
public class ShoppingCartManager {

    private final GoodsInfoDao goodsInfoDao;

    public ShoppingCartManager(GoodsInfoDao goodsInfoDao) {
        this.goodsInfoDao = goodsInfoDao;
    }

    /**
     * 加入购物车。已有同款同色时数量累加，其余字段用新的。
     */
    public void save(GoodsOut goods) {
        if (goods == null) {
            return;
        }
        GoodsInfo info = find(goods.getGoodsUuid(), goods.getColor());
        if (info == null) {
            info = toDbEntity(goods);
            goodsInfoDao.insert(info);
        } else {
            // Example: a stored row holding "2" plus a new add of "3" gives 5, which is written
            // back as the string "5".
            int number = TypeSafer.parseInt(info.getNumber()) + TypeSafer.parseInt(goods.getNumber());
            GoodsInfo fresh = toDbEntity(goods);
            // Reusing the old id makes update overwrite that same row instead of adding a second
            // row for the pair; every other field now comes from the goods just added.
            fresh.setId(info.getId());
            fresh.setNumber(String.valueOf(number));
            goodsInfoDao.update(fresh);
        }
    }

    /**
     * 当前用户的全部商品，先加入的在前。返回新建的列表，调用者可以随意修改。
     */
    public ArrayList<GoodsOut> getAllInfo() {
        List<GoodsInfo> list = userQuery()
                .orderAsc(GoodsInfoDao.Properties.Id)
                .list();
        ArrayList<GoodsOut> goods = new ArrayList<GoodsOut>();
        for (GoodsInfo info : list) {
            goods.add(fromDbEntity(info));
        }
        return goods;
    }

    /**
     * 删除一种商品，返回删除的行数（删掉了就是 1）
     */
    public int delete(String goodsUuid, String color) {
        // Loads every row of the current user that matches goodsUuid and color and deletes each
        // one; the result is the number loaded, 0 when nothing matched.
        List<GoodsInfo> list = keyQuery(goodsUuid, color).list();
        for (GoodsInfo info : list) {
            goodsInfoDao.delete(info);
        }
        return list.size();
    }

    public void deleteList(ArrayList<GoodsOut> goodsList) {
        if (goodsList != null) {
            for (GoodsOut goods : goodsList) {
                delete(goods.getGoodsUuid(), goods.getColor());
            }
        }
    }

    /**
     * 购物车里商品的种数
     */
    public int getShoppingSize() {
        // Counts rows, not quantities: two rows with numbers "3" and "1" give 2. The long from
        // count() is narrowed to int.
        return (int) userQuery().count();
    }

    /* ********************************************************** */

    private GoodsInfo find(String goodsUuid, String color) {
        // limit(1) reads at most one row; null means the pair is not in the cart.
        List<GoodsInfo> list = keyQuery(goodsUuid, color).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    private QueryBuilder<GoodsInfo> keyQuery(String goodsUuid, String color) {
        QueryBuilder<GoodsInfo> qb = userQuery();
        qb.where(eqOrNull(GoodsInfoDao.Properties.GoodsUuid, goodsUuid),
                eqOrNull(GoodsInfoDao.Properties.Color, color));
        return qb;
    }

    private QueryBuilder<GoodsInfo> userQuery() {
        QueryBuilder<GoodsInfo> qb = goodsInfoDao.queryBuilder();
        // curUid() is read on every call, so after a user switch later queries see the new user's
        // rows without rebuilding this manager.
        qb.where(eqOrNull(GoodsInfoDao.Properties.UserUuid, curUid()));
        return qb;
    }

    /**
     * null 不能作为绑定参数，用 IS NULL
     */
    private static WhereCondition eqOrNull(Property p, String value) {
        return value == null ? p.isNull() : p.eq(value);
    }

    private static String curUid() {
        GlobalBeans beans = GlobalBeans.getSelf();
        return beans == null || beans.getCurUser() == null ? null : beans.getCurUser().getUid();
    }

    private static GoodsInfo toDbEntity(GoodsOut goods) {
        GoodsInfo info = new GoodsInfo();
        info.setUserUuid(curUid());
        info.setGoodsUuid(goods.getGoodsUuid());
        info.setTitle(goods.getTitle());
        info.setPresentPrice(goods.getPresentPrice());
        info.setNumber(goods.getNumber());
        info.setSize(goods.getSize());
        info.setColor(goods.getColor());
        // The image list is stored as one JSON array string; null stays null and does not become
        // "[]".
        info.setImageUrlList(goods.getImageUrlList() == null ? null : JSON.toJSONString(goods.getImageUrlList()));
        info.setMailFee(goods.getMailFee());
        info.setLeaveWord(goods.getLeaveWord());
        return info;
    }

    private static GoodsOut fromDbEntity(GoodsInfo info) {
        GoodsOut goods = new GoodsOut();
        goods.setGoodsUuid(info.getGoodsUuid());
        goods.setTitle(info.getTitle());
        goods.setPresentPrice(info.getPresentPrice());
        goods.setNumber(info.getNumber());
        goods.setSize(info.getSize());
        goods.setColor(info.getColor());
        if (info.getImageUrlList() != null) {
            // Parses the stored JSON array back into Strings and copies them into a new ArrayList.
            goods.setImageUrlList(new ArrayList<String>(JSON.parseArray(info.getImageUrlList(), String.class)));
        }
        goods.setMailFee(info.getMailFee());
        goods.setLeaveWord(info.getLeaveWord());
        return goods;
    }
}
