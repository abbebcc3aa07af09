/*
 * Two flags, both false until set: whether an EXIF block was present, and whether tags were
 * present.
 */
package cn.zenravio.picture.scanner.spirit;

/**
 * Holds what reading a picture's EXIF data found.
 */
public class ExifReader {

    public static class Result {
        public boolean exifFound;
        public boolean tagsFound;
    }
}
