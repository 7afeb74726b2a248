/*
 * Shows a full-screen guide over the launcher image, with a spinning loading icon and a skip
 * button, and closes it when skip is tapped or after three seconds. onCreateView builds the layout
 * and stores the icon and button in fields. onStart stretches the window. onViewCreated then
 * starts a main-thread coroutine that uses those fields for the countdown, and onDestroy cancels
 * that coroutine's scope.
 */
package cn.cyvavo.xinjiangziran

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.*
import org.jetbrains.anko.custom.customView
import org.jetbrains.anko.support.v4.UI

class GuideDialogFragment : DialogFragment(), CoroutineScope by CoroutineScope(Dispatchers.Main) {

  /**
   * Set in onCreateView; the countdown rewrites its label every second.
   */
  var mb: MaterialButton? = null
  var ivLoading: ImageView? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return UI {
      frameLayout {
        imageView {
          scaleType = ImageView.ScaleType.FIT_XY
          imageResource = R.mipmap.ic_app_launcher_icon
        }.lparams(matchParent, matchParent)

        // Stored so the countdown can rotate it, which relies on onCreateView running before
        // onViewCreated.
        ivLoading = imageView {
          imageResource = R.drawable.ic_loading
        }.lparams(dip(32), dip(32)) {
          gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
          bottomMargin = dip(180)
        }

        textView("正在加载中...") {
          textColorResource = R.color.white
        }.lparams(wrapContent, wrapContent) {
          gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
          bottomMargin = dip(160)
        }

        mb = customView<MaterialButton> {
          cornerRadius = dip(16)
          backgroundTintList = ColorStateList.valueOf(Color.parseColor("#88000000"))
          text = "跳过"
          setOnClickListener {
            dismiss()
          }
        }.lparams(wrapContent, dip(40)) {
          gravity = Gravity.END
          margin = dip(24)
        }
      }
    }.view
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return super.onCreateDialog(savedInstanceState).apply {
      window?.requestFeature(Window.FEATURE_NO_TITLE)
      // Called on the fragment, so back presses and outside taps do not dismiss the dialog; only
      // skip or the countdown closes it.
      this@GuideDialogFragment.setCancelable(false)
    }
  }

  override fun onStart() {
    super.onStart()
    dialog?.window?.apply {
      // Fills the screen so the launcher image covers it, and the transparent background removes
      // the default dialog frame.
      setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
      setGravity(Gravity.BOTTOM)
      setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Counts down three seconds on the skip button, then closes the guide.
    launch {
      // With it = 0, 1, 2 the label reads 跳过(3), 跳过(2), 跳过(1), each held for one second.
      repeat(3) {
        // Each pass starts a one-second full turn that lasts as long as the following delay.
        ObjectAnimator.ofFloat(ivLoading!!, "rotation", 0f, 360f)
            .setDuration(1000L)
            .start()
        mb?.text = "跳过(${3 - it})"
        delay(1000L)
      }
      dismiss()
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Stops a pending delay from calling dismiss after the fragment is destroyed.
    cancel()
  }

}
