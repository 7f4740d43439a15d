// Stands in for the Tencent (GDT / 优量汇) ad SDK, which the registry doesn't serve. This is a small
// replacement written from the app's calls, with its own small API (not the maker's): a banner
// load shows a plain placeholder marked as an ad, and a reward video completes at once.
package stub.ads.tx;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import stub.ads.PlaceholderAds;

public final class TxAdSdk {
    private static final PlaceholderAds NETWORK = new PlaceholderAds("stub.ads.tx.banner", "广告 · 腾讯", Color.rgb(0xFF, 0xF1, 0xDC), Color.rgb(0x6B, 0x3D, 0x00));

    public interface BannerListener extends PlaceholderAds.BannerListener {
    }

    public interface RewardListener extends PlaceholderAds.RewardListener {
    }

    private TxAdSdk() {
    }

    public static void loadBanner(Context context, String slotId, int widthDp, int heightDp,
                                  ViewGroup container, BannerListener listener) {
        NETWORK.loadBanner(context, slotId, widthDp, heightDp, container, listener);
    }

    public static void destroyBanner(ViewGroup container) {
        NETWORK.destroyBanner(container);
    }

    public static void playRewardVideo(Activity activity, String slotId, RewardListener listener) {
        NETWORK.playRewardVideo(activity, slotId, listener);
    }
}
