// Stands in for the future library's AsyncFunction: the step t8 runs when a task is done.
package com.google.android.gms.internal.ads;

import ads.ListenableTask;

public interface AsyncFunction {
    ListenableTask apply(Object input) throws Exception;
}
