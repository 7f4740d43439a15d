// Stands in for com.youth.banner:banner (BannerConfig). This is a small replacement written from
// the app's calls; the real library isn't served by the registry.
package com.youth.banner;

public final class BannerConfig {
    /** No page indicator. */
    public static final int NOT_INDICATOR = 0;

    private BannerConfig() {
    }
}
