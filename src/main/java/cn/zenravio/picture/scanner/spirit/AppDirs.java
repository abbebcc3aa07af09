/*
 * Directory and file names shared by the app, of two kinds. Relative names such as TMP_DIR are
 * resolved by callers under another folder; the settings presenter resolves TMP_DIR under the
 * app's external files directory. Absolute paths are built once, when the class initializes, from
 * the shared external storage root.
 */
package cn.zenravio.picture.scanner.spirit;

import android.os.Environment;

import java.io.File;

/**
 * Relative names are joined without a leading slash except ZIP_DIR, so TMP_IMG_DIR is "tmp/img".
 * Of the absolute paths, REPAIR_PHOTO_DIR and DOWNLOADS_DIR end in a separator and CAMERA_DIR does
 * not, so callers must add one before appending a file name to CAMERA_DIR.
 */
public class AppDirs {
    //最外层文件夹
    public static final String OUT_PATH = "outPath";
    // 压缩目录
    public static final String ZIP_DIR = "/zip";
    // 临时目录
    public static final String TMP_DIR = "tmp";
    // 临时图片目录
    public static final String TMP_IMG_DIR = TMP_DIR + "/img";
    // 缩略图目录
    public static final String TMP_THUMB_DIR = TMP_DIR + "/thum";
    // ocr目录
    public static final String TMP_OCR_DIR = TMP_DIR + "/tmpOcr";
    // 错误日志目录
    public static final String TMP_ERROR_LOG_DIR = TMP_DIR + "/Error/Log";
    // 图片滤镜缓存文件夹
    public static final String TMP_FILTER_PIC_DIR = TMP_DIR + "/filter_pic";
    // 图片转文字 相机文件夹
    public static final String IMAGE_TO_TEXT_CAMERA_DIR = "Image2TextCamera";
    // 证件图片缩略图
    public static final String DOCUMENT_THUMB_DIR = "DocumentThumb";
    // 签名图片
    public static final String SIGNATURE_DIR = "signature";
    // 二维码
    public static final String APP_LOGO_QRCODE_DIR = "appLogoQrcode";
    // apk文件名
    public static final String APK_FILE_NAME = "picrecovery.apk";

    // 手机相机目录
    public static final String CAMERA_DIR = Environment.getExternalStorageDirectory()
            + File.separator + Environment.DIRECTORY_DCIM
            + File.separator + "Camera";

    // 照片修复文件夹
    public static final String REPAIR_PHOTO_DIR = Environment.getExternalStorageDirectory()
            + File.separator + Environment.DIRECTORY_DCIM
            + File.separator + "修复照片/";

    // 手机Download目录
    public static final String DOWNLOADS_DIR = Environment.getExternalStorageDirectory()
            + File.separator + Environment.DIRECTORY_DOWNLOADS
            + File.separator;

}
