/*
 * Static helpers that open dialogs, activities and fragment screens, and that finish activities,
 * each with a window transition. Fragment screens are hosted by NaviActivity: the helpers put the
 * fragment class name under "fragment_name" in the extras and start that activity. The dialog
 * helpers cast the passed Activity to FragmentActivity to reach its support fragment manager, so
 * callers must pass a FragmentActivity or get a ClassCastException. Each transition is set with
 * overridePendingTransition right after startActivity or finish, which is the order that call
 * requires.
 */
package com.ixdevik.fitcamp.biz;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.dialog.PictureShowDlg;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.frg.WebFragment;
import com.ixdevik.fitcamp.frg.person.PersonMeFrg;
import com.ixdevik.fitcamp.zone.CommentDialog;
import com.ixdevik.fitcamp.zone.CommentVO;

import java.util.ArrayList;

/**
 *
 * 所有Activity 界面跳转调度
 *
 */
@SuppressWarnings("all")
public class ActivitySwitcher {

    /**
     * Delegates with a null hint.
     */
    public static void showCommentEditor(Activity from, String nid)
    {
        showCommentEditor(from, nid, null);
    }
    /**
     * The dialog is prepared with a CommentVO carrying only nid and is shown under the "comment"
     * fragment tag.
     */
    public static void showCommentEditor(Activity from, String nid, String hint)
    {
        new CommentDialog()
                .setPrepare(new CommentVO().setDnmcId(nid))
                .setHint(hint)
                .show(((FragmentActivity) from).getSupportFragmentManager(), "comment");
    }

    /**
     * Wraps the single url in a one-element list, built as an anonymous ArrayList subclass, and
     * opens it at index 0.
     */
    public static void showBigPicture(Activity from, final String url)
    {
        showBigPicture(from, new ArrayList<String>(){{add(url);}}, 0);
    }
    /**
     * initPos is the index in url of the picture shown first.
     */
    public static void showBigPicture(Activity from, ArrayList<String> url, int initPos)
    {
        new PictureShowDlg()
                .setImageUrls(url)
                .setInitPos(initPos)
                .show(((FragmentActivity) from).getSupportFragmentManager(), "big_picture");
    }

    public static void showBigAvatar(Activity from, final String url)
    {
        showBigAvatar(from, new ArrayList<String>(){{add(url);}}, 0);
    }
    /**
     * Same as showBigPicture but with the dialog switched to avatar mode; both share the
     * "big_picture" tag.
     */
    public static void showBigAvatar(Activity from, ArrayList<String> url, int initPos)
    {
        new PictureShowDlg()
                .setImageUrls(url)
                .setInitPos(initPos)
                .setAvatar()
                .show(((FragmentActivity) from).getSupportFragmentManager(), "big_picture");
    }

    /**
     * The url and title reach WebFragment through the "key_uri" and "key_title" extras.
     */
    public static void startWebFragment(Activity from, String title, String url)
    {
        Bundle bundle = new Bundle();
        bundle.putString("key_uri", url);
        bundle.putString("key_title", title);
        startFragment(from, WebFragment.class, bundle);
    }

    /**
     * Uses a fresh bundle holding only the fragment name, and the screen slides in from the right.
     */
    public static void startFragment(Activity from, Class<? extends TitleFragment> to)
    {
        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", to.getName());
        start(from, NaviActivity.class, bundle);
    }

    /**
     * Same path as startFragment, for PersonMeFrg subclasses.
     */
    public static void startPersonFragment(Activity from, Class<? extends PersonMeFrg> to)
    {
        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", to.getName());
        start(from, NaviActivity.class, bundle);
    }

    public static void startFragment(Activity from, Class<? extends TitleFragment> to, Bundle bundle)
    {
        // Writes into the caller's bundle, replacing any "fragment_name" it already holds.
        bundle.putString("fragment_name", to.getName());
        start(from, NaviActivity.class, bundle);
    }

    public static void startFrgForResult(Activity from, Class<? extends TitleFragment> to, int requestCode)
    {
        // The result comes back to from's onActivityResult under requestCode.
        startForResult(from, new Intent(from, NaviActivity.class).putExtra("fragment_name", to.getName()), requestCode);
    }

    public static void startFrgForResult(Activity from, Class<? extends TitleFragment> to, Bundle bundle, int requestCode)
    {
        bundle.putString("fragment_name", to.getName());
        startForResult(from, new Intent(from, NaviActivity.class).putExtras(bundle), requestCode);
    }

    public static void popFragment(Activity from, Class<? extends TitleFragment> to)
    {
        popFragment(from, to, new Bundle());
    }

    /**
     * Same hosting as startFragment, but the new screen slides up from the bottom and the current
     * screen gets no exit animation.
     */
    public static void popFragment(Activity from, Class<? extends TitleFragment> to, Bundle bundle)
    {
        bundle.putString("fragment_name", to.getName());
        Intent intent = new Intent(from, NaviActivity.class).putExtras(bundle);
        from.startActivity(intent);
        addAnim2T(from);
    }

    public static void popFrgForResult(Activity from, Class<? extends TitleFragment> to, Bundle bundle, int requestCode)
    {
        bundle.putString("fragment_name", to.getName());
        Intent intent = new Intent(from, NaviActivity.class).putExtras(bundle);
        from.startActivityForResult(intent, requestCode);
        addAnim2T(from);
    }

    /**
     * putExtras copies the bundle's entries into the intent.
     */
    public static void start(Activity from, Class<? extends Activity> to, Bundle bundle)
    {
        start(from, new Intent(from, to).putExtras(bundle));
    }
    public static void start(Activity from, Class<? extends Activity> to)
    {
        start(from, new Intent(from, to));
    }
    /**
     * Every non-result start funnels here so each one gets the right-to-left transition.
     */
    public static void start(Activity from, Intent intent)
    {
        from.startActivity(intent);
        addAnimR2L(from);
    }

    public static void startForResult(Activity from, Intent intent, int requestCode)
    {
        from.startActivityForResult(intent, requestCode);
        addAnimR2L(from);
    }

    public static void addAnimR2L(Activity act)
    {
        act.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
    /**
     * 0 leaves the incoming screen unanimated while the closing one slides out to the right.
     */
    private static void addAnim2R(Activity act)
    {
        act.overridePendingTransition(0 ,R.anim.out_to_right);
    }
    private static void addAnim2T(Activity act)
    {
        act.overridePendingTransition(R.anim.in_from_bottom, 0);
    }
    private static void addAnim2B(Activity act)
    {
        act.overridePendingTransition(0, R.anim.out_to_bottom);
    }

    public static void finish(Activity act)
    {
        // finish must come before overridePendingTransition for the exit animation to apply.
        act.finish();
        addAnim2R(act);
    }

    /**
     * Counterpart of popFragment: the closing screen slides down.
     */
    public static void finishDown(Activity act)
    {
        act.finish();
        addAnim2B(act);
    }

    /**
     * Shows the home screen without finishing the activity, so the app stays in its task in the
     * background.
     */
    public static void goBackGround(Activity act) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        act.startActivity(home);
    }


    /**
     * Returns false when parsing or starting throws, for example when no installed app can handle
     * the URI; the exception is only printed.
     */
    public static boolean goOutWeb(Activity act, String url) {
        Intent web = new Intent();
        web.setAction(Intent.ACTION_VIEW);
        boolean ret = true;
        try {
            web.setData(Uri.parse(url));
            act.startActivity(web);
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }
}
