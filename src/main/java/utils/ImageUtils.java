/*
 * Bitmap helpers for density conversion, scaling, masking, watermarking and Uri decoding. Uri
 * input goes through openStream, which opens scheme-less paths as files and everything else
 * through the content resolver. decodeScaledBitmap reads the stream three times, for bounds,
 * pixels and EXIF, and loadSavedImage builds on it to cut a fractional crop out of a picture sized
 * to the screen. getPathFromUri and getRotation serve callers that need a file path rather than a
 * bitmap.
 */
package utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image helpers shared by every screen. Uris may be content://, file://, android.resource:// or a
 * plain path with no scheme. Decoded pictures come back upright (EXIF rotation applied).
 */
public class ImageUtils {

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which becomes 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Scales up or down so the bitmap fits inside maxWidth x maxHeight, keeping its aspect.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        // The smaller ratio decides so that both sides fit: 400 x 200 into 100 x 100 gets scale
        // 0.25 and becomes 100 x 50. Each side is kept at least 1, so a very thin bitmap never
        // gets a zero size.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * A new bitmap with the colours of source and the alpha of mask (drawn at source's size).
     */
    public static Bitmap applyMask(Bitmap source, Bitmap mask) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The source is drawn first; the mask is then drawn with DST_IN, which keeps the source's
        // colours and multiplies their alpha by the mask's, so areas where the mask is transparent
        // come out transparent.
        canvas.drawBitmap(source, 0, 0, null);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // A null source rectangle with this destination stretches the whole mask to the source's
        // size, filtered by the paint.
        canvas.drawBitmap(mask, null, new Rect(0, 0, source.getWidth(), source.getHeight()), paint);
        return result;
    }

    /**
     * The picture on white with the watermark at its bottom-right corner, shrunk to fit if wider
     * or taller than the picture.
     */
    public static Bitmap combine(Bitmap picture, Bitmap watermark) {
        Bitmap result = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // White goes down first, so transparent parts of the picture come out white in the result
        // rather than transparent.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(picture, 0, 0, null);
        Bitmap mark = watermark;
        // Only a watermark that is too large is scaled, keeping its aspect; a smaller one is drawn
        // at its own size.
        if (mark.getWidth() > picture.getWidth() || mark.getHeight() > picture.getHeight()) {
            mark = scaleBitmap(mark, picture.getWidth(), picture.getHeight());
        }
        // Offsets of picture size minus mark size put the mark's bottom-right corner on the
        // picture's.
        canvas.drawBitmap(mark, picture.getWidth() - mark.getWidth(), picture.getHeight() - mark.getHeight(), null);
        return result;
    }

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Decodes a resource subsampled by a power of two to about reqWidth x reqHeight.
     */
    public static Bitmap decodeSampledResource(Context context, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        int sample = 1;
        // Doubles the sample only while the next halving still meets both required sizes, so the
        // loop never takes the decode below the request. Example: 4000 x 3000 with 1000 x 1000
        // requested: 2000 x 1500 passes and 1000 x 750 fails on height, so the sample is 2.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    private static InputStream openStream(Uri uri, Context context) throws IOException {
        if (uri.getScheme() == null) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        // A null stream becomes an IOException, so callers only have one failure path to handle.
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }

    /**
     * The stored (unrotated) size only: outWidth and outHeight, 0 when unreadable.
     */
    public static BitmapFactory.Options decodeBounds(Uri uri, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = openStream(uri, context)) {
            // With inJustDecodeBounds set, only the header is read and no pixels are allocated.
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return options;
    }

    /**
     * Decodes the picture upright. When its longer side is at least maxSide, the result's longer
     * side is exactly maxSide; a smaller picture keeps its size. Null when it cannot be decoded,
     * IOException when it cannot be read.
     */
    public static Bitmap decodeScaledBitmap(Uri uri, Context context, int maxSide) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = openStream(uri, context)) {
            // Unlike decodeBounds, a failure to open or read here is thrown to the caller.
            BitmapFactory.decodeStream(in, null, options);
        }
        int longer = Math.max(options.outWidth, options.outHeight);
        // Data that is not recognised as an image leaves the bounds non-positive, so there is
        // nothing to decode.
        if (longer <= 0) {
            return null;
        }
        int sample = 1;
        // Largest power-of-two sample that keeps the longer side at least maxSide. Example: 4000
        // with maxSide 1000 passes at sample 2 (2000) and sample 4 (1000) and stops before 8
        // (500), so the decode is about 1000 on its longer side.
        while (longer / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        decode.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap;
        try (InputStream in = openStream(uri, context)) {
            bitmap = BitmapFactory.decodeStream(in, null, decode);
        }
        if (bitmap == null) {
            return null;
        }
        int rotation = 0;
        // Reopened because the earlier streams were consumed; an EXIF error is only printed and
        // leaves the rotation at 0.
        try (InputStream in = openStream(uri, context)) {
            rotation = degrees(new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        // The scale is taken against the decoded bitmap, which subsampling has already shrunk, not
        // against the stored size. A picture whose longer side is under maxSide keeps scale 1.
        float scale = longer >= maxSide ? (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight()) : 1f;
        // Nothing needs changing, so the decoded bitmap is returned without a copy.
        if (rotation == 0 && scale == 1f) {
            return bitmap;
        }
        int width = Math.round(bitmap.getWidth() * scale);
        int height = Math.round(bitmap.getHeight() * scale);
        // The longer side is set to exactly maxSide, so rounding cannot leave it a pixel off.
        // Example: 2000 x 1333 decoded with maxSide 1500 gives scale 0.75, width 1500 and height
        // 1000.
        if (longer >= maxSide) {
            if (bitmap.getWidth() >= bitmap.getHeight()) {
                width = maxSide;
            } else {
                height = maxSide;
            }
        }
        Matrix matrix = new Matrix();
        // Separate x and y factors because the two sides were rounded independently. The rotation
        // comes after scaling, so a 90 or 270 degree turn swaps the output's width and height.
        matrix.setScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        matrix.postRotate(rotation);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may return the very same bitmap, which must not be recycled; otherwise the
        // intermediate decode is freed at once.
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * A file path for the Uri: the path itself for file:// and plain paths, the media store's path
     * for content://, else a copy of the content in the cache folder. Null when it cannot be read.
     */
    public static String getPathFromUri(Uri uri, Context context) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Asks the provider for its _data column. A provider that lacks the column or returns null
        // falls through to the copy below, and an exception from the query is printed, not thrown.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex("_data");
                if (column >= 0 && cursor.getString(column) != null) {
                    return cursor.getString(column);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Importing a Uri with the same last path segment again reuses and overwrites this cache
        // file.
        File copy = new File(context.getCacheDir(), "import_" + uri.getLastPathSegment());
        try (InputStream in = openStream(uri, context); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until the end of the stream.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return copy.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * EXIF orientation of the file in degrees: 0, 90, 180 or 270.
     */
    public static int getRotation(String path) {
        try {
            // An unreadable file and a missing or unknown orientation tag both come out as 0.
            return degrees(new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1));
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private static int degrees(int orientation) {
        // Only the three plain rotations are recognised; mirrored orientations and the default 1
        // that both callers pass map to 0.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Reads "path:left:top:width:height" (fractions, as the background crop screen returns them),
     * decodes the path upright at screen size and cuts out that part.
     */
    public static Bitmap loadSavedImage(String pathWithCrop, Context context) throws IOException {
        String[] parts = pathWithCrop.split(":");
        int n = parts.length;
        String path = pathWithCrop.substring(0, pathWithCrop.length() - (parts[n - 4].length() + parts[n - 3].length()
                + parts[n - 2].length() + parts[n - 1].length() + 4));
        float left = Float.parseFloat(parts[n - 4]);
        float top = Float.parseFloat(parts[n - 3]);
        float width = Float.parseFloat(parts[n - 2]);
        float height = Float.parseFloat(parts[n - 1]);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The picture is decoded so that its longer side is at most the screen's longer side.
        Bitmap bitmap = decodeScaledBitmap(Uri.parse(path), context, Math.max(metrics.widthPixels, metrics.heightPixels));
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Fractions are applied to the decoded size: left 0.1 and width 0.5 on a 1000-wide bitmap
        // give columns 100 to 600.
        Rect rect = new Rect(Math.round(left * w), Math.round(top * h), Math.round((left + width) * w), Math.round((top + height) * h));
        // The rectangle is clipped to the bitmap first; if it lies wholly outside or ends up
        // empty, the whole uncropped picture is returned.
        if (!rect.intersect(0, 0, w, h) || rect.isEmpty()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    }
}
