/*
 * Runs a camera screen with a live filtered preview, a choice of three preview shapes, a flash
 * toggle, a front/back switch, a 3-second timer, tap-to-focus and an album picker. initViews
 * restores the saved settings, builds the filter list, wires the buttons and asks for permissions;
 * once both permissions are granted, startCamera builds the preview view. The preview shape,
 * camera side, filter index and timer live in one preferences file through spUtils, so they carry
 * over to the next visit. A captured or picked image is passed by path to PictureEditActivity, and
 * this screen then finishes.
 */
package com.ixbebex.attendance.hseven.activity

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.cengxhg.ianoauy.dnga.R
import com.hjq.permissions.XXPermissions
import com.ixbebex.attendance.hseven.adapter.FilterAdapter
import com.ixbebex.attendance.hseven.base.BaseActivity
import com.ixbebex.attendance.hseven.entity.RefreshWorkEvent
import com.ixbebex.attendance.hseven.util.BitmapSaver
import com.ixbebex.attendance.hseven.util.SpUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction
import com.quexin.pickmedialib.PickConfig
import com.quexin.pickmedialib.PickContract
import com.quexin.pickmedialib.PickMediaResult
import com.zero.magicshow.core.camera.FocusCallback
import com.zero.magicshow.core.camera.TakePhotoListener
import com.zero.magicshow.core.filter.utils.MagicFilterType
import com.zero.magicshow.core.widget.CameraFocusView
import com.zero.magicshow.core.widget.MagicCameraView2
import com.zero.magicshow.widget.CountdownView
import org.greenrobot.eventbus.EventBus

@SuppressLint("all")
class CameraActivity : BaseActivity() {
    /**
     * One preferences file holds all four settings below, each under its own key.
     */
    private val spFileName = "sp_camear"
    private val keyCameraSize = "camera_size"
    private val keyIsBackCamera = "camera_is_back"
    private val keyFilter = "camera_filter"
    private val keyCountDown = "camera_count_down"

    /**
     * Preview shape index: 0 is 9:16, 2 is 3:4 and 3 is 1:1, as written by showSizeMenu;
     * restorePreferences maps it back.
     */
    private var cameraSize = 0
    private lateinit var spUtils: SpUtils
    /**
     * Stays null until the block posted by startCamera runs, so every use goes through a null-safe
     * call.
     */
    private var cameraView: MagicCameraView2? = null
    private lateinit var filterAdapter: FilterAdapter
    /**
     * Timer length in seconds; toggleCountdown only ever writes 0 (off) or 3.
     */
    private var countDown = 0


    override fun getLayoutId(): Int {
        return R.layout.activity_camera
    }

    /**
     * restorePreferences must run before setupFilterList, because it creates the lateinit spUtils
     * that setupFilterList reads first.
     */
    override fun initViews() {
        showBanner(findViewById(R.id.vgContent),findViewById(R.id.bannerView2))
        restorePreferences()
        setupFilterList()
        bindClickListeners()
        requestPermission(Manifest.permission.CAMERA,Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    }

    override fun startCamera() {
        super.startCamera()
        // Posting defers the build until the container has been laid out, so fl_camera has real
        // sizes for the ratio; removeAllViews stops a second call from stacking two previews.
        findViewById<FrameLayout>(R.id.fl_camera_container).post {
            findViewById<FrameLayout>(R.id.fl_camera).removeAllViews()
            cameraView = MagicCameraView2(this)
            cameraView?.setZOrderOnTop(false)
            // The ratio is height divided by width of the area shaped by restorePreferences; a
            // 900×1600 px area gives about 1.78.
            cameraView?.setRatio(findViewById<FrameLayout>(R.id.fl_camera).height.toFloat()/findViewById<FrameLayout>(R.id.fl_camera).width.toFloat())
            cameraView?.setIsBackCamera(spUtils.getBoolean(keyIsBackCamera, true))
            // Re-applies the saved filter index once the view reports its filters are ready; -1
            // means the original image, so nothing is set.
            cameraView?.setInitFilterListener {
                val filter = spUtils.getInt(keyFilter, -1)
                if (filter != -1) {
                    cameraView?.setFilter(filterAdapter.getItem(filter))
                }
            }
            // The view changes are posted through runOnUiThread so they happen on the main thread,
            // whatever thread delivers the callback; the bitmap is saved on the callback's own
            // thread.
            cameraView?.setTakePhotoListener(object : TakePhotoListener {
                override fun onTakePhoto(bitmap: Bitmap) {
                    runOnUiThread {
                        findViewById<ImageButton>(R.id.qib_flash).isSelected = false
                        findViewById<QMUIAlphaImageButton>(R.id.qib_flash).setImageResource(R.mipmap.ic_camera_flash_off)
                    }
                    val path = BitmapSaver.saveBitmap(this@CameraActivity, bitmap)
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            // Turns the shutter back on after takePhoto turned it off, and puts
                            // the timer label back to its configured seconds.
                            findViewById<QMUIAlphaImageButton>(R.id.qib_take_photo).isClickable = true
                            if (countDown > 0) {
                                findViewById<CountdownView>(R.id.countDown).setSecond(countDown.toString() + "")
                            }
                            PictureEditActivity.start(this@CameraActivity, path)
                            EventBus.getDefault().post(RefreshWorkEvent())
                            finish()
                        }
                    })
                }
            })
            findViewById<FrameLayout>(R.id.fl_camera).addView(cameraView)
        }
    }


    /**
     * The camera starts only when both permissions are granted; otherwise this override does
     * nothing beyond the base call.
     */
    override fun checkPermissions() {
        super.checkPermissions()
        if (XXPermissions.isGranted(
                this,
                Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE
            )
        ) {
            startCamera()
        }
    }

    override fun onBackClick() {
        // With the filter panel open, back only closes the panel and the screen stays.
        if (findViewById<ConstraintLayout>(R.id.cl_filter).visibility == View.VISIBLE) {
            setFilterPanelVisible(false)
        } else {
            super.onBackClick()
        }
    }


    private fun bindClickListeners() {
        findViewById<QMUIAlphaImageButton>(R.id.ibCameraSize).setOnClickListener { showSizeMenu() }
        findViewById<QMUIAlphaImageButton>(R.id.ibCountDown).setOnClickListener { toggleCountdown() }
        // When the timer runs out it triggers the capture that takePhoto put off.
        findViewById<CountdownView>(R.id.countDown).setListener(object : CountdownView.OnCountdownListener {
            override fun onFinish() {
                cameraView?.cameraEngine2?.takePhoto()
            }
        })

        findViewById<QMUIAlphaImageButton>(R.id.qib_flash).setOnClickListener { toggleFlash() }
        findViewById<QMUIAlphaImageButton>(R.id.ibChangeCamera).setOnClickListener { switchCamera() }
        findViewById<QMUIAlphaImageButton>(R.id.ibBack).setOnClickListener { onBackClick() }

        // Registered once here and reused by every album click; only the first picked item is
        // used, and only when isPicker is true.
        val pickMedia = registerForActivityResult(
            PickContract()
        ) { result: PickMediaResult ->
            if (result.isPicker) {
                val mediaItem = result.resultData[0]
                val imagePath = mediaItem.path
                PictureEditActivity.start(this@CameraActivity, imagePath)
                finish()
            }
        }

        // Closes the filter panel first, then opens the picker limited to images.
        findViewById<QMUIAlphaImageButton>(R.id.ibFilterAlbum).setOnClickListener {
            setFilterPanelVisible(false)
            val config = PickConfig()
            config.onlyImage()

            pickMedia.launch(config)
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_take_photo).setOnClickListener { takePhoto() }
        findViewById<QMUIAlphaImageButton>(R.id.ibFilter).setOnClickListener {
            val isVisible =
                findViewById<ConstraintLayout>(R.id.cl_filter).visibility == View.VISIBLE
            setFilterPanelVisible(!isVisible)
        }
    }

    /**
     * cameraView is still null here, so setCameraRatio only reshapes the container and changes the
     * icon; startCamera later reads the ratio from that shape. Index 0 leaves the layout as the
     * XML defines it.
     */
    private fun restorePreferences() {
        spUtils = SpUtils(this, spFileName)
        cameraSize = spUtils.getInt(keyCameraSize, cameraSize)
        when (cameraSize) {
            2 -> setCameraRatio(3, 4, R.mipmap.ic_camera_size2)

            3 -> setCameraRatio(1, 1, R.mipmap.ic_camera_size3)
        }
        countDown = spUtils.getInt(keyCountDown, countDown)
        // The label is only set for 3; a stored 0 leaves it as the layout defines it.
        if (countDown == 3) {
            findViewById<CountdownView>(R.id.countDown).setSecond(countDown.toString())
        }
        // A tap closes the filter panel, shows the focus ring at the touch point and asks the
        // engine to focus there, sized by the focus view; the callback hides the ring. Returning
        // false leaves the touch unconsumed.
        findViewById<FrameLayout>(R.id.fl_camera).setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                setFilterPanelVisible(false)
                if (cameraView != null) {
                    findViewById<CameraFocusView>(R.id.camera_focus_view).beginFocus(event.x, event.y)
                    cameraView?.cameraEngine2?.focusOnTouch(
                        findViewById<CameraFocusView>(R.id.camera_focus_view).width,
                        findViewById<CameraFocusView>(R.id.camera_focus_view).height,
                        event.x,
                        event.y,
                        object : FocusCallback {
                            override fun onFocusFinished() {
                                findViewById<CameraFocusView>(R.id.camera_focus_view).finishFocus()
                            }
                        })
                }
            }
            false
        }
    }

    private fun setupFilterList() {
        // 先读出上次选中的滤镜，写进 Adapter
        val savedFilter = spUtils.getInt(keyFilter, -1)

        // The change is applied and saved only when setSelectedPosition returns true; the saved
        // position is the one startCamera later passes to getItem.
        filterAdapter = FilterAdapter(savedFilter).apply {
            // 点击切换滤镜
            setOnItemClickListener { adapter, view, position ->
                if (setSelectedPosition(position)) {
                    cameraView?.setFilter(getItem(position))
                    findViewById<QMUIRadiusImageView2>(R.id.qiv2_filter_original_check).visibility =
                        View.GONE
                    // 持久化
                    spUtils.putInt(keyFilter, position)
                }
            }
        }

        findViewById<RecyclerView>(R.id.recycler_camera_filter).apply {
            layoutManager = LinearLayoutManager(
                this@CameraActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            // 关闭列表项变化动画
            (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
            adapter = filterAdapter
        }

        // 如果有保存的滤镜，就隐藏“原图”的选中标记
        if (savedFilter != -1) {
            findViewById<QMUIRadiusImageView2>(R.id.qiv2_filter_original_check).visibility =
                View.GONE
        }

        // The "original" button resets all four places that track the filter together: check mark
        // shown, adapter index -1, NONE filter on the preview and -1 stored.
        findViewById<QMUIRadiusImageView2>(R.id.ivNoneFilter).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<QMUIRadiusImageView2>(R.id.qiv2_filter_original_check).visibility =
                    View.VISIBLE
                filterAdapter.setSelectedPosition(-1)
                cameraView?.setFilter(MagicFilterType.NONE)
                spUtils.putInt(keyFilter, -1)
            }

        })
    }

    /**
     * 设置相机预览的宽高比例。
     * @param w 相机预览宽度比例值
     * @param h 相机预览高度比例值
     * @param drawableId 切换取景框比例按钮中对应图标资源 ID
     */
    private fun setCameraRatio(w: Int, h: Int, drawableId: Int) {
        // 计算取景框高/宽比例: 高度除以宽度, 例如 4:3 则为0.75
        val ratio = h.toFloat() / w.toFloat()
        // The ratio is height over width: the 3:4 call gives 4/3 ≈ 1.33 and the 1:1 call gives
        // 1.0.
        cameraView?.setRatio(ratio)
        // The params are changed in place and then assigned back, because setting layoutParams is
        // what makes the view lay itself out again.
        val lp = findViewById<FrameLayout>(R.id.fl_camera_container).layoutParams as ConstraintLayout.LayoutParams
        lp.apply {
            // The container is pinned to both parent edges and centred vertically; a
            // MATCH_CONSTRAINT height lets dimensionRatio derive the height from the width.
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            // The ratio string is width:height, e.g. "3:4"; with a MATCH_CONSTRAINT height, the
            // height follows from the width.
            dimensionRatio = "$w:$h"
            height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        }
        findViewById<FrameLayout>(R.id.fl_camera_container).layoutParams = lp
        findViewById<QMUIAlphaImageButton>(R.id.ibCameraSize).setImageResource(drawableId)
    }

    /**
     * 将取景框切换为 9:16 比例
     */
    private fun applyNineSixteenRatio() {
        // Uses the same height-over-width rule as setCameraRatio: 16/9 ≈ 1.78.
        cameraView?.setRatio(16f / 9f)
        val lp = findViewById<FrameLayout>(R.id.fl_camera_container).layoutParams as ConstraintLayout.LayoutParams
        lp.apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            // Unlike setCameraRatio, the bottom link is removed, so the tall preview hangs from
            // the top instead of being centred.
            bottomToBottom = ConstraintLayout.LayoutParams.UNSET // 取消底部约束
            dimensionRatio = "9:16" // 设置宽:高 = 9:16
            height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT // 宽度填充约束，高度按比例自适应
        }
        findViewById<FrameLayout>(R.id.fl_camera_container).layoutParams = lp
        findViewById<QMUIAlphaImageButton>(R.id.ibCameraSize).setImageResource(R.mipmap.ic_camera_size1)
    }

    //翻转摄像头
    private fun switchCamera() {
        //如果开启闪光灯则关闭
        if (findViewById<ImageButton>(R.id.qib_flash).isSelected) {
            // performClick runs toggleFlash, which also closes the filter panel, so the panel
            // closes on both branches.
            findViewById<QMUIAlphaImageButton>(R.id.qib_flash).performClick()
        } else {
            setFilterPanelVisible(false)
        }

        val isBack: Boolean = cameraView?.switchCamera() ?: false
        // Stores the negation of switchCamera()'s result for the next startCamera; with no camera view this
        // stores true.
        spUtils.putBoolean(keyIsBackCamera, !isBack)
    }

    /**
     * 更新 Filter 面板与底部操作按钮的状态。
     * @param show true：显示 Filter 列表并切换底部图标为“展开”状态；false：隐藏 Filter 列表并恢复“收起”状态
     */
    private fun setFilterPanelVisible(show: Boolean) {
        if (show) {
            findViewById<ImageView>(R.id.ivFilterArrow).setImageResource(R.mipmap.ic_camera_bottom2)
            findViewById<ConstraintLayout>(R.id.cl_filter).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.cl_filter).visibility = View.GONE
            findViewById<ImageView>(R.id.ivFilterArrow).setImageResource(R.mipmap.ic_camera_bottom1)
        }
    }

    //闪光灯开关
    private fun toggleFlash() {
        setFilterPanelVisible(false)
        // The button shows the state setFlash reports, not the requested one: a null camera or a
        // false result leaves the flash shown as off.
        findViewById<ImageButton>(R.id.qib_flash).isSelected =
            cameraView?.cameraEngine2?.setFlash(!findViewById<ImageButton>(R.id.qib_flash).isSelected) == true

        //更改图标样式
        findViewById<AppCompatImageButton>(R.id.qib_flash).setImageResource(
            if (findViewById<ImageButton>(R.id.qib_flash).isSelected) {
                R.mipmap.ic_camera_flash_on
            } else {
                R.mipmap.ic_camera_flash_off
            }
        )
    }

    private fun takePhoto() {
        setFilterPanelVisible(false)
        // The shutter stays disabled until onTakePhoto turns it back on, which blocks a second
        // capture during the timer or while saving.
        findViewById<QMUIAlphaImageButton>(R.id.qib_take_photo).isClickable = false
        if (countDown > 0) {
            // With a 3-second timer, CountdownView counts down and its onFinish takes the photo.
            findViewById<CountdownView>(R.id.countDown).start(countDown)
        } else {
            cameraView?.cameraEngine2?.takePhoto()
        }
    }

    //切换倒计时
    private fun toggleCountdown() {
        setFilterPanelVisible(false)
        // Switches between off and 3 seconds, and saves the new value so restorePreferences shows
        // it next time.
        if (countDown == 0) {
            countDown = 3
            findViewById<CountdownView>(R.id.countDown).setSecond("3")
        } else {
            countDown = 0
            findViewById<CountdownView>(R.id.countDown).setSecond("")
        }
        spUtils.putInt(keyCountDown, countDown)
    }


    //切换取景框比例
    private fun showSizeMenu() {
        // 隐藏滤镜面板
        setFilterPanelVisible(false)

        // Builds a white popup with no shadow, anchored to the size button, that lists the three
        // shapes.
        val popup =
            QMUIPopups.quickAction(
                context,
                QMUIDisplayHelper.dp2px(context, 60),
                QMUIDisplayHelper.dp2px(context, 70)
            )
        popup.apply {
            borderColor(Color.WHITE)
            bgColor(Color.WHITE)
            radius(QMUIDisplayHelper.dp2px(context, 5))
            skinManager(QMUISkinManager.defaultInstance(context))
            shadow(false)
        }

        // 9:16
        val sizeItem1 = QMUIQuickAction.Action().apply {
            icon(R.mipmap.ic_camera_size1)
            text("9:16")
            onClick { action, actionItem, position ->
                action.dismiss()
                // Choosing the current shape only closes the popup; any other choice saves the new
                // index and reshapes the preview.
                if (cameraSize == 0) return@onClick
                cameraSize = 0
                spUtils.putInt(keyCameraSize, cameraSize)
                applyNineSixteenRatio()
            }
        }

        // 3:4
        val sizeItem2 = QMUIQuickAction.Action().apply {
            icon(R.mipmap.ic_camera_size2)
            text("3:4")
            onClick { action, _, _ ->
                action.dismiss()
                // Index 2 is the value restorePreferences maps back to 3:4.
                if (cameraSize == 2) return@onClick
                cameraSize = 2
                spUtils.putInt(keyCameraSize, cameraSize)
                setCameraRatio(3, 4, R.mipmap.ic_camera_size2)
            }
        }

        // 1:1
        val sizeItem3 = QMUIQuickAction.Action().apply {
            icon(R.mipmap.ic_camera_size3)
            text("1:1")  // 添加文字标签
            onClick { action, _, _ ->
                action.dismiss()
                // Index 3 is the value restorePreferences maps back to 1:1.
                if (cameraSize == 3) return@onClick
                cameraSize = 3
                spUtils.putInt(keyCameraSize, cameraSize)
                setCameraRatio(1, 1, R.mipmap.ic_camera_size3)
            }
        }

        popup.apply {
            // The actions appear in the order they are added: 9:16, 3:4, 1:1.
            addAction(sizeItem1)
            addAction(sizeItem2)
            addAction(sizeItem3)
            show(findViewById<QMUIAlphaImageButton>(R.id.ibCameraSize))
        }
    }


}
