// Stand-in for the Realtime Database's parsed URL: the database host and the path in the URL.
package com.google.firebase.database.core.utilities;

import com.google.firebase.database.core.Path;

public class ParsedUrl {
    public final String repoInfo;
    public final Path path;

    public ParsedUrl(String host, Path path) {
        this.repoInfo = host;
        this.path = path;
    }
}
