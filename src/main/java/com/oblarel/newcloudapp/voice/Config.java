package com.oblarel.newcloudapp.voice;

/** Settings of the voice input. */
public class Config {
	/** The theme of the recognition dialog. */
	public static final int DIALOG_THEME = android.R.style.Theme_Dialog;
}
