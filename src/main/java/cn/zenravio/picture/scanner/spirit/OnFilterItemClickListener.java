/*
 * One callback reports the tapped filter and its position, and a flag tells the caller how
 * selection behaves.
 */
package cn.zenravio.picture.scanner.spirit;

/**
 * A tap on a filter option; with isMultiSelect false the tapped option becomes the only chosen one.
 */
public interface OnFilterItemClickListener {
    void onItemClick(FilterItem item, int position);

    boolean isMultiSelect();
}
