/*
 * A record of one found item. The handler and format are fixed at creation; offset can be moved,
 * and size, timestamp and path are filled in later.
 */
package cn.zenravio.picture.scanner.spirit;

/**
 * One item a handler found: where it starts, how long it is and which format it has.
 */
public class DetectRequest {

    public final ZipHandlerBase handler;
    public final ZipFormatEntry format;
    /**
     * These fields are public as well as behind accessors, so both ways of writing change the same
     * value.
     */
    public long offset;
    /**
     * size and timestamp stay 0, and path stays null, until they are set.
     */
    public long size;
    public long timestamp;
    public String path;

    public DetectRequest(ZipHandlerBase handler, ZipFormatEntry format, long offset) {
        this.handler = handler;
        this.format = format;
        this.offset = offset;
    }

    public ZipHandlerBase getHandler() {
        return handler;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
