/*
 * Displays a one-choice list of FilterItem rows in a RecyclerView inside a popup that slides down
 * to open and up to close. The constructor installs the inflated layout, binds the caller's list
 * to a FilterSortSelectAdapter and registers a click handler. A tap closes the popup and then
 * hands the chosen item and its position to the listener. Both animations measure offsets against
 * the parent's height and last 200 ms.
 */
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

public class FilteSortSelectDatepicker extends BasePopupWindow {

    public View contentView = createPopupById(R.layout.layout_filter_sort_popupwindow);

    public Context context;

    public FilterSortSelectAdapter adapter;
    public List<FilterItem> items;

    public OnSortSelectedListener listener;


    public FilteSortSelectDatepicker(Context context, List<FilterItem> items, OnSortSelectedListener listener) {
        super(context);
        setContentView(contentView);
        this.context = context;
        this.items = items;
        this.listener = listener;
        // The lookup is made on contentView itself, and the assignment throws ClassCastException
        // if lv_main in that layout is not a RecyclerView.
        RecyclerView recyclerView = contentView.findViewById(R.id.lv_main);

        adapter = new FilterSortSelectAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.setAdapter(adapter);
        adapter.setNewData(items);
        adapter.setOnFilterItemClickListener(new OnFilterItemClickListener() {

            @Override
            public void onItemClick(FilterItem item, int position) {
                // Order: dismiss, onItemSelected, then dismiss, so the listener sees the choice
                // before its own dismiss. The captured parameter shadows the field; with null,
                // only dismiss runs.
                FilteSortSelectDatepicker.this.dismiss();
                if(listener != null){
                    listener.onItemSelected(item, position);
                    listener.dismiss();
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
        // The Y offset runs from 0 to -1 parent heights, so the popup slides up by its parent's
        // full height while X stays fixed. This reverses the show animation.
        TranslateAnimation dismissAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f);
        dismissAnim.setInterpolator(new DecelerateInterpolator());
        dismissAnim.setDuration(200);
        return dismissAnim;
    }

    @Override
    public Animation onCreateShowAnimation() {
        // The Y offset runs from -1 to 0, so the popup enters from one parent height above its
        // final place and slows as it arrives.
        TranslateAnimation showAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, -1f,
                Animation.RELATIVE_TO_PARENT, 0f);
        showAnim.setInterpolator(new DecelerateInterpolator());
        showAnim.setDuration(200);
        return showAnim;
    }

    /**
     * A tap calls onItemSelected and then dismiss, and neither runs if the listener is null.
     */
    public interface OnSortSelectedListener {
        void dismiss();

        void onItemSelected(FilterItem item, int position);
    }

}
