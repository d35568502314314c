/*
 * Exercises NaviActivity and a paged list's footer under Robolectric. The first test launches a
 * screen through ActivitySwitcher from a plain activity, builds a NaviActivity from the captured
 * intent, and checks two things: the fragment hosted in R.id.act_content gets the original
 * arguments, and it receives a result the host asked for under the host's own request code, as the
 * same Intent. The second test drives NotificationAdapter's footer row with a counting MoreLoader
 * to show when the footer asks for another page.
 */
package com.ixdevik.fitcamp.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.NotificationAdapter;
import com.ixdevik.fitcamp.adapter.PagableAdapter;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.frg.TitleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host of every secondary screen, and the paged lists' footer.
 */
@RunWith(RobolectricTestRunner.class)
public class NaviActivityTest {

    /** A screen that records what its host hands it. */
    public static class ProbeFrg extends TitleFragment {
        /**
         * Set by onActivityResult, so the test can check that the host passes the request code and
         * the Intent through unchanged.
         */
        int requestCode;
        Intent result;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A bare layout is enough, because the test reads only arguments and results, never
            // views.
            return new FrameLayout(getActivity());
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.result = data;
        }
    }

    @Test
    public void hostsTheNamedFragmentWithItsArgumentsAndHandsResultsBack() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("plan_id", "p-7");
        ActivitySwitcher.startFrgForResult(from, ProbeFrg.class, args, 5);
        Intent started = shadowOf(from).getNextStartedActivity();

        NaviActivity navi = Robolectric.buildActivity(NaviActivity.class, started).setup().get();
        ProbeFrg frg = (ProbeFrg) navi.getSupportFragmentManager().findFragmentById(R.id.act_content);
        assertEquals("p-7", frg.getArguments().getString("plan_id"));

        Intent picked = new Intent().putExtra("images", "[]");
        // The host activity starts this pick itself, not the fragment, yet the asserts below
        // expect the result at the fragment with code 103 and the very same Intent instance.
        navi.startActivityForResult(new Intent(Intent.ACTION_PICK), 103);
        shadowOf(navi).receiveResult(shadowOf(navi).getNextStartedActivity(), Activity.RESULT_OK, picked);
        assertEquals(103, frg.requestCode);
        assertSame(picked, frg.result);
    }

    @Test
    public void footerAsksForTheNextPageUntilNoMore() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] pages = {0};
        NotificationAdapter adapter = new NotificationAdapter(act);
        adapter.setMoreLoader(new PagableAdapter.MoreLoader() {
            @Override
            public int pageSize() {
                return 20;
            }

            @Override
            public void nextPage() {
                pages[0]++;
            }
        });
        FrameLayout parent = new FrameLayout(act);
        // The footer is the adapter's last position.
        int foot = adapter.getCount() - 1;

        adapter.getView(foot, null, parent);
        // Showing the footer twice before any data change adds only one page request, so the count
        // is 1.
        adapter.getView(foot, null, parent);
        assertEquals(1, pages[0]);
        // onDataChange lets the footer ask again, so its next showing requests page two.
        adapter.onDataChange();
        adapter.getView(foot, null, parent);
        assertEquals(2, pages[0]);

        // After setNoMore, showing the footer calls nextPage no more and shows the empty_fornow
        // text instead.
        adapter.setNoMore();
        View footer = adapter.getView(adapter.getCount() - 1, null, parent);
        assertEquals(2, pages[0]);
        assertEquals(act.getString(R.string.empty_fornow),
                ((TextView) footer.findViewById(R.id.foot_text)).getText().toString());
    }
}
