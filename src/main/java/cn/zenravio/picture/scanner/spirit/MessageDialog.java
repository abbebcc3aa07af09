/*
 * General two-button dialog. The content and the optional button labels are passed to the
 * constructor and applied once in initView. The right and left buttons call listener.onConfirm and
 * onCancel when a listener is set. Neither button dismisses the dialog, so callers close it with
 * dismiss(). show() only makes it visible if it is hidden, then on every call sets the width to
 * 80% of the screen and applies cancelOnTouchOutside.
 */
package cn.zenravio.picture.scanner.spirit;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * 通用的Dialog
 *
 */
public class MessageDialog {

    public AlertDialog dialog;
    public Context context;
    /**
     * Read only by initView. Assigning it later does not change the view; setContent updates the
     * view directly.
     */
    public String content;
    public TextView contentView;
    public TextView leftButton;
    public TextView rightButton;
    // 左边Button显示文字
    public String leftText = null;
    // 右边Button显示文字
    public String rightText = null;
    // 是否开启点击弹窗其他区域取消弹窗
    public boolean cancelOnTouchOutside = true;
    //点击事件接口
    public MessageDialogListener listener;

    /**
     *
     * @param context
     * @param content       显示内容
     * @param leftText      左边Button显示文字
     * @param rightText     右边Button显示文字
     */
    public MessageDialog(Context context, String content,String leftText,String rightText) {
        this.context = context;
        // Dialog上面显示的文字
        this.content = content;
        // 左边Button显示文字
        this.leftText = leftText;
        // 右边Button显示文字
        this.rightText = rightText;
        // Dialog出现所需的布局
        initView();
    }

    private void initView(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_base, null);
        contentView = dialogView.findViewById(R.id.tv_dialog_content);
        leftButton = dialogView.findViewById(R.id.tv_dialog_left_btn);
        rightButton = dialogView.findViewById(R.id.tv_dialog_right_btn);
        // 设置Dialog上面显示的文字
        contentView.setText(content);

        // 自定义左侧button显示文字
        if (!TextUtils.isEmpty(leftText)) {
            // TextUtils.isEmpty treats null and "" alike, so either one keeps the label from the
            // layout for that button.
            leftButton.setText(leftText);
        }

        // 自定义右侧button显示文字
        if (!TextUtils.isEmpty(rightText)) {
            rightButton.setText(rightText);
        }

        // 确认
        rightButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Only notifies; the dialog stays open until someone calls dismiss().
                if(null != listener){
                    listener.onConfirm();
                }
            }
        });

        // 取消
        leftButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if(null != listener){
                    listener.onCancel();
                }
            }
        });

        builder.setView(dialogView);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 设置是否开启点击弹窗其他区域取消弹窗
     * @param cancelOnTouchOutside
     */
    public void setCancelOnTouchOutside(boolean cancelOnTouchOutside){
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        if (dialog != null){
            dialog.setCanceledOnTouchOutside(this.cancelOnTouchOutside);
        }
    }

    /**
     * 设置接口监听器
     *
     * @param messageDialogListener
     */
    public void setOnDialogClickListener(MessageDialogListener messageDialogListener) {
        this.listener = messageDialogListener;
    }

    public void setCancelable(boolean cancelable){
        dialog.setCancelable(cancelable);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 设置右侧button显示文字颜色
     * @param type 1:红色，其他:蓝色
     */
    public void setRightTextColor(int type) {
        // Only 1 selects red. Any other value, e.g. 0 or 2, gives blue.
        if (type == 1) {
            rightButton.setTextColor(Color.parseColor("#FA2222"));
        } else {
            rightButton.setTextColor(Color.parseColor("#1E90FF"));
        }
    }

    /**
     * 展示Dialog
     */
    public void show(){
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // 百分比(对话框宽度占屏幕宽度百分比)
        double percent = 0.8;
        // 获取屏幕尺寸
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        int screenWidth = display.widthPixels;
        // 根据侧屏幕设置Dialog对话框宽度和位置
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // The width is recalculated on every show(). E.g. a 1080-pixel screen gives 864.
        layoutParams.width = (int) (screenWidth * percent);
        // 设置点击Dialog对话框以外的地方是否关闭
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.getWindow().setAttributes(layoutParams);
    }

    public void setContent(String content){
        // Null or empty content is ignored and the previous text stays. The constructor, by
        // contrast, sets its content unconditionally.
        if (!TextUtils.isEmpty(content)){
            contentView.setText(content);
        }
    }

    //创建一个接口，回调点击事件
    public interface MessageDialogListener{
        public void onCancel();
        public void onConfirm();
    }
}
