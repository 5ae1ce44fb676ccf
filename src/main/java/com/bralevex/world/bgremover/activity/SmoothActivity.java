/*
 * Shows the image cut out on the eraser screen over a checkered background, lets the user smooth
 * its edges with a seek bar, and saves it as PNG or JPEG at a chosen size. onCreate reads
 * EraserActivity's static image uri, final bitmap and background index, decodes maskBitmap and
 * posts the first preview. Releasing the seek bar either restores EraserActivity.finalBitmap or
 * hands the work to SmoothRenderTask on a worker thread behind a progress dialog. The menu's next
 * item opens a save-as dialog, and saveImage runs SaveTask on a thread. The static resultBitmap
 * and targetSize are shared with those helper classes.
 */
package com.bralevex.world.bgremover.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ads.AdSize;
import ads.LoadAdError;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.common.internal.Preconditions;

import m4.dm;
import m4.do_;
import m4.dz;
import m4.eo;
import m4.il;
import m4.nl;
import m4.ok;
import m4.vn;
import m4.wk;
import m4.wn;
import m4.ww;
import m4.xq;

import app.ui.StickerTouchListener;

import app.callbacks.NativeAdListener;

import app.callbacks.ActivityDismissListener;
import app.callbacks.DialogClickListener;
import app.callbacks.DialogNavigationListener;
import app.callbacks.SmoothPreviewDismissListener;
import app.callbacks.SmoothDialogClickListener;
import app.callbacks.SmoothApplyClickListener;
import app.callbacks.SmoothRenderTask;
import app.callbacks.SmoothAdLoadCallback;
import app.callbacks.UiUpdateTask;
import app.callbacks.SaveTask;

import utils.AdConfig;
import utils.ImageUtils;

public class SmoothActivity extends AppCompatActivity {

    /**
     * Static, so helper tasks read it without an instance: screen width after onCreate, then the
     * chosen resolution from saveImage or savePngImage.
     */
    public static int targetSize;
    /**
     * The three canChoose flags decide which resolution cards get click listeners, and
     * canChooseNormal also blocks the shrinking retry in both save methods. isSaveMode only picks
     * the progress dialog's message.
     */
    public boolean canChooseMax, canChooseHigh, canChooseNormal, isSaveMode = true;
    /**
     * Overlay drawn in the bottom-right corner of a JPEG. saveJpgImage reads its size, so it must
     * be set before that call, and the save recycles it on success.
     */
    public Bitmap originalBitmap = null;
    public boolean isReady = true;
    /**
     * Screen height less 105 dp, worked out in onCreate.
     */
    public int availableHeight;
    public int screenWidth;
    /**
     * Points at the ad container of whichever dialog is open; it is reassigned just before each
     * native ad load.
     */
    public FrameLayout nativeAdLayout;
    /**
     * Decoded from the source image in onCreate. applySmoothMask replaces it with a copy scaled to
     * its input, so it takes on the size of the last bitmap smoothed.
     */
    public Bitmap maskBitmap;
    /**
     * The bitmap on screen and the one the save methods scale and mask. The save methods overwrite
     * it, and their finally blocks then put a fresh preview back.
     */
    public static Bitmap resultBitmap;
    public ProgressDialog progressDialog;
    public String title;
    public ImageView mainImage,tbgImage;
    public RelativeLayout mainLayout;
    public LinearLayout logoLayout;
    public interstitial.InterstitialAd interstitialAd;
    public SeekBar smoothSeekBar;
    /**
     * Cleared by saveImage and set only after a file has been written and closed; the retry in the
     * save methods depends on it.
     */
    public boolean isSaved = false;
    /**
     * Set on the first banner failure so the banner is requested at most twice.
     */
    public boolean bannerRetried;

    /**
     * Builds a native ad loader in stages: a listener that receives the loaded ad, a failure
     * listener that does nothing, default native options, then the loader and one request. Each
     * stage catches its own RemoteException and logs it, so a failure in one stage does not stop
     * the stages after it.
     */
    public final void loadNativeAd(String adUnit) {
        Preconditions.checkNotNull(this, "context cannot be null");
        // This delegate collects the listener, the failure listener and the options before build()
        // turns it into the loader.
        dm builderDelegate = (dm) new il(nl.f.b, this, adUnit, new ww()).d(this, false);
        NativeAdListener loadedListener = new NativeAdListener(this);
        try {
            builderDelegate.W2(new dz(loadedListener));
        } catch (RemoteException e) {
            m.a_2.p("Failed to add google native ad listener", e);
        }
        // A failed native load is ignored, and the dialog's container is left as it was.
        ads.AdListener adListener = new ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
            }
        };
        try {
            builderDelegate.X1(new ok(adListener));
        } catch (RemoteException e) {
            m.a_2.p("Failed to set AdListener.", e);
        }
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        NativeAdOptions nativeAdOptions = new NativeAdOptions(optionsBuilder);
        try {
            builderDelegate.V1(new xq(nativeAdOptions));
        } catch (RemoteException e) {
            m.a_2.p("Failed to specify native ad options", e);
        }
        AdLoader adLoader;
        try {
            // If building fails, an AdLoader around a fresh fallback delegate is used instead, so
            // the load call below still has a loader.
            adLoader = new AdLoader(this, builderDelegate.b(), wk.a);
        } catch (RemoteException e) {
            m.a_2.m("Failed to build AdLoader.", e);
            eo fallbackDelegate = new eo();
            adLoader = new AdLoader(this, new do_(fallbackDelegate), wk.a);
        }
        vn requestBuilder = new vn();
        // test device id
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        wn request = new wn(requestBuilder);
        try {
            adLoader.loader.K3(adLoader.requestConverter.a(adLoader.context, request), 3);
        } catch (RemoteException e) {
            m.a_2.m("Failed to load ads.", e);
        }
    }

    /**
     * Returns two silhouettes of the same size as bitmap, both made from its blurred alpha. Index
     * 0 is shrunk by 2*blurRadius and centred, so its edge moves inward; index 1 is grown by
     * 2*blurRadius and cropped back to the frame, so its edge moves outward. blurRadius must be
     * less than half the smaller side, or the shrink gets a size of zero or less and throws.
     */
    public Bitmap[] createMaskBitmaps(Bitmap bitmap, int blurRadius) {
        Bitmap blurred = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), bitmap.getConfig());
        // Only the alpha channel is kept: the silhouette, with no colour.
        Bitmap alpha = bitmap.extractAlpha();
        Canvas canvas = new Canvas();
        canvas.setBitmap(blurred);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // A NORMAL blur softens the silhouette edge both inside and outside by blurRadius.
        paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        // The alpha-only bitmap is painted in the paint's color, black by default, so blurred keeps
        // only the blurred coverage and none of the source colors.
        canvas.drawBitmap(alpha, 0, 0, paint);

        Bitmap[] maskBitmaps = new Bitmap[2];
        Bitmap shrinked = Bitmap.createBitmap(blurred.getWidth(), blurred.getHeight(), blurred.getConfig());
        // For a 500x400 bitmap and radius 10 this is 480x380, drawn at (10,10), which leaves a
        // 10-pixel empty border.
        Bitmap shrunkScaled = Bitmap.createScaledBitmap(blurred, blurred.getWidth()-2*blurRadius, blurred.getHeight()-2*blurRadius, true);
        Canvas shrunkCanvas = new Canvas();
        shrunkCanvas.setBitmap(shrinked);
        shrunkCanvas.drawBitmap(shrunkScaled, blurRadius, blurRadius, null);
        maskBitmaps[0] = shrinked;

        Bitmap expanded = Bitmap.createBitmap(blurred.getWidth(), blurred.getHeight(), blurred.getConfig());
        // For the same 500x400 bitmap this is 520x420, drawn at (-10,-10), so 10 pixels are cut
        // from each side.
        Bitmap expandedScaled = Bitmap.createScaledBitmap(blurred, blurred.getWidth()+2*blurRadius, blurred.getHeight()+2*blurRadius, true);
        Canvas expandedCanvas = new Canvas();
        expandedCanvas.setBitmap(expanded);
        expandedCanvas.drawBitmap(expandedScaled, -blurRadius, -blurRadius, null);

        maskBitmaps[1] = expanded;
        return maskBitmaps;

    }

    /**
     * Keeps maskBitmap's pixels only where both the grown and the shrunk silhouettes cover them,
     * so the edges fade by both blurs. Returns null on any exception or OutOfMemoryError, and
     * callers then keep the bitmap they had.
     */
    public Bitmap applySmoothMask(Bitmap bitmap, int blurRadius) {
        try {
            Bitmap expandedMasked = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            // Brings maskBitmap to the input's size with no filtering, so the pixel-for-pixel
            // SRC_IN passes below line up. The input bitmap supplies only the shape, and the
            // colours all come from maskBitmap.
            maskBitmap = Bitmap.createScaledBitmap(maskBitmap, bitmap.getWidth(), bitmap.getHeight(), false);
            Bitmap[] maskBitmaps = createMaskBitmaps(bitmap, blurRadius);

            Canvas expandedCanvas = new Canvas();
            expandedCanvas.setBitmap(expandedMasked);
            Paint expandedPaint = new Paint();
            expandedPaint.setAntiAlias(true);
            // The grown silhouette is drawn first. SRC_IN then keeps maskBitmap only where that
            // silhouette has alpha, scaled by it.
            expandedCanvas.drawBitmap(maskBitmaps[1], 0, 0, expandedPaint);
            expandedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            expandedCanvas.drawBitmap(maskBitmap, 0, 0, expandedPaint);

            Bitmap smoothed = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas smoothedCanvas = new Canvas();
            smoothedCanvas.setBitmap(smoothed);
            Paint smoothedPaint = new Paint();
            smoothedPaint.setAntiAlias(true);
            // The same two steps with the shrunk silhouette, drawn over the result of the first
            // pass, so a pixel survives only where both silhouettes cover it.
            smoothedCanvas.drawBitmap(maskBitmaps[0], 0, 0, smoothedPaint);
            smoothedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            smoothedCanvas.drawBitmap(expandedMasked, 0, 0, smoothedPaint);

            // Both masks are recycled only after the two draw passes have read them; the returned
            // smoothed bitmap does not depend on them.
            maskBitmaps[0].recycle();
            maskBitmaps[1].recycle();

            return smoothed;
        }catch (Exception | OutOfMemoryError e){
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Runs the save on a worker thread, behind a progress dialog that the user may cancel.
     */
    public void saveImage(int resolution) {
        targetSize = resolution;
        this.isSaved = false;
        ProgressDialog dialog = new ProgressDialog(this,R.style.MyDialog);
        dialog.setMessage(isSaveMode? getResources().getString(R.string.save_image_):getResources().getString(R.string.processing_image));
        dialog.setIndeterminate(false);
        dialog.setCancelable(true);
        dialog.show();
        new Thread(new SaveTask(this,resolution,dialog)).start();
        // ActivityDismissListener runs whenever the dialog closes, whether the task dismisses it
        // or the user cancels it.
        dialog.setOnDismissListener(new ActivityDismissListener(this));
    }


    @SuppressLint("SetTextI18n")
    public void showResolutionDialog() {
        try {
            BitmapFactory.Options options = ImageUtils.decodeBounds(EraserActivity.imageUri, this);
            final int maxWidth = options.outWidth;
            final int maxHeight = options.outHeight;

            final int highWidth = (int) (options.outWidth*.6f);
            int highHeight = (int) (options.outHeight*.6f);

            final Dialog dialog = new Dialog(this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_resolution);
            dialog.setCancelable(true);
            // nativeAdLayout is pointed at this dialog's container before the load starts.
            nativeAdLayout = dialog.findViewById(R.id.google_native_lay1);
            loadNativeAd(AdConfig.getAdUnitId(this,"third_native"));
            CardView cv_max = dialog.findViewById(R.id.cv_max);
            CardView cv_high = dialog.findViewById(R.id.cv_high);
            CardView cv_normal = dialog.findViewById(R.id.cv_normal);

            TextView tv_max = dialog.findViewById(R.id.tvMax);
            TextView tv_high = dialog.findViewById(R.id.tvHigh);

            tv_max.setText(maxWidth+" x "+maxHeight);
            tv_high.setText(highWidth+" x "+highHeight);

            if (canChooseMax) {
                // The last argument tells SmoothApplyClickListener which card was tapped: 0, 1 or
                // 2.
                cv_max.setOnClickListener(new SmoothApplyClickListener(this, dialog, maxWidth, maxHeight, 0));
            }
            if (canChooseHigh) {
                cv_high.setOnClickListener(new SmoothApplyClickListener(this, dialog, highWidth, highHeight, 1));
            }
            if (canChooseNormal) {
                cv_normal.setOnClickListener(new SmoothApplyClickListener(this, dialog, highWidth, highHeight, 2));
            }

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        l.b();
    }

    /**
     * Each call adds a new ad view to R.id.adView. After the first failed load the failure
     * callback calls this method once more, so a second failure adds no further view or request.
     */
    public void loadBannerAd(String adUnitIdBanner) {
        // The new ad view is added before loadAd, so it already sits in the layout when the
        // request starts.
        RelativeLayout bannerContainer = findViewById(R.id.adView);
        com.google.android.gms.ads.BaseAdView adView = new ads.AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitIdBanner);
        adView.setAdListener(new ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                if (!bannerRetried) {
                    bannerRetried = true;
                    // The retry asks for the same third_banner unit id.
                    loadBannerAd(AdConfig.getAdUnitId(SmoothActivity.this, "third_banner"));
                }
            }
        });
        bannerContainer.addView(adView);
        ads.AdRequest adRequest = new ads.AdRequest(new ads.AdRequest.Builder());
        adView.loadAd(adRequest);
    }


    @SuppressLint({"WrongConstant", "ClickableViewAccessibility"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smooth);
        appcompat.ActionBar supportActionBar = getSupportActionBar();
        ColorDrawable background = new ColorDrawable(Color.parseColor("#FFFFFF"));
        ((WindowDecorActionBar) supportActionBar).mContainerView.setPrimaryBackground(background);
        ((WindowDecorActionBar) supportActionBar).mDecorToolbar.setTitle("Smooth");
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        loadBannerAd(AdConfig.getAdUnitId(this, "third_banner"));
        String adUnitIdInterstitial = AdConfig.getAdUnitId(this, "third_interstitial");
        ads.AdRequest adRequest = new ads.AdRequest(new ads.AdRequest.Builder());
        // The interstitial loads in the background, and SmoothAdLoadCallback receives the result.
        interstitial.InterstitialAd.load(this, adUnitIdInterstitial, adRequest, new SmoothAdLoadCallback(this));
        progressDialog = new ProgressDialog(this, R.style.MyDialog);
        progressDialog.setMessage("Show Ads...");
        tbgImage = findViewById(R.id.tbg_img);
        mainImage = findViewById(R.id.main_img);
        mainLayout = findViewById(R.id.main_rel);
        logoLayout = findViewById(R.id.logo_ll);

        try {
            // The source is decoded with the larger of the eraser's two dimensions as its target.
            // A decode failure or OutOfMemoryError goes to the catch below, which shows a toast
            // and closes the screen.
            maskBitmap = ImageUtils.decodeScaledBitmap(EraserActivity.imageUri,this,Math.max(EraserActivity.imageWidth,EraserActivity.imageHeight));
            // This is a plain reference to EraserActivity.finalBitmap, which the eraser screen
            // owns, so onDestroy does not recycle it while the reference is unchanged.
            resultBitmap = EraserActivity.finalBitmap;
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenHeight = metrics.heightPixels;
            screenWidth = metrics.widthPixels;
            // On a 2000-pixel-tall screen where 105 dp comes to 315 px, this gives 1685.
            this.availableHeight = screenHeight - ImageUtils.dpToPx(this,105);
            targetSize = screenWidth;

            int backgroundIndex = EraserActivity.backgroundIndex;
            // Index 1 maps to tbg and 2 to 5 map to tbg1 to tbg4. Any other index keeps the
            // default tbg.
            int backDrawable = R.drawable.tbg;
            if (backgroundIndex == 1) {
                backDrawable = R.drawable.tbg;
            } else if (backgroundIndex == 2) {
                backDrawable = R.drawable.tbg1;
            } else if (backgroundIndex == 3) {
                backDrawable = R.drawable.tbg2;
            } else if (backgroundIndex == 4) {
                backDrawable = R.drawable.tbg3;
            } else if (backgroundIndex == 5) {
                backDrawable = R.drawable.tbg4;
            }

            // UiUpdateTask runs later on the UI thread, not inside onCreate, so the views have
            // been laid out and measured by then.
            mainLayout.post(new UiUpdateTask(this, backDrawable));

            // Rotation and scaling are switched on, so the user can move, rotate and resize the
            // preview with gestures.
            StickerTouchListener touchListener = new StickerTouchListener();
            touchListener.isRotateEnabled = true;
            touchListener.isScaleEnabled = true;
            mainImage.setOnTouchListener(touchListener);

            smoothSeekBar = findViewById(R.id.seekbar);
            // Starting at 0 matches resultBitmap, which is still the unsmoothed finalBitmap.
            smoothSeekBar.setProgress(0);
            smoothSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (seekBar.getProgress()==0){
                        resultBitmap = EraserActivity.finalBitmap;
                        mainImage.setImageBitmap(resultBitmap);
                    }else {
                        Bitmap source = EraserActivity.finalBitmap;
                        int progress = seekBar.getProgress();
                        ProgressDialog dialog = new ProgressDialog(SmoothActivity.this, R.style.MyDialog);
                        dialog.setMessage("Processing image…");
                        dialog.setIndeterminate(false);
                        // Not cancelable, so the user cannot act on the screen until the task
                        // dismisses the dialog.
                        dialog.setCancelable(false);
                        dialog.show();
                        // A one-slot array shared by the render task and the dismiss listener
                        // carries the result from the worker thread to the code that runs when the
                        // dialog closes.
                        Bitmap[] smoothed = new Bitmap[1];
                        new Thread(new SmoothRenderTask(SmoothActivity.this, smoothed, source, progress, dialog)).start();
                        dialog.setOnDismissListener(new SmoothPreviewDismissListener(SmoothActivity.this, smoothed));
                    }
                }
            });


        } catch (Error | Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    @Override
    public void onDestroy() {
        if (maskBitmap != null) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        if (originalBitmap !=null){
            originalBitmap.recycle();
            originalBitmap = null;
        }
        if (resultBitmap != null) {
            if (resultBitmap != EraserActivity.finalBitmap)
                resultBitmap.recycle();
            resultBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_next, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (menuItem.getItemId() == R.id.m_next) {
            canChooseMax = true;
            canChooseHigh = true;
            canChooseNormal = true;
            isSaveMode = true;
            final Dialog dialog = new Dialog(this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_saveas);
            dialog.setCancelable(true);
            nativeAdLayout = dialog.findViewById(R.id.google_native_lay1);
            loadNativeAd(AdConfig.getAdUnitId(this,"third_native"));
            ((CardView) dialog.findViewById(R.id.cv_addbg)).setOnClickListener(new SmoothDialogClickListener(this, dialog,0));
            ((CardView) dialog.findViewById(R.id.cv_png)).setOnClickListener(new DialogNavigationListener(this, dialog));
            ((CardView) dialog.findViewById(R.id.cv_jpg)).setOnClickListener(new DialogClickListener(this, dialog));
            dialog.show();
            return true;
        }else {
            return super.onOptionsItemSelected(menuItem);
        }
    }


    /**
     * Decodes the source at resolution, scales resultBitmap to that size and masks it with
     * ImageUtils.applyMask, lays it over white, draws the overlay in the bottom-right corner and
     * writes a quality-100 JPEG. An OutOfMemoryError or IOException leaves isSaved false, which
     * the finally block uses to decide on a retry.
     */
    public void saveJpgImage(File file, int resolution){
        Bitmap roomBitmap = null;
        Log.i("texting","In saveJPGImage "+resolution);
        try {
            roomBitmap = ImageUtils.decodeScaledBitmap(EraserActivity.imageUri, this,resolution);
            float originalWidth = roomBitmap.getWidth();
            float originalHeight = roomBitmap.getHeight();
            float overlayWidth = originalBitmap.getWidth();
            float overlayHeight = originalBitmap.getHeight();
            // Width-to-height and height-to-width ratios of the overlay, used to keep its shape
            // while it is scaled down.
            float  originAspectW = overlayWidth /overlayHeight;
            float originAspectH = overlayHeight /overlayWidth;
            resultBitmap = Bitmap.createScaledBitmap(resultBitmap, roomBitmap.getWidth(), roomBitmap.getHeight(), true);
            resultBitmap = ImageUtils.applyMask(roomBitmap,resultBitmap);
            roomBitmap.recycle();
            // shrink the overlay so it fits inside the saved image
            if (overlayWidth>originalWidth) {
                originalBitmap = Bitmap.createScaledBitmap(originalBitmap, (int)originalWidth, (int) (originAspectH * originalWidth), false);
            } else if (overlayHeight>originalHeight) {
                originalBitmap = Bitmap.createScaledBitmap(originalBitmap, (int) (originAspectW * originalHeight), (int)originalHeight, false);
            }
            Bitmap resultF = Bitmap.createBitmap(resultBitmap.getWidth(), resultBitmap.getHeight(), resultBitmap.getConfig());
            Canvas canvas = new Canvas(resultF);
            // JPEG stores no alpha, so transparent areas come out white and not black.
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(resultBitmap, 0,0 ,null);
            // The offsets place the overlay's bottom-right corner on the image's. The 1000x250
            // overlay on a 1000x800 image lands at (0,550).
            canvas.drawBitmap(originalBitmap, originalWidth-originalBitmap.getWidth(),originalHeight - originalBitmap.getHeight(),null);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(file);
            // The stream is closed in finally, even when compress or flush throws.
            try {
                resultF.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            resultF.recycle();
            originalBitmap.recycle();
            this.isSaved = true;
            // Asks the media scanner to index the new file so galleries list it.
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        }catch (OutOfMemoryError e){
            e.printStackTrace();
            Log.i("texting","In OutOfMemoryError "+e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                Log.i("texting","In Finally");
                if (roomBitmap!=null)
                roomBitmap.recycle();
                // Runs after success and failure alike, putting back the preview bitmap that the
                // save scaled and masked. If applySmoothMask fails, resultBitmap keeps the
                // saved one.
                Bitmap preview = smoothSeekBar.getProgress()==0? EraserActivity.finalBitmap:applySmoothMask(EraserActivity.finalBitmap,smoothSeekBar.getProgress());
                if (preview != null)
                    resultBitmap = preview;
                // retry at a smaller size until saving succeeds or the size reaches 0
                if (!canChooseNormal && !this.isSaved && resolution > 0)
                    saveJpgImage(file,(int)(resolution*0.9f));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same steps as saveJpgImage, but it keeps the alpha channel, so there is no white backing and
     * no overlay, and it records resolution in targetSize.
     */
    public void savePngImage(File file, int resolution){
        Bitmap roomBitmap = null;
        targetSize = resolution;
        Log.i("texting","In savePNGImage "+resolution);
        try {
            roomBitmap = ImageUtils.decodeScaledBitmap(EraserActivity.imageUri,this,resolution);
            resultBitmap = Bitmap.createScaledBitmap(resultBitmap, roomBitmap.getWidth(), roomBitmap.getHeight(), true);
            resultBitmap = ImageUtils.applyMask(roomBitmap,resultBitmap);
            roomBitmap.recycle();
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            this.isSaved = true;
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        }catch (OutOfMemoryError e){
            e.printStackTrace();
            Log.i("texting","In OutOfMemoryError "+e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                Log.i("texting","In Finally");
                if (roomBitmap!=null)
                roomBitmap.recycle();
                // After success or failure alike, the preview is rebuilt from
                // EraserActivity.finalBitmap at the seek bar's current strength, the same way as
                // in saveJpgImage.
                Bitmap preview = smoothSeekBar.getProgress()==0? EraserActivity.finalBitmap:applySmoothMask(EraserActivity.finalBitmap,smoothSeekBar.getProgress());
                if (preview != null)
                    resultBitmap = preview;
                // retry at a smaller size until saving succeeds or the size reaches 0
                if (!canChooseNormal && !this.isSaved && resolution > 0)
                    savePngImage(file,(int)(resolution*0.9f));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
