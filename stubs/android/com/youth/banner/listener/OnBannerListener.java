// Stands in for com.youth.banner:banner (OnBannerListener). This is a small replacement written
// from the app's calls; the real library isn't served by the registry.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** Called when the page at this position (index into the images list) is tapped. */
    void OnBannerClick(int position);
}
