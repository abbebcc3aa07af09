/*
 * Each check takes the extension from FileNameUtil.getExtension and looks it up in one of four
 * fixed lists, so a file belongs to a kind only if its extension is listed.
 */
package cn.zenravio.picture.scanner.spirit;

import java.util.Arrays;
import java.util.List;

/**
 * 按扩展名判断文件类型
 */
public class FileTypeUtil {

    /**
     * Entries are lower-case with no dot; List.contains compares them exactly and with case.
     */
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "tif", "tiff");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "m4v", "rmvb");
    private static final List<String> AUDIOS = Arrays.asList("mp3", "amr", "wav", "aac", "m4a", "flac", "ogg", "wma", "silk", "slk");
    /**
     * Archives (zip, rar, 7z) are counted as documents here, so an archive answers true to
     * isDocumentFile.
     */
    private static final List<String> DOCUMENTS = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "zip", "rar", "7z");

    public static boolean isImageFile(String fileName) {
        return IMAGES.contains(FileNameUtil.getExtension(fileName));
    }

    public static boolean isVideoFile(String fileName) {
        return VIDEOS.contains(FileNameUtil.getExtension(fileName));
    }

    public static boolean isAudioFile(String fileName) {
        return AUDIOS.contains(FileNameUtil.getExtension(fileName));
    }

    public static boolean isDocumentFile(String fileName) {
        return DOCUMENTS.contains(FileNameUtil.getExtension(fileName));
    }
}
