// Stand-in for xUtils' display options of a bitmap load (com.lidroid.xutils.bitmap.BitmapDisplayConfig),
// handed to load callbacks; the stand-in keeps no options.
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
