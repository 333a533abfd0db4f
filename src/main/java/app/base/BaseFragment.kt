package app.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/** The base of the tab fragments: each may colour the status bar for itself when its view is made. */
open class BaseFragment : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupStatusBar()
    }

    open fun setupStatusBar() {
    }
}
