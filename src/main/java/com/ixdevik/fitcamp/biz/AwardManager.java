/*
 * Decides which badge awards to show in a dialog, and builds asset URIs for badge images.
 * shownLevel is indexed by award id and holds the highest level already handled in this process.
 * checkAwards shows an award only when its level is above that record and award.notShown() is
 * true; it then raises the record and reports the award through AwardUpdater. Ids outside 1 to 5
 * are ignored, and index 0 of both arrays is unused.
 */
package com.ixdevik.fitcamp.biz;

import android.support.v4.app.FragmentActivity;

import com.ixdevik.fitcamp.bean.AwardInfo;
import com.ixdevik.fitcamp.dialog.AwardDialog;
import com.ixdevik.fitcamp.loader.user.AwardUpdater;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.TypeSafer;

import java.util.List;

/**
 *
 * 负责管理各个徽章奖品的获取和展示
 *
 */
public class AwardManager {

    //奖品id>等级 已经显示的等级对应表.如显示的奖品id 是1 .最高显示等级是2 则 [1,2]
    private static final int shownLevel[] = new int[] {0, 0, 0, 0, 0, 0
    };

    //奖品id>等级 拥有的等级对应表.
    private static final int LVL_COUNT[] = new int[] {
            0, 5, 5 , 4, 4, 2
    };

    private static final String BADGE_PRE = "assets://BadgeImages/Badge";

    public static String getUriOf(AwardInfo award)
    {
        return uriOf(award, false);
    }

    public static String bigUriOf(AwardInfo award)
    {
        return uriOf(award, true);
    }

    private static String uriOf(AwardInfo award, boolean big)
    {
        StringBuilder sb = new StringBuilder(BADGE_PRE);
        if (big)
            sb.append("Big");
        if (award == null)
            sb.append("1-0");
        else
        {
            int id = TypeSafer.parseInt(award.getId());
            if (id <= 0 || id >= LVL_COUNT.length)
                sb.append("1-0");
            else
            {
                sb.append(award.getId()).append("-");
                int lvlcount = LVL_COUNT[id];
                int lvl = TypeSafer.parseInt(award.getLevel());
                if (lvl >= 0 && lvl < lvlcount)
                    sb.append(lvl);
                else
                    sb.append("0");
            }
        }
        return sb.append(".png").toString();
    }

    private static boolean checkNeedShow(AwardInfo award)
    {
        boolean res = false;
        int id = TypeSafer.parseInt(award.getId());
        if (id > 0 && id < LVL_COUNT.length)
        {
            int lvl = TypeSafer.parseInt(award.getLevel());
            if (lvl > shownLevel[id])
            {
                res = award.notShown();
                // When the award reports it was already shown, its level is recorded so the same
                // level is not checked again this session.
                if (!res)
                    shownLevel[id] = lvl;
            }
        }
        return res;
    }

    public static void checkAwards(List<AwardInfo> awardList)
    {
        if (!ListUtil.isEmpty(awardList))
        {
            for (AwardInfo award : awardList)
            {
                if (award != null && checkNeedShow(award))
                    forceShowAward(award);
            }
        }
    }

    private static void forceShowAward(AwardInfo award)
    {
        FragmentActivity frgAct = ActivityWatcher.curAct();
        // With no current activity nothing is shown or marked, so the award stays eligible on the
        // next check.
        if (frgAct != null)
        {
            new AwardDialog()
                    .setAward(award)
                    .show(frgAct.getSupportFragmentManager(), "award" + award.getId());
            markShown(award);
        }
    }

    private static void markShown(AwardInfo award)
    {
        int id = TypeSafer.parseInt(award.getId());
        if (id > 0 && id < LVL_COUNT.length)
        {
            int lvl = TypeSafer.parseInt(award.getLevel());
            if (shownLevel[id] < lvl)
                shownLevel[id] = lvl;
        }
        // Reports the displayed award through AwardUpdater.
        new AwardUpdater().update(award);
    }
}
