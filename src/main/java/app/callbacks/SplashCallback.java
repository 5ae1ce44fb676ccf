package app.callbacks;

/**
 * Stateless callback; share INSTANCE instead of creating new ones.
 */
public final class SplashCallback implements r3.c_2 {
    public static final SplashCallback INSTANCE = new SplashCallback();

    // nothing to do when the callback fires
    @Override
    public final void a(r3.b_2 status) {
    }
}
