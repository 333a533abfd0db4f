package app.ads;

import com.belnorex.bible.verses.biblegateway.HolyBible;

import e.g.b.c.a.c_2;
import e.g.b.c.a.e_2;
import e.g.b.c.a.l;
import e.g.b.c.a.m;

import g.x.d.i_2;

/**
 * Holds one shared interstitial in a static field, so every caller reads and replaces the same
 * instance.
 */
public final class InterstitialAds {

    public static l interstitialAd;

    public static final Companion companion = new Companion();

    public InterstitialAds() {
    }

    public static final l getInterstitialAd() {
        return interstitialAd;
    }

    public static final void setInterstitialAd(l ad) {
        interstitialAd = ad;
    }

    /**
     * The static companion instance forwards to the outer static accessors, so both paths see one
     * field.
     */
    public static final class Companion {

        public Companion() {
        }

        public final l getInterstitialAd() {
            return InterstitialAds.getInterstitialAd();
        }

        public final void setInterstitialAd(l ad) {
            InterstitialAds.setInterstitialAd(ad);
        }

        public final void loadAd() {
            l ad = new l(HolyBible.companion.getAppContext());
            ad.g("YOUR_AD_UNIT_ID");
            ad.e(new InterstitialAds.Companion.LoadCallback());
            // Stored before reloadIfNeeded runs, so that call finds a non-null ad and requests it
            // rather than calling loadAd again in a loop.
            setInterstitialAd(ad);
            this.reloadIfNeeded();
        }

        /**
         * Does nothing until an ad exists. The field is read again after each check.
         */
        public final void showAd() {
            if (this.getInterstitialAd() != null) {
                l ad = this.getInterstitialAd();
                i_2.c(ad);
                if (ad.b()) {
                    ad = this.getInterstitialAd();
                    i_2.c(ad);
                    ad.j();
                }
            }

        }

        // Requests a new ad only when none is loading or already loaded; creates one if missing.
        public final void reloadIfNeeded() {
            if (this.getInterstitialAd() != null) {
                l ad = this.getInterstitialAd();
                i_2.c(ad);
                if (!ad.c()) {
                    ad = this.getInterstitialAd();
                    i_2.c(ad);
                    if (!ad.b()) {
                        e_2 request = new e_2.a().d();
                        l current = this.getInterstitialAd();
                        if (current != null) {
                            current.d(request);
                        }
                    }
                }
            } else {
                // Reached only when no ad exists yet. loadAd sets the field before calling back
                // here.
                this.loadAd();
            }

        }

        public static final class LoadCallback extends c_2 {

            @Override
            public void G(m loadAdError) {
                String message = "domain: " + loadAdError.b() + ", code: " + loadAdError.a() + ", " + "message: " + loadAdError.c();
            }

            @Override
            public void D() {
            }

            @Override
            public void L() {
            }

        }
    }
}
