/*
 * Tests AdvertisingIdProxy against an in-process binder. The Service below receives each
 * transaction directly, so the test sees which code and argument every proxy method sends and how
 * the proxy reads the reply, including an exception that the service writes in place of a result.
 */
package ads.identifier;

import static org.junit.Assert.*;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AdvertisingIdProxyTest {

    /** The service side, on AdvertisingIdStub: checks the token, records code and argument, replies. */
    static class Service extends AdvertisingIdStub {
        final List<String> calls = new ArrayList<>();
        String id = "id-1";
        int flag = 7;
        RuntimeException error;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Fails the transaction unless the proxy wrote the expected interface token first.
            data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            // Records the code, plus the int argument when the request carries one: "2 1" means
            // code 2 with argument 1.
            calls.add(code + (data.dataAvail() > 0 ? " " + data.readInt() : ""));
            if (error != null) {
                // Written in place of a result, so the proxy must rethrow it when it reads the
                // reply, as the second test checks.
                reply.writeException(error);
                return true;
            }
            reply.writeNoException();
            if (code == 1) {
                reply.writeString(id);
            } else {
                reply.writeInt(flag);
            }
            return true;
        }

        /**
         * The proxy does not use these: this one returns false, yet the proxy reports true from
         * the reply's 7.
         */
        public boolean getBooleanFlag() { return false; }
        public String getIdentifier() { return null; }
        public boolean exchangeBooleanFlag(boolean f) { return false; }
        public android.os.IBinder asBinder() { return this; }
    }

    @Test
    public void eachCallSendsItsCodeAndReadsTheReply() throws Exception {
        Service service = new Service();
        AdvertisingIdProxy proxy = new AdvertisingIdProxy(service);
        assertSame(service, proxy.asBinder());
        assertEquals("id-1", proxy.getIdentifier());
        assertTrue(proxy.getBooleanFlag());
        service.flag = 0;
        // The request always carries 1, whatever the argument.
        assertFalse(proxy.exchangeBooleanFlag(false));
        // Codes 1, 6 and 2 in call order; only exchangeBooleanFlag sends an argument.
        assertEquals(List.of("1", "6", "2 1"), service.calls);
        service.id = null;
        // A null string in the reply reaches the caller as null.
        assertNull(proxy.getIdentifier());
    }

    @Test
    public void anExceptionWrittenByTheServiceIsThrown() {
        Service service = new Service();
        service.error = new IllegalStateException("down");
        AdvertisingIdProxy proxy = new AdvertisingIdProxy(service);
        assertEquals("down", assertThrows(IllegalStateException.class, proxy::getIdentifier).getMessage());
    }
}
