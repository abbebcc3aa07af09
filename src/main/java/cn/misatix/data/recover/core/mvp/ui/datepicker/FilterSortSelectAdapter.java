package cn.misatix.data.recover.core.mvp.ui.datepicker;

/**
 * The sort options of the sort popup: one chosen at a time, like the other filter popups.
 */
public class FilterSortSelectAdapter extends FilterOnlyOneSelectAdapter {
}
