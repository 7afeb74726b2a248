// Stand-in for Anko's UI { } on an androidx Fragment.
package org.jetbrains.anko.support.v4

import androidx.fragment.app.Fragment
import org.jetbrains.anko.AnkoContext

inline fun Fragment.UI(init: AnkoContext.() -> Unit) = AnkoContext(requireContext()).apply(init)
