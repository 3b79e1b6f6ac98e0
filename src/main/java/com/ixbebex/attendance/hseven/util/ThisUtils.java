/*
 * Holds the picture editor's drawable ids in four fixed arrays and hands out new ArrayList copies,
 * so a caller's changes never reach the arrays. Each Big getter reads the same array as its
 * thumbnail getter, so position i holds the same id in both lists.
 */
package com.ixbebex.attendance.hseven.util;

import com.cengxhg.ianoauy.dnga.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Art lists of the picture editor; thumbnails and "Big" images are the same drawables. The lengths
 * are the ones PictureEditActivity slices.
 */
public final class ThisUtils {
    /**
     * Package-private so that ImageResources can share it. It holds nine ids with ic_frame_add
     * first, which puts frame_n at position n. Integer[] rather than int[] lets Arrays.asList
     * build a List<Integer>; an int[] would give a one-item List<int[]>.
     */
    static final Integer[] FRAMES = {
            R.mipmap.ic_frame_add, R.mipmap.frame_1, R.mipmap.frame_2, R.mipmap.frame_3, R.mipmap.frame_4, R.mipmap.frame_5,
            R.mipmap.frame_6, R.mipmap.frame_7, R.mipmap.frame_8
    };

    /**
     * Ten ids, effect_1 to effect_10, so position i holds effect_(i+1).
     */
    private static final Integer[] EFFECTS = {
            R.mipmap.effect_1, R.mipmap.effect_2, R.mipmap.effect_3, R.mipmap.effect_4, R.mipmap.effect_5, R.mipmap.effect_6,
            R.mipmap.effect_7, R.mipmap.effect_8, R.mipmap.effect_9, R.mipmap.effect_10
    };

    /**
     * Fifty-eight ids, effect_11 to effect_68, continuing the EFFECTS numbering, so position i
     * here holds effect_(i+11).
     */
    private static final Integer[] MORE_EFFECTS = {
            R.mipmap.effect_11, R.mipmap.effect_12, R.mipmap.effect_13, R.mipmap.effect_14, R.mipmap.effect_15, R.mipmap.effect_16,
            R.mipmap.effect_17, R.mipmap.effect_18, R.mipmap.effect_19, R.mipmap.effect_20, R.mipmap.effect_21, R.mipmap.effect_22,
            R.mipmap.effect_23, R.mipmap.effect_24, R.mipmap.effect_25, R.mipmap.effect_26, R.mipmap.effect_27, R.mipmap.effect_28,
            R.mipmap.effect_29, R.mipmap.effect_30, R.mipmap.effect_31, R.mipmap.effect_32, R.mipmap.effect_33, R.mipmap.effect_34,
            R.mipmap.effect_35, R.mipmap.effect_36, R.mipmap.effect_37, R.mipmap.effect_38, R.mipmap.effect_39, R.mipmap.effect_40,
            R.mipmap.effect_41, R.mipmap.effect_42, R.mipmap.effect_43, R.mipmap.effect_44, R.mipmap.effect_45, R.mipmap.effect_46,
            R.mipmap.effect_47, R.mipmap.effect_48, R.mipmap.effect_49, R.mipmap.effect_50, R.mipmap.effect_51, R.mipmap.effect_52,
            R.mipmap.effect_53, R.mipmap.effect_54, R.mipmap.effect_55, R.mipmap.effect_56, R.mipmap.effect_57, R.mipmap.effect_58,
            R.mipmap.effect_59, R.mipmap.effect_60, R.mipmap.effect_61, R.mipmap.effect_62, R.mipmap.effect_63, R.mipmap.effect_64,
            R.mipmap.effect_65, R.mipmap.effect_66, R.mipmap.effect_67, R.mipmap.effect_68
    };

    /**
     * 102 ids, sticker_1 to sticker_102, so position i holds sticker_(i+1).
     */
    private static final Integer[] STICKERS = {
            R.mipmap.sticker_1, R.mipmap.sticker_2, R.mipmap.sticker_3, R.mipmap.sticker_4, R.mipmap.sticker_5, R.mipmap.sticker_6,
            R.mipmap.sticker_7, R.mipmap.sticker_8, R.mipmap.sticker_9, R.mipmap.sticker_10, R.mipmap.sticker_11, R.mipmap.sticker_12,
            R.mipmap.sticker_13, R.mipmap.sticker_14, R.mipmap.sticker_15, R.mipmap.sticker_16, R.mipmap.sticker_17, R.mipmap.sticker_18,
            R.mipmap.sticker_19, R.mipmap.sticker_20, R.mipmap.sticker_21, R.mipmap.sticker_22, R.mipmap.sticker_23, R.mipmap.sticker_24,
            R.mipmap.sticker_25, R.mipmap.sticker_26, R.mipmap.sticker_27, R.mipmap.sticker_28, R.mipmap.sticker_29, R.mipmap.sticker_30,
            R.mipmap.sticker_31, R.mipmap.sticker_32, R.mipmap.sticker_33, R.mipmap.sticker_34, R.mipmap.sticker_35, R.mipmap.sticker_36,
            R.mipmap.sticker_37, R.mipmap.sticker_38, R.mipmap.sticker_39, R.mipmap.sticker_40, R.mipmap.sticker_41, R.mipmap.sticker_42,
            R.mipmap.sticker_43, R.mipmap.sticker_44, R.mipmap.sticker_45, R.mipmap.sticker_46, R.mipmap.sticker_47, R.mipmap.sticker_48,
            R.mipmap.sticker_49, R.mipmap.sticker_50, R.mipmap.sticker_51, R.mipmap.sticker_52, R.mipmap.sticker_53, R.mipmap.sticker_54,
            R.mipmap.sticker_55, R.mipmap.sticker_56, R.mipmap.sticker_57, R.mipmap.sticker_58, R.mipmap.sticker_59, R.mipmap.sticker_60,
            R.mipmap.sticker_61, R.mipmap.sticker_62, R.mipmap.sticker_63, R.mipmap.sticker_64, R.mipmap.sticker_65, R.mipmap.sticker_66,
            R.mipmap.sticker_67, R.mipmap.sticker_68, R.mipmap.sticker_69, R.mipmap.sticker_70, R.mipmap.sticker_71, R.mipmap.sticker_72,
            R.mipmap.sticker_73, R.mipmap.sticker_74, R.mipmap.sticker_75, R.mipmap.sticker_76, R.mipmap.sticker_77, R.mipmap.sticker_78,
            R.mipmap.sticker_79, R.mipmap.sticker_80, R.mipmap.sticker_81, R.mipmap.sticker_82, R.mipmap.sticker_83, R.mipmap.sticker_84,
            R.mipmap.sticker_85, R.mipmap.sticker_86, R.mipmap.sticker_87, R.mipmap.sticker_88, R.mipmap.sticker_89, R.mipmap.sticker_90,
            R.mipmap.sticker_91, R.mipmap.sticker_92, R.mipmap.sticker_93, R.mipmap.sticker_94, R.mipmap.sticker_95, R.mipmap.sticker_96,
            R.mipmap.sticker_97, R.mipmap.sticker_98, R.mipmap.sticker_99, R.mipmap.sticker_100, R.mipmap.sticker_101, R.mipmap.sticker_102
    };

    private ThisUtils() {
    }

    /**
     * Same content as ImageResources.getFrames, with ic_frame_add at 0 included.
     */
    public static List<Integer> getFrameBigList() {
        return list(FRAMES);
    }

    public static List<Integer> getSpecialEffectsList() {
        return list(EFFECTS);
    }

    /**
     * Equal to getSpecialEffectsList item for item, though each call still returns a separate
     * list.
     */
    public static List<Integer> getSpecialEffectsBigList() {
        return list(EFFECTS);
    }

    public static List<Integer> getMoreEffectsList() {
        return list(MORE_EFFECTS);
    }

    /**
     * Equal to getMoreEffectsList item for item, as a separate list.
     */
    public static List<Integer> getMoreEffectsBigList() {
        return list(MORE_EFFECTS);
    }

    public static List<Integer> getStickerList() {
        return list(STICKERS);
    }

    /**
     * Equal to getStickerList item for item, as a separate list.
     */
    public static List<Integer> getStickerBigList() {
        return list(STICKERS);
    }

    private static List<Integer> list(Integer[] items) {
        // Arrays.asList alone gives a fixed-size view backed by the array, and its set would write
        // into the shared static array. Copying into an ArrayList gives a list the caller fully
        // owns, at the cost of one copy per call.
        return new ArrayList<>(Arrays.asList(items));
    }
}
