/*
 * Fragment for composing and publishing a social post of one of three kinds: normal, vote or
 * activity. A title drop-down menu switches the kind and shows the matching input panel, and
 * one-time guide images appear over the window on first use. Publishing is a chain of asynchronous
 * steps that all share the editor field. The text, images, options and tags are first gathered
 * into an editor, and a stub request obtains a notice id. The chosen images are then uploaded one
 * by one and their URLs recorded, after which the notice is published and the host activity
 * finishes. Tag picks and image picks come back through onActivityResult under request codes 109
 * and 110.
 */
package com.ixdevik.fitcamp.zone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.actlink.NaviRightListener;
import com.ixdevik.fitcamp.actlink.NaviTitleDecorator;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.biz.HtPrefs;
import com.ixdevik.fitcamp.cache.CacheCenter;
import com.ixdevik.fitcamp.dialog.AlertDlg;
import com.ixdevik.fitcamp.dialog.DatePickerDlg;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.ImageUploader;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.LoggerUtil;
import com.ixdevik.fitcamp.util.StringUtil;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.widget.InsideGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description:发布动态
 */

public class PubNoticeFrg extends TitleFragment implements NaviTitleDecorator, NaviRightListener,
        GridImgAdapter.AddImageListencer, GridImgAdapter.DelImageListencer {

    private static final Logger LOG = LoggerFactory.getLogger(PubNoticeFrg.class);

    /**
     * Upper bound on vote options; refreshOptions hides the add button once this many exist.
     */
    private static final int MAX_OPTIONS = 5;
    /**
     * Upper bound on attached images; it is passed to the grid adapter and used to size each
     * picker request.
     */
    private static final int MAX_IMGS = 9;

    /**
     * Indexed by curType, so the order must match the NORMAL, VOTE and ACTIVE values 0, 1 and 2.
     */
    private static final int[] TITLE = new int[]{ R.string.publish_normal, R.string.publish_vote,
            R.string.publish_active};

    /**
     * Preference keys that record whether each guide image has already been shown. Each guide is
     * displayed once, and then its flag is set.
     */
    private static final String GD_INIT = "init_socity_guide";
    private static final String GD_MENU = "menu_socity_guide";
    private static final String GD_VOTE = "vote_socity_guide";
    private static final String GD_ACTIVE = "active_socity_guide";


    // 发布动态的类型
    private static final int NORMAL = 0;
    private static final int VOTE = 1;
    private static final int ACTIVE = 2;
    @Bind(R.id.notice_content)
    EditText edtContent;
    @Bind(R.id.pub_images)
    InsideGridView imgGrid;
    @Bind(R.id.panel_vote)
    LinearLayout panelVote;
    @Bind(R.id.vote_add_option)
    TextView btnAddOpt;

    @Bind(R.id.panel_active)
    LinearLayout panelActive;

    @Bind(R.id.act_address)
    EditText txtActPlace;

    @Bind(R.id.act_begin_time)
    TextView txtActTime;

    // 标题
    private TextView tvTitle;

    // 发布动态悬浮菜单项
    protected ViewGroup menuBox;
    protected PopupWindow popMenu;

    // 当前发布动态的类型
    private int curType = NORMAL;
    // 图片
    private GridImgAdapter imgAdapter;

    // 保持当前正在编辑的数据
    private NoticeEditor editor;
    /**
     * Holds the editor across the stub, upload and publish callbacks. realPub, upLoadImg, addUrl
     * and uploadNotice all read this field, not a parameter.
     */
    private ImageUploader imgUploader;
    // 已选择的图片list
    private ArrayList<ImageItem> imgPaths;
    private ImageView guide;
    // 点击了话题
    private ArrayList<String> tagList;

    /**
     * Set when an outside touch dismisses the menu; typeTitleClicked compares it against the
     * current time.
     */
    private long menuHideTime;

    @Override
    public int rightText() {
        return R.string.publish;
    }

    @Override
    public void onRightClicked(View v) {
        preparePub();
    }

    @Override
    public void decorTitle(TextView tv) {
        // The title view is kept so refreshTitle and showTypeMenu can use it later. refreshTitle
        // in onCreateView depends on this having run first.
        tvTitle = tv;
        // 将标题的宽度设置为wrap_content
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeTitleClicked();
            }
        });
    }

    /**
     * A tap on the title while the menu is open first arrives as ACTION_OUTSIDE, which dismisses
     * the menu and stamps menuHideTime. The 100 ms window stops the click that follows from
     * reopening the menu at once.
     */
    private void typeTitleClicked() {
        // 如果刚刚隐藏过菜单，直接返回
        if (System.currentTimeMillis() - menuHideTime > 100) {
            showTypeMenu();
            if (!HtPrefs.getBoolValue(act, GD_MENU)) {
                showGuide(R.mipmap.guide_socity_1);
                HtPrefs.setBoolValue(act, GD_MENU, true);
            }
        }
    }

    /**
     * The arrow suffix shows the menu state: up while the menu is open, down when it is closed.
     * For example, in vote mode with the menu open, the title reads the vote string followed by "
     * ▲".
     */
    private void refreshTitle(boolean pressed) {
        tvTitle.setText(new StringBuilder().append(getString(TITLE[curType]))
                .append(pressed ? "  ▲" : "  ▼").toString());
    }

    /**
     * 弹出动态类型选择悬浮菜单
     */
    protected void showTypeMenu() {
        // The popup is created lazily on first use and reused afterwards. Its dismiss listener
        // resets the arrow, so every way of closing the menu restores the title.
        if (popMenu == null) {
            menuBox = makeMenuView();

            popMenu = new PopupWindow(menuBox, FormatUtil.pixOfDip(80),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popMenu.setBackgroundDrawable(getResources().getDrawable(R.color.translucent));
            popMenu.setOutsideTouchable(true);
            popMenu.setTouchable(true);
            popMenu.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean consumed = false;
                    // While a guide is visible, an outside touch hides the guide and leaves the
                    // menu open. Otherwise it closes the menu and records the time.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        if (guide != null && guide.getVisibility() ==
                                View.VISIBLE) {
                            guide.setVisibility(View.GONE);
                        } else {
                            menuHideTime = System.currentTimeMillis();
                            popMenu.dismiss();
                        }
                        consumed = true;
                    }
                    return consumed;
                }
            });
            popMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    refreshTitle(false);
                }
            });
        }


        // 当前类型高亮，其余恢复常态
        for (int i = 0; i < 3; i++) {
            TextView tvMenu = (TextView) menuBox.getChildAt(i);
            tvMenu.setTextColor(getResources().getColor(
                    curType == i ? R.color.main_orange : R.color.white));
        }
        popMenu.showAsDropDown(tvTitle);

        // 箭头改为向上
        refreshTitle(true);

    }

    private ViewGroup makeMenuView() {
        // Each item's tag holds its type index, 0 to 2, which menuListener reads back to switch
        // the type.
        ViewGroup view = (ViewGroup) View.inflate(act, R.layout.menu_notice_create, null);

        for (int i = 0; i < 3; i++) {
            TextView tv = (TextView) view.getChildAt(i);
            tv.setText(TITLE[i]);
            tv.setTag(i);
            tv.setOnClickListener(menuListener);
        }

        return view;
    }

    private final View.OnClickListener menuListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 弹出引导图则隐藏引导图
            if (guide != null && guide.getVisibility() ==
                    View.VISIBLE) {
                guide.setVisibility(View.GONE);
            } else {
                int index = (Integer) v.getTag();
                // Choosing the type that is already current only closes the menu, so the panel and
                // hint stay unchanged.
                if (curType != index) {
                    switchPanel(curType, index);
                    curType = index;
                }
                popMenu.dismiss();
            }
        }
    };

    /**
     * Hides the old type's panel before showing the new one, so at most one extra panel is
     * visible. It also updates the content hint and shows that type's guide on first entry.
     */
    private void switchPanel(int cur, int to) {

        switch (cur) {
            case NORMAL:
                break;
            case VOTE:
                panelVote.setVisibility(View.GONE);
                break;
            case ACTIVE:
                panelActive.setVisibility(View.GONE);
                break;
        }

        int hint = 0;
        switch (to) {
            case NORMAL:
                hint = R.string.hint_say_something;
                break;
            case VOTE:
                hint = R.string.hint_say_something;
                panelVote.setVisibility(View.VISIBLE);
                if (!HtPrefs.getBoolValue(act, GD_VOTE)) {
                    showGuide(R.mipmap.guide_socity_3);
                    HtPrefs.setBoolValue(act, GD_VOTE, true);
                }
                break;
            case ACTIVE:
                hint = R.string.hint_edit_activity;
                panelActive.setVisibility(View.VISIBLE);
                if (!HtPrefs.getBoolValue(act, GD_ACTIVE)) {
                    showGuide(R.mipmap.guide_socity_2);
                    HtPrefs.setBoolValue(act, GD_ACTIVE, true);
                }
                break;
        }
        edtContent.setHint(hint);
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_social_pub, container, false);
        ButterKnife.bind(this, rootView);

        // Returning false lets the touch reach child views. A drag hides the keyboard, and any
        // touch on the content closes an open menu.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    hideKeyboard();
                }
                if (popMenu != null && popMenu.isShowing()) {
                    popMenu.dismiss();
                }
                return false;
            }
        });
        refreshTitle(false);

        // 初始化标签List集合
        tagList = new ArrayList<>();
        configKeyboard();
        initViews();
        return rootView;
    }

    public void configKeyboard() {
        // Keeps the keyboard hidden on entry and resizes the window when it opens, so the inputs
        // stay reachable.
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initViews() {

        initImgGrid();
        initVoteItems();
        // The intro guide is shown at most once, the first time the screen opens.
        if (!HtPrefs.getBoolValue(act, GD_INIT)) {
            showGuide(R.mipmap.guide_socity_0);
            HtPrefs.setBoolValue(act, GD_INIT, true);
        }
    }

    private void initVoteItems() {
        // 动态的添加选项
        btnAddOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addOneOption();
            }
        });
    }

    private void addOneOption() {
        View option = LayoutInflater.from(act).inflate(R.layout.cell_edit_option, panelVote, false);
        // The add button is the last child of panelVote, so each new option goes just before it.
        // With 2 options and the button (3 children), the new option lands at index 2.
        panelVote.addView(option, panelVote.getChildCount() - 1);
        refreshOptions();
    }

    private void delOneOption(int index) {
        // The index comes from the delete button's tag; refreshOptions renumbers the remaining
        // tags after each removal.
        panelVote.removeViewAt(index);
        refreshOptions();
    }

    /**
     * 按需设置添加/删除按钮是否可见
     */
    private void refreshOptions() {
        // The child count minus one gives the option count. The add button is hidden at
        // MAX_OPTIONS, and delete buttons show only when more than 2 options exist, so a vote
        // never drops below 2 through the UI.
        int optCount = panelVote.getChildCount() -
                1/*计去“添加”按钮那个item*/;
        btnAddOpt.setVisibility(optCount < MAX_OPTIONS ? View.VISIBLE : View.GONE);

        boolean showDel = optCount > 2 ? true : false;
        for (int i = 0; i < optCount; i++) {
            View item = panelVote.getChildAt(i);
            View btnDel = item.findViewById(R.id.option_delete);
            btnDel.setVisibility(showDel ? View.VISIBLE : View.GONE);
            // Tags are reassigned on every refresh, so after a deletion they again run from 0 to
            // optCount-1 and match the child positions.
            btnDel.setTag(i);
            btnDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delOneOption((Integer) v.getTag());
                }
            });
        }
    }


    @OnClick(R.id.tag_button)
    void pickTag() {
        // Request code 109 routes the picked tag to the first case of onActivityResult.
        ActivitySwitcher.popFrgForResult(act, PickTag.class, new Bundle(), 109);
    }

    @OnClick(R.id.act_begin_time)
    void pickDate() {
        // 必须大于当前日期
        new DatePickerDlg().lockMinDate()
                .setListener(new DatePickerDlg.DatePickListener() {
                    @Override
                    public void onPicked(String date) {
                        txtActTime.setText(date);
                    }
                }).show(getChildFragmentManager(), "pick_date");
    }


    /**
     * 准备发布
     */
    private void preparePub() {

        // 汇总发布动态的文字/图片/选项信息
        editor = gatherPublisData();
        // A null editor means validation failed and an alert was already shown, so no request is
        // sent.
        if (editor == null) return;

        generateNid();
    }

    private void showAlert(String emptyAlert) {
        new AlertDlg().setTitle("提示").setDesc(emptyAlert).show(getFragmentManager(), "empty_tip")
        ;
    }

    /**
     * Returns null when both the text and the image list are empty, or, in activity mode, when the
     * place or the begin time is empty. Otherwise it builds the subclass that matches curType and
     * fills in the shared content.
     */
    private NoticeEditor gatherPublisData() {
        NoticeEditor e;
        String content = edtContent.getText().toString();
        if (TextUtils.isEmpty(content) && ListUtil.isEmpty(imgPaths)) {
            showAlert("请添加文字或图片~");
            e = null;
        } else {

            switch (curType) {
                case NORMAL:
                    e = new NoticeEditor();
                    break;
                case VOTE:
                    e = new NoticeEditorVote().setOptions(gatherOptions());
                    break;
                case ACTIVE:
                    String actLoc = txtActPlace.getText().toString();
                    if (StringUtil.isEmpty(actLoc)) {
                        showAlert(getString(R.string.act_place_empty));
                        return null;
                    }
                    String actTime = txtActTime.getText().toString();
                    if (StringUtil.isEmpty(actTime)) {
                        showAlert(getString(R.string.act_begin_time_empty));
                        return null;
                    }
                    e = new NoticeEditorAct().setAddress(actLoc).setBeginTime(actTime);
                    break;
                default:
                    e = null;
            }
            fillEditor(e);
        }

        return e;
    }

    private void fillEditor(NoticeEditor editor) {
        editor.setContent(edtContent.getText().toString());
        // The tag list is attached only when at least one tag was picked. Images go in as their
        // local paths; upLoadImg later turns these into URLs.
        if (!tagList.isEmpty()) editor.setTagList(tagList);
        if (!ListUtil.isEmpty(imgPaths)) {
            ArrayList<String> paths = new ArrayList<String>();
            for (ImageItem imgpath : imgPaths) {
                paths.add(imgpath.getImagePath());
            }
            editor.setImgPaths(paths);
        }
    }

    private ArrayList<String> gatherOptions() {
        // Reads each option's editor text in display order. Options are not filtered here, so
        // empty ones are included as empty strings.
        int optCount = panelVote.getChildCount() -
                1/*计去“添加”按钮那个item*/;
        ArrayList<String> opts = new ArrayList<String>(optCount);
        for (int i = 0; i < optCount; i++) {
            TextView opt = (TextView) panelVote.getChildAt(i).findViewById(R.id.option_editor);
            opts.add(opt.getText().toString());
        }

        return opts;
    }


    private void generateNid() {
        showProgressDialog(R.string.pub_dynamic, R.string.pub_ing);
        // The stub response supplies the notice id and, for activities, an activity id; realPub
        // needs both before any image upload. On failure the dialog closes and the server's reason
        // is shown.
        new ZonePubStuber().load(editor, new AbsLoader.RespReactor<NoticeStubInBody>() {
            @Override
            public void succeed(NoticeStubInBody body) {
                realPub(body);
            }

            @Override
            public void failed(String code, String reason) {
                dismissDialog();
                ToastUtil.show(reason);
            }
        });

    }

    private void realPub(NoticeStubInBody body) {
        editor.setNid(body.getNid());
        if (editor instanceof NoticeEditorAct) {
            ((NoticeEditorAct) editor).setActUuid(body.getActUuid());
        }
        // Starts the sequential upload at index 0. Each success calls upLoadImg with the next
        // index.
        upLoadImg(0);

    }

    private void upLoadImg(final int i) {
        List<String> imgPaths = editor.getImgPaths();
        // With no images, or once every index has been processed, the camera temp file is cleared
        // and the notice is published. For 3 images this happens on the call with i = 3.
        if (imgPaths == null || i >= imgPaths.size()) {
            // 删除拍照的临时文件
            CacheCenter.clearCameraTempFile();
            uploadNotice();
            return;
        }

        if (imgUploader == null) imgUploader = new ImageUploader();

        // The progress text counts from 1. The second of three images shows "2/3".
        showProgressDialog("发布动态", String.format(Locale.getDefault(), "正在上传图片" +
                        " %d/%d",
                i + 1, imgPaths.size()));
        final String path = imgPaths.get(i);
        imgUploader.upload(path, new ImageUploader.UploadReactor() {
            @Override
            public void onResult(String url) {
                // A null url ends the chain: later images are not uploaded and the notice is not
                // published; the user is told.
                if (url != null) {
                    LoggerUtil.t(LOG, "succeed upload image. url:{}", url);
                    addUrl(url);
                    upLoadImg(i + 1);
                } else {
                    LoggerUtil.t(LOG, "Failed upload image. url:{}", path);
                    dismissDialog();
                    ToastUtil.show("图片上传失败");
                }
            }

        });
    }

    protected void addUrl(String url) {
        // The URL list is created on the first upload. Uploads run one at a time, so URLs are
        // appended in the same order as the local paths.
        ArrayList<String> list = editor.getImgList();
        if (list == null) {
            list = new ArrayList<>();
            editor.setImgList(list);
        }

        list.add(url);
    }

    private void uploadNotice() {
        showProgressDialog(R.string.pub_dynamic, R.string.pub_ing);
        new ZonePublisher().publish(editor, new AbsLoader.RespReactor() {
            @Override
            public void succeed(InBody body) {
                dismissDialog();
                LoggerUtil.t(LOG, "succeed creating notice. nid:{}", editor.getNid());
                // After a successful publish, an EVT_NOTICE_CREATE event is sent when the global
                // beans are available, and then the host activity closes.
                GlobalBeans beans = GlobalBeans.getSelf();
                if (beans != null) {
                    beans.getEventCenter().send(new EventCenter.HcbEvent(EventCenter.EventType.EVT_NOTICE_CREATE));
                }
                act.finish();
            }

            @Override
            public void failed(String code, String reason) {
                LOG.error("FAILED creating notice :{}", reason);
                dismissDialog();
                ToastUtil.show(reason);
            }
        });
    }


    private void initImgGrid() {
        imgPaths = new ArrayList<>();

        // An optional "path" argument pre-seeds the grid with one image. getArguments is called
        // without a null check, so the fragment needs an arguments bundle.
        if (getArguments().getString("path") != null) {
            String dakaPath = getArguments().getString("path");
            ImageItem imageItem = new ImageItem();
            imageItem.setImagePath(dakaPath);
            imgPaths.add(imageItem);
        }

        imgAdapter = new GridImgAdapter(act, imgPaths).setMaxSize(MAX_IMGS)
                .setAddImageListencer(this).setDelImageListencer(this);
        imgGrid.setAdapter(imgAdapter);
    }


    @Override
    public void delImageAtPostion(int postion) {
        // imgAdapter was built on this same list, so removing from it and notifying the adapter
        // updates the grid.
        imgPaths.remove(postion);
        imgAdapter.notifyDataSetChanged();
    }

    @Override
    public void addImageClicked() {
        if (imgPaths.size() >= MAX_IMGS) {
            ToastUtil.show(getString(R.string.img_too_many));
        } else {
            // Requests only the remaining slots. With 3 images already chosen, the picker allows
            // up to 6 more.
            pickPictures(act, "选择图片", 110, MAX_IMGS - imgPaths.size());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) return;

        switch (requestCode) {
            case 109:
                String tag = data.getStringExtra("tag");
                // Each tag is kept once in tagList, but every pick still inserts its text into the
                // content.
                if (!tagList.contains(tag)) tagList.add(tag);
                int index = edtContent.getSelectionStart();
                Editable edit = edtContent.getEditableText();//获取EditText的文字
                // The text "#tag# " is inserted at the cursor, and the span covers tag.length() +
                // 2 characters, so the trailing space stays uncolored. For tag "run" at index 5,
                // characters 5 to 10 are colored.
                edit.insert(index, "#" + tag + "# ");//光标所在位置插入文字
                edit.setSpan(new ForegroundColorSpan(getResources().getColor(
                                R.color.main_blue)),
                        index, index + 2 + tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 110:
                String jsonImages = data.getStringExtra("images");
                // The picker returns its selection as a JSON array, which fastjson parses into
                // ImageItem objects.
                List<ImageItem> images = JSONObject.parseArray(jsonImages, ImageItem.class);

                if (!ListUtil.isEmpty(images)) {
                    addImgList(images);
                }
                break;
        }
    }


    private void addImgList(List<ImageItem> images) {
        imgPaths.addAll(images);
        imgAdapter.notifyDataSetChanged();
    }


    /**
     * 启动Activity，用户控制图片多选功能
     *
     * @param from  启动自
     * @param title 标题
     * @param max   最大多选数
     */
    public static void pickPictures(Activity from, String title,
                                    int reqCode, int max) {
        // Opens the generic navigation activity, which hosts the ChooseImage fragment named in
        // "fragment_name". "max" caps how many images can be picked.
        Intent intent = new Intent(from, NaviActivity.class);
        intent.putExtra("fragment_name", ChooseImage.class.getName());
        intent.putExtra("title", title);
        intent.putExtra("max", max);
        ActivitySwitcher.startForResult(from, intent, reqCode);
    }

    private void showGuide(int guideResId) {
        // A single full-window ImageView is added once and then reused. Later guides only swap the
        // image and make it visible again, and a tap hides it.
        if (guide == null) {
            guide = new ImageView(act);
            guide.setScaleType(ImageView.ScaleType.CENTER_CROP);
            act.getWindow().addContentView(guide, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            guide.setOnClickListener(guideListener);
        } else {
            guide.setVisibility(View.VISIBLE);
        }


        guide.setImageResource(guideResId);

    }

    private final View.OnClickListener guideListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.setVisibility(View.GONE);
        }
    };
}
