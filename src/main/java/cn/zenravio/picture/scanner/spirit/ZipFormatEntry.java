/*
 * Immutable value pairing a handler with the icon resource, extension, description and MIME type
 * of one format.
 */
package cn.zenravio.picture.scanner.spirit;

/**
 * One format a handler recognises, as detect() returns it. The five values after the handler are
 * taken as the handlers give them; no caller shows their meaning or reads them, so they are not kept.
 */
public class ZipFormatEntry {

    public final ZipHandlerBase handler;
    public final int iconRes;
    public final String ext;
    public final String description;
    public final String mime;

    /**
     * a to e are read by nothing yet keep their places, so iconRes stays the seventh argument and
     * ext the eighth.
     */
    public ZipFormatEntry(ZipHandlerBase handler, int a, boolean b, boolean c, int d, boolean e, int iconRes,
                          String ext, String description, String mime) {
        this.handler = handler;
        this.iconRes = iconRes;
        this.ext = ext;
        this.description = description;
        this.mime = mime;
    }
}
