/*
 * Keeps the chosen colour in color, which starts as the given colour and is rebuilt from all three
 * bars whenever any bar moves, with the swatch repainted each time. The AlertDialog is built once
 * in the constructor and appears only when show is called. Its OK button passes color as it stands
 * at that moment, and its Cancel button calls onCancel instead.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import utils.ImageUtils;

/**
 * A colour picker: hue, saturation and brightness bars under a swatch of the colour they make,
 * starting at the colour it is given. OK hands the colour to the listener, Cancel says so.
 */
public class ColorPickerDialog implements SeekBar.OnSeekBarChangeListener {

    public interface ColorListener {
        void onColorSelected(ColorPickerDialog dialog, int color);

        void onCancel(ColorPickerDialog dialog);
    }

    public final ColorListener listener;
    public final AlertDialog dialog;
    public final View swatch;
    public final SeekBar hueBar, saturationBar, valueBar;
    public int color;

    public ColorPickerDialog(Context context, int initialColor, ColorListener colorListener) {
        this.listener = colorListener;
        float[] hsv = new float[3];
        // hsv gets hue 0..360 and saturation and value 0..1; the latter two are scaled to the
        // 0..100 bars, e.g. opaque red gives bars 0, 100, 100.
        Color.colorToHSV(initialColor, hsv);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = ImageUtils.dpToPx(context, 16);
        layout.setPadding(pad, pad, pad, pad);
        swatch = new View(context);
        layout.addView(swatch, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ImageUtils.dpToPx(context, 48)));
        hueBar = addBar(layout, 360, Math.round(hsv[0]));
        saturationBar = addBar(layout, 100, Math.round(hsv[1] * 100));
        valueBar = addBar(layout, 100, Math.round(hsv[2] * 100));
        // Set after the bars, so OK without touching a bar returns the given colour exactly, alpha
        // included.
        color = initialColor;
        swatch.setBackgroundColor(color);
        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onColorSelected(ColorPickerDialog.this, color);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel(ColorPickerDialog.this);
                    }
                })
                .create();
    }

    private SeekBar addBar(LinearLayout layout, int max, int progress) {
        SeekBar bar = new SeekBar(layout.getContext());
        bar.setMax(max);
        bar.setProgress(progress);
        // Attached after the initial progress, so building the bars never calls onProgressChanged,
        // which reads all three bars before they all exist.
        bar.setOnSeekBarChangeListener(this);
        layout.addView(bar);
        return bar;
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads all three bars whichever one moved, and for changes made by code too; HSVToColor
        // returns a fully opaque colour.
        color = Color.HSVToColor(new float[]{hueBar.getProgress(), saturationBar.getProgress() / 100f, valueBar.getProgress() / 100f});
        swatch.setBackgroundColor(color);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
