/*
 * Touches are mapped through the inverse image matrix into picture pixels, and the tool then edits
 * workBitmap in place. Brushes edit as the finger moves, auto edits on release, and a lasso cut
 * happens in setInsideCut. Each finished action becomes a Step in history, with its Path at the
 * same index in strokes. ActionListener hears of touch starts and finished actions, and
 * UndoRedoListener gets the undo count after each new step.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bralevex.world.bgremover.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ui.ShaderView;

/**
 * The eraser's editing view. It shows a working copy of the padded picture (one view pixel is one
 * picture pixel) and changes it with the tool of MODE: 0 none (zoom), 1 erase brush, 2 auto (the
 * touched colour's area within the threshold), 3 lasso, 4 restore brush. Every finished action is
 * a step in history; undo and redo replay the steps up to currentIndex on a fresh copy of
 * baseBitmap. The tool works offset pixels above the finger; radius and offset are screen sizes,
 * divided by the zoom of the parent.
 */
public class EraserView extends ImageView {
    /**
     * History index of the last auto step, the one ThresholdTask redoes.
     */
    public static int thresholdMode;

    public Bitmap baseBitmap;
    /**
     * -1 means no step is applied; steps after this index form the redo tail.
     */
    public int currentIndex = -1;
    public List<Step> history = new ArrayList<>();
    /**
     * Holds one Path per Step, at the same index as in history; addStep trims and grows the two
     * lists together.
     */
    public List<Path> strokes = new ArrayList<>();
    public UndoRedoListener listener;
    /**
     * Read when a step starts and copied into the Step, so changing it later never alters recorded
     * steps.
     */
    public boolean circleBrush = true;
    /**
     * Set by setZoom so that onDraw rebuilds the outline paint once for the new zoom.
     */
    public boolean needsRedraw = true;
    public boolean processing;
    /**
     * While true, onTouchEvent ignores input; ThresholdTask sets it for its run and clears it when
     * done.
     */
    public boolean busy;
    public ProgressDialog progressDialog;
    /**
     * The last auto step, null until one is done or once it left the history.
     */
    public Step mask;

    private Bitmap workBitmap;
    private ActionListener actionListener;
    private ShaderView shaderView;
    private int mode;
    /**
     * Offset 75 at zoom 2 puts the tool 37.5 picture pixels above the finger.
     */
    private int offset = 75;
    /**
     * Radius 20 at zoom 2 gives a 10 px brush on the picture.
     */
    private int radius = 20;
    private int threshold = 30;
    private float zoom = 1.0f;
    private boolean drawingEnabled;
    private boolean touching;
    private float targetX, targetY;
    private Step current;
    /**
     * A closed lasso waiting for setInsideCut; a new touch or a mode change drops it.
     */
    private Step pendingLasso;
    private Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix inverse = new Matrix();

    public interface UndoRedoListener {
        void updateUndoState(boolean enabled, int count);

        void updateRedoState(boolean enabled, int count);
    }

    public interface ActionListener {
        /**
         * 0 when a finger goes down, 1 when it is lifted.
         */
        void onStart(int state);

        /**
         * The finished action: 1 erase, 2 auto, 3 lasso cut, 4 restore, 5 lasso path closed.
         */
        void onFinish(int action);
    }

    /**
     * One action, kept to be replayed: the tool's points (x, y pairs) and its settings.
     */
    public static class Step {
        public final int mode;
        public float radius;
        public boolean circle;
        public int threshold;
        public boolean inside;
        /**
         * Holds x, y pairs, and size counts floats rather than points, so a step with three points
         * has size 6.
         */
        public float[] points = new float[32];
        public int size;

        public Step(int mode) {
            this.mode = mode;
        }

        public void add(float x, float y) {
            // Doubles the array when full: 32 floats hold 16 points, and the 17th point grows it
            // to 64.
            if (size + 2 > points.length) {
                points = Arrays.copyOf(points, points.length * 2);
            }
            points[size++] = x;
            points[size++] = y;
        }
    }

    public EraserView(Context context) {
        super(context);
    }

    /**
     * Works on a mutable copy; the first picture is also kept as baseBitmap, the start of every
     * replay and the source of the restore brush.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        if (baseBitmap == null) {
            baseBitmap = bm.copy(Bitmap.Config.ARGB_8888, false);
        }
        // Each call replaces the working copy, discarding the edits made on the previous one; the
        // bitmap passed in is never drawn on.
        workBitmap = bm.copy(Bitmap.Config.ARGB_8888, true);
        super.setImageBitmap(workBitmap);
    }

    public void setDrawingEnabled(boolean enabled) {
        this.drawingEnabled = enabled;
    }

    public void setMODE(int mode) {
        this.mode = mode;
        // Changing tool drops a closed lasso still waiting for its inside/outside choice.
        this.pendingLasso = null;
    }

    public void setShaderView(ShaderView shaderView) {
        this.shaderView = shaderView;
    }

    public void setUndoRedoListener(UndoRedoListener listener) {
        this.listener = listener;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
        this.needsRedraw = true;
    }

    /**
     * Cuts the closed lasso path: true removes what is inside it, false what is outside.
     */
    public void setInsideCut(boolean inside) {
        if (pendingLasso == null) {
            return;
        }
        Step step = pendingLasso;
        pendingLasso = null;
        step.inside = inside;
        // The cut is applied before addStep, so the recorded step matches what is already on the
        // picture; a second call does nothing because pendingLasso is cleared.
        apply(step, workBitmap);
        addStep(step);
        invalidate();
        if (actionListener != null) {
            actionListener.onFinish(3);
        }
    }

    public Bitmap getFinalBitmap() {
        // Returns a mutable copy, so later edits in the view do not change it; returns null before
        // any picture is set.
        return workBitmap == null ? null : workBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Replays history[0..currentIndex] onto the working copy (reset by setImageBitmap before).
     */
    public void applyStep() {
        // Steps are applied on top of whatever workBitmap holds, so without a reset first they
        // would be applied twice.
        for (int i = 0; i <= currentIndex; i++) {
            apply(history.get(i), workBitmap);
        }
        invalidate();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed; for ACTION_DOWN this means the view gets no
        // further events of that gesture.
        if (!drawingEnabled || busy || mode == 0 || workBitmap == null) {
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        float r = radius / zoom;
        targetX = point[0];
        // Offset 75 at zoom 1.5 lifts the target 50 picture pixels above the finger.
        targetY = point[1] - offset / zoom;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                if (actionListener != null) {
                    actionListener.onStart(0);
                }
                current = new Step(mode);
                current.radius = r;
                current.circle = circleBrush;
                current.threshold = threshold;
                current.add(targetX, targetY);
                path = new Path();
                path.moveTo(targetX, targetY);
                pendingLasso = null;
                if (mode == 1 || mode == 4) {
                    // Brushes stamp from the first point, so a tap alone leaves a mark.
                    brush(current, workBitmap, 0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Auto records no moves; only the release point counts.
                if (mode != 2) {
                    current.add(targetX, targetY);
                    path.lineTo(targetX, targetY);
                    if (mode == 1 || mode == 4) {
                        // Only the new segment, from the previous point to this one, is stamped.
                        brush(current, workBitmap, current.size - 2);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (actionListener != null) {
                    actionListener.onStart(1);
                }
                finishAction();
                break;
        }
        if (shaderView != null) {
            // The shader view gets the bitmap and target after this event's edits.
            shaderView.update(workBitmap, targetX, targetY, r, touching);
        }
        invalidate();
        return true;
    }

    private void finishAction() {
        if (mode == 3) {
            // A path of three points or more waits for the inside/outside choice.
            if (current.size >= 6) {
                // Closing only affects the outline drawn; cut() closes the polygon itself by
                // joining the last point to the first.
                path.close();
                pendingLasso = current;
                if (actionListener != null) {
                    actionListener.onFinish(5);
                }
            }
            // A lasso is never added to history here; setInsideCut does that.
            return;
        }
        if (mode == 2) {
            // Auto works where the target is released.
            current = new Step(2);
            // The replacement Step has one point, the release target, and radius 0; the radius
            // recorded at the down event is dropped.
            current.threshold = threshold;
            current.add(targetX, targetY);
            apply(current, workBitmap);
        }
        // A brush stroke is already on the picture, so it is only recorded here.
        addStep(current);
        if (mode == 2) {
            mask = current;
            thresholdMode = currentIndex;
        }
        if (actionListener != null) {
            actionListener.onFinish(mode);
        }
    }

    /**
     * A new action drops the redo tail, then becomes the current step.
     */
    private void addStep(Step step) {
        while (history.size() > currentIndex + 1) {
            history.remove(history.size() - 1);
            // Both lists are trimmed together, so index i still pairs each Step with its Path.
            strokes.remove(strokes.size() - 1);
        }
        history.add(step);
        strokes.add(path);
        currentIndex = history.size() - 1;
        // Steps are compared by identity, so mask is dropped once its own step is cut off with the
        // redo tail.
        if (mask != null && !history.contains(mask)) {
            mask = null;
        }
        if (listener != null) {
            // The undo count is the number of applied steps, for example 3 after a third action;
            // redo is reset to 0.
            listener.updateUndoState(true, currentIndex + 1);
            listener.updateRedoState(false, 0);
        }
    }

    private void apply(Step step, Bitmap target) {
        // Any other mode applies nothing.
        if (step.mode == 1 || step.mode == 4) {
            brush(step, target, 0);
        } else if (step.mode == 2) {
            autoErase(target, (int) step.points[0], (int) step.points[1], step.threshold);
        } else if (step.mode == 3) {
            cut(target, step);
        }
    }

    /**
     * Brushes the stroke from point index from on: stamps along each segment, close enough to
     * leave no gaps.
     */
    private void brush(Step step, Bitmap target, int from) {
        float[] p = step.points;
        for (int i = from; i < step.size; i += 2) {
            // Index 0 has no previous point, so only that point is stamped.
            if (i == 0) {
                stamp(step, target, p[0], p[1]);
                continue;
            }
            float dx = p[i] - p[i - 2];
            float dy = p[i + 1] - p[i - 1];
            // Stamps are at most radius/3 apart, and at least 1 px: a 30 px segment with radius 15
            // gives n = 6, one stamp every 5 px.
            int n = (int) Math.ceil(Math.hypot(dx, dy) / Math.max(1.0f, step.radius / 3));
            for (int k = 1; k <= n; k++) {
                stamp(step, target, p[i - 2] + dx * k / n, p[i - 1] + dy * k / n);
            }
        }
    }

    /**
     * Clears (erase) or copies back from baseBitmap (restore) the pixels of one circle or square.
     */
    private void stamp(Step step, Bitmap target, float cx, float cy) {
        float r = step.radius;
        // The box is clipped to the bitmap, and a stamp wholly outside it returns with no change.
        int left = Math.max(0, (int) Math.floor(cx - r));
        int top = Math.max(0, (int) Math.floor(cy - r));
        int right = Math.min(target.getWidth(), (int) Math.ceil(cx + r));
        int bottom = Math.min(target.getHeight(), (int) Math.ceil(cy + r));
        if (left >= right || top >= bottom) {
            return;
        }
        int w = right - left;
        int h = bottom - top;
        int[] pixels = new int[w * h];
        target.getPixels(pixels, 0, w, left, top, w, h);
        int[] source = null;
        if (step.mode == 4) {
            source = new int[w * h];
            // Restore copies the same rectangle from baseBitmap, which must be the same size as
            // the target.
            baseBitmap.getPixels(source, 0, w, left, top, w, h);
        }
        for (int y = 0; y < h; y++) {
            float dy = top + y + 0.5f - cy;
            for (int x = 0; x < w; x++) {
                float dx = left + x + 0.5f - cx;
                // Pixel centres are tested against the circle, while a square brush takes the
                // whole clipped box.
                if (!step.circle || dx * dx + dy * dy <= r * r) {
                    pixels[y * w + x] = source == null ? 0 : source[y * w + x];
                }
            }
        }
        target.setPixels(pixels, 0, w, left, top, w, h);
    }

    /**
     * Clears the area joined to (sx, sy) whose colour is within threshold of that pixel's, per
     * channel. Cleared pixels are not crossed.
     */
    private static void autoErase(Bitmap target, int sx, int sy, int threshold) {
        int w = target.getWidth();
        int h = target.getHeight();
        if (sx < 0 || sy < 0 || sx >= w || sy >= h) {
            return;
        }
        int[] pixels = new int[w * h];
        target.getPixels(pixels, 0, w, 0, 0, w, h);
        int seed = pixels[sy * w + sx];
        // A transparent seed clears nothing, so tapping an area that is already erased does
        // nothing.
        if (Color.alpha(seed) == 0) {
            return;
        }
        // Each pixel enters the queue at most once because it is cleared as it is queued, so w*h
        // slots are always enough.
        int[] queue = new int[w * h];
        int head = 0;
        int tail = 0;
        // The seed colour was read before clearing, so every comparison uses its original value.
        pixels[sy * w + sx] = 0;
        queue[tail++] = sy * w + sx;
        while (head < tail) {
            int p = queue[head++];
            int x = p % w;
            int y = p / w;
            if (x > 0) tail = visit(pixels, p - 1, seed, threshold, queue, tail);
            if (x < w - 1) tail = visit(pixels, p + 1, seed, threshold, queue, tail);
            if (y > 0) tail = visit(pixels, p - w, seed, threshold, queue, tail);
            if (y < h - 1) tail = visit(pixels, p + w, seed, threshold, queue, tail);
        }
        target.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static int visit(int[] pixels, int p, int seed, int threshold, int[] queue, int tail) {
        int c = pixels[p];
        // Alpha 0 also marks the pixels this fill already cleared, so none is visited twice. For
        // example, threshold 30 with seed (200,100,50) accepts (225,80,70) but not (240,100,50).
        if (Color.alpha(c) != 0
                && Math.abs(Color.red(c) - Color.red(seed)) <= threshold
                && Math.abs(Color.green(c) - Color.green(seed)) <= threshold
                && Math.abs(Color.blue(c) - Color.blue(seed)) <= threshold) {
            pixels[p] = 0;
            queue[tail++] = p;
        }
        return tail;
    }

    /**
     * Clears the pixels whose centres are inside (step.inside) or outside the closed path
     * (even-odd rule, row by row).
     */
    private static void cut(Bitmap target, Step step) {
        int w = target.getWidth();
        int h = target.getHeight();
        // The point count: the polygon has an edge from each point to the next, and one from the
        // last point back to the first.
        int n = step.size / 2;
        float[] p = step.points;
        int[] pixels = new int[w * h];
        target.getPixels(pixels, 0, w, 0, 0, w, h);
        // A row can cross each edge at most once, and there are n edges, so n slots are enough.
        float[] crossings = new float[n];
        for (int y = 0; y < h; y++) {
            float cy = y + 0.5f;
            int count = 0;
            for (int i = 0; i < n; i++) {
                int j = (i + 1) % n;
                float y1 = p[2 * i + 1];
                float y2 = p[2 * j + 1];
                // The half-open test counts a vertex lying on the row once where the outline
                // passes through it. It never counts a horizontal edge, which also keeps y2 - y1
                // from being zero.
                if ((y1 <= cy) != (y2 <= cy)) {
                    crossings[count++] = p[2 * i] + (cy - y1) * (p[2 * j] - p[2 * i]) / (y2 - y1);
                }
            }
            Arrays.sort(crossings, 0, count);
            int k = 0;
            boolean in = false;
            for (int x = 0; x < w; x++) {
                // Each crossing passed flips in, so even-odd decides every pixel centre. For
                // example, crossings at 10.2 and 40.7 make pixels 10 to 40 inside.
                while (k < count && crossings[k] <= x + 0.5f) {
                    in = !in;
                    k++;
                }
                // With inside true the pixels in the path are cleared; with false those outside
                // are, including every row that meets no edge.
                if (in == step.inside) {
                    pixels[y * w + x] = 0;
                }
            }
        }
        target.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (needsRedraw) {
            paint.setStyle(Paint.Style.STROKE);
            // Dividing 3 px by the zoom keeps the outline about 3 screen pixels wide under the
            // parent's scaling.
            paint.setStrokeWidth(3 / zoom);
            paint.setColor(Color.RED);
            needsRedraw = false;
        }
        canvas.save();
        // Drawing then uses picture coordinates, the same space as targetX, targetY and the stored
        // path.
        canvas.concat(getImageMatrix());
        float r = radius / zoom;
        // The lasso outline stays on screen after release while it waits for setInsideCut.
        if (mode == 3 && (touching || pendingLasso != null)) {
            canvas.drawPath(path, paint);
        }
        if (touching && (mode == 1 || mode == 4)) {
            if (circleBrush) {
                canvas.drawCircle(targetX, targetY, r, paint);
            } else {
                canvas.drawRect(targetX - r, targetY - r, targetX + r, targetY + r, paint);
            }
        }
        if (touching && mode == 2) {
            // Auto shows a crosshair at the target instead of the brush outline.
            canvas.drawCircle(targetX, targetY, r / 2, paint);
            canvas.drawLine(targetX - r, targetY, targetX + r, targetY, paint);
            canvas.drawLine(targetX, targetY - r, targetX, targetY + r, paint);
        }
        canvas.restore();
    }

    /**
     * Redoes the last auto step (history index) with the current threshold, replaying the history
     * on a worker thread behind progressDialog.
     */
    public class ThresholdTask extends AsyncTask<Void, Void, Bitmap> {
        private final int index;

        public ThresholdTask(int index) {
            this.index = index;
        }

        @Override
        protected void onPreExecute() {
            // Blocks touches until onPostExecute, and the dialog can't be cancelled by the user.
            busy = true;
            progressDialog = new ProgressDialog(getContext(), R.style.MyDialog);
            progressDialog.setMessage("Processing image\u2026");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // Only the step at index gets the new threshold, and only while it is still an auto
            // step.
            if (index < history.size() && history.get(index).mode == 2) {
                history.get(index).threshold = threshold;
            }
            // The replay starts from baseBitmap, not workBitmap, so the old auto result does not
            // stay under the new one.
            Bitmap result = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
            for (int i = 0; i <= currentIndex; i++) {
                apply(history.get(i), result);
            }
            return result;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            workBitmap = result;
            // Calls the ImageView method directly rather than this view's setImageBitmap, so the
            // result becomes the working bitmap with no further copy.
            EraserView.super.setImageBitmap(result);
            processing = false;
            busy = false;
            progressDialog.dismiss();
        }
    }
}
