// Stands in for the Tencent (GDT / 优量汇) ad SDK, which the registry doesn't serve. This is a small
// replacement written from the app's calls, with its own small API (not the maker's): a banner
// load shows a plain placeholder marked as an ad, and a reward video completes at once.
package stub.ads.tx;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class TxAdSdk {

    /** Tag on the placeholder view this SDK adds to a container. */
    private static final String AD_VIEW_TAG = "stub.ads.tx.banner";
    private static final String LABEL = "广告 · 腾讯";
    private static final int BACKGROUND = Color.rgb(0xFF, 0xF1, 0xDC);
    private static final int TEXT_COLOR = Color.rgb(0x6B, 0x3D, 0x00);

    public interface BannerListener {
        void onLoaded();

        void onError(int code, String message);

        void onNoAd();
    }

    public interface RewardListener {
        void onRewardVideoComplete();

        void onError(int code, String message);
    }

    private TxAdSdk() {
    }

    /**
     * Loads a banner into container: an empty slotId fails, a slotId starting with "none" has no
     * ad, any other replaces this SDK's previous placeholder in container with a new one of
     * widthDp x heightDp (a size of 0 or less fills the width / wraps the height).
     */
    public static void loadBanner(final Context context, final String slotId, final int widthDp, final int heightDp,
                                  boolean express, final ViewGroup container, final BannerListener listener) {
        if (TextUtils.isEmpty(slotId)) {
            main().post(() -> {
                if (listener != null) listener.onError(-1, "empty slot id");
            });
            return;
        }
        if (slotId.startsWith("none")) {
            main().post(() -> {
                if (listener != null) listener.onNoAd();
            });
            return;
        }
        runOnMain(() -> {
            if (container != null) {
                removeAdViews(container);
                Context ctx = context != null ? context : container.getContext();
                float density = ctx.getResources().getDisplayMetrics().density;
                int width = widthDp > 0 ? (int) (widthDp * density + 0.5f) : ViewGroup.LayoutParams.MATCH_PARENT;
                int height = heightDp > 0 ? (int) (heightDp * density + 0.5f) : ViewGroup.LayoutParams.WRAP_CONTENT;

                TextView ad = new TextView(ctx);
                ad.setTag(AD_VIEW_TAG);
                ad.setText(LABEL);
                ad.setContentDescription("ad");
                ad.setGravity(Gravity.CENTER);
                ad.setBackgroundColor(BACKGROUND);
                ad.setTextColor(TEXT_COLOR);
                ad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                ad.setMinHeight((int) (40 * density));
                container.addView(ad, new ViewGroup.LayoutParams(width, height));
            }
            main().post(() -> {
                if (listener != null) listener.onLoaded();
            });
        });
    }

    /** Removes the placeholder this SDK added to container. */
    public static void destroyBanner(final ViewGroup container) {
        if (container == null) {
            return;
        }
        runOnMain(() -> removeAdViews(container));
    }

    /** Plays a reward video: an empty slotId fails, any other completes at once. */
    public static void playRewardVideo(Activity activity, String slotId, final RewardListener listener) {
        if (TextUtils.isEmpty(slotId)) {
            main().post(() -> {
                if (listener != null) listener.onError(-1, "empty slot id");
            });
            return;
        }
        main().post(() -> {
            if (listener != null) listener.onRewardVideoComplete();
        });
    }

    private static void removeAdViews(ViewGroup container) {
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            if (AD_VIEW_TAG.equals(child.getTag())) {
                container.removeViewAt(i);
            }
        }
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main().post(r);
        }
    }
}
