/*
 * Shows photo albums as a grid split by date, with tabs indexed into a five-entry category list;
 * each tab's albums come from PhotoAlbumLoader for either a chat or a user. A tab click goes to
 * tabChange, which draws that tab's stored response (or an empty grid) and requests data only when
 * nothing is stored. Responses reach succeed or failed, are kept per tab in mBody, and are drawn
 * only when they belong to the visible tab. processData flattens the albums into mDataList plus
 * parallel header arrays, and handleSections turns those into sections of the sectioned adapter
 * that wraps ImageAdapter. A tapped photo passes its album's photos to ImageDisplayManager's
 * static fields before DisplayImageActivity starts.
 */
package com.ixdevik.fitcamp.frg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.act.DisplayImageActivity;
import com.ixdevik.fitcamp.actlink.NaviRightDecorator;
import com.ixdevik.fitcamp.bean.PhotoAlbumVO;
import com.ixdevik.fitcamp.bean.PhotosVO;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.ImageDisplayManager;
import com.ixdevik.fitcamp.frg.punch.PunchOfflineFrg;
import com.ixdevik.fitcamp.loader.PhotoAlbumLoader;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.model.PhotoAlbumInBody;
import com.ixdevik.fitcamp.util.ImageUrlWraper;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import dev.dworks.libs.astickyheader.SimpleSectionedGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own response handler. The reactor that loadData creates for each request records
 * which tab the response is for, then forwards it to succeed or failed here.
 */
public class GroupImageGalleryFrg extends TitleFragment
        implements NaviRightDecorator,
        AbsLoader.RespReactor<PhotoAlbumInBody>, AdapterView.OnItemClickListener {

    /**
     * Category sent with each album request, chosen by tab index. Tab i requests types[i] and
     * caches the result in mBody[i].
     */
    private static final String[] types = new String[]{"sport", "breakfast", "lunch", "dinner",
            "snack"};
    @Bind(R.id.frg_image_gallery_layout)
    LinearLayout vPanel;
    @Bind(R.id.grid)
    GridView grid;
    @Bind(R.id.frg_image_gallery_linearLayout)
    LinearLayout tabBar;

    /**
     * Wraps mAdapter and puts a header row at each position listed in mHeaderPositions.
     */
    private SimpleSectionedGridAdapter simpleSectionedGridAdapter;
    /**
     * Photos of all albums of the shown tab, concatenated in album order. ImageAdapter reads it
     * directly and onItemClick indexes into it.
     */
    private ArrayList<PhotosVO> mDataList;
    private ArrayList<SimpleSectionedGridAdapter.Section> sections;
    /**
     * Date label of each album, aligned by index with mHeaderPositions.
     */
    private String[] mHeaderNames;
    /**
     * Index i holds the position in mDataList where album i starts.
     */
    private Integer[] mHeaderPositions;
    private ImageAdapter mAdapter;
    private TextView btnRight;

    private String chatId;
    private String userId;

    /**
     * Starts at 1 rather than 0. The tabChange(0) in onViewCreated then sees a different tab,
     * deselects child 1, selects child 0 and starts the first load.
     */
    private int curTab = 1;
    /**
     * The tab of the request being handled; set when a request is issued and again when its
     * response arrives. Responses are stored and checked against this, not against curTab.
     */
    private int loadingIndex = 0;
    /**
     * One response per tab, indexed like types. A null slot means the tab has no stored response,
     * so tabChange will request it.
     */
    private PhotoAlbumInBody[] mBody = new PhotoAlbumInBody[5];// background cache

    @Override
    public void decorRightImgBtn(ImageView btnImg) {

    }

    @Override
    public void decorRightBtn(TextView btnImage) {
        this.btnRight = btnImage;
        // NaviActivity decorates after onCreate (btnRight is null there), so the own album's
        // "补打卡" button is set up here
        if (curUser.isCurUser(userId)) {
            // Runs only when curUser reports userId as the current user. For any other user this
            // method leaves the button untouched.
            btnRight.setText(R.string.repair_punch);
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivitySwitcher.startFragment(act, PunchOfflineFrg.class);
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment needs arguments. When chatId is set it selects chat albums; otherwise
        // userId, or the current user when userId is null, selects a user's albums.
        Bundle b = this.getArguments();
        chatId = b.getString("chat_uuid");
        userId = b.getString("user_uuid");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_group_image_gallery, container, false);
        ButterKnife.bind(this, rootView);
        // The title resource depends only on whether a chatId was passed.
        act.setNaviTitle(getString(chatId == null ? R.string.punch_gallery
                : R.string.group_image_gallery));
        // initData uses the bound tabBar and grid, so it must run after ButterKnife.bind.
        initData();


        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the grid adapter exists before the first processData. On a
        // fresh fragment, curTab is 1, so this draws an empty grid and requests tab 0.
        tabChange(0);
    }

    private void initData() {
        // pos is a final copy of i because the anonymous listener captures it. Each tab's cache
        // slot is cleared here, so a rebuilt view fetches its data again.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            final int pos = i;
            mBody[i] = null;// clear cache
            tabBar.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabChange(pos);
                }
            });
        }

        // Starts with no photos and no sections, so handleSections in initControls sets up an
        // empty grid.
        this.mDataList = new ArrayList<>();
        this.mHeaderNames = new String[0];
        this.mHeaderPositions = new Integer[0];

        initControls();
    }

    @Override
    protected void reloadData() {
        // Requests the visible tab again; the response replaces its mBody slot.
        loadData(curTab);
    }

    private void loadData(final int tempTab) {
        // loadingIndex is set before the request, and each reactor sets it again to its own
        // tempTab when the response arrives. When requests for two tabs overlap, succeed and
        // failed still see the tab that the response belongs to.
        showLoading();
        loadingIndex = tempTab;
        AbsLoader.RespReactor<PhotoAlbumInBody> reactor =
                new AbsLoader.RespReactor<PhotoAlbumInBody>() {
                    @Override
                    public void succeed(PhotoAlbumInBody body) {
                        loadingIndex = tempTab;
                        GroupImageGalleryFrg.this.succeed(body);
                    }

                    @Override
                    public void failed(String code, String reason) {
                        loadingIndex = tempTab;
                        GroupImageGalleryFrg.this.failed(code, reason);
                    }
                };
        // Chat albums win when chatId is set; otherwise userId, or the current user's uid when
        // userId is null, picks the album owner.
        if (chatId != null) {
            new PhotoAlbumLoader().loadChatAlbums(chatId, types[tempTab], reactor);
        } else {
            new PhotoAlbumLoader().loadUserAlbums(
                    userId != null ? userId :
                            curUser.getUid(), types[tempTab], reactor);
        }
    }

    @Override
    public void succeed(PhotoAlbumInBody body) {
        // When isAlive() is false the response is dropped: it is neither cached nor drawn.
        if (!isAlive()) {
            return;
        }

        // The response is cached even for a hidden tab, so switching to that tab later shows it
        // without a new request.
        mBody[loadingIndex] = body;
        if (loadingIndex == curTab) {
            processData(body);
        }
    }

    @Override
    public void failed(String code, String reason) {
        if (!isAlive()) {
            return;
        }

        // Only a failure on the visible tab is reported. mBody is left as it was, so a tab that
        // never loaded stays empty and is requested again the next time it is selected.
        if (loadingIndex == curTab) {
            ToastUtil.show(reason);
            _loadState = 2;
            refreshFoot();
        }
    }

    private void processData(PhotoAlbumInBody body) {
        ArrayList<PhotoAlbumVO> ablums = null;
        // A null body, as tabChange passes for a tab with nothing stored, is treated like an empty
        // album list. It clears the grid and sets load state 3.
        if (body != null) {
            ablums = body.getAblum();
        }
        if (ListUtil.isEmpty(ablums)) {
            this.mDataList = new ArrayList<>();
            this.mHeaderNames = new String[0];
            this.mHeaderPositions = new Integer[0];
            handleSections();

            _loadState = 3;
            refreshFoot();
            return;
        }

        _loadState = 0;
        refreshFoot();

        int size = ablums.size();

        this.mDataList = new ArrayList<>();
        this.mHeaderPositions = new Integer[size];
        this.mHeaderNames = new String[size];

        for (int i = 0; i < size; ++i) {
            this.mHeaderPositions[i] = i;
            mHeaderNames[i] = "";
        }

        int sumOfPhotos = 0;
        // Album i's header sits at the number of photos before it. For example, albums of 3 and 2
        // photos give positions [0, 3], one date name per album and a five-photo mDataList.
        for (int i = 0; i < size; ++i) {
            PhotoAlbumVO ablum = ablums.get(i);
            List<PhotosVO> list = ablum.getPhotos();

            mHeaderNames[i] = ablum.getDate();
            mHeaderPositions[i] = sumOfPhotos;
            sumOfPhotos += list.size();

            this.mDataList.addAll(list);
        }

        // Passes the new header positions and names to the sectioned adapter.
        handleSections();
    }

    private void initControls() {
        // The fragment is the item listener; onItemClick maps the tapped id back to a section.
        grid.setOnItemClickListener(this);
        mAdapter = new ImageAdapter(act);
        simpleSectionedGridAdapter = new SimpleSectionedGridAdapter(
                act, mAdapter, R.layout.grid_item_header, R.id.header_layout, R.id.header);

        simpleSectionedGridAdapter.setGridView(grid);

        // Sections are set before the adapter is attached to the grid, using the empty arrays from
        // initData.
        handleSections();

        grid.setAdapter(simpleSectionedGridAdapter);
    }

    private void handleSections() {
        // A new list each time, with one section per album in album order.
        sections = new ArrayList<>();
        for (int i = 0; i < mHeaderPositions.length; ++i) {
            sections.add(new SimpleSectionedGridAdapter.Section(mHeaderPositions[i],
                    mHeaderNames[i]));
        }
        // toArray fills the array, which is sized in advance, and returns it.
        SimpleSectionedGridAdapter.Section[] dummy = new SimpleSectionedGridAdapter.Section[sections.size()];
        simpleSectionedGridAdapter.setSections(sections.toArray(dummy));
    }

    /**
     * One cell per entry of mDataList. It reads the fragment's current list on every call, so
     * replacing mDataList changes what it shows.
     */
    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public ImageAdapter(Context c) {
            mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused, and ViewHolder then returns the child views already
            // cached on them.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.grid_item, parent, false);
            }

            ImageView image = ViewHolder.get(convertView, R.id.image);
            ImageView fail = ViewHolder.get(convertView, R.id.failed);
            TextView text = ViewHolder.get(convertView, R.id.grit_item_title);

            PhotosVO photo = mDataList.get(position);
            String imgUrl = ImageUrlWraper.makeUrlM(photo.getImage());
            ImageLoader.getInstance().displayImage(imgUrl, image);
            text.setText(photo.getNickname());
            // The failure mark shows when isQualify() is false and is hidden otherwise. This also
            // resets any state left on a recycled cell.
            fail.setVisibility(photo.isQualify() ? View.GONE : View.VISIBLE);
            return convertView;
        }

    }

    private void tabChange(int position) {
        // Selecting the tab that is already current does nothing, so a repeated click neither
        // redraws nor reloads.
        if (curTab != position) {
            tabBar.getChildAt(curTab).setSelected(false);
            curTab = position;
            tabBar.getChildAt(curTab).setSelected(true);
            // The stored response, or null drawn as an empty grid, is shown at once. A request
            // follows only when the tab has nothing stored.
            processData(mBody[curTab]);
            if (mBody[curTab] == null) {
                loadData(curTab);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // id is used as an index into mDataList. The loop finds the album whose range from its
        // start position up to the next start contains it.
        List<String> imageList = new ArrayList<>();
        List<String> comments = new ArrayList<>();
        for (int i = 0; i < mHeaderPositions.length; ++i) {
            int next;
            // The last album's range ends at the total photo count.
            if (i == mHeaderPositions.length - 1) {
                next = mDataList.size();
            } else {
                next = mHeaderPositions[i + 1];
            }

            // With positions [0, 3] and five photos, id 4 falls in album 1, range 3 to 5.
            // currentIndex becomes 1, and the lists get photos 3 and 4 with their comments.
            if (id >= mHeaderPositions[i] && id < next) {
                ImageDisplayManager.currentIndex = (int) (id - mHeaderPositions[i]);
                for (int j = mHeaderPositions[i]; j < next; ++j) {
                    imageList.add(mDataList.get(j).getImage());
                    comments.add(mDataList.get(j).getComment());
                }
                break;
            }
        }
        // The viewer reads these static fields, so they are set before the activity starts. If no
        // album range matches, both lists are empty.
        ImageDisplayManager.imageUrls = imageList;
        ImageDisplayManager.imgComments = comments;
        Intent intent = new Intent();
        intent.setClass(act, DisplayImageActivity.class);
        startActivity(intent);
    }

    public static class ViewHolder {
        // child views are cached per item view in a SparseArray kept as the view's tag
        @SuppressWarnings("unchecked")
        public static <T extends View> T get(View view, int id) {
            // The tag must be either unset or the SparseArray that an earlier call stored here.
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<>();
                view.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            // If findViewById misses an id, null is cached, and the lookup runs again on the next
            // call.
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }
}
