/*
 * Requests one Google Mobile Ads native ad and shows it inside a given card, with a shimmer
 * placeholder animating while the request is pending. loadAd starts the shimmer, builds an
 * AdLoader with a native-ad callback, a listener and video options, then sends one request. The
 * callback keeps the ad in the shared NativeAdStore.nativeAd slot and, only while the fragment is
 * added, inflates a layout, fills it via populateUnifiedNativeAdView and swaps it into the card.
 * The listener stops and hides the shimmer on success and on failure.
 */
package app.ads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.dialog.update.NativeAdStore
import app.dialog.update.HomeFragment
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.belnorex.bible.verses.biblegateway.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd

class NativeAdLoader {


    /**
     * view must hold a ShimmerFrameLayout with id shimmerLayout, or the !! lookup throws before
     * any request is sent.
     */
    fun loadAd(view: View, context: Context, fragment: HomeFragment, cardView: CardView) {

        val shimmerLayout = view.findViewById<ShimmerFrameLayout>(R.id.shimmerLayout)!!

        shimmerLayout.startShimmer()


        val builder =
            AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000")


        builder.forUnifiedNativeAd(object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
            override fun onUnifiedNativeAdLoaded(nativeAd: UnifiedNativeAd) {
                // Release the previously kept ad before storing the new one.
                if (NativeAdStore.nativeAd != null)
                    NativeAdStore.nativeAd!!.destroy()

                // The ad is stored before the isAdded check, so NativeAdStore keeps it, and the
                // next load destroys it, even when it is never shown.
                NativeAdStore.nativeAd = nativeAd

                // A fragment that is no longer added gets no new view, and the card keeps its
                // current contents.
                if (!fragment.isAdded()) {
                    return
                }

                val adView =
                    LayoutInflater.from(context)
                            .inflate(R.layout.native_ad_layout, null, false) as UnifiedNativeAdView
                populateUnifiedNativeAdView(nativeAd, adView)
                // Clearing the card first drops any ad view from an earlier load, so only the new
                // one remains.
                cardView.removeAllViews()
                cardView.addView(adView)
            }
        })

        val adListener: AdListener =
            object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // Joins the error's domain, code and message into one line that ends in a
                    // double-quote character, then prints it to standard output.
                    val error = (
                            ("domain: " + loadAdError.domain).toString() + ", code: " + loadAdError.code
                                    .toString() + ", message: " + loadAdError.message
                            ).toString() + "\""

                    System.out.println(
                        ("errorAd-->" + error).toString()
                    );

                    // Setting GONE as well as calling stopShimmer() makes the placeholder take no space once
                    // no ad will fill it.
                    shimmerLayout.stopShimmer()
                    shimmerLayout.visibility = View.GONE;


                }

                // Only the placeholder is handled here; the ad view itself is added by the
                // native-ad callback.
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    shimmerLayout.stopShimmer()
                    shimmerLayout.visibility = View.GONE;
                }
            }

        builder.withAdListener(adListener)




        // Default VideoOptions, passed to the loader through NativeAdOptions.
        val videoOptions =
            VideoOptions.Builder()
                .build()

        val adOptionsBuilder = NativeAdOptions.Builder()
        adOptionsBuilder.setVideoOptions(videoOptions)
        val adOptions = adOptionsBuilder.build()

        builder.withNativeAdOptions(adOptions)

        val adLoader = builder.build()

        adLoader.loadAd(AdRequest.Builder().build())


    }

    /**
     * Binds layout views to the ad's asset roles, fills them, then registers the ad. The casts to
     * TextView, Button and ImageView throw if native_ad_layout uses other view types for those
     * ids.
     */
    fun populateUnifiedNativeAdView(
        nativeAd: UnifiedNativeAd,
        adView: UnifiedNativeAdView
    ) {

        adView.setMediaView(adView.findViewById<MediaView>(R.id.app_install_big_imageview))
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline))
        adView.setBodyView(adView.findViewById(R.id.appinstall_body))
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action))
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon))
        adView.setAdvertiserView(adView.findViewById(R.id.appinstall_advertiser))


        (adView.headlineView as TextView).text = nativeAd.headline
        adView.mediaView.mediaContent=nativeAd.mediaContent


        // A missing body or call-to-action is INVISIBLE and keeps its space, while a missing icon
        // is GONE and gives up its space.
        if (nativeAd.body == null) {
            adView.bodyView.visibility = View.INVISIBLE
        } else {
            adView.bodyView.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
                }

        if (nativeAd.icon == null) {
            adView.iconView.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(
                nativeAd.icon.drawable)
            adView.iconView.visibility = View.VISIBLE
        }


        // setNativeAd is called last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd)





    }
}
