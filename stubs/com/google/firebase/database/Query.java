// Stand-in for the Realtime Database's query: a repo and the query parameters (nothing reads the
// path here, so it is not kept).
package com.google.firebase.database;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.view.QueryParams;

public class Query {
    public final Repo repo;
    public final QueryParams params;

    public Query(Repo repo, Path path) {
        this.repo = repo;
        this.params = QueryParams.DEFAULT_PARAMS;
    }
}
