/*
 * Shows a panel of action buttons and reports the user's choice to an ActionReactor when the
 * dialog closes. A tap on a button records it in curAction and dismisses, and a tap anywhere else
 * on the root dismisses without recording. willDismiss then always calls willClose, followed by
 * willFood or willSports for the recorded button. The panel scales in on appear and out on
 * disappear, on top of the base dialog's own animation.
 */
package com.ixdevik.fitcamp.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevik.fitcamp.R;

public class ButtonsPanelDialog extends BaseDialog {

    @Bind(R.id.pop_action_panel) RelativeLayout panel;
    @Bind(R.id.pop_btn_close) ImageView btnClose;

    private ActionReactor reactor;
    /**
     * The last button tapped; willDismiss reads it to pick the callback, and it stays null when
     * the dialog is closed by tapping the root.
     */
    private View    curAction;

    public interface ActionReactor {
        void willWeight();
        void willWater();
        void willFood();
        void willSports();
        void willBreak();
        void willClose();
    }

    /**
     * Setting a reactor also turns off cancelable, so the framework's back and outside-touch
     * cancel is off and the root click listener and buttons are the ways to close.
     */
    public ButtonsPanelDialog setReactor(ActionReactor reactor) {
        this.reactor = reactor;
        setCancelable(false);
        return this;
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dlg_btns_panel, container, false);
        ButterKnife.bind(this, root);
        // Tapping the root outside the buttons closes the panel without setting curAction, so the
        // reactor only gets willClose.
        root.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });
        return root;
    }

    /**
     * The choice is recorded before dismiss so it is already set when willDismiss runs.
     */
    @OnClick({R.id.pop_btn_food_icon, R.id.pop_btn_sports_icon, R.id.pop_btn_close}) void onClick(View v) {
        curAction = v;
        dismiss();
    }

    @Override
    protected void willDismiss() {
        super.willDismiss();
        if (reactor != null) {
            reactor.willClose();
            if (curAction != null) {
                switch (curAction.getId()) {
                    case R.id.pop_btn_food_icon:
                        reactor.willFood();
                        break;
                    case R.id.pop_btn_sports_icon:
                        reactor.willSports();
                        break;
                }
            }
        }
    }

    @Override
    protected void animAppear() {
        super.animAppear();
        panel.startAnimation(AnimationUtils.loadAnimation(act, R.anim.scale_in));
    }

    /**
     * The panel's scale-out is started before the base disappear animation runs.
     */
    @Override
    protected void animDisAppear() {
        panel.startAnimation(AnimationUtils.loadAnimation(act, R.anim.scale_out));
        super.animDisAppear();
    }
}
