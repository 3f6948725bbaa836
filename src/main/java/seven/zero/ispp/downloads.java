/*
 * An Android service that hands a video download to the system DownloadManager and reacts to that
 * manager's broadcasts. Any start whose action is not a download broadcast queues the current
 * details item's video URL as an .mp4 under external storage, stores the returned id in
 * _downloadid, and stops the service. A DOWNLOAD_COMPLETE start is acted on only when its id
 * equals _downloadid: it reads the row's status, fills _errormessage on failure or pause, and
 * calls details' "done" on success. The static download manager, id and error message persist
 * across stops, and service_create must initialise utils before completion handling looks up
 * status and reason names.
 */
package seven.zero.ispp;

import anywheresoftware.b4a.BA;

public class downloads extends android.app.Service{
	/**
	 * Forwards each broadcast it receives to the service, carrying the original intent in the
	 * "b4a_internal_intent" extra so that the start handler can still see its action and extras.
	 */
	public static class downloads_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (downloads) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, downloads.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static subs below reach details, main and
     * utils through it, so they only work while an instance exists.
     */
    static downloads mostCurrent;
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public seven.zero.ispp.main _main = null;
public seven.zero.ispp.sections _sections = null;
public seven.zero.ispp.details _details = null;
public seven.zero.ispp.tv _tv = null;
public seven.zero.ispp.player _player = null;
public seven.zero.ispp.player2 _player2 = null;
public seven.zero.ispp.player3 _player3 = null;
public seven.zero.ispp.favmenu _favmenu = null;
public seven.zero.ispp.watchhistory _watchhistory = null;
public seven.zero.ispp.setting _setting = null;
public seven.zero.ispp.supcribeview _supcribeview = null;
public seven.zero.ispp.firebasemessaging _firebasemessaging = null;
public seven.zero.ispp.httputils2service _httputils2service = null;
public seven.zero.ispp.imagedownloader _imagedownloader = null;
public seven.zero.ispp.notificationactivity _notificationactivity = null;
public seven.zero.ispp.starter _starter = null;
public seven.zero.ispp.statemanager _statemanager = null;
public seven.zero.ispp.utils _utils = null;

    public static Class<?> getObject() {
		return downloads.class;
	}
    
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is built once per process; later creations reuse it and skip loading globals
        // and the sub table again.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "seven.zero.ispp", "seven.zero.ispp.downloads");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
                // Initialises every module's process globals by reflection through main; any
                // failure is rethrown unchecked and aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
		_service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "seven.zero.ispp.downloads", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here; the deferred runnable in
        // onStartCommand raises it later, just before handleStart.
        if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			
		} else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (downloads) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
		
	
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
		

	}
   @Override
   public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
	     // If the helper cannot run the start now, the runnable is queued to run once layout is
	     // ready, and it also does the deferred create.
	     if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			 anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
			public void run() {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Service (downloads) Create **");
                processBA.raiseEvent(null, "service_create");
                handleStart(intent);
                anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
			}
		});
		processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means the system does not recreate the service after killing it; only a
		// new start brings it back.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (downloads) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The parameter count of service_start decides whether an intent wrapper is built; the
    		// sub below takes one, so the wrapper path is used.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		} else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (downloads) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public static uk.co.martinpearman.b4a.downloadmanager.B4ADownloadManager _downloadmanager = null;
/**
 * Holds only the most recent request id, so completion broadcasts for earlier requests fail the
 * match below and are ignored. Example: enqueue returns 42; a broadcast with id 42 is handled, one
 * with 41 is not.
 */
public static long _downloadid = 0L;
public static String  _handledownloadcomplete(anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
long _id = 0L;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
uk.co.martinpearman.b4a.downloadmanager.QueryWrapper _query = null;
int _status = 0;
int _reason = 0;
_id = BA.ObjectToLongNumber(_intent.GetExtra("extra_download_id"));
// On a mismatch nothing happens, not even StopService.
if (_downloadid==_id) { 
_query = new uk.co.martinpearman.b4a.downloadmanager.QueryWrapper();
_query.Initialize();
_query.SetFilterById(_downloadid);
_cur = _downloadmanager.Query(processBA,_query.getObject());
// Zero rows means the manager has no record of this id.
if (_cur.getRowCount()>0) { 
_cur.setPosition(0);
_status = _cur.GetInt("status");
anywheresoftware.b4a.keywords.Common.LogImpl("344171285","Download Status = "+mostCurrent._utils._getstatusname(processBA,_status),0);
// Failed and paused both record the reason name; pending or running leave _errormessage as it was.
if (_status==android.app.DownloadManager.STATUS_FAILED) { 
_reason = _cur.GetInt("reason");
_errormessage = "Error = "+mostCurrent._utils._getreasonname(processBA,_reason);
 };
if (_status==android.app.DownloadManager.STATUS_PAUSED) { 
_reason = _cur.GetInt("reason");
_errormessage = "Error = "+mostCurrent._utils._getreasonname(processBA,_reason);
 };
if (_status==android.app.DownloadManager.STATUS_SUCCESSFUL) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._details.getObject(),"done");
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("344171309","The DownloadManager has no trace of our request, it could have been cancelled by the user using the Android Downloads app or an unknown error has occurred.",0);
 };
// Runs for every matched id, whatever the status, so the service stops after each handled
// completion.
_cur.Close();
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
 };
return "";
}
public static String  _handlenotificationclicked(anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
long[] _downloadids = null;
int _i = 0;
// The extra may be missing, giving null, which is only logged.
_downloadids = (long[])(_intent.GetExtra("extra_click_download_ids"));
anywheresoftware.b4a.keywords.Common.LogImpl("344236805","HandleNotificationClicked our download request is: "+BA.NumberToString(_downloadid),0);
if (_downloadids== null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("344236813","DownloadIds is Null",0);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("344236807","DownloadIds length is: "+BA.NumberToString(_downloadids.length),0);
{
final int step5 = 1;
final int limit5 = _downloadids.length-1;
_i = 0 ;
// With an empty array the limit is -1, so the loop body never runs.
for (;_i <= limit5 ;_i = _i + step5 ) {
anywheresoftware.b4a.keywords.Common.LogImpl("344236810","DownloadIds("+BA.NumberToString(_i)+")="+BA.NumberToString(_downloadids[_i]),0);
 }
};
 };
return "";
}
public static String _download_address = "";
public static String _download_filename = "";
public static String _errormessage = "";
/**
 * Called to reset the statics and create the download manager that Enqueue and Query use.
 */
public static String  _process_globals() throws Exception{
_download_address = "";
_download_filename = "";
_errormessage = "";
_downloadid = 0L;
_downloadmanager = new uk.co.martinpearman.b4a.downloadmanager.B4ADownloadManager();
return "";
}
public static String  _service_create() throws Exception{
// Utils fills its status and reason name maps once, and the names used above depend on them; the
// download manager passed to it is not used.
if (mostCurrent._utils.initialized==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._utils._initialize(processBA,_downloadmanager);
 };
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
String _action = "";
uk.co.martinpearman.b4a.downloadmanager.RequestWrapper _request = null;
_action = _intent.getAction();
// The index of the matching action picks the case; any other action, including none, gives -1 and
// falls to default.
switch (BA.switchObjectToInt(_action,"android.intent.action.DOWNLOAD_COMPLETE","android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED")) {
case 0:
_handledownloadcomplete(_intent);
 break;
case 1:
_handlenotificationclicked(_intent);
 break;
default:
 // Any other start enqueues a new download of the current details item
_download_address = mostCurrent._details._videourl;
_download_filename = mostCurrent._details._itemtitle+".mp4";
// Cleared before enqueueing so that if Enqueue throws, no earlier id is still matched.
_downloadid = 0;
_request = new uk.co.martinpearman.b4a.downloadmanager.RequestWrapper();
_request.Initialize(_download_address);
_request.setDescription("");
_request.setDestinationUri("file://"+anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+mostCurrent._main._folderpath,_download_filename));
_request.setTitle(_download_filename);
_request.setVisibleInDownloadsUi(anywheresoftware.b4a.keywords.Common.True);
_downloadid = _downloadmanager.Enqueue(processBA,_request.getObject());
// Stopping right after enqueueing is fine because the system manager performs the transfer; its
// completion comes back as a new start handled by case 0.
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
 break;
}
;
return "";
}
}
