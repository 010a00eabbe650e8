/*
 * Stand-in for ShareSDK's one-key share panel (a sign-in social service that cannot be had here):
 * it takes the share's fields and, on show, tells the user that the service is not connected.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

public class OnekeyShare {
	public void setNotification(int icon, String title) {
	}

	public void setAddress(String address) {
	}

	public void setTitle(String title) {
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setUrl(String url) {
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setVenueName(String venueName) {
	}

	public void setVenueDescription(String venueDescription) {
	}

	public void setSilent(boolean silent) {
	}

	public void setPlatform(String platform) {
	}

	public void setCallback(OneKeyShareCallback callback) {
	}

	public void show(Context context) {
		Toast.makeText(context, "分享服务未接入", Toast.LENGTH_SHORT).show();
	}
}
