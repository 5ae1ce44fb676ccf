/*
 * Lets the user build a composite picture: a background image or colour fills canvasLayout, and
 * cutouts, stickers and text stickers are stacked as children of stickerCanvas above it. Cutouts
 * come from PNG files in the DCIM "Background Remover" folder, and new images come back from the
 * gallery, the camera file, a URL download or CropActivityBg through onActivityResult. Touch
 * callbacks from StickerTouchListener track selection. Because a touched sticker is brought to
 * front, the last child of stickerCanvas is the one that delete and text edit act on. Each image
 * sticker keeps its own contrast, brightness and saturation values, which the three seek bars load
 * and write back. Saving, importing and background loading run on worker threads behind modal
 * progress dialogs, and a dismiss listener continues the work on the UI thread once the dialog
 * closes.
 */
package com.bralevex.world.bgremover.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralevex.world.bgremover.R;

import appcompat.ActionBar;
import appcompat.AppCompatActivity;
import appcompat.WindowDecorActionBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import ads.AdListener;
import ads.AdRequest;
import ads.AdSize;
import ads.AdView;
import ads.LoadAdError;

import utils.AdConfig;
import utils.ImageUtils;

import interstitial.InterstitialAd;

import app.processing.ImageProcessor;
import app.rendering.ProcessorBinder;
import app.tasks.SaveImageTask;

import app.ui.ProcessingImageView;
import app.ui.StickerTextView;
import app.ui.StickerTouchListener;
import app.ui.TextInfo;
import app.ui.edit.ActionClickListener;
import app.ui.edit.ActivityClickListener;
import app.ui.edit.StickerView;

import app.callbacks.AddBackgroundCallback;
import app.callbacks.AddBackgroundDismissListener;
import app.callbacks.AddBackgroundLoadCallback;
import app.callbacks.BackgroundColorListener;
import app.callbacks.BackgroundLoadTask;
import app.callbacks.BackgroundSetupTask;
import app.callbacks.CutoutClickListener;
import app.callbacks.DialogButtonClickListener;
import app.callbacks.DialogNavigationListener;
import app.callbacks.ImportImageTask;
import app.callbacks.NoOpTouchListener;
import app.callbacks.ResetTouchListener;
import app.callbacks.StickerDismissListener;
import app.callbacks.TextDoubleTapListener;

import app.adapters.BackgroundAdapter;
import app.adapters.CutoutImageAdapter;
import app.adapters.StickerAdapter;

/**
 * Registers itself as the click handler, the callback for sticker and text-sticker touches, and
 * the listener for the three adjustment seek bars, so all of these events meet on the fields
 * below.
 */
public class AddBackgroundActivity extends AppCompatActivity implements View.OnClickListener, StickerTouchListener.TouchCallback, StickerView.StickerTouchListener, SeekBar.OnSeekBarChangeListener, StickerTextView.TextStickerListener {

    public String lastImagePath;
    public RelativeLayout mainLayout;
    public ImageView cutoutButton, bgButton, stickerButton, deleteButton, flipButton, duplicateButton;
    public int screenWidth;
    public int canvasHeight;
    public RecyclerView cutoutRecycler, stickerRecycler;
    public ImageView mainImageView;
    public Bitmap backgroundBitmap, processedBitmap;
    public TextView cutoutLabel, bgLabel, stickerLabel, noImageLabel;
    public RelativeLayout canvasLayout, stickerCanvas, resourceContainer;
    public LinearLayout logoLayout;
    public ImageView upDownButton;
    public GestureDetector gestureDetector;
    /**
     * Request code used both when opening TextActivity for a new text sticker and when editing
     * one; onActivityResult tells the two apart through isTextEdit.
     */
    public int textRequestCode = 234;
    public RecyclerView defaultFacesRecycler;
    public LinearLayout defaultFacesLayout, seekbarLayout;
    /**
     * Index of the open tab in the resource panel: 0 is cutouts, 1 is backgrounds, 2 is stickers,
     * matching the order of tabViews.
     */
    public int selectedTab = 0;
    /**
     * Static, so it is shared across instances of this activity; onDestroy recycles it and sets it
     * to null.
     */
    public static Bitmap cachedBitmap;

    public SeekBar contrastSeek, brightnessSeek, saturationSeek;

    public BackgroundAdapter backgroundAdapter;

    public ImageView colorButton, categoryButton;

    /**
     * Starts as white and is replaced by the random colour picked when setDefaultBackground falls
     * back to a plain colour.
     */
    public int backgroundColor = Color.WHITE;

    /**
     * Filled in onCreate in the order cutout, background, sticker; highlightTab needs all three to
     * be non-null.
     */
    public View[] tabViews = new View[3];

    public InterstitialAd interstitialAd;
    public ProgressDialog adProgressDialog;
    /**
     * lastTouchedView keeps onTouchDown from clearing borders again while the same view is
     * touched; selectedView is the image sticker whose filter values the seek bars show and edit.
     */
    public View lastTouchedView, selectedView;
    /**
     * Set to null before each save starts and recycled in onDestroy if it is still set.
     */
    public Bitmap resultBitmap = null;

    public FrameLayout ll;
    public ScaleAnimation zoomout;
    public ProgressDialog progressDialog;
    public ProgressDialog processingDialog;
    public int imageMaxSize = 1024;
    public Animation zoom_in;
    public StickerAdapter stickerAdapter;
    public Animation slide_down, slide_up;
    /**
     * True only while TextActivity is open to edit an existing text sticker, so the result updates
     * that sticker instead of adding a new one; a cancelled result resets it.
     */
    public boolean isTextEdit = false;
    /**
     * Allows exactly one extra banner load after the first failure, so failed loads cannot keep
     * retrying each other.
     */
    public boolean bannerRetried;
    /**
     * Read when request code 9062 returns, and deleted in onDestroy if it exists.
     */
    public File mFileTemp = null;
    public CutoutImageAdapter cutoutImageAdapter;

    /**
     * Drawables shown by BackgroundAdapter in the background tab; setDefaultBackground starts with
     * bg27 from this set.
     */
    public int bgImageRes[] = {R.drawable.bg1,  R.drawable.bg2,  R.drawable.bg3, R.drawable.bg4,  R.drawable.bg5,  R.drawable.bg6,
        R.drawable.bg7,  R.drawable.bg8,  R.drawable.bg9, R.drawable.bg10, R.drawable.bg11, R.drawable.bg12, R.drawable.bg13,
        R.drawable.bg14, R.drawable.bg15, R.drawable.bg16, R.drawable.bg17, R.drawable.bg18, R.drawable.bg19, R.drawable.bg20,
        R.drawable.bg21, R.drawable.bg22, R.drawable.bg23, R.drawable.bg24, R.drawable.bg25, R.drawable.bg26, R.drawable.bg27,
        R.drawable.bg28, R.drawable.bg29, R.drawable.bg30, R.drawable.bg31, R.drawable.bg32, R.drawable.bg33, R.drawable.bg34,
        R.drawable.bg35, R.drawable.bg36, R.drawable.bg37, R.drawable.bg38};
    /**
     * Palette for the fallback in setDefaultBackground. It has 30 entries, and the random index
     * there ranges from 1 to 29, so the first entry is never picked.
     */
    public String colors[] = {"#ffffff","#cccccc","#999999","#666666","#333333","#000000", "#ffee90", "#ffd700", "#daa520", "#b8860b",
            "#b8860b","#ccff66","#adff2f","#00fa9a","#00ff7f","#00ff00","#32cd32","#3cb371","#99cccc","#66cccc","#339999","#669999"
            ,"#006666","#336666","#ffcccc","#ff9999","#ff6666","#ff3333","#ff0033","#cc0033"};

    /**
     * Drawables handed to StickerAdapter for the sticker tab.
     */
    public final int[] stickerImageRes = {R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3, R.drawable.sticker4, R.drawable.sticker5, R.drawable.sticker6, R.drawable.sticker7
            , R.drawable.sticker8, R.drawable.sticker9, R.drawable.sticker10, R.drawable.sticker11, R.drawable.sticker12, R.drawable.sticker13, R.drawable.sticker14, R.drawable.sticker15, R.drawable.sticker16, R.drawable.sticker17

            , R.drawable.sticker18, R.drawable.sticker21, R.drawable.sticker22, R.drawable.sticker23, R.drawable.sticker24, R.drawable.sticker25, R.drawable.sticker26, R.drawable.sticker27, R.drawable.sticker28, R.drawable.sticker29, R.drawable.sticker30, R.drawable.sticker31, R.drawable.sticker32, R.drawable.sticker33, R.drawable.sticker34, R.drawable.sticker35, R.drawable.sticker36, R.drawable.sticker37, R.drawable.sticker38, R.drawable.sticker39, R.drawable.sticker40, R.drawable.sticker41, R.drawable.sticker42, R.drawable.sticker43, R.drawable.sticker44, R.drawable.sticker45, R.drawable.sticker46, R.drawable.sticker47, R.drawable.sticker48, R.drawable.sticker49, R.drawable.sticker50, R.drawable.sticker51, R.drawable.sticker52, R.drawable.sticker53};

    /**
     * Creates a fresh AdView for each call and appends it to the adView container. A retry
     * therefore adds a second view next to the one that failed rather than reusing it.
     */
    public void loadBannerAd(String adUnit) {
        RelativeLayout relativeLayout = findViewById(R.id.adView);
        AdView adView = new AdView(AddBackgroundActivity.this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnit);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The first failed load starts one more attempt with the "first_banner" unit,
                // appending a new AdView to the same container; a second failure ends there.
                if (!bannerRetried) {
                    bannerRetried = true;
                    loadBannerAd(AdConfig.getAdUnitId(AddBackgroundActivity.this, "first_banner"));
                }
            }
        });
        // The view is attached before loadAd so that a loaded banner appears without any further
        // layout step.
        relativeLayout.addView(adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        adView.loadAd(new AdRequest(builder));
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The picked content URI is resolved to a file path inside openCropActivity. A missing
            // URI, or any Error or Exception thrown on the way, ends in the import_error toast.
            if (requestCode == 9072) {
                try {
                    Uri uri = data.getData();
                    if (uri != null) {
                        openCropActivity(uri);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
                    }
                } catch (Error | Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
                }
            }
            // Uses the file held in mFileTemp rather than the returned intent. Uri.fromFile throws
            // on a null file, and the catch turns that into the toast.
            if (requestCode == 9062) {
                try {
                    Uri uriImage = Uri.fromFile(this.mFileTemp);
                    if (uriImage != null) {
                        openCropActivity(uriImage);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
                    }
                } catch (Error | Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
                }
            }
            // Any key missing from the returned extras falls back to a default here, for example a
            // 200 dp box at 0,0 with tAlpha 100 and bgAlpha 255.
            if (requestCode == textRequestCode) {
                Bundle bun = data.getExtras();
                TextInfo textInfo = new TextInfo();
                textInfo.posX = bun.getInt("X", 0);
                textInfo.posY = bun.getInt("Y", 0);
                textInfo.width = bun.getInt("wi", ImageUtils.dpToPx(this, 200));
                textInfo.height = bun.getInt("he", ImageUtils.dpToPx(this, 200));
                textInfo.text = bun.getString("text", "");
                textInfo.fontName = bun.getString("fontName");
                textInfo.textColor = bun.getInt("tColor", Color.parseColor("#4149b6"));
                textInfo.textAlpha = bun.getInt("tAlpha", 100);
                textInfo.shadowColor = bun.getInt("shadowColor", Color.parseColor("#7641b6"));
                textInfo.shadowProg = bun.getInt("shadowProg", 5);
                textInfo.bgColor = bun.getInt("bgColor", 0);
                textInfo.bgAlpha = bun.getInt("bgAlpha", 255);
                textInfo.rotation = bun.getFloat("rotation", 0);


                // The text sticker being edited is the last child, because onTouchCallback brings
                // a touched view to front before onEditText reads the last child.
                if (isTextEdit) {
                    StickerTextView textView = (StickerTextView) stickerCanvas.getChildAt(stickerCanvas.getChildCount() - 1);
                    textView.setTextInfo(textInfo);
                    isTextEdit = false;
                } else {
                    // The view is added before setTextInfo, and the touch listener gets the shared
                    // gestureDetector, so a double tap is handled by TextDoubleTapListener.
                    StickerTextView textView = new StickerTextView(this);
                    stickerCanvas.addView(textView);
                    textView.setTextInfo(textInfo);
                    StickerTouchListener touchListener = new StickerTouchListener();
                    touchListener.isRotateEnabled = true;
                    touchListener.touchCallback = this;
                    touchListener.gestureDetector = gestureDetector;
                    textView.setOnTouchListener(touchListener);
                    textView.textStickerListener = this;
                }
            }
            // A null or empty path shows the error toast; anything else goes to ImageDownloadTask,
            // which downloads the file and then opens the crop screen with isDelete true.
            if (requestCode == 9022) {
                String path = data.getStringExtra("ImagePath");

                if (path == null || path.equals("")) {
                    Toast.makeText(this, getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
                } else {
                    new ImageDownloadTask(null).execute(new String[]{path});
                }
            }

            // BackgroundLoadTask gets the progress dialog along with the path, and
            // AddBackgroundDismissListener with mode 0 runs when that dialog is dismissed. An
            // empty path does nothing, while a null path throws and is caught as an import error.
            if (requestCode == 9021) {
                try {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String strImagePath = bundle.getString("imagePath");
                        boolean isDelete = bundle.getBoolean("isDelete");
                        if (!strImagePath.equals("")) {
                            ProgressDialog progressDialog = new ProgressDialog(this, R.style.MyDialog);
                            progressDialog.setMessage("Please wait…");
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            (new Thread(new BackgroundLoadTask(this, strImagePath, isDelete, progressDialog))).start();
                            progressDialog.setOnDismissListener(new AddBackgroundDismissListener(this, 0));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // A cancelled text edit must clear the flag, or the next new text sticker would
            // overwrite the top child instead of being added.
            if (requestCode == textRequestCode) {
                isTextEdit = false;
            }
        }
        // Runs for every result, after this activity's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_common);
        CardView cardView = dialog.findViewById(R.id.cv_no);
        cardView.setOnClickListener(new DialogButtonClickListener(dialog, 0));
        CardView cv_yes = dialog.findViewById(R.id.cv_yes);
        cv_yes.setOnClickListener(new DialogNavigationListener(this, dialog));
        dialog.show();
    }

    @Override
    @SuppressLint({"NonConstantResourceId", "ClickableViewAccessibility"})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_text:
            case R.id.btn_text_lay:
            case R.id.btn_text_rel: {
                deleteButton.setVisibility(View.GONE);
                flipButton.setVisibility(View.GONE);
                duplicateButton.setVisibility(View.GONE);
                seekbarLayout.setVisibility(View.GONE);
                deselectAllBorders();
                Intent intent = new Intent(this, TextActivity.class);
                Bundle bundle = new Bundle();
                // Centres a 200 dp text box on the sticker canvas: X is half the canvas width
                // minus the pixel value for 100 dp, which is half the box. Y is computed the same
                // way from the height.
                bundle.putInt("X", (stickerCanvas.getWidth() / 2) - ImageUtils.dpToPx(this, 100));
                bundle.putInt("Y", (stickerCanvas.getHeight() / 2) - ImageUtils.dpToPx(this, 100));
                bundle.putInt("wi", ImageUtils.dpToPx(this, 200));
                bundle.putInt("he", ImageUtils.dpToPx(this, 200));
                bundle.putString("text", "");
                bundle.putString("fontName", "");
                bundle.putInt("tColor", Color.WHITE);
                bundle.putInt("tAlpha", 100);
                bundle.putInt("shadowColor", Color.BLACK);
                bundle.putInt("shadowProg", 5);
                bundle.putInt("bgColor", Color.TRANSPARENT);
                bundle.putInt("bgAlpha", 255);
                bundle.putFloat("rotation", 0);
                intent.putExtras(bundle);
                startActivityForResult(intent, textRequestCode);
                break;
            }
            case R.id.btn_duplicate:

                // Copies the layout params, pivot, scale, rotation and translation of the selected
                // image sticker onto a new ProcessingImageView built from the original bitmap. The
                // copy therefore lands exactly on top of the source with the same transform.
                if (selectedView != null) {

                    ProcessingImageView imageView = new ProcessingImageView(AddBackgroundActivity.this);
                    imageView.setLayoutParams(selectedView.getLayoutParams());
                    if (imageView.loadBitmap(((ProcessingImageView)selectedView).getOrgBit())) {
                        imageView.setPivotX(selectedView.getPivotX());
                        imageView.setPivotY(selectedView.getPivotY());
                        imageView.setScaleX(selectedView.getScaleX());
                        imageView.setScaleY(selectedView.getScaleY());
                        imageView.setRotation(selectedView.getRotation());
                        imageView.setRotationY(selectedView.getRotationY());
                        imageView.setTranslationX(selectedView.getTranslationX());
                        imageView.setTranslationY(selectedView.getTranslationY());
                        StickerTouchListener touchListener = new StickerTouchListener();
                        touchListener.isRotateEnabled = true;
                        touchListener.minimumScale = 0.1f;
                        touchListener.isTranslateEnabled = true;
                        touchListener.touchCallback = this;
                        touchListener.isScaleEnabled = true;
                        imageView.setOnTouchListener(touchListener);
                        stickerCanvas.addView(imageView);
                        imageView.startAnimation(zoomout);
                        // The copy takes the current seek-bar values, which onTouchCallback loaded
                        // from the selected view. processImage then applies them, and the copy
                        // becomes the new selection.
                        imageView.setCoSeekVal(contrastSeek.getProgress());
                        imageView.setBrSeekVal(brightnessSeek.getProgress());
                        imageView.setSaSeekVal(saturationSeek.getProgress());
                        imageView.processImage();
                        selectedView = imageView;
                    } else {
                        showErrorDialog("sticker_error");
                    }
                }
                break;
            case R.id.btn_flip:

                if (selectedView != null) {
                    Log.i("width_height",""+ (selectedView.getWidth()/2) + ".." + selectedView.getHeight() / 2);
                    if (selectedView instanceof ProcessingImageView) {
                        ProcessingImageView imageView = (ProcessingImageView) selectedView;
                        Matrix matrix = new Matrix();
                        // A -1 x scale mirrors left to right. createBitmap with the matrix returns
                        // a new bitmap, which replaces orgBit before the filters are
                        // applied again.
                        matrix.postScale(-1.0f, 1.0f);
                        Bitmap bitmap = imageView.orgBit;
                        imageView.orgBit = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        imageView.setImageBitmap(imageView.orgBit);
                        imageView.processImage();
                    }
                }

                break;
            case R.id.btn_bg:
            case R.id.btn_bg_lay:
            case R.id.btn_bg_rel:
                // Re-tapping the tab that is already open while the panel is visible does nothing;
                // otherwise the background list, its colour and category buttons and the
                // highlighted icon are shown.
                if (resourceContainer.getVisibility() == View.GONE || selectedTab != 1) {
                    selectedTab = 1;
                    highlightTab(R.id.btn_bg_lay);
                    cutoutRecycler.setVisibility(View.GONE);
                    defaultFacesRecycler.setVisibility(View.VISIBLE);
                    defaultFacesLayout.setVisibility(View.VISIBLE);
                    stickerRecycler.setVisibility(View.GONE);
                    noImageLabel.setVisibility(View.GONE);
                    cutoutButton.setBackgroundResource(R.drawable.ic_cutout);
                    bgButton.setBackgroundResource(R.drawable.ic_background_selected);
                    stickerButton.setBackgroundResource(R.drawable.ic_sticker);
                    cutoutLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                    bgLabel.setTextColor(getResources().getColor(R.color.white));
                    stickerLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                    hideSeekBarPanel();
                    showResourcePanel();
                }
                break;
            case R.id.btn_cutout:
            case R.id.btn_cutout_lay:
            case R.id.btn_cutout_rel:
                if (resourceContainer.getVisibility() == View.GONE || selectedTab != 0) {
                    selectedTab = 0;
                    highlightTab(R.id.btn_cutout_lay);
                    cutoutRecycler.setVisibility(View.VISIBLE);
                    defaultFacesRecycler.setVisibility(View.GONE);
                    defaultFacesLayout.setVisibility(View.GONE);
                    stickerRecycler.setVisibility(View.GONE);
                    // With no saved cutouts the empty-state label replaces the list.
                    if (cutoutImageAdapter.getItemCount() == 0) {
                        noImageLabel.setVisibility(View.VISIBLE);
                    } else {
                        noImageLabel.setVisibility(View.GONE);
                    }

                    cutoutButton.setBackgroundResource(R.drawable.ic_cutout_selected);
                    bgButton.setBackgroundResource(R.drawable.ic_background);
                    stickerButton.setBackgroundResource(R.drawable.ic_sticker);
                    cutoutLabel.setTextColor(getResources().getColor(R.color.white));
                    bgLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                    stickerLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                    hideSeekBarPanel();
                    showResourcePanel();
                }
                break;
            case R.id.btn_delete:

                deleteButton.setVisibility(View.GONE);
                flipButton.setVisibility(View.GONE);
                duplicateButton.setVisibility(View.GONE);
                hideSeekBarPanel();
                // Removes the top child of stickerCanvas, which is the last touched sticker
                // because touches bring it to front. The view is removed only when the zoom_in
                // animation ends.
                final View stickerView = stickerCanvas.getChildAt(stickerCanvas.getChildCount() - 1);
                stickerView.startAnimation(zoom_in);
                // zoom_in is a shared Animation, so each delete replaces the previous listener;
                // the listener captures this stickerView.
                zoom_in.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        stickerCanvas.removeView(stickerView);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                break;
            case R.id.btn_sticker:
            case R.id.btn_sticker_lay:
            case R.id.btn_sticker_rel:
                if (resourceContainer.getVisibility() == View.GONE || selectedTab != 2) {
                    selectedTab = 2;
                    highlightTab(R.id.btn_sticker_lay);
                    cutoutRecycler.setVisibility(View.GONE);
                    defaultFacesRecycler.setVisibility(View.GONE);
                    defaultFacesLayout.setVisibility(View.GONE);
                    stickerRecycler.setVisibility(View.VISIBLE);
                    noImageLabel.setVisibility(View.GONE);
                    cutoutButton.setBackgroundResource(R.drawable.ic_cutout);
                    bgButton.setBackgroundResource(R.drawable.ic_background);
                    stickerButton.setBackgroundResource(R.drawable.ic_sticker_selected);
                    cutoutLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                    bgLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                    stickerLabel.setTextColor(getResources().getColor(R.color.white));
                    hideSeekBarPanel();
                    showResourcePanel();
                }
                break;
            case R.id.btn_up_down:
                // Toggles the resource panel. Opening it also hides the seek-bar panel so the two
                // never show together.
                if (resourceContainer.getVisibility() == View.VISIBLE) {
                    hideResourcePanel();
                } else {
                    showResourcePanel();
                    hideSeekBarPanel();
                }
                break;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_background);

        ActionBar actionBar = getSupportActionBar();
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#FFFFFF"));
        // The action bar is cast to WindowDecorActionBar to set its background and title through
        // its container and toolbar fields; a different action bar type would throw
        // ClassCastException.
        WindowDecorActionBar toolbarSetter = (WindowDecorActionBar) actionBar;
        toolbarSetter.mContainerView.setPrimaryBackground(colorDrawable);
        toolbarSetter.mDecorToolbar.setTitle("Edit Image");

        actionBar.setDisplayHomeAsUpEnabled(true);
        loadBannerAd(AdConfig.getAdUnitId(this, "first_banner"));
        String ctm_interstitial = AdConfig.getAdUnitId(this, "third_interstitial");
        InterstitialAd.load(this, ctm_interstitial, new AdRequest(new AdRequest.Builder()), new AddBackgroundLoadCallback(this));
        adProgressDialog = new ProgressDialog(this, R.style.MyDialog);
        adProgressDialog.setMessage("Show Ads...");
        slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up1);
        slide_down = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down1);
        zoomout = (ScaleAnimation) AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_zoom_out);
        zoom_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_zoom_in);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_anim1);
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 means 2.0. A
        // device below that makes onCreate throw before any view is looked up.
        boolean supportsEs2 = configurationInfo.reqGlEsVersion >= 0x20000;
        if (!supportsEs2) {
            throw new IllegalStateException("OpenGL ES 2.0 is not supported on this phone.");
        }

        ImageProcessor processor = new ImageProcessor();
        new ProcessorBinder(processor);

        seekbarLayout = findViewById(R.id.seekbar_layout);

        upDownButton = findViewById(R.id.btn_up_down);
        resourceContainer = findViewById(R.id.res_container);
        stickerCanvas = findViewById(R.id.txt_sticker_rel);


        logoLayout = findViewById(R.id.logo_ll);
        canvasLayout = findViewById(R.id.rel);
        mainLayout = findViewById(R.id.main_rel);
        mainImageView = findViewById(R.id.image1);
        deleteButton = findViewById(R.id.btn_delete);
        flipButton = findViewById(R.id.btn_flip);
        duplicateButton = findViewById(R.id.btn_duplicate);

        noImageLabel = findViewById(R.id.txt_no_image);
        tabViews[0] = findViewById(R.id.btn_cutout_lay);
        tabViews[1] = findViewById(R.id.btn_bg_lay);
        tabViews[2] = findViewById(R.id.btn_sticker_lay);

        cutoutButton = findViewById(R.id.btn_cutout);
        bgButton = findViewById(R.id.btn_bg);
        stickerButton = findViewById(R.id.btn_sticker);
        cutoutLabel = findViewById(R.id.txt_cutout);
        bgLabel = findViewById(R.id.txt_bg);
        stickerLabel = findViewById(R.id.txt_sticker);

        // ResetTouchListener handles touches on the background image. The no-op listener on the
        // seek-bar panel is set so its touches are taken there.
        mainImageView.setOnTouchListener(new ResetTouchListener(this));
        seekbarLayout.setOnTouchListener(NoOpTouchListener.INSTANCE);


        stickerRecycler = findViewById(R.id.sticker_recyclerview);
        stickerRecycler.setHasFixedSize(true);
        LinearLayoutManager stickerLayoutManager = new LinearLayoutManager(1, false);
        // Orientation 0 is horizontal, so each resource list scrolls sideways; the same setup is
        // repeated for the cutout and background lists.
        stickerLayoutManager.setOrientation(0);
        stickerRecycler.setLayoutManager(stickerLayoutManager);
        stickerAdapter = new StickerAdapter(this, stickerImageRes);
        stickerRecycler.setAdapter(stickerAdapter);
        stickerAdapter.itemClickListener = new AddBackgroundCallback(this, 0);

        cutoutRecycler = findViewById(R.id.cutout_recyclerview);
        cutoutRecycler.setHasFixedSize(true);
        LinearLayoutManager cutoutLayoutManager = new LinearLayoutManager(1, false);
        cutoutLayoutManager.setOrientation(0);
        cutoutRecycler.setLayoutManager(cutoutLayoutManager);
        String dcimPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).toString();
        HashMap<Long, Uri> uriHashMap = new HashMap<>();
        ArrayList<Uri> list;
        // Only non-directory files in this folder whose path ends in "png" or "PNG" become
        // cutouts; a missing folder or an empty listing leaves the list empty.
        File file = new File(dcimPath, "/Background Remover");
        if (file.isDirectory()) {
            File[] img = file.listFiles();
            if (img != null && img.length > 0) {
                for (File pif : img) {
                    if (!pif.isDirectory()) {
                        if (pif.getAbsolutePath().endsWith("png") || pif.getAbsolutePath().endsWith("PNG")) {
                            // The map is keyed by modification time, so two files with the same
                            // timestamp share one key and only the later one put is kept.
                            uriHashMap.put(pif.lastModified(), Uri.fromFile(pif));
                        }
                    }
                }
            }

        }
        // Newest saved cutouts first
        if (uriHashMap.size() == 0) {
            list = new ArrayList<>();
        } else {
            // Sorting the times ascending and walking from the end gives newest first: times 100,
            // 300 and 200 sort to 100, 200, 300, and the list becomes the files for 300, 200, 100.
            ArrayList<Long> keys = new ArrayList<>(uriHashMap.keySet());
            Collections.sort(keys);
            int index = keys.size() - 1;
            list = new ArrayList<>();
            while (index >= 0) {
                list.add(uriHashMap.get(keys.get(index)));
                index--;
            }
        }
        cutoutImageAdapter = new CutoutImageAdapter(this, list);
        cutoutRecycler.setAdapter(cutoutImageAdapter);
        cutoutImageAdapter.itemClickListener = new CutoutClickListener(this, 0);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // The space left for the canvas is the screen height minus the pixel value for 105 dp, and
        // setDefaultBackground fits the background into screenWidth by this height.
        canvasHeight = screenHeight - ImageUtils.dpToPx(this, 105);



        boolean isBackground = getIntent().getBooleanExtra("fromMain", false);
        // Posted to the canvas so that it runs after onCreate returns; it receives the "fromMain"
        // flag and the cutout list built above.
        canvasLayout.post(new BackgroundSetupTask(this, isBackground, list, 0));

        contrastSeek = findViewById(R.id.coseek);
        brightnessSeek = findViewById(R.id.brseek);
        saturationSeek = findViewById(R.id.saseek);

        // Shared by every text sticker's touch listener so that double taps reach
        // TextDoubleTapListener.
        gestureDetector = new GestureDetector(this, new TextDoubleTapListener(this));
        defaultFacesRecycler = findViewById(R.id.default_faces_recyclerview);
        defaultFacesLayout = findViewById(R.id.default_faces_lin);
        colorButton = findViewById(R.id.imgColor);
        categoryButton = findViewById(R.id.imgCat);
        defaultFacesRecycler.setHasFixedSize(true);
        LinearLayoutManager backgroundLayoutManager = new LinearLayoutManager(1, false);
        backgroundLayoutManager.setOrientation(0);
        defaultFacesRecycler.setLayoutManager(backgroundLayoutManager);
        backgroundAdapter = new BackgroundAdapter(this, bgImageRes);
        defaultFacesRecycler.setAdapter(backgroundAdapter);
        backgroundAdapter.itemClickListener = new AddBackgroundCallback(this, 1);
        // Runs after screenWidth and canvasHeight are known. If decoding or scaling fails, the
        // canvas gets a plain colour instead.
        setDefaultBackground(R.drawable.bg27);
        colorButton.setOnClickListener(new ActivityClickListener(this));
        categoryButton.setOnClickListener(new ActionClickListener(this));
    }



    @Override
    public void onEditText(View view) {
        try {
            isTextEdit = true;
            StickerTextView stickerTextView = (StickerTextView) stickerCanvas.getChildAt(stickerCanvas.getChildCount() - 1);
            TextInfo jTextInfo = stickerTextView.getTextInfo();
            Intent intent = new Intent(this, TextActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("X", ((int) jTextInfo.posX));
            bundle.putInt("Y", ((int) jTextInfo.posY));
            bundle.putInt("wi", jTextInfo.width);
            bundle.putInt("he", jTextInfo.height);
            bundle.putString("text", jTextInfo.text);
            bundle.putString("fontName", jTextInfo.fontName);
            bundle.putInt("tColor", jTextInfo.textColor);
            bundle.putInt("tAlpha", jTextInfo.textAlpha);
            bundle.putInt("shadowColor", jTextInfo.shadowColor);
            bundle.putInt("shadowProg", jTextInfo.shadowProg);
            bundle.putInt("bgColor", jTextInfo.bgColor);
            bundle.putInt("bgAlpha", jTextInfo.bgAlpha);
            bundle.putFloat("rotation", jTextInfo.rotation);
            intent.putExtras(bundle);
            startActivityForResult(intent, textRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.m_save) {
            // Borders are switched off before the canvas view is handed to the save task.
            deselectAllBorders();
            final View target = this.canvasLayout;
            resultBitmap = null;
            progressDialog = new ProgressDialog(AddBackgroundActivity.this, R.style.MyDialog);
            progressDialog.setMessage("Processing image…");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

            new Thread(new SaveImageTask(this, target)).start();
            progressDialog.setOnDismissListener(new AddBackgroundDismissListener(this, 1));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void importImage(Uri selectedImageUri) {
        final ProgressDialog pdd = new ProgressDialog(this, R.style.MyDialog);
        pdd.setMessage("Importing image…");
        pdd.setCancelable(false);
        pdd.show();
        final Bitmap[] sticker;
        // A one-element array gives the worker and the dismiss listener a shared slot for the
        // decoded bitmap, since a local variable cannot be reassigned from inside them.
        sticker = new Bitmap[1];
        (new Thread(new ImportImageTask(this, sticker, selectedImageUri, pdd))).start();

        pdd.setOnDismissListener(new StickerDismissListener(this, sticker));
    }

    /**
     * Slides the panel and the up/down button down and sets the panel to GONE only when the
     * animation ends, so it stays visible while sliding.
     */
    public final void hideResourcePanel() {

        // slide_down is also used by hideSeekBarPanel, and each call installs its own listener,
        // replacing whatever listener was set before.
        slide_down.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                resourceContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        resourceContainer.startAnimation(slide_down);
        upDownButton.startAnimation(slide_down);
    }

    /**
     * Does nothing when the seek-bar panel is already hidden; otherwise it slides the panel down
     * and sets it to GONE when the animation ends.
     */
    public void hideSeekBarPanel() {

        if (seekbarLayout.getVisibility() == View.VISIBLE) {
            seekbarLayout.startAnimation(slide_down);

            slide_down.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    seekbarLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * A URI that ImageUtils cannot turn into a file path ends in the import_error toast. Otherwise
     * the crop screen opens with isDelete false, and its result returns as request code 9021.
     */
    public final void openCropActivity(Uri uri) {
        String strImagePath = ImageUtils.getPathFromUri(uri, this);
        if (strImagePath != null) {
            Intent intent = new Intent(this, CropActivityBg.class);
            intent.putExtra("imagePath", strImagePath);
            intent.putExtra("isDelete", false);
            startActivityForResult(intent, 9021);
            return;
        }
        Toast.makeText(this, getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();

    }

    /**
     * Hides the selection border on every text sticker and StickerView child, and leaves other
     * children untouched.
     */
    public void deselectAllBorders() {
        int count = stickerCanvas.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = stickerCanvas.getChildAt(i);
            if (view instanceof StickerTextView) {
                ((StickerTextView) view).setBorderVisibility(false);
            }

            if (view instanceof StickerView) {
                ((StickerView) view).setBorderVisibility(false);
            }
        }
    }

    /**
     * On success the canvas is resized to the scaled bitmap and centred. A NullPointerException or
     * OutOfMemoryError while decoding or scaling switches to a full-size canvas filled with a
     * random palette colour.
     */
    public void setDefaultBackground(int resourceId) {
        try {
            // scaleBitmap uses screenWidth and canvasHeight, so this must run after onCreate has
            // set them. The canvas is then sized to the resized bitmap and centred.
            this.backgroundBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
            this.backgroundBitmap = ImageUtils.scaleBitmap(backgroundBitmap, screenWidth, canvasHeight);
            if (backgroundBitmap != null) {
                mainImageView.setImageBitmap(backgroundBitmap);
                RelativeLayout.LayoutParams canvasParams = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                canvasParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                canvasLayout.setLayoutParams(canvasParams);
                canvasLayout.setBackgroundColor(Color.TRANSPARENT);
            }
        } catch (NullPointerException | OutOfMemoryError e) {
            e.printStackTrace();
            // Math.random() is in [0, 1), so random times 29 plus 1 falls in [1, 30); the int cast
            // gives an index from 1 to 29, for example 0.5 gives 15.5 and then index 15.
            int rand = (int) (Math.random() * 29 + 1);
            int color = Color.parseColor(colors[rand]);
            canvasLayout.setBackgroundColor(color);
            backgroundColor = color;
            // In the fallback the canvas fills its parent and the image view is cleared, so only
            // the colour shows.
            RelativeLayout.LayoutParams canvasParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            canvasParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            canvasLayout.setLayoutParams(canvasParams);
            mainImageView.setImageBitmap(null);
        }
    }

    /**
     * Marks the view whose id equals tabId with the selected background and clears the background
     * on the other two.
     */
    public final void highlightTab(int tabId) {
        for (View view : tabViews) {
            if (view.getId() == tabId) {
                view.setBackgroundResource(R.drawable.buttons_sel);
            } else {
                view.setBackgroundResource(0);
            }
        }
    }

    /**
     * Shows a modal error dialog. Only the ok button, wired to DialogButtonClickListener mode 1,
     * closes it.
     */
    public void showErrorDialog(String errorKey) {

        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_error);
        dialog.setCancelable(false);


        TextView txt_title = dialog.findViewById(R.id.headertext);
        TextView txt_msg = dialog.findViewById(R.id.txt1);
        txt_title.setText(getResources().getString(R.string.title_error));
        // The keys are matched exactly, including the capital E in "save_Error"; any other key
        // shows the filter error text.
        if (errorKey.equals("save_Error")) {
            txt_msg.setText(getResources().getString(R.string.save_error));
        } else if (errorKey.equals("sticker_error")) {
            txt_msg.setText(getResources().getString(R.string.sticker_error));
        } else {
            txt_msg.setText(getResources().getString(R.string.filter_error));
        }
        CardView okButton = dialog.findViewById(R.id.cv_ok);
        okButton.setOnClickListener(new DialogButtonClickListener(dialog, 1));
        dialog.show();
    }


    /**
     * Sets the panel visible before the slide-up starts, so the animation has something to draw.
     */
    public final void showResourcePanel() {
        resourceContainer.setVisibility(View.VISIBLE);
        resourceContainer.startAnimation(slide_up);
        upDownButton.startAnimation(slide_up);
    }



    @Override
    public boolean deleteFile(String filePath) {
        File f = new File(filePath);
        if (!f.exists()) {
            return false;
        }
        boolean res =  f.delete();
        Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(f);
        mediaScannerIntent.setData(contentUri);
        sendBroadcast(mediaScannerIntent);
        return res;
    }

    @Override
    public void onDestroy() {
        // Recycling the static bitmap here also affects any other instance that still refers to
        // it.
        if (AddBackgroundActivity.cachedBitmap != null) {
            AddBackgroundActivity.cachedBitmap.recycle();
            AddBackgroundActivity.cachedBitmap = null;
        }
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        if (processedBitmap != null) {
            processedBitmap.recycle();
            processedBitmap = null;
        }
        if (resultBitmap != null) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
        if (mFileTemp != null && mFileTemp.exists()) {
            mFileTemp.delete();
        }
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // Snaps to the neutral value when released near it: brightness snaps from 24 to 26 onto
        // 25, and contrast and saturation snap from 46 to 54 onto 50. A release at 27 stays 27.
        // The listener is detached while setting the value so the change reports back to nothing.
        int val = seekBar.getProgress();
        // Snap to the neutral value when released close to it
        if (seekBar.getId() == R.id.brseek) {
            if (val > 23 && val < 27) {
                seekBar.setOnSeekBarChangeListener(null);
                seekBar.setProgress(25);
                seekBar.setOnSeekBarChangeListener(this);
            }
        } else {
            if (val > 45 && val < 55) {
                seekBar.setOnSeekBarChangeListener(null);
                seekBar.setProgress(50);
                seekBar.setOnSeekBarChangeListener(this);
            }
        }
        // All three bar values are written to the selected view and reprocessed together,
        // whichever bar was moved.
        if (selectedView != null) {
            ((ProcessingImageView) selectedView).setCoSeekVal(contrastSeek.getProgress());
            ((ProcessingImageView) selectedView).setBrSeekVal(brightnessSeek.getProgress());
            ((ProcessingImageView) selectedView).setSaSeekVal(saturationSeek.getProgress());
            ((ProcessingImageView) selectedView).processImage();
        }
    }

    @Override
    public void onTouchCallback(View view) {

        deselectAllBorders();
        // Moving the view to the end of the child list makes it the one delete and onEditText find
        // as the last child.
        view.bringToFront();
        if (view instanceof StickerTextView) {
            deleteButton.setVisibility(View.GONE);
            flipButton.setVisibility(View.GONE);
            duplicateButton.setVisibility(View.GONE);
            hideSeekBarPanel();
        } else {
            // Same view with bars already visible: nothing is reloaded, and lastTouchedView is
            // cleared so the next touch down clears borders again.
            if (selectedView == view) {
                if (this.seekbarLayout.getVisibility() == View.VISIBLE) {
                    lastTouchedView = null;
                    if (resourceContainer.getVisibility() == View.VISIBLE) {
                        hideResourcePanel();
                    }
                    return;
                }
            }

            deleteButton.setVisibility(View.VISIBLE);
            flipButton.setVisibility(View.VISIBLE);
            duplicateButton.setVisibility(View.VISIBLE);
            // Listeners are removed while the progress is set from the view's stored values, then
            // reattached, so loading them reports no change back to this activity.
            contrastSeek.setOnSeekBarChangeListener(null);
            brightnessSeek.setOnSeekBarChangeListener(null);
            saturationSeek.setOnSeekBarChangeListener(null);
            // Any view that is not a StickerTextView is cast to ProcessingImageView here, so only
            // those two kinds of children may use this callback.
            ProcessingImageView imageView = (ProcessingImageView) view;
            contrastSeek.setProgress(imageView.getCoSeekVal());
            brightnessSeek.setProgress(imageView.getBrSeekVal());
            saturationSeek.setProgress(imageView.getSaSeekVal());
            contrastSeek.setOnSeekBarChangeListener(this);
            brightnessSeek.setOnSeekBarChangeListener(this);
            saturationSeek.setOnSeekBarChangeListener(this);
            seekbarLayout.setVisibility(View.VISIBLE);
            seekbarLayout.startAnimation(slide_up);
            deleteButton.startAnimation(zoomout);
            flipButton.startAnimation(zoomout);
            duplicateButton.startAnimation(zoomout);
            selectedView = view;
            seekbarLayout.setVisibility(View.VISIBLE);
            seekbarLayout.startAnimation(slide_up);


            if (resourceContainer.getVisibility() == View.VISIBLE) {
                hideResourcePanel();
            }
        }
        // Cleared after every handled tap, so the next onTouchDown treats any view as new and
        // clears all borders.
        lastTouchedView = null;
    }

    @Override
    public void onTouchDown(View view) {
        if (view != lastTouchedView) {
            deselectAllBorders();
            lastTouchedView = view;
        }
        deleteButton.setVisibility(View.GONE);
        flipButton.setVisibility(View.GONE);
        duplicateButton.setVisibility(View.GONE);
        hideSeekBarPanel();
    }

    @Override
    public void onTouchUp(View view) {
    }

    @Override
    public void onTouchUpCallback(View view) {
    }

    @SuppressLint("StaticFieldLeak")
    public class ImageDownloadTask extends AsyncTask<Object, Object, Object> {
        public ProgressDialog mDialog;
        public File file = null;

        public ImageDownloadTask(BackgroundColorListener mainActivity) {
        }

        @Override
        public Object doInBackground(Object... voids) {
            // The cast works because execute receives a String[], which Java passes as the varargs
            // array itself.
            String fileURL = ((String[]) voids)[0];
            Boolean result = false;
            try {
                // Any earlier download at the same path is deleted and replaced, so only the
                // latest one is kept there.
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Background.jpeg");
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                // Both streams are closed by try-with-resources; the copy moves up to 1024 bytes
                // per read until read returns -1.
                try (InputStream input = new URL(fileURL).openStream();
                     FileOutputStream output = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    int readByte;
                    while ((readByte = input.read(buffer)) != -1) {
                        output.write(buffer, 0, readByte);
                    }
                    output.flush();
                }
                result = true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return result;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute((Boolean) result);
            mDialog.dismiss();
            if ((Boolean) result && file != null) {
                Intent intent = new Intent(AddBackgroundActivity.this, CropActivityBg.class);
                intent.putExtra("imagePath", file.getPath());
                intent.putExtra("isDelete", true);
                startActivityForResult(intent, 9021);
            } else {
                Toast.makeText(AddBackgroundActivity.this, getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            mDialog = new ProgressDialog(AddBackgroundActivity.this, R.style.MyDialog);
            mDialog.setMessage("Please wait…");
            mDialog.setCancelable(false);
            mDialog.show();
        }
    }
}
