/*
 * Thin wrappers over ImageUtils for decoding, turning, scaling and saving, plus a colour-matrix
 * filter drawn onto a new ARGB_8888 bitmap. applyFilter maps the scanner's filter setting onto the
 * filter indices.
 */
package cn.zenravio.picture.scanner.spirit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ImageUtils;

import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;
import cn.misatix.data.http.core.utils.SimplifySetConfigUtil;

/**
 * Picture helpers of the scanner screens: decoding, turning, scaling, saving and the scan filter.
 */
public class BitmapUtils {

    public static Bitmap decodeFile(String path) {
        return ImageUtils.getBitmap(path);
    }

    /**
     * Decoded and turned upright as the file's EXIF orientation says.
     */
    public static Bitmap decodeFileOriented(String path) {
        // Decodes, then rotates. With an EXIF degree of 0, the decoded bitmap itself comes back.
        return rotate(ImageUtils.getRotateDegree(path), ImageUtils.getBitmap(path));
    }

    public static Bitmap decodeBase64(String base64) {
        return ImageUtils.bytes2Bitmap(EncodeUtils.base64Decode(base64));
    }

    /**
     * Turned clockwise by the given degrees.
     */
    public static Bitmap rotate(int degree, Bitmap bitmap) {
        // Returns the same object, not a copy, so a caller must not recycle both the input and the
        // result.
        if (degree == 0 || bitmap == null) {
            return bitmap;
        }
        return ImageUtils.rotate(bitmap, degree, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return ImageUtils.scale(bitmap, width, height);
    }

    /**
     * Null when either size is not positive.
     */
    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return null;
        }
        return ImageUtils.scale(bitmap, width, height);
    }

    /**
     * JPEG at the given quality.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
        return ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG, quality);
    }

    public static void recycle(Bitmap bitmap) {
        // Skips null and already recycled bitmaps, so a second call on the same bitmap does
        // nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * The scanner's default filter (SimplifySetConfigUtil.getScannerDefFilters()): 0 keeps the
     * colours, 1 makes the picture grey, any other value black on white for documents.
     */
    public static Bitmap applyFilter(Context context, Bitmap bitmap) {
        int filter = SimplifySetConfigUtil.getScannerDefFilters();
        // Maps the setting onto filter indices: 0 goes to 0, 1 goes to 2 (grey), and anything else
        // goes to 3. Index 1 is never chosen here.
        return filter(bitmap, filter == 0 ? 0 : filter == 1 ? 2 : 3);
    }

    /**
     * Colour matrix of filter index: 0 keeps the colours, 1 enhances, 2 greys, 3 black on white.
     */
    public static Bitmap filter(Bitmap bitmap, int index) {
        ColorMatrix matrix = new ColorMatrix();
        // The document filter doubles contrast and enhance uses 1.3. Other indices read contrast
        // but never apply it.
        float contrast = index == 3 ? 2f : 1.3f;
        if (index == 1) {
            matrix.setSaturation(1.3f);
        } else if (index >= 2) {
            // Indices 2 and 3 drop colour first, so the contrast step in 3 works on grey.
            matrix.setSaturation(0);
        }
        if (index == 1 || index == 3) {
            // Scales each channel by c and shifts it by -128(c-1), so mid-grey 128 stays put. With
            // c = 2, 200 becomes 272 (clamped to 255) and 100 becomes 72.
            matrix.postConcat(new ColorMatrix(new float[]{
                    contrast, 0, 0, 0, -128 * (contrast - 1),
                    0, contrast, 0, 0, -128 * (contrast - 1),
                    0, 0, contrast, 0, -128 * (contrast - 1),
                    0, 0, 0, 1, 0}));
        }
        // Always draws into a new bitmap; the input is left untouched and still belongs to the
        // caller.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    /**
     * The ID photo at the size's pixel width and height.
     */
    public static Bitmap createSizedBitmap(Context context, Bitmap bitmap, PhotoSizeBean size) {
        return ImageUtils.scale(bitmap, size.getWidth(), size.getHeight());
    }
}
