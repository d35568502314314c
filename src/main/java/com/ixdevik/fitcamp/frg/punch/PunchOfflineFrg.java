/*
 * Lists the punches waiting in the shared offline cache and lets the user resend or delete each
 * one. Rows show a thumbnail, a meal or sport title and the stored time, and swiping left reveals
 * a delete item. A resend first uploads the local image when the punch has no URL yet, then sends
 * a meal or sport body according to its type. On success the punch leaves the list and the file at
 * getFilePath is deleted; a failure only shows a toast and keeps the row.
 */
package com.ixdevik.fitcamp.frg.punch;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.AbsFitAdapter;
import com.ixdevik.fitcamp.bean.OfflinePunch;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.cache.OfflinePunchCache;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.ImageUploader;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.punch.PunchFoodUploader;
import com.ixdevik.fitcamp.loader.punch.PunchSportUploader;
import com.ixdevik.fitcamp.model.PunchFoodOutBody;
import com.ixdevik.fitcamp.model.PunchSportOutBody;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.BitmapUtil;
import com.ixdevik.fitcamp.util.FileUtil;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.ToastUtil;

import java.util.List;

/**
 * 只显示： 未上传到服务器 的打卡信息
 */
public class PunchOfflineFrg extends TitleFragment {
    @Bind(R.id.list_view) SwipeMenuListView listView;
    private OfflineAdapter adapter;

    private OfflinePunchCache punchCache;
    /**
     * Rows read this list by position, so its order is the adapter's order.
     */
    private List<OfflinePunch> punches;//未提交到服务器的

    @Override
    public int getTitleId() {
        return R.string.offline_punch;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from the same GlobalBeans accessor that PunchBaseFrg uses to store failed punches.
        punchCache= GlobalBeans.getSelf().getOffPuncher();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the root of the layout file are not turned
        // into layout params.
        rootView=inflater.inflate(R.layout.frg_offline_punch,null);
        ButterKnife.bind(this, rootView);
        initListView();
        return rootView;
    }

    private void initListView(){
        // The list is read once, when the view is built.
        punches=punchCache.getOffline();
        adapter=new OfflineAdapter();
        listView.setAdapter(adapter);

        // Rows open their menu by swiping left, and the only menu item is delete.
        listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        listView.setMenuCreator(new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem item = new SwipeMenuItem(act);
                item.setBackground(R.color.main_red);
                item.setWidth(FormatUtil.pixOfDip(60));
                item.setTitle(R.string.delete);
                item.setTitleColor(getResources().getColor(R.color.white));
                item.setTitleSize(getResources().getInteger(R.integer.txt_size_3));
                menu.addMenuItem(item);
            }
        });
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The menu index is ignored because delete is the only item; position selects the
                // punch.
                deleteItem(position);
                return true;
            }
        });
    }

    ////////////////////////////////////////////////////////////////////////////{
    class OfflineAdapter extends AbsFitAdapter {

        @Override
        public int getCount() {
            // A null list counts as empty.
            return punches==null?0:punches.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            Holder h;
            // A new cell gets a bound Holder stored as its tag; a recycled cell reuses that
            // holder, so only pos and the shown data change.
            if(convertView==null){
                v=View.inflate(act, R.layout.cell_off_punch,null);
                h=new Holder();
                ButterKnife.bind(h,v);
                v.setTag(h);
            }else{
                v=convertView;
                h=(Holder)v.getTag();
            }
            // pos is set on every call because a recycled holder's click handlers look up punches
            // by it.
            h.pos=position;

            bindData(h);
            return v;
        }

        private void bindData(Holder h){
            final OfflinePunch punch=punches.get(h.pos);
            String imgPath=punch.getImgPath();

            if(imgPath != null){
                // Decodes the local file into a square thumbnail sized by the preview's layout
                // width, on each bind.
                h.ivPreview.setImageBitmap(
                        BitmapUtil.decodeSquare(imgPath, h.ivPreview.getLayoutParams().width));
            }else{
                h.ivPreview.setImageResource(R.drawable.stub_image);
            }

            // isMeal chooses the title, and for meals mealLabel adds the meal name.
            String s=punch.isMeal()?mealLabel(punch):"运动打卡";
            h.tvTitle.setText(s);
            h.tvTime.setText(punch.getTime());
        }

        /**
         * eg. 饮食打卡/早餐
         */
        private String mealLabel(OfflinePunch punch){
            String title="饮食打卡/";
            // equals is called on the literal, so a null or unknown meal type ends in the last
            // branch with the snack label.
            if("breakfast".equals(punch.getMealType())){
                title+="早餐";
            }else if("lunch".equals(punch.getMealType())){
                title+="中餐";
            }else if("dinner".equals(punch.getMealType())) {
                title+="晚餐";
            }else{
                title+="加餐";
            }
            return title;
        }

        class Holder{
            /**
             * Row position of the current binding, set in getView.
             */
            int pos;
            @Bind(R.id.punch_image) ImageView ivPreview;
            @Bind(R.id.punch_title) TextView tvTitle;
            @Bind(R.id.punch_time) TextView tvTime;

            @OnClick(R.id.punch_image)
            void showPic(){
                String imgPath = punches.get(pos).getImgPath();
                if (imgPath == null) {
                    return;
                }
                ActivitySwitcher.showBigPicture(act, "file://" + imgPath);
            }

            @OnClick(R.id.btn_repunch)
            void rePunch(){
                // The punch is looked up at click time, using the row's current position.
                OfflinePunch punch=punches.get(pos);
                resend(punch);
            }
        }
    }
    /////////////////////////////////////////////////////////////////////////////////

    private void deleteItem(int index){
        // Removes by row position, so the index must match the adapter's order. The adapter is
        // told at once and again 100 ms later.
        OfflinePunch punch = punches.remove(index);
        adapter.notifyDataSetChanged();
        FileUtil.deleteFile(punch.getFilePath());
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();//刷新列表
            }
        },100);
    }
    /////////////////////////////////////////////////////////////////////////////////
    private void removeItem(OfflinePunch punch){
        //update view
        punches.remove(punch);
        //del file
        FileUtil.deleteFile(punch.getFilePath());

        // The list removal goes by equality, and the file is deleted either way; because the
        // upload callback can arrive after the view is gone, the adapter is only notified while
        // isAlive.
        if(isAlive()){
            adapter.notifyDataSetChanged();
        }
    }
    /////////////////////////////////////////////////////////////////////////////////

    private void resend(final OfflinePunch punch){
        // A null punch is ignored.
        if(punch==null){
            return;
        }

        // With no URL yet, the image is uploaded first and resend runs again once the URL is set.
        if(punch.getImage()==null){
            //上传图片
            uploadImage(punch);
        }else{
            // A punch with a URL goes straight to the server as a meal or sport punch according to
            // isMeal.
            if(punch.isMeal()){
                //饮食打卡
                punchMeal(punch);
            }else{
                //运动打卡
                punchSport(punch);
            }
        }
    }
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private void uploadImage(final OfflinePunch punch){
        showProgressDialog(getString(getTitleId()), "正在上传图片...");
        // Uploads the stored local path; on success the URL is written into the punch and resend
        // re-enters, this time taking the punch branch.
        new ImageUploader().upload(punch.getImgPath(), new ImageUploader.UploadReactor() {
            @Override
            public void onResult(String url) {
                dismissDialog();
                if (url != null) {
                    punch.setImage(url);
                    resend(punch);
                } else {
                    // On failure the punch stays in the list unchanged, ready for another try.
                    ToastUtil.show("图片上传失败!");
                }
            }
        });
    }

    private void punchMeal(final OfflinePunch punch){
        // Builds the meal body from the stored date, image URL, meal type and food.
        PunchFoodOutBody body = new PunchFoodOutBody()
                .setTime(punch.getTime())
                .setImage(punch.getImage())
                .setType(punch.getMealType())
                .setFood(punch.getFood());

        // The PunchReactor holds this punch, so a success removes this row and no other.
        new PunchFoodUploader().uploadOffline(body, new PunchReactor(punch));
    }

    protected void punchSport(OfflinePunch punch){
        PunchSportOutBody body = new PunchSportOutBody()
                .setTime(punch.getTime())
                .setImage(punch.getImage())
                .setSports(punch.getSports());

        // Same path as meals but with the sports list; only the body and the uploader differ.
        new PunchSportUploader().uploadOffline(body, new PunchReactor(punch));
    }
    /////////////////////////////////////////////////////////////////////////////////
    private class PunchReactor implements AbsLoader.RespReactor<InBody>{
        final OfflinePunch punch;

        PunchReactor(OfflinePunch punch) {
            this.punch = punch;
        }

        @Override
        public void succeed(InBody body) {
            // Success removes the punch from the list and deletes its file.
            ToastUtil.show("打卡成功");
            //update view: remove punch
            removeItem(punch);
        }

        @Override
        public void failed(String code, String reason) {
            // Shows the server's reason; the punch stays in the list.
            ToastUtil.show(reason);
        }
    }
}
