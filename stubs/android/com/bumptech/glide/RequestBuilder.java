// Stands in for com.github.bumptech.glide:glide (RequestBuilder). This is a small replacement
// written from the app's calls; the real library isn't served by the registry.
package com.bumptech.glide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequestBuilder {

    private static final String TAG = "Glide";
    /** View tag key holding the Uri most recently requested for an ImageView. */
    private static final int TAG_KEY_REQUEST = -124;

    private final Activity activity;
    private final Uri uri;

    RequestBuilder(Activity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    /**
     * Shows the image in imageView: local (file, content, android.resource) URIs at once, http(s)
     * URIs after a download on a background thread. A later request for the same view wins.
     */
    public void into(final ImageView imageView) {
        if (imageView == null) {
            return;
        }
        imageView.setTag(TAG_KEY_REQUEST, uri);
        if (uri == null) {
            imageView.setImageDrawable(null);
            return;
        }
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            imageView.setImageURI(uri);
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final Bitmap bitmap = download(uri);
            main.post(() -> {
                if (bitmap == null || uri != imageView.getTag(TAG_KEY_REQUEST)) {
                    return;
                }
                if (activity != null && activity.isFinishing()) {
                    return;
                }
                imageView.setImageBitmap(bitmap);
            });
        }, "glide-load").start();
    }

    private static Bitmap download(Uri uri) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setInstanceFollowRedirects(true);
            if (connection.getResponseCode() / 100 != 2) {
                Log.w(TAG, "HTTP " + connection.getResponseCode() + " for " + uri);
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            Log.w(TAG, "load failed for " + uri, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
