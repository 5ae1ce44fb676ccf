/*
 * A single holder type whose kind, fixed by the constructor used, picks one of many small roles,
 * with first and second holding that role's two collaborators. Each method casts the fields to the
 * types its role expects, so it must only be called on a holder built by the matching constructor.
 * Methods shared by several roles (destroy, h, dispatchTask, onTaskError, equals, hashCode,
 * toString) switch on kind, and their default branches assume one particular layout. The
 * session-tracker methods forward to one of two trackers, chosen on each call by a runtime flag.
 * Kind 4 builds base64 text that toString finishes and releases. Kind 20 maps throwables to lists
 * and purges collected keys before each lookup.
 */
package app.mediation;

import adapters.AdapterListener;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Base64OutputStream;
import android.view.View;
import android.webkit.WebView;

import chain.NextStep;

import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.internal.ads.f1_2;
import com.google.android.gms.internal.ads.f2_2;
import com.google.android.gms.internal.ads.g1_2;
import com.google.android.gms.internal.ads.g2_2;
import com.google.android.gms.internal.ads.n0_2;
import com.google.android.gms.internal.ads.t8;
import com.google.android.gms.internal.ads.v0_2;

import dynamic.Wrapped;
import dynamic.WrappedValue;

import errors.AdFailure;

import events.EventCallback;

import inject.ContextComponent;
import inject.ContextSource;
import inject.Module;

import inputs.InputSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import logging.AdLogger;

import ads.AdContext;
import ads.AdExecutors;
import ads.AdViewFactory;
import ads.AdViewHandle;
import ads.AdapterEntry;
import ads.AdapterException;
import ads.AdapterWrapper;
import ads.BuildInfo;
import ads.CompletionHandler;
import ads.DeliveryRunnable;
import ads.DeliveryTarget;
import ads.EngineCallback;
import ads.EngineHolder;
import ads.ErrorForwarder;
import ads.EventLog;
import ads.EventLogWriter;
import ads.Flag;
import ads.Flags;
import ads.HtmlListener;
import ads.InterstitialAdapter;
import ads.InterstitialDisplay;
import ads.ListenableTask;
import ads.ListenerEntry;
import ads.ListenerRunner;
import ads.ListenerTarget;
import ads.LoadError;
import ads.LoadErrorListener;
import ads.LoaderListener;
import ads.LoaderState;
import ads.MediationListener;
import ads.NameProvider;
import ads.NativeListener;
import ads.PendingBatch;
import ads.PendingUpdate;
import ads.RenderConfig;
import ads.RenderedAdView;
import ads.RequestConsumer;
import ads.RequestData;
import ads.ResponseData;
import ads.SequenceRunner;
import ads.SessionTracker;
import ads.Settings;
import ads.ShowException;
import ads.ShowOptions;
import ads.SignalCallback;
import ads.TaskCallback;
import ads.ViewEvents;
import ads.WeakThrowableKey;

import paths.ChildPath;

import refs.NodeRef;

import results.ResultSink;

import tasks.FinishTask;

import tree.NodeWrapper;
import tree.TreeNode;

import util.ValuePair;

public class MultiTypeHolder<T> implements TaskCallback, LoadErrorListener, AdapterListener, EngineCallback, com.google.android.gms.ads.mediation.b_2, AdViewFactory, SessionTracker, InterstitialDisplay, RequestConsumer, Provider<Object> {
    // Selects which role this holder plays; each constructor sets its own value.
    public final int kind;
    /**
     * Untyped slots: the generic T is never checked against what is stored, and every reader casts
     * them to the type its kind expects.
     */
    public T first;
    public T second;

    /**
     * Only kinds 4, 19 and 20 fill the fields here. Any other kind, including 0, for which equals,
     * hashCode and toString treat the fields as a value pair, starts with both fields null.
     */
    public MultiTypeHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4: {
                // 4096 only sets the buffer's initial capacity. The encoder in second writes its
                // output into this buffer, which is why toString for kind 4 must deal with both
                // fields.
                this.first = (T) new ByteArrayOutputStream(4096);
                // Bytes written to second are encoded into first, but the encoding is only
                // complete once this stream is closed, which toString does.
                this.second = (T) new Base64OutputStream((ByteArrayOutputStream)this.first, 10);
                break;
            }
            case 20: {
                // Holds throwable keys mapped to their lists. The queue in second is handed only
                // to stored keys, so getErrorChain can find and remove entries whose throwable has
                // been collected.
                this.first = (T) new ConcurrentHashMap<>(16, 0.75f, 10);
                this.second = (T) new ReferenceQueue<Object>();
                break;
            }
            case 19: {
                EventLog subSerializeListener = new EventLog();
                this.first = (T) subSerializeListener;
                // The writer in second is built on the same EventLog instance that first holds.
                this.second = (T) new EventLogWriter(subSerializeListener);
                break;
            }
            default: {
                break;
            }
        }
    }

    public Object currentValue() {
        // Kind 24: returns the value of the tree node wrapped in first.
        Object value = ((NodeWrapper) this.first).node.getValue();
        return value;
    }

    @Override
    public Object get() {
        // first is stored as a Provider but must also be a ContextSource, since the context is
        // read from it directly rather than through get(). A new component is built on every call,
        // with the module taken from the second provider.
        Context ctx = ((ContextSource) (Provider) this.first).getContext();
        Module desc = (Module) ((Provider) this.second).get();
        return new ContextComponent(ctx, desc);
    }

    /**
     * Kind 16: this and the other tracker methods forward to whichever tracker activeDelegate
     * returns at call time, so consecutive calls can reach different trackers if the flag changes.
     */
    @Override
    public boolean isAvailable(Context ctx) {
        return activeDelegate().isAvailable(ctx);
    }

    public MultiTypeHolder(Handler handler, DeliveryTarget target) {
        this.kind = 3;
        // Dereferencing handler makes a null handler fail here with NullPointerException instead
        // of later in postUpdate.
        handler.getClass();
        this.first = (T) handler;
        this.second = (T) target;

    }

    @Override
    public String getVersion(Context ctx) {
        return activeDelegate().getVersion(ctx);
    }

    public MultiTypeHolder(final CustomEventAdapter adapter, final EventCallback callback) {
        this.kind = 2;
        this.first = (T) adapter;
        this.second = (T) callback;
    }

    @Override
    public void registerAdView(Wrapped target, View v) {
        activeDelegate().registerAdView(target, v);
    }

    @Override
    public void startTracking(Wrapped target) {
        activeDelegate().startTracking(target);
    }

    public MultiTypeHolder(v0_2 state, EngineHolder engine) {
        // second gets the state and first the engine, the reverse of the argument order. destroy
        // depends on this layout.
        this.kind = 7;
        this.second = (T) state;
        this.first = (T) engine;
    }

    @Override
    public void unregisterAdView(Wrapped target, View v) {
        activeDelegate().unregisterAdView(target, v);
    }

    public MultiTypeHolder(NodeRef reference, final NodeWrapper node) {
        // Kind 24 acts as a snapshot: first is the wrapped node that supplies the value, and
        // second is the reference that supplies the key.
        this.kind = 24;
        this.first = (T) node;
        this.second = (T) reference;
    }

    public MultiTypeHolder(SequenceRunner second, TaskCallback first) {
        // Kind 12: dispatchTask runs a batch through the runner in second and reports to the
        // callback in first, and onTaskError also finishes that runner.
        this.kind = 12;
        this.second = (T) second;
        this.first = (T) first;
    }

    @Override
    public AdViewHandle createAdView() {
        // Kind 11: every call asks the factory in second for a new view and wraps it, together
        // with fields of the source in first and a ViewEvents bound to the same source.
        f2_2 source = (f2_2) this.first;
        return new RenderedAdView(source.i, ((AdViewFactory) this.second).createAdView(), source.v, source.w, source, new ViewEvents(source));
    }

    public MultiTypeHolder(SessionTracker primary, SessionTracker fallback) {
        // activeDelegate returns primary when the flag is true, otherwise fallback.
        this.kind = 16;
        this.first = (T) primary;
        this.second = (T) fallback;
    }

    public MultiTypeHolder(f2_2 source, AdViewFactory factory) {
        this.kind = 11;
        this.first = (T) source;
        this.second = (T) factory;
    }

    @Override
    public Wrapped createSessionFull(String partnerName, WebView webView, String contentInfo, String customReferenceData, String contentUrl, String customData, g1_2 omSdkVersion, f1_2 partnerVersion, String vastContent) {
        // contentInfo and customReferenceData are dropped. The delegate receives an empty string
        // and "javascript" in their places, while every other argument passes through unchanged.
        return activeDelegate().createSessionFull(partnerName, webView, "", "javascript", contentUrl, customData, omSdkVersion, partnerVersion, vastContent);
    }

    @Override
    public Wrapped createSessionCompact(String partnerName, WebView webView, String contentInfo, String customReferenceData, String contentUrl, g1_2 omSdkVersion, f1_2 partnerVersion, String vastContent) {
        return activeDelegate().createSessionCompact(partnerName, webView, "", "javascript", contentUrl, omSdkVersion, partnerVersion, vastContent);
    }

    public MultiTypeHolder(Provider contextSource, Provider moduleSource) {
        this.kind = 23;
        this.first = (T) contextSource;
        this.second = (T) moduleSource;
    }

    public MultiTypeHolder derive(String pathSuffix) {
        // Both the reference and the node move down by the same pathSuffix, so the new kind-24
        // holder's key and value describe the same child. This holder's fields are only read.
        NodeRef init = ((NodeRef) this.second).child(pathSuffix);
        NodeWrapper wrapped = NodeWrapper.wrap(((NodeWrapper) this.first).node.child(new ChildPath(pathSuffix)));
        return new MultiTypeHolder<>(init, wrapped);
    }

    public MultiTypeHolder(long[] firstValues, long[] secondValues) {
        this.kind = 22;
        this.first = (T) firstValues;
        this.second = (T) secondValues;
    }

    // A runtime flag decides whether the first or the second tracker receives the calls.
    public SessionTracker activeDelegate() {
        Flag delegate = Flags.preferFirstDelegate;
        // The flag is read from the shared settings store on every call and nothing is cached. The
        // cast requires the store to hold a Boolean for this flag.
        return (SessionTracker) (((Boolean) Settings.instance.store.get(delegate)).booleanValue() ? first : second);
    }

    @Override
    public void destroy() {
        // Kind 7 marks the engine state and releases the engine. Every other kind is handled as
        // kind 18 and hands the stored result to the loader's listener.
        switch (kind) {
            default: {
                LoaderState loader = (LoaderState) this.first;
                n0_2 result = (n0_2) this.second;
                ((LoaderListener) loader.listener).deliver(result);
                return;
            }
            case 7: {
                // The write to g and the engine release happen while holding the lock on the
                // state's a, so other code synchronizing on that object sees them together. The
                // log text calls setting g to 1 marking the new engine destroyable.
                synchronized (((v0_2)this.second).a) {
                    ((v0_2)this.second).g = 1;
                    AdLogger.debug("Failed loading new engine. Marking new engine destroyable.");
                    ((EngineHolder)this.first).release();
                    return;
                }
            }
        }
    }

    @Override
    public void showInterstitial(boolean b, Context context, final ShowOptions options) throws ShowException {
        // Kind 17. If the context's build version is below the configured threshold, the plain
        // show() is used; otherwise the context is wrapped and passed to showWrapped. For example,
        // build 5 with threshold 10 calls show(), while build 10 with threshold 10 calls
        // showWrapped.
        AdContext adContext = (AdContext)this.first;
        AdapterWrapper holder = (AdapterWrapper)this.second;
        try {
            ((InterstitialAdapter) holder.adapter).setFlag(b);
            if (((BuildInfo) adContext.buildInfo).buildVersion < Settings.instance.store.get(Flags.showVersionThreshold)) {
                InterstitialAdapter adapter = (InterstitialAdapter) holder.adapter;
                try {
                    adapter.delegate.show();
                }
                catch (Throwable e) {
                    // Any Throwable from the adapter, including runtime errors, is funnelled into
                    // AdapterException so the single catch below turns it into a ShowException.
                    throw new AdapterException(e);
                }
            }
            else {
                InterstitialAdapter adapter = (InterstitialAdapter) holder.adapter;
                try {
                    adapter.delegate.showWrapped(new WrappedValue<>(context));
                }
                catch (Throwable e) {
                    throw new AdapterException(e);
                }
            }
        }
        catch (AdapterException failure) {
            AdLogger.error("Cannot show interstitial.");
            // The cause is the adapter's original Throwable, so callers see it without the
            // AdapterException layer.
            throw new ShowException(failure.getCause());
        }
    }

    @Override
    public void onTaskError(Throwable p) {
        // Only kind 12 reacts: the callback hears the error before the runner is finished. Other
        // kinds ignore errors.
        switch (kind) {
            default: {
                return;
            }
            case 12: {
                ((TaskCallback) this.first).onTaskError((Throwable)p);
                SequenceRunner.finish((SequenceRunner) this.second);
                return;
            }
        }
    }

    @Override
    public boolean equals(Object s) {
        // Kind 0 compares as a value pair. All other kinds fall back to Object identity.
        switch (kind) {
            default: {
                return super.equals(s);
            }
            case 0: {
                if (s == null) {
                    return false;
                }
                if (!(s instanceof ValuePair)) {
                    return false;
                }
                final ValuePair pair = (ValuePair) s;
                // Each side matches when it is the same reference or equal by the ValuePair's own
                // equals, so two nulls match. For example, ("a", null) equals a pair holding "a"
                // and null.
                if ((pair.first == this.first || (pair.first != null && pair.first.equals(this.first))) && (pair.second == this.second || (pair.second != null && pair.second.equals(this.second)))) {
                    return true;
                }
                return false;
            }
        }
    }

    public Set<ListenerEntry<NativeListener>> collectNativeFlags(ListenerTarget target) {
        // Reads no holder state, so it behaves the same for any kind. Each call returns a new
        // one-element set pairing the target with the default executor.
        return Collections.singleton(new ListenerEntry<>(target, AdExecutors.defaultExecutor));
    }

    @Override
    public void dispatchTask(final Object o) {
        // Every kind except 12 treats o as a g2_2 and passes it first and second in the kind-14
        // request/response layout.
        switch (kind) {
            default: {
                ((g2_2) o).T0((RequestData) this.first, (ResponseData) this.second);
                return;
            }
            case 12: {
                final PendingBatch batch = (PendingBatch)o;
                SequenceRunner runner = (SequenceRunner) this.second;
                final List<ListenableTask> futures = batch.items;
                final TaskCallback callback = (TaskCallback) this.first;
                // A null or empty batch builds no chain and only schedules a FinishTask for the
                // callback on the runner's executor.
                if (futures != null && !futures.isEmpty()) {
                    ListenableTask chain = t8.a(null);
                    // Each pass wraps the chain built so far, adding an ErrorForwarder for
                    // Throwable and then a NextStep for this task. Steps for later tasks therefore
                    // sit outside those for earlier ones, in list order, and all of them use the
                    // runner's executor.
                    for (final ListenableTask future : futures) {
                        chain = t8.k(t8.i(chain, (Class<Throwable>)Throwable.class, new ErrorForwarder(callback), runner.executor), new NextStep(runner, callback, future), runner.executor);
                    }
                    final CompletionHandler handler = new CompletionHandler(runner, callback);
                    final Executor executor = runner.executor;
                    // The CompletionHandler is attached only to the outermost chain, through a
                    // ListenerRunner, so it is reached once for the whole batch rather than once
                    // per task.
                    chain.addListener(new ListenerRunner(chain, handler), executor);
                    return;
                }
                runner.executor.execute(new FinishTask(callback));
            }
        }
    }

    public Set<ListenerEntry<HtmlListener>> collectHtmlFlags(ListenerTarget target) {
        return Collections.singleton(new ListenerEntry<>(target, AdExecutors.defaultExecutor));
    }

    public void postUpdate(final PendingUpdate update) {
        ((Handler)this.first).post((Runnable)new DeliveryRunnable(this, update, 1));
    }

    @Override
    public Wrapped createSessionMinimal(String s, WebView webView, String s2, String s3, String s4, String s5) {
        // Same substitution as createSessionFull: s2 and s3 become an empty string and
        // "javascript".
        return activeDelegate().createSessionMinimal(s, webView, "", "javascript", s4, s5);
    }

    @Override
    public Wrapped createSessionShort(String partnerName, WebView webView, String contentInfo, String customReferenceData, String contentUrl) {
        // Same substitution as createSessionFull for contentInfo and customReferenceData.
        return activeDelegate().createSessionShort(partnerName, webView, "", "javascript", contentUrl);
    }

    /**
     * Kind 20: returns the list for throwable t. The list is created only when b is true; with b
     * false and no entry, the result is null and nothing is stored.
     */
    public List<Throwable> getErrorChain(final Throwable t, final boolean b) {
        Reference o;
        // Every key that the queue has returned is removed first, so entries for collected
        // throwables do not accumulate between calls.
        while ((o = ((ReferenceQueue) second).poll()) != null) {
            ((ConcurrentHashMap) first).remove(o);
        }

        List<Throwable> existing, result;
        // The lookup key is made without the queue, so only keys stored by putIfAbsent can ever
        // come back through the purge loop. Finding a stored entry relies on WeakThrowableKey
        // equality matching keys made for the same throwable.
        final WeakThrowableKey key = new WeakThrowableKey(t, null);
        final List<Throwable> list = (List<Throwable>) ((ConcurrentHashMap) first).get(key);
        if (!b) {
            return list;
        }
        if (list != null) {
            return list;
        }
        // Vector's methods are synchronized, which matters because the shared map can hand the
        // same list to several threads. 2 is only its initial capacity.
        final Vector<Throwable> vector = new Vector<Throwable>(2);
        // If another thread stored a list between the get and this call, putIfAbsent returns that
        // list. Both callers then end up with the one list that was stored first, and this new
        // vector is dropped.
        existing = (List<Throwable>) ((ConcurrentHashMap) first).putIfAbsent(new WeakThrowableKey(t, (ReferenceQueue) second), vector);
        if (existing == null) {
            result = vector;
        }
        else {
            result = existing;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Kind 0: XOR of the two field hashes, counting null as 0, so it agrees with the equals
        // branch. For example, a first hashing to 6 with a null second gives 6, and swapping the
        // fields gives the same hash.
        switch (this.kind) {
            default: {
                return super.hashCode();
            }
            case 0: {
                final int n = 0;
                final T first = this.first;
                int hashCode;
                if (first == null) {
                    hashCode = 0;
                }
                else {
                    hashCode = first.hashCode();
                }
                final T second = this.second;
                int hashCode2 = n;
                if (second != null) {
                    hashCode2 = second.hashCode();
                }
                return hashCode ^ hashCode2;
            }
        }
    }

    @Override
    public void stopTracking(Wrapped target) {
        activeDelegate().stopTracking(target);
    }

    public MultiTypeHolder(RequestData request, ResponseData response) {
        // Kind 14 supplies the request and response that dispatchTask's default branch passes on.
        this.kind = 14;
        this.first = (T)request;
        this.second = (T)response;
    }

    public MultiTypeHolder(String first, LoadError second) {
        this.kind = 21;
        this.first = (T)first;
        this.second = (T)second;
    }

    public MultiTypeHolder(String url, ResultSink sink) {
        // Kind 1: onLoadFailed logs this URL and clears the result in this sink.
        this.kind = 1;
        this.first = (T) url;
        this.second = (T) sink;
    }

    public MultiTypeHolder(String loadedFolderPath, String unloadedFolderPath) {
        this.kind = 6;
        this.first = (T) loadedFolderPath;
        this.second = (T) unloadedFolderPath;
    }

    public MultiTypeHolder(AdapterEntry entry, MediationListener listener) {
        // As with kind 7, the arguments are stored crosswise: the entry goes in second and the
        // listener in first. h relies on that.
        this.kind = 8;
        this.second = (T) entry;
        this.first = (T) listener;
    }

    public MultiTypeHolder(AdContext first, AdapterWrapper second) {
        this.kind = 17;
        this.first = (T) first;
        this.second = (T) second;
    }

    public MultiTypeHolder(SignalCallback signalCallback, MediationListener listener) {
        // Kind 9 is the layout h's default branch expects: failures go to the signal callback in
        // first.
        this.kind = 9;
        this.first = (T) signalCallback;
        this.second = (T) listener;
    }

    public MultiTypeHolder(InputSource source, RenderConfig config) {
        this.kind = 10;
        this.first = (T) source;
        this.second = (T) config;
    }

    public MultiTypeHolder(InterstitialDisplay t, g2_2 g2) {
        this.kind = 13;
        this.first = (T) t;
        this.second = (T) g2;
    }

    public MultiTypeHolder(LoaderState loader, n0_2 result) {
        // Kind 18 is the layout destroy's default branch expects: the loader first and the result
        // to deliver second.
        this.kind = 18;
        this.first = (T) loader;
        this.second = (T) result;
    }

    public MultiTypeHolder(NameProvider source) {
        // The name is read once, here, and kept in first for toString. A RemoteException is logged
        // and leaves first null, so toString then returns null.
        this.kind = 5;
        this.second = (T) source;
        String b;

        try {
            b = source.getName();
        }
        catch (RemoteException failure) {
            AdLogger.logThrowable("", (Throwable)failure);
            b = null;
        }

        this.first = (T) b;
    }

    @Override
    public void onLoadFailed(final LoadError error) {
        // Kind 1: after logging, null is stored in the sink, so whoever reads the sink gets a null
        // result for the failed URL.
        AdLogger.warn(String.format("Failed to load URL: %s\n%s", (String)this.first, error.toString()));
        ((ResultSink) this.second).set(null);
    }

    @Override
    public void h(AdFailure adError) {
        // Kind 8 logs the failure and then notifies the listener three ways: with the parcel, with
        // code and message, and with the code alone. Any other kind forwards the parcel to the
        // signal callback in first. A RemoteException from any of these calls is logged and not
        // rethrown, and it skips the kind-8 notifications that follow it.
        try {
            switch (kind) {
                default: {
                    ((SignalCallback) first).onFailure(adError.toParcel());
                    return;
                }
                case 8: {
                    final String canonicalName = ((AdapterEntry)second).adapter.getClass().getCanonicalName();
                    final int code = adError.code;
                    final String message = adError.message;
                    final String domain = adError.domain;
                    // 87 is the 76 characters of the three fixed texts below plus 11, the longest
                    // text an int code can take, as in -2147483648. String.valueOf counts a null
                    // message or domain as the four characters of "null", which is what append
                    // prints for it.
                    final StringBuilder sb = new StringBuilder(String.valueOf(canonicalName).length() + 87 + String.valueOf(message).length() + String.valueOf(domain).length());
                    sb.append(canonicalName);
                    sb.append("failed to loaded mediation ad: ErrorCode = ");
                    sb.append(code);
                    sb.append(". ErrorMessage = ");
                    sb.append(message);
                    sb.append(". ErrorDomain = ");
                    sb.append(domain);
                    AdLogger.info(sb.toString());
                    ((MediationListener)first).onFailedWithError(adError.toParcel());
                    ((MediationListener)first).onFailedWithMessage(adError.code, adError.message);
                    ((MediationListener)first).onFailedWithCode(adError.code);
                    return;
                }
            }
        }
        catch (RemoteException ex) {
            AdLogger.logThrowable("", (Throwable) ex);
        }
    }

    @Override
    public String toString() {
        // Kinds 24, 5, 4 and 0 have their own text; all other kinds use Object's default.
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 24: {
                final String s = "DataSnapshot { key = ";
                final String string = ((NodeRef) this.second).getKey();
                final String s2 = ", value = ";
                TreeNode node = ((NodeWrapper) this.first).node;
                final boolean b = true;
                // Gives text such as "DataSnapshot { key = k, value = v }", with the key from the
                // reference and the value rendered from the node.
                return s + string + s2 + node.toValue(b) + " }";
            }
            case 5: {
                return (String) this.first;
            }
            case 4: {
                // Kind 4 can be called only once: it consumes the encoder and then nulls both
                // fields, so a second call fails with NullPointerException on the null stream.
                try {
                    ((Base64OutputStream)second).close();
                }
                catch (IOException ex) {
                    AdLogger.logThrowable("HashManager: Unable to convert to Base64.", (Throwable) ex);
                }
                String result;
                try {
                    ((ByteArrayOutputStream)first).close();
                    result = ((ByteArrayOutputStream)first).toString();
                }
                catch (IOException ex2) {
                    AdLogger.logThrowable("HashManager: Unable to convert to Base64.", (Throwable) ex2);
                    // If reading the buffer fails, the result is an empty string, but the fields
                    // are still cleared by the finally block.
                    result = "";
                }
                finally {
                    this.first = null;
                    this.second = null;
                }
                return result;
            }
            case 0: {
                // For example, a pair of "a" and 1 prints as "Pair{a 1}".
                return "Pair{" + this.first + " " + this.second + "}";
            }
        }
    }
}
