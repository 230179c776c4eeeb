/*
 * Holds app-wide constants: server endpoints that other classes append request paths to, and a map
 * center plus southwest and northeast corners whose box contains that center.
 */
package com.dravevel.android;

import com.amap.api.maps.model.LatLng;

public class Config {

	public static String VERSIONAPPID = "YOUR_VERSION_APP_ID";
	/**
	 * 服务器地址
	 */
	public static final String BASE_URL = "http://portal.example/api/";
	/**
	 * Same as BASE_URL without the trailing slash, so callers must add their own separator.
	 */
	public static final String BASE_URL2 = "http://portal.example/api";
	public static final String BASE_URL3 = "http://192.168.2.90:9996/webux/";
	public static final String HTML_URL = "http://portal.example/dist_app/view/";
	public static final LatLng mCenterLatLng = new LatLng(25.90942,103.93368);
	public static final LatLng mSouthwestLatLng= new LatLng(25.8818130208,103.8923835754);
	public static final LatLng mNortheastLatLng= new LatLng(25.930684,103.968666);
	public static final String CITYNAME= "珠江源";

}
