/*
 * Fills the five option groups of a filter panel for audio, documents, video, images and archives.
 * Each fill method first clears the five caller-owned lists (source, time range, size, format or
 * type, and sort), then appends FilterItems made of a label, an initial selected flag and an
 * integer id, so calling again replaces the contents instead of adding to them. Only the source
 * group depends on filterCategory, which is compared with the SOURCE_KIND constants. The time and
 * sort groups are the same in every method, and the size and type groups change with the media
 * kind. Items appear in the order they are appended, which is not always id order.
 */
package cn.zenravio.picture.scanner.spirit;

import java.util.List;

public class FilterOptions {
    /**
     * Values of filterCategory tested by the fill methods. Each method tests only some of them.
     * Any other value, SOURCE_KIND_0 included, gets that method's final else list, except in
     * fillArchiveFilters, which has no else and leaves the source list empty.
     */
    public static final int SOURCE_KIND_0 = 0;
    public static final int SOURCE_KIND_1 = 1;
    public static final int SOURCE_KIND_3 = 3;
    public static final int SOURCE_KIND_2 = 2;
    public static final int SOURCE_KIND_4 = 4;
    public static final int SOURCE_KIND_5 = 5;

    public static final int TIME_KIND_1 = 1;
    public static final int TIME_KIND_2 = 2;
    public static final int TIME_KIND_4 = 4;
    public static final int TIME_KIND_3 = 3;

    public static final int SIZE_KIND_1 = 1;
    public static final int SIZE_KIND_2 = 2;
    public static final int SIZE_KIND_3 = 3;
    public static final int SIZE_KIND_4 = 4;

    public static final int TYPE_KIND_3 = 3;
    public static final int TYPE_KIND_1 = 1;
    public static final int TYPE_KIND_2 = 2;
    public static final int TYPE_KIND_5 = 5;
    public static final int TYPE_KIND_4 = 4;

    public static final int SORT_KIND_4 = 4;

    //创建音频分类过滤器选项参数
    public static void fillAudioFilters(int filterCategory, List<FilterItem> outSourceItems, List<FilterItem> outTimeItems, List<FilterItem> outSizeItems, List<FilterItem> outTypeItems, List<FilterItem> outSortItems) {
        // Clearing all five lists first keeps stale items from an earlier category out of the new
        // groups.
        outSourceItems.clear();
        outTimeItems.clear();
        outSizeItems.clear();
        outTypeItems.clear();
        outSortItems.clear();

        //第1组 来源
        if (filterCategory == SOURCE_KIND_2) {
            // SOURCE_KIND_2 gets four items with All selected, then chat, favorites and other.
            outSourceItems.add(new FilterItem("全部", true, 2021161));
            outSourceItems.add(new FilterItem("聊天", false, 2021162));
            outSourceItems.add(new FilterItem("收藏", false, 2021163));
            outSourceItems.add(new FilterItem("其他", false, 2021164));
        } else if (filterCategory == SOURCE_KIND_1) {
            // SOURCE_KIND_1 gets three items: All, chat and other.
            outSourceItems.add(new FilterItem("全部", true, 2021171));
            outSourceItems.add(new FilterItem("聊天", false, 2020172));
            outSourceItems.add(new FilterItem("其他", false, 2021173));
        } else if (filterCategory == SOURCE_KIND_4) {

            // SOURCE_KIND_4 gets only the All item, with the same id 2021181 that the else branch
            // gives its All.
            outSourceItems.add(new FilterItem("全部", true, 2021181));

        } else {
            // For the default list, ids do not follow display position: recorder 2021184 comes
            // before QQ/TIM 2021183 and WeChat 2021182.
            outSourceItems.add(new FilterItem("全部", true, 2021181));
            outSourceItems.add(new FilterItem("录音机", false, 2021184));
            outSourceItems.add(new FilterItem("QQ/TIM", false, 2021183));
            outSourceItems.add(new FilterItem("微信", false, 2021182));
            outSourceItems.add(new FilterItem("其他", false, 2021185));


        }


        //第2组 时间范围
        outTimeItems.add(new FilterItem("全部", true, 2022001));
        // The time group holds six items. The last one is labeled as a confirm button and sits in
        // the same list as the range choices. Ids 2022001 to 2022006 are the same in all five
        // methods.
        outTimeItems.add(new FilterItem("7天内", false, 2022002));
        outTimeItems.add(new FilterItem("1个月", false, 2022003));
        outTimeItems.add(new FilterItem("1年内", false, 2022004));
        outTimeItems.add(new FilterItem("自定义", false, 2022005));
        outTimeItems.add(new FilterItem("确定按钮", false, 2022006));


        //第3组 文件大小
        outSizeItems.add(new FilterItem("全部", true, 2021061));
        // Audio size bands are up to 3M, 3M to 10M, and above 10M. The above-10M id 2021069 is the
        // same number the document and archive groups use.
        outSizeItems.add(new FilterItem("3M以内", false, 2021070));
        outSizeItems.add(new FilterItem("3M~10M", false, 2021071));
        outSizeItems.add(new FilterItem("10M以上", false, 2021069));

        //第4组 文件格式
        outTypeItems.add(new FilterItem("全部", false, 2025001));
        // Every format item, All included, starts unselected. In the source, time, size and sort
        // groups the first item starts selected.
        outTypeItems.add(new FilterItem("MP3", false, 2025002));
        outTypeItems.add(new FilterItem("WAV", false, 2025003));
        outTypeItems.add(new FilterItem("M4A", false, 2025004));
        outTypeItems.add(new FilterItem("AAC", false, 2025005));
        outTypeItems.add(new FilterItem("AMR", false, 2025006));


        //第5组 排序方式
        outSortItems.add(new FilterItem("智能排序", true, 2023001));
        // Smart sort starts selected, followed by large to small, small to large, new to old and
        // old to new, with ids 2023001 to 2023005 shared by every method.
        outSortItems.add(new FilterItem("从大到小", false, 2023002));
        outSortItems.add(new FilterItem("从小到大", false, 2023003));
        outSortItems.add(new FilterItem("从新到旧", false, 2023004));
        outSortItems.add(new FilterItem("从旧到新", false, 2023005));
    }

    //创建文档分类过滤器的参数
    public static void fillDocumentFilters(int filterCategory, List<FilterItem> outSourceItems, List<FilterItem> outTimeItems, List<FilterItem> outSizeItems, List<FilterItem> outTypeItems, List<FilterItem> outSortItems) {
        // Same reset as in the other fill methods, so the five lists hold only document options
        // afterwards.
        outSourceItems.clear();
        outTimeItems.clear();
        outSizeItems.clear();
        outTypeItems.clear();
        outSortItems.clear();

        //第1组 来源
        if (filterCategory == SOURCE_KIND_2) {
            // SOURCE_KIND_2 gets All, chat, favorites and other, ids 2021101 to 2021104.
            outSourceItems.add(new FilterItem("全部", true, 2021101));
            outSourceItems.add(new FilterItem("聊天", false, 2021102));
            outSourceItems.add(new FilterItem("收藏", false, 2021103));
            outSourceItems.add(new FilterItem("其他", false, 2021104));
        } else if (filterCategory == SOURCE_KIND_1) {
            // SOURCE_KIND_1 gets three items: All, chat and other.
            outSourceItems.add(new FilterItem("全部", true, 2021111));
            outSourceItems.add(new FilterItem("聊天", false, 2020112));
            outSourceItems.add(new FilterItem("其他", false, 2021113));
        } else if (filterCategory == SOURCE_KIND_3) {

            // SOURCE_KIND_3 gets just All and other, carrying ids 2021121 and 2021126, the same as
            // the first and last items of the default list.
            outSourceItems.add(new FilterItem("全部", true, 2021121));
            outSourceItems.add(new FilterItem("其他", false, 2021126));

        } else {
            // The default list has six items: All, WeChat, QQ/TIM, favorites, DingTalk and other.
            outSourceItems.add(new FilterItem("全部", true, 2021121));
            outSourceItems.add(new FilterItem("微信", false, 2021122));
            outSourceItems.add(new FilterItem("QQ/TIM", false, 2021123));
            outSourceItems.add(new FilterItem("收藏", false, 2021124));
            outSourceItems.add(new FilterItem("钉钉", false, 2021125));
            outSourceItems.add(new FilterItem("其他", false, 2021126));


        }


        //第2组 时间范围
        outTimeItems.add(new FilterItem("全部", true, 2022001));
        outTimeItems.add(new FilterItem("7天内", false, 2022002));
        outTimeItems.add(new FilterItem("1个月", false, 2022003));
        outTimeItems.add(new FilterItem("1年内", false, 2022004));
        outTimeItems.add(new FilterItem("自定义", false, 2022005));
        outTimeItems.add(new FilterItem("确定按钮", false, 2022006));


        //第3组 文件大小
        outSizeItems.add(new FilterItem("全部", true, 2021061));
        // Four document size bands split at 1M, 5M and 10M, ids 2021066 to 2021069.
        // fillArchiveFilters adds exactly the same bands and ids.
        outSizeItems.add(new FilterItem("1M以内", false, 2021066));
        outSizeItems.add(new FilterItem("1M-5M", false, 2021067));
        outSizeItems.add(new FilterItem("5M-10M", false, 2021068));
        outSizeItems.add(new FilterItem("10M以上", false, 2021069));

        //第4组 文件格式
        outTypeItems.add(new FilterItem("全部", false, 2024001));
        // Word, Excel, PPT, PDF and TXT follow an unselected All, with ids 2024001 to 2024006.
        outTypeItems.add(new FilterItem("Word", false, 2024002));
        outTypeItems.add(new FilterItem("Excel", false, 2024003));
        outTypeItems.add(new FilterItem("PPT", false, 2024004));
        outTypeItems.add(new FilterItem("PDF", false, 2024005));
        outTypeItems.add(new FilterItem("TXT", false, 2024006));

        //第5组 排序方式
        outSortItems.add(new FilterItem("智能排序", true, 2023001));
        outSortItems.add(new FilterItem("从大到小", false, 2023002));
        outSortItems.add(new FilterItem("从小到大", false, 2023003));
        outSortItems.add(new FilterItem("从新到旧", false, 2023004));
        outSortItems.add(new FilterItem("从旧到新", false, 2023005));
    }

    //创建视频分类过滤器选项参数
    public static void fillVideoFilters(int filterCategory, List<FilterItem> outSourceItems, List<FilterItem> outTimeItems, List<FilterItem> outSizeItems, List<FilterItem> outTypeItems, List<FilterItem> outSortItems) {
        // Reset before filling video options.
        outSourceItems.clear();
        outTimeItems.clear();
        outSizeItems.clear();
        outTypeItems.clear();
        outSortItems.clear();


        //第1组 来源
        if (filterCategory == SOURCE_KIND_2) {
            // SOURCE_KIND_2 adds a moments item between chat and favorites, ids 2021131 to
            // 2021135.
            outSourceItems.add(new FilterItem("全部", true, 2021131));
            outSourceItems.add(new FilterItem("聊天", false, 2021132));
            outSourceItems.add(new FilterItem("朋友圈", false, 2021133));
            outSourceItems.add(new FilterItem("收藏", false, 2021134));
            outSourceItems.add(new FilterItem("其他", false, 2021135));
        } else if (filterCategory == SOURCE_KIND_1) {
            // SOURCE_KIND_1 adds a space item between chat and other, ids 2021141 to 2021144.
            outSourceItems.add(new FilterItem("全部", true, 2021141));
            outSourceItems.add(new FilterItem("聊天", false, 2021142));
            outSourceItems.add(new FilterItem("空间", false, 2021143));
            outSourceItems.add(new FilterItem("其他", false, 2021144));
        } else {
            // There is no SOURCE_KIND_3 or SOURCE_KIND_4 branch here, so those values also get
            // this six-item default list.
            outSourceItems.add(new FilterItem("全部", true, 2021151));
            outSourceItems.add(new FilterItem("微信", false, 2021152));
            outSourceItems.add(new FilterItem("QQ/TIM", false, 2021153));
            outSourceItems.add(new FilterItem("收藏", false, 2021154));
            outSourceItems.add(new FilterItem("钉钉", false, 2021155));
            outSourceItems.add(new FilterItem("其他", false, 2021156));


        }


        //第2组 时间范围
        outTimeItems.add(new FilterItem("全部", true, 2022001));
        outTimeItems.add(new FilterItem("7天内", false, 2022002));
        outTimeItems.add(new FilterItem("1个月", false, 2022003));
        outTimeItems.add(new FilterItem("1年内", false, 2022004));
        outTimeItems.add(new FilterItem("自定义", false, 2022005));
        outTimeItems.add(new FilterItem("确定按钮", false, 2022006));


        //第3组 文件大小
        outSizeItems.add(new FilterItem("全部", true, 2021061));
        // Video size bands split at 5M and 20M, ids 2021072 to 2021074, after the shared All id
        // 2021061.
        outSizeItems.add(new FilterItem("5M以内", false, 2021072));
        outSizeItems.add(new FilterItem("5M~20M", false, 2021073));
        outSizeItems.add(new FilterItem("20M以上", false, 2021074));


        //第4组 文件格式
        outTypeItems.add(new FilterItem("全部", false, 2026001));
        // Format ids 2026001 to 2026006 are the same numbers fillArchiveFilters gives to its
        // archive formats.
        outTypeItems.add(new FilterItem("MP4", false, 2026002));
        outTypeItems.add(new FilterItem("AVI", false, 2026003));
        outTypeItems.add(new FilterItem("FLV", false, 2026004));
        outTypeItems.add(new FilterItem("WMV", false, 2026005));
        outTypeItems.add(new FilterItem("MOV", false, 2026006));

        //第5组 排序方式
        outSortItems.add(new FilterItem("智能排序", true, 2023001));

        outSortItems.add(new FilterItem("从大到小", false, 2023002));
        outSortItems.add(new FilterItem("从小到大", false, 2023003));
        outSortItems.add(new FilterItem("从新到旧", false, 2023004));
        outSortItems.add(new FilterItem("从旧到新", false, 2023005));

    }

    //创建图片过滤器选项参数
    public static void fillImageFilters(int filterCategory, List<FilterItem> outSourceItems, List<FilterItem> outTimeItems, List<FilterItem> outSizeItems, List<FilterItem> outTypeItems, List<FilterItem> outSortItems) {
        // Reset before filling image options.
        outSourceItems.clear();
        outTimeItems.clear();
        outSizeItems.clear();
        outTypeItems.clear();
        outSortItems.clear();


        //第1组 来源
        if (filterCategory == SOURCE_KIND_5) {
            // SOURCE_KIND_5 gets the first four items of the default list with the same labels and
            // ids.
            outSourceItems.add(new FilterItem("全部", true, 2021021));
            outSourceItems.add(new FilterItem("可能需要导出的照片", false, 2021028));
            outSourceItems.add(new FilterItem("相册", false, 2021022));
            outSourceItems.add(new FilterItem("截图", false, 2021023));
        } else if (filterCategory == SOURCE_KIND_2) {
            // Moments, id 2021004, is placed before favorites, id 2021003, so list position does
            // not follow id order.
            outSourceItems.add(new FilterItem("全部", true, 2021001));
            outSourceItems.add(new FilterItem("聊天", false, 2021002));
            outSourceItems.add(new FilterItem("朋友圈", false, 2021004));
            outSourceItems.add(new FilterItem("收藏", false, 2021003));
            outSourceItems.add(new FilterItem("其他", false, 2021005));


        } else if (filterCategory == SOURCE_KIND_1) {

            // SOURCE_KIND_1 gets All, chat, avatar, space and other, ids 2021011 to 2021015.
            outSourceItems.add(new FilterItem("全部", true, 2021011));
            outSourceItems.add(new FilterItem("聊天", false, 2021012));
            outSourceItems.add(new FilterItem("头像", false, 2021013));
            outSourceItems.add(new FilterItem("空间", false, 2021014));
            outSourceItems.add(new FilterItem("其他", false, 2021015));


        } else if (filterCategory == SOURCE_KIND_4) {

            // SOURCE_KIND_4 gets a single selected item labeled other, carrying 2021021, the id
            // the SOURCE_KIND_5 and default branches give to All.
            outSourceItems.add(new FilterItem("其他", true, 2021021));

        } else if (filterCategory == SOURCE_KIND_3) {

            // SOURCE_KIND_3 gets a single selected DingTalk item, with the same id 2021026 it has
            // in the default list.
            outSourceItems.add(new FilterItem("钉钉", true, 2021026));


        } else {

            // The eight default items are not in id order. For example, the
            // photos-that-may-need-exporting item 2021028 is second, and WeChat 2021025 comes
            // before QQ/TIM 2021024.
            outSourceItems.add(new FilterItem("全部", true, 2021021));
            outSourceItems.add(new FilterItem("可能需要导出的照片", false, 2021028));
            outSourceItems.add(new FilterItem("相册", false, 2021022));
            outSourceItems.add(new FilterItem("截图", false, 2021023));
            outSourceItems.add(new FilterItem("微信", false, 2021025));
            outSourceItems.add(new FilterItem("QQ/TIM", false, 2021024));
            outSourceItems.add(new FilterItem("钉钉", false, 2021026));
            outSourceItems.add(new FilterItem("其他", false, 2021027));

        }


        //第2组 时间范围

        outTimeItems.add(new FilterItem("全部", true, 2022001));
        outTimeItems.add(new FilterItem("7天内", false, 2022002));
        outTimeItems.add(new FilterItem("1个月", false, 2022003));
        outTimeItems.add(new FilterItem("1年内", false, 2022004));
        outTimeItems.add(new FilterItem("自定义", false, 2022005));
        outTimeItems.add(new FilterItem("确定按钮", false, 2022006));


        //第3组 文件大小

        outSizeItems.add(new FilterItem("全部", true, 2021061));
        // Image size bands split at 10KB, 100KB and 1M, ids 2021062 to 2021065.
        outSizeItems.add(new FilterItem("10KB以下", false, 2021062));
        outSizeItems.add(new FilterItem("10~100KB", false, 2021063));
        outSizeItems.add(new FilterItem("100KB~1M", false, 2021064));
        outSizeItems.add(new FilterItem("1M以上", false, 2021065));

        //第4组 过滤选项

        outTypeItems.add(new FilterItem("过滤-表情", false, 2021051));
        // In the image panel this group holds exclusion options instead of formats: emoji, ads,
        // avatars, icons, images already in the album and animated images, ids 2021051 to 2021056.
        // There is no All entry, and none start selected.
        outTypeItems.add(new FilterItem("过滤-广告", false, 2021052));
        outTypeItems.add(new FilterItem("过滤-头像", false, 2021053));
        outTypeItems.add(new FilterItem("过滤-图标", false, 2021054));
        outTypeItems.add(new FilterItem("过滤-相册已有图片", false, 2021055));
        outTypeItems.add(new FilterItem("过滤-动图", false, 2021056));


        //第5组 排序方式
        outSortItems.add(new FilterItem("智能排序", true, 2023001));
        // Same five sort items and ids as every other category.
        outSortItems.add(new FilterItem("从大到小", false, 2023002));
        outSortItems.add(new FilterItem("从小到大", false, 2023003));
        outSortItems.add(new FilterItem("从新到旧", false, 2023004));
        outSortItems.add(new FilterItem("从旧到新", false, 2023005));


    }

    //创建归档分类的参数
    public static void fillArchiveFilters(int filterCategory, List<FilterItem> outSourceItems, List<FilterItem> outTimeItems, List<FilterItem> outSizeItems, List<FilterItem> outTypeItems, List<FilterItem> outSortItems) {
        // Reset before filling archive options.
        outSourceItems.clear();
        outTimeItems.clear();
        outSizeItems.clear();
        outTypeItems.clear();
        outSortItems.clear();

        //第1组 来源
        if (filterCategory == SOURCE_KIND_4) {

            // Only SOURCE_KIND_4 fills the archive source list, with All, WeChat, QQ/TIM, DingTalk
            // and other. Any other category leaves the list empty after the clear above.
            outSourceItems.add(new FilterItem("全部", true, 2021191));
            outSourceItems.add(new FilterItem("微信", false, 2021192));
            outSourceItems.add(new FilterItem("QQ/TIM", false, 2021193));
            outSourceItems.add(new FilterItem("钉钉", false, 2021194));
            outSourceItems.add(new FilterItem("其他", false, 2021195));

        }

        //第2组 时间范围
        outTimeItems.add(new FilterItem("全部", true, 2022001));
        outTimeItems.add(new FilterItem("7天内", false, 2022002));
        outTimeItems.add(new FilterItem("1个月", false, 2022003));
        outTimeItems.add(new FilterItem("1年内", false, 2022004));
        outTimeItems.add(new FilterItem("自定义", false, 2022005));
        outTimeItems.add(new FilterItem("确定按钮", false, 2022006));


        //第3组 文件大小
        outSizeItems.add(new FilterItem("全部", true, 2021061));
        // Same bands and ids as the document size group.
        outSizeItems.add(new FilterItem("1M以内", false, 2021066));
        outSizeItems.add(new FilterItem("1M-5M", false, 2021067));
        outSizeItems.add(new FilterItem("5M-10M", false, 2021068));
        outSizeItems.add(new FilterItem("10M以上", false, 2021069));

        //第4组 文件格式
        outTypeItems.add(new FilterItem("全部", false, 2026001));
        // Ids are not in display order: RAR, shown second, has 2026005. The numbers 2026001 to
        // 2026006 match the video format ids.
        outTypeItems.add(new FilterItem("ZIP", false, 2026002));
        outTypeItems.add(new FilterItem("RAR", false, 2026005));
        outTypeItems.add(new FilterItem("7Z", false, 2026003));
        outTypeItems.add(new FilterItem("TAR", false, 2026004));
        outTypeItems.add(new FilterItem("其他", false, 2026006));

        //第5组 排序方式
        outSortItems.add(new FilterItem("智能排序", true, 2023001));

        // Same five sort items and ids as every other category.
        outSortItems.add(new FilterItem("从大到小", false, 2023002));
        outSortItems.add(new FilterItem("从小到大", false, 2023003));
        outSortItems.add(new FilterItem("从新到旧", false, 2023004));
        outSortItems.add(new FilterItem("从旧到新", false, 2023005));
    }
}
