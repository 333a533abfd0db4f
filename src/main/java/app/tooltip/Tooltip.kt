/*
 * Shows a text tooltip in a PopupWindow beside an anchor view, with an arrow character on the side
 * that faces the anchor. TooltipBuilder.anchor starts a builder and the setters store options.
 * build() makes the views, sizes and shows the popup, and returns a TooltipView that wraps it.
 * build() takes its context from the fragment, so the fragment must be attached when it is called.
 */
package app.tooltip

import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment

/** Which side of the anchor the tooltip opens on. */
enum class TooltipGravity { LEFT, RIGHT }

/** A shown tooltip: a popup window beside its anchor. */
class TooltipView(private val popup: PopupWindow) {

    /**
     * Checks isShowing first, so a second call does nothing, such as the auto-dismiss arriving
     * after a manual dismiss.
     */
    fun dismiss() {
        if (popup.isShowing) popup.dismiss()
    }
}

/** Builds a text tooltip with an arrow pointing at the anchor view and shows it on build(). */
class TooltipBuilder private constructor(private val fragment: Fragment, private val anchor: View) {
    private var autoDismiss = false
    private var dismissAfterMs = 0
    private var cancelable = false
    /**
     * These are ARGB ints, so the defaults are opaque white text on an opaque black bubble.
     */
    private var textColor = 0xFFFFFFFF.toInt()
    private var backgroundColor = 0xFF000000.toInt()
    private var borderWidth = 0
    private var arrowSize = 0
    private var gravity = TooltipGravity.RIGHT
    private var text: CharSequence = ""

    companion object {
        @JvmStatic
        fun anchor(fragment: Fragment, anchor: View): TooltipBuilder = TooltipBuilder(fragment, anchor)
    }

    fun setAutoDismiss(autoDismiss: Boolean, afterMs: Int) = apply { this.autoDismiss = autoDismiss; dismissAfterMs = afterMs }
    fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
    fun setTextColor(color: Int) = apply { textColor = color }
    fun setBackgroundColor(color: Int) = apply { backgroundColor = color }
    fun setBorderWidth(width: Int) = apply { borderWidth = width }
    fun setArrowSize(size: Int) = apply { arrowSize = size }
    fun setGravity(gravity: TooltipGravity) = apply { this.gravity = gravity }
    fun setText(text: CharSequence) = apply { this.text = text }

    fun build(): TooltipView {
        val context = fragment.requireContext()
        val bubble = TextView(context)
        bubble.text = text
        bubble.setTextColor(textColor)
        bubble.setPadding(24, 16, 24, 16)
        bubble.background = GradientDrawable().apply {
            setColor(backgroundColor)
            cornerRadius = 12f
            setStroke(borderWidth, textColor)
        }
        val arrow = TextView(context)
        arrow.text = if (gravity == TooltipGravity.RIGHT) "\u25C0" else "\u25B6"
        arrow.setTextColor(backgroundColor)
        // The arrow's text size in sp is a third of arrowSize, so 30 gives 10.
        arrow.textSize = arrowSize / 3f
        val content = LinearLayout(context)
        content.gravity = Gravity.CENTER_VERTICAL
        if (gravity == TooltipGravity.RIGHT) {
            content.addView(arrow); content.addView(bubble)
        } else {
            content.addView(bubble); content.addView(arrow)
        }
        // Never wider than the room on the chosen side of the anchor.
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        val screenWidth = anchor.rootView.width
        val room = if (gravity == TooltipGravity.RIGHT) screenWidth - location[0] - anchor.width else location[0]
        // maxWidth is the larger of room minus the arrow and half the root width. Example on
        // RIGHT: root 1080, anchor at x 800 with width 80, and arrow 30 give 200 - 30 = 170
        // against 540, so the result is 540.
        bubble.maxWidth = maxOf(room - arrowSize, screenWidth / 2)
        // Measured with no bounds so that the offsets below can use measuredWidth and
        // measuredHeight.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        val popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popup.isOutsideTouchable = cancelable
        popup.isFocusable = cancelable
        // Counted from the anchor's bottom-left corner. RIGHT starts the popup at the anchor's
        // right edge, and LEFT moves it left by its own width.
        val x = if (gravity == TooltipGravity.RIGHT) anchor.width else -content.measuredWidth
        // Centers the popup on the anchor vertically. An anchor 100 high and content 60 high give
        // -80, which puts the popup's top 20 below the anchor's top.
        val y = -(anchor.height + content.measuredHeight) / 2
        popup.showAsDropDown(anchor, x, y)
        val tooltip = TooltipView(popup)
        // Posted to the main looper, so the dismiss runs on the UI thread.
        if (autoDismiss && dismissAfterMs > 0) {
            Handler(Looper.getMainLooper()).postDelayed({ tooltip.dismiss() }, dismissAfterMs.toLong())
        }
        return tooltip
    }
}
