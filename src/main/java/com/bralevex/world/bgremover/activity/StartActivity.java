/*
 * Runs the start screen. On creation it requests an in-app review flow, loads a native ad and an
 * interstitial, and wires the start, rate and policy cards to click listeners. loadNativeAd builds
 * an ad loader step by step, logging each RemoteException and carrying on, then asks the loader
 * for native ads. onBackPressed calls it again after pointing nativeAdLayout at the exit dialog's
 * container. A permission result for request code 200 is confirmed with a snackbar or, on denial,
 * also answered with a dialog the user can't cancel.
 */
package com.bralevex.world.bgremover.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.bralevex.world.bgremover.R;

import app.callbacks.DialogButtonClickListener;
import app.callbacks.DialogNavigationListener;
import app.callbacks.NativeAdListener;
import app.callbacks.PermissionDialogListener;
import app.callbacks.StartAdLoadCallback;
import app.callbacks.StartScreenClickListener;
import app.ui.edit.ActionClickListener;
import utils.AdConfig;

import appcompat.AppCompatActivity;

import f6.d_2;
import f6.f_2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import m4.dm;
import m4.do_;
import m4.dz;
import m4.eo;
import m4.il;
import m4.ll;
import m4.nl;
import m4.ok;
import m4.vn;
import m4.wk;
import m4.wn;
import m4.ww;
import m4.xq;

public class StartActivity extends AppCompatActivity {

    public CardView startCard, rateCard, policyCard;
    /**
     * Pending result of the review request; it has already failed when reviewService.a is null.
     */
    public Task reviewTask;

    public d_2 reviewManager;
    public ProgressDialog progressDialog;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Starts as the screen's ad container and is repointed in onBackPressed to the exit dialog's
     * container before another native ad load.
     */
    public FrameLayout nativeAdLayout;
    public interstitial.InterstitialAd interstitialAd;
    public static final int DEFAULT_CODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        Context applicationContext = getApplicationContext();
        // Falls back to the activity itself when no application context is returned.
        Context context = applicationContext == null ? this : applicationContext;
        reviewManager = new d_2(new f6.h_2(context));
        f6.h_2 reviewService = reviewManager.a;
        j7.d_2 logger = f6.h_2.c;
        // Logs the request with reviewService.b filled into the message.
        logger.i("requestInAppReview (%s)", reviewService.b);
        Task task;
        // With reviewService.a null, the Play Store message is logged and the task is created
        // already failed, carrying a y5.a_2 exception built from -1 and 2.
        if (reviewService.a == null) {
            logger.g("Play Store app is either not installed or not the official version");
            task = Tasks.forException(new y5.a_2(-1, 2));
        } else {
            TaskCompletionSource taskSource = new TaskCompletionSource<>();
            // The same TaskCompletionSource is passed in both argument slots; the returned task
            // completes only when that source is set later.
            reviewService.a.b(new f_2(reviewService, taskSource, taskSource), taskSource);
            task = taskSource.getTask();
        }
        reviewTask = task;

        nativeAdLayout = findViewById(R.id.google_native_lay1);

        progressDialog = new ProgressDialog(StartActivity.this, R.style.MyDialog);
        progressDialog.setMessage("Show Ads...");

        // The native ad request is issued before the interstitial one; each completes on its own
        // callbacks.
        loadNativeAd(AdConfig.getAdUnitId(StartActivity.this, "first_native"));

        final String adUnitId = AdConfig.getAdUnitId(StartActivity.this, "first_interstitial");

        ads.AdRequest.Builder adRequestBuilder = new ads.AdRequest.Builder();
        ads.AdRequest adRequest = new ads.AdRequest(adRequestBuilder);
        // Loading is asynchronous; StartAdLoadCallback is given this activity and receives the
        // load result.
        interstitial.InterstitialAd.load(StartActivity.this, adUnitId, adRequest, new StartAdLoadCallback(this));

        startCard = findViewById(R.id.cv_start);
        rateCard = findViewById(R.id.cv_rate);
        policyCard = findViewById(R.id.cv_policy);
        coordinatorLayout = findViewById(R.id.coordinator);

        // The start and policy cards share StartScreenClickListener, told apart by the second
        // argument: 0 for start, 1 for policy.
        startCard.setOnClickListener(new StartScreenClickListener(this, 0));
        rateCard.setOnClickListener(new ActionClickListener(this));
        policyCard.setOnClickListener(new StartScreenClickListener(this, 1));
    }

    /**
     * Builds a native ad loader for unitId and requests ads with it; each setup step sits in its
     * own try block, so a RemoteException in one is logged and the later steps still run.
     */
    public final void loadNativeAd(String unitId) {
        ll clientApi = nl.f.b;
        ww adapterCreator = new ww();
        // Creates the loader builder from the client api, this activity, the unit id and a new ww,
        // then casts the result to dm.
        dm adLoaderBuilder = (dm) new il(clientApi, this, unitId, adapterCreator).d(this, false);

        // The listener gets this activity and the argument 0 and is wrapped in dz before it is
        // added.
        NativeAdListener nativeAdListener = new NativeAdListener(this, 0);
        try {
            adLoaderBuilder.W2(new dz(nativeAdListener));
        } catch (RemoteException ex) {
            m.a_2.p("Failed to add google native ad listener", ex);
        }

        ads.AdListener adListener = new ads.AdListener() {

            @Override
            public void onAdFailedToLoad(ads.LoadAdError adError) {

            }
        };
        try {
            adLoaderBuilder.X1(new ok(adListener));
        } catch (RemoteException ex) {
            m.a_2.p("Failed to set AdListener.", ex);
        }

        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        NativeAdOptions nativeAdOptions = new NativeAdOptions(optionsBuilder);
        try {
            adLoaderBuilder.V1(new xq(nativeAdOptions));
        } catch (RemoteException ex) {
            m.a_2.p("Failed to specify native ad options", ex);
        }

        AdLoader adLoader;
        try {
            // If building fails, a loader around do_ wrapping a new eo is used instead, so
            // adLoader is never null after this block.
            adLoader = new AdLoader(this, adLoaderBuilder.b(), wk.a);
        } catch (RemoteException ex) {
            m.a_2.m("Failed to build AdLoader.", ex);
            eo fallbackLoader = new eo();
            adLoader = new AdLoader(this, new do_(fallbackLoader), wk.a);
        }

        vn requestData = new vn();
        requestData.d.add("YOUR_TEST_DEVICE_ID");
        wn nativeAdRequest = new wn(requestData);
        // Request up to three native ads
        try {
            // The request is converted with the loader's context before it is sent; a
            // RemoteException here is only logged, so no ads arrive and the screen shows no error.
            adLoader.loader.K3(adLoader.requestConverter.a(adLoader.context, nativeAdRequest), 3);
        } catch (RemoteException ex) {
            m.a_2.m("Failed to load ads.", ex);
        }
    }

    @Override
    public void onBackPressed() {

        // Touches outside the exit dialog do not dismiss it.
        final Dialog dialog = new Dialog(this, R.style.ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.setCanceledOnTouchOutside(false);

        // Repointing the field before the load makes the dialog's container the current
        // nativeAdLayout for this second request.
        nativeAdLayout = dialog.findViewById(R.id.google_native_lay1);
        loadNativeAd(AdConfig.getAdUnitId(StartActivity.this, "first_native"));

        View yesCard = dialog.findViewById(R.id.cv_yes);
        // The yes listener gets both the activity and the dialog; the no listener gets only the
        // dialog with the argument 4.
        yesCard.setOnClickListener(new DialogNavigationListener(this, dialog));

        View noCard = dialog.findViewById(R.id.cv_no);
        noCard.setOnClickListener(new DialogButtonClickListener(dialog, 4));

        dialog.show();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Request code 200 carries three results, in the order write storage, read storage,
            // camera. All must be granted to count as granted.
            case 200:
                // An empty grantResults, as when the request is interrupted, produces neither a
                // snackbar nor a dialog.
                if (grantResults.length > 0) {
                    boolean writeStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readStorage = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean camera = grantResults[2] == PackageManager.PERMISSION_GRANTED;

                    if (readStorage && writeStorage && camera) {

                        Snackbar.make(coordinatorLayout, "Permission Granted", Snackbar.LENGTH_SHORT).show();
                    } else {
                        Snackbar.make(coordinatorLayout, "Permission Denied!!", Snackbar.LENGTH_SHORT).show();

                        // The explanatory dialog appears only on API 23 and above; on older
                        // versions only the snackbar is shown.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            PermissionDialogListener listener = new PermissionDialogListener(this);
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            // The builder's alert params are set directly: a fixed message, no
                            // cancelling, and an OK button handled by PermissionDialogListener.
                            AlertController.AlertParams params = builder.P;
                            params.mMessage = "You need to allow permissions";
                            params.mCancelable = false;
                            params.mPositiveButtonText = "OK";
                            params.mPositiveButtonListener = listener;
                            builder.create().show();
                        }
                    }
                }
                // Other request codes get nothing beyond the superclass call.
                break;
        }
    }
}
