/*
 * Maps the running app's package name, read from the context held by AppContextHolder, to the
 * in-app scheme links for the result, login and VIP combo pages, and decides whether payment is
 * enabled. Each of the three link methods switches on the same package-name constants and gives
 * each package the same scheme host, then appends its own path. A package added to one switch must
 * be added to the others to get a consistent host. Packages with no case get an empty link and pay
 * disabled. Nothing is cached, so every call reads the package name again.
 */
package cn.zenravio.picture.scanner.spirit;

import cn.misatix.data.http.core.utils.SimplifyUtil;

/**
 * 根据当前应用包名生成各页面的 scheme 跳转地址
 */
public class AppSchemes {
    /**
     * Package names compared with Context.getPackageName(). They are static final literals because
     * Java switch case labels on a String must be compile-time constants.
     */
    public static final String ZLD_PHOTO_SCANNER_PRO = "cn.zhilianda.photo.scanner.pro";
    public static final String MSHD_OCR_SCANNER = "cn.mashanghudong.ocr.scanner";
    public static final String ZXH_PICTURE_SCANNER_MASTER = "cn.zhixiaohui.picture.scanner.master";
    public static final String YZM_PICTURE_SCANNER_SPIRIT = "cn.zenravio.picture.scanner.spirit";
    public static final String ZXH_PICTURE_RECOVER_REPAIR = "cn.zhixiaohui.picture.recover.repair";
    public static final  String EMPTY_PACKAGE_1 ="";
    public static final  String MSHD_IMAGE_MANAGEMENT_REC ="cn.mashanghudong.image.management.rec";
    public static final String MSHD_PICTURE_RECOVERY = "cn.mashanghudong.picture.recovery";
    public static final  String EMPTY_PACKAGE_2 ="";
    public static final  String EMPTY_PACKAGE_3 ="";

    /**
     * Second group of package names; each one gets its own distinct scheme host in the link
     * methods below.
     */
    public static final String YXZ_DATA_RECOVERY_CLEARER = "cn.yunxiaozhi.data.recovery.clearer";
    public static final String MSHD_RECOVERY_MASTER = "cn.mashanghudong.recovery.master";
    public static final String ZLD_DATA_RECOVERY = "cn.zhilianda.data.recovery";
    public static final String YZM_TOPSPEED_RECOVERY = "cn.zenravio.topspeed.recovery";
    public static final String ZXH_PHONE_RECOVERY = "cn.zhixiaohui.phone.recovery";
    public static final String YZM_IMAGE_TO_TEXT_OCR = "cn.zenravio.imagetotext.ocr";
    public static final String ZLJ_DATA_RECOVER_ELF = "com.zlj.data.recover.restore.elf";
    public static final String ZLD_CHAT_RECOVERY_MANAGER = "cn.zhilianda.chat.recovery.manager";
    public static final String MSHD_CHAT_RECOVERY = "cn.mashanghudong.chat.recovery";
    public static final String GTEAM_DATAREC_RECOVER = "com.gteam.datarec.recover";
    public static final String ZXH_WECHAT_RECOVERY_HELPER = "cn.zhixiaohui.wechat.recovery.helper";

    /**
     * Photo-recovery packages; each maps to its own photoscanner-style host, yxz-photoscanner and
     * zlj-photoscanner.
     */
    public static final String YXZ_PHOTO_RECOVERY_DISKDIGGER = "cn.yunxiaozhi.photo.recovery.restore.diskdigger";
    public static final String ZLJ_PICTURE_RECOVER_MASTER="com.zlj.picture.recover.restore.master";

    /**
     * Declared after the groups above, but it has a case in all four switches of this class.
     */
    public static final String YXZ_VIDEO_DATA_RECOVERY = "cn.yunxiaozhi.video.data.recovery";
    //生成结果页的跳转链接
    public static String getSuccessUrl(String mainHint,String minorHint,String sourceType,int fileNum) {
        // Builds the shared path and query first. The four arguments are joined as given, with no
        // URL encoding, and a null hint appears as the text null. Example: ("Done", "3 files",
        // "photo", 3) gives /reSuccess?key_main_hint=Done&key_minor_hint=3
        // files&key_source_type=photo&key_file_num=3.
        String url ="/reSuccess"+"?"+ "key_main_hint"+"="+mainHint+"&"+
                "key_minor_hint"+"="+minorHint+"&"+
                "key_source_type"+"="+sourceType+"&"+
                "key_file_num"+"="+fileNum;
        // Left unassigned here. Every branch, including default, assigns it, which Java's
        // definite-assignment check requires before the return.
        String url1 ;
        switch (AppContextHolder.getContext().getPackageName()) {
            case ZLD_PHOTO_SCANNER_PRO:
                url1 = "scheme://zld-photoscanner"+url;
                break;
            case YZM_PICTURE_SCANNER_SPIRIT:
                url1 = "scheme://yzm-photoscanner"+url;
                break;
            case ZXH_PICTURE_SCANNER_MASTER:
            // Two packages fall through to one host, so both open the same zxh-photoscanner pages.
            // The same pairing appears in the login and VIP combo switches.
            case ZXH_PICTURE_RECOVER_REPAIR:
                url1 = "scheme://zxh-photoscanner"+url;
                break;
            case MSHD_PICTURE_RECOVERY:
            // Same fall-through pairing for the mshd-pic-recovery host, repeated in the other two
            // link methods.
            case MSHD_IMAGE_MANAGEMENT_REC:
                url1 = "scheme://mshd-pic-recovery"+url;
                break;

            case ZLD_DATA_RECOVERY:
                url1 = "scheme://zld-data-recovery"+url;
                break;
            case MSHD_RECOVERY_MASTER:
                url1 = "scheme://mshd-data-recovery"+url;
                break;
            case YZM_TOPSPEED_RECOVERY:
                url1 = "scheme://yzm-data-recovery"+url;
                break;
            case ZXH_PHONE_RECOVERY:
                url1 = "scheme://zxh-data-recovery"+url;
                break;
            case YXZ_PHOTO_RECOVERY_DISKDIGGER:
                url1 = "scheme://yxz-photoscanner"+url;
                break;
            case ZLJ_PICTURE_RECOVER_MASTER:
                url1 = "scheme://zlj-photoscanner"+url;
                break;


            case YXZ_DATA_RECOVERY_CLEARER:
                url1 = "scheme://yxz-data-recovery"+url;
                break;
            case ZLJ_DATA_RECOVER_ELF:
                url1 = "scheme://zlj-data-recovery"+url;
                break;
            case YZM_IMAGE_TO_TEXT_OCR:
                url1 = "scheme://yzm-scanner"+url;
                break;
            case ZLD_CHAT_RECOVERY_MANAGER:
                url1 = "scheme://zld-chat-recovery"+url;
                break;
            case MSHD_CHAT_RECOVERY:
                url1 = "scheme://mshd-chat-recovery"+url;
                break;
            case ZXH_WECHAT_RECOVERY_HELPER:
                url1 = "scheme://zxh-chat-recovery"+url;
                break;
            case GTEAM_DATAREC_RECOVER:
                url1 = "scheme://gt1-data-recovery"+url;
                break;
            case YXZ_VIDEO_DATA_RECOVERY:
                url1 = "scheme://yxz-video-recovery"+url;
                break;
            // Unlisted packages get an empty string rather than null, so callers need to check for
            // empty before navigating.
            default:
                url1 = "";
                break;
        }
        return url1;
    }


    /**
     * Returns the login page link for the current package: the package's scheme host followed by
     * /loginActy, with no query. An unknown package returns an empty string.
     */
    public static String getLoginUrl(){
        String url = "";
        // Uses the same package-to-host mapping as getSuccessUrl, written out in full. Changing a
        // package's host means editing each of the three link switches.
        switch (AppContextHolder.getContext().getPackageName()) {
            case ZLD_PHOTO_SCANNER_PRO:
                url = "scheme://zld-photoscanner/loginActy";
                break;
            case YZM_PICTURE_SCANNER_SPIRIT:
                url = "scheme://yzm-photoscanner/loginActy";
                break;
            case ZXH_PICTURE_SCANNER_MASTER:
            case ZXH_PICTURE_RECOVER_REPAIR:
                url = "scheme://zxh-photoscanner/loginActy";
                break;
            case MSHD_PICTURE_RECOVERY:
            case MSHD_IMAGE_MANAGEMENT_REC:
                url = "scheme://mshd-pic-recovery/loginActy";
                break;
            case ZLD_DATA_RECOVERY:
                url = "scheme://zld-data-recovery/loginActy";
                break;
            case MSHD_RECOVERY_MASTER:
                url = "scheme://mshd-data-recovery/loginActy";
                break;
            case YZM_TOPSPEED_RECOVERY:
                url = "scheme://yzm-data-recovery/loginActy";
                break;
            case ZXH_PHONE_RECOVERY:
                url = "scheme://zxh-data-recovery/loginActy";
                break;
            case YXZ_PHOTO_RECOVERY_DISKDIGGER:
                url ="scheme://yxz-photoscanner/loginActy";
                break;
            case ZLJ_PICTURE_RECOVER_MASTER:
                url = "scheme://zlj-photoscanner/loginActy";
                break;



            case YXZ_DATA_RECOVERY_CLEARER:
                url = "scheme://yxz-data-recovery/loginActy";
                break;
            case ZLJ_DATA_RECOVER_ELF:
                url = "scheme://zlj-data-recovery/loginActy";
                break;
            case YZM_IMAGE_TO_TEXT_OCR:
                url = "scheme://yzm-scanner/loginActy";
                break;
            case ZLD_CHAT_RECOVERY_MANAGER:
                url = "scheme://zld-chat-recovery/loginActy";
                break;
            case MSHD_CHAT_RECOVERY:
                url = "scheme://mshd-chat-recovery/loginActy";
                break;
            case ZXH_WECHAT_RECOVERY_HELPER:
                url = "scheme://zxh-chat-recovery/loginActy";
                break;
            case GTEAM_DATAREC_RECOVER:
                url = "scheme://gt1-data-recovery/loginActy";
                break;
            case YXZ_VIDEO_DATA_RECOVERY:
                url = "scheme://yxz-video-recovery/loginActy";
                break;
            default:
                url = "";
                break;
        }
        return url;
    }
    /**
     * Returns the VIP combo page link. Every non-empty result carries is_back=true as its only
     * query parameter, and the hosts match getSuccessUrl and getLoginUrl. An unknown package
     * returns an empty string.
     */
    public static String getVipComboUrl(){
        String url = "";
        switch (AppContextHolder.getContext().getPackageName()) {
            case ZLD_PHOTO_SCANNER_PRO:
                url = "scheme://zld-photoscanner/vipCombo?is_back=true";
                break;
            case YZM_PICTURE_SCANNER_SPIRIT:
                url = "scheme://yzm-photoscanner/vipCombo?is_back=true";
                break;
            case ZXH_PICTURE_SCANNER_MASTER:
            case ZXH_PICTURE_RECOVER_REPAIR:
                url = "scheme://zxh-photoscanner/vipCombo?is_back=true";
                break;
            case MSHD_PICTURE_RECOVERY:
            case MSHD_IMAGE_MANAGEMENT_REC:
                url = "scheme://mshd-pic-recovery/vipCombo?is_back=true";
                break;
            case ZLD_DATA_RECOVERY:
                url = "scheme://zld-data-recovery/vipCombo?is_back=true";
                break;
            case MSHD_RECOVERY_MASTER:
                url = "scheme://mshd-data-recovery/vipCombo?is_back=true";
                break;
            case YZM_TOPSPEED_RECOVERY:
                url = "scheme://yzm-data-recovery/vipCombo?is_back=true";
                break;
            case ZXH_PHONE_RECOVERY:
                url = "scheme://zxh-data-recovery/vipCombo?is_back=true";
                break;
            case YXZ_PHOTO_RECOVERY_DISKDIGGER:
                url ="scheme://yxz-photoscanner/vipCombo?is_back=true";
                break;
            case ZLJ_PICTURE_RECOVER_MASTER:
                url = "scheme://zlj-photoscanner/vipCombo?is_back=true";
                break;



            case YXZ_DATA_RECOVERY_CLEARER:
                url = "scheme://yxz-data-recovery/vipCombo?is_back=true";
                break;
            case ZLJ_DATA_RECOVER_ELF:
                url = "scheme://zlj-data-recovery/vipCombo?is_back=true";
                break;
            case YZM_IMAGE_TO_TEXT_OCR:
                url = "scheme://yzm-scanner/vipCombo?is_back=true";
                break;
            case ZLD_CHAT_RECOVERY_MANAGER:
                url = "scheme://zld-chat-recovery/vipCombo?is_back=true";
                break;
            case MSHD_CHAT_RECOVERY:
                url = "scheme://mshd-chat-recovery/vipCombo?is_back=true";
                break;
            case ZXH_WECHAT_RECOVERY_HELPER:
                url = "scheme://zxh-chat-recovery/vipCombo?is_back=true";
                break;
            case GTEAM_DATAREC_RECOVER:
                url = "scheme://gt1-data-recovery/vipCombo?is_back=true";
                break;
            case YXZ_VIDEO_DATA_RECOVERY:
                url = "scheme://yxz-video-recovery/vipCombo?is_back=true";
                break;
            default:
                url = "";
                break;
        }
        return url;
    }

    /**
     * Decides whether payment applies to this package. ZLD_PHOTO_SCANNER_PRO depends on the
     * install channel, and GTEAM_DATAREC_RECOVER defers to SimplifyUtil.isShowPay(). Every other
     * listed package is true, and anything unlisted is false.
     */
    public static boolean isPayEnabled(){
        boolean hasPay = false;
        // Reads the package name from the same context as the link methods, so the pay state and
        // the links agree on which app is running.
        switch (AppContextHolder.getContext().getPackageName()) {
            case ZLD_PHOTO_SCANNER_PRO:
                // Pay is on unless ChannelUtils reports exactly the channel literal tested here.
                // String.equals is case-sensitive, so a channel that differs only in case counts
                // as paid.
                if (!ChannelUtils.getChannel(AppContextHolder.getContext()).equals("google")){
                    hasPay = true;
                }else {
                    hasPay = false;
                }

                break;
            // Every package in this fall-through group gets pay enabled unconditionally. Moving a
            // package out of the group changes its pay state without touching the link methods.
            case YZM_PICTURE_SCANNER_SPIRIT:
            case ZLD_DATA_RECOVERY:
            case ZLD_CHAT_RECOVERY_MANAGER:
            case YZM_IMAGE_TO_TEXT_OCR:
            case MSHD_PICTURE_RECOVERY:
            case MSHD_IMAGE_MANAGEMENT_REC:
            case MSHD_CHAT_RECOVERY:
            case ZXH_PICTURE_SCANNER_MASTER:
            case ZXH_PICTURE_RECOVER_REPAIR:
            case ZXH_WECHAT_RECOVERY_HELPER:
            case YXZ_PHOTO_RECOVERY_DISKDIGGER:
            case YXZ_DATA_RECOVERY_CLEARER:
            case ZLJ_PICTURE_RECOVER_MASTER:
            case YXZ_VIDEO_DATA_RECOVERY:
            case ZXH_PHONE_RECOVERY:
            case YZM_TOPSPEED_RECOVERY:
            case MSHD_RECOVERY_MASTER:
            case ZLJ_DATA_RECOVER_ELF:
                hasPay = true;
                break;
            // The result is taken from SimplifyUtil.isShowPay() on each call rather than fixed
            // here.
            case GTEAM_DATAREC_RECOVER:
                hasPay = SimplifyUtil.isShowPay();
                break;
            default:
                hasPay = false;
                break;
        }
       return hasPay;
    }
}
