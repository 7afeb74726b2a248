// Stand-in for Anko's customView.
package org.jetbrains.anko.custom

import android.content.Context
import android.view.*
import org.jetbrains.anko.AnkoContext

/**
 * Unlike Anko's customView, takes no theme argument.
 */
inline fun <reified T : View> ViewManager.customView(init: T.() -> Unit): T {
  val view = T::class.java.getConstructor(Context::class.java)
      .newInstance(if (this is AnkoContext) ctx else (this as View).context)
  view.init()
  if (this is ViewGroup) addView(view) else addView(view, null)
  return view
}
