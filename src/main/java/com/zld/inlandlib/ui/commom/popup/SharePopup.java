/*
 * Popup of share buttons that forwards each tap to the one OnShareClickListener; only cancel
 * dismisses the popup itself, the other buttons leave that to the listener.
 */
package com.zld.inlandlib.ui.commom.popup;

import android.content.Context;

import cn.zenravio.picture.scanner.spirit.R;
import razerdp.basepopup.BasePopupWindow;

/**
 * 分享面板: 微信, 朋友圈, QQ, QQ空间, 更多, 取消
 */
public class SharePopup extends BasePopupWindow {
    /**
     * Must be set before any button is tapped: every click handler calls it without a null check.
     */
    private OnShareClickListener listener;

    public interface OnShareClickListener {
        void onWechatClick();

        void onWechatMomentsClick();

        void onQQClick();

        void onQzoneClick();

        /**
         * More and cancel default to doing nothing, so a listener needs only the four share
         * targets.
         */
        default void onMoreClick() {
        }

        default void onCancelClick() {
        }
    }

    public SharePopup(Context context) {
        super(context);
        setContentView(createPopupById(R.layout.popup_share));
        findViewById(R.id.ll_share_wechat).setOnClickListener(v -> listener.onWechatClick());
        findViewById(R.id.ll_share_moments).setOnClickListener(v -> listener.onWechatMomentsClick());
        findViewById(R.id.ll_share_qq).setOnClickListener(v -> listener.onQQClick());
        findViewById(R.id.ll_share_qzone).setOnClickListener(v -> listener.onQzoneClick());
        findViewById(R.id.ll_share_more).setOnClickListener(v -> listener.onMoreClick());
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            listener.onCancelClick();
        });
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        this.listener = listener;
    }
}
