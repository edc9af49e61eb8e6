/*
 * Builds the app's folder paths once at class load under the external storage root: videoSpider,
 * its myfolder and cache, and cache/1/.
 */
package org.daldaro.app.videospider.util;

public final class PathConfig {
	
	public static boolean isEnabled = true;
	
	public static final String ROOT_PATH = CommonUtils.getSdcardPath() + "/videoSpider/";
	public static final String MY_FOLDER_PATH = ROOT_PATH + "myfolder/";
	public static final String CACHE_PATH = ROOT_PATH + "cache/";
	/**
	 * 一级缓存
	 */
	public static final String CACHE_PATH_ONE = CACHE_PATH + "1/";
}
