/*
 * Notice dialog with one button. The constructor inflates the layout, styles the title, hides the
 * subtitle and the cancel button, and creates the AlertDialog, so every setter works straight
 * after construction. show() displays it, sets the width to 80% of the screen and applies
 * cancelOnTouchOutside. The agree button calls listener.onConfirm with no null check, so
 * setmOnDialogClickListener must be called before the user can press it.
 */
package cn.zenravio.picture.scanner.spirit;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * 会员购买提示Dialog
 *
 */
public class BuyHintDialog {

    public AlertDialog dialog;
    public Context context;
    public TextView titleView;
    public TextView contentView;
    // 是否开启点击弹窗其他区域取消弹窗
    public boolean cancelOnTouchOutside = true;

    //点击事件接口
    public interface BuyHintDialogListener{
        void onCancel();
        void onConfirm();
    }
    public BuyHintDialogListener listener;

    public BuyHintDialog(Context context) {
        this.context = context;
        // Dialog出现所需的布局
        initView();
    }

    private void initView(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_buy_hit, null);

        titleView = dialogView.findViewById(R.id.tv_title);
        // Default title, replaced by setTitle.
        titleView.setText("提示说明");
        contentView = dialogView.findViewById(R.id.tv_content);

        titleView.setTextColor(context.getResources().getColor(R.color.red_F70101));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

        TextView cancelButton = dialogView.findViewById(R.id.tv_btn_cansel);
        TextView agreeButton = dialogView.findViewById(R.id.tv_btn_agree);

        dialogView.findViewById(R.id.tv_title_sub).setVisibility(View.GONE);
        // The cancel button is GONE, so the listener attached to it below cannot be reached by a
        // click.
        cancelButton.setVisibility(View.GONE);

        agreeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        agreeButton.setText("我知道了");

        // 取消
        cancelButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                listener.onCancel();
            }
        });

        // 确认
        agreeButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                listener.onConfirm();
            }
        });

        builder.setView(dialogView);
        dialog = builder.create();
        // Transparent window background, so only the inflated layout is drawn, not the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    /**
     * 设置接口监听器
     *
     * @param listener
     */
    public void setmOnDialogClickListener(BuyHintDialogListener listener) {
        this.listener = listener;
    }

    public void setContent(String msg){
        // Turns the two-character text backslash-n into a real line break. E.g. input a\nb, with a
        // literal backslash, shows a and b on two lines. msg must not be null.
        msg = msg.replace("\\n","\n");
        contentView.setText(msg);
    }

    /**
     * 设置是否开启点击弹窗其他区域取消弹窗
     * @param cancelOnTouchOutside
     */
    public void setCancelOnTouchOutside(boolean cancelOnTouchOutside){
        // Stored so that show() applies it again, and also applied now. dialog is created in the
        // constructor, so the null check always passes.
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        if (dialog != null){
            dialog.setCanceledOnTouchOutside(this.cancelOnTouchOutside);
        }
    }

    public void setCancelable(boolean cancelable){
        dialog.setCancelable(cancelable);
    }

    public void dismiss(){
        dialog.dismiss();
    }

    /**
     * 展示dialog
     */
    public void show(){
        // The width is set after show(). The cast truncates: a 1080-pixel screen gives 864, and
        // 1081 gives 864.8, which becomes 864.
        dialog.show();
        // 百分比(对话框宽度占屏幕宽度百分比)
        double percent = 0.8;
        // 获取屏幕尺寸
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        // 根据侧屏幕设置Dialog对话框宽度和位置
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = (int) (screenWidth * percent);
        // 设置点击Dialog对话框以外的地方是否关闭
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.getWindow().setAttributes(layoutParams);
    }
}
