package cn.misatix.data.recover.core.mvp.ui.datepicker;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenravio.picture.scanner.spirit.FilterItem;
import cn.zenravio.picture.scanner.spirit.OnFilterItemClickListener;
import cn.zenravio.picture.scanner.spirit.R;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class FilteOnlyOneSelectDatepicker  extends BasePopupWindow  {
    public String tag = "FilteOnlyOneSelectDatepicker";

    /**
     * Field initializers run after super(context) returns, so this value exists before the
     * constructor body hands it to setContentView.
     */
    public View contentView = createPopupById(R.layout.layout_filter_popupwindow);

    public Context context;

    public FilterOnlyOneSelectAdapter adapter;
    public List<FilterItem> items;

    public OnOnlyOneSelectedListener listener;

    public FilteOnlyOneSelectDatepicker(Context context, List<FilterItem> items, OnOnlyOneSelectedListener listener) {
        super(context);
        setContentView(contentView);
        this.context = context;
        this.items = items;
        this.listener = listener;
        // This throws ClassCastException if lv_main in this layout is not a RecyclerView.
        RecyclerView recyclerView = findViewById(R.id.lv_main);

        adapter = new FilterOnlyOneSelectAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.setAdapter(adapter);
        adapter.setNewData(items);
        adapter.setOnFilterItemClickListener(new OnFilterItemClickListener() {

            @Override
            public void onItemClick(FilterItem item, int position) {
                // Order on tap: dismiss, then dismiss, then onItemSelected. The checks read the
                // constructor argument, which shadows the field, so later reassigning the field
                // changes nothing here; a null argument leaves only dismiss running.
                FilteOnlyOneSelectDatepicker.this.dismiss();
                if(listener != null){
                    listener.dismiss();
                }
                if(listener != null){
                    listener.onItemSelected(item, position);
                }

            }
            @Override
            public boolean isMultiSelect() {
                return false;
            }
        });
    }

    // Popup width follows the measured width of its content.
    @Override
    public int getWidth() {
        return getContentView().getMeasuredWidth();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        // Every offset is 0, so the view does not move; only the 200 ms timing applies.
        TranslateAnimation dismissAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f);
        dismissAnim.setInterpolator(new DecelerateInterpolator());
        dismissAnim.setDuration(200);
        return dismissAnim;
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Y starts one parent height above rest and ends at rest; with a 1000 px parent, from
        // -1000 px to 0.
        TranslateAnimation showAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, -1f,
                Animation.RELATIVE_TO_PARENT, 0f);
        showAnim.setInterpolator(new DecelerateInterpolator());
        showAnim.setDuration(200);
        return showAnim;
    }

    public interface OnOnlyOneSelectedListener {
        void dismiss();

        void onItemSelected(FilterItem item, int position);
    }

}
