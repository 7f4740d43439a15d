// Stands in for com.github.bumptech.glide:glide (RequestManager). This is a small replacement
// written from the app's calls; the real library isn't served by the registry.
package com.bumptech.glide;

import android.app.Activity;
import android.net.Uri;

public class RequestManager {

    private final Activity activity;

    RequestManager(Activity activity) {
        this.activity = activity;
    }

    public RequestBuilder load(Uri uri) {
        return new RequestBuilder(activity, uri);
    }
}
