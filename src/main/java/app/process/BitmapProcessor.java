/*
 * Builds one colour matrix from the three bar values and draws the source through it onto a new
 * ARGB_8888 bitmap of the same size. The source is left unchanged, and the constructor ignores its
 * Context.
 */
package app.process;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * The sticker filter of the add-background screen: brightness, contrast and saturation, applied
 * with one ColorMatrix. The values are the bars' own: brightness 0..50 (neutral 25), contrast and
 * saturation 0..100 (neutral 50), so the neutral values give back the source pixels.
 */
public class BitmapProcessor {
    public BitmapProcessor(Context context) {
    }

    public Bitmap process(Bitmap source, int brSeekVal, int coSeekVal, int saSeekVal) {
        float contrast = coSeekVal / 50f;
        // -127.5..127.5 added to each channel
        float brightness = (brSeekVal - 25) * 255f / 50f;
        // Contrast scales each channel about 128, and the term 128(1 - c) keeps mid-grey fixed.
        // For example, coSeekVal 100 gives c 2 and offset -128: 128 stays 128, while 200 becomes
        // 272 and is clamped to 255.
        float offset = 128f * (1f - contrast) + brightness;
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saSeekVal / 50f);
        // postConcat applies the saturation first, then the contrast and brightness; alpha passes
        // through unchanged.
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0}));
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}
