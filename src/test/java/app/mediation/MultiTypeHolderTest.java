/*
 * Tests MultiTypeHolder, built either with a kind number or with argument objects, whose shared
 * methods then behave according to the kind. Calls arrive through Recorder or through dynamic
 * SessionTracker proxies, are captured in the shared log list, and are compared with the expected
 * order. resetFlags restores the global Flags after every test, so one test's settings never leak
 * into the next.
 */
package app.mediation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.util.*;

import ads.*;
import com.google.android.gms.internal.ads.t8;
import dynamic.Wrapped;
import dynamic.WrappedValue;
import errors.AdFailure;
import errors.FailureParcel;
import refs.NodeRef;
import tree.NodeWrapper;
import tree.TreeNode;
import util.ValuePair;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MultiTypeHolderTest {

    /**
     * Shared by every Recorder and proxy, so the order of calls across objects can be checked in
     * one list.
     */
    private final List<String> log = new ArrayList<>();

    /** Records every callback call in log; throws RemoteException when fail is set. */
    private class Recorder implements MediationListener, SignalCallback, TaskCallback {
        /**
         * When set, a failure callback still logs its call before throwing.
         */
        boolean fail;

        private void record(String call) throws RemoteException {
            log.add(call);
            if (fail) {
                throw new RemoteException();
            }
        }

        public void onFailedWithError(FailureParcel e) throws RemoteException { record("error " + e.code); }
        public void onFailedWithMessage(int code, String m) throws RemoteException { record("message " + code + " " + m); }
        public void onFailedWithCode(int code) throws RemoteException { record("code " + code); }
        public void onFailure(FailureParcel e) throws RemoteException { record("signal " + e.code + " " + e.domain); }
        /**
         * The task callbacks only log and never throw, whatever fail is set to.
         */
        public void onTaskError(Throwable t) { log.add("taskError " + t.getMessage()); }
        public void dispatchTask(Object o) { log.add("result " + o); }
    }

    @After
    public void resetFlags() {
        // Flags values are static, so each test starts again from these defaults.
        Flags.preferFirstDelegate.value = true;
        Flags.showVersionThreshold.value = 0;
    }

    @Test
    public void kind0PairEqualsAValuePairByFieldsHashesByXorAndPrints() {
        MultiTypeHolder<Object> pair = new MultiTypeHolder<>(0);
        pair.first = 6;
        pair.second = null;
        // Equality is by field, and a null field matches only null.
        assertTrue(pair.equals(new ValuePair(6, null)));
        assertFalse(pair.equals(new ValuePair(6, 3)));
        assertFalse(pair.equals(new ValuePair(null, null)));
        assertFalse(pair.equals(null));
        // Comparing with the Integer 6 that is the first field still gives false.
        assertFalse(pair.equals(pair.first));
        pair.second = 3;
        assertTrue(pair.equals(new ValuePair(6, 3)));
        // The hash is the XOR of the two fields' hashes: 6 ^ 3 = 5.
        assertEquals(5, pair.hashCode());
        assertEquals("Pair{6 3}", pair.toString());
    }

    @Test
    public void kind4EncodesWrittenBytesUrlSafeOnce() throws Exception {
        MultiTypeHolder<Object> buffer = new MultiTypeHolder<>(4);
        ((OutputStream) buffer.second).write(new byte[]{(byte) 0xfb, (byte) 0xff});
        assertEquals("-_8=", buffer.toString());
        // A second toString throws, so the encoding can be taken only once.
        assertThrows(NullPointerException.class, buffer::toString);
    }

    @Test
    public void kind5ReadsTheNameOnceAndANameErrorGivesNull() {
        int[] reads = {0};
        MultiTypeHolder<Object> named = new MultiTypeHolder<>(() -> {
            reads[0]++;
            return "net";
        });
        // The first call reads the name through the lambda; the second must return the cached
        // value, so reads stays at 1.
        named.toString();
        assertEquals("net", named.toString());
        assertEquals(1, reads[0]);
        // A RemoteException from the name lambda becomes a null result rather than a thrown
        // exception.
        assertNull(new MultiTypeHolder<>(() -> {
            throw new RemoteException();
        }).toString());
    }

    @Test
    public void kind20KeepsOneErrorListPerThrowableInstance() {
        MultiTypeHolder<Object> chains = new MultiTypeHolder<>(20);
        Throwable t = new Exception("x");
        // Lookup with create false returns null until an entry exists; create true makes the list,
        // and later lookups of either kind return that same list.
        assertNull(chains.getErrorChain(t, false));
        List<Throwable> list = chains.getErrorChain(t, true);
        assertNotNull(list);
        assertSame(list, chains.getErrorChain(t, true));
        assertSame(list, chains.getErrorChain(t, false));
        // Keyed by the instance: a new Exception with the same message has no list.
        assertNull(chains.getErrorChain(new Exception("x"), false));
    }

    @Test
    public void kind24SnapshotPrintsKeyAndValueAndDerivesAChild() {
        Map<String, Object> value = Collections.singletonMap("age", 7);
        MultiTypeHolder<Object> snapshot = new MultiTypeHolder<>(new NodeRef("users/ann"), NodeWrapper.wrap(new TreeNode(value)));
        // The key printed is the last path segment, ann from users/ann, and the value is the tree
        // node's map.
        assertEquals("DataSnapshot { key = ann, value = {age=7} }", snapshot.toString());
        assertSame(value, snapshot.currentValue());
        // The derived child is keyed "age", and its value is that entry of the map, 7.
        MultiTypeHolder<?> child = snapshot.derive("age");
        assertEquals("DataSnapshot { key = age, value = 7 }", child.toString());
        assertEquals(7, child.currentValue());
    }

    @Test
    public void kinds8And9ForwardTheFailureAndOnlyLogARemoteError() {
        Recorder listener = new Recorder();
        MultiTypeHolder<Object> entry = new MultiTypeHolder<>(new AdapterEntry(new Object()), (MediationListener) listener);
        // Kind 8 sends one failure to the listener through all three failure callbacks, in the
        // order error, message, code, with the failure's code and message.
        entry.h(new AdFailure(3, "no fill", "ads"));
        // Kind 9 reports the code and domain to the signal callback; the listener passed with it
        // receives nothing.
        new MultiTypeHolder<>((SignalCallback) new Recorder(), (MediationListener) listener).h(new AdFailure(2, "m", "d"));
        assertEquals(Arrays.asList("error 3", "message 3 no fill", "code 3", "signal 2 d"), log);
        // With fail set, the first callback throws, only that one call is logged (5 entries in
        // all), and the RemoteException does not reach the test.
        listener.fail = true;
        entry.h(new AdFailure(3, "no fill", "ads"));
        assertEquals(5, log.size());
    }

    private SessionTracker tracker(String name) {
        // Logs each SessionTracker call with the tracker's name and arguments; boolean methods
        // answer true and all others null.
        return (SessionTracker) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SessionTracker.class}, (p, m, args) -> {
            log.add(name + " " + m.getName() + " " + (args == null ? "" : Arrays.toString(args)));
            return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
        });
    }

    @Test
    public void kind16TheFlagPicksTheDelegateAndSessionsGetFixedInfo() {
        MultiTypeHolder<Object> trackers = new MultiTypeHolder<>(tracker("a"), tracker("b"));
        // With the flag true the call goes to tracker a; once the flag is cleared, calls go to b.
        trackers.startTracking(null);
        Flags.preferFirstDelegate.value = false;
        trackers.stopTracking(null);
        // The logged arguments show the passed info and ref replaced by fixed values, an empty
        // string and "javascript".
        trackers.createSessionShort("p", null, "info", "ref", "url");
        assertEquals(Arrays.asList("a startTracking [null]", "b stopTracking [null]",
                "b createSessionShort [p, null, , javascript, url]"), log);
    }

    private MultiTypeHolder<Object> interstitial(int buildVersion, boolean fail) {
        AdContext context = new AdContext();
        // showInterstitial compares this build version against Flags.showVersionThreshold.
        context.buildInfo = new BuildInfo(buildVersion);
        return new MultiTypeHolder<>(context, new AdapterWrapper(new InterstitialAdapter(new AdapterDelegate() {
            public void show() {
                log.add("show");
                if (fail) {
                    throw new IllegalStateException("gone");
                }
            }

            public void showWrapped(Wrapped w) {
                // Logs whether the wrapped value handed to the adapter is a Context.
                log.add("wrapped " + (((WrappedValue<?>) w).value instanceof Context));
            }
        })));
    }

    @Test
    public void kind17ShowsPlainBelowTheThresholdAndWrappedFromIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Flags.showVersionThreshold.value = 10;
        // Version 9 is below the threshold of 10, so plain show is used; version 10 meets it, so
        // the Context is passed wrapped.
        interstitial(9, false).showInterstitial(true, app, null);
        interstitial(10, false).showInterstitial(true, app, null);
        assertEquals(Arrays.asList("show", "wrapped true"), log);
        // An exception from show comes back wrapped in ShowException, with the original as its
        // cause.
        ShowException e = assertThrows(ShowException.class, () -> interstitial(9, true).showInterstitial(false, app, null));
        assertEquals("gone", e.getCause().getMessage());
    }

    private static ListenableTask failed(String message) {
        ListenableTask task = new ListenableTask();
        task.setException(new Exception(message));
        return task;
    }

    @Test
    public void kind12ChainsTheBatchInOrderReportingEachFailure() {
        // Runnable::run runs continuations inline, so the log can be checked straight after each
        // step.
        SequenceRunner runner = new SequenceRunner(Runnable::run);
        MultiTypeHolder<Object> chain = new MultiTypeHolder<>(runner, (TaskCallback) new Recorder());
        ListenableTask last = new ListenableTask();
        // Tasks are handled in order: ready x logs nothing, failed e1 is reported as taskError,
        // and the pending last task holds the runner open.
        chain.dispatchTask(new PendingBatch(Arrays.asList(t8.a("x"), failed("e1"), last)));
        assertEquals(Collections.singletonList("taskError e1"), log);
        assertFalse(runner.finished);
        // Completing the last task delivers its value and finishes the runner.
        last.set("z");
        assertEquals(Arrays.asList("taskError e1", "result z"), log);
        assertTrue(runner.finished);
    }

    @Test
    public void kind12EmptyBatchRunsTheFinishTaskAndErrorsFinishTheRunner() {
        SequenceRunner runner = new SequenceRunner(Runnable::run);
        MultiTypeHolder<Object> chain = new MultiTypeHolder<>(runner, (TaskCallback) new Recorder());
        // An empty batch dispatches a null result without finishing the runner.
        chain.dispatchTask(new PendingBatch(Collections.emptyList()));
        assertEquals(Collections.singletonList("result null"), log);
        assertFalse(runner.finished);
        // A batch whose last task fails reports that error; an error passed straight to
        // onTaskError is reported too, and the runner ends up finished.
        chain.dispatchTask(new PendingBatch(Collections.singletonList(failed("last"))));
        chain.onTaskError(new Exception("direct"));
        assertEquals(Arrays.asList("result null", "taskError last", "taskError direct"), log);
        assertTrue(runner.finished);
    }

    @Test
    public void kind3PostsTheUpdateToTheHandlerThread() {
        PendingUpdate update = new PendingUpdate();
        List<PendingUpdate> delivered = new ArrayList<>();
        // Kind 3 posts the update to the handler instead of delivering it directly, so nothing
        // arrives until the main looper runs.
        new MultiTypeHolder<>(new Handler(Looper.getMainLooper()), delivered::add).postUpdate(update);
        assertTrue(delivered.isEmpty());
        // Robolectric's paused main looper runs the posted update only when it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(update), delivered);
    }
}
