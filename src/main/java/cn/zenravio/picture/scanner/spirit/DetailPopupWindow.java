package cn.zenravio.picture.scanner.spirit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

public class DetailPopupWindow extends PopupWindow {

    public interface OnItemClickListener {
        void dismiss();

        void onItemClick(FilterItem filterItem, int i);
    }
    public Context context;

    /**
     * The three strings go to tv_path, imgChicunTextView and imgDaxiaoTextView, in that order.
     */
    public DetailPopupWindow(Context context, String position, String filename , String size) {
        this.context = context;
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.layout_preview_detail_popupwindow, null);
        setContentView(inflate);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
        setWidth(-1);
        setHeight(-2);

        TextView textView1 = (TextView) inflate.findViewById(R.id.tv_path);
        TextView textView2 = (TextView) inflate.findViewById(R.id.imgChicunTextView);
        TextView textView3 = (TextView) inflate.findViewById(R.id.imgDaxiaoTextView);

        textView1.setText(position);
        textView2.setText(filename);
        textView3.setText(size);
    }

    /**
     * Reports the content view's measured width, which is 0 until the view has been measured.
     */
    @Override // android.widget.PopupWindow
    public int getWidth() {
        return getContentView().getMeasuredWidth();
    }
}
