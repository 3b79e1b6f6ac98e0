// Hand-written stand-in for the Kotlin synthetic view accessors of activity_picture_edit (only the ids
// PictureEditActivity uses), like the checked-in *_ViewBinding classes.
package kotlinx.android.synthetic.main.activity_picture_edit

import android.app.Activity
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.cengxhg.ianoauy.dnga.R
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zero.magicshow.core.widget.GraffitiView
import com.zero.magicshow.core.widget.MagicImageView
import com.zero.magicshow.core.widget.SpecialEffectsView
import com.zero.magicshow.core.widget.TwoLineSeekBar
import com.zero.magicshow.stickers.StickerView

/**
 * Each accessor is an extension property on any Activity that calls findViewById on every read,
 * with no caching. The non-null declared type makes Kotlin check the result, so a read before
 * setContentView, or on an activity whose layout lacks the id, throws a NullPointerException. A
 * view of another class throws a ClassCastException.
 */
val Activity.topBar: QMUITopBarLayout get() = findViewById<QMUITopBarLayout>(R.id.topBar)
/**
 * Ids are shared across all layouts, so on an activity with a different layout this returns
 * whichever view there carries the same id.
 */
val Activity.cl_container: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_container)
/**
 * Reads in a loop or in per-frame code repeat the full tree search; holding the view in a local
 * once avoids that.
 */
val Activity.fl_container: FrameLayout get() = findViewById<FrameLayout>(R.id.fl_container)
val Activity.fl_picture_container: FrameLayout get() = findViewById<FrameLayout>(R.id.fl_picture_container)
val Activity.fl_picture: FrameLayout get() = findViewById<FrameLayout>(R.id.fl_picture)
/**
 * magic_image and the three views after it are typed by the image-effects library's own classes,
 * so the layout must declare exactly these classes or subclasses of them.
 */
val Activity.magic_image: MagicImageView get() = findViewById<MagicImageView>(R.id.magic_image)
val Activity.iv_image: ImageView get() = findViewById<ImageView>(R.id.iv_image)
val Activity.graffiti_view: GraffitiView get() = findViewById<GraffitiView>(R.id.graffiti_view)
val Activity.special_effects_view: SpecialEffectsView get() = findViewById<SpecialEffectsView>(R.id.special_effects_view)
val Activity.sticker_view: StickerView get() = findViewById<StickerView>(R.id.sticker_view)
val Activity.fl_frame_container: FrameLayout get() = findViewById<FrameLayout>(R.id.fl_frame_container)
/**
 * The property names keep the layout's snake_case ids, so renaming an id in the XML needs the
 * matching line here changed by hand.
 */
val Activity.iv_image_bg: ImageView get() = findViewById<ImageView>(R.id.iv_image_bg)
val Activity.fl_frame: FrameLayout get() = findViewById<FrameLayout>(R.id.fl_frame)
val Activity.iv_frame: ImageView get() = findViewById<ImageView>(R.id.iv_frame)
val Activity.iv_frame_image: ImageView get() = findViewById<ImageView>(R.id.iv_frame_image)
/**
 * The QMUIAlphaImageButton accessors only find the buttons; click handling is set by whoever reads
 * them.
 */
val Activity.qib_redo: QMUIAlphaImageButton get() = findViewById<QMUIAlphaImageButton>(R.id.qib_redo)
val Activity.qib_undo: QMUIAlphaImageButton get() = findViewById<QMUIAlphaImageButton>(R.id.qib_undo)
val Activity.qib_contrast: QMUIAlphaImageButton get() = findViewById<QMUIAlphaImageButton>(R.id.qib_contrast)
/**
 * Every RecyclerView accessor returns the view only; an adapter and a layout manager must be set
 * on it before it shows items.
 */
val Activity.recycler_picture_edit: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_picture_edit)
val Activity.cl_filter: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_filter)
val Activity.qiv_ori: QMUIRadiusImageView2 get() = findViewById<QMUIRadiusImageView2>(R.id.qiv_ori)
val Activity.qiv2_filter_original_check: QMUIRadiusImageView2 get() = findViewById<QMUIRadiusImageView2>(R.id.qiv2_filter_original_check)
val Activity.recycler_picture_filter: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_picture_filter)
val Activity.cl_graffiti: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_graffiti)
val Activity.qib_graffiti_cancel: QMUIAlphaImageButton get() = findViewById<QMUIAlphaImageButton>(R.id.qib_graffiti_cancel)
val Activity.qib_graffiti_apply: QMUIAlphaImageButton get() = findViewById<QMUIAlphaImageButton>(R.id.qib_graffiti_apply)
val Activity.qib_graffiti: QMUIAlphaImageButton get() = findViewById<QMUIAlphaImageButton>(R.id.qib_graffiti)
val Activity.qib_graffiti_eraser: QMUIAlphaImageButton get() = findViewById<QMUIAlphaImageButton>(R.id.qib_graffiti_eraser)
/**
 * sb_graffiti_size and sb_txt_alpha are platform SeekBars, while two_line_seek_bar is typed
 * TwoLineSeekBar, so code written for one can't be assumed to fit the other.
 */
val Activity.sb_graffiti_size: SeekBar get() = findViewById<SeekBar>(R.id.sb_graffiti_size)
val Activity.recycler_graffiti_color: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_graffiti_color)
val Activity.cl_sticker: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_sticker)
val Activity.recycler_sticker: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_sticker)
val Activity.qib_add_sticker: QMUIAlphaImageButton get() = findViewById<QMUIAlphaImageButton>(R.id.qib_add_sticker)
/**
 * qib_type1 to qib_type6 are six separate properties with no indexed form, so code choosing one by
 * number must map numbers to properties itself.
 */
val Activity.qib_type1: QMUIAlphaImageButton get() = findViewById<QMUIAlphaImageButton>(R.id.qib_type1)
val Activity.qib_type2: QMUIAlphaImageButton get() = findViewById<QMUIAlphaImageButton>(R.id.qib_type2)
val Activity.qib_type3: QMUIAlphaImageButton get() = findViewById<QMUIAlphaImageButton>(R.id.qib_type3)
val Activity.qib_type4: QMUIAlphaImageButton get() = findViewById<QMUIAlphaImageButton>(R.id.qib_type4)
val Activity.qib_type5: QMUIAlphaImageButton get() = findViewById<QMUIAlphaImageButton>(R.id.qib_type5)
val Activity.qib_type6: QMUIAlphaImageButton get() = findViewById<QMUIAlphaImageButton>(R.id.qib_type6)
val Activity.cl_special_effects: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_special_effects)
/**
 * The CheckBox and RadioGroup keep their checked state in the views themselves, and each access
 * reads that state fresh.
 */
val Activity.cb_special_effects: CheckBox get() = findViewById<CheckBox>(R.id.cb_special_effects)
val Activity.rg_special_effects: RadioGroup get() = findViewById<RadioGroup>(R.id.rg_special_effects)
val Activity.recycler_special_effects: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_special_effects)
val Activity.cl_adjust: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_adjust)
val Activity.rg_adjust: RadioGroup get() = findViewById<RadioGroup>(R.id.rg_adjust)
val Activity.two_line_seek_bar: TwoLineSeekBar get() = findViewById<TwoLineSeekBar>(R.id.two_line_seek_bar)
val Activity.tv_adjust: TextView get() = findViewById<TextView>(R.id.tv_adjust)
val Activity.cl_frame: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_frame)
val Activity.qib_frame_cancel: QMUIAlphaImageButton get() = findViewById<QMUIAlphaImageButton>(R.id.qib_frame_cancel)
val Activity.qib_frame_apply: QMUIAlphaImageButton get() = findViewById<QMUIAlphaImageButton>(R.id.qib_frame_apply)
val Activity.recycler_frame: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_frame)
val Activity.cl_txt: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.cl_txt)
val Activity.tv_content: TextView get() = findViewById<TextView>(R.id.tv_content)
val Activity.sb_txt_alpha: SeekBar get() = findViewById<SeekBar>(R.id.sb_txt_alpha)
val Activity.recycler_txt_typeface: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_txt_typeface)
val Activity.recycler_txt_color: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_txt_color)
/**
 * This is the last accessor; any new id the activity uses needs its own line in this same form.
 */
val Activity.qib_text_apply: QMUIAlphaImageButton get() = findViewById<QMUIAlphaImageButton>(R.id.qib_text_apply)
