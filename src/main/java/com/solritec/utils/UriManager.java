package com.solritec.utils;

import android.net.Uri;

public class UriManager {
	public static final String APP_URI_HOST = "service.example";

	public static Uri getPageUri(String path) {
		Uri.Builder uri_builder = new Uri.Builder();
		uri_builder.scheme("ralvaro").authority(APP_URI_HOST).path(path);
		return uri_builder.build();
	}
}
