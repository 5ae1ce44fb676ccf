package app.process;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

/**
 * The sticker filter of the add-background screen: brightness, contrast and saturation, applied
 * with one ColorMatrix. The values are the bars' own: brightness 0..50 (neutral 25), contrast and
 * saturation 0..100 (neutral 50), so the neutral values give back the source pixels.
 */
public class BitmapProcessor {
    public final Context context;

    public BitmapProcessor(Context context) {
        this.context = context;
    }

    public Bitmap process(Bitmap source, int brSeekVal, int coSeekVal, int saSeekVal) {
        float contrast = coSeekVal / 50f;
        // -127.5..127.5 added to each channel
        float brightness = (brSeekVal - 25) * 255f / 50f;
        float offset = 128f * (1f - contrast) + brightness;
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saSeekVal / 50f);
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0}));
        float[] m = matrix.getArray();
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int a = c >>> 24, r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
            pixels[i] = (a << 24)
                    | (clamp(m[0] * r + m[1] * g + m[2] * b + m[4]) << 16)
                    | (clamp(m[5] * r + m[6] * g + m[7] * b + m[9]) << 8)
                    | clamp(m[10] * r + m[11] * g + m[12] * b + m[14]);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : (v > 255 ? 255 : Math.round(v));
    }
}
