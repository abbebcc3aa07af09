/*
 * Folder name fragments; a path containing either one marks a voice recording as unplayable.
 */
package cn.zenravio.picture.scanner.spirit;

/**
 * Path fragments of the chat apps' voice folders, whose AMR recordings are stored encrypted and
 * cannot be played.
 */
public class EncryptedFileMarkers {
    public static final String[] MARKERS = {"MicroMsg", "MobileQQ"};
}
