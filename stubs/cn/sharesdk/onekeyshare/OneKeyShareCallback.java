/* Stand-in for ShareSDK's one-key-share result callback (a sign-in social service): no results come. */
package cn.sharesdk.onekeyshare;

public class OneKeyShareCallback {
}
