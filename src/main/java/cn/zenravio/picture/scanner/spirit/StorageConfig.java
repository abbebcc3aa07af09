/*
 * Collects storage names, paths, size limits and fixed codes used in file handling. It covers
 * cache folder names under tmp, absolute camera and download paths, file extensions, status codes
 * and membership labels. The absolute paths are computed once, when the class is first loaded.
 */
package cn.zenravio.picture.scanner.spirit;

import android.os.Environment;

import java.io.File;

public class StorageConfig {

    public static final int maxImageCount = 30;

    public static final String tmpDir = "tmp";

    public static final String idcTmpDir = "IdcTmp";

    public static final String image2TextCameraDir = "Image2TextCamera";

    // 各缓存目录名
    public static final String imgTmpPath = tmpDir + "/img";

    /**
     * These paths are relative to tmp, for example tmp/thum; they have no leading separator.
     */
    public static final String thumbTmpPath = tmpDir + "/thum";

    public static final String ocrTmpPath = tmpDir + "/tmpOcr";

    public static final String filterPicPath = tmpDir + "/filter_pic";

    public static final String errorLogPath = tmpDir + "/Error/Log";

    /**
     * This path is built from the external storage root, for example <root>/DCIM/Camera/; the
     * trailing separator lets a file name be appended directly.
     */
    public static final String dcimCameraDir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;

    /**
     * This path follows the same pattern, <root>/Download/, with a trailing separator.
     */
    public static final String downloadsDir =Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator;

    /**
     * TempFileNamer.getTempDir() is called when this class loads, and qrcode.png is appended with
     * no separator, so the directory string has to end with one.
     */
    public static final String qrcodePath = TempFileNamer.getTempDir() + "qrcode.png";

    public static final String appLogoQrcodeName = "appLogoQrcode";

    /**
     * Unlike the tmp paths, this one starts with a slash.
     */
    public static final String zipDirPath = "/zip";

    // 签名目录
    public static final String signatureDir = "signature";

    // 最大本地缩略图文件大小600KB
    public static final Long maxThumbBytes = 600 * 1024L;

    // 最大本地文件大小1800KB
    public static final Long maxFileBytes = 1800 * 1024L;

    public static final String outPathKey = "outPath";

    // 各缓存目录
    public static final String documentThumbDir = "DocumentThumb";

    /**
     * Each extension includes its leading dot, so "scan" + jpgExt gives "scan.jpg".
     */
    public static final String jpgExt = ".jpg";

    public static final String xlsExt = ".xls";

    public static final String pdfExt = ".pdf";

    public static final String zipExt = ".zip";

    public static final String txtExt = ".txt";

    public static final String docExt = ".doc";

    /**
     * The names and numbers do not run in the same order: statusCode2 is 4, statusCode6 is 9, and
     * statusCode20 is 1.
     */
    public static final int statusCode1 = 0;
    public static final int statusCode2 = 4;
    public static final int statusCode3 = 2;
    public static final int statusCode4 = 5;
    public static final int statusCode5 = 6;
    public static final int statusCode6 = 9;
    public static final int statusCode7 = 7;
    public static final int statusCode8 = 8;
    public static final int statusCode9 = 10;
    public static final int statusCode10 = 12;
    public static final int statusCode11 = 11;
    public static final int statusCode12 = 13;
    public static final int statusCode13 = 14;
    public static final int statusCode14 = 16;
    public static final int statusCode15 = 15;
    public static final int statusCode16 = 17;
    public static final int statusCode17 = 18;
    public static final int statusCode18 = 19;
    public static final int statusCode19 = 20;
    public static final int statusCode20 = 1;

    /**
     * Level codes are strings, "1" and "3", not ints.
     */
    public static final String vipLevelCode1 = "1";
    public static final String vipLevelCode3 = "3";

    public static final String goldMemberName = "黄金会员";
    public static final String diamondMemberName = "钻石会员";
}
