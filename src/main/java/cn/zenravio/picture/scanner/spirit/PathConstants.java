/*
 * Path constants. Most are bare folder names, and a few are joined onto TMP_DIR, e.g. TMP_IMG_DIR
 * is "tmp/img" and TMP_ERROR_LOG_DIR is "tmp/Error/Log". SHARE_DIR and ZIP_DIR start with a slash
 * while the others do not, so they join differently onto a base directory. QRCODE_PATH is the only
 * one built at run time. It adds a file name to AppInfo.getAppDir() once, when the class first
 * loads, and keeps that value from then on.
 */
package cn.zenravio.picture.scanner.spirit;

/**
 * 文件路径常量类
 *
 */
public class PathConstants {

    /** 应用生成二维码的路径 */
    public static final String QRCODE_PATH = AppInfo.getAppDir() + "qrcode.png";

    /** 临时保存分享的文件夹 */
    public static final String SHARE_DIR = "/share";

    public static final String OUT_PATH = "outPath";


    public static final String CAMERA_DIR_IMAGE2TEXT = "Image2TextCamera";


    public static final String IDC_TMP_DIR = "IdcTmp";

    /** 扫描展示内存图片存储路径 */
    public static final String DOCUMENT_THUMB_DIR = "DocumentThumb";


    /** 签名目录路径 */
    public static final String SIGNATURE_DIR = "signature";

    /** 生成Logo二维码的文件夹 */
    public static final String APP_LOGO_QRCODE_DIR = "appLogoQrcode";


    /** 临时文件路径 */
    public static final String TMP_DIR = "tmp";

    /** 临时图片路径 */
    public static final String TMP_IMG_DIR = TMP_DIR + "/" + "img";



    /** 临时文件目录 */
    public static final String ZIP_DIR = "/zip";


    /** 临时文件路径 */
    public static final String TMP_THUMB_DIR = TMP_DIR + "/" + "thum";

    /** 临时图片路径 */
    public static final String TMP_OCR_DIR = PathConstants.TMP_DIR + "/" + "tmpOcr";

    /** 扫描图片存储路径 */
    public static final String TMP_FILTER_PIC_DIR = TMP_DIR + "/" + "filter_pic";

    /** 错误日志存储路径 */
    public static final String TMP_ERROR_LOG_DIR = TMP_DIR + "/Error/Log";

    public static final int DEFAULT_LIMIT = 20;

    /**
     * A compile-time resource id, so it can be used wherever a style resource int is expected.
     */
    public static final int DIALOG_STYLE_RES = R.style.QMUI_Dialog;

}
