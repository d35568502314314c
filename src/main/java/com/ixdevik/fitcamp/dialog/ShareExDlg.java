/*
 * Extends the share sheet with two in-app targets: clicks on nixiChatRl and socialRl go to the
 * optional ShareExecutor and close the sheet, and every other clicked view id falls through to
 * ShareDlg.onClick.
 */
package com.ixdevik.fitcamp.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.util.UiTool;

/**
 * ShareDlg 加两个站内去处：分享到逆袭班级（聊天）和分享到社团。这两个交给 ShareExecutor 去做，
 * 其余平台照旧由 ShareDlg 分享。
 */
public class ShareExDlg extends ShareDlg {

    public interface ShareExecutor {
        void toNixiChat();

        void toSocial();
    }

    /**
     * Optional; when unset, the two in-app rows only close the sheet.
     */
    private ShareExecutor executor;

    public ShareExDlg setExecutor(ShareExecutor executor) {
        this.executor = executor;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dlg_share_ex, container, false);
        // 没有自己的 binder，ShareDlg$$ViewBinder 绑定 dlg_share 的那六个 id 到 onClick
        ButterKnife.bind(this, rootView);
        // The two extra rows get their listeners here through the same onClick override, so one
        // switch handles all ids.
        UiTool.listenClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareExDlg.this.onClick(v);
                    }
                },
                rootView.findViewById(R.id.nixiChatRl),
                rootView.findViewById(R.id.socialRl)
        );
        return rootView;
    }

    @Override
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.nixiChatRl:
                // The executor runs before dismiss, while the sheet is still attached.
                if (executor != null) {
                    executor.toNixiChat();
                }
                dismiss();
                break;
            case R.id.socialRl:
                if (executor != null) {
                    executor.toSocial();
                }
                dismiss();
                break;
            // Platform buttons bound from the parent's ids are handled by ShareDlg.
            default:
                super.onClick(v);
                break;
        }
    }
}
