package com.bralevex.world.bgremover.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.bralevex.world.bgremover.R;
import com.bralevex.world.bgremover.utils.AppOpenManager;

import app.callbacks.ActionRunnable;
import app.callbacks.SplashCallback;
import app.ui.edit.ActivityClickListener;
import utils.AdConfig;

import appcompat.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import m3.m_2;

import q6.f_2;

import v6.g_2;
import v6.l_2;
import v6.o0_2;
import v6.r0_2;
import v6.u_2;

import y6.i_2;
import y6.j_2;

/**
 * The app supplies its own launch screen here, so the platform's splash screen lint warning is
 * suppressed.
 */
@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {

    public AppOpenManager appOpenManager;
    public CoordinatorLayout coordinatorLayout;
    public SplashTask appChecker;
    public static final int DEFAULT_CODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        m_2.a(this, SplashCallback.INSTANCE);

        coordinatorLayout = findViewById(R.id.coordinator);
        // Firebase is only touched when a network is available. Offline, the snackbar below is
        // shown and no database work is done.
        if (AdConfig.isNetworkAvailable(getApplicationContext())) {
            // Resolve the default Realtime Database URL, falling back to the project id
            com.google.firebase.a_2 firebaseApp = com.google.firebase.a_2.b();
            firebaseApp.a();
            String databaseUrl = firebaseApp.c.c;
            if (databaseUrl == null) {
                firebaseApp.a();
                if (firebaseApp.c.g == null) {
                    throw new q6.b_2("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
                }
                StringBuilder builder = new StringBuilder().append("https://");
                firebaseApp.a();
                databaseUrl = builder.append(firebaseApp.c.g).append("-default-rtdb.firebaseio.com").toString();
            }
            q6.e_2 database;
            // Lookup happens under a class-wide lock so concurrent callers get the same database
            // object for the same URL.
            synchronized (q6.e_2.class) {
                if (TextUtils.isEmpty(databaseUrl)) {
                    throw new q6.b_2("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
                }
                firebaseApp.a();
                f_2 component = firebaseApp.d.a(f_2.class);
                com.google.android.gms.common.internal.c_2.g(component, "Firebase Database component is not present.");
                y6.e_2 parsedUrl = i_2.c(databaseUrl);
                // The URL must name the database root. Any path segment throws rather than
                // silently scoping the instance.
                if (!parsedUrl.b.isEmpty()) {
                    throw new q6.b_2("Specified Database URL '" + databaseUrl
                            + "' is invalid. It should point to the root of a Firebase Database but it includes a path: "
                            + parsedUrl.b.toString());
                }
                database = component.a(parsedUrl.a);
            }
            // The repo is created lazily, at most once per database, under the instance's own
            // lock.
            synchronized (database) {
                if (database.c == null) {
                    database.c = u_2.a(database.b, database.a, database);
                }
            }
            l_2 repo = database.c;

            // Attach a value listener to the "ID" node
            v6.i_2 rootPath = v6.i_2.j;
            z6.i_2 defaultParams = z6.i_2.i;
            // The child key "ID" is validated with a different rule when the parent is the root
            // path.
            if (rootPath.isEmpty()) {
                j_2.b("ID");
            } else {
                j_2.a("ID");
            }
            v6.i_2 path = rootPath.q(new v6.i_2("ID"));
            q6.h_2 databaseReference = new q6.c_2(repo, path);
            q6.i_2 listener = new q6.i_2() {};
            o0_2 registration = new o0_2(repo, listener, new z6.j_2(path, databaseReference.c));
            r0_2 eventManager = r0_2.b;
            synchronized (eventManager.a) {
                List<g_2> registrations = eventManager.a.get(registration);
                // The event manager maps each registration to a list, creating the list on first
                // use.
                if (registrations == null) {
                    registrations = new ArrayList<>();
                    eventManager.a.put(registration, registrations);
                }
                registrations.add(registration);
                // A registration whose query is not the default one is also filed under the
                // default query for the same path, so lookups by path alone find it.
                if (!registration.f.b()) {
                    z6.j_2 defaultQuery = z6.j_2.a(registration.f.a);
                    o0_2 defaultRegistration = new o0_2(registration.d, registration.e, defaultQuery);
                    List<g_2> defaultRegistrations = eventManager.a.get(defaultRegistration);
                    if (defaultRegistrations == null) {
                        defaultRegistrations = new ArrayList<>();
                        eventManager.a.put(defaultRegistration, defaultRegistrations);
                    }
                    defaultRegistrations.add(registration);
                }
                registration.c = true;
                // A registration may be attached to only one manager. Reusing one throws here.
                i_2.b(!registration.g(), "");
                i_2.b(registration.b == null, "");
                registration.b = eventManager;
            }
            q6.g_2 addListenerTask = new q6.g_2(databaseReference, registration);
            ((y6.b_2) repo.h.e).a.execute(addListenerTask);
            appChecker = new SplashTask(this);
            appChecker.start();
        } else {
            // Indefinite length keeps the message up until the RELOAD action is used.
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Internet Connection!", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("RELOAD", new ActivityClickListener(this));
            int messageColor = b0.a_2.b(this, R.color.white);
            ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getMessageView().setTextColor(messageColor);
            int actionColor = b0.a_2.b(this, R.color.red);
            ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getActionView().setTextColor(actionColor);
            snackbar.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes this activity and every activity below it in the task, rather than just popping
        // this screen.
        finishAffinity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Keeps the splash up for SPLASH_TIME ms, then moves on to the start screen (ActionRunnable
     * kind 4), unless the splash was left meanwhile.
     */
    public static final class SplashTask implements Runnable {
        public static final long SPLASH_TIME = 3000L;
        public final SplashActivity activity;
        public final Handler handler = new Handler(Looper.getMainLooper());

        public SplashTask(SplashActivity activity) {
            this.activity = activity;
        }

        public void start() {
            handler.postDelayed(this, SPLASH_TIME);
        }

        public void stop() {
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new ActionRunnable(this));
            }
        }
    }
}
