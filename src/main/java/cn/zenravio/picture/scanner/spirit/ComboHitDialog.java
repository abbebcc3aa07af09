/*
 * Dialog that lists strings in a vertical RecyclerView through ComboHitAdapter, with one button
 * that closes it. The list starts empty, and setData hands a new list to both the field and the
 * adapter. show() sizes the window to 80% of the screen width, and outside taps cancel it.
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

import cn.misatix.data.business.base.adapter.ComboHitAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description VIP提示弹出框
 */


public class ComboHitDialog {
    public Context context;
    /**
     * Starts as an empty list so that the adapter has data before setData is ever called.
     */
    public List<String> data = new ArrayList<>();
    public AlertDialog dialog;
    public RecyclerView recyclerView;
    public ComboHitAdapter adapter;


    public ComboHitDialog(Context context) {
        this.context = context;
        initDialog();
    }

    /**
     * Must run after recyclerView has been looked up in initDialog, or setLayoutManager would be
     * called on null.
     */
    private void initRecyclerView() {
        adapter = new ComboHitAdapter(R.layout.item_vip_hit, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    private void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_combo_hit, null);
        TextView leftButton = view.findViewById(R.id.tv_dialog_left_btn);
        recyclerView = view.findViewById(R.id.recycler_view);
        // Called here, before the dialog is created, so the list is ready as soon as the view is
        // attached.
        initRecyclerView();
        leftButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        builder.setView(view);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    public void setData(List<String> data) {
        // The field is repointed and the same list is passed to the adapter, so the two stay in
        // step.
        this.data = data;
        adapter.replaceData(data);
    }


    public void show() {
        dialog.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (screenWidth * 0.8);
        // Every show turns on cancel by outside touch; no setter for this exists here.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(params);
    }

    public void dismiss() {
        dialog.dismiss();
    }

}
