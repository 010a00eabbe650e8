/* Stand-in for xUtils' BitmapUtils: the app only declares fields of this type. */
package com.lidroid.xutils;

public class BitmapUtils {
}
