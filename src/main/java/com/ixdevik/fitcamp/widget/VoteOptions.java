/*
 * Shows a vote as a vertical stack of option rows separated by one-pixel dividers; tapping a row
 * uploads a vote for that option. On success the local counts and percentages are recomputed and
 * the listener gets the option id. Every row then switches to a result view with a colored bar,
 * scaled against the largest percent, and a percent label that counts up for a fresh vote.
 * setMyOptId must come before setOptions for a saved vote to be shown as chosen, and nid is read
 * when a row is tapped. maxLen and factor are static, so all instances share the last values
 * written.
 */
package com.ixdevik.fitcamp.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.ScreenUtil;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.ixdevik.fitcamp.zone.VoteOption;
import com.ixdevik.fitcamp.zone.VoteUploader;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VoteOptions extends LinearLayout implements View.OnClickListener
{
    /**
     * Indexes into txtColors to pick a row's text color.
     */
    private static final int MYVOTE = 2;
    private static final int VOTED = 1;
    private static final int UNVOTE = 0;

    private static final int ANIM_TIMER = 50;
    private static final int ANIM_DURATION = 500;
    /**
     * The widest bar, 80% of the screen width, rewritten by each constructor.
     */
    private static int maxLen;
    /**
     * Bar scale of 100 divided by the largest percent, set in setChosen before any bar is built.
     */
    private static float factor;

    private final int[] txtColors =
    {
            R.color.circle_nick, R.color.voted_color_second, R.color.txt_voted
    };

    private String nid;
    /**
     * True once results are shown or an upload is pending. It blocks further taps and tells reset
     * whether to rebuild.
     */
    private boolean voted;

    private List<VoteOption> opts;
    private List<String> colors;
    private String myOptId;
    private VotedListener votedListener;

    /** Told the option id once a vote succeeded, so the notice can keep it. */
    public interface VotedListener
    {
        void onVoted(String optId);
    }

    public VoteOptions(Context context)
    {
        this(context, null);
    }

    public VoteOptions(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public VoteOptions(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        setOrientation(LinearLayout.VERTICAL);

        maxLen = (int) (ScreenUtil.getScreenWidth(context) * 0.8f);
    }

    public VoteOptions setMyOptId(String optIid)
    {
        this.myOptId = optIid;
        return this;
    }

    public VoteOptions setOptions(List<VoteOption> opts, List<String> colors)
    {
        this.opts = opts;
        this.colors = colors;
        voted = false;
        removeAllViews();
        if (opts != null)
        {
            initOptions();
        }

        // A vote already saved for this user shows the results at once, without animation.
        int myVote = getVotedIdx();
        if (myVote >= 0)
        {
            setChosen(myVote, false);
        }
        return this;
    }

    public VoteOptions setVotedListener(VotedListener listener)
    {
        this.votedListener = listener;
        return this;
    }

    public VoteOptions setNid(String nid)
    {
        this.nid = nid;
        return this;
    }

    private void setChosen(int index, boolean anim)
    {
        if (opts != null)
        {
            voted = true;
            // Example: percents 20, 50 and 30 give factor 2, so the 50% bar is maxLen wide and the
            // 20% bar is 0.4 maxLen wide.
            factor = 100.f / macPercent(opts);
            // Children run divider, row, divider, ..., divider, so the dividers sit at even
            // indices 0 to 2n. Removing them from the end keeps the lower indices valid and leaves
            // row i at index i.
            for (int i = opts.size() * 2; i >= 0; i -= 2) // 移除所有分隔线
            {
                removeViewAt(i);
            }
            for (int i = 0; i < opts.size(); i++)
            {
                boolean z = i == index;
                VoteItemView item = (VoteItemView) getChildAt(i);
                // Rows stop taking taps once results are shown.
                item.setOnClickListener(null);
                item.showVoted(z, colors.get(i), anim);
            }
        }
    }

    private float macPercent(List<VoteOption> opts)
    {
        // Returns the largest parsed percent by sorting and taking the last element.
        int[] sortOption = new int[opts.size()];
        for (int i = 0; i < opts.size(); i++)
        {
            sortOption[i] = parsePercent(opts.get(i));
        }
        Arrays.sort(sortOption);

        return sortOption[sortOption.length - 1];
    }

    private int getVotedIdx()
    {
        // Returns the index of the first option whose id equals myOptId, or -1 when there are no
        // options or no id.
        if (opts != null && !TextUtils.isEmpty(myOptId))
        {
            for (int i = 0; i < opts.size(); i++)
            {
                if (myOptId.equals(opts.get(i).getOptId()))
                {
                    return i;
                }
            }
        }
        return -1;
    }

    private void initOptions()
    {
        // A leading divider plus one divider after each row gives 2n + 1 children for n options.
        addView(makeDivider());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        getContext().getResources().getDimensionPixelSize(R.dimen.vote_item_h));
        lp.weight = 1;
        for (int i = 0; i < opts.size(); i++)
        {
            VoteOption opt = opts.get(i);
            VoteItemView item = new VoteItemView(getContext(), opt);
            item.setLayoutParams(lp);
            addView(item);
            addView(makeDivider());

            // The tag carries the row index that onClick passes to vote.
            item.setTag(i);
            item.setOnClickListener(this);
        }
    }

    private View makeDivider()
    {
        TextView divider = new TextView(getContext());
        LinearLayout.LayoutParams lpDivider = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 1);
        divider.setBackgroundResource(R.color.txt_lvl_3);
        lpDivider.gravity = Gravity.CENTER_HORIZONTAL;
        divider.setLayoutParams(lpDivider);
        return divider;
    }

    public void reset()
    {
        // Rebuilds clickable rows only after results were shown. Otherwise the current rows are
        // still clickable.
        if (voted)
        {
            voted = false;
            removeAllViews();
            initOptions();
        }
    }

    @Override
    public void onClick(View v)
    {
        vote((Integer) v.getTag());
    }

    /**
     * One option row. It starts with a centered title only; showVoted adds a bar and a
     * right-aligned percent beneath it.
     */
    class VoteItemView extends RelativeLayout
    {
        private TextView tTitle;
        private TextView tColor;
        private TextView tPercent;

        private VoteOption option;
        private int percentCounter;

        VoteItemView(Context context, VoteOption option)
        {
            super(context);
            this.option = option;
            addTextView();
        }

        private void addTextView()
        {
            tTitle = new TextView(getContext());
            tTitle.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT));
            tTitle.setGravity(Gravity.CENTER);
            tTitle.setTextSize(10);
            tTitle.setText(option.getOptContent());
            tTitle.setTextColor(getResources().getColor(txtColors[UNVOTE]));

            addView(tTitle);
        }

        void showVoted(boolean isChosen, String color, boolean anim)
        {
            // Each call adds another bar and percent view, so it must run only once per row. The
            // title is re-added last so it draws above the bar.
            addImageView();
            addPercentView();

            removeView(tTitle);
            addView(tTitle); // 最靠上

            int colorTxt = txtColors[isChosen ? MYVOTE : VOTED];
            tTitle.setTextColor(getResources().getColor(colorTxt));

            tPercent.setTextColor(getResources().getColor(colorTxt));
            tColor.setBackgroundColor(parseColor(color));

            if (anim)
            {
                tColor.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.trans_x));
                animPercent();
            } else
            {
                tPercent.setText(option.getVotePercent() + "%");
            }
        }

        private void addImageView()
        {
            tColor = new TextView(getContext());
            // The width is factor * maxLen * percent / 100, so the option with the largest percent
            // fills maxLen.
            LayoutParams lp = new LayoutParams((int) (factor * maxLen * parsePercent(option) / 100.0f),
            LayoutParams.MATCH_PARENT);

            tColor.setLayoutParams(lp);
            addView(tColor);
        }

        private void addPercentView()
        {
            tPercent = new TextView(getContext());

            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tPercent.setGravity(Gravity.CENTER_VERTICAL);
            tTitle.setGravity(Gravity.CENTER);
            tPercent.setLayoutParams(lp);
            addView(tPercent);
        }

        private void animPercent()
        {
            percentCounter = 0;
            final int percent = parsePercent(option);
            // 步长至少为 1，否则计数被截断后无法增长
            final float step = Math.max(1f, percent / (float) (ANIM_DURATION / ANIM_TIMER));

            // Timer ticks run off the UI thread, which is why the text goes through asyncPercent.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    // percentCounter is an int, so += step truncates. With 500 / 50 = 10 ticks, a
                    // percent of 35 gives step 3.5 and the counter 3, 6, ..., 33, 36. At 36 the
                    // option's own percent text is shown and the timer stops.
                    percentCounter += step;
                    if (percentCounter >= percent)
                    {
                        asyncPercent(option.getVotePercent());
                        timer.cancel();
                        return;
                    }
                    asyncPercent("" + percentCounter);
                }
            }, 0, ANIM_TIMER);
        }

        private void asyncPercent(final String percent)
        {
            // post hands the text update to the view's UI thread.
            tPercent.post(new Runnable()
            {
                @Override
                public void run()
                {
                    tPercent.setText(percent + "%");
                }
            });
        }
    }

    private void vote(int index)
    {
        // Prevents a second upload while one is pending or after results are shown.
        if (voted)
        {
            return;
        }
        voted = true;
        // Captures the options and listener at tap time, so a later setOptions or setVotedListener
        // does not redirect this result.
        final List<VoteOption> vOpts = opts;
        final VotedListener listener = votedListener;
        new VoteUploader().vote(nid, opts.get(index).getOptId(), new AbsLoader.RespReactor()
        {
            @Override
            public void succeed(InBody body)
            {
                // The captured data is updated even if the widget has since moved on to other
                // options.
                setDataVoted(vOpts, index);
                if (listener != null)
                {
                    listener.onVoted(vOpts.get(index).getOptId());
                }

                if (vOpts == opts) // 数据源未被替换时才刷新界面
                {
                    setChosen(index, true);
                }
            }

            @Override
            public void failed(String code, String reason)
            {
                // If setOptions has replaced the list, voted already belongs to the new list and
                // is left alone.
                if (vOpts == opts)
                {
                    voted = false;
                }
                ToastUtil.show(reason);
            }
        });
    }

    /**
     * 保存到数据即表示投成功了
     */
    private void setDataVoted(List<VoteOption> vOpts, int index)
    {
        // Example: counts 1 and 1, voting for the first, give 2 and 1, so the percents become 66
        // and 33.
        final VoteOption option = vOpts.get(index);
        option.setVoteNum("" + (TypeSafer.parseInt(option.getVoteNum()) + 1));
        calcPercent(vOpts);
    }

    protected void calcPercent(List<VoteOption> vOpts)
    {
        int i;
        float total = 0;
        for (i = 0; i < vOpts.size(); i++)
        {
            total += TypeSafer.parseInt(vOpts.get(i).getVoteNum());
        }
        for (i = 0; i < vOpts.size(); i++)
        {
            // Percents are truncated to whole numbers, so they can add up to less than 100.
            float per = TypeSafer.parseInt(vOpts.get(i).getVoteNum()) / total;
            vOpts.get(i).setVotePercent("" + (int) (per * 100));
        }
    }

    private static int parsePercent(VoteOption option)
    {
        return TypeSafer.parseInt(option.getVotePercent());
    }

    /**
     * Falls back to black when the string cannot be parsed as a color.
     */
    static int parseColor(String color)
    {
        int parseColor;
        try
        {
            parseColor = Color.parseColor(color);
        } catch (Exception e)
        {
            e.printStackTrace();
            parseColor = Color.BLACK;
        }
        return parseColor;
    }
}
