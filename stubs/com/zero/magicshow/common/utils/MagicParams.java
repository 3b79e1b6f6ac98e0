// Stand-in for the photo engine's holder of the context it runs in (MainActivity sets it).
package com.zero.magicshow.common.utils;

import android.content.Context;

public class MagicParams {
    public static Context context;
}
