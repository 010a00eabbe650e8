/* Stand-in for xUtils' BitmapDisplayConfig: the app only declares fields of this type. */
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
