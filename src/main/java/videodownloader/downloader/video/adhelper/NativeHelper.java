/*
 * Requests one native ad for the admob_native ad unit and puts it into the caller's FrameLayout.
 * The loader's two callbacks share only the placeholder: a loaded ad replaces whatever the
 * placeholder held and makes it visible, and a failure hides it. The class has only this static
 * method.
 */
package videodownloader.downloader.video.adhelper;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import videodownloader.downloader.video.R;

/**
 * Loads a native ad into a placeholder; the placeholder is hidden when no ad comes.
 */
public final class NativeHelper {
    /**
     * Not instantiable; only the static load is used.
     */
    private NativeHelper() {
    }

    public static void load(Context context, final FrameLayout placeholder) {
        AdLoader adLoader = new AdLoader.Builder(context, context.getString(R.string.admob_native))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        UnifiedNativeAdView adView = new UnifiedNativeAdView(placeholder.getContext());
                        adView.setNativeAd(ad);
                        // Clears any earlier ad, so a second load leaves one ad view rather than
                        // two.
                        placeholder.removeAllViews();
                        placeholder.addView(adView);
                        placeholder.setVisibility(View.VISIBLE);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // GONE rather than INVISIBLE, so the empty slot takes no layout space.
                        placeholder.setVisibility(View.GONE);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
