/*
 * Two-action dialog. The close icon and the submit area each dismiss it first and then call
 * cancel() or onConfirm() on the listener, if one is set. The view and the AlertDialog are created
 * in the constructor. showDialog only shows the dialog when it is hidden, then sets the width to
 * 80% of the screen and keeps outside touches from closing it.
 */
package cn.zenravio.picture.scanner.spirit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

/**
 * 跳转应用商店Dialog
 *
 */
public class GoAppStoreDialog {

    public AlertDialog dialog;
    public Context context;

    //点击事件接口
    public interface GoAppStoreDialogListener {
        void onConfirm();
        void cancel();
    }
    public GoAppStoreDialogListener listener;
    // 确认、关闭按钮
    public LinearLayout submitLayout;
    public ImageView closeButton;

    public GoAppStoreDialog(Context context) {
        this.context = context;
        // Dialog出现所需的布局
        initView();
    }

    private void initView(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_go_app_store, null);

        closeButton = dialogView.findViewById(R.id.iv_dialog_close);
        submitLayout = dialogView.findViewById(R.id.ll_submit);

        // 关闭
        closeButton.setOnClickListener(v -> {
            // Dismissed before the callback, so a listener that calls showDialog again finds it
            // hidden and shows it again.
            dismissDialog();
            if(null != listener){
                listener.cancel();
            }
        });

        // 确认
        submitLayout.setOnClickListener(v -> {
            // Same order as the close icon: dismiss first, then notify.
            dismissDialog();
            if(null != listener){
                listener.onConfirm();
            }
        });

        builder.setView(dialogView);
        dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {// 设置透明背景
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * 设置接口监听器
     *
     * @param listener
     */
    public void setOnDialogClickListener(GoAppStoreDialogListener listener) {
        this.listener = listener;
    }

    public void dismissDialog(){
        // 取消dialog
        dialog.dismiss();
    }

    /**
     * 展示dialog
     */
    public void showDialog(){
        // A second call does not show it again, but the width and the outside-touch setting below
        // are still applied each time.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // 百分比(对话框宽度占屏幕宽度百分比)
        double percent = 0.8;
        // 获取屏幕尺寸
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        // 根据侧屏幕设置Dialog对话框宽度和位置
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // E.g. a 720-pixel-wide screen gives 576. There is no setter, so outside touches always
        // stay off here.
        layoutParams.width = (int) (screenWidth * percent);
        // 点击Dialog对话框以外的地方不关闭
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(layoutParams);
    }
}
