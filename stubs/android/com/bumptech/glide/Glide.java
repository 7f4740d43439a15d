// Stands in for com.github.bumptech.glide:glide (Glide). This is a small replacement written from
// the app's calls; the real library isn't served by the registry.
package com.bumptech.glide;

import android.app.Activity;

public final class Glide {

    private Glide() {
    }

    public static RequestManager with(Activity activity) {
        return new RequestManager(activity);
    }
}
