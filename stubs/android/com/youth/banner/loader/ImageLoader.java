// Stands in for com.youth.banner:banner (loader.ImageLoader). This is a small replacement written
// from the app's calls; the real library isn't served by the registry.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Fills one page's image view with the image at path (one element of Banner.setImages). */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** Makes the view for one page. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
