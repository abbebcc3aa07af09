/*
 * Recognizes ZIP-based files at an offset in a byte source, measures how many bytes the archive
 * spans, and lists its entry names. The constructor fills the inherited formats list in a fixed
 * order, and detect picks results from it by index. readLocalEntries walks the records one after
 * another from a base offset, tallying bytes. analyze uses it only for the size, describe for up
 * to sixteen names and detect for up to 64 names to choose a subtype. Every reading method shares
 * the scratch array scanBuffer, and findSignature works on its first 2048 bytes.
 */
package cn.zenravio.picture.scanner.spirit;

import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ZipFormatHandler
    extends ZipHandlerBase
{
  /**
   * The list order is relied on by detect: index 0 is the generic ZIP entry, 1 to 4 and 9 and 11
   * are chosen by entry names, and 5 to 8 and 10 by text in the header block, so inserting or
   * reordering entries changes what detect returns.
   */
  public ZipFormatHandler()
  {
    this.formats.add(new ZipFormatEntry(this, 4, true, false, 0, true, R.drawable.ic_def, "ZIP", "Compressed archives.", "application/zip"));
    this.formats.add(new ZipFormatEntry(this, 1, true, false, 0, true, R.drawable.ic_def, "DOCX", "Microsoft Word documents.", "application/msword"));
    this.formats.add(new ZipFormatEntry(this, 1, true, false, 0, true, R.drawable.ic_def, "XLSX", "Microsoft Excel spreadsheets.", "application/excel"));
    this.formats.add(new ZipFormatEntry(this, 1, true, false, 0, true, R.drawable.ic_def, "PPTX", "Microsoft PowerPoint presentations.", "application/powerpoint"));
    this.formats.add(new ZipFormatEntry(this, 1, true, false, 0, true, R.drawable.ic_def, "XPS", "Microsoft XPS documents.", "application/msword"));
    this.formats.add(new ZipFormatEntry(this, 1, true, false, 0, true, R.drawable.ic_def, "ODT", "OpenDocument Text.", "application/vnd.oasis.opendocument.text"));
    this.formats.add(new ZipFormatEntry(this, 1, true, false, 0, true, R.drawable.ic_def, "ODS", "OpenDocument Spreadsheet.", "application/vnd.oasis.opendocument.spreadsheet"));
    this.formats.add(new ZipFormatEntry(this, 1, true, false, 0, true, R.drawable.ic_def, "ODP", "OpenDocument Presentation.", "application/vnd.oasis.opendocument.presentation"));
    this.formats.add(new ZipFormatEntry(this, 0, true, false, 0, true, R.drawable.ic_def, "ODG", "OpenDocument Graphics.", "application/vnd.oasis.opendocument.graphics"));
    this.formats.add(new ZipFormatEntry(this, 4, true, false, 0, true, R.drawable.ic_def, "APK", "Android application.", "application/vnd.android.package-archive"));
    this.formats.add(new ZipFormatEntry(this, 1, true, false, 0, true, R.drawable.ic_def, "EPUB", "Electronic publication.", "application/epub+zip"));
    this.formats.add(new ZipFormatEntry(this, 1, true, false, 0, true, R.drawable.ic_def, "SNB", "Exported S-Note file.", "application/snb"));
  }
  
  /**
   * Returns the bytes from baseOffset through the last record walked, or 0 if no central directory
   * or end record was read. When names is non-null each local entry name is added, and a positive
   * maxCount stops the walk once that many are held. describe and detect call it for the names and
   * ignore the count.
   */
  public int readLocalEntries(RandomAccessSource source, long baseOffset, List<String> names, int maxCount)
  {
    int position;
    int total = 0;
    // set once a central directory or end record has been read; without one the result is 0
    boolean directoryReached;
    try
    {
      // A failed seek returns 0 before anything is read.
      source.seek(baseOffset);
      position = 0;
      directoryReached = false;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return 0;
    }
    // Each pass reads a 4-byte signature at the read point; position counts bytes consumed from
    // baseOffset, and a failed read, such as at the end of the source, ends the walk with total
    // set to position.
    while (true)
    {
      long signature;
      try
      {
        source.read(scanBuffer, 0, 4);
        signature = readLong32LE(scanBuffer, 0);
      }
      catch (Exception e)
      {
        total = position;
        break;
      }
      if (signature == 0x04034b50L)
      {
        // local file header
        try
        {
          source.read(scanBuffer, 0, 26);
        }
        catch (Exception e)
        {
          total = position;
          break;
        }
        // Counts the signature and the 26 fixed header bytes already read, so a header at position
        // 0 gives 30.
        total = position + 4 + 26;
        try
        {
          readShortLE(scanBuffer, 0);
          int flags = readShortLE(scanBuffer, 2);
          readShortLE(scanBuffer, 4);
          readShortLE(scanBuffer, 6);
          readShortLE(scanBuffer, 8);
          readLong32LE(scanBuffer, 10);
          long compressedSize = readLong32LE(scanBuffer, 14);
          readLong32LE(scanBuffer, 18);
          int nameLength = readShortLE(scanBuffer, 22);
          int extraLength = readShortLE(scanBuffer, 24);
          // A name length above 10000 skips this block and reaches the end of the walk below, so
          // the result is 0.
          if (nameLength <= 10000)
          {
            source.read(scanBuffer, 0, nameLength);
            total += nameLength;
            if (names != null)
            {
              // The name bytes are decoded with the platform default charset.
              names.add(new String(scanBuffer, 0, nameLength));
              if ((maxCount > 0) && (names.size() >= maxCount)) {
                break;
              }
            }
            source.read(scanBuffer, 0, extraLength);
            total += extraLength;
            if (compressedSize < 0L) {
              break;
            }
            // Example: a header at 0 with a 9-byte name, no extra field and 100 compressed bytes
            // gives 30 + 9 + 100 = 139, where the next signature is read.
            total = (int)(total + compressedSize);
            source.skip(compressedSize);
            // When flag bit 3 is clear the sizes in the header are used as read and the walk moves
            // to the next record.
            if ((flags & 8) == 0)
            {
              position = total;
              continue;
            }
            // the sizes follow the data in a data descriptor record
            int found = findSignature(source, new byte[] { 80, 75, 7, 8 }, 10000);
            if (found >= 0)
            {
              total += found;
              position = total;
              continue;
            }
          }
          directoryReached = false;
          break;
        }
        catch (Exception e)
        {
          // A parse failure keeps the bytes counted so far and tries the next signature from the
          // current read point.
          position = total;
          continue;
        }
      }
      else if (signature == 0x08074b50L)
      {
        // data descriptor
        try
        {
          // The 12 descriptor bytes are read only to move past them.
          source.read(scanBuffer, 0, 12);
          position = position + 4 + 12;
          readLong32LE(scanBuffer, 0);
          readLong32LE(scanBuffer, 4);
          readLong32LE(scanBuffer, 8);
        }
        catch (Exception e)
        {
          // continue with the next record
        }
      }
      else if (signature == 0x08064b50L)
      {
        // archive extra data record
        try
        {
          // The 4-byte length field gives the size of the record body that is skipped.
          source.read(scanBuffer, 0, 4);
          position = position + 4 + 4;
          long length = readLong32LE(scanBuffer, 0);
          if (length < 0L)
          {
            total = position;
            break;
          }
          position = (int)(position + length);
          source.skip(length);
        }
        catch (Exception e)
        {
          // continue with the next record
        }
      }
      else if (signature == 0x02014b50L)
      {
        // central directory file header
        try
        {
          // After the 42 fixed bytes, the name, extra field and comment are read into the scratch
          // array only to step over them. Example: at 139 with a 9-byte name and nothing else,
          // total becomes 139 + 46 + 9 = 194.
          source.read(scanBuffer, 0, 42);
          int headerEnd = position + 4 + 42;
          readShortLE(scanBuffer, 0);
          readShortLE(scanBuffer, 2);
          readShortLE(scanBuffer, 4);
          readShortLE(scanBuffer, 6);
          readShortLE(scanBuffer, 8);
          readShortLE(scanBuffer, 10);
          readLong32LE(scanBuffer, 12);
          readLong32LE(scanBuffer, 16);
          readLong32LE(scanBuffer, 20);
          int nameLength = readShortLE(scanBuffer, 24);
          int extraLength = readShortLE(scanBuffer, 26);
          int commentLength = readShortLE(scanBuffer, 28);
          readShortLE(scanBuffer, 30);
          readShortLE(scanBuffer, 32);
          readLong32LE(scanBuffer, 34);
          readLong32LE(scanBuffer, 38);
          source.read(scanBuffer, 0, nameLength);
          source.read(scanBuffer, 0, extraLength);
          source.read(scanBuffer, 0, commentLength);
          total = headerEnd + nameLength + extraLength + commentLength;
          // Reaching a central directory entry is what makes the final result nonzero.
          directoryReached = true;
          position = total;
        }
        catch (Exception e)
        {
          // continue with the next record
        }
      }
      else if (signature == 0x05054b50L)
      {
        // digital signature
        try
        {
          // A 2-byte size follows the signature and gives the length of the signature data skipped
          // below.
          source.read(scanBuffer, 0, 2);
        }
        catch (Exception e)
        {
          total = position;
          break;
        }
        total = position + 4 + 2;
        try
        {
          int size = readShortLE(scanBuffer, 0);
          if (size < 0) {
            break;
          }
          source.skip(size);
          total += size;
        }
        catch (Exception e)
        {
          // keep the header length
        }
        position = total;
      }
      else if (signature == 0x06064b50L)
      {
        // zip64 end of central directory record
        try
        {
          // The 8-byte field gives the length of the rest of the record, skipped only when
          // positive.
          source.read(scanBuffer, 0, 8);
          position = position + 4 + 8;
          long size = readLong64LE(scanBuffer, 0);
          if (size > 0L)
          {
            source.skip(size);
            position = (int)(size + position);
          }
        }
        catch (Exception e)
        {
          // continue with the next record
        }
      }
      else if (signature == 0x07064b50L)
      {
        // zip64 end of central directory locator
        try
        {
          // The locator is a fixed 16 bytes, read only to move past them.
          source.read(scanBuffer, 0, 16);
          position = position + 4 + 16;
          readLong32LE(scanBuffer, 0);
          readLong64LE(scanBuffer, 4);
          readLong32LE(scanBuffer, 12);
        }
        catch (Exception e)
        {
          // continue with the next record
        }
      }
      else if (signature == 0x06054b50L)
      {
        // end of central directory record
        try
        {
          // The end record has 18 fixed bytes followed by a comment whose length is the last fixed
          // field.
          source.read(scanBuffer, 0, 18);
        }
        catch (Exception e)
        {
          total = position;
          break;
        }
        total = position + 4 + 18;
        try
        {
          readShortLE(scanBuffer, 0);
          readShortLE(scanBuffer, 2);
          readShortLE(scanBuffer, 4);
          readShortLE(scanBuffer, 6);
          readLong32LE(scanBuffer, 8);
          readLong32LE(scanBuffer, 12);
          int commentLength = readShortLE(scanBuffer, 16);
          if (commentLength < 0) {
            break;
          }
          // Example: at 194 with an empty comment, total is 216, and a failed read on the next
          // pass returns 216.
          position = total + commentLength;
          source.skip(commentLength);
          directoryReached = true;
        }
        catch (Exception e)
        {
          position = total;
        }
      }
      else
      {
        // Any other signature ends the walk, so bytes after the last recognized record are not
        // counted.
        total = position;
        break;
      }
    }
    return directoryReached ? total : 0;
  }
  
  /**
   * Passes no name list and no limit, so the walk runs to the last record it can recognize.
   */
  @Override
  public void analyze(RandomAccessSource reader, DetectRequest request)
  {
    // Stores the walker's byte count, which is 0 when no central directory or end record was
    // reached.
    request.setSize(readLocalEntries(reader, request.getOffset(), null, 0));
  }
  
  /**
   * Builds an "info" string with the stored size and up to eight entry names from the first
   * sixteen, holding the source's lock while the walk moves its read point. Returns null when a
   * Throwable that is not an Exception is thrown in the walk or an Exception escapes outside it.
   */
  @Override
  public Bundle describe(RandomAccessSource raSource, DetectRequest request)
  {
    Bundle returnBundle = new Bundle();
    String returnString = "File size: " + Long.toString(request.getSize()) + " bytes";
    try
    {
      decodeStreamSize(null);
      synchronized (raSource)
      {
        try
        {
          ArrayList<String> localEntries = new ArrayList<>();
          readLocalEntries(raSource, request.getOffset(), localEntries, 16);
          
          // Example: 12 names give eight lines plus "...more..."; 3 names give all three with no
          // marker; none adds no list.
          int loopMax = 8;
          if (localEntries.size() < 8) {
            loopMax = localEntries.size();
          }
          if (loopMax > 0)
          {
            returnString = returnString + "\nFiles in archive:";
            for (int k = 0; k < loopMax; k++) {
              returnString = returnString + "\n" + localEntries.get(k);
            }
            if (localEntries.size() > loopMax) {
              returnString = returnString + "\n...more...";
            }
          }
        }
        catch (Exception e)
        {
          // report what was collected so far
        }
        catch (Throwable t)
        {
          t.printStackTrace();
          return null;
        }
        clearPreview();
        returnBundle.putString("info", returnString);
        return returnBundle;
      }
    }
    catch (Exception e)
    {
      return null;
    }
  }
  
  /**
   * Scans forward in 1024-byte blocks for signature, keeping the previous block in the lower half
   * of scanBuffer so a match that spans two reads is still found. The zero fill gives the first
   * block a blank lower half. Returns -1 after maxBlocks blocks without a match.
   */
  public int findSignature(RandomAccessSource source, byte[] signature, int maxBlocks)
    throws IOException
  {
    Arrays.fill(scanBuffer, (byte)0);
    for (int i = 0; i < maxBlocks; i++)
    {
      System.arraycopy(scanBuffer, 1024, scanBuffer, 0, 1024);
      int read = source.read(scanBuffer, 1024, 1024);
      
      // Starting just before the old half lets the search reach matches that began in the previous
      // block.
      int offset = 1024 - signature.length - 1;
      int index = indexOf(scanBuffer, signature, offset, 1024 + read);
      if (index >= 0)
      {
        // The match starts 1024 + read - index bytes before the read point; the source is left on
        // it and its distance from where the search began is returned.
        source.seek(source.getFilePointer() - (1024 + read - index));
        
        // Example: in the first block with 1024 bytes read and a match at index 1030, the source
        // moves back 1018 bytes and 6 is returned.
        return i * 1024 + index - 1024;
      }
    }
    return -1;
  }
  
  /**
   * Accepts only data that starts with the local file header signature. It first searches the
   * header block for text naming a document type and then falls back to the names of the first 64
   * entries. The checks run in order and the first match wins. An exception returns whatever was
   * chosen so far, which is null only if it came before any choice.
   */
  @Override
  public ZipFormatEntry detect(byte[] headerBlock, RandomAccessSource reader, long offset)
  {
    if ((headerBlock[0] != 80) || (headerBlock[1] != 75) || (headerBlock[2] != 3) || (headerBlock[3] != 4)) {
      return null;
    }
    ZipFormatEntry finding = null;
    try
    {
      int o = 0;
      o = indexOfAscii(headerBlock, "opendocument.text", o, headerBlock.length);
      // Requiring a position above 0 means a match at the very start of the block does not count.
      if (o > 0)
      {
        finding = formats.get(5);
      }
      else
      {
        o = 0;
        o = indexOfAscii(headerBlock, "opendocument.spreadsheet", o, headerBlock.length);
        if (o > 0)
        {
          finding = formats.get(6);
        }
        else
        {
          o = 0;
          o = indexOfAscii(headerBlock, "opendocument.presentation", o, headerBlock.length);
          if (o > 0)
          {
            finding = formats.get(7);
          }
          else
          {
            o = 0;
            o = indexOfAscii(headerBlock, "opendocument.graphics", o, headerBlock.length);
            if (o > 0)
            {
              finding = formats.get(8);
            }
            else
            {
              o = 0;
              o = indexOfAscii(headerBlock, "application/epub", o, headerBlock.length);
              if (o > 0) {
                finding = formats.get(10);
              }
            }
          }
        }
      }
      if (finding == null)
      {
        // The generic ZIP entry is kept unless one of the marker entry names below is among the
        // first 64 names read.
        finding = formats.get(0);
        
        ArrayList<String> localEntries = new ArrayList();
        
        readLocalEntries(reader, offset, localEntries, 64);
        if (localEntries.contains("word/document.xml")) {
          finding = formats.get(1);
        } else if (localEntries.contains("xl/workbook.xml")) {
          finding = formats.get(2);
        } else if (localEntries.contains("ppt/presentation.xml")) {
          finding = formats.get(3);
        } else if (localEntries.contains("FixedDocSeq.fdseq")) {
          finding = formats.get(4);
        } else if (localEntries.contains("AndroidManifest.xml")) {
          finding = formats.get(9);
        } else if (localEntries.contains("snote/snote.xml")) {
          finding = formats.get(11);
        }
      }
    }
    catch (Exception localException) {}
    return finding;
  }
}
