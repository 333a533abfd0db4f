package app.ads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.ViewIds
import app.dialog.update.AppUpdateStore
import app.dialog.update.HomeFragment
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.belnorex.bible.verses.biblegateway.R
import e.g.b.c.a.c_2
import e.g.b.c.a.e_2
import e.g.b.c.a.m
import e.g.b.c.a.u
import e.g.b.c.a.w.k_2

class NativeAdLoader {


    fun loadAd(view: View, con: Context, fragment: HomeFragment, cardView: CardView) {

        var shimmerLayout = view.findViewById<ShimmerFrameLayout>(R.id.shimmerLayout)

        view.findViewById<ShimmerFrameLayout>(ViewIds.shimmerLayout).c();


        val builder =
            e.g.b.c.a.d_2.a(con, "ca-app-pub-0000000000000000/0000000000")


        builder.e(object : k_2.a {
            override fun j(nativeAd: k_2) {
                // Release the previously kept ad before storing the new one.
                if (AppUpdateStore.updateListener != null)
                    AppUpdateStore.updateListener!!.a()

                // The ad is stored before the isAdded check, so even an ad that is never shown is
                // kept and released when the next one arrives.
                AppUpdateStore.updateListener = nativeAd

                // A fragment that is no longer added has nothing to attach to, so the card keeps
                // its current content.
                if (!fragment.isAdded()) {
                    return
                }

                val adView =
                    LayoutInflater.from(con)
                            .inflate(R.layout.native_ad_layout, null, false) as UnifiedNativeAdView
                populateUnifiedNativeAdView(nativeAd, adView)
                // Clearing first means the card only ever holds the latest ad view.
                cardView.removeAllViews()
                cardView.addView(adView)
            }
        })

        val adListener: c_2 =
            object : c_2() {
                override fun G(loadAdError: m) {
                    // The result has the form "domain: <d>, code: <n>, message: <m>" followed by a
                    // stray quote.
                    val error = (
                            ("domain: " + loadAdError.b()).toString() + ", code: " + loadAdError.a()
                                    .toString() + ", message: " + loadAdError.c()
                            ).toString() + "\""

                    System.out.println(
                        ("errorAd-->" + error).toString()
                    );

                    // Setting GONE as well as calling d() makes the placeholder take no space once
                    // no ad will fill it.
                    shimmerLayout.d()
                    shimmerLayout.visibility = View.GONE;


                }

                override fun L() {
                    super.L()
                    shimmerLayout.d()
                    shimmerLayout.visibility = View.GONE;
                }
            }

        builder.f(adListener)




        val videoOptions =
            u.a()
                .a()

        val adOptionsBuilder = e.g.b.c.a.w.d_2.a()
        adOptionsBuilder.f(videoOptions)
        val adOptions = adOptionsBuilder.a()

        builder.g(adOptions)

        val adLoader = builder.a()

        adLoader.a(e_2.a().d())


    }

    fun populateUnifiedNativeAdView(
        nativeAd: k_2,
        adView: UnifiedNativeAdView
    ) {

        adView.setMediaView(adView.findViewById<MediaView>(R.id.app_install_big_imageview))
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline))
        adView.setBodyView(adView.findViewById(R.id.appinstall_body))
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action))
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon))
        adView.setAdvertiserView(adView.findViewById(R.id.appinstall_advertiser))


        (adView.headlineView as TextView).text = nativeAd.e()
        adView.mediaView.mediaContent=nativeAd.h()


        // A missing body or button uses INVISIBLE, which keeps the layout from shifting. A missing
        // icon uses GONE, which collapses its space.
        if (nativeAd.c() == null) {
            adView.bodyView.visibility = View.INVISIBLE
        } else {
            adView.bodyView.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.c()
        }

        if (nativeAd.d() == null) {
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.d()
                }

        if (nativeAd.f() == null) {
            adView.iconView.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(
                nativeAd.f().a()?.let { it
                })
            adView.iconView.visibility = View.VISIBLE
        }


        // This comes after every asset view is registered and filled, so the native ad is bound to
        // the final views.
        adView.setNativeAd(nativeAd)





    }
}
