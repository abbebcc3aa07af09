/*
 * Holds, as three arrays, the dot-less lower-case extensions for video, audio and archive recovery
 * scans.
 */
package cn.zenravio.picture.scanner.spirit;

/**
 * File extensions (lower case) each recovery list scans for.
 */
public class VideoFormatConst {
    public static final String[] VIDEO_FORMATS = {"mp4", "3gp", "avi", "flv", "wmv", "mov"};
    public static final String[] AUDIO_FORMATS = {"mp3", "wav", "m4a", "aac", "amr"};
    public static final String[] ZIP_FORMATS = {"zip", "7z", "wim", "zipx", "xpi", "ods", "rar", "tar", "swm", "jar", "odt", "epub", "docx", "xlsx", "pptx"};
}
