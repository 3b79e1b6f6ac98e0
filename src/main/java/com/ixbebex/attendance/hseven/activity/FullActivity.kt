/*
 * Shows one stored script record full screen as a teleprompter: it loads the record named by the
 * "Id" extra through LitePal, shows its title and content, and scrolls the text one pixel per
 * handler tick while the play button is selected. A settings panel slides up to change text size
 * and scroll delay, and writes the chosen values back into the activity's intent under the same
 * keys initData reads. The play button's selected state is the flag shared by the click handler
 * and the scroll loop. The loop stops itself and resets the icon once that flag is cleared or the
 * end of the content is reached.
 */
package com.ixbebex.attendance.hseven.activity

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cengxhg.ianoauy.dnga.R
import com.ixbebex.attendance.hseven.entity.TaibenModel
import com.ixbebex.attendance.hseven.ui.BaseActivity
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.arch.SwipeBackLayout
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2
import org.litepal.LitePal

/**
 * 台本的全屏显示
 */
@SuppressLint("SetTextI18n")
class FullActivity : BaseActivity() {
    private val sizeKey = "size"
    private val speedKey = "speed"
    private val colorKey = "color"
    /**
     * Milliseconds between scroll ticks; 45 stays in effect when the intent carries no speed
     * extra.
     */
    private var delay = 45L

    /**
     * Bound to the main looper so handleMessage may touch views directly.
     */
    private val scrollHandler = object : Handler(Looper.getMainLooper()) {

        fun scheduleScroll() {
            sendEmptyMessage(0)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            findViewById<ScrollView>(R.id.sl_full).scrollBy(0, 1)
            // Keep going only while playing and the content's bottom is still below the viewport;
            // e.g. content 2000px tall in an 800px view keeps scrolling until scrollY reaches
            // 1200.
            if (findViewById<QMUIAlphaImageButton>(R.id.qib_play).isSelected && (findViewById<ScrollView>(R.id.sl_full).getChildAt(
                    0
                ).measuredHeight > findViewById<ScrollView>(R.id.sl_full).scrollY + findViewById<ScrollView>(
                    R.id.sl_full
                ).height)
            ) {
                // Each tick re-sends message 0 after delay ms, so one chain of messages forms the
                // scroll loop.
                postDelayed(
                    { // 使用 handler 的 postDelayed 实现延时间断执行方法
                        scheduleScroll()
                    }, delay
                )
            } else {
                // Reached either by a pause or by hitting the end, so both paths leave the button
                // in its idle state.
                findViewById<QMUIAlphaImageButton>(R.id.qib_play).isSelected = false
                findViewById<QMUIAlphaImageButton>(R.id.qib_play).setImageResource(R.mipmap.ic_full_play)
            }

        }


    }

    override fun getLayoutId() = R.layout.activity_full

    override fun initData() {
        // A missing extra yields 0, which is treated as no record and closes the screen.
        val paramId = intent.getLongExtra("Id", 0L)
        if (paramId == 0L) {
            finish()
            return
        }

        val taiben = LitePal.find(TaibenModel::class.java, paramId)
        findViewById<TextView>(R.id.tv_content).text = (taiben.title)
        findViewById<TextView>(R.id.tv_content).append("\n")
        findViewById<TextView>(R.id.tv_content).append(taiben.content)
        // The size is in sp, because the Kotlin textSize setter uses setTextSize(float); it is 17
        // unless the caller passed a size.
        findViewById<TextView>(R.id.tv_content).textSize = intent.getFloatExtra(sizeKey, 17f)
        val color = intent.getIntExtra(colorKey, Color.WHITE)

        // Keeps contrast: black text gets a white background and every other text color gets a
        // black one.
        if (color == Color.BLACK) {
            findViewById<QMUIWindowInsetLayout2>(R.id.rl_container).setBackgroundColor(Color.WHITE)
        } else {
            findViewById<QMUIWindowInsetLayout2>(R.id.rl_container).setBackgroundColor(Color.BLACK)
        }

        findViewById<TextView>(R.id.tv_content).setTextColor(color)
        delay = intent.getLongExtra(speedKey, delay)

        // Turns off the swipe-back gesture when the content root is a SwipeBackLayout, so a drag
        // cannot leave this screen.
        if ((findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0) is SwipeBackLayout) {
            ((findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0) as SwipeBackLayout).setEnableSwipeBack(
                false
            )
        }

        findViewById<QMUIAlphaImageButton>(R.id.qib_back).setOnClickListener {
            onBackPressed()
        }

        findViewById<QMUIAlphaImageButton>(R.id.qib_play).setOnClickListener {
            // Only the switch to playing is handled here. When deselected, the running loop resets
            // the icon on its next tick; a tick still queued is dropped when play starts again.
            findViewById<QMUIAlphaImageButton>(R.id.qib_play).isSelected = !findViewById<QMUIAlphaImageButton>(
                R.id.qib_play
            ).isSelected
            if (findViewById<QMUIAlphaImageButton>(R.id.qib_play).isSelected) {
                findViewById<QMUIAlphaImageButton>(R.id.qib_play).setImageResource(R.mipmap.ic_full_pause)
                // Starting from an empty queue keeps a single tick chain; two chains would scroll
                // twice as fast.
                scrollHandler.removeCallbacksAndMessages(null)
                scrollHandler.scheduleScroll()
            }
        }

        findViewById<QMUIAlphaImageButton>(R.id.qib_setting).setOnClickListener {
            applyControlsVisibility(true)
        }
        findViewById<QMUIAlphaImageButton>(R.id.ibHorizontal).setOnClickListener {
            // Closes the settings panel first. The orientation changes only from portrait, so any
            // other requested orientation is left alone.
            findViewById<QMUIAlphaImageButton>(R.id.ib_black).performClick()
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }

        findViewById<QMUIAlphaImageButton>(R.id.ibVertical).setOnClickListener {
            findViewById<QMUIAlphaImageButton>(R.id.ib_black).performClick()
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

        findViewById<SeekBar>(R.id.sbFzDx).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The bar's progress is offset by 7: progress 0 gives 7sp and progress 10 gives
                // the default 17sp.
                findViewById<TextView>(R.id.tv_size_v).text = (progress + 7).toString()
                findViewById<TextView>(R.id.tv_content).textSize = (progress + 7).toFloat()
                intent.putExtra(sizeKey, (progress + 7).toFloat())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        findViewById<SeekBar>(R.id.sbSdFz).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                findViewById<TextView>(R.id.tv_speed_v).text = (progress + 1).toString()
                // A higher setting means a shorter wait: progress 0 gives 55 - 5 = 50ms, and
                // progress 9 gives 55 - 50 = 5ms.
                delay = 55 - (progress + 1) * 5.toLong()
                // Stored in the intent under speedKey, so a later read in initData sees this
                // value.
                intent.putExtra(speedKey, delay)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        findViewById<QMUIAlphaImageButton>(R.id.ib_black).setOnClickListener {
            applyControlsVisibility(false)
        }

        findViewById<QMUIAlphaImageButton>(R.id.ivHide).setOnClickListener {
            applyControlsVisibility(false)
        }

        findViewById<View>(R.id.v_mask_top).setOnClickListener {
            applyControlsVisibility(false)
        }


    }

    /**
     * Showing slides the panel up over 200ms, disables the top buttons and shows both masks;
     * hiding reverses every step, and tapping the top mask hides it.
     */
    private fun applyControlsVisibility(visible: Boolean) {
        if (visible) {
            QMUIViewHelper.slideIn(
                findViewById<ConstraintLayout>(R.id.cl_setting),
                200,
                null,
                true,
                QMUIDirection.BOTTOM_TO_TOP
            )
            findViewById<QMUIAlphaImageButton>(R.id.qib_back).isEnabled = false
            findViewById<QMUIAlphaImageButton>(R.id.qib_play).isEnabled = false
            findViewById<QMUIAlphaImageButton>(R.id.qib_setting).isEnabled = false
            findViewById<View>(R.id.v_mask).visibility = View.VISIBLE
            findViewById<View>(R.id.v_mask_top).visibility = View.VISIBLE
        } else {
            QMUIViewHelper.slideOut(
                findViewById<ConstraintLayout>(R.id.cl_setting),
                200,
                null,
                true,
                QMUIDirection.TOP_TO_BOTTOM
            )
            findViewById<QMUIAlphaImageButton>(R.id.qib_back).isEnabled = true
            findViewById<QMUIAlphaImageButton>(R.id.qib_play).isEnabled = true
            findViewById<QMUIAlphaImageButton>(R.id.qib_setting).isEnabled = true
            findViewById<View>(R.id.v_mask).visibility = View.GONE
            findViewById<View>(R.id.v_mask_top).visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops queued ticks so none runs after the activity is gone.
        scrollHandler.removeCallbacksAndMessages(null)
    }

    override fun onBackClick() {
        // While the settings panel is open, back only closes the panel.
        if (findViewById<ConstraintLayout>(R.id.cl_setting).visibility == View.VISIBLE) {
            findViewById<QMUIAlphaImageButton>(R.id.ib_black).performClick()
        } else {
            super.onBackClick()
        }
    }
}
