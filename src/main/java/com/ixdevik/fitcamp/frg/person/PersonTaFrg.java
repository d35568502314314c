/*
 * Shows another user's profile: on top of the base person screen it adds a follow toggle, an album
 * link and five medal icons. onCreate reads the user's uuid and nick from the arguments and
 * appends the uuid to the homepage URL. onCreateView inflates and binds the layout. onViewCreated
 * loads user info, builds the medal callback, and then fetches the homepage JSON. fillUser sets
 * the follow state from the server, and follow() flips it through a FollowLoader, whose field also
 * serves as the in-flight guard.
 */
package com.ixdevik.fitcamp.frg.person;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.HomeInfo;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.http.ResultTaCallback;
import com.ixdevik.fitcamp.loader.FollowLoader;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.model.UserBasicInBody;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.VolleyUtils;
import com.ixdevik.fitcamp.zone.TimelineFrg;

import java.util.List;

public class PersonTaFrg extends PersonFrg {
    @Bind(R.id.person_follow)
    ImageView btnFollow;

    @Bind(R.id.xunzhang1)ImageView iv1;
    @Bind(R.id.xunzhang2)ImageView iv2;
    @Bind(R.id.xunzhang3)ImageView iv3;
    @Bind(R.id.xunzhang4)ImageView iv4;
    @Bind(R.id.xunzhang5)ImageView iv5;

    /**
     * Mirrors the server's follow flag. follow() reads it to choose between cancel and follow, and
     * every reply handler rewrites it.
     */
    private boolean isFollowed;
    /**
     * Non-null only while a follow or cancel request is running; both the success and failure
     * paths set it back to null.
     */
    private FollowLoader followLoader;
    private ResultTaCallback callback;
    private String nick;
    private String URL="http://api.fitcamp.example/nxfit/index.php/homepage/";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, uuid and nick stay unset and URL keeps no user suffix.
        if (getArguments() != null) {
            uuid = getArguments().getString("user_uuid");
            nick = getArguments().getString("user_nick");
            // For example, a uuid of "42" makes the request path end in "homepage/42".
            URL=URL+uuid;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.frg_person_ta, container, false);
        ButterKnife.bind(this,rootView);
        // A null or empty nick falls back to a fixed title string.
        act.setNaviTitle(TextUtils.isEmpty(nick)?"个人详情":nick);
        return rootView;
    }

    private void loadDataFromNet() {
        // Passes whatever callback holds at call time, so callback must be assigned before this
        // runs.
        VolleyUtils.loadTaJSON(getActivity(),URL,callback,null);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    loadUserInfo();
        // Built before loadDataFromNet below; calling that first would hand the request a null
        // callback.
        callback=new ResultTaCallback() {
            @Override
            public void getResult(HomeInfo bean) {
                // Each award entry is matched by id to one of the five icon slots, and by level to
                // a drawable. Ids or levels not listed leave that icon's background as it was, and
                // a null list skips everything.
                List<HomeInfo.BodyBean.AwardListBean> result = bean.getBody().getAward_list();
                if (result!=null){
                    // Entries are applied in list order, so if an id appears twice, the later
                    // entry's level wins.
                    for (int i=0;i<result.size();i++){
                        switch (result.get(i).getAward_id()){//勋章
                            case "1":
                                switch (result.get(i).getAward_award_level()){//勋章等级
                                    case "1":iv1.setBackgroundResource(R.drawable.class_badgecard_2);
                                        break;
                                    case "2":iv1.setBackgroundResource(R.drawable.class_badgecard_3);
                                        break;
                                    case "3":iv1.setBackgroundResource(R.drawable.class_badgecard_4);
                                        break;
                                    case "4":iv1.setBackgroundResource(R.drawable.class_badgecard_5);
                                        break;
                                }
                                break;
                            // Awards 2 and 4 map only levels 1 to 3, while awards 1 and 3 map
                            // levels 1 to 4.
                            case "2":
                                switch (result.get(i).getAward_award_level()){//勋章等级
                                    case "1": iv2.setBackgroundResource(R.drawable.class_badge3_2);
                                        break;
                                    case "2": iv2.setBackgroundResource(R.drawable.class_badge3_3);
                                        break;
                                    case "3": iv2.setBackgroundResource(R.drawable.class_badge3_4);
                                        break;
                                }
                                break;
                            case "3":
                                switch (result.get(i).getAward_award_level()){//勋章等级
                                    case "1":iv3.setBackgroundResource(R.drawable.class_bagdge_2);
                                        break;
                                    case "2":iv3.setBackgroundResource(R.drawable.class_bagdge_3);
                                        break;
                                    case "3":iv3.setBackgroundResource(R.drawable.class_bagdge_4);
                                        break;
                                    case "4":iv3.setBackgroundResource(R.drawable.class_bagdge_5);
                                        break;
                                }
                                break;
                            case "4":
                                switch (result.get(i).getAward_award_level()){//勋章等级
                                    case "1":iv4.setBackgroundResource(R.drawable.class_badge4_2);
                                        break;
                                    case "2":iv4.setBackgroundResource(R.drawable.class_badge4_3);
                                        break;
                                    case "3":iv4.setBackgroundResource(R.drawable.class_badge4_4);
                                        break;
                                }
                                break;
                            // Only level 1 maps to a drawable for this award.
                            case "5"://结业证书
                                switch (result.get(i).getAward_award_level()){//勋章等级
                                    case "1":iv5.setBackgroundResource(R.drawable.class_jieyefimal_2);
                                        break;
                                }
                                break;
                        }
                    }
                }

            }
        };
        loadDataFromNet();
    }

    @Override
    protected void fillUser(UserBasicInBody body) {
        super.fillUser(body);
        // Any value other than "1", including null, counts as not followed.
        if("1".equals(body.getFollowed())){
            isFollowed = true;
            // The "off" drawable marks a followed user and "on" an unfollowed one; the reply
            // handlers in follow() keep this pairing.
            btnFollow.setBackgroundResource(R.drawable.class_dialogue_message_off);
        }else {
            isFollowed = false;
            btnFollow.setBackgroundResource(R.drawable.class_dialogue_message_on);
        }
    }

    @OnClick(R.id.album_person)
    void personAlbum() {
        Bundle b = new Bundle();
        // The viewed user's uuid is the only argument passed to TimelineFrg.
        b.putString("user_uuid", uuid);
        ActivitySwitcher.startFragment(act, TimelineFrg.class, b);
    }

    @OnClick(R.id.person_follow)
    void follow() {
        // Checks run in order: no logged-in user first, then a request already running, then start
        // a new request.
        if (TextUtils.isEmpty(curUser.getUid())) {
            ToastUtil.show("未登录");
        } else if (followLoader != null) {
            ToastUtil.show("点的好快呀！");
        } else {
            followLoader = new FollowLoader();
            if (isFollowed) {
                ToastUtil.show("正在取消...");
                followLoader.cancel(uuid, new AbsLoader.RespReactor() {
                    @Override
                    public void succeed(InBody body) {
                        followLoader = null;
                        isFollowed = false;
                        ToastUtil.show("已取消关注");
                        btnFollow.setBackgroundResource(R.drawable.class_dialogue_message_on);
                    }

                    @Override
                    public void failed(String code, String reason) {
                        // Failure restores the followed state and its icon, so the button again
                        // matches the state before the tap.
                        followLoader = null;
                        isFollowed = true;
                        ToastUtil.show(reason);
                        btnFollow.setBackgroundResource(R.drawable.class_dialogue_message_off);
                    }
                });
            } else {
                ToastUtil.show("正在关注...");
                // Same shape as the cancel branch with the states swapped: success marks followed,
                // and failure restores unfollowed with the server's reason shown.
                followLoader.follow(uuid, new AbsLoader.RespReactor() {
                    @Override
                    public void succeed(InBody body) {
                        followLoader = null;
                        isFollowed = true;
                        ToastUtil.show("关注成功");
                        btnFollow.setBackgroundResource(R.drawable.class_dialogue_message_off);
                    }

                    @Override
                    public void failed(String code, String reason) {
                        followLoader = null;
                        isFollowed = false;
                        ToastUtil.show(reason);
                        btnFollow.setBackgroundResource(R.drawable.class_dialogue_message_on);
                    }
                });
            }
        }
    }
}
