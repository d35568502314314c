package com.ixdevik.fitcamp.biz;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.bean.EmotionVO;
import com.ixdevik.fitcamp.util.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EmotionManager {

    private static final Logger LOG = LoggerFactory.getLogger(EmotionManager.class);

    private static final String DIR_emotion = "emotion";
    private static final String F_emotion = "emotions.json";
    private static final String DEFAULT_IMG = "assets://emotion/Expression/expression_weep.png";
    /**
     * Null means not yet loaded; after the first load it stays non-null even when empty, so a
     * failed parse is not retried.
     */
    private static List<EmotionVO> emotions;
    private static Map<String, String> eMap = new HashMap<>();

    public static List<EmotionVO> getEmotions(Context ctx) {
        if (emotions == null) {
            emotions = loadEmotions(ctx);
            for (EmotionVO e: emotions) {
                // Duplicate ids overwrite each other, so the last entry in the file wins.
                eMap.put(e.getId(), emotionUri(e));
            }
        }
        return emotions;
    }

    public static String getUriById(Context ctx, String id) {
        getEmotions(ctx);
        String url = eMap.get(id);
        if (url == null) url = DEFAULT_IMG;
        return url;
    }

    private static List<EmotionVO> loadEmotions(Context ctx) {
        String emotionJsonFile = FileUtil.linkFileName(DIR_emotion, F_emotion);
        String emotionStr = FileUtil.readAssets(ctx, emotionJsonFile);
        List<EmotionVO> tmp;
        try {
            tmp = JSON.parseArray(emotionStr, EmotionVO.class);
        } catch (Exception e) {
            LOG.error("! Error parse emotion file :{}", e.getMessage());
            tmp = new ArrayList<>();
        }
        return tmp;
    }

    private static String emotionUri(EmotionVO e) {
        return FileUtil.linkFileName("assets://emotion", e.getImgName());
    }

}
