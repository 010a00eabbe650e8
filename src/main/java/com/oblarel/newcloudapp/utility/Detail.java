package com.oblarel.newcloudapp.utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The badge cache shared by the pages: each entry is a tab index with its count.
 */
public class Detail {
	private static final List<Map<String, String>> cache = new ArrayList<Map<String, String>>();

	public static void setCache(HashMap<String, String> map) {
		cache.add(map);
	}

	/** Gives the live list; callers dedupe it in place. */
	public static List<Map<String, String>> getCache(Object key) {
		return cache;
	}
}
