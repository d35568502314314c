/*
 * A group info screen whose watch button marks or unmarks the chat. initState reads the mark state
 * from the session manager. resetWatchBtn labels the button from that state, and onWatch sends the
 * opposite request through CoachMarkLoader.
 */
package com.ixdevik.fitcamp.frg.chat;

import android.view.View;

import butterknife.OnClick;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.chat.CoachMarkLoader;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.ToastUtil;

public class CoachGroupInfoFrg extends GroupInfoFrg{

    /**
     * Stays false when chatId is null, because initState then skips the lookup.
     */
    private boolean isMarked;

    @Override
    public int getTitleId() {
        return R.string.group_detail;
    }

    @Override
    protected void initState() {
        if(this.chatId != null){
            isMarked = sessionManager.isMarked(this.chatId);
        }
    }

    @Override
    protected void resetWatchBtn() {
        btnWatch.setText(isMarked ? R.string.unmark : R.string.mark);
    }

    @Override
    @OnClick(R.id.group_watch)
    void onWatch(View view){
        ToastUtil.show("发送申请...");
        // Only a successful reply flips the flag, relabels the button and calls
        // sessionManager.loadDelay(0). A failure just shows the reason and leaves the state as it
        // was.
        AbsLoader.RespReactor reactor = new AbsLoader.RespReactor() {
            @Override
            public void succeed(InBody body) {
                ToastUtil.show(body.getDescription());
                isMarked = !isMarked;
                resetWatchBtn();
                sessionManager.loadDelay(0);
            }

            @Override
            public void failed(String code, String reason) {
                ToastUtil.show(reason);
            }
        };
        CoachMarkLoader loader = new CoachMarkLoader();
        // The request sent is the opposite of the current state: unmark when marked, mark
        // otherwise.
        if(isMarked){
            loader.unmark(chatId, reactor);
        }else{
            loader.mark(chatId, reactor);
        }
    }
}
