/*
 * Shows the image named by the imagePath extra in a crop view with a row of aspect-ratio buttons.
 * On Next it either runs ActionRunnable after a short delay or returns the crop to the caller.
 * onCreate reads a counter from this activity's preferences, starts loading an interstitial and a
 * banner, decodes a screen-sized bitmap and wires each ratio button to a mode or ratio listener.
 * The counter alternates the two Next behaviours and is saved after every press, so the choice
 * carries over between launches. onDestroy detaches and recycles the bitmap.
 */
package com.bralevex.world.bgremover.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.BaseAdView;
import com.bralevex.world.bgremover.R;
import com.bralevex.world.bgremover.crop.CropImageView;

import appcompat.AppCompatActivity;
import appcompat.WindowDecorActionBar;

import ads.AdSize;
import ads.LoadAdError;

import utils.AdConfig;
import utils.ImageUtils;

import app.callbacks.ActionRunnable;
import app.callbacks.CropAdLoadCallback;
import app.callbacks.CropRatioClickListener;
import app.callbacks.CropModeClickListener;

public class CropActivityBg extends AppCompatActivity {

    public static final int defaultMode = 0;

    public ProgressDialog progressDialog;
    public interstitial.InterstitialAd interstitialAd;
    /**
     * Next-press counter, persisted in preferences; its parity picks what Next does.
     */
    public int clickCount;
    /**
     * Holds the incoming path; on return it gets the crop fractions appended, separated by colons.
     */
    public String imagePath="";
    /**
     * Copied from the isDelete extra and passed back unchanged in the result.
     */
    public boolean deleteOriginal=false;
    public boolean bannerRetried;

    public CropImageView cropView;
    public RelativeLayout customRatioLayout, squareRatioLayout,ratio1Layout,ratio2Layout,ratio3Layout
            ,ratio4Layout,ratio5Layout,ratio6Layout,ratio7Layout,ratio8Layout,ratio9Layout,ratio10Layout
            ,ratio11Layout,ratio12Layout,ratio13Layout,ratio14Layout,ratio15Layout;

    public Bitmap bitmap = null;
    public FrameLayout contentFrame;
    public SharedPreferences prefs;
    /**
     * Same banner setup as the other screens: one BANNER view per call, added to adView and loaded
     * with an empty request.
     */
    public void loadBanner(String adUnitId){
        RelativeLayout admobLayout = findViewById(R.id.adView);
        BaseAdView mAdView = new ads.AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(adUnitId);
        mAdView.setAdListener(new ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // one more try after the first failed load, not a loop
                if (!bannerRetried) {
                    bannerRetried = true;
                    loadBanner(AdConfig.getAdUnitId(CropActivityBg.this, "third_banner"));
                }

            }
        });
        admobLayout.addView(mAdView);
        ads.AdRequest.Builder builder = new ads.AdRequest.Builder();
        mAdView.loadAd(new ads.AdRequest(builder));

    }

    @Override
    public void onBackPressed() {
        l.b();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_bg);
        appcompat.ActionBar actionBar = getSupportActionBar();
         ColorDrawable colorDrawable
                = new ColorDrawable(Color.parseColor("#FFFFFF"));
        WindowDecorActionBar windowActionBar = (WindowDecorActionBar) actionBar;
        windowActionBar.mContainerView.setPrimaryBackground(colorDrawable);
        windowActionBar.mDecorToolbar.setTitle("Crop Image");
         actionBar.setDisplayHomeAsUpEnabled(true);
        prefs = getPreferences(defaultMode);
        // The counter defaults to 1 when nothing is stored, so on a first launch the first Next
        // press is odd and returns the crop directly.
        clickCount = prefs.getInt(null, 1);
        // Created here but shown only by the even branch of Next.
        progressDialog = new ProgressDialog(CropActivityBg.this, R.style.MyDialog);
        progressDialog.setMessage("Show Ads..."); // Setting Message
        ads.AdRequest.Builder adRequestBuilder = new ads.AdRequest.Builder();
        interstitial.InterstitialAd.load(CropActivityBg.this, AdConfig.getAdUnitId(CropActivityBg.this, "third_interstitial"), new ads.AdRequest(adRequestBuilder),
                 new CropAdLoadCallback(CropActivityBg.this));

        loadBanner(AdConfig.getAdUnitId(CropActivityBg.this, "third_banner"));


        contentFrame = findViewById(R.id.rel);
        cropView = findViewById(R.id.cropimage);

        customRatioLayout = findViewById(R.id.cutom);
        squareRatioLayout = findViewById(R.id.square);
        ratio1Layout = findViewById(R.id.ratio1);
        ratio2Layout= findViewById(R.id.ratio2);
        ratio3Layout= findViewById(R.id.ratio3);
        ratio4Layout= findViewById(R.id.ratio4);
        ratio5Layout= findViewById(R.id.ratio5);
        ratio6Layout= findViewById(R.id.ratio6);
        ratio7Layout= findViewById(R.id.ratio7);
        ratio8Layout= findViewById(R.id.ratio8);
        ratio9Layout= findViewById(R.id.ratio9);
        ratio10Layout= findViewById(R.id.ratio10);
        ratio11Layout= findViewById(R.id.ratio11);
        ratio12Layout= findViewById(R.id.ratio12);
        ratio13Layout= findViewById(R.id.ratio13);
        ratio14Layout= findViewById(R.id.ratio14);
        ratio15Layout= findViewById(R.id.ratio15);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);

        int width = displaymetrics.widthPixels;
        // Without extras no image is decoded, bitmap stays null and the crop view stays empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                // 110dp is taken from the screen height before fitting, more than the 50dp
                // CropActivity leaves.
                int height = displaymetrics.heightPixels - ImageUtils.dpToPx(CropActivityBg.this, 110);
                imagePath = extras.getString("imagePath");
                deleteOriginal = extras.getBoolean("isDelete");
                bitmap = ImageUtils.decodeScaledBitmap(Uri.parse(imagePath), this, Math.max(width, height));

                // Only an image smaller than the area on both axes is scaled, and a larger decode
                // is kept as decodeScaledBitmap returned it. With a 1080x1800 area, 800x600 is
                // scaled up and 1200x900 is kept.
                if (bitmap.getWidth() < width && bitmap.getHeight() < height) {
                    bitmap = ImageUtils.scaleBitmap(bitmap, width, height);
                }

                cropView.setImageBitmap(bitmap);
                cropView.setFixedAspectRatio(false);
            }
            catch(Error | Exception e){
                // Any failure, including OutOfMemoryError, finishes the activity and returns, so
                // no click listeners are wired.
                e.printStackTrace();
                finish();
                return;
            }
        }

        // CropModeClickListener takes indices 0 to 8 and CropRatioClickListener takes 0 to 7.
        // Views are wired in pairs that share an index.
        customRatioLayout.setOnClickListener(new CropModeClickListener(CropActivityBg.this, 0));
        squareRatioLayout.setOnClickListener(new CropModeClickListener(CropActivityBg.this, 4));

        ratio1Layout.setOnClickListener(new CropRatioClickListener(CropActivityBg.this, 4));
        ratio2Layout.setOnClickListener(new CropModeClickListener(CropActivityBg.this, 5));
        ratio3Layout.setOnClickListener(new CropRatioClickListener(CropActivityBg.this, 5));
        ratio4Layout.setOnClickListener(new CropModeClickListener(CropActivityBg.this, 6));
        ratio5Layout.setOnClickListener(new CropRatioClickListener(CropActivityBg.this, 6));
        ratio6Layout.setOnClickListener(new CropModeClickListener(CropActivityBg.this, 7));
        ratio7Layout.setOnClickListener(new CropRatioClickListener(CropActivityBg.this, 7));
        ratio8Layout.setOnClickListener(new CropModeClickListener(CropActivityBg.this, 8));
        ratio9Layout.setOnClickListener(new CropRatioClickListener(CropActivityBg.this, 0));
        ratio10Layout.setOnClickListener(new CropModeClickListener(CropActivityBg.this, 1));
        ratio11Layout.setOnClickListener(new CropRatioClickListener(CropActivityBg.this, 1));
        ratio12Layout.setOnClickListener(new CropModeClickListener(CropActivityBg.this, 2));
        ratio13Layout.setOnClickListener(new CropRatioClickListener(CropActivityBg.this, 2));
        ratio14Layout.setOnClickListener(new CropModeClickListener(CropActivityBg.this, 3));
        ratio15Layout.setOnClickListener(new CropRatioClickListener(CropActivityBg.this, 3));

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.m_next) {
            // Parity example: a stored 2 is even, so the dialog is shown and ActionRunnable is
            // posted after 1000 ms, while a stored 3 is odd and the crop is returned. Either way
            // the counter is incremented and saved below.
            if ((clickCount % 2)==0) {
                progressDialog.show();

                // A Handler built with no arguments binds to the calling thread's looper, here the
                // main thread, so the runnable runs there one second later.
                new Handler().postDelayed(new ActionRunnable(CropActivityBg.this),1000);
            }
            else
            {
                // Crop rectangle as fractions of the bitmap size, appended to the path
                Rect cropRect = cropView.getActualCropRect();
                // Example: a 1080x1440 bitmap and a crop at (108, 144) sized 540x720 give
                // fractions 0.1, 0.1, 0.5 and 0.5, so imagePath gains ":0.1:0.1:0.5:0.5".
                float leftFraction =((float) cropRect.left / bitmap.getWidth());
                float topFraction =((float) cropRect.top / bitmap.getHeight());
                float widthFraction =((float) cropRect.width() / bitmap.getWidth());
                float heightFraction =((float) cropRect.height() / bitmap.getHeight());
                imagePath+=":"+leftFraction+":"+topFraction+":"+widthFraction+":"+heightFraction;
                Intent intent = new Intent();
                intent.putExtra("imagePath", imagePath);
                intent.putExtra("isDelete", deleteOriginal);
                // setResult comes before finish so the caller receives RESULT_OK with both extras.
                setResult (RESULT_OK,intent);
                finish();
            }

            // apply writes the new count asynchronously under the same null key read in onCreate.
            clickCount++;
            prefs.edit().putInt(null, clickCount).apply();

            return true;
        }


        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates the same Next menu as CropActivity.
        getMenuInflater().inflate(R.menu.menu_next, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view drops its reference before the bitmap is recycled, since drawing a recycled
        // bitmap throws.
        if (cropView != null) {
            cropView.setImageBitmap(null);
            cropView = null;
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }

        // These calls only ask the runtime to run finalizers and collect garbage; neither forces
        // it.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


}
