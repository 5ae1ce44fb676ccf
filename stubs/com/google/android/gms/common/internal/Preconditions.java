// Stand-in for the services library's precondition helper (checkNotNull).
package com.google.android.gms.common.internal;

public final class Preconditions {

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
