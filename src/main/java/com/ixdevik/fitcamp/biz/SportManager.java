/*
 * Loads the bundled sports catalogue from a JSON file in assets once, keeps the parsed SportKind
 * list in a static field and serves lookups from it. getAllSports is the only path that fills the
 * cache, and getCloneForID walks it in file order and returns a copy. loadLocal never returns null
 * and gives each kind a non-null sports list, so callers can iterate without null checks.
 */
package com.ixdevik.fitcamp.biz;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.bean.SportVO;
import com.ixdevik.fitcamp.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 本地运动库（assets/punch_sport/sports.json）。
 * 文件是分类的数组，顺序即选运动页的分类顺序：
 * [{"kind":"有氧","sports":[{"id":1,"name":"跑步","kind":"anaerobic",...}, ...]}, ...]
 */
public class SportManager {
    private static final Logger LOG = LoggerFactory.getLogger(SportManager.class);

    private static final String DIR_punch_sport = "punch_sport";
    private static final String F_sports = "sports.json";

    /**
     * Null until the first getAllSports call; after that it is never reset, so the empty list from
     * a failed parse stays cached for the life of the process.
     */
    private static List<SportKind> kinds;

    /**
     * 一个分类：显示名和其下的运动
     */
    public static class SportKind {
        private String kind;
        private List<SportVO> sports;

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public List<SportVO> getSports() {
            return sports;
        }

        public void setSports(List<SportVO> sports) {
            this.sports = sports;
        }
    }

    /**
     * 首次调用时读取并缓存，解析失败为空列表
     */
    public static synchronized List<SportKind> getAllSports(Context ctx) {
        if (kinds == null) {
            kinds = loadLocal(ctx);
        }
        return kinds;
    }

    /**
     * 按 id 找运动，返回副本；找不到为 null
     */
    public static SportVO getCloneForID(Context ctx, int id) {
        // Linear scan over all kinds; if two sports share an id, the first one in file order is
        // returned.
        for (SportKind kind : getAllSports(ctx)) {
            for (SportVO vo : kind.getSports()) {
                if (vo.getId() == id) {
                    // The clone keeps callers from changing the cached entry.
                    return vo.clone();
                }
            }
        }
        return null;
    }

    private static List<SportKind> loadLocal(Context ctx) {
        String file = FileUtil.linkFileName(DIR_punch_sport, F_sports);
        List<SportKind> tmp = null;
        try {
            tmp = JSON.parseArray(FileUtil.readAssets(ctx, file), SportKind.class);
        } catch (Exception e) {
            LOG.error("! Error parse local file :{}", e.getMessage());
        }
        if (tmp == null) {
            tmp = new ArrayList<>();
        }
        for (SportKind kind : tmp) {
            if (kind.getSports() == null) {
                kind.setSports(new ArrayList<SportVO>());
            }
        }
        return tmp;
    }
}
