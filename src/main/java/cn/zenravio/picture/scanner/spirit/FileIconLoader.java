/*
 * Picks a row icon from the lowercased file extension: one for audio formats, one for archive
 * formats, and a generic icon for anything else.
 */
package cn.zenravio.picture.scanner.spirit;

import android.widget.ImageView;

import java.util.Arrays;
import java.util.Locale;

/**
 * The icon of a file row, by the file's kind: audio, archive or document, or any other file.
 */
public class FileIconLoader {
    public static void loadIcon(ImageView imageView, String path) {
        String name = path.toLowerCase(Locale.ROOT);
        // Takes the text after the last dot. With no dot, the whole lowercased path is compared
        // and falls to the generic icon unless it matches a listed format.
        String ext = name.substring(name.lastIndexOf('.') + 1);
        if (Arrays.asList(VideoFormatConst.AUDIO_FORMATS).contains(ext)) {
            imageView.setImageResource(R.drawable.ic_file_audio);
        } else if (Arrays.asList(VideoFormatConst.ZIP_FORMATS).contains(ext)) {
            imageView.setImageResource(R.drawable.ic_file_zip);
        } else {
            imageView.setImageResource(R.drawable.ic_file_other);
        }
    }
}
