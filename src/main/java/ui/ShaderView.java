/*
 * update stores the picture and touch state, rebuilds the BitmapShader only when a different
 * bitmap arrives, and asks for a redraw. onDraw positions that shader with a matrix so the touched
 * point lands at the loupe's centre at double size. It then layers a grey disc, the magnified
 * picture, the brush ring and a rim, switching the one stroke paint between fill and stroke and
 * back.
 */
package ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

/**
 * The loupe of the eraser: while a finger is down it shows the picture around the tool's point,
 * twice as large, in a circle at the top corner away from the finger, with the brush outline.
 */
public class ShaderView extends View {
    private static final float ZOOM = 2.0f;
    private final Paint shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final float loupeRadius;
    private Bitmap bitmap;
    private float pointX, pointY, brushRadius;
    private boolean showing;

    public ShaderView(Context context) {
        super(context);
        // 60 dp in pixels, so the circle keeps the same physical size on screens of any density.
        loupeRadius = 60 * context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);
        linePaint.setColor(Color.RED);
    }

    /**
     * Called by EraserView on every touch: the picture in editor coordinates, the tool's point, the
     * brush radius, and whether the finger is still down.
     */
    public void update(Bitmap bitmap, float x, float y, float radius, boolean show) {
        if (bitmap != this.bitmap && bitmap != null) {
            shaderPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        this.bitmap = bitmap;
        this.pointX = x;
        this.pointY = y;
        this.brushRadius = radius;
        this.showing = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showing || bitmap == null) {
            return;
        }
        // Example at density 2: radius 120, margin 30, centre (150, 150). A point at (100, 200)
        // lies inside the 270 x 270 corner area, so the centre moves to width - 150.
        float margin = loupeRadius / 4;
        float cx = loupeRadius + margin;
        float cy = loupeRadius + margin;
        // The loupe moves to the right corner when the point is under its left-corner place.
        if (pointX < cx + loupeRadius && pointY < cy + loupeRadius) {
            cx = getWidth() - cx;
        }
        matrix.setScale(ZOOM, ZOOM);
        // Scaling by 2 and then translating maps (pointX, pointY) exactly onto (cx, cy), because
        // pointX * 2 + cx - pointX * 2 = cx.
        matrix.postTranslate(cx - pointX * ZOOM, cy - pointY * ZOOM);
        shaderPaint.getShader().setLocalMatrix(matrix);
        // Grey under the picture, so that erased parts read as empty in the loupe.
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, loupeRadius, linePaint);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.RED);
        canvas.drawCircle(cx, cy, loupeRadius, shaderPaint);
        // The ring is magnified like the picture but capped at the loupe radius, so it never
        // spills outside the circle.
        canvas.drawCircle(cx, cy, Math.min(brushRadius * ZOOM, loupeRadius), linePaint);
        linePaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, loupeRadius, linePaint);
        linePaint.setColor(Color.RED);
    }
}
