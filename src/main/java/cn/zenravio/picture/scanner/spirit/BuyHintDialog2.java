/*
 * Confirm-before-leaving dialog built from dialog_buy_hit when the object is constructed. The left
 * button closes the dialog and finishes the host activity. The right button only closes the
 * dialog. show() then widens the window to 80% of the screen width.
 */
package cn.zenravio.picture.scanner.spirit;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * @Description 弹出框
 */
public class BuyHintDialog2 {
    public Activity activity;
    public AlertDialog dialog;
    public TextView titleView;
    public TextView contentView;
    /**
     * Defaults to true, but initDialog sets it to false at the end of construction, so outside
     * taps do not cancel unless the setter is called again afterwards.
     */
    public boolean cancelOnTouchOutside = true;

    public BuyHintDialog2(Activity activity) {
        this.activity = activity;
        initDialog();
    }

    private void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The view is inflated with a null parent because the AlertDialog supplies its own
        // container through setView.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_buy_hit, null);
        titleView = view.findViewById(R.id.tv_title);
        titleView.setText("温馨提示");
        contentView = view.findViewById(R.id.tv_content);
        titleView.setTextColor(activity.getResources().getColor(R.color.blue_2A74FF));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        TextView leftButton = view.findViewById(R.id.tv_btn_cansel);
        TextView rightButton = view.findViewById(R.id.tv_btn_agree);
        View titleSub = view.findViewById(R.id.tv_title_sub);
        // The secondary title view from the layout is hidden for this dialog.
        titleSub.setVisibility(View.GONE);
        leftButton.setText("还是离开");
        rightButton.setText("再考虑下");
        leftButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The host activity is finished after the dismiss, so choosing to leave closes
                // both the dialog and the screen.
                activity.finish();
            }
        });
        rightButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        builder.setView(view);
        dialog = builder.create();
        // A transparent window background lets the rounded or custom background of the layout show
        // through instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelOnTouchOutside(false);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        // Turns each literal two-character backslash-n sequence into a real line break, e.g.
        // "a\\nb" is shown as two lines; a null content throws NullPointerException here.
        content = content.replace("\\n", "\n");
        contentView.setText(content);
    }

    public void setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        // The null check lets this run at any point, and the flag is kept so that show() can apply
        // it again.
        if (dialog != null) dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        // Window attributes are changed only after show(), so the width takes effect on the window
        // that is showing; e.g. a screen 1080 px wide gives a width of 864 px.
        dialog.show();
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (widthPixels * 0.8);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.getWindow().setAttributes(params);
    }
}
