/*
 * Runs a text-entry screen where the user types text and styles it with font, text color and
 * alpha, shadow and background settings, then returns the result to the caller. onCreate wires the
 * views, three color grids and three seek bars to this activity and to helper listeners, which
 * call back into public fields and into methods such as applyColor and selectTab. Tab clicks in
 * onClick highlight one tab through selectTab and show the matching panel while hiding the soft
 * keyboard. Seek bar moves in onProgressChanged restyle the EditText live. Choosing the next menu
 * item packs the trimmed text and the current style values into the result intent and finishes.
 */
package com.bralevex.world.bgremover.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.bralevex.world.bgremover.R;

import app.callbacks.ActivityTask;
import app.callbacks.KeyboardLayoutListener;
import app.callbacks.TextColorItemListener;
import app.callbacks.TextColorPickListener;
import app.callbacks.TextColorSelectListener;
import app.callbacks.TextPanelClickListener;
import app.listeners.PageListener;
import app.ui.adapter.ColorAdapter;
import app.ui.adapter.ImagePagerAdapter;
import app.ui.edit.ActivityClickListener;

import appcompat.AppCompatActivity;
import appcompat.WindowDecorActionBar;

public class TextActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public static final int defaultFlag = 0;
    /**
     * Holds the tab view last chosen in onClick. It starts as the font tab, set in onCreate, and
     * clicking the keyboard tab never replaces it.
     */
    public View selectedTab;
    public ImageView backIcon, keyboardIcon, textIcon, colorIcon, shadowIcon, shaderIcon;
    public Bundle extras;
    public EditText textInput;
    public ViewPager imagePager;
    public RelativeLayout bgLayout, bgPanel, belowLayout, fontLayout, fontGridPanel, colorLayout, colorPanel,
            shadowLayout, shadowPanel, keyboardLayout;
    public ImagePagerAdapter pagerAdapter;
    public int maxAlpha = 255;
    /**
     * textColorHex and shadowColorHex stay empty until applyColor sets them. onProgressChanged
     * treats an empty shadowColorHex as meaning no shadow color has been chosen yet.
     */
    public String fontName = "", textColorHex = "", shadowColorHex = "";
    public InputMethodManager inputMethodManager;
    /**
     * One array backs all three ColorAdapter instances built in onCreate, so the text, shadow and
     * background grids offer the same colors in the same order.
     */
    public String[] colorPalette = {"#4182b6", "#4149b6", "#7641b6", "#b741a7", "#c54657", "#d1694a", "#24352a",
            "#b8c847", "#67bb43", "#41b691", "#293b2f", "#1c0101", "#420a09", "#b4794b", "#4b86b4", "#93b6d2",
            "#72aa52", "#67aa59", "#fa7916", "#16a1fa", "#165efa"};

    /**
     * Starts as the initial alphaBar progress. onProgressChanged then overwrites it with the
     * progress of whichever bar moved, not only the alpha bar.
     */
    public int alphaProgress = 100;
    public SeekBar alphaBar, shadowBar, bgAlphaBar;
    /**
     * bgColor starts at 0 and is copied into the result unchanged unless something sets it. The
     * default textColor equals the second palette entry.
     */
    public int bgColor = 0, textColor = Color.parseColor("#4149b6"), shadowRadius = 5, bgAlphaValue = 100;
    public String text = "";
    public boolean keyboardShown = true;
    /**
     * The default equals the third palette entry, and it is the value placed in the result until
     * applyColor type 2 changes it.
     */
    public int shadowColor = Color.parseColor("#7641b6");

    @Override
    public void onBackPressed() {
        l.b();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        // The cast is needed to reach mContainerView and mDecorToolbar directly. The theme must
        // supply an action bar, or these dereferences throw a NullPointerException.
        WindowDecorActionBar actionBar = (WindowDecorActionBar) getSupportActionBar();
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#FFFFFF"));
        actionBar.mContainerView.setPrimaryBackground(colorDrawable);
        actionBar.mDecorToolbar.setTitle("Add Text");
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Cached once here, and onClick uses it to show or hide the soft keyboard for textInput.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);


        this.textInput = findViewById(R.id.auto_fit_edit_text);
        this.backIcon = findViewById(R.id.lay_back_txt);
        this.belowLayout = findViewById(R.id.lay_below);
        this.keyboardLayout = findViewById(R.id.laykeyboard);
        this.fontLayout = findViewById(R.id.lay_txtfont);
        this.colorLayout = findViewById(R.id.lay_txtcolor);
        this.shadowLayout = findViewById(R.id.lay_txtshadow);
        this.bgLayout = findViewById(R.id.lay_txtbg);
        this.fontGridPanel = findViewById(R.id.font_grid_rel);
        this.colorPanel = findViewById(R.id.color_rel);
        this.shadowPanel = findViewById(R.id.shadow_rel);
        this.bgPanel = findViewById(R.id.bg_rel);
        this.keyboardIcon = findViewById(R.id.ic_kb);
        this.textIcon = findViewById(R.id.img_txt);
        this.colorIcon = findViewById(R.id.img_color);
        this.shadowIcon = findViewById(R.id.img_shadow);
        this.shaderIcon = findViewById(R.id.img_shader);
        this.selectedTab = this.fontLayout;
        this.keyboardIcon.setOnClickListener(this);
        this.alphaBar = findViewById(R.id.seekBar1);
        this.shadowBar = findViewById(R.id.seekBar2);
        this.bgAlphaBar = findViewById(R.id.seekBar3);
        // Set before the listener is attached further down, so no progress callback fires here and
        // the text alpha keeps the view's own value until the bar is moved.
        this.alphaBar.setProgress(alphaProgress);


        // color_picker1 and color_picker3 share the TextPanelClickListener class and differ only
        // by the int passed, while color_picker2 uses ActivityClickListener.
        findViewById(R.id.color_picker3).setOnClickListener(new TextPanelClickListener(this, 0));
        findViewById(R.id.color_picker2).setOnClickListener(new ActivityClickListener(this));
        findViewById(R.id.color_picker1).setOnClickListener(new TextPanelClickListener(this, 1));

        // Each grid gets its own ColorAdapter over the shared palette. That adapter is also handed
        // to the grid's item listener, so a clicked position is read from the adapter that drew
        // it.
        GridView bgColorGrid = findViewById(R.id.color_gridview3);
        ColorAdapter bgColorAdapter = new ColorAdapter(this, colorPalette);
        bgColorGrid.setAdapter(bgColorAdapter);
        bgColorGrid.setOnItemClickListener(new TextColorItemListener(this, bgColorAdapter));

        GridView shadowColorGrid = findViewById(R.id.color_gridview2);
        ColorAdapter shadowColorAdapter = new ColorAdapter(this, colorPalette);
        shadowColorGrid.setAdapter(shadowColorAdapter);
        shadowColorGrid.setOnItemClickListener(new TextColorSelectListener(this, shadowColorAdapter));

        GridView textColorGrid = findViewById(R.id.color_gridview);
        ColorAdapter textColorAdapter = new ColorAdapter(this, colorPalette);
        textColorGrid.setAdapter(textColorAdapter);
        textColorGrid.setOnItemClickListener(new TextColorPickListener(this, textColorAdapter));

        // All five tabs and all three bars route to this activity, through onClick and
        // onProgressChanged.
        this.keyboardLayout.setOnClickListener(this);
        this.fontLayout.setOnClickListener(this);
        this.colorLayout.setOnClickListener(this);
        this.shadowLayout.setOnClickListener(this);
        this.bgLayout.setOnClickListener(this);
        this.alphaBar.setOnSeekBarChangeListener(this);
        this.shadowBar.setOnSeekBarChangeListener(this);
        this.bgAlphaBar.setOnSeekBarChangeListener(this);
        int shadowProgress = 5;
        // This runs after the listener is attached, so when it changes the value the SeekBar
        // reports to onProgressChanged. With shadowColorHex still empty, that applies a radius 5
        // shadow in the fallback color.
        this.shadowBar.setProgress(shadowProgress);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.textInput, 0);
        this.imagePager = findViewById(R.id.imageviewPager);
        this.pagerAdapter = new ImagePagerAdapter(this, v());
        // The static field holds a listener bound to this instance. onDestroy clears it only while
        // it still belongs to this instance, so a newer TextActivity that replaced it keeps its
        // own.
        ImagePagerAdapter.pageListener = new PageListener(this);
        this.imagePager.setAdapter(this.pagerAdapter);
        this.imagePager.setCurrentItem(0);
        // The posted runnable runs later on the UI thread, after onCreate returns and the message
        // queue reaches it.
        this.backIcon.post(new ActivityTask(this));
        // Fires on every global layout pass of the EditText's view tree, not just once.
        this.textInput.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped only while it is this instance's, so the static field does not keep it alive.
        if (ImagePagerAdapter.pageListener != null && ImagePagerAdapter.pageListener.activity == this) {
            ImagePagerAdapter.pageListener = null;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow reuses onBackPressed, so it behaves the same as the system back
        // action.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.m_next) {
            // Whitespace-only input counts as empty: it only shows the warn_text toast and the
            // activity stays open. Both paths return true, so the item is consumed.
            if (this.textInput.getText().toString().trim().length() > 0) {
                Intent intent = new Intent();
                // A bundle assigned earlier is reused, so any keys it already holds travel in the
                // result along with the ones written below.
                if (extras == null) {
                    extras = new Bundle();
                }
                // For example, "  Hello\nWorld " becomes "Hello World". The cleaned text is also
                // kept in the text field.
                text = this.textInput.getText().toString().trim().replace("\n", " ");
                extras.putString("text", text);
                extras.putString("fontName", fontName);
                extras.putInt("tColor", textColor);
                // The alpha, shadow and background alpha values are sent as raw bar progress, not
                // as 0 to 1 fractions; for instance, the initial alpha bar sends 100.
                extras.putInt("tAlpha", alphaBar.getProgress());
                extras.putInt("shadowColor", shadowColor);
                extras.putInt("shadowProg", shadowBar.getProgress());
                extras.putInt("bgColor", bgColor);
                extras.putInt("bgAlpha", bgAlphaBar.getProgress());
                intent.putExtras(extras);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Toast.makeText(this, getResources().getString(R.string.warn_text), Toast.LENGTH_SHORT).show();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Compares tabId with the five tab ids. The matching branch gives that tab the buttons_sel
     * background and its selected icon and resets the other four; any other id changes nothing.
     * Only the highlight changes here, and onClick handles panel visibility.
     */
    public void selectTab(int tabId) {
        if (tabId == R.id.laykeyboard) {
            this.keyboardLayout.setBackgroundResource(R.drawable.buttons_sel);
            this.fontLayout.setBackgroundResource(0);
            this.colorLayout.setBackgroundResource(0);
            this.shadowLayout.setBackgroundResource(0);
            this.bgLayout.setBackgroundResource(0);
            this.keyboardIcon.setImageResource(R.drawable.ic_keyboard_selected);
            this.textIcon.setImageResource(R.drawable.ic_text);
            this.colorIcon.setImageResource(R.drawable.ic_tcolor);
            this.shadowIcon.setImageResource(R.drawable.ic_tshadow);
            this.shaderIcon.setImageResource(R.drawable.ic_tbg);
        }
        if (tabId == R.id.lay_txtfont) {
            this.keyboardLayout.setBackgroundResource(0);
            this.fontLayout.setBackgroundResource(R.drawable.buttons_sel);
            this.colorLayout.setBackgroundResource(0);
            this.shadowLayout.setBackgroundResource(0);
            this.bgLayout.setBackgroundResource(0);
            this.keyboardIcon.setImageResource(R.drawable.ic_keyboard);
            this.textIcon.setImageResource(R.drawable.ic_text_selected);
            this.colorIcon.setImageResource(R.drawable.ic_tcolor);
            this.shadowIcon.setImageResource(R.drawable.ic_tshadow);
            this.shaderIcon.setImageResource(R.drawable.ic_tbg);
        }
        if (tabId == R.id.lay_txtcolor) {
            this.keyboardLayout.setBackgroundResource(0);
            this.fontLayout.setBackgroundResource(0);
            this.colorLayout.setBackgroundResource(R.drawable.buttons_sel);
            this.shadowLayout.setBackgroundResource(0);
            this.bgLayout.setBackgroundResource(0);
            this.keyboardIcon.setImageResource(R.drawable.ic_keyboard);
            this.textIcon.setImageResource(R.drawable.ic_text);
            this.colorIcon.setImageResource(R.drawable.ic_tcolor_selected);
            this.shadowIcon.setImageResource(R.drawable.ic_tshadow);
            this.shaderIcon.setImageResource(R.drawable.ic_tbg);
        }
        if (tabId == R.id.lay_txtshadow) {
            this.keyboardLayout.setBackgroundResource(0);
            this.fontLayout.setBackgroundResource(0);
            this.colorLayout.setBackgroundResource(0);
            this.shadowLayout.setBackgroundResource(R.drawable.buttons_sel);
            this.bgLayout.setBackgroundResource(0);
            this.keyboardIcon.setImageResource(R.drawable.ic_keyboard);
            this.textIcon.setImageResource(R.drawable.ic_text);
            this.colorIcon.setImageResource(R.drawable.ic_tcolor);
            this.shadowIcon.setImageResource(R.drawable.ic_tshadow_selected);
            this.shaderIcon.setImageResource(R.drawable.ic_tbg);
        }
        if (tabId == R.id.lay_txtbg) {
            this.keyboardLayout.setBackgroundResource(0);
            this.fontLayout.setBackgroundResource(0);
            this.colorLayout.setBackgroundResource(0);
            this.shadowLayout.setBackgroundResource(0);
            this.bgLayout.setBackgroundResource(R.drawable.buttons_sel);
            this.keyboardIcon.setImageResource(R.drawable.ic_keyboard);
            this.textIcon.setImageResource(R.drawable.ic_text);
            this.colorIcon.setImageResource(R.drawable.ic_tcolor);
            this.shadowIcon.setImageResource(R.drawable.ic_tshadow);
            this.shaderIcon.setImageResource(R.drawable.ic_tbg_selected);
        }
    }


    // type 1 applies the text color, type 2 the shadow color
    public void applyColor(int pickedColor, int type) {
        if (type == 1) {
            this.textColor = pickedColor;
            // For example, 0xFF4149B6 becomes "ff4149b6", and "#ff4149b6" parses back as the same
            // ARGB color. Type values other than 1 and 2 change nothing.
            this.textColorHex = Integer.toHexString(this.textColor);
            this.textInput.setTextColor(Color.parseColor("#" + this.textColorHex));
        } else if (type == 2) {
            this.shadowColor = pickedColor;
            // The radius comes from the shadow bar's current progress, so changing the color keeps
            // the blur the user set. This local hides the shadowRadius field.
            int shadowRadius = this.shadowBar.getProgress();
            this.shadowColorHex = Integer.toHexString(this.shadowColor);
            this.textInput.setShadowLayer((float) shadowRadius, 0.0f, 0.0f, Color.parseColor("#" + this.shadowColorHex));
        }
    }


    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // The keyboard icon and the keyboard tab share this case. Unlike the other tabs, it leaves
        // selectedTab and the panels as they are and only shows the keyboard.
        switch (view.getId()) {
            case R.id.ic_kb:
            case R.id.laykeyboard:
                this.keyboardShown = true;
                selectTab(R.id.laykeyboard);
                this.inputMethodManager.showSoftInput(this.textInput, 0);
                return;
            // Each panel case highlights its tab and remembers the view as selectedTab. It then
            // makes its own panel the only visible one of the four, shows belowLayout, and hides
            // the keyboard using the clicked view's window token.
            case R.id.lay_txtbg:
                selectTab(view.getId());
                this.selectedTab = view;
                this.fontGridPanel.setVisibility(View.GONE);
                this.colorPanel.setVisibility(View.GONE);
                this.shadowPanel.setVisibility(View.GONE);
                this.bgPanel.setVisibility(View.VISIBLE);
                this.belowLayout.setVisibility(View.VISIBLE);
                this.inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                return;
            case R.id.lay_txtcolor:
                selectTab(view.getId());
                this.selectedTab = view;
                this.fontGridPanel.setVisibility(View.GONE);
                this.colorPanel.setVisibility(View.VISIBLE);
                this.shadowPanel.setVisibility(View.GONE);
                this.bgPanel.setVisibility(View.GONE);
                this.belowLayout.setVisibility(View.VISIBLE);
                this.inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                return;
            case R.id.lay_txtfont:
                selectTab(view.getId());
                this.selectedTab = view;
                this.fontGridPanel.setVisibility(View.VISIBLE);
                this.colorPanel.setVisibility(View.GONE);
                this.shadowPanel.setVisibility(View.GONE);
                this.bgPanel.setVisibility(View.GONE);
                this.belowLayout.setVisibility(View.VISIBLE);
                this.inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(),   0);
                return;
            case R.id.lay_txtshadow:
                selectTab(view.getId());
                this.selectedTab = view;
                this.fontGridPanel.setVisibility(View.GONE);
                this.colorPanel.setVisibility(View.GONE);
                this.shadowPanel.setVisibility(View.VISIBLE);
                this.bgPanel.setVisibility(View.GONE);
                this.belowLayout.setVisibility(View.VISIBLE);
                this.inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                return;
            // Clicks from any other view are ignored.
            default:
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_next, menu);
        // Returning true shows the inflated menu_next, whose m_next item is handled in
        // onOptionsItemSelected.
        return true;
    }

    /**
     * Left empty; only progress changes matter to this screen.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onProgressChanged(SeekBar seekBar, int progress, boolean isTracking) {
        this.alphaProgress = progress;
        switch (seekBar.getId()) {
            case R.id.seekBar1:
                // The float casts avoid integer division, which would give 0 for any progress
                // below the maximum. For example, progress 50 with a max of 100 gives alpha 0.5.
                this.textInput.setAlpha(((float) seekBar.getProgress()) / ((float) seekBar.getMax()));
                return;
            case R.id.seekBar2:
                // An empty hex means applyColor has not yet set a shadow color, so a fixed
                // fallback color is used with the new radius.
                if (this.shadowColorHex.equals("")) {
                    this.textInput.setShadowLayer((float) progress, 0.0f, 0.0f, Color.parseColor("#fdab52"));
                    return;
                } else {
                    this.textInput.setShadowLayer((float) progress, 0.0f, 0.0f, Color.parseColor("#" + this.shadowColorHex));
                    return;
                }
            case R.id.seekBar3:
                // Divides by 255 whatever the bar's maximum is, so progress 100 gives an alpha of
                // about 0.39 on backIcon.
                this.backIcon.setAlpha(((float) progress) / 255.0f);
                return;
            default:
        }
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { }
}
