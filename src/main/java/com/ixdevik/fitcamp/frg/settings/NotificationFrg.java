/*
 * Shows a paged list of system notifications, with swipe-to-delete rows and a clear button in the
 * title bar. The adapter's MoreLoader asks for each next page through loadData, which passes the
 * count of pages received so far to NotificationLoader. The fragment is itself the response
 * callback: it appends each page and increments pages, or marks the end or an error on the
 * adapter. The clear button appears only when the current user has a plan, and it sends a delete
 * request for that user and the plan's coach.
 */
package com.ixdevik.fitcamp.frg.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.actlink.NaviRightDecorator;
import com.ixdevik.fitcamp.adapter.NotificationAdapter;
import com.ixdevik.fitcamp.adapter.PagableAdapter;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.DelMsgLoader;
import com.ixdevik.fitcamp.loader.NotificationLoader;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.model.DelMsgOutBody;
import com.ixdevik.fitcamp.model.NotificationBody;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.ToastUtil;

public class NotificationFrg extends TitleFragment
        implements AbsLoader.RespReactor<NotificationBody>, NaviRightDecorator {
    protected SwipeMenuListView listView;
    protected NotificationAdapter adapter;
    /**
     * Count of non-empty pages received so far, sent as the index of the next request, so the
     * first request asks for page 0.
     */
    protected int pages = 0;

    @Override
    public int getTitleId() {
        return R.string.system_notify;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_notification, container, false);
        // The list view must exist before initAdapter attaches the adapter and swipe menu to it.
        initListview();
        initAdapter();
        return rootView;
    }

    protected void initListview() {
        listView = (SwipeMenuListView) rootView.findViewById(R.id.frg_notification_listView);
    }

    protected void initAdapter() {
        adapter = new NotificationAdapter(act);
        adapter.setMoreLoader(new PagableAdapter.MoreLoader() {
            @Override
            public int pageSize() {
                // The page size is reported to the adapter; the loader call itself receives only
                // the page index.
                return 20;
            }

            @Override
            public void nextPage() {
                loadData();
            }
        });
        listView.setAdapter(adapter);

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Every row gets the same single red delete action, 100 dp wide, with its text
                // size taken from resources.
                SwipeMenuItem item = new SwipeMenuItem(act);
                item.setTitle(getString(R.string.delete));
                item.setTitleColor(Color.WHITE);
                item.setBackground(R.color.main_red);
                item.setWidth(FormatUtil.pixOfDip(100));
                item.setTitleSize(getResources().getInteger(R.integer.txt_size_2));
                menu.addMenuItem(item);
            }
        };

        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Deletion is handed to the adapter using the swiped row's position.
                adapter.delelteItem(position);
                return true;
            }
        });
    }

    @Override
    public void succeed(NotificationBody body) {
        // An empty board marks the end of the list without advancing pages; only a page with data
        // moves the index on.
        if (ListUtil.isEmpty(body.getBoard())) {
            adapter.setNoMore();
        } else {
            adapter.appendData(body.getBoard());
            pages++;
        }
    }

    @Override
    public void failed(String code, String reason) {
        // pages is left unchanged on failure, so the next load asks for the same index again.
        ToastUtil.show(reason);
        adapter.setLoadError();

    }


    protected void loadData() {
        NotificationLoader loader = new NotificationLoader();
        loader.loadNotification(pages, this);
    }


    @Override
    public void decorRightBtn(TextView btnImage) {
        // The button is set up only when a plan exists; otherwise it is left untouched.
        if (curUser.getUserPlan() != null) {
            btnImage.setText(R.string.clear);
            btnImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DelMsgOutBody outBody = new DelMsgOutBody();
                    // The request names the plan's coach id and the current user's id. Success
                    // only shows a toast, and the list on screen is not changed here.
                    outBody.setCoach_uuid(curUser.getUserPlan().getCoachId());
                    outBody.setUser_uuid(curUser.getUid());
                    DelMsgLoader loader = new DelMsgLoader();
                    loader.load(outBody, new AbsLoader.RespReactor() {
                        @Override
                        public void succeed(InBody body) {
                            ToastUtil.show(getString(R.string.delete_msg_successfully));
                        }

                        @Override
                        public void failed(String code, String reason) {
                            ToastUtil.show(reason);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void decorRightImgBtn(ImageView btnImg) {
    }
}
