/*
 * Permission prompt dialog with two buttons and a listener given in the constructor. initView
 * inflates the layout, colours the phrase 使用此文件夹 in the content text and wires each button to
 * dismiss first and then call onRightClick or onLeftClick. show() sets the width to 80% of the
 * screen and lets an outside touch close the dialog. That path calls neither listener method.
 */
package cn.zenravio.picture.scanner.spirit;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * 权限申请Dialog 【Android 11及以上】
 *
 */
public class PermissionDialog {

    public AlertDialog dialog;
    public TextView contentView;
    public TextView leftButton;
    public TextView rightButton;
    public Context context;
    //点击事件接口
    public PermissionDialogListener listener;

    public PermissionDialog(Context context,PermissionDialogListener listener) {
        this.context = context;
        // Dialog出现所需的布局
        this.listener = listener;
        initView();
    }

    private void initView(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_android_r_permission, null);
        contentView = dialogView.findViewById(R.id.tv_dialog_content);
        leftButton = dialogView.findViewById(R.id.tv_dialog_left_btn);
        rightButton = dialogView.findViewById(R.id.tv_dialog_right_btn);

        // Reads the text supplied by the layout, so it runs once, at construction. Text set on
        // contentView later is not highlighted.
        highlightFolderText(contentView);

        // 确认
        rightButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Dismissed before the callback, so the listener runs with the dialog already
                // closed.
                dialog.dismiss();
                if(null != listener){
                    listener.onRightClick();
                }
            }
        });

        // 取消
        leftButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dialog.dismiss();
                if(null != listener){
                    listener.onLeftClick();
                }
            }
        });

        builder.setView(dialogView);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void highlightFolderText(TextView textView) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        String text = textView.getText().toString();
        spannableStringBuilder.append(text);

        // 设置高亮的起始和结束位置
        int startIndex = text.indexOf("使用此文件夹");
        // E.g. for the text 请点击使用此文件夹, startIndex is 3 and endIndex is 3 + 6 = 9, which covers
        // exactly the six characters of the phrase.
        int endIndex = startIndex + "使用此文件夹".length();

        // 设置文字颜色为蓝色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#1E90FF"));
        // EXCLUSIVE_EXCLUSIVE means text inserted at either edge of the range does not take the
        // colour.
        spannableStringBuilder.setSpan(foregroundColorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder);
    }

    /**
     * dialog弹窗
     */
    public void show(){
        dialog.show();
        // 百分比(对话框宽度占屏幕宽度百分比)
        double percent = 0.8;
        // 获取屏幕尺寸
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        int screenWidth = display.widthPixels;
        // 根据侧屏幕设置Dialog对话框宽度和位置
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Truncated like the other dialogs: a 1080-pixel screen gives 864.
        layoutParams.width = (int) (screenWidth * percent);
        // 点击Dialog对话框以外的地方关闭
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(layoutParams);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    //创建一个接口，回调点击事件
    public interface PermissionDialogListener{
        public void onLeftClick();
        public void onRightClick();
    }
}
