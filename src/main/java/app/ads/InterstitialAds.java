/*
 * Keeps one process-wide interstitial ad in a static field and runs its load and show cycle
 * through the single Companion instance. loadAd builds an ad on the application context, attaches
 * a LoadCallback, stores it and then calls reloadIfNeeded. reloadIfNeeded sends an AdRequest only
 * when the stored ad is neither loading nor loaded. showAd displays the ad only once it has
 * finished loading. AnalyticsLogger is separate and records reader-screen enter and exit events
 * through HolyBible.logEvent.
 */
package app.ads;

import com.belnorex.bible.verses.biblegateway.HolyBible;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAds {

    /**
     * Shared by the static accessors and Companion. It stays null until loadAd first runs, and
     * each later loadAd call replaces it with a new ad.
     */
    public static InterstitialAd interstitialAd;

    public static final Companion companion = new Companion();

    /** Logs the reader screen being entered and left. */
    public static final class AnalyticsLogger {
        public static void onScreenEnter() {
            HolyBible.logEvent("READ_SCREEN_ENTER");
        }

        public static void onScreenExit() {
            HolyBible.logEvent("READ_SCREEN_EXIT");
        }
    }

    public InterstitialAds() {
    }

    public static final InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public static final void setInterstitialAd(InterstitialAd ad) {
        interstitialAd = ad;
    }

    public static final class Companion {

        public Companion() {
        }

        public final InterstitialAd getInterstitialAd() {
            return InterstitialAds.getInterstitialAd();
        }

        public final void setInterstitialAd(InterstitialAd ad) {
            InterstitialAds.setInterstitialAd(ad);
        }

        public final void loadAd() {
            InterstitialAd ad = new InterstitialAd(HolyBible.Companion.getAppContext());
            ad.setAdUnitId("YOUR_AD_UNIT_ID");
            ad.setAdListener(new InterstitialAds.Companion.LoadCallback());
            // The ad is stored before reloadIfNeeded runs, so that call finds a non-null ad and
            // sends the request. In the other order it would see null and call loadAd again,
            // without end.
            setInterstitialAd(ad);
            this.reloadIfNeeded();
        }

        /**
         * Returns without effect when no ad exists or it has not finished loading. It never starts
         * a load, so loadAd or reloadIfNeeded must run first.
         */
        public final void showAd() {
            if (this.getInterstitialAd() != null) {
                InterstitialAd ad = this.getInterstitialAd();
                Intrinsics.checkNotNull(ad);
                if (ad.isLoaded()) {
                    ad = this.getInterstitialAd();
                    Intrinsics.checkNotNull(ad);
                    ad.show();
                }
            }

        }

        // Requests a new ad only when none is loading or already loaded; creates one if missing.
        public final void reloadIfNeeded() {
            if (this.getInterstitialAd() != null) {
                InterstitialAd ad = this.getInterstitialAd();
                Intrinsics.checkNotNull(ad);
                // An ad that is still loading is left alone, so no second request goes out for it.
                // An ad that is already loaded also gets no new request.
                if (!ad.isLoading()) {
                    ad = this.getInterstitialAd();
                    Intrinsics.checkNotNull(ad);
                    if (!ad.isLoaded()) {
                        AdRequest request = new AdRequest.Builder().build();
                        InterstitialAd current = this.getInterstitialAd();
                        if (current != null) {
                            current.loadAd(request);
                        }
                    }
                }
            } else {
                // With no ad yet, loadAd creates one and calls back into this method once, and
                // that call takes the branch above.
                this.loadAd();
            }

        }

        public static final class LoadCallback extends AdListener {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                String message = "domain: " + loadAdError.getDomain() + ", code: " + loadAdError.getCode() + ", " + "message: " + loadAdError.getMessage();
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLoaded() {
            }

        }
    }
}
