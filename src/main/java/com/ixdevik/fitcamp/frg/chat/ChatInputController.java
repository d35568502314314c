/*
 * Drives a chat input bar: a text box, a send button that takes the place of the "more" button
 * once there is text, an emotion panel and an action panel. The emotion panel and the action panel
 * each take over from the soft keyboard. Typing a single '@' records its position and asks the
 * EditDelegate, after a short delay, to pick a target. appendAtStr then removes that '@', appends
 * the chosen text and tracks it as a span. A text watcher keeps the spans' offsets in step with
 * every edit. Deleting one character inside a span removes the rest of that span in a later step.
 */
package com.ixdevik.fitcamp.frg.chat;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.EmotionPanelAdapter;
import com.ixdevik.fitcamp.bean.EmotionVO;
import com.ixdevik.fitcamp.util.KeyboardUtil;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.widget.EmotionPanel;
import com.ixdevik.fitcamp.widget.WatchableEditText;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 聊天消息输入面板选择
 *
 */
public class ChatInputController {
    private static final Logger LOG = LoggerFactory.getLogger(ChatInputController.class.getSimpleName());

    @Bind(R.id.input_panel) View pnlInput;
    @Bind(R.id.input_txt) WatchableEditText edtInput;
    @Bind(R.id.emotion_panel) EmotionPanel emotionPanel;
    @Bind(R.id.action_panel) View actionPanel;
    @Bind(R.id.input_emotion) ImageView addEmotion;
    @Bind(R.id.input_more) ImageView addMore;
    @Bind(R.id.input_send) TextView btnSend;

    private final Activity act;
    private SendDelegate sender;
    private EditDelegate editor;
    /**
     * Each entry is a half-open [start, end) range of text inserted by appendAtStr, kept in the
     * order the spans were added.
     */
    private List<int[]> atRanges = new ArrayList<>();
    /**
     * Index of the '@' that started a pending lookup, or -1 when none is pending.
     */
    private int atPos = -1;
    /**
     * True while delAtRange removes the rest of a span's text.
     */
    private boolean inAtDelete = false;

    public interface SendDelegate{
        void sendText(String txt);
        void sendEmotion(EmotionVO vo);
    }

    public interface EditDelegate{
        void genAtTarget();
    }

    public ChatInputController(Activity act, View panel){
        this.act = act;
        ButterKnife.bind(this, panel);
        initInputPanel();
    }

    public ChatInputController setSendDelegate(SendDelegate d){
        this.sender = d;
        return this;
    }

    public ChatInputController setEditDelegate(EditDelegate delegate){
        this.editor = delegate;
        return this;
    }

    public void setEnabled(boolean enabled){
        pnlInput.setEnabled(enabled);
    }

    public void setVisibility(int v){
        pnlInput.setVisibility(v);
    }

    @Deprecated
    public int getViewTop(){
        return pnlInput.getTop();
    }

    /**
     * Removing the pending '@' fires the text watcher, which resets atPos and shifts any later
     * spans back by one, before the new text is appended. A span added here always sits at the end
     * of the text.
     */
    public void appendAtStr(String atStr){
        Editable ed = edtInput.getText();
        if(atPos >= 0){
            ed.delete(atPos, atPos + 1);
        }
        int start = ed.length();
        ed.append(atStr);
        int end = ed.length();
        atRanges.add(new int[] {start, end});
        atPos = -1; // clean the flag
    }

    @OnClick(R.id.input_send)
    void sendClicked(View view){
        String txt = edtInput.getText().toString();
        if(TextUtils.isEmpty(txt)){
            ToastUtil.show("没有输入内容");
        }else if(this.sender != null){
            atRanges.clear();
            edtInput.setText("");
            this.sender.sendText(txt);
        }
    }

    /**
     * Scans from the newest span back to the oldest and acts on the first one that contains pos.
     * If none does, i ends at -1 and nothing changes.
     */
    private void onDelChar(int pos){
        int i = atRanges.size() - 1;
        int[] range = {};
        for(; i >= 0; i--){
            range = atRanges.get(i);
            if(range[0] <= pos && pos < range[1]){
                break;
            }
        }
        if(i >= 0){
            removeRange(i);
            delAtRange(range);
        }
    }

    /**
     * Spans after index i that begin at or after the removed span's end move back by its full
     * length. For example, removing [3,8) turns a later [10,15) into [5,10). This covers both the
     * character already deleted and the rest, which delAtRange deletes later.
     */
    private void removeRange(int i){
        int[] range = atRanges.remove(i);
        int rangeLen = range[1] - range[0];
        for(int j=i; j < atRanges.size(); j++){
            int[] rangt = atRanges.get(j);
            if(rangt[0] >= range[1]){
                rangt[0] -= rangeLen;
                rangt[1] -= rangeLen;
            }
        }
    }

    /**
     * One character of the span is already gone, so deleting from range[0] to range[1]-1 removes
     * exactly what is left. For example, with [3,8) after pos 7 is deleted, it removes 3..7. The
     * length check skips the deletion if the text became shorter during the 50 ms wait.
     */
    private void delAtRange(final int[] range){
        pnlInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(range[1] - 1 <= edtInput.getText().length()){
                    // The flag tells the watcher not to shift spans again for this deletion,
                    // because removeRange has already moved them.
                    inAtDelete = true;
                    edtInput.getText().delete(range[0], range[1] - 1);
                    inAtDelete = false;
                }
            }
        }, 50);
    }

    /**
     * Moves every span starting at or after from by delta.
     */
    private void shiftRanges(int from, int delta){
        // For example, typing one character at index 2 calls this with (2, 1) and moves a span at
        // [5,10) to [6,11).
        for(int[] r : atRanges){
            if(r[0] >= from){
                r[0] += delta;
                r[1] += delta;
            }
        }
    }

    private void onAddAt(){
        if(editor != null){
            pnlInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    editor.genAtTarget();
                }
            }, 50);
        }
    }

    private void initInputPanel(){
        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A deletion that removes the pending '@' cancels its lookup.
                if(atPos >= start && atPos < start + before){
                    atPos = -1;
                }
                // Only a single inserted '@' starts a lookup, and only when none is pending.
                // Pasted text that contains '@' does not start one.
                if(atPos < 0 && count == 1 && '@' == s.charAt(start)){
                    atPos = start;
                    onAddAt();
                }
                int spanCount = atRanges.size();
                // Only a single-character deletion can trigger removal of a whole span.
                if(before == 1 && count == 0){
                    onDelChar(start);
                }
                // Spans after the edit follow it, unless a span was dropped here or the edit is the
                // deferred removal of a span's text; removeRange already moved them for those.
                if(!inAtDelete && spanCount == atRanges.size()){
                    // The shift starts at start + before, the end of the replaced text, and moves
                    // spans by the net change in length.
                    shiftRanges(start + before, count - before);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box brings back the more button and drops all spans and any pending
                // '@'.
                if(TextUtils.isEmpty(s.toString())){
                    addMore.setVisibility(View.VISIBLE);
                    btnSend.setVisibility(View.GONE);
                    atRanges.clear();
                    atPos = -1;
                }else{
                    addMore.setVisibility(View.GONE);
                    btnSend.setVisibility(View.VISIBLE);
                }
            }
        });
        edtInput.setTouchWatcher(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Releasing a touch on the text box closes whichever panel is open. Closing the
                // action panel then brings the keyboard back through hideMorePanel.
                if(event.getAction() == MotionEvent.ACTION_UP){
                    // keyboard shows and others hide
                    if(emotionPanel.getVisibility() == View.VISIBLE){
                        emotionPanel.animHide(new EmotionPanel.AnimListener() {
                            @Override
                            public void onAnimEnd() {
                                addEmotion.setImageResource(R.mipmap.chat_emotion);
                            }
                        });
                    }
                    if(actionPanel.getVisibility() == View.VISIBLE){
                        hideMorePanel();
                    }
                }
                // Returns false, reporting the touch as not handled.
                return false;
            }
        });
        addEmotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE means the keyboard mode is active. Otherwise the panel is hidden, and the
                // keyboard and the emotion icon return only once the animation ends.
                if(View.GONE == emotionPanel.getVisibility()) {   // from keyboard
                    shiftToEmotion();
                }else{ // from emotion panel
                    emotionPanel.animHide(new EmotionPanel.AnimListener() {
                        @Override
                        public void onAnimEnd() {
                            showKeyBoard();
                            addEmotion.setImageResource(R.mipmap.chat_emotion);
                        }
                    });
                }
            }
        });

        emotionPanel.setAdapter(new EmotionPanelAdapter(act, new EmotionPanelAdapter.PickListener() {
            @Override
            public void onPickEmotion(EmotionVO vo) {
                if(sender != null){
                    sender.sendEmotion(vo);
                }
            }
        }));
    }

    private void shiftToEmotion(){
        // The panel change waits 200 ms after the keyboard is asked to hide. The icon switches to
        // the keyboard image only after the show animation finishes.
        KeyboardUtil.hideKeyboard(edtInput);
        emotionPanel.postDelayed(new Runnable() {
            @Override
            public void run() {
                actionPanel.setVisibility(View.GONE);
                emotionPanel.animShow(new EmotionPanel.AnimListener() {
                    @Override
                    public void onAnimEnd() {
                        addEmotion.setImageResource(R.mipmap.chat_keyboard);
                    }
                });
            }
        }, 200);
    }

    @OnClick(R.id.input_more)
    void shiftToMore(){
        if(View.GONE == actionPanel.getVisibility()){
            showMorePanel();
        }else{
            hideMorePanel();
        }
    }

    /**
     * Follows the same pattern as shiftToEmotion: the keyboard is hidden first, then after 200 ms
     * the emotion panel is closed and the action panel slides in.
     */
    private void showMorePanel(){
        KeyboardUtil.hideKeyboard(edtInput);
        actionPanel.postDelayed(new Runnable() {
            @Override
            public void run() {
                emotionPanel.setVisibility(View.GONE);
                actionPanel.setVisibility(View.VISIBLE);
                actionPanel.startAnimation(AnimationUtils.loadAnimation(act, R.anim.in_from_bottom));
            }
        }, 200);
    }

    private void hideMorePanel(){
        // The action panel is marked GONE and the keyboard shown only when the slide-out animation
        // ends.
        Animation anim = AnimationUtils.loadAnimation(act, R.anim.out_to_bottom);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                actionPanel.setVisibility(View.GONE);
                showKeyBoard();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        actionPanel.startAnimation(anim);
    }

    private void showKeyBoard(){
        edtInput.requestFocus();
        KeyboardUtil.showKeyboard(edtInput);
    }

    /**
     * Unlike the toggles, this resets everything at once with no animation and no delay.
     */
    public void hideInput(){
        KeyboardUtil.hideKeyboard(edtInput);
        addEmotion.setImageResource(R.mipmap.chat_emotion);
        emotionPanel.setVisibility(View.GONE);
        actionPanel.setVisibility(View.GONE);
    }
}
