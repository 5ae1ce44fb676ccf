/*
 * Runs the background-eraser editing screen. onCreate sets up the toolbar, the ads, the views, the
 * click and seek-bar listeners and the tutorial state, then posts an EraserLoadTask to run after
 * one second. setupEditor builds the EraserView and its overlay; until editorView is set, onClick
 * only shows a warning and the Next item does nothing. Each tool click calls selectTool, sets the
 * editor mode and updates the tab styling, and toggleBottomPanel slides the tool bar in or out. On
 * Next, the editor's result has its padding removed, is masked with originalBitmap, and is stored
 * in the static finalBitmap for the next step. Other classes share state through the static
 * fields.
 */
package com.bralevex.world.bgremover.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.bralevex.world.bgremover.R;

import appcompat.AppCompatActivity;
import appcompat.WindowDecorActionBar;

import app.ui.EraserView;
import ui.ShaderView;
import app.ui.StickerTouchListener;
import app.ui.edit.ActionClickListener;

import app.callbacks.DialogButtonClickListener;
import app.callbacks.DialogImagePickListener;
import app.callbacks.DismissClickListener;
import app.callbacks.EraserAdLoadCallback;
import app.callbacks.EraserLoadTask;
import app.callbacks.EraserRadiusListener;
import app.callbacks.EraserTask;
import app.callbacks.EraserThresholdListener;
import app.callbacks.ImageButtonUpdater;
import app.callbacks.OffsetSeekBarListener;
import app.callbacks.TextColorHelper;
import app.callbacks.UiUpdateTask;
import app.callbacks.VisibilityRunnable;

import app.task.ProcessingTask;

import history.UndoTask;

import utils.AdConfig;
import utils.ImageUtils;

public class EraserActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Position in the five-step background cycle used by the btn_bg case. It is static and so
     * outlives the activity, which is why onCreate sets it back to 1.
     */
    public static int backgroundIndex = 1;
    /**
     * Size of the image being edited, read by drawMaskOnBitmap to size the padded canvas and by
     * the Next handler as the exact output size. This and imageWidth start at 0 and are static.
     */
    public static int imageHeight = 0;
    public static int imageWidth = 0;
    public static Uri imageUri;
    /**
     * Result handed to the next screen. The Next handler sets it; onDestroy recycles it and sets
     * it to null.
     */
    public static Bitmap finalBitmap;
    /**
     * Unpadded image that drawMaskOnBitmap draws at the padding offset, and the mask source passed
     * to ImageUtils.applyMask on Next.
     */
    public Bitmap originalBitmap ;
    public RelativeLayout mainLayout;
    public RelativeLayout arrowUpContainer;
    public EraserView editorView;
    /**
     * Screen height minus 130 dp, set in onCreate. It is the target height, with screenWidth as
     * the width, for every bitmap scaled to fit the editing area.
     */
    public int availableHeight;
    public int screenWidth;
    public interstitial.InterstitialAd interstitialAd;
    public MenuItem nextMenuItem;
    public RelativeLayout autoContainer, eraseContainer, restoreContainer, lassoContainer, zoomContainer;
    public ImageView autoButton, eraseButton, restoreButton, lassoButton, zoomButton;
    public RelativeLayout autoHintLayout, eraseHintLayout, restoreHintLayout, lassoHintLayout, zoomHintLayout;
    public RelativeLayout descriptionLayout;
    public RelativeLayout instructionLayout1, instructionLayout2;
    public RelativeLayout seekContainer;
    public RelativeLayout offsetSeekContainer;
    public RelativeLayout upButtonsLayout, downButtonsLayout;
    public LinearLayout instructionLayout, offsetPanel, thresholdPanel, lassoCutPanel;
    public SeekBar eraseSeekBar, autoSeekBar, lassoSeekBar;
    public ImageView brushButton;
    public SeekBar radiusSeekBar;
    public SeekBar thresholdSeekBar;
    /**
     * Bitmap the editor shows. setupEditor recycles it once the editor and overlay are built, and
     * onDestroy recycles it again when the field is non-null.
     */
    public Bitmap sourceBitmap = null;
    public appcompat.ActionBar actionBar;
    public RelativeLayout insideCutLayout, outsideCutLayout;
    public TextView undoText, redoText, eraseLabel, autoLabel, lassoLabel, restoreLabel, zoomLabel, eraseLabelAlt, autoLabelAlt, lassoLabelAlt, restoreLabelAlt, zoomLabelAlt;
    public ImageView undoButton, redoButton, upButton;
    public ProgressDialog adProgressDialog;
    public boolean adShown = false;
    /**
     * Set on the first failed banner load so that the listener in loadBannerAd retries only once.
     */
    public boolean bannerRetried;
    public TextView descriptionText;
    public Animation slideUpAnimation, slideDownAnimation, scaleAnimation;
    public RelativeLayout downButtonLayout;
    public SharedPreferences preferences;

    public ImageView overlayView;
    /**
     * Parallel arrays indexed 0 auto, 1 erase, 2 restore, 3 lasso, 4 zoom. selectTool finds a tab
     * by comparing ids in tabLayouts and styles the entry at the same index in tabHighlights, so
     * both arrays must keep the same order.
     */
    public View[] tabLayouts = new View[5];
    public View[] tabHighlights = new View[5];
    /**
     * Read in onCreate from the "needForTut" preference, which defaults to true. It decides which
     * listeners, dialogs and panel moves are used throughout the activity.
     */
    public boolean tutorialMode = true;
    /**
     * Full-resolution decode of the background drawable shown last. The btn_bg case replaces it on
     * every click.
     */
    public static Bitmap resultBitmap;
    public ShaderView shaderView;
    /**
     * Built by drawMaskOnBitmap from the padded, untinted image scaled to the editing area, and
     * tiled with REPEAT on both axes.
     */
    public static BitmapShader patternShader;
    public ImageView backgroundImage, bgButton;

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or those calls return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eraser);
        actionBar = getSupportActionBar();
        // The support action bar is cast to WindowDecorActionBar to reach its container and
        // toolbar directly. Any other ActionBar type would fail here with a ClassCastException.
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#FFFFFF"));
        ((WindowDecorActionBar) actionBar).mContainerView.setPrimaryBackground(colorDrawable);
        ((WindowDecorActionBar) actionBar).mDecorToolbar.setTitle("Edit Image");
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The banner uses the ad unit stored under the "second_banner" key; loadBannerAd adds its
        // view to the adView container.
        String secondBannerId =

                        AdConfig.getAdUnitId(this, "second_banner");
        this.loadBannerAd(secondBannerId);


        String interstitialAdId = AdConfig.getAdUnitId(this, "third_interstitial");

        // Starts the interstitial load at once. EraserAdLoadCallback receives the outcome, so the
        // ad can be ready by the time Next is pressed.
        interstitial.InterstitialAd.load(
                this,
                interstitialAdId,
                new ads.AdRequest(new ads.AdRequest.Builder()),
                new EraserAdLoadCallback(this));


        // Created here but shown only from the Next handler, while the EraserTask waits for its
        // one-second delay.
        this.adProgressDialog = new ProgressDialog(this, R.style.MyDialog);
        this.adProgressDialog.setMessage("Show Ads...");

        // The three animations are loaded once and reused. toggleBottomPanel replaces the listener
        // on the shared slide animations on each call, so only the most recent listener fires.
        this.slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        this.slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        this.scaleAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_anim);
        this.arrowUpContainer = findViewById(R.id.rel_arrow_up);
        this.autoHintLayout = findViewById(R.id.rel_auto);
        this.eraseHintLayout = findViewById(R.id.rel_color);
        this.restoreHintLayout = findViewById(R.id.rel_bw);
        this.lassoHintLayout = findViewById(R.id.rel_lasso);
        this.zoomHintLayout = findViewById(R.id.rel_zoom);
        this.descriptionLayout = findViewById(R.id.rel_desc);
        this.instructionLayout = findViewById(R.id.rel_instr);
        this.instructionLayout1 = findViewById(R.id.rel_instr1);
        this.instructionLayout2 = findViewById(R.id.rel_instr2);
        this.offsetSeekContainer = findViewById(R.id.offset_seekbar_lay);
        this.seekContainer = findViewById(R.id.rel_seek_container);
        this.autoContainer = findViewById(R.id.auto_btn_rel);
        this.eraseContainer = findViewById(R.id.erase_btn_rel);
        this.restoreContainer = findViewById(R.id.restore_btn_rel);
        this.lassoContainer = findViewById(R.id.lasso_btn_rel);
        this.zoomContainer = findViewById(R.id.zoom_btn_rel);
        this.descriptionText = findViewById(R.id.txt_desc);
        this.mainLayout = findViewById(R.id.main_rel);
        this.thresholdPanel = findViewById(R.id.lay_threshold_seek);
        this.offsetPanel = findViewById(R.id.lay_offset_seek);
        this.lassoCutPanel = findViewById(R.id.lay_lasso_cut);
        this.insideCutLayout = findViewById(R.id.inside_cut_lay);
        this.outsideCutLayout = findViewById(R.id.outside_cut_lay);
        this.undoButton = findViewById(R.id.btn_undo);
        this.redoButton = findViewById(R.id.btn_redo);
        this.upButton = findViewById(R.id.btn_up);
        this.upButtonsLayout = findViewById(R.id.rel_up_btns);
        this.downButtonsLayout = findViewById(R.id.rel_down_btns);
        this.downButtonLayout = findViewById(R.id.rel_down);
        this.autoButton = findViewById(R.id.auto_btn);
        this.eraseButton = findViewById(R.id.erase_btn);
        this.restoreButton = findViewById(R.id.restore_btn);
        this.lassoButton = findViewById(R.id.lasso_btn);
        this.zoomButton = findViewById(R.id.zoom_btn);
        this.bgButton = findViewById(R.id.btn_bg);
        this.brushButton = findViewById(R.id.btn_brush);
        this.backgroundImage = findViewById(R.id.tbg_img);
        this.undoText = findViewById(R.id.txt_undo);
        this.redoText = findViewById(R.id.txt_redo);
        this.eraseLabel = findViewById(R.id.txt_erase);
        this.autoLabel = findViewById(R.id.txt_auto);
        this.lassoLabel = findViewById(R.id.txt_lasso);
        this.restoreLabel = findViewById(R.id.txt_restore);
        this.zoomLabel = findViewById(R.id.txt_zoom);
        this.eraseLabelAlt = findViewById(R.id.txt_erase1);
        this.autoLabelAlt = findViewById(R.id.txt_auto1);
        this.lassoLabelAlt = findViewById(R.id.txt_lasso1);
        this.restoreLabelAlt = findViewById(R.id.txt_restore1);
        this.zoomLabelAlt = findViewById(R.id.txt_zoom1);
        // Every view registered here routes to onClick. Undo and redo start disabled; the editor's
        // undo/redo listener later enables them through updateUndoRedoButton.
        this.upButton.setOnClickListener(this);
        this.downButtonLayout.setOnClickListener(this);
        this.undoButton.setOnClickListener(this);
        this.redoButton.setOnClickListener(this);
        this.undoButton.setEnabled(false);
        this.redoButton.setEnabled(false);
        this.bgButton.setOnClickListener(this);
        this.eraseButton.setOnClickListener(this);
        this.autoButton.setOnClickListener(this);
        this.lassoButton.setOnClickListener(this);
        this.restoreButton.setOnClickListener(this);
        this.zoomButton.setOnClickListener(this);
        this.insideCutLayout.setOnClickListener(this);
        this.outsideCutLayout.setOnClickListener(this);
        // Tab containers in the fixed index order that selectTool depends on; tabHighlights below
        // must follow the same order.
        this.tabLayouts[0] = findViewById(R.id.auto_btn_lay);
        this.tabLayouts[1] = findViewById(R.id.erase_btn_lay);
        this.tabLayouts[2] = findViewById(R.id.restore_btn_lay);
        this.tabLayouts[3] = findViewById(R.id.lasso_btn_lay);
        this.tabLayouts[4] = findViewById(R.id.zoom_btn_lay);

        this.tabHighlights[0] = findViewById(R.id.auto_btn_lay1);
        this.tabHighlights[1] = findViewById(R.id.erase_btn_lay1);
        this.tabHighlights[2] = findViewById(R.id.restore_btn_lay1);
        this.tabHighlights[3] = findViewById(R.id.lasso_btn_lay1);
        this.tabHighlights[4] = findViewById(R.id.zoom_btn_lay1);

        // All three offset bars share one listener. selectTool writes 150 plus the editor offset
        // into the bar for the current tool, so progress 150 matches an offset of 0 and an offset
        // of -30 shows as 120.
        eraseSeekBar = findViewById(R.id.offset_seekbar);
        autoSeekBar = findViewById(R.id.offset_seekbar1);
        lassoSeekBar = findViewById(R.id.offset_seekbar2);
        OffsetSeekBarListener offsetListener = new OffsetSeekBarListener(this);
        eraseSeekBar.setOnSeekBarChangeListener(offsetListener);
        autoSeekBar.setOnSeekBarChangeListener(offsetListener);
        lassoSeekBar.setOnSeekBarChangeListener(offsetListener);

        radiusSeekBar = findViewById(R.id.radius_seekbar);
        radiusSeekBar.setOnSeekBarChangeListener(new EraserRadiusListener(this));

        thresholdSeekBar = findViewById(R.id.threshold_seekbar);
        thresholdSeekBar.setOnSeekBarChangeListener(new EraserThresholdListener(this));

        // Private preferences file holding the tutorial flag. A missing key counts as tutorial
        // mode.
        preferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        tutorialMode = preferences.getBoolean("needForTut", true);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Reads the default display's pixel size into displayMetrics for the size calculations
        // below.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        // For example, a 2400 px tall screen at density 3 loses 390 px for 130 dp, which leaves
        // 2010 px of available height.
        availableHeight = screenHeight - ImageUtils.dpToPx(this, 130);

        backgroundIndex = 1;

        // Posted to mainLayout's queue with a 1000 ms delay, so EraserLoadTask runs on the main
        // thread after the layout has been attached.
        this.mainLayout.postDelayed(new EraserLoadTask(this, 0), 1000);

        // In the tutorial only the collapsed bar and the animated up arrow are shown. All five
        // tool buttons and highlight tabs are disabled; toggleBottomPanel(true) later turns the
        // auto button back on as the first step.
        if (tutorialMode) {
            upButtonsLayout.setVisibility(View.GONE);
            downButtonsLayout.setVisibility(View.VISIBLE);
            arrowUpContainer.setVisibility(View.VISIBLE);
            arrowUpContainer.startAnimation(scaleAnimation);

            autoButton.setEnabled(false);
            eraseButton.setEnabled(false);
            restoreButton.setEnabled(false);
            lassoButton.setEnabled(false);
            zoomButton.setEnabled(false);

            upButtonsLayout.setEnabled(false);
            findViewById(R.id.erase_btn_lay1).setEnabled(false);
            findViewById(R.id.auto_btn_lay1).setEnabled(false);
            findViewById(R.id.lasso_btn_lay1).setEnabled(false);
            findViewById(R.id.restore_btn_lay1).setEnabled(false);
            findViewById(R.id.zoom_btn_lay1).setEnabled(false);

        }
    }


    /**
     * Creates a new banner view for the given ad unit and adds it to the adView container. It runs
     * once from onCreate and at most once more from the failure listener, so the container can end
     * up with two banner views.
     */
    public void loadBannerAd(String adId) {
        RelativeLayout bannerContainer = findViewById(R.id.adView);
        com.google.android.gms.ads.BaseAdView bannerAdView = new ads.AdView(EraserActivity.this);
        bannerAdView.setAdSize(ads.AdSize.BANNER);
        bannerAdView.setAdUnitId(adId);
        // After the first failed load this override requests a banner once more with the same
        // key, adding another view to bannerContainer; a second failure ends there.
        bannerAdView.setAdListener(new ads.AdListener() {
            @Override
            public void onAdFailedToLoad(ads.LoadAdError loadAdError) {
                String bannerAdId = AdConfig.getAdUnitId(EraserActivity.this, "second_banner");

                if (!bannerRetried) {
                    bannerRetried = true;
                    EraserActivity.this.loadBannerAd(bannerAdId);
                }
            }
        });
        // The view is added to the container before loadAd, so it has a parent when the ad
        // arrives.
        bannerContainer.addView(bannerAdView);
        bannerAdView.loadAd(new ads.AdRequest(new ads.AdRequest.Builder()));
    }

    /**
     * Builds the editing stack from sourceBitmap and originalBitmap, which must both be set before
     * this runs. It places the tinted overlay under the EraserView in mainLayout, adds a
     * ShaderView to main_rel_parent, and wires the undo/redo and action listeners. After this,
     * editorView is non-null, which onClick and the Next item check.
     */
    @SuppressLint("WrongConstant")
    public void setupEditor() {
        editorView = new EraserView(this);
        overlayView = new ImageView(this);
        editorView.setImageBitmap(sourceBitmap);
        // The overlay is the padded, green-tinted version built by drawMaskOnBitmap. It starts
        // hidden, and selectTool shows it only for the restore tool.
        overlayView.setImageBitmap(drawMaskOnBitmap(sourceBitmap));
        // Drawing stays off in mode 0 until the user picks a tool in onClick.
        editorView.setDrawingEnabled(false);
        editorView.setMODE(0);
        editorView.invalidate();
        // On selectTool's scale of 150 plus offset, a progress of 225 matches an offset of 75.
        eraseSeekBar.setProgress(150 + 75);
        radiusSeekBar.setProgress(18);
        thresholdSeekBar.setProgress(20);
        RelativeLayout mainRelParent = findViewById(R.id.main_rel_parent);
        // A new full-size ShaderView is added to main_rel_parent each time this runs, and the
        // editor gets a reference to it.
        shaderView = new ShaderView(this);
        shaderView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mainRelParent.addView(shaderView);
        editorView.setShaderView(shaderView);
        // Clearing mainLayout and resetting its scale to 1 discards any previous editor and zoom.
        // The overlay is added first so that the editor is drawn above it.
        mainLayout.removeAllViews();
        mainLayout.setScaleX(1.0f);
        mainLayout.setScaleY(1.0f);
        mainLayout.addView(overlayView);
        mainLayout.addView(editorView);
        // Setting the layout params back onto the parent makes it lay out again with the new
        // children.
        mainRelParent.setLayoutParams(mainRelParent.getLayoutParams());
        editorView.invalidate();
        overlayView.setVisibility(View.GONE);
        // Either way, the flag and the remaining step count go to updateUndoRedoButton, which
        // posts the update to the UI thread.
        editorView.setUndoRedoListener(new EraserView.UndoRedoListener() {
            public void updateUndoState(boolean canUndo, int remainingSteps) {
                if (canUndo) {
                    updateUndoRedoButton(EraserActivity.this.undoText, remainingSteps, EraserActivity.this.undoButton, R.drawable.ic_undo, canUndo);
                } else {
                    updateUndoRedoButton(EraserActivity.this.undoText, remainingSteps, EraserActivity.this.undoButton, R.drawable.ic_undo, canUndo);
                }
            }

            public void updateRedoState(boolean canRedo, int remainingSteps) {
                if (canRedo) {
                    updateUndoRedoButton(EraserActivity.this.redoText, remainingSteps, EraserActivity.this.redoButton, R.drawable.ic_redo, canRedo);
                } else {
                    updateUndoRedoButton(EraserActivity.this.redoText, remainingSteps, EraserActivity.this.redoButton, R.drawable.ic_redo, canRedo);
                }
            }
        });
        // From this point the field refers to a recycled bitmap. The editor and overlay were given
        // their bitmaps above, and onDestroy is the only later code that touches this field.
        this.sourceBitmap.recycle();
        // The listener type depends on the tutorial flag. In the tutorial, both callbacks post a
        // UiUpdateTask; onStart passes the listener itself and onFinish passes the activity.
        // Outside it, VisibilityRunnable gets phase 0 on start and 1 on finish. runOnUiThread lets
        // the editor call these from any thread.
        if (tutorialMode) {
            editorView.setActionListener(new EraserViewListener() {
                @Override
                public void onStart(int mode) {
                    EraserActivity.this.runOnUiThread(new UiUpdateTask(this, mode));
                }

                @Override
                public void onFinish(int mode) {
                    EraserActivity.this.runOnUiThread(new UiUpdateTask(EraserActivity.this, mode));
                }
            });
        } else {
            editorView.setActionListener(new VisibilityHelper() {
                @Override
                public void onStart(int mode) {
                    EraserActivity.this.runOnUiThread(new VisibilityRunnable(this, mode, 0));
                }

                @Override
                public void onFinish(int mode) {
                    EraserActivity.this.runOnUiThread(new VisibilityRunnable(this, mode, 1));
                }
            });
        }
    }

    /**
     * Takes one of the five *_btn_lay ids. It highlights the matching tab and clears the other
     * four. It then shows the panel for that tool: offset for erase and restore, threshold for
     * auto, lasso cut for lasso, none for zoom, and sets the toolbar title. Any other id clears
     * all highlights and leaves the panels and title unchanged.
     */
    public void selectTool(int toolId) {
        for (int i = 0; i < tabLayouts.length; i++) {
            if (tabLayouts[i].getId() == toolId) {
                tabLayouts[i].setBackgroundResource(R.drawable.buttons_sel);
                tabHighlights[i].setBackgroundResource(R.drawable.buttons_sel);
            } else {
                // A resource id of 0 removes the tab's background, and a color of 0 makes the
                // highlight transparent.
                tabLayouts[i].setBackgroundResource(0);
                tabHighlights[i].setBackgroundColor(0);
            }
        }
        if (toolId == R.id.erase_btn_lay) {
            // Erase and restore both use eraseSeekBar; auto and lasso each have their own bar.
            // Every bar is refreshed from the single offset held by the editor.
            eraseSeekBar.setProgress(150 + editorView.getOffset());
            offsetPanel.setVisibility(View.VISIBLE);
            thresholdPanel.setVisibility(View.GONE);
            lassoCutPanel.setVisibility(View.GONE);
            ((WindowDecorActionBar) actionBar).mDecorToolbar.setTitle(EraserActivity.this.getResources().getString(R.string.erase));
        }
        if (toolId == R.id.auto_btn_lay) {
            autoSeekBar.setProgress(150 + editorView.getOffset());
            offsetPanel.setVisibility(View.GONE);
            thresholdPanel.setVisibility(View.VISIBLE);
            lassoCutPanel.setVisibility(View.GONE);
            ((WindowDecorActionBar) actionBar).mDecorToolbar.setTitle(EraserActivity.this.getResources().getString(R.string.auto));
        }
        if (toolId == R.id.lasso_btn_lay) {
            lassoSeekBar.setProgress(150 + editorView.getOffset());
            offsetPanel.setVisibility(View.GONE);
            thresholdPanel.setVisibility(View.GONE);
            lassoCutPanel.setVisibility(View.VISIBLE);
            ((WindowDecorActionBar) actionBar).mDecorToolbar.setTitle(EraserActivity.this.getResources().getString(R.string.lasso));
        }
        if (toolId == R.id.restore_btn_lay) {
            eraseSeekBar.setProgress(150 + editorView.getOffset());
            offsetPanel.setVisibility(View.VISIBLE);
            thresholdPanel.setVisibility(View.GONE);
            lassoCutPanel.setVisibility(View.GONE);
            ((WindowDecorActionBar) actionBar).mDecorToolbar.setTitle(EraserActivity.this.getResources().getString(R.string.restore));
        }
        if (toolId == R.id.zoom_btn_lay) {
            offsetPanel.setVisibility(View.GONE);
            thresholdPanel.setVisibility(View.GONE);
            lassoCutPanel.setVisibility(View.GONE);
            ((WindowDecorActionBar) actionBar).mDecorToolbar.setTitle(EraserActivity.this.getResources().getString(R.string.zoom));
        }
        // The tinted overlay is shown only for the restore tool and hidden for every other id.
        if(toolId == R.id.restore_btn_lay){
            overlayView.setVisibility(View.VISIBLE);
        }
        else overlayView.setVisibility(View.GONE);
        // Each tool except zoom passes mainLayout's current X scale to the editor. The zoom tool
        // is where that scale gets changed.
        if (toolId != R.id.zoom_btn_lay) {
            editorView.setZoom(mainLayout.getScaleX());
        }
    }

    /**
     * Runs only once the editor exists; before that, every click shows the import warning toast.
     * Each tool accepts four ids: the button, its tab, its highlight tab and its container. Each
     * one selects the tab, sets drawing and mode, collapses the tool bar unless the click came
     * from the highlight tab, moves the tutorial on, and restyles all icons and labels.
     */
    @Override
    @SuppressLint({"WrongConstant", "ClickableViewAccessibility", "NonConstantResourceId"})
    public void onClick(View view) {
        if (this.editorView != null) {
            switch (view.getId()) {
                // The auto tool uses editor mode 2 with no brush-shape button. Removing
                // mainLayout's touch listener lets touches reach the editor rather than the zoom
                // gesture handler.
                case R.id.auto_btn:
                case R.id.auto_btn_lay:
                case R.id.auto_btn_lay1:
                case R.id.auto_btn_rel:
                    selectTool(R.id.auto_btn_lay);
                    brushButton.setVisibility(View.GONE);
                    editorView.setDrawingEnabled(true);
                    mainLayout.setOnTouchListener(null);
                    editorView.setMODE(2);
                    editorView.invalidate();
                    if (view.getId() != R.id.auto_btn_lay1) {
                        toggleBottomPanel(false);
                    }
                    // Tutorial step: hides the auto hint, shows the drag description with the
                    // scale animation, and stops the pulsing on the auto container.
                    if (tutorialMode) {
                        autoHintLayout.setVisibility(View.GONE);
                        autoHintLayout.clearAnimation();
                        descriptionText.setText(getResources().getString(R.string.targate_drag));
                        descriptionLayout.setVisibility(View.VISIBLE);
                        descriptionLayout.startAnimation(scaleAnimation);
                        instructionLayout.setVisibility(View.GONE);
                        autoContainer.clearAnimation();
                    }
                    // The selected tool gets its "_selected" icon and white labels, and the other
                    // four revert to their plain icons with colorPrimary labels. The same pattern
                    // repeats in every tool case.
                    autoButton.setImageResource(R.drawable.ic_auto_selected);
                    eraseButton.setImageResource(R.drawable.ic_erase);
                    restoreButton.setImageResource(R.drawable.ic_restore);
                    lassoButton.setImageResource(R.drawable.ic_lasso);
                    zoomButton.setImageResource(R.drawable.ic_zoom);
                    TextColorHelper.applyTextColor(this, R.color.colorPrimary, eraseLabel);
                    TextColorHelper.applyTextColor(this, R.color.white, autoLabel);
                    TextColorHelper.applyTextColor(this, R.color.colorPrimary, lassoLabel);
                    TextColorHelper.applyTextColor(this, R.color.colorPrimary, restoreLabel);
                    TextColorHelper.applyTextColor(this, R.color.colorPrimary, zoomLabel);
                    TextColorHelper.applyTextColor(this, R.color.colorPrimary, eraseLabelAlt);
                    autoLabelAlt.setTextColor(getResources().getColor(R.color.white));
                    lassoLabelAlt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    restoreLabelAlt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    zoomLabelAlt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    return;

                // In tutorial mode toggleBottomPanel(false) does nothing, so this collapses the
                // bar only outside the tutorial.
                case R.id.rel_down:
                    toggleBottomPanel(false);
                    return;

                // Undo runs on a new thread behind a dialog that cannot be cancelled. The UndoTask
                // is given the dialog.
                case R.id.btn_undo:
                    ProgressDialog progressDialog = new ProgressDialog(this, R.style.MyDialog);
                    progressDialog.setMessage("Undoing...");
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    new Thread(new UndoTask(this, progressDialog)).start();
                    return;

                // Redo follows the same pattern as undo, handing its dialog to a ProcessingTask on
                // a new thread.
                case R.id.btn_redo:
                    ProgressDialog progressDialogRedo = new ProgressDialog(EraserActivity.this, R.style.MyDialog);
                    progressDialogRedo.setMessage("Redoing…");
                    progressDialogRedo.setIndeterminate(false);
                    progressDialogRedo.setCancelable(false);
                    progressDialogRedo.show();
                    new Thread(new ProcessingTask(EraserActivity.this, progressDialogRedo)).start();
                    return;

                case R.id.btn_up:
                    toggleBottomPanel(true);
                    return;

                // Each click moves to the next of five backgrounds. It shows the drawable for the
                // old index, scaled to the editing area, and sets the button to preview the next
                // one. For example, index 3 becomes 4, tbg3 is shown, the button shows tbg4, and
                // resultBitmap gets a full-size tbg3. Index 5 wraps to 1 and shows tbg. An index
                // outside 1 to 5 changes nothing.
                case R.id.btn_bg:
                    Bitmap bitmap;
                    if (backgroundIndex == 1) {
                        backgroundIndex = 2;
                        // The previous bitmap is released from the view before the next one is
                        // decoded.
                        backgroundImage.setImageBitmap(null);
                        backgroundImage.setImageBitmap(ImageUtils.decodeSampledResource(this, R.drawable.tbg1, screenWidth, availableHeight));
                        bgButton.setImageResource(R.drawable.tbg2);
                        bitmap = ImageUtils.decodeResource(this, R.drawable.tbg1);
                        resultBitmap = bitmap;
                        return;
                    }
                    if (backgroundIndex == 2) {
                        backgroundIndex = 3;
                        backgroundImage.setImageBitmap(null);
                        backgroundImage.setImageBitmap(ImageUtils.decodeSampledResource(this, R.drawable.tbg2, screenWidth, availableHeight));
                        bgButton.setImageResource(R.drawable.tbg3);
                        bitmap = ImageUtils.decodeResource(this, R.drawable.tbg2);
                        resultBitmap = bitmap;
                        return;
                    }
                    if (backgroundIndex == 3) {
                        backgroundIndex = 4;
                        backgroundImage.setImageBitmap(null);
                        backgroundImage.setImageBitmap(ImageUtils.decodeSampledResource(this, R.drawable.tbg3, screenWidth, availableHeight));
                        bgButton.setImageResource(R.drawable.tbg4);
                        bitmap = ImageUtils.decodeResource(this, R.drawable.tbg3);
                        resultBitmap = bitmap;
                        return;
                    }
                    if (backgroundIndex == 4) {
                        backgroundIndex = 5;
                        backgroundImage.setImageBitmap(null);
                        backgroundImage.setImageBitmap(ImageUtils.decodeSampledResource(this, R.drawable.tbg4, screenWidth, availableHeight));
                        bgButton.setImageResource(R.drawable.tbg);
                        bitmap = ImageUtils.decodeResource(this, R.drawable.tbg4);
                        resultBitmap = bitmap;
                        return;
                    }
                    if (backgroundIndex == 5) {
                        backgroundIndex = 1;
                        backgroundImage.setImageBitmap(null);
                        backgroundImage.setImageBitmap(ImageUtils.decodeSampledResource(this, R.drawable.tbg, screenWidth, availableHeight));
                        bgButton.setImageResource(R.drawable.tbg1);
                        bitmap = ImageUtils.decodeResource(this, R.drawable.tbg);
                        resultBitmap = bitmap;
                        return;
                    }
                    return;

                // Switches the editor between a circle and a square brush. needsRedraw is set in
                // both directions so that the next invalidate redraws the brush.
                case R.id.btn_brush:
                    if (this.editorView == null) {
                        return;
                    }
                    if (!this.editorView.circleBrush) {
                        this.editorView.circleBrush = true;
                        this.editorView.needsRedraw = true;
                        brushButton.setImageResource(R.drawable.ic_circle);
                        this.editorView.invalidate();
                        return;
                    }
                    this.editorView.circleBrush = false;
                    this.editorView.needsRedraw = true;
                    this.editorView.invalidate();
                    brushButton.setImageResource(R.drawable.ic_square);
                    return;

                // The erase tool uses editor mode 1 and shows the brush-shape button.
                case R.id.erase_btn:
                case R.id.erase_btn_lay:
                case R.id.erase_btn_lay1:
                case R.id.erase_btn_rel:
                    selectTool(R.id.erase_btn_lay);
                    brushButton.setVisibility(View.VISIBLE);
                    editorView.setDrawingEnabled(true);
                    mainLayout.setOnTouchListener(null);
                    editorView.setMODE(1);
                    editorView.invalidate();
                    if (view.getId() != R.id.erase_btn_lay1) {
                        toggleBottomPanel(false);
                    }
                    if (tutorialMode) {
                        eraseHintLayout.setVisibility(View.GONE);
                        eraseHintLayout.clearAnimation();
                        descriptionText.setText(getResources().getString(R.string.drag_color));
                        descriptionLayout.setVisibility(View.VISIBLE);
                        descriptionLayout.startAnimation(scaleAnimation);
                        eraseContainer.clearAnimation();
                    }
                    autoButton.setImageResource(R.drawable.ic_auto);
                    eraseButton.setImageResource(R.drawable.ic_erase_selected);
                    restoreButton.setImageResource(R.drawable.ic_restore);
                    lassoButton.setImageResource(R.drawable.ic_lasso);
                    zoomButton.setImageResource(R.drawable.ic_zoom);
                    TextColorHelper.applyTextColor(this, R.color.white, eraseLabel);
                    TextColorHelper.applyTextColor(this, R.color.colorPrimary, autoLabel);
                    TextColorHelper.applyTextColor(this, R.color.colorPrimary, lassoLabel);
                    TextColorHelper.applyTextColor(this, R.color.colorPrimary, restoreLabel);
                    TextColorHelper.applyTextColor(this, R.color.colorPrimary, zoomLabel);
                    TextColorHelper.applyTextColor(this, R.color.white, eraseLabelAlt);
                    autoLabelAlt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    lassoLabelAlt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    restoreLabelAlt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    zoomLabelAlt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    return;

                // The restore tool uses editor mode 4 and shows the brush-shape button. Through
                // selectTool it is also the only tool that reveals the tinted overlay.
                case R.id.restore_btn:
                case R.id.restore_btn_lay:
                case R.id.restore_btn_lay1:
                case R.id.restore_btn_rel:
                    brushButton.setVisibility(View.VISIBLE);
                    selectTool(R.id.restore_btn_lay);
                    editorView.setDrawingEnabled(true);
                    mainLayout.setOnTouchListener(null);
                    editorView.setMODE(4);
                    editorView.invalidate();
                    if (view.getId() != R.id.restore_btn_lay1) {
                        toggleBottomPanel(false);
                    }
                    if (tutorialMode) {
                        restoreHintLayout.setVisibility(View.GONE);
                        restoreHintLayout.clearAnimation();
                        descriptionText.setText(getResources().getString(R.string.drag_bw));
                        descriptionLayout.setVisibility(View.VISIBLE);
                        descriptionLayout.startAnimation(scaleAnimation);
                        restoreContainer.clearAnimation();
                    }
                    autoButton.setImageResource(R.drawable.ic_auto);
                    eraseButton.setImageResource(R.drawable.ic_erase);
                    restoreButton.setImageResource(R.drawable.ic_restore_selected);
                    lassoButton.setImageResource(R.drawable.ic_lasso);
                    zoomButton.setImageResource(R.drawable.ic_zoom);
                    TextColorHelper.applyTextColor(this, R.color.colorPrimary, eraseLabel);
                    TextColorHelper.applyTextColor(this, R.color.colorPrimary, autoLabel);
                    TextColorHelper.applyTextColor(this, R.color.colorPrimary, lassoLabel);
                    TextColorHelper.applyTextColor(this, R.color.white, restoreLabel);
                    TextColorHelper.applyTextColor(this, R.color.colorPrimary, zoomLabel);
                    TextColorHelper.applyTextColor(this, R.color.colorPrimary, eraseLabelAlt);
                    TextColorHelper.applyTextColor(this, R.color.colorPrimary, autoLabelAlt);
                    TextColorHelper.applyTextColor(this, R.color.colorPrimary, lassoLabelAlt);
                    restoreLabelAlt.setTextColor(getResources().getColor(R.color.white));
                    zoomLabelAlt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    return;

                // The lasso tool uses editor mode 3. It hides the brush button and shows the
                // offset seek container before the tab is selected.
                case R.id.lasso_btn:
                case R.id.lasso_btn_lay:
                case R.id.lasso_btn_lay1:
                case R.id.lasso_btn_rel:
                    brushButton.setVisibility(View.GONE);
                    offsetSeekContainer.setVisibility(View.VISIBLE);
                    selectTool(R.id.lasso_btn_lay);
                    editorView.setDrawingEnabled(true);
                    mainLayout.setOnTouchListener(null);
                    editorView.setMODE(3);
                    editorView.invalidate();
                    if (view.getId() != R.id.lasso_btn_lay1) {
                        toggleBottomPanel(false);
                    }
                    if (tutorialMode) {
                        lassoHintLayout.setVisibility(View.GONE);
                        lassoHintLayout.clearAnimation();
                        descriptionText.setText(getResources().getString(R.string.draw_lasso));
                        descriptionLayout.setVisibility(View.VISIBLE);
                        descriptionLayout.startAnimation(scaleAnimation);
                        lassoContainer.clearAnimation();
                    }
                    autoButton.setImageResource(R.drawable.ic_auto);
                    eraseButton.setImageResource(R.drawable.ic_erase);
                    restoreButton.setImageResource(R.drawable.ic_restore);
                    lassoButton.setImageResource(R.drawable.ic_lasso_selected);
                    zoomButton.setImageResource(R.drawable.ic_zoom);
                    TextColorHelper.applyTextColor(this, R.color.colorPrimary, eraseLabel);
                    TextColorHelper.applyTextColor(this, R.color.colorPrimary, autoLabel);
                    TextColorHelper.applyTextColor(this, R.color.white, lassoLabel);
                    TextColorHelper.applyTextColor(this, R.color.colorPrimary, restoreLabel);
                    TextColorHelper.applyTextColor(this, R.color.colorPrimary, zoomLabel);
                    TextColorHelper.applyTextColor(this, R.color.colorPrimary, eraseLabelAlt);
                    TextColorHelper.applyTextColor(this, R.color.colorPrimary, autoLabelAlt);
                    lassoLabelAlt.setTextColor(getResources().getColor(R.color.white));
                    restoreLabelAlt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    zoomLabelAlt.setTextColor(getResources().getColor(R.color.colorPrimary));
                    return;

                // Sets whether the lasso cut applies inside the drawn area. It reveals the offset
                // container and stops the pulsing on both cut options. The outside case below
                // mirrors it with false.
                case R.id.inside_cut_lay:
                    offsetSeekContainer.setVisibility(View.VISIBLE);
                    editorView.setInsideCut(true);
                    insideCutLayout.clearAnimation();
                    outsideCutLayout.clearAnimation();
                    return;

                case R.id.outside_cut_lay:
                    offsetSeekContainer.setVisibility(View.VISIBLE);
                    editorView.setInsideCut(false);
                    insideCutLayout.clearAnimation();
                    outsideCutLayout.clearAnimation();
                    return;

                // The zoom tool turns editor drawing off and uses mode 0. A new
                // StickerTouchListener with scaling enabled is put on mainLayout each time, so
                // gestures act on the whole container rather than on the image pixels.
                case R.id.zoom_btn:
                case R.id.zoom_btn_lay:
                case R.id.zoom_btn_lay1:
                case R.id.zoom_btn_rel:
                    editorView.setDrawingEnabled(false);
                    brushButton.setVisibility(View.GONE);
                    StickerTouchListener stickerTouchListener = new StickerTouchListener();
                    stickerTouchListener.isScaleEnabled = true;
                    mainLayout.setOnTouchListener(stickerTouchListener);
                    selectTool(R.id.zoom_btn_lay);
                    editorView.setMODE(0);
                    editorView.invalidate();
                    if (view.getId() != R.id.zoom_btn_lay1) {
                        toggleBottomPanel(false);
                    }
                    if (tutorialMode) {
                        zoomHintLayout.setVisibility(View.GONE);
                        zoomHintLayout.clearAnimation();
                        descriptionText.setText(getResources().getString(R.string.zoom_pinch));
                        descriptionLayout.setVisibility(View.VISIBLE);
                        descriptionLayout.startAnimation(scaleAnimation);
                        zoomContainer.clearAnimation();
                        // Last tutorial step: the first lifted touch after zooming restores the
                        // collapsed bar, hides the description and opens a dialog that cannot be
                        // cancelled, whose OK card is handled by DialogImagePickListener.
                        stickerTouchListener.touchCallback = new TutorialListener() {
                            @Override
                            public void onTouchCallback(View v) {
                            }

                            @Override
                            public void onTouchUpCallback(View v) {
                                EraserActivity.this.downButtonsLayout.setVisibility(View.VISIBLE);
                                EraserActivity.this.upButtonsLayout.setVisibility(View.GONE);
                                EraserActivity.this.descriptionLayout.setVisibility(View.GONE);
                                EraserActivity.this.descriptionLayout.clearAnimation();
                                Dialog dialog = new Dialog(EraserActivity.this);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.setContentView(com.bralevex.world.bgremover.R.layout.dialog_error);
                                dialog.setCancelable(false);
                                ((CardView) dialog.findViewById(com.bralevex.world.bgremover.R.id.cv_ok)).setOnClickListener(new DialogImagePickListener(this, dialog));
                                dialog.show();
                            }
                        };
                    }
                    autoButton.setImageResource(R.drawable.ic_auto);
                    eraseButton.setImageResource(R.drawable.ic_erase);
                    restoreButton.setImageResource(R.drawable.ic_restore);
                    lassoButton.setImageResource(R.drawable.ic_lasso);
                    zoomButton.setImageResource(R.drawable.ic_zoom_selected);
                    TextColorHelper.applyTextColor(this, R.color.colorPrimary, eraseLabel);
                    TextColorHelper.applyTextColor(this, R.color.colorPrimary, autoLabel);
                    TextColorHelper.applyTextColor(this, R.color.colorPrimary, lassoLabel);
                    TextColorHelper.applyTextColor(this, R.color.colorPrimary, restoreLabel);
                    TextColorHelper.applyTextColor(this, R.color.white, zoomLabel);
                    TextColorHelper.applyTextColor(this, R.color.colorPrimary, eraseLabelAlt);
                    TextColorHelper.applyTextColor(this, R.color.colorPrimary, autoLabelAlt);
                    TextColorHelper.applyTextColor(this, R.color.colorPrimary, lassoLabelAlt);
                    TextColorHelper.applyTextColor(this, R.color.colorPrimary, restoreLabelAlt);
                    zoomLabelAlt.setTextColor(getResources().getColor(R.color.white));
                    return;
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.import_img_warning), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts an ImageButtonUpdater to the UI thread with the icon, drawable, enabled flag, label
     * and step count, so the editor's listener can call this from any thread.
     */
    public void updateUndoRedoButton(TextView label, int steps, ImageView icon, int drawableId, boolean isEnabled) {
        runOnUiThread(new ImageButtonUpdater(icon, drawableId, isEnabled, label, steps));
    }

    /**
     * Slides the upper tool bar in when expand is true, unless it is already visible. When the
     * slide ends, the lower bar is hidden; in the tutorial it also swaps the arrow for the pulsing
     * auto hint and enables the auto button. Collapsing happens only outside the tutorial and only
     * while the upper bar is visible: the lower bar appears as the slide starts and the upper bar
     * is removed when it ends.
     */
    @SuppressLint("WrongConstant")
    public final void toggleBottomPanel(boolean expand) {
        Animation animation;
        if (expand) {
            if (upButtonsLayout.getVisibility() == View.VISIBLE) return;
            upButtonsLayout.setVisibility(View.VISIBLE);
            upButtonsLayout.startAnimation(slideUpAnimation);
            animation = slideUpAnimation;
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    EraserActivity.this.downButtonsLayout.setVisibility(View.INVISIBLE);
                    if (EraserActivity.this.tutorialMode) {
                        EraserActivity.this.arrowUpContainer.setVisibility(View.GONE);
                        EraserActivity.this.arrowUpContainer.clearAnimation();
                        EraserActivity.this.autoHintLayout.setVisibility(View.VISIBLE);
                        EraserActivity.this.autoHintLayout.startAnimation(EraserActivity.this.scaleAnimation);
                        EraserActivity.this.autoButton.setEnabled(true);
                        EraserActivity.this.autoContainer.startAnimation(EraserActivity.this.scaleAnimation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else if (!tutorialMode && (upButtonsLayout.getVisibility() == View.VISIBLE)) {
            upButtonsLayout.startAnimation(slideDownAnimation);
            animation = slideDownAnimation;
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    EraserActivity.this.downButtonsLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    EraserActivity.this.upButtonsLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * super is never called, so Back always opens a confirmation dialog instead of closing the
     * screen. In the tutorial, "skip" goes to DialogImagePickListener and "continue" dismisses the
     * dialog. Otherwise "no" uses DialogButtonClickListener with code 3 and "yes" uses
     * ActionClickListener, with the layout's own texts.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onBackPressed() {
        Dialog dialog;
        if (tutorialMode) {
            dialog = new Dialog(this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_common);
            TextView title = dialog.findViewById(R.id.alertTitle);
            TextView subtitle = dialog.findViewById(R.id.txt2);
            TextView noText = dialog.findViewById(R.id.tv_no);
            TextView yesText = dialog.findViewById(R.id.tv_yes);
            title.setText(getResources().getString(R.string.tut_ext_title));
            subtitle.setText(getResources().getString(R.string.tut_ext_msg));
            ((CardView) dialog.findViewById(R.id.cv_no)).setOnClickListener(new DialogImagePickListener(this, dialog));
            noText.setText(getResources().getString(R.string.skip));
            ((CardView) dialog.findViewById(R.id.cv_yes)).setOnClickListener(new DismissClickListener(dialog,0));
            yesText.setText(getResources().getString(R.string.cont));
        } else {
            dialog = new Dialog(this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_common);
            ((CardView) dialog.findViewById(R.id.cv_no)).setOnClickListener(new DialogButtonClickListener(dialog,3));
            ((CardView) dialog.findViewById(R.id.cv_yes)).setOnClickListener(new ActionClickListener(this));
        }
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Next is hidden during the tutorial, so the save path below is reachable only outside it.
        getMenuInflater().inflate(R.menu.menu_next, menu);
        nextMenuItem = menu.findItem(R.id.m_next);
        if (tutorialMode) {
            nextMenuItem.setVisible(false);
        }
        return true;
    }

    /**
     * Frees both bitmaps before the base class tears the activity down. The editor's progress
     * dialog is dismissed only when the activity is not finishing. If the editor was never built,
     * editorView is null and the NullPointerException catch handles it.
     */
    @Override
    public void onDestroy() {
        if (this.sourceBitmap != null) {
            this.sourceBitmap.recycle();
            this.sourceBitmap = null;
        }
        if (finalBitmap != null) {
            finalBitmap.recycle();
            finalBitmap = null;
        }
        try {
            if (!isFinishing()) {
                if (this.editorView.progressDialog != null && this.editorView.progressDialog.isShowing()) {
                    this.editorView.progressDialog.dismiss();
                }
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow opens the same confirmation dialog as the Back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.m_next) {
            // Ignored until the delayed load has built the editor.
            if (this.editorView == null) return true;
            // A null result closes the screen. Otherwise the padding is removed, the result is
            // masked, and the flow moves on.
            finalBitmap = this.editorView.getFinalBitmap();
            if (finalBitmap == null) {
                finish();
            } else {

                try {
                    // This must equal the 42 dp padding drawMaskOnBitmap adds, or the crop below
                    // would remove too much or too little.
                    int padding = ImageUtils.dpToPx(this, 42);

                    // The editor works on the padded canvas built by drawMaskOnBitmap, and these
                    // three steps remove that padding again. First the result is scaled to the
                    // padded size, then padding is cropped from every side, then it is scaled to
                    // exactly imageWidth x imageHeight. For example, with imageWidth 1000,
                    // imageHeight 800 and padding 126 px (42 dp at density 3), it is scaled to
                    // 1252 x 1052, cropped from (126, 126) to 1000 x 800, and scaled to 1000 x
                    // 800.
                    finalBitmap = ImageUtils.scaleBitmap(finalBitmap, imageWidth + (padding + padding), imageHeight + (padding + padding));

                    finalBitmap = Bitmap.createBitmap(finalBitmap, padding, padding, finalBitmap.getWidth() - (padding + padding), finalBitmap.getHeight() - (padding + padding));

                    finalBitmap = Bitmap.createScaledBitmap(finalBitmap, imageWidth, imageHeight, true);

                    // Combines the unpadded original with the edited result through
                    // ImageUtils.applyMask, producing the finalBitmap the next screen reads.
                    finalBitmap = ImageUtils.applyMask(originalBitmap, finalBitmap);

                    // With a network connection, the ad progress dialog is shown and EraserTask
                    // runs one second later. Without one, SmoothActivity starts at once. Both
                    // paths rely on the static finalBitmap.
                    if (AdConfig.isNetworkAvailable(this.getApplicationContext())) {
                        this.adProgressDialog.show();
                        new Handler().postDelayed(new EraserTask(this, 0), 1000);
                    } else {
                        Intent intent = new Intent(this, SmoothActivity.class);
                        this.startActivity(intent);
                    }
                } catch (OutOfMemoryError oom) {
                    oom.printStackTrace();
                }

            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Builds two padded canvases, each imageWidth + 2·padding by imageHeight + 2·padding, with
     * originalBitmap drawn at (padding, padding). The first gets a green tint over the image area
     * and is returned scaled to screenWidth by availableHeight. The second stays untinted, is
     * scaled to the same size, and becomes the repeating patternShader. srcBitmap supplies only
     * the bitmap config.
     */
    public Bitmap drawMaskOnBitmap(Bitmap srcBitmap) {
        int overlayColor = Color.GREEN;
        int alphaValue = 80;
        Bitmap modifiedBitmap;

        // Create a new paint object with the specified color and alpha value
        Paint paint = new Paint();
        paint.setColor(overlayColor);
        // The alpha is set after the color because setColor also sets alpha, and GREEN is opaque.
        // The final 80 of 255 gives about 31% opacity.
        paint.setAlpha(alphaValue);

        int padding = ImageUtils.dpToPx(this, 42);
        // For example, with imageWidth 1000 and a padding of 126 px (42 dp at density 3), the
        // canvas is 1252 px wide.
        modifiedBitmap = Bitmap.createBitmap(imageWidth + ((padding) + (padding)), imageHeight + ((padding) + (padding)), srcBitmap.getConfig());

        // Create a new canvas object with the new bitmap
        Canvas canvas = new Canvas(modifiedBitmap);

        // Clear the canvas with transparent color
        canvas.drawColor(Color.TRANSPARENT);

        int left = padding;
        int top = padding;
        int right = imageWidth + padding;
        int bottom = imageHeight + padding;

        // A null paint draws the original with default settings at the padding offset, leaving a
        // transparent border on every side.
        canvas.drawBitmap(originalBitmap, left, top, null);

        // Draw the rectangle on the canvas
        canvas.drawRect(left, top, right, bottom, paint);

        Bitmap shaderBitmap;
        // Create a padded bitmap of the same size for the shader
        shaderBitmap = Bitmap.createBitmap(imageWidth + ((padding) + (padding)), imageHeight + ((padding) + (padding)), srcBitmap.getConfig());

        // Create a new canvas object with the new bitmap
        Canvas shaderCanvas = new Canvas(shaderBitmap);

        // Clear the canvas with transparent color
        shaderCanvas.drawColor(Color.TRANSPARENT);

        shaderCanvas.drawBitmap(originalBitmap, left, top , null);

        // Scaled to the same size as the returned display bitmap, so the shader's pixels line up
        // with what the overlay shows.
        patternShader = new BitmapShader(ImageUtils.scaleBitmap(shaderBitmap, screenWidth, availableHeight), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        Bitmap finalShowBitmap;
        finalShowBitmap = ImageUtils.scaleBitmap(modifiedBitmap, screenWidth, availableHeight);


        return finalShowBitmap;
    }

    /**
     * The editor's action listener in tutorial mode; the anonymous subclass in setupEditor passes
     * itself to UiUpdateTask.
     */
    public abstract class EraserViewListener implements EraserView.ActionListener {
        /**
         * Exposes the enclosing activity as a field, so helper tasks given this listener can reach
         * the activity. The same pattern holds for the other two helper classes below.
         */
        public final EraserActivity outer = EraserActivity.this;
    }

    /**
     * The editor's action listener outside the tutorial, read by VisibilityRunnable.
     */
    public abstract class VisibilityHelper implements EraserView.ActionListener {
        public final EraserActivity activity = EraserActivity.this;
    }

    /**
     * The zoom listener's callback in the tutorial's last step, read by DialogImagePickListener.
     */
    public abstract class TutorialListener implements StickerTouchListener.TouchCallback {
        public final EraserActivity outer = EraserActivity.this;
    }

}
