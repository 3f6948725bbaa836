package seven.zero.ispp;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import uk.co.martinpearman.b4a.downloadmanager.B4ADownloadManager;

public class utils{
	private static utils mostCurrent = new utils();
	
	public static Map reasonNames;
	public static Map statusNames;
	public static Reflection reflection;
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
public static Object getObject() {
	throw new RuntimeException("Code module does not support this method.");
}
/**
 * Returns the name for a reason code as a string. An unknown code, or a call before _initialize
 * has filled the map, gives whatever the map lookup yields for a missing key.
 */
public static String  _getreasonname(BA _ba,int _reason) throws Exception{
return BA.ObjectToString(reasonNames.Get((Object)(_reason)));
}
/**
 * Same lookup for status codes. Status values are single bits (1, 2, 4, 8, 16), so a combined
 * value finds no entry.
 */
public static String  _getstatusname(BA _ba,int _status) throws Exception{
return BA.ObjectToString(statusNames.Get((Object)(_status)));
}
/**
 * Fills both lookup maps once. Later calls return at once because of the initialized flag, so the
 * maps are never cleared or refilled. The parent argument is not used.
 */
public static String  _initialize(BA ba,B4ADownloadManager parent) throws Exception{
if (!initialized) { 
// Keys are the DownloadManager reason codes
reasonNames.Initialize();
reasonNames.Put((Object)(1008),(Object)("ERROR_CANNOT_RESUME"));
reasonNames.Put((Object)(1007),(Object)("ERROR_DEVICE_NOT_FOUND"));
reasonNames.Put((Object)(1009),(Object)("ERROR_FILE_ALREADY_EXISTS"));
reasonNames.Put((Object)(1001),(Object)("ERROR_FILE_ERROR"));
reasonNames.Put((Object)(1004),(Object)("ERROR_HTTP_DATA_ERROR"));
reasonNames.Put((Object)(1006),(Object)("ERROR_INSUFFICIENT_SPACE"));
reasonNames.Put((Object)(1005),(Object)("ERROR_TOO_MANY_REDIRECTS"));
reasonNames.Put((Object)(1002),(Object)("ERROR_UNHANDLED_HTTP_CODE"));
reasonNames.Put((Object)(1000),(Object)("ERROR_UNKNOWN"));
reasonNames.Put((Object)(3),(Object)("PAUSED_QUEUED_FOR_WIFI"));
reasonNames.Put((Object)(4),(Object)("PAUSED_UNKNOWN"));
reasonNames.Put((Object)(2),(Object)("PAUSED_WAITING_FOR_NETWORK"));
reasonNames.Put((Object)(1),(Object)("PAUSED_WAITING_TO_RETRY"));
// Keys are the DownloadManager status codes
statusNames.Initialize();
statusNames.Put((Object)(16),(Object)("STATUS_FAILED"));
statusNames.Put((Object)(4),(Object)("STATUS_PAUSED"));
statusNames.Put((Object)(1),(Object)("STATUS_PENDING"));
statusNames.Put((Object)(2),(Object)("STATUS_RUNNING"));
statusNames.Put((Object)(8),(Object)("STATUS_SUCCESSFUL"));
// The flag is set only after both maps are complete, so a failure partway through lets the next
// call rebuild them.
initialized = true;
 };
return "";
}
/**
 * Must run before _initialize, which calls Initialize on these maps and reads the flag reset here.
 */
public static String  _process_globals() throws Exception{
reasonNames = new anywheresoftware.b4a.objects.collections.Map();
statusNames = new anywheresoftware.b4a.objects.collections.Map();
reflection = new anywheresoftware.b4a.agraham.reflection.Reflection();
initialized = false;
return "";
}
}
