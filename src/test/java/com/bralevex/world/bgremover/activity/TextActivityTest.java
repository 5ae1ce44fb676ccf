/*
 * Opens TextActivity with extras that describe an earlier text: its content, colour and alpha,
 * shadow and background. The tests check that it restores them, then drive each panel (font,
 * colour, shadow, background) through its tab layout, swatch grid, picker or bar. Last come the
 * next menu item's result and the back button. pick and await come from AddBackgroundActivityTest.
 */
package com.bralevex.world.bgremover.activity;

import static com.bralevex.world.bgremover.activity.AddBackgroundActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.*;
import android.widget.*;

import com.bralevex.world.bgremover.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TextActivityTest {
    /**
     * The screen under test, built once per test with the extras below.
     */
    TextActivity activity;

    @Before
    public void openWithAText() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("text", "Hi");
        extras.putString("fontName", "");
        extras.putInt("tColor", Color.RED);
        extras.putInt("tAlpha", 80);
        extras.putInt("shadowColor", Color.BLACK);
        extras.putInt("shadowProg", 7);
        extras.putInt("bgColor", Color.YELLOW);
        extras.putInt("bgAlpha", 200);
        activity = Robolectric.buildActivity(TextActivity.class, new Intent().putExtras(extras)).setup().get();
        // The activity's extras field is set only after some delay, so the setup waits until it is
        // non-null.
        await(() -> activity.extras != null);
    }

    /**
     * Clicks a grid item with a null view, passing the position as the id as well; the grid's
     * listener must work from the position alone.
     */
    void tapSwatch(int grid, int position) {
        ((GridView) activity.findViewById(grid)).performItemClick(null, position, position);
    }

    @Test
    public void restoresTheTextAndOpensTheKeyboardPanel() {
        assertEquals("Hi", activity.textInput.getText().toString());
        assertEquals(Color.RED, activity.textInput.getCurrentTextColor());
        // Shadow and background-alpha bars start at the values passed in, 7 and 200.
        assertEquals(7, activity.shadowBar.getProgress());
        assertEquals(200, activity.bgAlphaBar.getProgress());
        assertEquals(View.VISIBLE, activity.backIcon.getVisibility());
        // The keyboard panel is open at start, with the text field's background view visible.
        assertTrue(activity.keyboardShown);
    }

    @Test
    public void closingTheKeyboardReopensTheLastPanel() {
        activity.textInput.setText("Hello");
        activity.shadowLayout.performClick();
        // Hiding the bottom layout and clearing keyboardShown mimics the keyboard closing, before
        // a global layout pass is sent.
        activity.belowLayout.setVisibility(View.INVISIBLE);
        activity.keyboardShown = false;
        activity.textInput.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.VISIBLE, activity.belowLayout.getVisibility());
        // The panel chosen last, shadow here, comes back once the keyboard is gone.
        assertEquals(View.VISIBLE, activity.shadowPanel.getVisibility());
    }

    @Test
    public void fontPagePicksAnAssetFont() {
        activity.fontLayout.performClick();
        assertEquals(View.VISIBLE, activity.fontGridPanel.getVisibility());
        ((ViewGroup) activity.imagePager.getChildAt(0)).getChildAt(1).performClick();
        assertTrue(activity.fontName.startsWith("fonts/"));
        assertNotSame(Typeface.DEFAULT, activity.textInput.getTypeface());
    }

    @Test
    public void colourPageSetsTheTextColourAndOpacity() {
        activity.colorLayout.performClick();
        assertEquals(View.VISIBLE, activity.colorPanel.getVisibility());
        tapSwatch(R.id.color_gridview, 2);
        // A swatch colour is the palette string at that position, parsed with Color.parseColor.
        assertEquals(Color.parseColor(activity.colorPalette[2]), activity.textInput.getCurrentTextColor());
        activity.findViewById(R.id.color_picker1).performClick();
        // The picker helper's 120 yields GREEN as the text colour.
        pick(120);
        assertEquals(Color.GREEN, activity.textColor);
        activity.alphaBar.setProgress(50);
        // The text alpha bar is read as a percentage: 50 gives 0.5.
        assertEquals(0.5f, activity.textInput.getAlpha(), 0.01f);
    }

    @Test
    public void shadowPageSetsTheShadowColourAndRadius() {
        activity.shadowLayout.performClick();
        tapSwatch(R.id.color_gridview2, 1);
        assertEquals(Color.parseColor(activity.colorPalette[1]), activity.shadowColor);
        activity.findViewById(R.id.color_picker2).performClick();
        // The helper's -1 leaves the shadow colour at the swatch chosen before.
        pick(-1);
        assertEquals(Color.parseColor(activity.colorPalette[1]), activity.shadowColor);
        activity.shadowBar.setProgress(9);
        // The shadow radius equals the bar's progress, 9 giving 9f, and the shadow uses the stored
        // colour.
        assertEquals(9f, activity.textInput.getShadowRadius(), 0.01f);
        assertEquals(activity.shadowColor, activity.textInput.getShadowColor());
    }

    @Test
    public void backgroundPageSetsTheBackgroundColourAndOpacity() {
        activity.bgLayout.performClick();
        tapSwatch(R.id.color_gridview3, 3);
        assertEquals(Color.parseColor(activity.colorPalette[3]), ((ColorDrawable) activity.backIcon.getBackground()).getColor());
        activity.findViewById(R.id.color_picker3).performClick();
        // The helper's 0 yields RED as the background colour.
        pick(0);
        assertEquals(Color.RED, activity.bgColor);
        activity.bgAlphaBar.setProgress(51);
        // The background alpha bar works on 0 to 255, so 51 gives 51/255 = 0.2, unlike the text
        // bar's percentage.
        assertEquals(0.2f, activity.backIcon.getAlpha(), 0.01f);
    }

    @Test
    public void nextReturnsTheTextOrWarnsWhenBlank() {
        // Text that is only spaces shows the warn_text toast and keeps the screen open.
        activity.textInput.setText("  ");
        shadowOf(activity).clickMenuItem(R.id.m_next);
        assertEquals(activity.getString(R.string.warn_text), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.textInput.setText(" Hello\nthere ");
        shadowOf(activity).clickMenuItem(R.id.m_next);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bundle result = shadowOf(activity).getResultIntent().getExtras();
        // The returned text is trimmed and its newline becomes a space: " Hello\nthere " gives
        // "Hello there".
        assertEquals("Hello there", result.getString("text"));
        assertEquals(Color.RED, result.getInt("tColor"));
        // Colours not touched in this test come back as they were passed in.
        assertEquals(Color.YELLOW, result.getInt("bgColor"));
        assertEquals(200, result.getInt("bgAlpha"));
    }

    @Test
    public void backCancels() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Back finishes with RESULT_CANCELED and no result data.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
