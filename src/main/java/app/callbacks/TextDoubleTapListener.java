/*
 * Detects a double tap on the AddBackgroundActivity sticker canvas and sends the topmost text
 * sticker to TextActivity for editing. The topmost sticker is the canvas's last child, and its
 * TextInfo is packed into extras. The result returns to the activity under textRequestCode, with
 * isTextEdit already set to true.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.ui.StickerTextView;
import app.ui.TextInfo;

import com.bralevex.world.bgremover.activity.AddBackgroundActivity;
import com.bralevex.world.bgremover.activity.TextActivity;

public class TextDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    
    public final AddBackgroundActivity activity;

    public TextDoubleTapListener(AddBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(final MotionEvent e) {
        // Returning true from onDown lets GestureDetector go on to report the double tap.
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        activity.isTextEdit = true;
        RelativeLayout stickerCanvas = activity.stickerCanvas;
        // The last child is cast to StickerTextView, so the view on top of the canvas must be one.
        TextInfo textInfo = ((StickerTextView) stickerCanvas.getChildAt(stickerCanvas.getChildCount() - 1)).getTextInfo();
        Intent edit = new Intent(activity, TextActivity.class);
        Bundle extras = new Bundle();
        // Positions are cast to int, dropping the fraction: 120.8 becomes 120.
        extras.putInt("X", (int) textInfo.posX);
        extras.putInt("Y", (int) textInfo.posY);
        extras.putInt("wi", textInfo.width);
        extras.putInt("he", textInfo.height);
        extras.putString("text", textInfo.text);
        extras.putString("fontName", textInfo.fontName);
        extras.putInt("tColor", textInfo.textColor);
        extras.putInt("tAlpha", textInfo.textAlpha);
        extras.putInt("shadowColor", textInfo.shadowColor);
        extras.putInt("shadowProg", textInfo.shadowProg);
        extras.putInt("bgColor", textInfo.bgColor);
        extras.putInt("bgAlpha", textInfo.bgAlpha);
        extras.putFloat("rotation", textInfo.rotation);
        edit.putExtras(extras);
        activity.startActivityForResult(edit, activity.textRequestCode);
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(final MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
    }
}
