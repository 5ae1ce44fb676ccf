/*
 * Shows a grid of the JPEG images saved under the DCIM/Background Remover folder, newest first,
 * and opens a tapped one full screen in a dialog. onCreate sets up the white action bar, reads a
 * stored launch count and loads a banner and an interstitial ad. It then scans the folder and
 * hands the sorted Uri list to ImageGridAdapter. The list, kept in imageUris, is built once per
 * onCreate, and showFullImage reads its images back through the adapter.
 */
package com.bralevex.world.bgremover.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.BaseAdView;
import com.bralevex.world.bgremover.R;
import com.bralevex.world.bgremover.utils.TouchImageView;

import appcompat.AppCompatActivity;
import appcompat.WindowDecorActionBar;

import ads.AdSize;
import ads.LoadAdError;

import app.callbacks.AdLoadCallback;
import app.callbacks.GalleryItemClickListener;

import adapters.ImageGridAdapter;

import utils.AdConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CreationActivity extends AppCompatActivity {

    public static final int defaultMode = 0;
    public List<Uri> imageUris;
    public ImageGridAdapter adapter;
    public interstitial.InterstitialAd interstitialAd;
    public SharedPreferences prefs;
    public int launchCount;
    public ProgressDialog progressDialog;
    public boolean bannerRetried;
    /**
     * Creates a BANNER-sized ad view for the given unit id, adds it to the adView container and
     * starts loading it with an empty request. The listener below reacts only to load failures.
     */
    public void loadBanner(String adUnitId){
        RelativeLayout admobLayout = findViewById(R.id.adView);
        BaseAdView mAdView = new ads.AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(adUnitId);
        mAdView.setAdListener(new ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // After the first failed load the listener builds one more banner with the same
                // third_banner id, adding one more view to adView; a second failure ends there.
                if (!bannerRetried) {
                    bannerRetried = true;
                    loadBanner(AdConfig.getAdUnitId(CreationActivity.this, "third_banner"));
                }

            }
        });
        admobLayout.addView(mAdView);
        ads.AdRequest.Builder builder = new ads.AdRequest.Builder();
        mAdView.loadAd(new ads.AdRequest(builder));
    }
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        appcompat.ActionBar actionBar = getSupportActionBar();
        ColorDrawable colorDrawable
                = new ColorDrawable(Color.parseColor("#FFFFFF"));
        // The cast assumes the support action bar is a WindowDecorActionBar, whose container and
        // toolbar fields are then set directly; any other type would throw ClassCastException.
        WindowDecorActionBar windowActionBar = (WindowDecorActionBar) actionBar;
        windowActionBar.
                mContainerView
                .setPrimaryBackground(colorDrawable);
        windowActionBar.mDecorToolbar.setTitle("My Creation");
        actionBar.setDisplayHomeAsUpEnabled(true);

        // getPreferences gives a preferences file private to this activity, so the count read here
        // is separate from the one CropActivityBg keeps; it defaults to 1 when nothing is stored.
        prefs = getPreferences(defaultMode);
        launchCount = prefs.getInt(null, 1);
        loadBanner(AdConfig.getAdUnitId(CreationActivity.this, "third_banner"));

        ads.AdRequest.Builder adRequestBuilder = new ads.AdRequest.Builder();
        interstitial.InterstitialAd.load(CreationActivity.this, AdConfig.getAdUnitId(CreationActivity.this, "third_interstitial"),
                new ads.AdRequest(adRequestBuilder), new AdLoadCallback(CreationActivity.this));
        // The dialog is only created and given its message here; it is not shown in this method.
        progressDialog = new ProgressDialog(CreationActivity.this, R.style.MyDialog);
        progressDialog.setMessage("Show Ads..."); // Setting Message


        // Keyed by last-modified time, so two files with the same timestamp keep only the one put
        // last.
        HashMap<Long, Uri> images_map = new HashMap<>();
        String dcimPath= Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).toString();
        File sdcard =new File(dcimPath,"/Background Remover");
        if (sdcard.isDirectory()) {
            File[] files = sdcard.listFiles();
            if (files != null && files.length > 0)
                for (File file : files) {
                    // Matching is by suffix alone, in all-lower or all-upper case, so a mixed-case
                    // name such as photo.Jpg is skipped.
                    if (!file.isDirectory()&&
                            (file.getAbsolutePath().endsWith("jpeg")||
                            file.getAbsolutePath().endsWith("JPEG")||
                            file.getAbsolutePath().endsWith("jpg")||
                            file.getAbsolutePath().endsWith("JPG"))) {
                        images_map.put(file.lastModified(), Uri.fromFile(file));
                    }
                }
        }

        // An empty or missing folder yields an empty list, and the no_image view then stays
        // visible.
        if (images_map.size() == 0)
        {
            imageUris = new ArrayList<>();
        } else {
            ArrayList<Long> image_long_times = new ArrayList<>(images_map.keySet());
            Collections.sort(image_long_times);
            ArrayList<Uri> newestFirst = new ArrayList<>();
            // length is decremented before the first pass so i starts at the last index; for
            // sorted times 10, 20, 30, i runs 2, 1, 0 and adds the images of 30, 20, 10.
            int length = image_long_times.size();
            // Newest images first
            for (int i = --length; i >= 0; i--) {
                Uri uriImage = images_map.get(image_long_times.get(i));
                newestFirst.add(uriImage);
            }
            imageUris = newestFirst;
        }
        if(imageUris.size()>0){
            findViewById(R.id.no_image).setVisibility(View.GONE);
        }
        GridView gallery = findViewById(R.id.gallery_grid);
        adapter = new ImageGridAdapter(this, imageUris);
        gallery.setAdapter(adapter);

        gallery.setOnItemClickListener(new GalleryItemClickListener(this));
    }

    /**
     * Opens the image at position in the adapter, which holds imageUris in newest-first order, in
     * a full-screen dialog that closes on back or on a touch outside its content.
     */
    public void showFullImage(int position) {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_full_image);

        TouchImageView imageView = dialog.findViewById(R.id.iv_image);
        imageView.setImageURI(adapter.getItem(position));

        dialog.show();
    }



    @Override
    @SuppressLint("SetTextI18n")
    public void onBackPressed() {
        l.b();
    }

    /**
     * The action bar's up arrow takes the same path as the back key, and returning true marks the
     * item as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
