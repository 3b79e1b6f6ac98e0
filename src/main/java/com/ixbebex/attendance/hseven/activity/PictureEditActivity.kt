/*
 * Runs a picture editor: it loads one picture path from the intent into magic_image and offers
 * seven tabbed panels, for filter, graffiti, sticker, special effects, adjust, frame and text,
 * picked from recycler_picture_edit. Each committed edit is flattened into a new Bitmap and
 * appended to mPictureRecord, a linear history that mCurrentPosition and the two step buttons walk
 * through. A tab tap only stores mSelectedPosition and calls showAd; onLayoutReady reads that
 * field to close the old panel and open the new one. Opening a panel first runs applyCurrentTab
 * for the previous tab, whose confirm helper keeps or drops the pending edit and then calls
 * savePicture. savePicture does nothing until onPageShown sets mPageResumed; after that it writes
 * the current record, posts RefreshWorkEvent and finishes.
 */
package com.ixbebex.attendance.hseven.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar

import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.cengxhg.ianoauy.dnga.R
import com.ixbebex.attendance.hseven.adapter.ColorAdapter
import com.ixbebex.attendance.hseven.adapter.FilterAdapter
import com.ixbebex.attendance.hseven.adapter.FrameAdapter
import com.ixbebex.attendance.hseven.adapter.PictureTabAdapter
import com.ixbebex.attendance.hseven.adapter.SpecialEffectsAdapter
import com.ixbebex.attendance.hseven.adapter.StickerAdapter
import com.ixbebex.attendance.hseven.adapter.TypefaceAdapter
import com.ixbebex.attendance.hseven.base.BaseActivity
import com.ixbebex.attendance.hseven.entity.RefreshWorkEvent
import com.ixbebex.attendance.hseven.util.BitmapSaver
import com.ixbebex.attendance.hseven.util.ThisUtils
import com.qmuiteam.qmui.arch.SwipeBackLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.quexin.pickmedialib.PickConfig
import com.quexin.pickmedialib.PickContract
import com.zero.magicshow.core.filter.utils.MagicFilterType
import com.zero.magicshow.core.widget.TwoLineSeekBar
import com.zero.magicshow.stickers.StickerUtils
import com.zero.magicshow.stickers.TextSticker

import kotlinx.android.synthetic.main.activity_picture_edit.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

import kotlin.concurrent.thread
import kotlin.math.roundToInt

/**
 * Tab positions are used consistently across showSelectedTab, hideCurrentPanel and
 * applyCurrentTab: 0 filter, 1 graffiti, 2 sticker, 3 special effects, 4 adjust, 5 frame, 6 text,
 * and -1 means no tab.
 */
class PictureEditActivity : BaseActivity() {

    /**
     * Shared by the frame list and the sticker add button; the request code set on the PickConfig
     * tells the result callback which one launched it.
     */
    private lateinit var mPickerPicture: ActivityResultLauncher<PickConfig>
    private lateinit var mSpecialEffectsAdapter: SpecialEffectsAdapter
    private lateinit var mStickerAdapter: StickerAdapter
    private lateinit var mFrameAdapter: FrameAdapter
    private lateinit var mFilterAdapter: FilterAdapter
    /**
     * The last slider value per adjust mode, kept on the seek bar's own scale so that switching
     * radio buttons can restore it; resetAdjustValues returns all six to these defaults.
     */
    private var mExposure = 0f
    private var mSaturation = 0f
    private var mSharpening = 0f
    private var mBrightness = 0f
    private var mHue = 0f
    /**
     * Starts at -50 to match the -50 default that the contrast radio passes to setSeekLength;
     * confirmApplyAdjust treats any other value as a pending change.
     */
    private var mContrast = -50f
    private lateinit var mTypefaceAdapter: TypefaceAdapter
    private lateinit var mTxtColorAdapter: ColorAdapter
    /**
     * Set only in onPageShown and never cleared here; until then savePicture ignores every call,
     * and applyCurrentTab's early return can apply.
     */
    private var mPageResumed = false
    private lateinit var mPicture: String
    private lateinit var mAdapter: PictureTabAdapter

    /**
     * Index in mPictureRecord of the bitmap shown now; it starts at 0, the loaded picture, and
     * every step button and pushRecord moves it.
     */
    private var mCurrentPosition = 0

    /**
     * Tab whose edits are still pending, which applyCurrentTab dispatches on; showSelectedTab
     * updates it only when a real tab (not -1) is selected.
     */
    private var mCurrentTab = -1

    /**
     * Edit history: index 0 is the loaded picture and each later entry is a full bitmap produced
     * by one committed edit.
     */
    private val mPictureRecord = ArrayList<Bitmap>()
    /**
     * Tab position last tapped in recycler_picture_edit; onLayoutReady compares it with the
     * adapter's selection to open or toggle off a panel.
     */
    private var mSelectedPosition = -1

    /**
     * Large images that line up by position with the special-effects adapter's current list; each
     * group switch rebuilds both with the same range.
     */
    private val mSpecialEffectsBig = ArrayList<Int>()
    /**
     * Holds the effect item value (not its position), so that unchecking cb_special_effects can
     * reselect it via selectEffect.
     */
    private var mSpecialEffectsIndex = -1

    /**
     * Large images that line up by position with mStickerAdapter's list; the item click indexes it
     * with the adapter position.
     */
    private val mStickerBig = ArrayList<Int>()
    /**
     * Sticker page now shown, 1 to 6; it starts at 1 because initStickerPanel loads range 0 until
     * 18, which is page 1.
     */
    private var mStickerPage = 1

    /**
     * Adjust mode passed to magic_image.setAdjustValue; the rg_adjust listener sets it together
     * with the seek bar range.
     */
    private var mFilterType = MagicFilterType.BRIGHTNESS

    companion object {

        /**
         * Opens the editor with no tab preselected, since TYPE -1 is the value initPictureAdapter
         * skips.
         */
        fun start(context: Context?, picture: String) {
            startWithType(context, picture, -1)
        }

        /**
         * A type other than -1 is passed to mAdapter.setSelectedPosition once the tab list is
         * built, so that panel opens at once.
         */
        fun startWithType(context: Context?, picture: String, type: Int) {
            context?.startActivity<PictureEditActivity>(Pair("PICTURE", picture), Pair("TYPE", type))
        }
    }

    override fun getLayoutId() = R.layout.activity_picture_edit

    /**
     * Sets up the top bar, reads the picture path, registers the picker and defers loading until
     * cl_container has been laid out.
     */
    override fun initViews() {
        topBar.setTitle("图片编辑")
        topBar.addLeftBackImageButton().setOnClickListener { onBackPressed() }
        // The save button only requests the permission; nothing in this handler writes the
        // picture.
        topBar.addRightImageButton(R.mipmap.ic_picture_save, R.id.top_bar_right_image ).setOnClickListener {
            requestPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        }

        val intent = intent
        // A missing or empty path finishes the screen and returns before any other setup, so every
        // lateinit except mPicture stays unset.
        val stringExtra = intent.getStringExtra("PICTURE")
        if (stringExtra.isNullOrEmpty()) {
            finish()
            return
        } else {
            mPicture = stringExtra
        }

        // Swipe-back is turned off only when the content view's first child is a SwipeBackLayout;
        // otherwise nothing changes.
        val contentView = findViewById<View>(android.R.id.content)
        if (contentView is ViewGroup && contentView.getChildAt(0) is SwipeBackLayout) {
            (contentView.getChildAt(0) as SwipeBackLayout).setEnableSwipeBack(false)
        }

        // Frame position 0 launches the picker with request code 1 and qib_add_sticker with code 2.
        // When the code is 1 the picked image replaces iv_frame; otherwise it is added to
        // sticker_view as a sticker.
        mPickerPicture = registerForActivityResult(PickContract()) { result ->
            if (result.isPicker) {
                if (result.requestCode == 1) {
                    Glide.with(this)
                        .load(result.resultData[0].path)
                        .into(iv_frame)
                } else {
                    // The loading dialog stays up until Glide reports success or failure for the
                    // sticker image.
                    showLoading("")
                    Glide.with(this)
                        .asDrawable()
                        .load(result.resultData[0].path)
                        .into(object : CustomTarget<Drawable>() {
                            override fun onLoadCleared(placeholder: Drawable?) {}

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                                dismissLoading()
                                showErrorTip(topBar, "图片有误")
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                transition: Transition<in Drawable>?
                            ) {
                                dismissLoading()
                                StickerUtils.addSticker(sticker_view, resource)
                            }
                        })
                }
            }
        }

        // setZOrderOnTop(false) keeps magic_image's surface from being placed above the window, so
        // the overlay views in the layout can draw over it.
        magic_image.setZOrderOnTop(false)
        // Posting waits for layout, because updatePictureLayout divides container width by height
        // and needs measured sizes.
        cl_container.post {
            loadPicture()
            initPictureAdapter()
        }

        showBanner(
            fl_container,
            findViewById(R.id.bannerView2)
        )
    }

    /**
     * Builds the tab list and the step buttons, wires every panel, then opens the tab from TYPE
     * when there is one; it runs inside the cl_container post, after the panels' views exist.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initPictureAdapter() {
        mAdapter = PictureTabAdapter()
        // A tap does not switch panels here: it records the position and calls showAd, and
        // onLayoutReady acts on mSelectedPosition.
        mAdapter.addChildClickViewIds(R.id.qib_item )
        mAdapter.setOnItemChildClickListener { _, _, position ->
            mSelectedPosition = position
            showAd()
        }
        recycler_picture_edit.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recycler_picture_edit.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_picture_edit.adapter = mAdapter

        // Both step buttons start disabled because the history then holds only the loaded picture.
        qib_redo.isEnabled = false
        qib_undo.isEnabled = false
        // qib_redo moves one record back and disables itself at index 0; for example, with three
        // records at index 2, two taps reach 0 and qib_undo is enabled again.
        qib_redo.setOnClickListener {
            mCurrentPosition -= 1
            if (mCurrentPosition == 0) {
                qib_redo.isEnabled = false
            }
            magic_image.setImageBitmap(mPictureRecord[mCurrentPosition])
            magic_image.refresh()
            iv_frame_image.setImageBitmap(mPictureRecord[mCurrentPosition])
            qib_undo.isEnabled = true
        }
        // qib_undo moves one record forward and disables itself on the last index,
        // mPictureRecord.size - 1.
        qib_undo.setOnClickListener {
            mCurrentPosition += 1
            if (mCurrentPosition == mPictureRecord.size - 1) {
                qib_undo.isEnabled = false
            }
            magic_image.setImageBitmap(mPictureRecord[mCurrentPosition])
            magic_image.refresh()
            iv_frame_image.setImageBitmap(mPictureRecord[mCurrentPosition])
            qib_redo.isEnabled = true
        }

        //按住时显示原图用于对比
        qib_contrast.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                iv_image.visibility = View.VISIBLE
            } else if (event.action == MotionEvent.ACTION_UP) {
                iv_image.visibility = View.GONE
            }
            // Returning false leaves the event to the button's own touch handling.
            false
        }

        //选中文字贴纸时同步文字面板的透明度、字体和颜色
        sticker_view.setOnCheckStickerListener { sticker ->
            if (sticker is TextSticker) {
                // The alpha bar is inverted: alpha 255 shows as progress 0 and alpha 55 as
                // progress 200, which matches how onStopTrackingTouch and qib_text_apply read it
                // back.
                sb_txt_alpha.progress = 255 - sticker.getTextAlpha()
                tv_content.text = ""
                val typeface = sticker.getTypeface()
                tv_content.typeface = typeface
                mTypefaceAdapter.setSelectedPosition(mTypefaceAdapter.getItemPosition(typeface))
                val color = sticker.getTextColor()
                tv_content.setTextColor(color)
                tv_content.setHintTextColor(color)
                mTxtColorAdapter.setSelectedPosition(mTxtColorAdapter.getItemPosition(color))
            }
        }

        // Each panel's init must run before the TYPE check below, since showSelectedTab can open
        // any panel at once.
        initFilterList()
        initGraffitiPanel()
        initAdjustListeners()
        initTextPanel()
        initFrameList()
        initStickerPanel()
        initSpecialEffectsPanel()

        // With no TYPE extra the default -1 leaves every panel hidden.
        val type = intent.getIntExtra("TYPE", -1)
        if (type != -1) {
            mAdapter.setSelectedPosition(type)
            showSelectedTab()
        }
    }

    /**
     * Once the flag is set, applyCurrentTab no longer returns early and savePicture starts
     * working, so the pending tab gets its confirm dialog and the picture is saved.
     */
    override fun onPageShown() {
        mPageResumed = true
        applyCurrentTab()
    }

    /**
     * Posting to topBar runs the switch after the current frame; nothing happens while
     * mSelectedPosition is still -1.
     */
    override fun onLayoutReady() {
        super.onLayoutReady()
        topBar.post {
            if (mSelectedPosition != -1) {
                hideCurrentPanel()
                // Tapping a different tab opens it; tapping the tab that is already open only
                // clears the selection, which toggles the panel closed.
                if (mAdapter.getSelectedPosition() != mSelectedPosition) {
                    mAdapter.setSelectedPosition(mSelectedPosition)
                    showSelectedTab()
                } else {
                    mAdapter.setSelectedPosition(-1)
                }
            }
        }
    }

    /**
     * Offers to keep or drop the edit pending in mCurrentTab; each branch ends in savePicture,
     * either directly or through the confirm helpers.
     */
    private fun applyCurrentTab() {
        // Skips only when the tab has not changed and the page is not yet resumed; after
        // onPageShown it always runs.
        if ( mCurrentTab == mAdapter.getSelectedPosition() && !mPageResumed ) {
            return
        }
        // -1 means no tab has been opened since start, so the only action is a save.
        when (mCurrentTab) {
            -1 -> savePicture() //保存一下
            0 -> confirmApplyFilter() //滤镜
            1 -> confirmApplyGraffiti() //涂鸦
            2 -> confirmApplySticker() //贴纸
            3 -> confirmApplySpecialEffects() //特效
            4 -> confirmApplyAdjust() //调整
            // The frame is offered only when its container is visible and the page has resumed; in
            // every other case the picture is just saved.
            5 -> {
                if (fl_frame_container.visibility == View.VISIBLE && mPageResumed) {
                    confirmApplyFrame() //相框
                } else {
                    savePicture()
                }
            }
            6 -> confirmApplyText() //文字
        }
    }

    /**
     * Opens the panel for the adapter's selected position after the previous tab has been offered
     * for apply.
     */
    private fun showSelectedTab() {
        // This must come before mCurrentTab is overwritten, because applyCurrentTab dispatches on
        // the old tab.
        applyCurrentTab()

        // Keeping the old value on -1 lets a later applyCurrentTab still reach the tab that was
        // just closed.
        if (mAdapter.getSelectedPosition() != -1) {
            mCurrentTab = mAdapter.getSelectedPosition()
        }

        when (mAdapter.getSelectedPosition()) {
            0 -> cl_filter.visibility = View.VISIBLE
            1 -> {
                cl_graffiti.visibility = View.VISIBLE
                graffiti_view.visibility = View.VISIBLE
            }
            2 -> {
                cl_sticker.visibility = View.VISIBLE
                recycler_picture_edit.visibility = View.INVISIBLE
            }
            3 -> cl_special_effects.visibility = View.VISIBLE
            4 -> {
                // Setting the filter again is skipped when IMAGE_ADJUST is already active;
                // otherwise checking brightness fires the rg_adjust listener, which sets the seek
                // bar range.
                if (magic_image.filterType != MagicFilterType.IMAGE_ADJUST) {
                    magic_image.setFilter(MagicFilterType.IMAGE_ADJUST)
                    rg_adjust.check(R.id.rb_adjust_brightness)
                }
                cl_adjust.visibility = View.VISIBLE
                recycler_picture_edit.visibility = View.INVISIBLE
            }
            5 -> {
                iv_image_bg.visibility = View.VISIBLE
                cl_frame.visibility = View.VISIBLE
                fl_frame_container.visibility = View.VISIBLE
                qib_contrast.isEnabled = false
            }
            6 -> cl_txt.visibility = View.VISIBLE
        }
    }

    /**
     * Appends a committed edit and makes it current, dropping any records after mCurrentPosition;
     * with records A, B, C at index 0, pushing D leaves A, D at index 1.
     */
    private fun pushRecord(bitmap: Bitmap, setToOriginal: Boolean) {
        // Truncation is needed only after stepping back; at the last index nothing is removed.
        if (mCurrentPosition != mPictureRecord.size - 1) {
            val list = mPictureRecord
            mPictureRecord.removeAll(list.subList(mCurrentPosition + 1, list.size))
        }

        mPictureRecord.add(bitmap)
        mCurrentPosition += 1

        // After a push the new record is the last one, so stepping back is allowed and stepping
        // forward is not.
        qib_redo.isEnabled = true
        qib_undo.isEnabled = false

        // The frame preview always shows the newest record so that frames are built on the current
        // picture.
        iv_frame_image.setImageBitmap(mPictureRecord[mCurrentPosition])
        // Filter and adjust pass false because magic_image already shows the filtered result;
        // overlays pass true so the merged bitmap replaces the displayed one.
        if (setToOriginal) {
            magic_image.setImageBitmap(bitmap)
            magic_image.refresh()
        }
    }

    /**
     * Loads the picture path with Glide as a Bitmap; on failure it shows a toast and finishes the
     * screen.
     */
    private fun loadPicture() {
        showLoading("正在加载图片")

        Glide.with(this)
            .asBitmap()
            .load(mPicture)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {}

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    dismissLoading()
                    toast("图片错误")
                    finish()
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    dismissLoading()

                    // It becomes record 0, matching the initial mCurrentPosition of 0.
                    mPictureRecord.add(resource)

                    // iv_image keeps this original for the hold-to-compare button; iv_image_bg
                    // gets a background built from it for the frame tab.
                    updatePictureLayout(resource)

                    iv_image.setImageBitmap(resource)
                    iv_image_bg.setImageBitmap(BitmapSaver.createBackground(context, resource))
                    iv_frame_image.setImageBitmap(resource)
                }
            })
    }

    /**
     * Each radio button stores its filter type, resets the seek bar, sets its range and default,
     * and then restores the last value for that mode.
     */
    private fun initAdjustListeners() {
        rg_adjust.setOnCheckedChangeListener { _, checkedId ->
            two_line_seek_bar.apply {
                val progress: Float
                when (checkedId) {
                    R.id.rb_adjust_brightness -> {
                        mFilterType = MagicFilterType.BRIGHTNESS
                        reset()
                        setSeekLength(-100, 100, 0, 1f)
                        progress = mBrightness
                    }
                    R.id.rb_adjust_sharpening -> {
                        mFilterType = MagicFilterType.SHARPEN
                        reset()
                        setSeekLength(-100, 100, 0, 1f)
                        progress = mSharpening
                    }
                    R.id.rb_adjust_saturation -> {
                        mFilterType = MagicFilterType.SATURATION
                        reset()
                        setSeekLength(-100, 100, 0, 1f)
                        progress = mSaturation
                    }
                    R.id.rb_adjust_exposure -> {
                        mFilterType = MagicFilterType.EXPOSURE
                        reset()
                        setSeekLength(-100, 100, 0, 1f)
                        progress = mExposure
                    }
                    R.id.rb_adjust_hue -> {
                        mFilterType = MagicFilterType.HUE
                        reset()
                        // Hue alone uses the range 0 to 360, and mapAdjustValue scales it
                        // differently.
                        setSeekLength(0, 360, 0, 1f)
                        progress = mHue
                    }
                    R.id.rb_adjust_contrast -> {
                        mFilterType = MagicFilterType.CONTRAST
                        reset()
                        // Contrast's default is -50, in line with mContrast's initial value.
                        setSeekLength(-100, 100, -50, 1f)
                        progress = mContrast
                    }
                    else -> return@setOnCheckedChangeListener
                }
                // A cleared check (checkedId -1) returns earlier, so the seek bar is left as it
                // was.
                setValue(progress)
            }
        }

        // Live changes are applied to magic_image as the thumb moves; the stop callback only
        // updates the label.
        two_line_seek_bar.setOnSeekChangeListener(object : TwoLineSeekBar.OnSeekChangeListener {
            override fun onSeekChanged(currentValue: Float, percent: Float) {
                tv_adjust.text = currentValue.toInt().toString()

                magic_image.setAdjustValue(mapAdjustValue(currentValue), mFilterType)
            }

            override fun onSeekStopped(value: Float, percent: Float) {
                tv_adjust.text = value.toInt().toString()
            }
        })
    }

    /**
     * Stores the raw slider value for the checked mode and converts it to that filter's own range;
     * with no mode checked it returns 0.
     */
    private fun mapAdjustValue(currentValue: Float): Float {
        return when (rg_adjust.checkedRadioButtonId) {
            R.id.rb_adjust_brightness -> {
                mBrightness = currentValue
                // The slider range -100 to 100 becomes a percent 0 to 100: brightness 40 gives
                // (140 / 2) = 70, then 1.0 * 70 / 100 - 0.5 = 0.2.
                scaleAdjustValue(((currentValue + 100) / 2).roundToInt(), -0.5f, 0.5f)
            }
            R.id.rb_adjust_sharpening -> {
                mSharpening = currentValue
                scaleAdjustValue(((currentValue + 100) / 2).roundToInt(), -4f, 4f)
            }
            R.id.rb_adjust_saturation -> {
                mSaturation = currentValue
                scaleAdjustValue(((currentValue + 100) / 2).roundToInt(), 0f, 2f)
            }
            R.id.rb_adjust_exposure -> {
                mExposure = currentValue
                scaleAdjustValue(((currentValue + 100) / 2).roundToInt(), -2f, 2f)
            }
            R.id.rb_adjust_hue -> {
                mHue = currentValue
                // Hue maps 0 to 360 onto a percent and back onto 0 to 360, so 180 gives percent 50
                // and then 180; rounding to a whole percent snaps values to steps of 3.6.
                scaleAdjustValue((100 * currentValue / 360f).roundToInt(), 0f, 360f)
            }
            R.id.rb_adjust_contrast -> {
                mContrast = currentValue
                // Contrast's default -50 gives percent 25 and 4 * 25 / 100 = 1.0.
                scaleAdjustValue(((currentValue + 100) / 2).roundToInt(), 0f, 4f)
            }
            else -> 0f
        }
    }

    /**
     * Linear interpolation: percent 0 gives start and 100 gives end. The Float factor keeps the
     * division fractional, so (2 - 0) * 25 / 100 + 0 = 0.5.
     */
    private fun scaleAdjustValue(percent: Int, start: Float, end: Float): Float {
        return (end - start) * percent / 100 + start
    }

    private fun initFilterList() {
        // The filter is applied only when setSelectedPosition returns true; that same selection
        // hides the original-image checkmark.
        mFilterAdapter = FilterAdapter()
        mFilterAdapter.setOnItemClickListener { _, _, position ->
            if (mFilterAdapter.setSelectedPosition(position)) {
                val filter = mFilterAdapter.getItem(position)
                magic_image.setFilter(filter)
                qiv2_filter_original_check.visibility = View.GONE
            }
        }
        recycler_picture_filter.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recycler_picture_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_picture_filter.adapter = mFilterAdapter

        // The original button clears any filter, shows its checkmark and unselects the list;
        // confirmApplyFilter reuses it to reset the panel.
        qiv_ori.setOnClickListener {
            if (magic_image.filterType != MagicFilterType.NONE) {
                magic_image.setFilter(MagicFilterType.NONE)
            }
            qiv2_filter_original_check.visibility = View.VISIBLE
            mFilterAdapter.setSelectedPosition(-1)
        }
    }

    private fun initFrameList() {
        qib_frame_cancel.setOnClickListener {
            hideCurrentPanel()
            mAdapter.setSelectedPosition(-1)
        }
        // Flattens the frame view around the current record and pushes the result with
        // setToOriginal true.
        qib_frame_apply.setOnClickListener {
            val frameBitmap = BitmapSaver.getViewBitmap(iv_frame)
            val pictureBitmap = mPictureRecord[mCurrentPosition]
            // The output keeps the picture's full size and adds the frame's margin, which is the
            // frame view size minus the inner image view size; with a 4000 x 3000 picture and 60
            // px margins it is 4060 x 3060.
            val frameBitmapFinal = BitmapSaver.combineFrame(
                frameBitmap,
                pictureBitmap,
                pictureBitmap.width + (frameBitmap.width - iv_frame_image.width),
                pictureBitmap.height + (frameBitmap.height - iv_frame_image.height)
            )

            // The cancel click that follows closes the panel and clears the tab selection.
            pushRecord(frameBitmapFinal, true)
            qib_frame_cancel.performClick()
        }

        mFrameAdapter = FrameAdapter()
        // Position 0 always opens the picker whatever setSelectedPosition returns; other positions
        // change the frame only when the selection changed.
        mFrameAdapter.setOnItemClickListener { _, _, position ->
            val setResult = mFrameAdapter.setSelectedPosition(position)
            if (position == 0) {
                mPickerPicture.launch(PickConfig().apply { setRequestCode(1) })
            } else if (setResult) {
                // The frame image is read from getFrameBigList by the same position as the adapter
                // item.
                iv_frame.setImageResource(ThisUtils.getFrameBigList()[position])
            }
        }
        recycler_frame.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recycler_frame.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_frame.adapter = mFrameAdapter
    }

    /**
     * Sets up pen and eraser, the stroke size bar and the colour list; graffiti_view is shown only
     * while tab 1 is open.
     */
    private fun initGraffitiPanel() {
        qib_graffiti_cancel.setOnClickListener {
            hideCurrentPanel()
            mAdapter.setSelectedPosition(-1)
        }
        // Apply only closes the panel; the strokes stay on graffiti_view until
        // confirmApplyGraffiti merges or clears them.
        qib_graffiti_apply.setOnClickListener { qib_graffiti_cancel.performClick() }

        qib_graffiti.isSelected = true
        qib_graffiti.setOnClickListener {
            graffiti_view.setEraser(false)
            qib_graffiti.isSelected = true
            qib_graffiti_eraser.isSelected = false
            // The bar stores width minus 5, so width 5 shows as progress 0; onStopTrackingTouch
            // adds the 5 back.
            sb_graffiti_size.progress =
                graffiti_view.getGraffitiWidth().toInt() - 5
        }
        qib_graffiti_eraser.setOnClickListener {
            graffiti_view.setEraser(true)
            qib_graffiti.isSelected = false
            qib_graffiti_eraser.isSelected = true
            sb_graffiti_size.progress = graffiti_view.getEraserWidth().toInt() - 5
        }

        sb_graffiti_size.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (qib_graffiti.isSelected) {
                    // The new size goes to the pen or the eraser, whichever button is selected,
                    // and only when the drag ends.
                    graffiti_view.setGraffitiWidth(sb_graffiti_size.progress + 5f)
                } else {
                    graffiti_view.setEraserWidth(sb_graffiti_size.progress + 5f)
                }
            }
        })

        val colorAdapter = ColorAdapter()
        colorAdapter.setOnItemClickListener { _, _, position ->
            if (colorAdapter.setSelectedPosition(position)) {
                val color = colorAdapter.getItem(position)
                graffiti_view.setColor(color)
            }
        }
        recycler_graffiti_color.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recycler_graffiti_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_graffiti_color.adapter = colorAdapter
    }

    /**
     * Loads the first effect group, then wires item selection, the hide checkbox and the five
     * group radio buttons.
     */
    private fun initSpecialEffectsPanel() {
        mSpecialEffectsBig.clear()
        mSpecialEffectsBig.addAll(ThisUtils.getSpecialEffectsBigList())

        // Picking an effect unchecks cb_special_effects, which makes the overlay visible before
        // the new image is set.
        mSpecialEffectsAdapter =
            SpecialEffectsAdapter(ThisUtils.getSpecialEffectsList())
        mSpecialEffectsAdapter.setOnItemClickListener { _, _, position ->
            cb_special_effects.isChecked = false
            val item = mSpecialEffectsAdapter.getItem(position)
            if (mSpecialEffectsAdapter.selectEffect(item)) {
                mSpecialEffectsIndex = item
                // The large image is looked up by position in mSpecialEffectsBig, which must match
                // the adapter's current group.
                special_effects_view.setImageResource(mSpecialEffectsBig[position])
                special_effects_view.refresh()
            }
        }
        recycler_special_effects.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recycler_special_effects.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_special_effects.adapter = mSpecialEffectsAdapter

        // Checked means no effect: the overlay is hidden and the adapter cleared; unchecking
        // restores the last chosen effect.
        cb_special_effects.setOnCheckedChangeListener { _, isChecked ->
            special_effects_view.visibility = if (isChecked) {
                mSpecialEffectsAdapter.selectEffect(-1)
                View.GONE
            } else {
                mSpecialEffectsAdapter.selectEffect(mSpecialEffectsIndex)
                View.VISIBLE
            }
        }

        // Each group uses the same sub-range of the small and large lists so positions stay
        // aligned: 0 to 15, 15 to 30, 30 to 44 and 44 to 58 for the extra groups.
        rg_special_effects.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_special_effects1 -> {
                    mSpecialEffectsAdapter.setNewInstance(ThisUtils.getSpecialEffectsList())
                    recycler_special_effects.scrollToPosition(0)
                    mSpecialEffectsBig.clear()
                    mSpecialEffectsBig.addAll(ThisUtils.getSpecialEffectsBigList())
                }
                R.id.rb_special_effects2 -> {
                    mSpecialEffectsAdapter.setNewInstance(ThisUtils.getMoreEffectsList().subList(0, 15))
                    recycler_special_effects.scrollToPosition(0)
                    mSpecialEffectsBig.clear()
                    mSpecialEffectsBig.addAll(ThisUtils.getMoreEffectsBigList().subList(0, 15))
                }
                R.id.rb_special_effects3 -> {
                    mSpecialEffectsAdapter.setNewInstance(ThisUtils.getMoreEffectsList().subList(15, 30))
                    recycler_special_effects.scrollToPosition(0)
                    mSpecialEffectsBig.clear()
                    mSpecialEffectsBig.addAll(ThisUtils.getMoreEffectsBigList().subList(15, 30))
                }
                R.id.rb_special_effects4 -> {
                    mSpecialEffectsAdapter.setNewInstance(ThisUtils.getMoreEffectsList().subList(30, 44))
                    recycler_special_effects.scrollToPosition(0)
                    mSpecialEffectsBig.clear()
                    mSpecialEffectsBig.addAll(ThisUtils.getMoreEffectsBigList().subList(30, 44))
                }
                R.id.rb_special_effects5 -> {
                    mSpecialEffectsAdapter.setNewInstance(ThisUtils.getMoreEffectsList().subList(44, 58))
                    recycler_special_effects.scrollToPosition(0)
                    mSpecialEffectsBig.clear()
                    mSpecialEffectsBig.addAll(ThisUtils.getMoreEffectsBigList().subList(44, 58))
                }
            }
        }
    }

    /**
     * Starts on page 1, the first 18 stickers, laid out four per row.
     */
    private fun initStickerPanel() {
        mStickerBig.clear()
        mStickerBig.addAll(ThisUtils.getStickerBigList().subList(0, 18))
        mStickerAdapter = StickerAdapter(ThisUtils.getStickerList().subList(0, 18))
        // The tapped position picks the large image from mStickerBig, not from the adapter's item.
        mStickerAdapter.setOnItemClickListener { _, _, position -> StickerUtils.addSticker(sticker_view, mStickerBig[position]) }
        recycler_sticker.layoutManager = GridLayoutManager(this, 4)
        recycler_sticker.adapter = mStickerAdapter

        qib_add_sticker.setOnClickListener {
            mPickerPicture.launch(PickConfig().apply { setRequestCode(2) })
        }

        // Pages cover the ranges [0,18), [18,31), [31,45), [45,63), [63,82) and [82,102) of both
        // sticker lists.
        qib_type1.setOnClickListener { showStickerPage(1, 0, 18) }
        qib_type2.setOnClickListener { showStickerPage(2, 18, 31) }
        qib_type3.setOnClickListener { showStickerPage(3, 31, 45) }
        qib_type4.setOnClickListener { showStickerPage(4, 45, 63) }
        qib_type5.setOnClickListener { showStickerPage(5, 63, 82) }
        qib_type6.setOnClickListener { showStickerPage(6, 82, 102) }
    }

    /**
     * Sets up typeface and colour lists, the alpha bar and the input field; text becomes a
     * TextSticker on sticker_view only when applied.
     */
    private fun initTextPanel() {
        mTypefaceAdapter = TypefaceAdapter()
        mTypefaceAdapter.setOnItemClickListener { _, _, position ->
            mTypefaceAdapter.setSelectedPosition(position)
            val typeface = mTypefaceAdapter.selectedItem
            tv_content.typeface = typeface
            val sticker = sticker_view.currentSticker
            if (sticker is TextSticker) {
                sticker.setTypeface(typeface)
                sticker.resizeText()
                sticker_view.invalidate()
            }
        }
        recycler_txt_typeface.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recycler_txt_typeface.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_txt_typeface.adapter = mTypefaceAdapter

        //在子线程中加载assets/typeface下的字体
        thread {
            val typefaces = ArrayList<Typeface>()
            // The default typeface is position 0, followed by every file in assets/typeface in the
            // order assets.list returns them.
            typefaces.add(Typeface.DEFAULT)
            val names = assets.list("typeface")
            if (names != null) {
                for (name in names) {
                    typefaces.add(Typeface.createFromAsset(assets, "typeface/$name"))
                }
            }
            // Until this runs the typeface list is empty.
            runOnUiThread { mTypefaceAdapter.setNewInstance(typefaces) }
        }

        sb_txt_alpha.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                (sticker_view.currentSticker as? TextSticker)?.run {
                    // Changes apply only to the sticker currently checked on sticker_view, and
                    // only when it is a TextSticker.
                    this.setTextAlpha((255 - seekBar.progress))
                    sticker_view.invalidate()
                }
            }
        })

        mTxtColorAdapter = ColorAdapter()
        mTxtColorAdapter.setOnItemClickListener { _, _, position ->
            mTxtColorAdapter.setSelectedPosition(position)
            val color = mTxtColorAdapter.selectedItem
            tv_content.setTextColor(color)
            tv_content.setHintTextColor(color)

            val sticker = sticker_view.currentSticker
            if (sticker is TextSticker) {
                sticker.setTextColor(color)
                sticker_view.invalidate()
            }
        }
        recycler_txt_color.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        (recycler_txt_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_txt_color.adapter = mTxtColorAdapter

        tv_content.setOnClickListener { showTextInputDialog(tv_content.text.toString()) }

        // Empty text shows a tip and keeps the panel open; otherwise the panel closes and the
        // sticker is added with the chosen colour, typeface and alpha.
        qib_text_apply.setOnClickListener {
            val text = tv_content.text.toString()
            if (text.isEmpty()) {
                showNormalTip(topBar, "请输入文字")
            } else {
                hideCurrentPanel()
                mAdapter.setSelectedPosition(-1)

                // The alpha is the inverse of the bar, for example progress 55 gives 200.
                StickerUtils.addTextSticker(sticker_view, text, mTxtColorAdapter.selectedItem, mTypefaceAdapter.selectedItem, 255 - sb_txt_alpha.progress)
                tv_content.text = ""
            }
        }
    }

    /**
     * The dialog appears only if some adjust value differs from its default; otherwise
     * showConfirmDialog runs the cancel branch silently.
     */
    private fun confirmApplyAdjust() {
        showConfirmDialog("是否应用当前调整？",
            mContrast != -50f || mExposure != 0f ||
                    mSaturation != 0f || mSharpening != 0f ||
                    mBrightness != 0f || mHue != 0f,
            {
                //取消调整
                magic_image.removeFilter()
                resetAdjustValues()
            }, {
                //应用调整
                showLoading("")

                // applyFilter is followed by a one-second delay, as noted below, before
                // magic_image.bitmap becomes the new record.
                magic_image.applyFilter()
                // The bitmap is read from magic_image one second after applyFilter().
                magic_image.postDelayed({
                    dismissLoading()
                    // false here, since magic_image already shows the adjusted picture.
                    pushRecord(magic_image.bitmap, false)
                    resetAdjustValues()
                    savePicture()
                }, 1000L)
            })
    }

    /**
     * The dialog appears only while a filter other than NONE is set; both branches reset the panel
     * through qiv_ori.
     */
    private fun confirmApplyFilter() {
        showConfirmDialog("是否应用当前滤镜？", magic_image.filterType != MagicFilterType.NONE,
            {
                // Cancel resets the panel selection and then removes the filter from magic_image.
                qiv_ori.performClick()
                magic_image.removeFilter()
            }, {
                showLoading("")

                magic_image.applyFilter()
                magic_image.postDelayed({
                    dismissLoading()
                    // The record is taken after the same one-second delay that confirmApplyAdjust
                    // uses.
                    pushRecord(magic_image.bitmap, false)
                    qiv_ori.performClick()
                    savePicture()
                }, 1000L)
            })
    }

    /**
     * Always asks, since applyCurrentTab only reaches this when the frame container is visible
     * after resume.
     */
    private fun confirmApplyFrame() {
        showConfirmDialog("是否应用当前相框？", true, {
            qib_frame_cancel.performClick()
        }, {
            qib_frame_apply.performClick()
            savePicture()
        })
    }

    /**
     * Asks only when graffiti_view has strokes; both paths clear the strokes and hide the view,
     * and apply first merges them onto magic_image's bitmap.
     */
    private fun confirmApplyGraffiti() {
        showConfirmDialog("是否应用当前涂鸦？", graffiti_view.hasStrokes(), {
            //取消涂鸦
            graffiti_view.clearStrokes()
            graffiti_view.visibility = View.GONE
        }, {
            //应用涂鸦
            pushRecord(BitmapSaver.overlayBitmap(magic_image.bitmap, graffiti_view.getPaintBit()), true)
            graffiti_view.clearStrokes()
            graffiti_view.visibility = View.GONE
            savePicture()
        })
    }

    /**
     * An unchecked box means an effect is visible and pending; both paths finish with the box
     * checked, which hides the overlay.
     */
    private fun confirmApplySpecialEffects() {
        showConfirmDialog("是否应用当前特效？", !cb_special_effects.isChecked, {
            //取消特效
            cb_special_effects.isChecked = true
        }, {
            //应用特效
            val effectsBitmap = BitmapSaver.getViewBitmap(special_effects_view)
            // The overlay view is captured as a bitmap and laid over magic_image's current bitmap,
            // then pushed to replace the display.
            pushRecord(
                BitmapSaver.overlayBitmap(magic_image.bitmap, effectsBitmap),
                true
            )
            cb_special_effects.isChecked = true
            savePicture()
        })
    }

    /**
     * Asks only when sticker_view holds stickers; the text tab uses the same check, since text is
     * also a sticker there.
     */
    private fun confirmApplySticker() {
        showConfirmDialog("是否应用当前贴纸？", !sticker_view.isEmpty(), {
            //取消贴纸
            sticker_view.removeAllStickers()
        }, {
            //应用贴纸
            sticker_view.setLocked(true)
            // Locking before createBitmap and unlocking after frames the capture, and every
            // sticker is removed once merged.
            pushRecord(
                BitmapSaver.overlayBitmap(magic_image.bitmap, sticker_view.createBitmap()),
                true
            )
            sticker_view.setLocked(false)
            sticker_view.removeAllStickers()
            savePicture()
        })
    }

    /**
     * Same flow as confirmApplySticker, because qib_text_apply adds its text as a sticker on the
     * shared sticker_view.
     */
    private fun confirmApplyText() {
        showConfirmDialog("是否应用当前文字？", !sticker_view.isEmpty(), {
            //取消文字
            sticker_view.removeAllStickers()
        }, {
            //应用文字
            sticker_view.setLocked(true)
            // Locking, merging, unlocking and clearing follow the same order as in
            // confirmApplySticker.
            pushRecord(
                BitmapSaver.overlayBitmap(magic_image.bitmap, sticker_view.createBitmap()),
                true
            )
            sticker_view.setLocked(false)
            sticker_view.removeAllStickers()
            savePicture()
        })
    }

    /**
     * Fits fl_picture and fl_frame into their containers with the bitmap's aspect ratio; null or
     * recycled bitmaps are ignored.
     */
    private fun updatePictureLayout(bitmap: Bitmap?) {
        bitmap ?: return
        if (bitmap.isRecycled) {
            return
        }

        // Fills the container's full width when the bitmap is wider than the container, otherwise
        // its full height.
        fun getPictureLayoutParams(bitmap: Bitmap, view: FrameLayout, container: FrameLayout): ViewGroup.LayoutParams {
            return view.layoutParams.apply {
                val rate = bitmap.width.toFloat() / bitmap.height
                val frameRate = container.width.toFloat() / container.height
                // Example: a 4000 x 3000 bitmap (ratio 1.333) in a 1080 x 1200 container (ratio
                // 0.9) gets width 1080 and height 810.
                if (rate > frameRate) {
                    width = container.width
                    height = (container.width / rate).toInt()
                } else {
                    width = (container.height * rate).toInt()
                    height = container.height
                }
            }
        }

        //图片容器
        fl_picture.layoutParams = getPictureLayoutParams(bitmap, fl_picture, fl_picture_container)
        magic_image.visibility = View.VISIBLE
        magic_image.setImageBitmap(bitmap)
        magic_image.refresh()

        //相框容器
        val frameParams = getPictureLayoutParams(bitmap, fl_frame, fl_frame_container)
        fl_frame.layoutParams = frameParams

        //相框内的图片
        iv_frame_image.layoutParams = iv_frame_image.layoutParams.apply {
            // The inner image box is the frame box minus 20 dp in each dimension, then
            // fitted to the bitmap's ratio the same way.
            val frameWidth = frameParams.width - QMUIDisplayHelper.dp2px(this@PictureEditActivity, 20)
            val frameHeight = frameParams.height - QMUIDisplayHelper.dp2px(this@PictureEditActivity, 20)

            val rate = bitmap.width.toFloat() / bitmap.height
            // Example: a 1080 x 810 frame less 60 px is 1020 x 750 (ratio 1.36); the bitmap's
            // ratio of 1.333 is smaller, so height 750 and width 1000.
            if (rate > frameWidth.toFloat() / frameHeight) {
                width = frameWidth
                height = (frameWidth / rate).toInt()
            } else {
                width = (rate * frameHeight).toInt()
                height = frameHeight
            }
        }
    }

    /**
     * Back first closes an open panel; only with no tab selected does it ask before leaving.
     */
    override fun onBackClick() {
        if (mAdapter.getSelectedPosition() != -1) {
            hideCurrentPanel()
            mAdapter.setSelectedPosition(-1)
        } else {
            val builder = QMUIDialog.MessageDialogBuilder(this)
            builder.setMessage("确定退出图片编辑？")
            builder.addAction("取消") { dialog, _ -> dialog.dismiss() }
                .addAction("确定") { dialog, _ ->
                    dialog.dismiss()
                    super.onBackClick()
                }
                .show()
        }
    }

    /**
     * 重置调整页面的SeekBar数值
     */
    private fun resetAdjustValues() {
        // These must stay equal to the field defaults, because confirmApplyAdjust compares against
        // them.
        mContrast = -50f
        mExposure = 0f
        mSaturation = 0f
        mSharpening = 0f
        mBrightness = 0f
        mHue = 0f
        rg_adjust.clearCheck()
    }

    /**
     * 显示修改文字对话框
     */
    private fun showTextInputDialog(content: String) {
        // Confirming copies the input into tv_content; cancelling leaves it unchanged.
        val builder = QMUIDialog.EditTextDialogBuilder(this)
        builder.setTitle("添加文字")
        builder.setPlaceholder("请输入文字")
        builder.setDefaultText(content)
        builder.addAction("取消") { dialog, _ -> dialog.dismiss() }
            .addAction("确定") { dialog, _ ->
                dialog.dismiss()
                tv_content.text = builder.editText.text
            }
            .show()
    }

    /**
     * Replaces the sticker grid and mStickerBig with one range [start, end) of the two lists, and
     * scrolls back to the top.
     */
    private fun showStickerPage(
        index: Int,
        start: Int,
        end: Int
    ) {
        // Tapping the page already shown does nothing.
        if (mStickerPage == index) return

        mStickerPage = index
        mStickerBig.clear()
        mStickerBig.addAll(ThisUtils.getStickerBigList().subList(start, end))
        mStickerAdapter.setNewInstance(
            ThisUtils.getStickerList().subList(start, end)
        )
        recycler_sticker.scrollToPosition(0)
    }

    /**
     * Asks with a dialog that cannot be dismissed without choosing, so a choice is required; with
     * showDialog false it runs the cancel path at once.
     */
    private fun showConfirmDialog(
        message: String,
        showDialog: Boolean,
        callbackCancel: () -> Unit,
        callbackApply: () -> Unit
    ) {
        // Cancel runs its callback and then saves; apply runs only its callback, and each apply
        // callback calls savePicture itself.
        if (showDialog) {
            QMUIDialog.MessageDialogBuilder(this).apply {
                setCanceledOnTouchOutside(false)
                setCancelable(false)
                setMessage(message)
                addAction("取消") { dialog, _ ->
                    dialog.dismiss()
                    callbackCancel.invoke()
                    savePicture()
                }
                addAction("应用") { dialog, _ ->
                    dialog.dismiss()
                    callbackApply.invoke()
                }
                show()
            }
        } else {
            // With nothing pending the cancel callback still runs to reset the panel, and then the
            // picture is saved.
            callbackCancel.invoke()
            savePicture()
        }
    }

    /**
     * Reverses showSelectedTab for the adapter's current position, so it must run before the
     * selection changes.
     */
    private fun hideCurrentPanel() {
        when (mAdapter.getSelectedPosition()) {
            0 -> cl_filter.visibility = View.GONE
            1 -> cl_graffiti.visibility = View.GONE
            2 -> {
                cl_sticker.visibility = View.GONE
                recycler_picture_edit.visibility = View.VISIBLE
            }
            3 -> cl_special_effects.visibility = View.GONE
            4 -> {
                cl_adjust.visibility = View.GONE
                recycler_picture_edit.visibility = View.VISIBLE
            }
            5 -> {
                iv_image_bg.visibility = View.GONE
                cl_frame.visibility = View.GONE
                fl_frame_container.visibility = View.GONE
                qib_contrast.isEnabled = true
            }
            6 -> cl_txt.visibility = View.GONE
        }
    }

    /**
     * 保存当前图片
     */
    private fun savePicture() {
        // Ignored until onPageShown; after that every call saves, even when no edit was applied.
        if (mPageResumed) {
            showLoading("正在保存")
            // The write runs off the UI thread; the result is announced and the screen finished
            // back on the UI thread.
            thread {
                BitmapSaver.saveBitmap(this, mPictureRecord[mCurrentPosition])
                runOnUiThread {
                    dismissLoading()
                    // Listeners are told the saved work changed before the screen closes.
                    EventBus.getDefault().post(RefreshWorkEvent())
                    toast("保存成功~")
                    finish()
                }
            }
        }
    }
}
