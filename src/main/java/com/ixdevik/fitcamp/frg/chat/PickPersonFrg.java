/*
 * Lets the user pick one person from a list passed in as a JSON array under the "user_list"
 * argument, then finishes the hosting activity with the chosen row index. onCreate parses the
 * list. onCreateView builds a ListView whose UsersAdapter recycles cells through UserHolder, and a
 * tap calls userPicked. The left navigation button shows the cancel text and finishes without
 * setting a result.
 */
package com.ixdevik.fitcamp.frg.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.actlink.NaviLeftListener;
import com.ixdevik.fitcamp.actlink.NaviLeftText;
import com.ixdevik.fitcamp.adapter.AbsFitAdapter;
import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PickPersonFrg extends TitleFragment implements NaviLeftText, NaviLeftListener {

    private static final Logger LOG = LoggerFactory.getLogger(PickPersonFrg.class);

    @Bind(R.id.list_view)
    ListView listView;

    /**
     * Stays null when the argument is missing, empty or fails to parse; getCount then reports zero
     * rows.
     */
    private List<UserBasicVO> users;

    @Override
    public int getTitleId() {
        return R.string.at_person;
    }

    @Override
    public boolean onLeftClicked() {
        // No result is set before finishing, unlike userPicked.
        act.finishDown();
        return true;
    }

    @Override
    public int leftText() {
        return R.string.cancel;
    }

    @Override
    public boolean hideLeftArrow() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so the fragment has to be started with an arguments
        // Bundle even when the list itself is absent.
        String args = getArguments().getString("user_list");
        if (!TextUtils.isEmpty(args)){
            try {
                users = JSON.parseArray(args, UserBasicVO.class);
            } catch (Exception e) {
                // A parse error is only logged; users stays null and the screen shows an empty
                // list.
                LOG.error("Can't get user list: Json Parse Error--{}", e.getMessage());
            }
        } else {
            LOG.error("Can't get user list: No Arguments--EX_USER_LIST");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_list_view, container, false);
        ButterKnife.bind(this, rootView);
        initListView();
        return rootView;
    }

    private void initListView(){
        listView.setAdapter(new UsersAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                userPicked(position);
            }
        });
    }

    private void userPicked(int pos){
        Intent intent = new Intent();
        // The result carries only the row position, which is the user's index in the "user_list"
        // array as passed in; the user object itself is not returned.
        intent.putExtra("pick_index", pos);
        act.setResult(Activity.RESULT_OK, intent);
        act.finishDown();
    }

    private class UsersAdapter extends AbsFitAdapter {

        @Override
        public int getCount() {
            return users == null ? 0 : users.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UserHolder h;
            View v;
            // A new cell is inflated and bound only when no recycled view is offered; recycled
            // views carry their UserHolder in the tag.
            if (convertView == null){
                v = View.inflate(act, R.layout.cell_pick_user, null);
                h = new UserHolder();
                ButterKnife.bind(h, v);
                v.setTag(h);
            } else {
                v = convertView;
                h = (UserHolder) v.getTag();
            }
            bindData(h, position);
            return v;
        }

        private void bindData(UserHolder h, int pos){
            // users is non-null here because getView is only asked for positions below getCount,
            // which is zero when users is null.
            UserBasicVO user = users.get(pos);
            ImageLoader.getInstance().displayImage(
                    user.getAvatar(), h.ivAvatar, GlobalBeans.avatarOpts);
            TypeSafer.text(h.tvNick, user.getNickname());
        }
    }

    class UserHolder {
        @Bind(R.id.pick_user_avatar)
        ImageView ivAvatar;
        @Bind(R.id.pick_user_nick)
        TextView tvNick;
    }
}
