/*
 * Shows a candle whose look follows the lit state kept by LitStateManager, and lets the user spend
 * a light to relight it. Once the activity exists, setupListeners creates the manager and the
 * click handlers, and updateCandleState then reads the count and state. It picks the unlit smoke
 * look, the half flame or the full flame, and sets the button to match. A tap goes through
 * onCandleClick, which asks the manager to mark today lit and redraws on success. Count changes
 * also arrive through onLitCountChanged. The two animator sets and the single tooltip field live
 * across calls and are ended or dismissed in onDestroyView.
 */
package app.candle.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.base.BaseFragment
import app.tooltip.TooltipBuilder
import app.tooltip.TooltipGravity
import app.tooltip.TooltipView
import com.belnorex.bible.verses.biblegateway.HolyBible
import com.belnorex.bible.verses.biblegateway.R

class CandleLightFragment : BaseFragment(), LitCountListener {

    /**
     * Created in setupListeners, so onCandleClick and updateCandleState must only run after that
     * call.
     */
    private lateinit var candleStateManager: LitStateManager
    /**
     * Holds the most recently built tooltip; each new tip dismisses it before this field is
     * overwritten.
     */
    private var infoTooltip: TooltipView? = null
    private lateinit var lightCandleAnimSet: AnimatorSet
    /**
     * Built again on every startSmokeAnimation call that is not skipped by the running check.
     */
    private lateinit var smokeAnimatorSet: AnimatorSet

    companion object {
        fun newInstance(): CandleLightFragment {
            return CandleLightFragment()
        }
    }

    override fun setupStatusBar() {
        // Only API 23 and above get the white status bar; older versions keep whatever the
        // activity set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = activity?.window
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window?.statusBarColor = Color.WHITE
        }
    }

    private fun animateCandleLight(showFullLight: Boolean) {
        // The glow animator is built on first use and then reused for every later light-up.
        // A recreated view brings new image views, so it is built again for them.
        if (!::lightCandleAnimSet.isInitialized || (lightCandleAnimSet.childAnimations[0] as ObjectAnimator).target !== requireView().findViewById<ImageView>(R.id.imgv_light)) {
            val imgvLight = requireView().findViewById<ImageView>(R.id.imgv_light)!!
            val imgvGlowLight = requireView().findViewById<ImageView>(R.id.imgv_glow_light)!!
            lightCandleAnimSet = GlowAnimations.FACTORY.createGlowAnimator(imgvLight, imgvGlowLight)
        }

        // end() jumps a running set to its final values before it restarts, so a second light-up
        // does not overlap the first.
        if (lightCandleAnimSet.isRunning) lightCandleAnimSet.end()

        // Set image before starting animation
        val imgvLight = requireView().findViewById<ImageView>(R.id.imgv_light)!!
        // The full flame is for FULL_LIT and the half flame for HALF_LIT; the image is set before
        // start so the glow animates the new picture.
        if (showFullLight) {
            imgvLight.setImageResource(R.mipmap.ic_candle_fire)
        } else {
            imgvLight.setImageResource(R.mipmap.ic_candle_half_fire)
        }
        lightCandleAnimSet.start()
    }

    private fun startSmokeAnimation() {
        // Prevent re-trigger
        if (::smokeAnimatorSet.isInitialized && smokeAnimatorSet.isRunning) return

        val imgvLight = requireView().findViewById<ImageView>(R.id.imgv_light)!!
        imgvLight.setImageResource(R.mipmap.ic_candle_smoke)

        // Reset visibility properties
        imgvLight.alpha = 0f
        // Alpha and both scales start at zero, so the smoke image is invisible until the entrance
        // animator changes them.
        imgvLight.scaleY = 0f
        imgvLight.scaleX = 0f
        val imgvGlowLight = requireView().findViewById<ImageView>(R.id.imgv_glow_light)!!
        // The glow is hidden too, because an unlit candle shows no glow.
        imgvGlowLight.alpha = 0f

        smokeAnimatorSet = GlowAnimations.FACTORY.createEntranceAnimator(imgvLight)

        smokeAnimatorSet.start()
    }



    private fun onCandleClick() {
        // At least one light is needed to try lighting; with zero, only the toast is shown. The
        // tap is logged in both branches.
        if (candleStateManager.getLitCount() > 0) {
            // The screen is redrawn only when markLitToday returns true; on false nothing changes
            // here, apart from any count update sent through onLitCountChanged.
            if (candleStateManager.markLitToday()) {
                updateCandleState()
            }
        } else {
            showToast("Not enough candle lights, Continue reading Bible to earn more")
        }
        HolyBible.logEvent("LIGHT_CANDLE_TAP")
    }

    private fun updateCandleState() {
        val remainingLightsTV = requireView().findViewById<TextView>(R.id.noOfLightsRemainingTV)!!
        remainingLightsTV.text = candleStateManager.getLitCount().toString()

        // Each LitState value maps to one look: NOT_LIT gives smoke, HALF_LIT the half flame with
        // a relight button, FULL_LIT the full flame with no button.
        when (candleStateManager.getLitState()) {
            LitState.NOT_LIT -> showUnlitCandle()
            LitState.HALF_LIT -> showCandle(false)
            LitState.FULL_LIT -> showCandle(true)
        }
    }

    /**
     * Shows the information tooltip for the number of lights remaining.
     */
    private fun showLightsTip() {
        if (activity == null) return
        // Dismissing first keeps at most one tooltip from this fragment open, since infoTooltip is
        // then replaced.
        dismissTip()
        // Anchored to the count container and placed to the right; auto-dismiss is set to 5000 and
        // a tap can cancel it.
        val builder = TooltipBuilder.anchor(this, requireView().findViewById<LinearLayout>(R.id.noOfLightsRemainingContainer)!!)
        builder.setAutoDismiss(true, 5000)
        builder.setCancelable(true)
        builder.setTextColor(android.graphics.Color.WHITE)
        builder.setBackgroundColor(android.graphics.Color.BLACK)
        builder.setBorderWidth(2)
        builder.setArrowSize(30)
        builder.setGravity(TooltipGravity.RIGHT)
        builder.setText("You can get 1 light everyday by reading atleast 1 verse")
        infoTooltip = builder.build()
    }

    private fun showCandleTip() {
        if (activity == null) return
        dismissTip()
        // Same styling as showLightsTip, but anchored to the info icon and placed to the left.
        val builder = TooltipBuilder.anchor(this, requireView().findViewById<ImageView>(R.id.infoIconLightCandle)!!)
        builder.setAutoDismiss(true, 5000)
        builder.setCancelable(true)
        builder.setTextColor(android.graphics.Color.WHITE)
        builder.setBackgroundColor(android.graphics.Color.BLACK)
        builder.setBorderWidth(2)
        builder.setArrowSize(30)
        builder.setGravity(TooltipGravity.LEFT)
        builder.setText("One light will keep the candle lit for upto two days. Read daily to keep the God's light bright")
        infoTooltip = builder.build()
    }

    private fun dismissTip() {
        // Does nothing until a tooltip has been built.
        if (infoTooltip != null) {
            infoTooltip?.dismiss()
        }
    }

    private fun setupListeners() {
        // This fragment is passed as the LitCountListener, so count changes reach
        // onLitCountChanged.
        candleStateManager = LitStateManager(context, this)
        val button = requireView().findViewById<Button>(R.id.button_light_candle)!!
        button.setOnClickListener { onCandleClick() }
        requireView().findViewById<ImageView>(R.id.infoIconLightCandle)!!.setOnClickListener { showCandleTip() }
        requireView().findViewById<LinearLayout>(R.id.noOfLightsRemainingContainer)!!.setOnClickListener { showLightsTip() }
    }

    private fun showToast(toastMessage: String) {
        Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show()
    }

    private fun showCandle(showFullLight: Boolean) {
        animateCandleLight(showFullLight)
        val button = requireView().findViewById<Button>(R.id.button_light_candle)!!
        if (showFullLight) {
            // A fully lit candle needs no action, so the button is hidden but still takes up its
            // layout space.
            button.visibility = View.INVISIBLE
        } else {
            button.visibility = View.VISIBLE
            button.text = "Re-lit fading candle"
        }
    }

    private fun showUnlitCandle() {
        startSmokeAnimation() // Trigger the smoke effect
        val button = requireView().findViewById<Button>(R.id.button_light_candle)!!
        // An unlit candle always offers the button, whatever the remaining count; onCandleClick
        // handles the zero case.
        button.visibility = View.VISIBLE
        button.text = "Light the Candle"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so requireView() returns the inflated layout; setupListeners
        // must come first because updateCandleState uses the manager.
        setupListeners()
        updateCandleState()
    }

    /**
     * Casts the host to AppCompatActivity, so any other host throws ClassCastException before the
     * layout is inflated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Hide the default toolbar for this fragment
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        (activity as AppCompatActivity).supportActionBar?.hide()
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.candle_light_fragment, container, false)
    }

    /**
     * Ends both animator sets so they stop driving the old image views, then closes any open
     * tooltip.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (::lightCandleAnimSet.isInitialized) {
            lightCandleAnimSet.end()
        }
        if (::smokeAnimatorSet.isInitialized) {
            smokeAnimatorSet.end()
        }
        dismissTip()
    }

    override fun onLitCountChanged(newCount: Int) {
        // Uses view? so a count change that arrives after the view is destroyed is ignored.
        view?.findViewById<TextView>(R.id.noOfLightsRemainingTV)?.text = newCount.toString()
    }
}
