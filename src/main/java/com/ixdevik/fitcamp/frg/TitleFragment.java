/*
 * Base page for fragments hosted in NaviActivity. It supplies the title and left-button defaults
 * the host reads, caches the host activity, global beans and current user, owns one reusable
 * progress dialog, and renders a four-state loading footer from _loadState. Subclasses set
 * rootView in their onCreateView, call showLoading or set _loadState and then refreshFoot as loads
 * progress, and override reloadData to retry. Their callbacks check isAlive before touching views.
 */
package com.ixdevik.fitcamp.frg;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.biz.CurrentUser;

/**
 * NaviActivity里显示的Fragment的基类。
 * NaviActivity reads getTitleId/hideLeftArrow/onChangeLeftText (and the actlink interfaces the
 * subclass implements) before the view is created.
 */
public class TitleFragment extends Fragment {

    /**
     * Stays null when attached to a host that is not a NaviActivity, unless setActivity supplies
     * one.
     */
    protected NaviActivity act;
    protected View rootView;
    protected GlobalBeans beans = GlobalBeans.getSelf();
    /**
     * Read at construction; if GlobalBeans was not ready then, onAttach fetches both again.
     */
    protected CurrentUser curUser = beans == null ? null : beans.getCurUser();
    /** 加载状态：0 已加载，1 加载中，2 加载失败，3 暂无数据 */
    protected int _loadState = 0;

    /**
     * Created lazily by the first showProgressDialog and reused after that.
     */
    private ProgressDialog dialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Pages inside MainActivity or a pager of another host have no NaviActivity.
        if (context instanceof NaviActivity) {
            act = (NaviActivity) context;
        }
        if (beans == null) {
            beans = GlobalBeans.getSelf();
            curUser = beans.getCurUser();
        }
    }

    public void setActivity(NaviActivity act) {
        this.act = act;
    }

    /**
     * 标题的string id，0表示不设置
     */
    public int getTitleId() {
        return 0;
    }

    /**
     * 是否隐藏左上角返回箭头
     */
    public boolean hideLeftArrow() {
        return false;
    }

    /**
     * 左上角的文字，null表示不显示
     */
    public String onChangeLeftText() {
        return null;
    }

    /**
     * Fragment还在界面上（回调里更新界面前判断）
     */
    protected boolean isAlive() {
        // Requires attachment, a live activity that is not finishing, and an existing view, so
        // async callbacks that arrive after the page closed or its view was destroyed do nothing.
        return isAdded() && getActivity() != null && !getActivity().isFinishing() && getView() != null;
    }

    protected void showProgressDialog(int titleRes, int msgRes) {
        showProgressDialog(getString(titleRes), getString(msgRes));
    }

    /**
     * One dialog is reused; only its title and message change.
     */
    protected void showProgressDialog(String title, String msg) {
        if (dialog == null) {
            dialog = ProgressDialog.show(getActivity(), title, msg);
        } else {
            dialog.setTitle(title);
            dialog.setMessage(msg);
            dialog.show();
        }
    }

    protected void dismissDialog() {
        // Can be called when no dialog was ever shown: the NullPointerException from the null
        // field is caught, along with any failure of dismiss.
        try {
            dialog.dismiss();
        } catch (Exception e) {}
    }

    @Override
    public void onDestroy() {
        // Closing the dialog here keeps it from outliving the fragment.
        dismissDialog();
        super.onDestroy();
    }

    /**
     * 隐藏软键盘
     */
    protected void hideKeyboard() {
        FragmentActivity a = getActivity();
        // There is nothing to hide when detached or when no view holds focus; the focused view's
        // window token is needed to close the keyboard.
        if (a == null || a.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(a.getCurrentFocus().getWindowToken(), 0);
    }

    /********************** 加载状态（布局里include的foot_loading） **********************/

    protected void showLoading() {
        // State 1 is the only state that also shows foot_image.
        _loadState = 1;
        refreshFoot();
    }

    /**
     * Shows _loadState in the foot_loading views of rootView (foot_image, foot_text); a failed
     * load retries with reloadData on click. Layouts without them show nothing.
     */
    protected void refreshFoot() {
        if (rootView == null) {
            return;
        }
        TextView tvFoot = (TextView) rootView.findViewById(R.id.foot_text);
        View ivFoot = rootView.findViewById(R.id.foot_image);
        if (tvFoot == null) {
            return;
        }
        // The parent of foot_text is taken as the whole footer; it is what gets shown, hidden and
        // clicked.
        View foot = (View) tvFoot.getParent();
        // Clearing the previous listener first means only state 2 leaves the footer clickable;
        // setOnClickListener turns clickability back on.
        foot.setOnClickListener(null);
        foot.setClickable(false);
        if (ivFoot != null) {
            ivFoot.setVisibility(_loadState == 1 ? View.VISIBLE : View.GONE);
        }
        switch (_loadState) {
            case 1: // 加载中
                tvFoot.setText(R.string.loading);
                foot.setVisibility(View.VISIBLE);
                break;
            case 2: // 加载失败
                tvFoot.setText(R.string.load_err_retry);
                foot.setVisibility(View.VISIBLE);
                foot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reloadData();
                    }
                });
                break;
            case 3: // 暂无数据
                tvFoot.setText(R.string.empty_fornow);
                foot.setVisibility(View.VISIBLE);
                break;
            // State 0, and any value other than 1..3, hides the footer.
            default:
                foot.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 重新加载（加载失败后点击foot时调用），由子类实现
     */
    protected void reloadData() {
    }
}
