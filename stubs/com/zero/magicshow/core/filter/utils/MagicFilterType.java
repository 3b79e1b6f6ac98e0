// Stand-in for the photo engine's filter types: none, the adjust filter and its properties, and
// the presets of photo.editor.core.filter.preset.FilterPresets.
package com.zero.magicshow.core.filter.utils;

public enum MagicFilterType {
    NONE, IMAGE_ADJUST, BRIGHTNESS, CONTRAST, EXPOSURE, HUE, SATURATION, SHARPEN,
    FRESH, WARM, COOL, VINTAGE, FILM, SUNSET, ROMANCE, MONO
}
