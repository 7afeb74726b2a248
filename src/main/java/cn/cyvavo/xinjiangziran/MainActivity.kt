/*
 * Shows the guide dialog whenever the activity is created; the activity sets no content view
 * itself.
 */
package cn.cyvavo.xinjiangziran

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

class MainActivity : FragmentActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    GuideDialogFragment().show(supportFragmentManager, null)
  }

}
