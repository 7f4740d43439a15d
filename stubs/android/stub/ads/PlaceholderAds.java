// Stands in for the CSJ (Pangle) and Tencent (GDT / 优量汇) ad SDKs, which the registry doesn't
// serve: a banner load shows a plain placeholder marked as an ad, and a reward video completes at
// once. Written from the app's calls, with its own small API (not the makers').
package stub.ads;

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

/** One instance per ad network, told apart by label and colours. */
public final class PlaceholderAds {

    public static final PlaceholderAds CSJ = new PlaceholderAds("stub.ads.csj.banner", "广告 · CSJ", Color.rgb(0xE3, 0xEE, 0xFD), Color.rgb(0x1A, 0x3A, 0x6B));
    public static final PlaceholderAds TX = new PlaceholderAds("stub.ads.tx.banner", "广告 · 腾讯", Color.rgb(0xFF, 0xF1, 0xDC), Color.rgb(0x6B, 0x3D, 0x00));

    /** Tag on the placeholder view this network adds to a container. */
    private final String tag;
    private final String label;
    private final int background;
    private final int textColor;

    public interface BannerListener {
        void onLoaded();

        void onError(int code, String message);
    }

    public interface RewardListener {
        void onRewardVideoComplete();

        void onError(int code, String message);
    }

    private PlaceholderAds(String tag, String label, int background, int textColor) {
        this.tag = tag;
        this.label = label;
        this.background = background;
        this.textColor = textColor;
    }

    /**
     * Loads a banner into container: an empty slotId fails, any other replaces this SDK's
     * previous placeholder in container with a new one of widthDp x heightDp (a size of 0 or less
     * fills the width / wraps the height).
     */
    public void loadBanner(final Context context, final String slotId, final int widthDp, final int heightDp,
                           final ViewGroup container, final BannerListener listener) {
        if (TextUtils.isEmpty(slotId)) {
            main().post(() -> {
                if (listener != null) listener.onError(-1, "empty slot id");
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
                ad.setTag(tag);
                ad.setText(label);
                ad.setContentDescription("ad");
                ad.setGravity(Gravity.CENTER);
                ad.setBackgroundColor(background);
                ad.setTextColor(textColor);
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
    public void destroyBanner(final ViewGroup container) {
        if (container == null) {
            return;
        }
        runOnMain(() -> removeAdViews(container));
    }

    /** Plays a reward video: an empty slotId fails, any other completes at once. */
    public void playRewardVideo(Activity activity, String slotId, final RewardListener listener) {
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

    private void removeAdViews(ViewGroup container) {
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            if (tag.equals(child.getTag())) {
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
