package com.oblarel.newcloudapp.utility;

/**
 * One row of a menu file: a bottom tab (res/xml/myxml.xml) or a side-menu entry
 * (res/xml/topmenu.xml).
 */
public class InfoSort {
	private String name;
	private String imgurl;
	private String type;
	private String weburl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getWeburl() {
		return weburl;
	}

	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}
}
