/*
 * Shows a paged calorie ranking with a header for the current user's day. planId is chosen once in
 * onCreate from the user's plan and decides both the title and which ranking CalRankLoader
 * fetches. The adapter's MoreLoader asks for page number pages, and onLoaded either appends the
 * page and advances pages or marks the end. UserBoardLoader fills the header separately, and its
 * result does not affect paging.
 */
package com.ixdevik.fitcamp.frg.rank;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.CalRankAdapter;
import com.ixdevik.fitcamp.adapter.PagableAdapter;
import com.ixdevik.fitcamp.bean.AwardInfo;
import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.bean.UserCalAward;
import com.ixdevik.fitcamp.biz.AwardManager;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.CalRankLoader;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.user.UserBoardLoader;
import com.ixdevik.fitcamp.model.UserBoardInBody;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 卡路里排行：在班级里看本班排行，否则看全部用户的排行；每页 20 条，由列表底部加载下一页。
 * 列表头（cell_class_rank_header）是我今天的热量和勋章。
 */
public class CalorieRankFrg extends TitleFragment implements CalRankLoader.CalRankReactor {

    private static final int PAGE_SIZE = 20;

    private CalRankAdapter adapter;
    private View header;
    /* 班级 id，null 表示全部用户 */
    private String planId;
    /* 已取到的非空页数，也是下一次要的页号（从 0 开始） */
    private int pages = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Users outside a plan keep planId null, which selects the all-users ranking and its
        // title.
        if (curUser.isInplan()) {
            planId = curUser.getUserPlan().getPlanId();
        }
    }

    @Override
    public int getTitleId() {
        return planId != null ? R.string.class_rank_list : R.string.discover_all_rank_list;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_class_rank, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.frg_class_rank_listView);
        header = inflater.inflate(R.layout.cell_class_rank_header, listView, false);
        // Passing false makes the header row not selectable in the list.
        listView.addHeaderView(header, null, false);

        adapter = new CalRankAdapter(act);
        adapter.setMoreLoader(new PagableAdapter.MoreLoader() {
            @Override
            public int pageSize() {
                return PAGE_SIZE;
            }

            @Override
            public void nextPage() {
                // pages is read when the request is made, so a retry after an error or an empty
                // page asks for the same page number again.
                new CalRankLoader().load(planId, pages, CalorieRankFrg.this);
            }
        });
        listView.setAdapter(adapter);
        loadBoard();
        return rootView;
    }

    @Override
    public void onLoaded(List<UserCalAward> list) {
        // The page may have closed while the request ran; in that case the result is dropped and
        // pages stays unchanged.
        if (!isAlive()) {
            return;
        }
        // 空页表示到底了；页号只在取到数据后前进
        if (ListUtil.isEmpty(list)) {
            // For example, if page 3 comes back empty after pages 0..2 were filled, pages stays at
            // 3.
            adapter.setNoMore();
        } else {
            adapter.apendData(list);
            pages++;
        }
    }

    @Override
    public void failed(String code, String reason) {
        if (!isAlive()) {
            return;
        }
        ToastUtil.show(reason);
        // Marks the footer as failed; pages does not advance, so the next attempt repeats the same
        // page.
        adapter.setLoadError();
    }

    /**
     * 我今天的热量（总计、基础、运动、饮食）和勋章
     */
    private void loadBoard() {
        // Independent of the list: the header loads once per onCreateView, and a failure only
        // shows a toast.
        new UserBoardLoader().load(new AbsLoader.RespReactor<UserBoardInBody>() {
            @Override
            public void succeed(UserBoardInBody body) {
                if (isAlive()) {
                    fillBoard(body);
                }
            }

            @Override
            public void failed(String code, String reason) {
                // The toast is shown even if the page has closed.
                ToastUtil.show(reason);
            }
        });
    }

    private void fillBoard(UserBoardInBody body) {
        UserBasicVO user = body.getUserInfo();
        // Without userInfo, the avatar, nickname and slogan views keep whatever they showed
        // before.
        if (user != null) {
            ImageLoader.getInstance().displayImage(user.getAvatar(),
                    (ImageView) header.findViewById(R.id.home_avatar), GlobalBeans.avatarOpts);
            TypeSafer.text((TextView) header.findViewById(R.id.home_nick), user.getNickname());
            TypeSafer.text((TextView) header.findViewById(R.id.home_slogan), user.getSlogan());
        }
        TypeSafer.text((TextView) header.findViewById(R.id.cell_total_calorie), body.getTotalCalorie());
        TypeSafer.text((TextView) header.findViewById(R.id.cell_basic_calorie), body.getBasicCalorie());
        TypeSafer.text((TextView) header.findViewById(R.id.cell_sport_calorie), body.getSportCalorie());
        TypeSafer.text((TextView) header.findViewById(R.id.cell_food_calorie), body.getDietCalorie());

        // 勋章 id 1..5 对应 Badage1..5，同 CalRankAdapter
        int[] badgeIds = {R.id.Badage1, R.id.Badage2, R.id.Badage3, R.id.Badage4, R.id.Badage5};
        ImageView[] badges = new ImageView[badgeIds.length];
        // All five are hidden first so that badges from a previous fill do not stay visible.
        for (int i = 0; i < badgeIds.length; i++) {
            badges[i] = (ImageView) header.findViewById(badgeIds[i]);
            badges[i].setVisibility(View.GONE);
        }
        if (body.getAward() != null) {
            for (AwardInfo award : body.getAward()) {
                // Award id "3" gives index 2 and shows Badage3; ids outside 1..5 are skipped, and
                // a repeated id just loads its image again.
                int i = TypeSafer.parseInt(award.getId()) - 1;
                if (i >= 0 && i < badges.length) {
                    badges[i].setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(AwardManager.getUriOf(award), badges[i]);
                }
            }
        }
    }
}
