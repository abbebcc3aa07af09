/*
 * Recognizes AMR audio by its "#!AMR" magic and measures the stream by walking its frame headers
 * from the match offset. detect tests the first five buffer bytes, analyze stores what parseFrames
 * returns as the request size, and describe reports only that size. parseFrames reads through the
 * static scanBuffer inherited from ZipHandlerBase, which every handler instance shares.
 */
package cn.zenravio.picture.scanner.spirit;

import android.os.Bundle;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.List;

public class AmrFormatHandler extends ZipHandlerBase {

    /**
     * Upper bound on a measured stream: the walk returns as soon as its running length passes this
     * value.
     */
    public int maxLength = 50000000;
    /**
     * Payload bytes after each narrow band frame header, indexed by the 4-bit frame type; -1 ends
     * the walk and 0 advances past the header byte alone.
     */
    public int[] frameSizesNb = new int[] {12, 13, 15, 17, 19, 20, 26, 31, 5, 6, 5, 5, -1, -1, -1, 0};
    /**
     * Same table for wide band streams, chosen when the header is 9 or 15 bytes long.
     */
    public int[] frameSizesWb = new int[] {17, 23, 32, 36, 40, 46, 50, 58, 60, 5, -1, -1, -1, -1, 0, 0};

    public AmrFormatHandler() {
        // detect always returns formats.get(0), so this entry must stay first in the list.
        formats.add(
                new ZipFormatEntry(this, 3, true, false, 0, true, R.drawable.ic_def, "AMR", "AMR recordings.",
                        "audio/3gpp")
        );
    }

    @Override
    public ZipFormatEntry detect(byte[] buffer, RandomAccessSource file, long offset) {
        // Only this prefix is compared, so all header variants match; the caller must supply at
        // least five bytes.
        if ( buffer[0] == '#' && buffer[1] == '!' && buffer[2] == 'A' && buffer[3] == 'M' && buffer[4] == 'R' )
            return formats.get(0);
        return null;
    }

    /**
     * Returns the stream length from start, or 0 on an exception; the end of the file ends the
     * walk there. Example: a 6-byte narrow band header and ten type-7 frames (1 + 31 bytes each)
     * give 326.
     */
    public int parseFrames(RandomAccessSource file, long start, List<String> list) {
        int offset = 0;
        long toEnd = 0;
        try {
            offset = 0;
            toEnd = file.size() - start;
            boolean wb = false;
            boolean mc = false;
            file.seek(start);
            // Sixteen bytes cover the longest header, whose newline sits at index 14.
            file.read(scanBuffer, 0, 16);
            // The header length tells the variant: narrow band, wide band, multichannel or both
            if ( scanBuffer[5] == '\n' ) {
                offset = 6;
            }
            else if ( scanBuffer[8] == '\n' ) {
                offset = 9;
                wb = true;
            }
            else if ( scanBuffer[11] == '\n' ) {
                offset = 12;
                mc = true;
            }
            else if ( scanBuffer[14] == '\n' ) {
                offset = 15;
                mc = true;
                wb = true;
            }
            // The 16-byte read moved the position past the header, so the source is re-seeked and
            // positioned just after it. If no newline was found, offset stays 0 and the walk
            // starts on the '#' byte: 0x23 & 131 is 3, so the result is 0.
            file.seek(start);
            file.skip(offset);
            if ( mc ) {
                try {
                    file.read(scanBuffer, 0, 4);
                    long mask = readLong32BE(scanBuffer, 0);
                    // The four bytes after a multichannel header are counted in the length.
                    offset += 4;
                }
                catch ( Exception e ) {
                    e.printStackTrace();
                    // On failure the header length read so far is returned.
                    return offset;
                }
            }
            int lastag = -1;
            while ( true ) {
                file.read(scanBuffer, 0, 1);
                // 131 is 0x83, so a header byte with bit 7, bit 1 or bit 0 set ends the stream.
                if ( (scanBuffer[0] & 131) != 0 )
                    break;
                // Bits 3 to 6 give the frame type, for example 0x3C gives (0x3C >> 3) & 15 = 7 and
                // a narrow band payload of 31.
                int tag = (scanBuffer[0] >> 3) & 15;
                int size = this.frameSizesNb[tag];
                if ( wb )
                    size = this.frameSizesWb[tag];
                // The first frame type below 8 is fixed; a later type below 8 that differs ends
                // the walk, while types 8 and above pass whenever their size is not negative.
                if ( (lastag == -1) && (tag < 8) )
                    lastag = tag;
                if ( ((lastag == -1) || (tag == lastag) || (tag >= 8)) && (size >= 0) ) {
                    file.skip(size);
                    offset = offset + 1 + size;
                }
                else {
                    break;
                }
                if ( offset > maxLength )
                    return offset;
            }
        }
        catch ( EOFException e ) {
            // A frame that the end cuts counts up to the end.
            return (int) Math.min(offset, toEnd);
        }
        catch ( Exception e ) {
            // Any other failure gives 0.
            e.printStackTrace();
            return 0;
        }
        return offset;
    }

    @Override
    public void analyze(RandomAccessSource file, DetectRequest req) {
        List<String> info = new ArrayList<String>();
        req.setSize(parseFrames(file, req.getOffset(), info));
    }

    @Override
    public Bundle describe(RandomAccessSource file, DetectRequest req) {
        Bundle b = new Bundle();
        String s = "File size: " + Long.toString(req.getSize()) + " bytes";
        try {
            // Called with null, this recycles and clears the shared preview and returns at once,
            // so no stale picture stays shown for audio.
            decodeStreamSize(null);
            synchronized ( file ) {
                String res;
                try {
                    res = s + "\n(Cannot preview audio/video files)";
                }
                catch ( Exception e ) {
                    clearPreview();
                    res = s;
                }
                s = res;
            }
        }
        catch ( Throwable e ) { }
        b.putString("info", s);
        return b;
    }

}
