/*
 * Shows a full-width, content-height popup that puts the given path, time and size strings into
 * three text views of an inflated layout.
 */
package cn.zenravio.picture.scanner.spirit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class DetailPopupWindow extends PopupWindow {

    public interface OnItemClickListener {
        void dismiss();

        void onItemClick(FilterItem filterItem, int i);
    }
    public Context context;

    public DetailPopupWindow(Context context, String path, String time , String size) {
        this.context = context;
        // Inflated with a null parent, so the layout's root layout params are not applied; the
        // width and height set below size the popup.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.layout_preview_detail_popupwindow, null);
        setContentView(inflate);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView pathView = inflate.findViewById(R.id.tv_path);
        TextView timeView = inflate.findViewById(R.id.imgChicunTextView);
        TextView sizeView = inflate.findViewById(R.id.imgDaxiaoTextView);

        pathView.setText(path);
        timeView.setText(time);
        sizeView.setText(size);
    }

    /**
     * Reports the content view's measured width rather than the width set in the constructor, so
     * it is 0 until that view has been measured.
     */
    @Override // android.widget.PopupWindow
    public int getWidth() {
        return getContentView().getMeasuredWidth();
    }
}
