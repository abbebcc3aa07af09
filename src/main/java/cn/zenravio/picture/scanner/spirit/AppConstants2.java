/*
 * Shared constants with no behaviour of their own: two int levels, two string type codes, names
 * for two membership tiers, addresses of help and sharing pages, a group of application package
 * names and one camera folder path. CAMERA_DIR is the only value worked out at run time. It is
 * built once, when the class first loads, from the external storage root plus DCIM and Camera. It
 * ends with a separator, so a file name can be appended directly, e.g. "<root>/DCIM/Camera/" +
 * "a.jpg".
 */
package cn.zenravio.picture.scanner.spirit;

import android.os.Environment;

import java.io.File;

public class AppConstants2 {

    /**
     * The levels are ints but the type codes below are strings, so levels compare with == and type
     * codes with equals. Crossing them still compiles but never matches: "1".equals(1) is false.
     */
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;

    /**
     * String codes, so a caller holding an int code must convert it first, e.g. String.valueOf(1)
     * equals TYPE_ONE.
     */
    public static final String TYPE_ONE = "1";
    public static final String TYPE_THREE = "3";
    // 黄金会员
    public static final String GOLD_MEMBER_NAME = "黄金会员";
    // 钻石会员
    public static final String DIAMOND_MEMBER_NAME = "钻石会员";




    /************************************ 网络服务地址 start **********************************/

    /** 分享应用API */
    public static final String SHARE_APP_URL = "http://app.example/index/share/shareApp";

    /** 用户注册协议 */
    public static final String REGISTER_PROTOCOL_URL = "http://app.example/index/help/registerProtocol";

    /** 帮助列表 */
    public static final String HELP_LIST_URL = "http://app.example/index/help/helpList";

    /** 隐私协议 */
    public static final String PRIVACY_DETAIL_URL = "http://app.example/index/help/privacyDetail";

    /** 官方客服 */
    public static final String SERVICE_URL = "http://app.example/index/help/service";

    /** 退款 */
    public static final String REFUND_URL = "http://app.example/index/help/refund";

    /** 申诉 */
    public static final String APPEAL_URL = "http://app.example/index/help/appeal";

    /********************************** 网络服务地址 end **************************************/

    public static final String ZHILIANDA_SCANNER_PACKAGE = "cn.zhilianda.photo.scanner.pro";

    /** 留空的包名 */
    public static final String EMPTY_PACKAGE = "";

    /**
     * Same text as the package these classes are declared in.
     */
    public static final String SPIRIT_PACKAGE = "cn.zenravio.picture.scanner.spirit";

    public static final String OCR_SCANNER_PACKAGE = "cn.mashanghudong.ocr.scanner";
    public static final String SCANNER_MASTER_PACKAGE = "cn.zhixiaohui.picture.scanner.master";
    public static final String RECOVER_REPAIR_PACKAGE = "cn.zhixiaohui.picture.recover.repair";
    public static final String IMAGE_MANAGEMENT_PACKAGE = "cn.mashanghudong.image.management.rec";
    public static final String PICTURE_RECOVERY_PACKAGE = "cn.mashanghudong.picture.recovery";
    /** 占位包名 */
    public static final String PLACEHOLDER_PACKAGE_A = "";
    /** 占位包名 */
    public static final String PLACEHOLDER_PACKAGE_B = "";
    public static final String RECOVERY_MASTER_PACKAGE = "cn.mashanghudong.recovery.master";
    public static final String DATA_RECOVERY_PACKAGE="cn.zhilianda.data.recovery";
    public static final String TOPSPEED_RECOVERY_PACKAGE="cn.zenravio.topspeed.recovery";
    public static final String PHONE_RECOVERY_PACKAGE="cn.zhixiaohui.phone.recovery";
    public static final String DATA_RECOVERY_CLEARER_PACKAGE="cn.yunxiaozhi.data.recovery.clearer";
    public static final String DATA_RECOVER_ELF_PACKAGE="com.zlj.data.recover.restore.elf";
    public static final String PHOTO_RECOVERY_DISKDIGGER_PACKAGE="cn.yunxiaozhi.photo.recovery.restore.diskdigger";
    public static final String PICTURE_RECOVER_MASTER_PACKAGE="com.zlj.picture.recover.restore.master";


    /** 相机图片目录 */
    public static final String CAMERA_DIR = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
}
