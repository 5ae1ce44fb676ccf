/*
 * Shows the splash screen. It starts mobile ads initialization, then checks for a network
 * connection. With a connection, it opens the Firebase Realtime Database, attaches a value
 * listener to the top-level "ID" node and starts a three-second SplashTask that moves on when it
 * fires. Without one, it shows an indefinite snackbar whose RELOAD action goes to
 * ActivityClickListener. The database steps run in a fixed order: the URL is resolved, the
 * database instance is fetched, the repo is created, the listener is filed with the global event
 * manager, and the add task is queued on the repo's run loop; the splash timer starts last.
 */
package com.bralevex.world.bgremover.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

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

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.internal.Preconditions;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.AddListenerTask;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.FirebaseDatabaseComponent;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.core.EventRegistration;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.RepoManager;
import com.google.firebase.database.core.ValueEventRegistration;
import com.google.firebase.database.core.ZombieEventManager;
import com.google.firebase.database.core.utilities.ParsedUrl;
import com.google.firebase.database.core.utilities.Utilities;
import com.google.firebase.database.core.utilities.Validation;
import com.google.firebase.database.core.view.QueryParams;
import com.google.firebase.database.core.view.QuerySpec;

/**
 * Suppresses lint's CustomSplashScreen check, which flags activities that act as a splash screen
 * outside the platform splash screen API.
 */
@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {

    public AppOpenManager appOpenManager;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Set only on the connected path in onCreate, so it stays null when the no-connection snackbar
     * is shown instead.
     */
    public SplashTask splashTask;
    public static final int DEFAULT_CODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Runs before the connectivity check, so ad initialization starts on both paths;
        // SplashCallback receives the completion callback.
        MobileAds.initialize(this, SplashCallback.INSTANCE);

        coordinatorLayout = findViewById(R.id.coordinator);
        // All database and timer work sits in this branch; with no connection the activity stays
        // on the splash layout until the snackbar action is used.
        if (AdConfig.isNetworkAvailable(getApplicationContext())) {
            // Resolve the default Realtime Database URL, falling back to the project id
            FirebaseApp firebaseApp = FirebaseApp.getInstance();
            // checkNotDeleted is repeated before each read of the app options and throws if the
            // app has been deleted in between.
            firebaseApp.checkNotDeleted();
            String databaseUrl = firebaseApp.options.databaseUrl;
            // A configured databaseUrl wins; only when it is absent is a URL built from the
            // project id, and a missing project id as well throws DatabaseException.
            if (databaseUrl == null) {
                firebaseApp.checkNotDeleted();
                if (firebaseApp.options.projectId == null) {
                    throw new DatabaseException("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
                }
                StringBuilder builder = new StringBuilder().append("https://");
                firebaseApp.checkNotDeleted();
                databaseUrl = builder.append(firebaseApp.options.projectId).append("-default-rtdb.firebaseio.com").toString();
            }
            FirebaseDatabase database;
            // Locking on the FirebaseDatabase class serializes this instance lookup with other
            // code that takes the same lock.
            synchronized (FirebaseDatabase.class) {
                // Rejects an empty configured URL, which gets past the null check above.
                if (TextUtils.isEmpty(databaseUrl)) {
                    throw new DatabaseException("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
                }
                firebaseApp.checkNotDeleted();
                FirebaseDatabaseComponent component = firebaseApp.componentRuntime.get(FirebaseDatabaseComponent.class);
                Preconditions.checkNotNull(component, "Firebase Database component is not present.");
                ParsedUrl parsedUrl = Utilities.parseUrl(databaseUrl);
                if (!parsedUrl.path.isEmpty()) {
                    throw new DatabaseException("Specified Database URL '" + databaseUrl
                            + "' is invalid. It should point to the root of a Firebase Database but it includes a path: "
                            + parsedUrl.path.toString());
                }
                // The component returns the database instance for the host and namespace held in
                // repoInfo.
                database = component.get(parsedUrl.repoInfo);
            }
            // The repo is created lazily under the instance's own lock, so concurrent callers
            // share one Repo instead of creating two.
            synchronized (database) {
                if (database.repo == null) {
                    database.repo = RepoManager.createRepo(database.config, database.repoInfo, database);
                }
            }
            Repo repo = database.repo;

            // Attach a value listener to the "ID" node
            Path rootPath = Path.EMPTY_PATH;
            QueryParams defaultParams = QueryParams.DEFAULT_PARAMS;
            // rootPath is the empty path, so the root-path validation of "ID" is the branch taken.
            if (rootPath.isEmpty()) {
                Validation.validateRootPathString("ID");
            } else {
                Validation.validatePathString("ID");
            }
            // Appending "ID" to the empty root gives the path /ID, which both the reference and
            // the query spec use.
            Path path = rootPath.child(new Path("ID"));
            Query databaseReference = new DatabaseReference(repo, path);
            ValueEventListener listener = new ValueEventListener() {};
            // The registration is keyed by repo, listener and query spec, so the same listener on
            // another path counts as a separate entry.
            ValueEventRegistration registration = new ValueEventRegistration(repo, listener, new QuerySpec(path, databaseReference.params));
            ZombieEventManager eventManager = ZombieEventManager.defaultInstance;
            // The registration map is shared globally, so every read and write of it here happens
            // under its lock.
            synchronized (eventManager.globalEventRegistrations) {
                List<EventRegistration> registrations = eventManager.globalEventRegistrations.get(registration);
                if (registrations == null) {
                    registrations = new ArrayList<>();
                    eventManager.globalEventRegistrations.put(registration, registrations);
                }
                registrations.add(registration);
                // Only a query with non-default params is also filed under the default query at
                // the same path, so a lookup on the plain path finds it too.
                if (!registration.spec.isDefault()) {
                    QuerySpec defaultQuery = QuerySpec.defaultQueryAtPath(registration.spec.path);
                    ValueEventRegistration defaultRegistration = new ValueEventRegistration(registration.repo, registration.eventListener, defaultQuery);
                    List<EventRegistration> defaultRegistrations = eventManager.globalEventRegistrations.get(defaultRegistration);
                    if (defaultRegistrations == null) {
                        defaultRegistrations = new ArrayList<>();
                        eventManager.globalEventRegistrations.put(defaultRegistration, defaultRegistrations);
                    }
                    defaultRegistrations.add(registration);
                }
                // The registration is marked as user-made before it is handed over; hardAssert
                // throws unless it is not zombied and has no listener yet.
                registration.isUserInitiated = true;
                Utilities.hardAssert(!registration.isZombied(), "");
                Utilities.hardAssert(registration.listener == null, "");
                // From here on, the event manager is notified when this registration is zombied.
                registration.listener = eventManager;
            }
            AddListenerTask addListenerTask = new AddListenerTask(databaseReference, registration);
            // The listener is attached asynchronously on the repo's run loop, not on this thread.
            repo.ctx.runLoop.executor.execute(addListenerTask);
            splashTask = new SplashTask(this);
            splashTask.start();
        } else {
            // LENGTH_INDEFINITE keeps the message up until the RELOAD action or another dismissal.
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "No Internet Connection!", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("RELOAD", new ActivityClickListener(this));
            int messageColor = ContextCompat.getColor(this, R.color.white);
            ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getMessageView().setTextColor(messageColor);
            int actionColor = ContextCompat.getColor(this, R.color.red);
            ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getActionView().setTextColor(actionColor);
            snackbar.show();
        }
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and those beneath it in the task that share its
        // affinity, so pressing back on the splash leaves the app.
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
        /**
         * Delay in milliseconds between start and run.
         */
        public static final long SPLASH_TIME = 3000L;
        public final SplashActivity activity;
        /**
         * Bound to the main looper, so run always executes on the main thread, whichever thread
         * called start.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());

        public SplashTask(SplashActivity activity) {
            this.activity = activity;
        }

        public void start() {
            handler.postDelayed(this, SPLASH_TIME);
        }

        public void stop() {
            // Removes a pending post of this task, so run won't fire if stop comes before the
            // delay ends.
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            // Skips navigation when the activity is already finishing, for example after back was
            // pressed during the delay.
            if (!activity.isFinishing()) {
                // This already runs on the main thread, so runOnUiThread runs ActionRunnable at
                // once instead of queuing it.
                activity.runOnUiThread(new ActionRunnable(this));
            }
        }
    }
}
