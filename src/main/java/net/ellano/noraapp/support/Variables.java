/*
 * String keys shared across the app. The fields are public static but not final, so any code can
 * reassign them.
 */
package net.ellano.noraapp.support;

public class Variables {
	public static String kOpenApp = "OPEN_APP";
	public static String kGetVideoPath = "GET_VIDEO_PATH";
	public static String kShowNotification = "SHOW_NOTIFICATION";
	public static String kGetVideoPathError = "GET_VIDEO_PATH_ERRO";
	public static String kUpdateMylist = "UPDATE_MYLIST";
	public static String kGoMylist = "GO_MYLIST";
	public static String kSearchViewReset = "SEARCH_VIEW_RESET";

}
