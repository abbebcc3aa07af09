/*
 * Holds the icon, selection mark and name views of one filter list item. All three are looked up
 * once in the constructor, so binding code can reach them through the fields or getters without
 * searching the layout again.
 */
package cn.zenravio.picture.scanner.spirit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class FilterViewHolder extends BaseViewHolder {

    public ImageView filterIcon;
    public ImageView selectIcon;
    public TextView filterName;

    /**
     * findViewById returns null when the inflated layout lacks an id, and the matching field then
     * stays null.
     */
    public FilterViewHolder(View itemView) {
        super(itemView);
        filterIcon = itemView.findViewById(R.id.iv_filter);
        filterName = itemView.findViewById(R.id.tv_filter);
        selectIcon = itemView.findViewById(R.id.iv_selec);
    }

    public ImageView getFilterIcon() {
        return filterIcon;
    }

    public ImageView getSelectIcon() {
        return selectIcon;
    }

    public TextView getFilterName() {
        return filterName;
    }
}
