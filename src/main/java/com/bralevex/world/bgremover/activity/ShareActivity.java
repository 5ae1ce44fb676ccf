/*
 * Loads the picture named by the "path" extra into a zoomable view after layout and prepares an
 * interstitial through ShareAdLoadCallback. Its watermark, wallpaper and sharing buttons go to
 * listeners that call back into this activity. shareWithApp is the common exit for sending the
 * file to one named app.
 */
package com.bralevex.world.bgremover.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bralevex.world.bgremover.R;
import com.bralevex.world.bgremover.scale.SubsamplingScaleImageView;

import java.io.File;

import ads.AdRequest;
import app.callbacks.ShareAdLoadCallback;
import app.callbacks.ShareClickListener;
import app.callbacks.ShareOptionClickListener;
import app.callbacks.UiUpdateTask;
import appcompat.ActionBar;
import appcompat.AppCompatActivity;
import appcompat.WindowDecorActionBar;
import interstitial.InterstitialAd;
import utils.AdConfig;

/**
 * Shows a saved picture ("path"), removes its watermark after an ad and shares it. With "showTbg"
 * the transparency pattern shows behind it.
 */
public class ShareActivity extends AppCompatActivity {
    public static final int defaultMode = 0;
    public boolean saved, pendingShare;
    public ProgressDialog progressDialog;
    public InterstitialAd interstitialAd;
    public String imagePath;
    public Bitmap bitmap;
    public SubsamplingScaleImageView imageView;
    public boolean showBackgroundBanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // The casts require the theme to supply a WindowDecorActionBar; with an action bar of
        // another kind they throw ClassCastException.
        ActionBar actionBar = getSupportActionBar();
        ((WindowDecorActionBar) actionBar).mContainerView.setPrimaryBackground(new ColorDrawable(Color.parseColor("#FFFFFF")));
        ((WindowDecorActionBar) actionBar).mDecorToolbar.setTitle(getString(R.string.share_title));
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Null when the caller sends no "path"; showTbg defaults to false.
        imagePath = getIntent().getStringExtra("path");
        showBackgroundBanner = getIntent().getBooleanExtra("showTbg", false);
        imageView = findViewById(R.id.share_image);

        progressDialog = new ProgressDialog(this, R.style.MyDialog);
        progressDialog.setMessage("Show Ads...");
        // Not cancellable, so back does not close it.
        progressDialog.setCancelable(false);
        InterstitialAd.load(this, AdConfig.getAdUnitId(this, "third_interstitial"), new AdRequest(new AdRequest.Builder()), new ShareAdLoadCallback(this));

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // the longer screen side is the largest size the picture is shown at
        imageView.post(new UiUpdateTask(this, Math.max(metrics.widthPixels, metrics.heightPixels)));

        // The int picks the action inside each listener class; the five buttons are split between
        // two listener classes.
        findViewById(R.id.btn_remove_watermark).setOnClickListener(new ShareClickListener(this, 0));
        findViewById(R.id.btn_whatsapp).setOnClickListener(new ShareClickListener(this, 1));
        findViewById(R.id.btn_wallpaper).setOnClickListener(new ShareOptionClickListener(this, 0));
        findViewById(R.id.btn_facebook).setOnClickListener(new ShareOptionClickListener(this, 1));
        findViewById(R.id.btn_instagram).setOnClickListener(new ShareOptionClickListener(this, 2));
    }

    /**
     * Sends the picture to one app as a FileProvider stream; a toast says so when that app is not
     * installed.
     */
    public void shareWithApp(String path, String packageName) {
        // The authority must match the FileProvider declared for this package. FileProvider throws
        // IllegalArgumentException for a path outside its configured roots.
        Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this grant the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Limits the intent to that one app, so when the app is missing, startActivity throws
        // ActivityNotFoundException instead of showing a chooser.
        intent.setPackage(packageName);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.app_not_installed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves exactly like back.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
