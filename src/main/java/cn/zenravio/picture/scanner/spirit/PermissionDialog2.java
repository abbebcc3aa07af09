/*
 * Wraps an AlertDialog that lists permission items in a RecyclerView and has a left and a right
 * button. The constructor builds the whole dialog, so it can be configured and shown right after
 * construction. show sets the width after the dialog is displayed. The right button dismisses the
 * dialog and then calls the registered OnDialogClickListener; the left button only dismisses.
 */
package cn.zenravio.picture.scanner.spirit;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.misatix.data.business.base.utils.permission.PermissionAdapter;

import java.util.List;

/**
 * 权限申请提示框
 */

public class PermissionDialog2 {
    public Context context;
    public List<PermissionItem> items;
    public AlertDialog alertDialog;
    public RecyclerView recyclerView;
    public TextView leftButton;
    public TextView rightButton;

    public PermissionAdapter permissionAdapter;
    /**
     * Defaults to true. show re-applies this field every time, so it wins over any value set on
     * alertDialog directly.
     */
    public boolean canceledOnTouchOutside = true;

    public interface OnDialogClickListener {
        void onConfirm();
    }

    public OnDialogClickListener dialogClickListener;


    public PermissionDialog2(Context context, List<PermissionItem> items) {
        this.context = context;
        this.items = items;
        // Builds the views and the AlertDialog immediately, so alertDialog and permissionAdapter
        // are set once construction returns.
        initView();
    }

    /**
     * 初始化基本配置
     */
    private void initView() {
        // 1> 创建Builder对象
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // 2> 设置contentView的布局
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_permission_apply_hint, null);
        // These ids must exist in dialog_permission_apply_hint. A missing one leaves its field
        // null, and the setup calls below then throw a NullPointerException.
        recyclerView = contentView.findViewById(R.id.recycler_view);
        leftButton = contentView.findViewById(R.id.tv_dialog_left_btn);
        rightButton = contentView.findViewById(R.id.tv_dialog_right_btn);

        // The adapter starts with the constructor's list; later data goes through setItems.
        permissionAdapter = new PermissionAdapter(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        recyclerView.setAdapter(permissionAdapter);

        rightButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismisses before notifying, so the listener runs with the dialog already closed.
                // With no listener set, confirming only closes the dialog.
                dismiss();
                if (dialogClickListener != null) {
                    dialogClickListener.onConfirm();
                }
            }
        });

        leftButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });

        // 3> 设置builder的view
        builder.setView(contentView);
        // 4 >创建Dialog对象
        alertDialog = builder.create();
        // 5> 设置Dialog的window的背景颜色
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public List<PermissionItem> getItems() {
        return items;
    }

    /**
     * 显示Dialog
     */
    public void show() {
        // The dialog is shown before its attributes are changed. The width then becomes 80% of the
        // screen width, truncated to an int: 1080 px gives 864 px.
        alertDialog.show();
        // 设置宽度
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 获取手机屏幕的宽度
        int width = metrics.widthPixels;

        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.width = (int) (width * 0.8);
        alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        alertDialog.getWindow().setAttributes(params);
    }

    public void setOnDialogClickListener(OnDialogClickListener clickListeners) {
        this.dialogClickListener = clickListeners;
    }

    /**
     * 更新数据
     */
    public void setItems(List<PermissionItem> items) {
        // Replaces the adapter's data through PermissionAdapter.setList.
        if (permissionAdapter != null) {
            permissionAdapter.setList(items);
        }
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        if (alertDialog != null) {
            alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    /**
     * Applied straight to alertDialog and not stored, unlike the touch-outside setting, so show
     * does not reset it.
     */
    public void setCancelable(boolean cancelable){
        if (alertDialog != null) {
            alertDialog.setCancelable(cancelable);
        }
    }

    public void dismiss(){
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

}
