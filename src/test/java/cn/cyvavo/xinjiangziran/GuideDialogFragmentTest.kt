/*
 * Robolectric tests for the guide dialog that MainActivity opens. launch() pauses the
 * choreographer and records uncaught exceptions in crash, so the clock moves only through step()
 * and a late countdown callback shows up as crash. The tests drive the countdown, the skip button,
 * a back press or activity teardown, then check the label, isAdded or crash.
 */
package cn.cyvavo.xinjiangziran

import android.os.Looper
import android.view.ViewGroup
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GuideDialogFragmentTest {

  val app = Robolectric.buildActivity(MainActivity::class.java)
  lateinit var guide: GuideDialogFragment
  var crash: Throwable? = null

  // Only step() moves the clock.
  @Before
  fun launch() {
    ShadowChoreographer.setPaused(true)
    Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = e }
    // single() fails unless onCreate added exactly one fragment.
    guide = app.setup().get()
        .supportFragmentManager.fragments.single() as GuideDialogFragment
  }

  fun step(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

  @Test
  fun start() {
    assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, guide.dialog!!.window!!.attributes.height)
    assertEquals(4, (guide.view as ViewGroup).childCount)
    assertEquals("跳过(3)", guide.mb!!.text)
  }

  @Test
  fun countdown() {
    // The label reads 3 at 0 ms, 2 at 1000 ms and 1 at 2000 ms, and dismissal falls due at 3000
    // ms.
    for (count in 3 downTo 1) {
      assertEquals("跳过($count)", guide.mb!!.text)
      step(1000)
    }
    step(100)
    assertFalse(guide.isAdded)
  }

  @Test
  fun skip() {
    guide.mb!!.performClick()
    step(100)
    assertFalse(guide.isAdded)
    // The cancelled countdown does not crash.
    step(3000)
    assertNull(crash)
  }

  @Test
  fun destroyed() {
    app.pause().stop().destroy()
    // Moves past the point where the countdown would have ended on the destroyed fragment.
    step(3000)
    assertNull(crash)
  }

  @Test
  fun staysUp() {
    guide.dialog!!.onBackPressed()
    step(100)
    assertTrue(guide.isAdded)
  }

}
