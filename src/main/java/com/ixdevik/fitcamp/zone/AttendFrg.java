/*
 * Shows the current user's attend messages in a paged list. initAdapter sets up an AttendAdapter
 * whose MoreLoader calls loadData, which requests page curPage of PAGE_SIZE items and appends the
 * result; the first accepted page also clears the unread count both locally and on the server.
 * Tapping a row loads that notice's detail and opens NtcDetailFrg, and the right title button
 * clears all messages on the server and empties the list.
 */
package com.ixdevik.fitcamp.zone;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.actlink.NaviRightDecorator;
import com.ixdevik.fitcamp.adapter.PagableAdapter;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.ToastUtil;

public class AttendFrg extends TitleFragment implements NaviRightDecorator {

    @Bind(R.id.frg_attend_list)
    ListView listView;

    private AttendAdapter adapter;
    /**
     * Zero-based index of the next page to request; loadData reads it and advances it only on an
     * accepted response.
     */
    private int curPage = 0;
    private static final int PAGE_SIZE = 10;

    @Override
    public int getTitleId() {
        return R.string.circle_message;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initAdapter uses listView, so binding must come first.
        rootView = inflater.inflate(R.layout.frg_attend, container, false);
        ButterKnife.bind(this, rootView);
        initAdapter();
        return rootView;
    }

    protected void initAdapter() {
        adapter = new AttendAdapter(act, null);
        adapter.setMoreLoader(new PagableAdapter.MoreLoader() {
            @Override
            public int pageSize() {
                return PAGE_SIZE;
            }

            @Override
            public void nextPage() {
                loadData();
            }
        });

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // ListView positions count header views while the adapter indexes only its items,
                // so headers are subtracted: with one header, position 3 is item 2.
                final int index = position - listView.getHeaderViewsCount();
                cellClicked((AttendVO) adapter.getItem(index));
            }
        });
    }

    private void cellClicked(AttendVO vo){
        showProgressDialog("动态", "正在加载...");
        new NoticeDetailLoader().loadDetail(vo.getNoticeId(), new AbsLoader.RespReactor<NoticeDetialInBody>() {
            @Override
            public void succeed(NoticeDetialInBody body) {
                dismissDialog();
                jumpDetail(body.getTimeline());
            }

            @Override
            public void failed(String code, String reason) {
                dismissDialog();
                ToastUtil.show(reason);
            }
        });


    }

    private void jumpDetail(TimelineVO tl) {
        // a shared web page shows its title and picture, as in the circle
        tl.prepareWebData();
        NtcDetailFrg.setData(tl);
        ActivitySwitcher.startFragment(act, NtcDetailFrg.class);
    }

    private void loadData() {
        // Captured so the callback can tell whether curPage moved on while the request was in
        // flight.
        final int page = curPage;
        new AttendListLoader().load(page, PAGE_SIZE, new AbsLoader.RespReactor<AttendsInBody>() {
            @Override
            public void succeed(AttendsInBody body) {
                // Ignore stale pages and responses after the fragment is gone
                if (!(page == curPage && isAlive())) {
                    return;
                }
                // Only the response for page 0 triggers clearUnread, so later pages do not repeat
                // it.
                if (curPage == 0) {
                    clearUnread();
                }

                // curPage advances unless the page is empty while the adapter is still empty: an
                // empty first page leaves curPage at 0, an empty page after loaded items still
                // advances it, and appendData then calls setNoMore for either empty page.
                if (!(ListUtil.isEmpty(body.getAttends()) && (adapter.getRealCount() == 0))) {
                    curPage++;
                }
                adapter.appendData(body.getAttends());
            }

            @Override
            public void failed(String code, String reason) {
                // curPage is left unchanged, so a later loadData requests the same page again.
                ToastUtil.show(reason);
                adapter.setLoadError();
            }
        });
    }

    @Override
    public void decorRightBtn(TextView btnImage) {
        btnImage.setText(R.string.clear);

        btnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog("消息", "正在清空...");
                new AttendCleaner().clear(new AbsLoader.RespReactor() {
                    @Override
                    public void succeed(InBody body) {
                        dismissDialog();
                        // A new empty adapter, a local that shadows the field, is set on the list
                        // and given setNoMore; the adapter field still refers to the earlier
                        // instance.
                        AttendAdapter adapter = new AttendAdapter(act, null);
                        listView.setAdapter(adapter);
                        (adapter).setNoMore();
                        ToastUtil.show(getString(R.string.delete_msg_successfully));
                    }

                    @Override
                    public void failed(String code, String reason) {
                        dismissDialog();
                        ToastUtil.show(reason);
                    }
                });
            }
        });
    }

    @Override
    public void decorRightImgBtn(ImageView btnImg) {

    }

    private void clearUnread() {
        // No reactor is given, so the server call's outcome is not handled here, and the poll
        // manager's count is cleared at once without waiting for it.
        new AttendUnreadCleaner().clear(null);
        GlobalBeans.getSelf().getPollManager().clearAttendUnread();
    }
}
