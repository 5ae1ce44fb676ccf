// Stand-in for the Realtime Database's query parameters; only the default ones exist here.
package com.google.firebase.database.core.view;

public class QueryParams {
    public static final QueryParams DEFAULT_PARAMS = new QueryParams();
}
