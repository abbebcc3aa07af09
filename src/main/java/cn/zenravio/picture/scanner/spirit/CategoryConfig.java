/*
 * Holds fixed category data for the UI: tab color and drawable resource ids, and the category
 * list.
 */
package cn.zenravio.picture.scanner.spirit;

public class CategoryConfig {

    // 各种颜色
    public static final int[] tabColors = new int[]{R.color.blue,
            R.drawable.shape_color_white, R.color.red_F70101,
            R.drawable.shape_color_tint, R.color.bg_gray_333333,
            R.drawable.shape_color_gradient, R.drawable.shape_color_dark_blue,
            R.color.bg_black};

    /**
     * Each row pairs a category id, kept as a string, with its display name; the ids run from 2 to
     * 13 in order.
     */
    public static final String[][] categoryItems = new String[][]{
            {"2", "学历考试"}, {"3", "公务员"}, {"4", "职业资格"}, {"5", "IT认证"}, {"6", "旅游签证"},
            {"7", "语言考试"}, {"8", "建筑工程"}, {"9", "图像采集"}, {"10", "医药卫生"}, {"11", "财务会计"},
            {"12", "身份证件"}, {"13", "升学报名"}};

}
