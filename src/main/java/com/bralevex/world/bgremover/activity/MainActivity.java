/*
 * Runs the home screen and the cut-out pipeline. The cut card leads to a camera or gallery pick,
 * whose result comes back to onActivityResult and goes on to CropActivity; once cropped, the
 * picture's URI goes to EraserActivity. An interstitial is requested when the screen is created,
 * and loadNativeAd fills the ad slot when called. selectedImageUri is static, so the last cropped
 * picture stays reachable after this activity is gone.
 */
package com.bralevex.world.bgremover.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bralevex.world.bgremover.R;

import appcompat.AppCompatActivity;

import java.io.File;

import ads.AdRequest;
import ads.LoadAdError;

import interstitial.InterstitialAd;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAdOptions;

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

import app.callbacks.DialogGalleryListener;
import app.callbacks.DialogNavigationListener;
import app.callbacks.MainClickListener;
import app.callbacks.MainLoadCallback;
import app.callbacks.NativeAdListener;

import utils.AdConfig;

/**
 * Home screen: cut a picture out (camera or gallery, then crop, then the eraser), open "my
 * creation", or try the eraser on the sample picture.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Written only in onActivityResult, from the crop result. Being static, it outlives this
     * activity instance and is shared by all instances.
     */
    public static Uri selectedImageUri;
    /**
     * Must name the camera's output file before result 906 arrives, because that result builds its
     * URI from this file and not from the returned intent.
     */
    public File cameraFile;
    public SharedPreferences prefs;
    public FrameLayout nativeAdLayout;
    public ProgressDialog progressDialog;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Shared with EraserActivity, whose "needForTut" lives here.
        prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        progressDialog = new ProgressDialog(MainActivity.this, R.style.MyDialog);
        progressDialog.setMessage("Show Ads...");

        // The first "second_interstitial"; MainInterstitialCallback loads the next one after each close.
        InterstitialAd.load(MainActivity.this, AdConfig.getAdUnitId(MainActivity.this, "second_interstitial"),
                new AdRequest(new AdRequest.Builder()), new MainLoadCallback(this));

        // The int picks MainClickListener's action: 0 for the cut card, 1 for the creation card.
        findViewById(R.id.cv_main_cut).setOnClickListener(new MainClickListener(this, 0));
        findViewById(R.id.cv_main_creation).setOnClickListener(new MainClickListener(this, 1));
    }

    /** The sample card (android:onClick): the sample picture, with or without starting the tutorial over. */
    public void onSampleClick(View view) {
        Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_common);
        ((TextView) dialog.findViewById(R.id.alertTitle)).setText(getResources().getString(R.string.home_sample_title));
        ((TextView) dialog.findViewById(R.id.txt2)).setText(getResources().getString(R.string.home_sample_msg));
        // Yes clears the preferences, so the eraser shows its tutorial again; no keeps them.
        dialog.findViewById(R.id.cv_yes).setOnClickListener(new DialogGalleryListener(this, dialog));
        dialog.findViewById(R.id.cv_no).setOnClickListener(new DialogNavigationListener(this, dialog));
        dialog.show();
    }

    /** The same native-ad load as StartActivity's, into nativeAdLayout. */
    public void loadNativeAd(String unitId) {
        // The builder comes from a chain of calls bound to this activity and unitId, and every
        // later step on it may throw RemoteException.
        dm adLoaderBuilder = (dm) new il(nl.f.b, this, unitId, new ww()).d(this, false);
        // Each configuration step has its own try, so a failure is logged and the next step still
        // runs; a missing listener or option does not stop the load.
        try {
            adLoaderBuilder.W2(new dz(new NativeAdListener(this, 0)));
        } catch (RemoteException ex) {
            m.a_2.p("Failed to add google native ad listener", ex);
        }
        try {
            // Load failures are ignored, and the ad slot is left as it is.
            adLoaderBuilder.X1(new ok(new ads.AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                }
            }));
        } catch (RemoteException ex) {
            m.a_2.p("Failed to set AdListener.", ex);
        }
        try {
            adLoaderBuilder.V1(new xq(new NativeAdOptions(new NativeAdOptions.Builder())));
        } catch (RemoteException ex) {
            m.a_2.p("Failed to specify native ad options", ex);
        }
        AdLoader adLoader;
        // If building fails, a substitute AdLoader is made so the load call below still has
        // something to run on.
        try {
            adLoader = new AdLoader(this, adLoaderBuilder.b(), wk.a);
        } catch (RemoteException ex) {
            m.a_2.m("Failed to build AdLoader.", ex);
            adLoader = new AdLoader(this, new do_(new eo()), wk.a);
        }
        try {
            // A failure here is only logged, and nothing retries the load.
            adLoader.loader.K3(adLoader.requestConverter.a(adLoader.context, new wn(new vn())), 3);
        } catch (RemoteException ex) {
            m.a_2.m("Failed to load ads.", ex);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled pick or crop, is ignored and the screen stays
        // as it was.
        if (resultCode == RESULT_OK) {
            // 906 camera (into cameraFile) and 907 gallery go to the crop screen; its result, 908,
            // goes to the eraser.
            if (requestCode == 906) {
                openCropActivity(Uri.fromFile(cameraFile));
            } else if (requestCode == 907) {
                openCropActivity(data.getData());
            } else if (requestCode == 908) {
                // The crop result is kept in the static field before the eraser starts, and is
                // also passed as the intent's data.
                selectedImageUri = data.getData();
                Intent intent = new Intent(this, EraserActivity.class);
                intent.setData(selectedImageUri);
                startActivity(intent);
            }
        }
    }

    public void openCropActivity(Uri uri) {
        Intent intent = new Intent(this, CropActivity.class);
        intent.setData(uri);
        // Started for result with 908, so the cropped picture comes back to onActivityResult
        // above.
        startActivityForResult(intent, 908);
    }
}
