// Stand-in for Anko, which no registry here serves: the calls GuideDialogFragment makes.
package org.jetbrains.anko

import android.content.Context
import android.view.*
import android.widget.*
import org.jetbrains.anko.custom.customView

const val matchParent = ViewGroup.LayoutParams.MATCH_PARENT
const val wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT

class AnkoContext(val ctx: Context) : ViewManager {
  lateinit var view: View
  /**
   * Keeps the last view added, where Anko's AnkoContext throws on a second one.
   */
  override fun addView(view: View, params: ViewGroup.LayoutParams?) { this.view = view }
  /**
   * Does nothing, where Anko throws UnsupportedOperationException; removeView below does likewise.
   */
  override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams?) {}
  override fun removeView(view: View) {}
}

inline fun ViewManager.frameLayout(init: FrameLayout.() -> Unit) = customView(init)

inline fun ViewManager.imageView(init: ImageView.() -> Unit) = customView(init)

inline fun ViewManager.textView(text: CharSequence, init: TextView.() -> Unit) =
    customView<TextView> { setText(text); init() }

fun <T : View> T.lparams(width: Int, height: Int, init: FrameLayout.LayoutParams.() -> Unit = {}) =
    apply { layoutParams = FrameLayout.LayoutParams(width, height).apply(init) }

fun View.dip(value: Int) = (value * resources.displayMetrics.density).toInt()

var ImageView.imageResource: Int
  get() = error("write-only")
  set(value) = setImageResource(value)

var TextView.textColorResource: Int
  get() = error("write-only")
  set(value) = setTextColor(context.getColor(value))

var ViewGroup.MarginLayoutParams.margin: Int
  get() = error("write-only")
  set(value) = setMargins(value, value, value, value)
