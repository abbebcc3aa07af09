/*
 * Splits the file name off a path or URL and reads its extension.
 */
package cn.zenravio.picture.scanner.spirit;

/**
 * 文件名与扩展名
 */
public class FileNameUtil {

    /**
     * 路径或网址的最后一段
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * 小写的扩展名, 不含点; 没有扩展名时为空串
     */
    public static String getExtension(String fileName) {
        String name = getFileName(fileName);
        int dot = name.lastIndexOf('.');
        // Takes the name first, so a dot in a folder name is ignored: "/a.b/c" gives "".
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }
}
