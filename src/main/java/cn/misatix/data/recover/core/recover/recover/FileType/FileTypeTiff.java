/*
 * Identifies TIFF-based images (plain TIFF and several camera raw variants) from their leading
 * bytes, then walks the TIFF directory structure to find where the file ends and to pull out tag
 * values for a short description. detect only inspects the signature bytes. describe and analyze
 * both call scanLength, which follows the chain of image file directories (IFDs) through parseIfd
 * and records the furthest byte any structure or data block reaches in a shared TiffState.
 * parseIfd recurses into sub-IFDs and maker notes and turns every other entry into a TiffTag
 * through the typed read helpers. Every reader repositions by reset() then skip(), so the stream
 * must reset to the file's first byte, and all of them share the static scanBuffer.
 */
package cn.misatix.data.recover.core.recover.recover.FileType;

import android.os.Bundle;

import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.RandomAccessSource;
import cn.zenravio.picture.scanner.spirit.SourceInputStream;
import cn.zenravio.picture.scanner.spirit.ZipFormatEntry;
import cn.zenravio.picture.scanner.spirit.ZipHandlerBase;
import cn.zenravio.picture.scanner.spirit.DetectRequest;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class FileTypeTiff extends ZipHandlerBase{

    /**
     * Maker-note dialect recorded on each TiffTag; parseIfd assigns None, Fujifilm or NikonType3.
     */
    public enum MakerType {
        None,
        Fujifilm,
        NikonType1,
        NikonType2,
        NikonType3,
    }

    /**
     * One decoded IFD entry: value holds the entry's values as text joined by single spaces, and
     * ifd is 0 for the main chain or the pointer tag number (330, 34853, 40965, 34665 or 37500)
     * that led to the sub-directory.
     */
    public static class TiffTag {
        public int tag;
        public String value;
        public int ifd;
        public MakerType makerType;
    }
    /**
     * Parse cursor shared across the whole recursion: offset is the next IFD to read, where 0
     * stops the chain loops, and end is the highest byte position seen so far, which becomes the
     * file length.
     */
    public static class TiffState {
        public long offset = 0;
        public long end = 0;
    }
    /**
     * Raw 12-byte IFD entry: valueOffset holds either the inline value bytes or a pointer to them,
     * depending on type and count.
     */
    public static class IfdField {
        public int tag = 0;
        public int type = 0;
        public int count = 0;
        public int valueOffset = 0;
    }
    /**
     * Byte size of one value per TIFF field type code 1 to 12 (for example type 3 SHORT is 2 and
     * type 5 RATIONAL is 8); index 0 is a placeholder of size 0.
     */
    public static int[] typeSizes = {0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8};



    /**
     * The list order is load-bearing because detect picks entries by index: 0 TIF, 1 CR2, 2 ARW, 3
     * NEF, 4 DCR, 5 PEF, 6 DNG, 7 ORF.
     */
    public FileTypeTiff() {

        this.formats.add(new ZipFormatEntry(this, 0, true, false, 100000, true, R.drawable.ic_def,
                "TIF", "TIFF images.", "image/tiff"));
        this.formats.add(new ZipFormatEntry(this, 0, true, false, 100000, true, R.drawable.ic_def,
                "CR2", "Canon raw images.", "image/tiff"));
        this.formats.add(new ZipFormatEntry(this, 0, true, false, 100000, true, R.drawable.ic_def,
                "ARW", "Sony raw images.", "image/tiff"));
        this.formats.add(new ZipFormatEntry(this, 0, true, false, 100000, true, R.drawable.ic_def,
                "NEF", "Nikon raw images.", "image/tiff"));
        this.formats.add(new ZipFormatEntry(this, 0, true, false, 100000, true, R.drawable.ic_def,
                "DCR", "Kodak raw images.", "image/tiff"));
        this.formats.add(new ZipFormatEntry(this, 0, true, false, 100000, true, R.drawable.ic_def,
                "PEF", "Pentax raw images.", "image/tiff"));
        this.formats.add(new ZipFormatEntry(this, 0, true, false, 100000, true, R.drawable.ic_def,
                "DNG", "Adobe Digital Negative images.", "image/tiff"));
        this.formats.add(new ZipFormatEntry(this, 0, true, false, 100000, true, R.drawable.ic_def,
                "ORF", "Olympus raw images.", "image/tiff"));
    }

    /**
     * @see ZipHandlerBase#detect(byte[], RandomAccessSource, long)
     */
    @Override
    public ZipFormatEntry detect(byte[] signature, RandomAccessSource content, long offset) {
        ZipFormatEntry result = null;

        // Matches both TIFF byte orders: "II" followed by 42 as a little-endian 16-bit value, or
        // "MM" followed by 42 as big-endian.
        if (((signature[0] == 'I') && (signature[1] == 'I') && (signature[2] == 42) && (signature[3] == 0)) ||
                ((signature[0] == 'M') && (signature[1] == 'M') && (signature[2] == 0) && (signature[3] == 42))) {
            try {
                result = formats.get(0);
            } catch (Exception exc) {
                return null;
            }
            try {
                // The checks run in priority order and the first hit wins, so a file containing
                // both a DNG version entry and "NIKON" in its first 512 bytes is reported as DNG.
                // Any exception here, for instance a signature shorter than the searched range,
                // leaves the plain TIFF result in place.
                if ((signature[8] == 'C') && (signature[9] == 'R') && (signature[10] == 2)) {
                    result = formats.get(1);
                }
                // the DNGVersion entry (tag 50706, 4 bytes), little or big endian
                else if ((indexOf(signature, new byte[] {0x12, (byte)0xC6, 1, 0, 4, 0, 0, 0}, 0, 512) >= 0) ||
                        (indexOf(signature, new byte[] {(byte)0xC6, 0x12, 0, 1, 0, 0, 0, 4}, 0, 512) >= 0)) {
                    result = formats.get(6);
                }
                else if (indexOfAscii(signature, "SONY", 0, 512) >= 0) {
                    result = formats.get(2);
                }
                else if (indexOfAscii(signature, "NIKON", 0, 512) >= 0) {
                    result = formats.get(3);
                }
                else if (indexOfAscii(signature, "KODAK", 0, 512) >= 0) {
                    result = formats.get(4);
                }
                else if (indexOfAscii(signature, "PENTAX", 0, 512) >= 0) {
                    result = formats.get(5);
                }
            } catch (Exception exc) {

            }
        }
        else if ((signature[0] == 'I') && (signature[1] == 'I') && (signature[2] == 'R') && (signature[3] == 'O')) {
            // The four bytes 'I','I','R','O' are not a standard TIFF header, so they are matched
            // separately and mapped straight to ORF.
            result = formats.get(7);
        }

        // Null when no known header matched.
        return result;
    }

    /**
     * Caps the number of entries in one IFD, and also the value count for rational, float and
     * double fields.
     */
    private static final int MAX_IFD_VALUE_COUNT = 1024;

    /**
     * Caps how many values are joined into one TiffTag string; readAscii also uses 32 times this,
     * 4096 bytes, as its length limit.
     */
    private static final int MAX_VALUE_SIZE = 128;

    /**
     * Value-count cap for integer arrays; MAX_BIG_VALUE_READ caps the byte count of a maker note.
     */
    private static final int MAX_BIG_VALUE_COUNT = 10000;
    private static final int MAX_BIG_VALUE_READ = 64000;

    /**
     * Used both as the length limit of one IFD chain and as the number of sub-IFD pointers
     * followed per entry.
     */
    private static final int MAX_DNG_SUB_IMAGES = 32;

    /**
     * Nesting depth limit: parseIfd rejects loopCount above 8, so directories nest at most nine
     * levels deep, counting the top one.
     */
    private static final int MAX_IFD_LOOP = 8;

    /**
     * @see ZipHandlerBase#describe(RandomAccessSource, DetectRequest)
     */
    @Override
    public Bundle describe(RandomAccessSource content, DetectRequest detectRequest) {
        Bundle bundle = new Bundle();
        String info = "File size: " + Long.toString(detectRequest.getSize()) + " bytes";

        try {
            // decodeStreamSize is called with null before parsing, and later with a stream over
            // the embedded JPEG when one is found.
            decodeStreamSize(null);
            // Locking the source serialises the many reset/skip/read calls that scanLength makes
            // through the shared static scanBuffer.
            synchronized (content) {
                try {
                    int width = 0;
                    int height = 0;

                    List<TiffTag> tags = new ArrayList<TiffTag>();
                    // Only the known file size is handed to the parser, so offsets past it cannot
                    // be read.
                    scanLength(
                            new SourceInputStream(content, detectRequest.getOffset(), detectRequest.getSize()), tags);

                    int imageOffset = 0;
                    int imageSize = 0;

                    // extract information from the image
                    for (TiffTag tag : tags) {
                        // Model
                        if (tag.tag == 272) {
                            info += "\nCamera model: " + tag.value;
                        }
                        // JPEGInterchangeFormat
                        else if (tag.tag == 513) {
                            // Tags from every IFD are in one list and later entries overwrite
                            // earlier ones, so a value from a sub-IFD replaces the IFD 0 value. A
                            // multi-value string such as "100 200" makes parseInt throw, which
                            // drops to clearPreview.
                            imageOffset = Integer.parseInt(tag.value);
                        }
                        // JPEGInterchangeFormatLength
                        else if (tag.tag == 514) {
                            imageSize = Integer.parseInt(tag.value);
                        }
                        // ImageWidth
                        else if (tag.tag == 256) {
                            width = Integer.parseInt(tag.value);
                        }
                        // ImageLength
                        else if (tag.tag == 257) {
                            height = Integer.parseInt(tag.value);
                        }
                        // DateTimeOriginal
                        else if (tag.tag == 36867) {

                        }
                        // DateTimeDigitized
                        else if (tag.tag == 36868) {

                        }
                        else {
                        }
                    }

                    if ((width > 0) && (height > 0)) {
                        info += "\nDimensions: " + Integer.toString(width) + "×" + Integer.toString(height);
                    }

                    // The JPEG offset is relative to the file start; sizes of 5000000 bytes or
                    // more are skipped, and so are zero values.
                    if ((imageOffset > 0) && (imageSize > 0) && (imageSize < 5000000)) {

                        decodeStreamSize(new SourceInputStream(
                                content, detectRequest.getOffset() + imageOffset, imageSize));

                    }

                }
                catch (Exception exc) {
                    // Any parse or decode failure discards the preview, but the info text built so
                    // far is still returned.
                    clearPreview();
                }
            }
        }
        catch (Exception exc) {

        }

        bundle.putString("info", info);
        return bundle;
    }

    /**
     * @see ZipHandlerBase#analyze(RandomAccessSource, DetectRequest)
     */
    @Override
    public void analyze(RandomAccessSource content, DetectRequest detectRequest) {
        try {
            List<TiffTag> tags = new ArrayList<TiffTag>();
            // The file length is not known yet, so the stream spans everything from the start
            // offset to the end of the source.
            long formatEnd = scanLength(new SourceInputStream(content,
                    detectRequest.getOffset(), content.size() - detectRequest.getOffset()), tags);
            // A header that is neither "II" nor "MM" yields 0 here.
            detectRequest.setSize(formatEnd);
            for (TiffTag tag : tags) {
                // DateTimeOriginal
                if (tag.tag == 36867) {

                }
                // DateTimeDigitized
                else if (tag.tag == 36868) {

                }
            }
        }
        catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Returns the file length: the furthest end of any IFD, out-of-line value, strip, tile or
     * paired offset/size block, or of the embedded JPEG, rounded up to an even number. Decoded
     * tags are appended to tags.
     */
    public static long scanLength(InputStream input, List<TiffTag> tags) throws IOException {
        boolean littleEndian = true;
        TiffState state = new TiffState();

        // Bytes 0 and 1 set the byte order and bytes 4 to 7 hold the offset of the first IFD; 2
        // and 3 are not checked again here.
        input.reset();
        input.read(scanBuffer,0,8);
        if ((scanBuffer[0] == 'I') && (scanBuffer[1] == 'I')) {
            littleEndian = true;
        }
        else if ((scanBuffer[0] == 'M') && (scanBuffer[1] == 'M')) {
            littleEndian = false;
        }
        else
            return state.end;
            
        state.offset = (littleEndian ? readLong32LE(scanBuffer, 4) : readLong32BE(scanBuffer, 4));

        // Each parseIfd call leaves state.offset at the next IFD pointer, so this walks IFD0, IFD1
        // and so on until a zero pointer or 32 directories.
        for (int i = 0; i < MAX_DNG_SUB_IMAGES; i++) {
            parseIfd(input, state, 0, 0, MakerType.None, littleEndian, tags, 0);
            if (state.offset == 0) break;
        }

        try {
            int c = 0;
            int s = 0;
            for (TiffTag tag : tags) {
                // JPEGInterchangeFormat
                if (tag.tag == 513) {
                    c = Integer.parseInt(tag.value);
                }
                // JPEGInterchangeFormatLength
                else if (tag.tag == 514) {
                    s = Integer.parseInt(tag.value);
                }
            }

            // If tags 513 and 514 are present, the last values seen give the end of the embedded
            // JPEG, for example 20000 + 15000 = 35000. A missing or non-numeric value stops this
            // step without changing end.
            long end = c + s;
            if (end > state.end) {
                state.end = end;
            }
        }
        catch (Exception exc) {

        }

        // Odd lengths are padded by one byte, so an end of 35001 becomes 35002.
        if ((state.end % 2) != 0) {
            state.end++;
        }

        return state.end - 0;
    }

    /**
     * Parses the IFD at state.offset, widens state.end, and finally leaves state.offset at this
     * IFD's next pointer. offsetBase is added to out-of-line value pointers so that maker notes
     * whose offsets count from their own start resolve to file positions.
     */
    public static void parseIfd(InputStream input, TiffState state, int ifdNumber, long offsetBase, MakerType makerType, boolean littleEndian, List<TiffTag> tags, int loopCount) throws IOException {

        // Setting offset to 0 also ends the caller's chain loop.
        if (loopCount > MAX_IFD_LOOP) {
            state.offset = 0;
            return;
        }

        input.reset();
        input.skip(state.offset);
        input.read(scanBuffer,0, 2);

        int count = -1;
        if (littleEndian) {
            count = readShortLE(scanBuffer, 0);
        }
        else {
            count = readShortBE(scanBuffer, 0);
        }
        // Rejects implausibly large entry counts, which usually mean the offset did not point at a
        // real IFD.
        if (count > MAX_IFD_VALUE_COUNT) {
            state.offset = 0;
            return;
        }

        // ifd length
        long end = state.offset + 2 + count * 12 + 4;
        // 2 count bytes, 12 bytes per entry and a 4-byte next pointer: 10 entries at offset 8 end
        // at 8 + 2 + 120 + 4 = 134.
        if (end > state.end) {
            state.end = end;
        }

        List<IfdField> fields = new ArrayList<IfdField>();

        // Entries are read back to back from the current stream position, which is why no value is
        // read until every entry has been collected.
        for (int i = 0; i < count; i++) {

            input.read(scanBuffer,0,12);

            IfdField field = new IfdField();

            field.tag = (littleEndian ? readShortLE(scanBuffer,0) : readShortBE(scanBuffer,0));
            field.type = (littleEndian ? readShortLE(scanBuffer,2) : readShortBE(scanBuffer,2));
            field.count = (int)(littleEndian ? readLong32LE(scanBuffer,4) : readLong32BE(scanBuffer,4));
            field.valueOffset = (int)(littleEndian ? readLong32LE(scanBuffer,8) : readLong32BE(scanBuffer,8));
            // Type codes outside the typeSizes table, or negative counts, are dropped before any
            // indexing into typeSizes.
            if ((field.type < 0) || (field.type >= typeSizes.length) || (field.count < 0)) {
                continue;
            }
            fields.add(field);
            // Values of 4 bytes or fewer sit inline in valueOffset and add nothing to the file
            // length.
            if ((typeSizes[field.type] == 1) && (field.count <= 4)) {

            }
            else if ((typeSizes[field.type] == 2) && (field.count <= 2)) {

            }
            else if ((typeSizes[field.type] == 4) && (field.count == 1)) {

            }
            else {

                // valueOffset is rebased in place, so every later reader of this field sees an
                // absolute position. For example, a RATIONAL with count 1 at 200 extends end to
                // 208.
                field.valueOffset += offsetBase;
                end = field.valueOffset + typeSizes[field.type] * field.count;
                if (end > state.end) {
                    state.end = end;
                }
            }
        }

        // The next-IFD pointer must be read now, while the stream still sits just after the
        // entries; the value readers below reset and skip the stream.
        input.read(scanBuffer,0,4);

        long nextIfd = (littleEndian ? readLong32LE(scanBuffer,0) : readLong32BE(scanBuffer,0));

        List<Long> compOffsets = null;
        List<Long> compSize = null;
        List<Long> stripOffsets = null;
        List<Long> stripSizes = null;
        List<Long> tileOffsets = null;
        List<Long> tileSizes = null;

        for (IfdField field : fields) {
            // StripOffsets
            if (field.tag == 273) {
                stripOffsets = readLongValues(field, input, littleEndian);
            }
            // StripByteCounts
            else if (field.tag == 279) {
                stripSizes = readLongValues(field, input, littleEndian);
            }
            // TileOffsets
            else if (field.tag == 324) {
                tileOffsets = readLongValues(field, input, littleEndian);
            }
            // TileByteCounts
            else if (field.tag == 325) {
                tileSizes = readLongValues(field, input, littleEndian);
            }
            else if (field.tag == 288) {
                // Tags 288 and 289 form another offset/size list pair and only widen the file end,
                // like strips and tiles.
                compOffsets = readLongValues(field, input, littleEndian);
            }
            else if (field.tag == 289) {
                compSize = readLongValues(field, input, littleEndian);
            }
            // SubIFDs, GPS, interoperability and EXIF pointers
            else if ((field.tag == 330) ||
                    (field.tag == 34853) ||
                    (field.tag == 40965) ||
                    (field.tag == 34665))
            {
                // Each pointer starts its own chain of up to 32 IFDs, and at most 32 pointers are
                // followed. This overwrites state.offset, which is why this directory's own next
                // pointer is held in nextIfd.
                List<Long> subIfdOffsets = readLongValues(field, input, littleEndian);

                int k = 0;
                for (long subIfdOffset :subIfdOffsets) {
                    if (k++ < MAX_DNG_SUB_IMAGES) {
                        state.offset = subIfdOffset;
                        for (int i = 0; i < MAX_DNG_SUB_IMAGES; i++) {
                            parseIfd(input, state, field.tag, 0, MakerType.None, littleEndian, tags, loopCount + 1);
                            if (state.offset == 0) break;
                        }
                    }
                    else
                        break;
                }
            }
            // MakerNote
            else if (field.tag == 37500) {

                // A zero or oversized count gives a 1-byte array, which the length test below
                // skips.
                byte[] makerNote = readRawBytes(field, input, littleEndian);

                if (makerNote.length > 16) {


                    if ((makerNote[0] == 'F') &&
                            (makerNote[1] == 'U') &&
                            (makerNote[2] == 'J') &&
                            (makerNote[3] == 'I')) {
                        // The FUJI note stores its IFD offset at byte 8, relative to the start of
                        // the note, in the file's byte order. The note start is therefore both the
                        // seek base and the offsetBase.
                        long subIfdOffset = (littleEndian ? readLong32LE(makerNote, 8) : readLong32BE(makerNote, 8));

                        state.offset = field.valueOffset + subIfdOffset;
                        parseIfd(input, state, field.tag, field.valueOffset, MakerType.Fujifilm, littleEndian, tags, loopCount + 1);
                    }

                    if ((makerNote[0] == 'N') &&
                            (makerNote[1] == 'i') &&
                            (makerNote[2] == 'k') &&
                            (makerNote[3] == 'o') &&
                            (makerNote[4] == 'n') &&
                            !((makerNote[5] == 0) && (makerNote[6] == 1)) &&
                            (makerNote[5] == 0) &&
                            (makerNote[6] == 2)) {

                        // This note type carries its own TIFF header at byte 10, whose byte-order
                        // mark overrides the outer file's byte order; the IFD offset follows at
                        // byte 14.
                        boolean bigEndian = ((makerNote[10] == 'M') && (makerNote[11] == 'M') && (makerNote[12] == 0) && (makerNote[13] == 42));

                        long subIfdOffset = (bigEndian ? readLong32BE(makerNote, 14) : readLong32LE(makerNote, 14));

                        // The offset counts from the inner header: for a note at 1000 with inner
                        // offset 8, the IFD is read at 1018 and offsetBase is 1010, the inner
                        // header position.
                        state.offset = field.valueOffset + 10 + subIfdOffset;
                        parseIfd(input, state, field.tag, field.valueOffset + 10 + subIfdOffset - 8, MakerType.NikonType3, !bigEndian, tags, loopCount + 1);
                    }
                }
            }
            else {

                // Every other entry is decoded according to its type. BYTE, SHORT and LONG come
                // out unsigned, the signed types keep their sign, and rationals become doubles
                // (72/1 shows as "72.0").
                List<Object> values = new ArrayList<Object>();

                // ASCII
                if (field.type == 2) {
                    values.add(readAscii(field, input, littleEndian));
                }
                // RATIONAL
                else if (field.type == 5) {
                    values.addAll(readRationals(field, input, littleEndian));
                }
                // BYTE, SHORT, LONG
                else if ((field.type == 1) || (field.type == 3) ||
                        (field.type == 4)) {
                    values.addAll(readLongValues(field, input, littleEndian));
                }
                // SBYTE, UNDEFINED, SSHORT, SLONG
                else if ((field.type == 6) || (field.type == 7) ||
                        (field.type == 8) || (field.type == 9)) {
                    values.addAll(readIntValues(field, input, littleEndian));
                }
                // SRATIONAL
                else if (field.type == 10) {
                    values.addAll(readSignedRationals(field, input, littleEndian));
                }
                // FLOAT
                else if (field.type == 11) {
                    values.addAll(readFloats(field, input, littleEndian));
                }
                // DOUBLE
                else if (field.type == 12) {
                    values.addAll(readDoubles(field, input, littleEndian));
                }

                String value = "";
                // Only the first 128 values are kept; type 0 fields produce no values and get an
                // empty string.
                int maxValues = values.size();
                if (maxValues > MAX_VALUE_SIZE) {
                    maxValues = MAX_VALUE_SIZE;
                }
                if (maxValues == 1) {
                    value = values.get(0).toString();
                }
                else if (maxValues > 1) {
                    try {
                        for (int i = 0; i < maxValues; i++) {

                            if (i > 0) {
                                value += " ";
                            }
                            value += values.get(i).toString();
                        }
                    } catch (Exception exc) {
                    }
                }
                else {
                    value = "";
                }


                TiffTag tag = new TiffTag();
                tag.tag = field.tag;
                tag.value = value;
                tag.ifd = ifdNumber;
                tag.makerType = makerType;
                tags.add(tag);

            }
        }

        // Offsets and sizes are paired by index: strips at [8, 5008] with sizes [5000, 5000] give
        // end 10008.
        if ((stripOffsets != null) && (stripSizes != null)) {

            for (int i = 0; i < stripOffsets.size(); i++) {
                long o = stripOffsets.get(i);
                long s = stripSizes.get(i);

                end = o + s;
                if (end > state.end) {
                    state.end = end;
                }
            }
        }

        if ((tileOffsets != null) && (tileSizes != null)) {

            for (int i = 0; i < tileOffsets.size(); i++) {
                long o = tileOffsets.get(i);
                long s = tileSizes.get(i);

                end = o + s;
                if (end > state.end) {
                    state.end = end;
                }
            }

        }

        if ((compOffsets != null) && (compSize != null)) {

            for (int i = 0; i < compOffsets.size(); i++) {
                long o = compOffsets.get(i);
                long s = compSize.get(i);

                end = o + s;
                if (end > state.end) {
                    state.end = end;
                }
            }
        }

        // Handing back the saved pointer lets the caller's chain loop continue, and a 0 pointer
        // ends it.
        state.offset = nextIfd;
    }

    /**
     * Decodes an ASCII field, assuming one terminating byte, so count 4 yields 3 characters.
     */
    public static String readAscii(IfdField field, InputStream input, boolean littleEndian) throws IOException {

        if ((field.count == 0) || (field.count > MAX_VALUE_SIZE * 32)) {
            return "";
        }
        
        byte[] bytes = null;
        // The inline int was assembled in file byte order, and putInt writes it big-endian.
        // Reversing for little-endian files therefore restores the file's byte sequence: bytes
        // 'A','B','C',0 come back in that order.
        if (field.count <= 4) {            
            bytes = ByteBuffer.allocate(4).putInt(field.valueOffset).array();
            if (littleEndian) {
                reverseBytes(bytes, 4);
            }
        }
        else {
            input.reset();
            input.skip(field.valueOffset);
            bytes = new byte[field.count];
            input.read(bytes, 0, field.count);
        }

        return new String(bytes, 0, field.count - 1, "ASCII");
    }

    /**
     * Like readLongValues but keeps the sign: a BYTE of 0xFF gives -1 here and 255 there. Counts
     * above 10000 give an empty list.
     */
    public static List<Long> readIntValues(IfdField field, InputStream input, boolean littleEndian) throws IOException {
        List<Long> result = new ArrayList<Long>();

        if (field.count > MAX_BIG_VALUE_COUNT) {
            return result;
        }

        byte[] bytes = ByteBuffer.allocate(4).putInt(field.valueOffset).array();
        if (littleEndian) {
            reverseBytes(bytes, 4);
        }

        // The inline cases mirror parseIfd's size test, so the same field is treated as inline in
        // both places.
        if ((typeSizes[field.type] == 1) && (field.count <= 4)) {
            for (int i = 0; i < field.count; i++) {
                result.add((long)bytes[i]);
            }
        }
        else if ((typeSizes[field.type] == 2) && (field.count <= 2)) {
            for (int i = 0; i < field.count; i++) {
                int s = (littleEndian ? readShortLE(bytes, 2 * i) : readShortBE(bytes, 2 * i));

                result.add((long)s);
            }
        }
        else if ((typeSizes[field.type] == 4) && (field.count == 1)) {
            result.add((long)field.valueOffset);
        }
        else {
            // Out-of-line data is read one value at a time from the rebased absolute offset.
            input.reset();
            input.skip(field.valueOffset);
            for (int i = 0; i < field.count; i++) {

                if (typeSizes[field.type] == 1) {
                    input.read(scanBuffer,0, 1);
                    result.add((long)scanBuffer[0]);
                }
                else if (typeSizes[field.type] == 2) {
                    input.read(scanBuffer,0, 2);
                    int s = (littleEndian ? readShortLE(scanBuffer, 0) : readShortBE(scanBuffer, 0));
                    result.add((long) s);
                }
                else if (typeSizes[field.type] == 4) {
                    input.read(scanBuffer,0, 4);
                    long l = (littleEndian ? readLong32LE(scanBuffer, 0) : readLong32BE(scanBuffer, 0));
                    result.add(l);
                }
            }
        }

        return result;
    }

    /**
     * Returns unsigned values, masking each read to its type width, either from the inline bytes
     * or from the pointed-to data.
     */
    public static List<Long> readLongValues(IfdField field, InputStream input, boolean littleEndian) throws IOException {
        List<Long> result = new ArrayList<Long>();

        if (field.count > MAX_BIG_VALUE_COUNT) {
            return result;
        }

        byte[] bytes = ByteBuffer.allocate(4).putInt(field.valueOffset).array();
        if (littleEndian) {
            reverseBytes(bytes, 4);
        }

        // For SHORT pairs the first value is at bytes 0 and 1 of the restored sequence, the second
        // at bytes 2 and 3.
        if ((typeSizes[field.type] == 1) && (field.count <= 4)) {
            for (int i = 0; i < field.count; i++) {
                result.add((long)(0xFF & bytes[i]));
            }
        }
        else if ((typeSizes[field.type] == 2) && (field.count <= 2)) {
            for (int i = 0; i < field.count; i++) {
                int s = 0xFFFF & (littleEndian ? readShortLE(bytes, 2 * i) : readShortBE(bytes, 2 * i));

                result.add((long)s);
            }
        }
        else if ((typeSizes[field.type] == 4) && (field.count == 1)) {
            result.add(field.valueOffset & 0xFFFFFFFFL);
        }
        else {

            input.reset();
            input.skip(field.valueOffset);
            for (int i = 0; i < field.count; i++) {

                if (typeSizes[field.type] == 1) {
                    input.read(scanBuffer,0, 1);
                    result.add(0xFFL & scanBuffer[0]);
                }
                else if (typeSizes[field.type] == 2) {
                    input.read(scanBuffer,0, 2);
                    int s = (0xFFFF & (littleEndian ? readShortLE(scanBuffer, 0) : readShortBE(scanBuffer, 0)));
                    result.add((long) s);
                }
                else if (typeSizes[field.type] == 4) {
                    input.read(scanBuffer,0, 4);
                    long l = (0xFFFFFFFFL & (littleEndian ? readLong32LE(scanBuffer, 0) : readLong32BE(scanBuffer, 0)));
                    result.add(l);
                }
            }
        }

        return result;
    }


    /**
     * Reads unsigned numerator and denominator pairs. At 8 bytes per value a rational never fits
     * inline, so valueOffset is always treated as a pointer.
     */
    public static List<Double> readRationals(IfdField field, InputStream input, boolean littleEndian) throws IOException {
        List<Double> result = new ArrayList<Double>();

        if (field.count > MAX_IFD_VALUE_COUNT) {
            return result;
        }

        byte[] bytes = ByteBuffer.allocate(4).putInt(field.valueOffset).array();
        if (littleEndian) {
            reverseBytes(bytes, 4);
        }

        input.reset();
        input.skip(field.valueOffset);
        for (int i = 0; i < field.count; i++) {

            input.read(scanBuffer,0, 8);

            long n = 0xFFFFFFFFL & (littleEndian ? readLong32LE(scanBuffer, 0) : readLong32BE(scanBuffer, 0));
            long d = 0xFFFFFFFFL & (littleEndian ? readLong32LE(scanBuffer, 4) : readLong32BE(scanBuffer, 4));

            // A zero denominator is read as 1, so 5/0 becomes 5.0 instead of infinity.
            if (d == 0) {
                d = 1;
            }

            result.add((double)n / (double)d);
        }


        return result;
    }

    /**
     * Same layout as readRationals, but the 32-bit halves are not masked before dividing.
     */
    public static List<Double> readSignedRationals(IfdField field, InputStream input, boolean littleEndian) throws IOException {
        List<Double> result = new ArrayList<Double>();

        if (field.count > MAX_IFD_VALUE_COUNT) {
            return result;
        }

        byte[] bytes = ByteBuffer.allocate(4).putInt(field.valueOffset).array();
        if (littleEndian) {
            reverseBytes(bytes, 4);
        }


        input.reset();
        input.skip(field.valueOffset);
        for (int i = 0; i < field.count; i++) {

            input.read(scanBuffer,0, 8);

            long n = (littleEndian ? readLong32LE(scanBuffer, 0) : readLong32BE(scanBuffer, 0));
            long d = (littleEndian ? readLong32LE(scanBuffer, 4) : readLong32BE(scanBuffer, 4));

            if (d == 0) {
                d = 1;
            }

            result.add((double)n / (double)d);
        }

        return result;
    }


    /**
     * A single float fits inline and is read from the restored bytes, which ByteBuffer interprets
     * big-endian by default.
     */
    public static List<Double> readFloats(IfdField field, InputStream input, boolean littleEndian) throws IOException {

        List<Double> result = new ArrayList<Double>();

        if (field.count > MAX_IFD_VALUE_COUNT) {
            return result;
        }

        byte[] bytes = ByteBuffer.allocate(4).putInt(field.valueOffset).array();
        if (littleEndian) {
            reverseBytes(bytes, 4);
        }

        if (field.count == 1) {
            ByteBuffer buf = ByteBuffer.wrap(bytes);
            result.add((double)buf.getFloat());

        }
        else {
            input.reset();
            input.skip(field.valueOffset);
            for (int i = 0; i < field.count; i++) {

                input.read(scanBuffer,0, 4);
                // Little-endian data is flipped in scanBuffer so the default big-endian ByteBuffer
                // read gives the right value.
                if (littleEndian) {
                    reverseBytes(scanBuffer, 4);
                }
                ByteBuffer buf = ByteBuffer.wrap(scanBuffer, 0, 4);
                result.add((double) buf.getFloat());
            }
        }

        return result;
    }

    /**
     * Doubles are 8 bytes, so they are always read from the pointed-to offset, with the same byte
     * flip as floats.
     */
    public static List<Double> readDoubles(IfdField field, InputStream input, boolean littleEndian) throws IOException {
        List<Double> result = new ArrayList<Double>();

        if (field.count > MAX_IFD_VALUE_COUNT) {
            return result;
        }

        input.reset();
        input.skip(field.valueOffset);
        for (int i = 0; i < field.count; i++) {

            input.read(scanBuffer,0, 8);
            if (littleEndian) {
                reverseBytes(scanBuffer, 8);
            }

            ByteBuffer buf = ByteBuffer.wrap(scanBuffer, 0, 8);
            result.add(buf.getDouble());
        }

        return result;
    }

    /**
     * Returns a field's bytes unconverted. Zero or more than 64000 count yields a 1-byte array.
     */
    public static byte[] readRawBytes(IfdField field, InputStream input, boolean littleEndian) throws IOException {

        byte[] result = new byte[1];

        if ((field.count == 0) || (field.count > MAX_BIG_VALUE_READ)) {
            return result;
        }

        // Inline data is returned as 4 bytes in file order even when count is smaller.
        if (field.count <= 4) {
            byte[] bytes = ByteBuffer.allocate(4).putInt(field.valueOffset).array();
            if (!littleEndian) {
                return bytes;
            } else {
                reverseBytes(bytes, 4);
                return bytes;
            }
        }

        input.reset();
        input.skip(field.valueOffset);

        // The array size is count times the type size, so an UNDEFINED maker note of count 900
        // reads 900 bytes.
        byte[] bytes = new byte[field.count * typeSizes[field.type]];
        input.read(bytes, 0, bytes.length);

        return bytes;
    }
}
