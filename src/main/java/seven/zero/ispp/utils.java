/*
 * Turns Android DownloadManager reason and status codes into the names of their constants.
 * _process_globals must run first, since it creates the two empty static maps and clears the flag.
 * _initialize then fills both maps once, and _getreasonname and _getstatusname only look codes up
 * in them. The maps are static, so every caller shares the same two tables.
 */
package seven.zero.ispp;

import android.app.DownloadManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import uk.co.martinpearman.b4a.downloadmanager.B4ADownloadManager;

public class utils{
	private static utils mostCurrent = new utils();
	
	/**
	 * Maps each reason code to its constant name. _process_globals creates it empty and
	 * _initialize fills it.
	 */
	public static Map reasonNames;
	/**
	 * Maps each status code to its constant name. It is created and filled in the same order as
	 * reasonNames.
	 */
	public static Map statusNames;
	public static Reflection reflection;
	/**
	 * Guards _initialize so the maps are filled once. Only _process_globals sets it back to false.
	 */
	public static boolean initialized;
	public Common common;
	public dateutils dateUtils;
	public main main;
	public sections sections;
	public details details;
	public tv tv;
	public player player;
	public player2 player2;
	public player3 player3;
	public favmenu favmenu;
	public watchhistory watchhistory;
	public setting setting;
	public supcribeview supcribeview;
	public downloads downloads;
	public firebasemessaging firebasemessaging;
	public httputils2service httputils2service;
	public imagedownloader imagedownloader;
	public notificationactivity notificationactivity;
	public starter starter;
	public statemanager statemanager;
/**
 * Always throws, because this module offers no object to return.
 */
public static Object getObject() {
	throw new RuntimeException("Code module does not support this method.");
}
/**
 * Returns the name for a reason code as a string. An unknown code gives "null"; a call before
 * _initialize has filled the map throws.
 */
public static String  _getreasonname(BA _ba,int _reason) throws Exception{
return BA.ObjectToString(reasonNames.Get(_reason));
}
/**
 * Does the same lookup as _getreasonname, against statusNames, with the same results for unknown
 * codes and early calls. For example, DownloadManager.STATUS_RUNNING gives "STATUS_RUNNING" once
 * _initialize has run.
 */
public static String  _getstatusname(BA _ba,int _status) throws Exception{
return BA.ObjectToString(statusNames.Get(_status));
}
/**
 * Fills both lookup maps once. Later calls return at once because of the initialized flag, so the
 * maps are never cleared or refilled. The _downloadmanager argument is not used.
 */
public static String  _initialize(BA ba,B4ADownloadManager _downloadmanager) throws Exception{
if (!initialized) { 
// Keys are the DownloadManager reason codes
reasonNames.Initialize();
reasonNames.Put(DownloadManager.ERROR_CANNOT_RESUME, "ERROR_CANNOT_RESUME");
reasonNames.Put(DownloadManager.ERROR_DEVICE_NOT_FOUND, "ERROR_DEVICE_NOT_FOUND");
reasonNames.Put(DownloadManager.ERROR_FILE_ALREADY_EXISTS, "ERROR_FILE_ALREADY_EXISTS");
reasonNames.Put(DownloadManager.ERROR_FILE_ERROR, "ERROR_FILE_ERROR");
reasonNames.Put(DownloadManager.ERROR_HTTP_DATA_ERROR, "ERROR_HTTP_DATA_ERROR");
reasonNames.Put(DownloadManager.ERROR_INSUFFICIENT_SPACE, "ERROR_INSUFFICIENT_SPACE");
reasonNames.Put(DownloadManager.ERROR_TOO_MANY_REDIRECTS, "ERROR_TOO_MANY_REDIRECTS");
reasonNames.Put(DownloadManager.ERROR_UNHANDLED_HTTP_CODE, "ERROR_UNHANDLED_HTTP_CODE");
reasonNames.Put(DownloadManager.ERROR_UNKNOWN, "ERROR_UNKNOWN");
reasonNames.Put(DownloadManager.PAUSED_QUEUED_FOR_WIFI, "PAUSED_QUEUED_FOR_WIFI");
reasonNames.Put(DownloadManager.PAUSED_UNKNOWN, "PAUSED_UNKNOWN");
reasonNames.Put(DownloadManager.PAUSED_WAITING_FOR_NETWORK, "PAUSED_WAITING_FOR_NETWORK");
reasonNames.Put(DownloadManager.PAUSED_WAITING_TO_RETRY, "PAUSED_WAITING_TO_RETRY");
// Keys are the DownloadManager status codes
statusNames.Initialize();
statusNames.Put(DownloadManager.STATUS_FAILED, "STATUS_FAILED");
statusNames.Put(DownloadManager.STATUS_PAUSED, "STATUS_PAUSED");
statusNames.Put(DownloadManager.STATUS_PENDING, "STATUS_PENDING");
statusNames.Put(DownloadManager.STATUS_RUNNING, "STATUS_RUNNING");
statusNames.Put(DownloadManager.STATUS_SUCCESSFUL, "STATUS_SUCCESSFUL");
// The flag is set only after both maps are filled. If a Put throws before this point, the flag
// stays false and a later call runs the whole fill again.
initialized = true;
 };
// Returns an empty string whether or not the maps were filled on this call.
return "";
}
/**
 * Must run before _initialize or either lookup, because it creates the maps and the Reflection
 * object. Running it again after _initialize replaces the filled maps with empty ones and clears
 * the flag, so the next _initialize fills them again.
 */
public static String  _process_globals() throws Exception{
reasonNames = new anywheresoftware.b4a.objects.collections.Map();
statusNames = new anywheresoftware.b4a.objects.collections.Map();
reflection = new anywheresoftware.b4a.agraham.reflection.Reflection();
initialized = false;
return "";
}
}
