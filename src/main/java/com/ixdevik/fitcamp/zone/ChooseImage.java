/*
 * Shows the device's gallery as a grid of pictures and lets the user tick up to max of them.
 * onCreate reads the limit and clamps it to at least 1. onCreateView sets up the grid and starts a
 * background MediaStore query, whose result is swapped into images on the UI thread. Taps go
 * through toggle, which edits selected and then refreshes both the done label and the grid marks.
 * The done button serializes selected into the activity result and closes the host. btnDone stays
 * null until decorRightBtn runs, and every use checks for that.
 */
package com.ixdevik.fitcamp.zone;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.actlink.NaviRightDecorator;
import com.ixdevik.fitcamp.actlink.NaviTitleDecorator;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 从相册选图（在 NaviActivity 里打开）。
 * 参数："title" 标题，"max" 最多选几张（默认 9）。
 * 点“完成”时以 RESULT_OK 返回，"images" 是选中的 ImageItem 列表的 JSON 串（按选择的顺序）；一张没选就直接关闭。
 */
public class ChooseImage extends TitleFragment implements NaviTitleDecorator, NaviRightDecorator {

    private static final int DEFAULT_MAX = 9;

    /**
     * Replaced in onCreate and never below 1. For example, an argument "max"=0 becomes 1, which
     * turns on single-pick mode in toggle.
     */
    private int max = DEFAULT_MAX;
    /* 相册里的图片，新的在前 */
    private final List<ImageItem> images = new ArrayList<>();
    /* 选中的图片，按选择的顺序 */
    private final ArrayList<ImageItem> selected = new ArrayList<>();

    private GridView grid;
    private PickAdapter adapter;
    private TextView btnDone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Clamping at 1 means toggle's max==1 branch is reachable for any value of 1 or less,
            // and the label never reads "(n/0)".
            max = Math.max(1, args.getInt("max", DEFAULT_MAX));
        }
    }

    @Override
    public void decorTitle(TextView title) {
        Bundle args = getArguments();
        String text = args == null ? null : args.getString("title");
        title.setText(text == null ? "选择图片" : text);
    }

    @Override
    public void decorRightBtn(TextView btnV) {
        // The button is kept so that refreshDone can relabel it after each tap. Calling
        // refreshDone here gives it the current count straight away.
        btnDone = btnV;
        refreshDone();
        btnV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
    }

    @Override
    public void decorRightImgBtn(ImageView btnV) {
        // Hides the right image button, so the text button is the only action in the title bar.
        btnV.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_pick_pictures, container, false);
        grid = (GridView) rootView.findViewById(R.id.image_grid);
        adapter = new PickAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // images backs the adapter's count, so the tapped position indexes the same item
                // that the cell shows.
                toggle(images.get(position));
            }
        });
        // Runs after the adapter is attached, so the later notifyDataSetChanged reaches the grid.
        loadImages();
        return rootView;
    }

    /**
     * 在后台查相册，查完回到界面线程显示
     */
    private void loadImages() {
        // Captured on the UI thread, so the worker and its callback both use this Activity.
        final Activity a = getActivity();
        GlobalBeans.getSelf().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                final List<ImageItem> list = queryImages(a);
                a.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The result is dropped unless isAlive() holds, so the lists and the
                        // adapter are only touched while it does.
                        if (!isAlive()) {
                            return;
                        }
                        // images is only changed here, on the UI thread, so the adapter never
                        // reads a list that is half filled.
                        images.clear();
                        images.addAll(list);
                        adapter.notifyDataSetChanged();
                        // Also covers the case of a missing read permission, because queryImages
                        // returns an empty list on SecurityException.
                        if (images.isEmpty()) {
                            ToastUtil.show("相册里没有图片");
                        }
                    }
                });
            }
        });
    }

    private static List<ImageItem> queryImages(Activity a) {
        List<ImageItem> list = new ArrayList<>();
        Cursor c = null;
        try {
            // Only the DATA column is requested, so getString(0) reads the file path. Sorting by
            // DATE_ADDED descending puts the newest pictures first.
            c = a.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            // A null cursor skips the loop and the method returns an empty list.
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                // Rows without a path are skipped, so every item has a non-null imagePath.
                if (path != null) {
                    ImageItem item = new ImageItem();
                    item.setImagePath(path);
                    list.add(item);
                }
            }
        } catch (SecurityException e) {
            // 没有读相册的权限：显示为空
        } finally {
            // Runs after an exception as well, so the cursor is always released.
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * 点一张：选中的取消；没选中的选上（只能选一张时换成这张，已满时提示）
     */
    private void toggle(ImageItem item) {
        // ImageItem does not override equals, so contains and remove compare object identity
        // against the same objects held in images.
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() < max) {
            selected.add(item);
        } else if (max == 1) {
            selected.clear();
            selected.add(item);
        } else {
            ToastUtil.show(String.format(Locale.getDefault(), "最多只能选择%d张图片", max));
            // Returns early when the selection is full, so the label and the grid are left
            // unchanged.
            return;
        }
        refreshDone();
        adapter.notifyDataSetChanged();
    }

    /**
     * “完成”，选了图片时是“完成(2/9)”
     */
    private void refreshDone() {
        // Null until decorRightBtn hands over the button.
        if (btnDone == null) {
            return;
        }
        if (selected.isEmpty()) {
            btnDone.setText(R.string.done);
        } else {
            // For example, 2 picked with max 9 gives the done string followed by "(2/9)".
            btnDone.setText(String.format(Locale.getDefault(), "%s(%d/%d)",
                    getString(R.string.done), selected.size(), max));
        }
    }

    private void done() {
        // With nothing picked, no result is set here and the host is simply finished.
        if (!selected.isEmpty()) {
            Intent data = new Intent();
            // The list is serialized in tap order, because selected is only ever appended to in
            // toggle.
            data.putExtra("images", JSON.toJSONString(selected));
            act.setResult(Activity.RESULT_OK, data);
        }
        act.finishSelf();
    }

    /**
     * 图片格子（cell_image_pick）：图片和选中标记
     */
    private class PickAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.cell_image_pick, null);
            }
            // Square cells: as high as a column is wide (known once the grid has measured).
            int size = grid.getColumnWidth();
            // Set on every bind, because the column width is 0 until the grid has measured. Until
            // then the cell height falls back to WRAP_CONTENT.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    size > 0 ? size : AbsListView.LayoutParams.WRAP_CONTENT));

            ImageItem item = images.get(position);
            ImageView iv = (ImageView) convertView.findViewById(R.id.image);
            ImageView mark = (ImageView) convertView.findViewById(R.id.isselected);
            ImageLoader.getInstance().displayImage("file://" + item.getImagePath(), iv);
            // The mark is reset on every bind, so a recycled cell never keeps the mark of an
            // earlier picture.
            mark.setImageResource(selected.contains(item) ? R.mipmap.checkbox_on : R.mipmap.checkbox_off);
            return convertView;
        }
    }
}
