/*
 * Shows filter options as text rows whose selected look follows each FilterItem's checked flag.
 * setOnFilterItemClickListener installs the click handling: the listener decides single or multi
 * mode, the adapter updates the flags and redraws, then reports the clicked item.
 */
package cn.misatix.data.recover.core.mvp.ui.datepicker;

import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.zenravio.picture.scanner.spirit.FilterItem;
import cn.zenravio.picture.scanner.spirit.OnFilterItemClickListener;
import cn.zenravio.picture.scanner.spirit.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The options of a filter popup; the chosen one is shown selected.
 */
public class FilterOnlyOneSelectAdapter extends BaseQuickAdapter<FilterItem, BaseViewHolder> {

    public FilterOnlyOneSelectAdapter() {
        super(R.layout.item_filter_option);
    }

    public void setOnFilterItemClickListener(OnFilterItemClickListener listener) {
        // The listener must not be null, since it is called on every click.
        setOnItemClickListener((adapter, view, position) -> {
            FilterItem item = getItem(position);
            // Single mode clears every option first, so at most one stays checked; multi mode
            // leaves the others as they were.
            if (!listener.isMultiSelect()) {
                for (FilterItem other : getData()) {
                    other.setChecked(false);
                }
            }
            // Single mode always checks the tapped item, even one that was already checked; multi
            // mode flips it. Example: a checked item tapped in multi mode ends up unchecked.
            item.setChecked(!listener.isMultiSelect() || !item.isChecked());
            // Redraws every row, because the clearing may have changed rows other than the tapped
            // one.
            notifyDataSetChanged();
            listener.onItemClick(item, position);
        });
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FilterItem item) {
        TextView name = helper.getView(R.id.tv_filter_name);
        name.setText(item.getName());
        // setSelected drives the row's selected-state drawables and colors.
        name.setSelected(item.isChecked());
    }
}
