package seven.zero.ispp;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class doubletaptoclose extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is built once per instance, and the sub table is loaded once per class and shared
        // by all instances.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "seven.zero.ispp.doubletaptoclose");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", doubletaptoclose.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.Timer _decaytimer = null;
public anywheresoftware.b4a.objects.Timer _checktimer = null;
public float _tapcount = 0f;
public String _exitmsg = "";
public com.soldarel.Toasty _toaster = null;
public com.soldarel.Toasty.Config _toastconfig = null;
public boolean _ready = false;
public anywheresoftware.b4a.objects.Timer _toasttimer = null;
public b4a.example.dateutils _dateutils = null;
public seven.zero.ispp.main _main = null;
public seven.zero.ispp.sections _sections = null;
public seven.zero.ispp.details _details = null;
public seven.zero.ispp.tv _tv = null;
public seven.zero.ispp.starter _starter = null;
public seven.zero.ispp.watchhistory _watchhistory = null;
public seven.zero.ispp.httputils2service _httputils2service = null;
public seven.zero.ispp.statemanager _statemanager = null;
public seven.zero.ispp.notificationactivity _notificationactivity = null;
public seven.zero.ispp.utils _utils = null;
public seven.zero.ispp.player _player = null;
public seven.zero.ispp.downloads _downloads = null;
public seven.zero.ispp.imagedownloader _imagedownloader = null;
public seven.zero.ispp.player2 _player2 = null;
public seven.zero.ispp.setting _setting = null;
public seven.zero.ispp.supcribeview _supcribeview = null;
public seven.zero.ispp.firebasemessaging _firebasemessaging = null;
public seven.zero.ispp.player3 _player3 = null;
public seven.zero.ispp.favmenu _favmenu = null;
public String  _class_globals() throws Exception{
_decaytimer = new anywheresoftware.b4a.objects.Timer();
_checktimer = new anywheresoftware.b4a.objects.Timer();
_tapcount = 0f;
_exitmsg = "";
_toaster = new com.soldarel.Toasty();
_toastconfig = new com.soldarel.Toasty.Config();
_ready = false;
_toasttimer = new anywheresoftware.b4a.objects.Timer();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _emsg) throws Exception{
innerInitialize(_ba);
_tapcount = 0f;
// Timer event names must match the sub prefixes decaytimer_tick, checktimer_tick and
// toasttimer_tick, or the ticks are never handled.
_decaytimer.Initialize(ba,"decaytimer",1000);
_decaytimer.setEnabled(__c.True);
_checktimer.Initialize(ba,"checktimer",100);
_toasttimer.Initialize(ba,"toasttimer",2000);
_toasttimer.setEnabled(__c.False);
_ready = __c.True;
_checktimer.setEnabled(__c.True);
_exitmsg = _emsg;
_toaster.Initialize(ba);
return "";
}
public String  _registertap() throws Exception{
// The toast shows at most once per two-second window, since _ready stays false until toasttimer
// fires, while taps keep adding to the count.
if (_ready==__c.True) { 
_toastconfig.allowQueue(__c.False);
_toastconfig.apply();
_toaster.info(BA.ObjectToCharSequence(_exitmsg),android.widget.Toast.LENGTH_SHORT,__c.True);
 // No further toast until toasttimer fires
_ready = __c.False;
_toasttimer.setEnabled(__c.True);
 };
// Each tap adds 1.3 while the one-second decay removes 0.49, so two taps within about a second
// reach 2.6, but a single tap decays to -0.17 after three ticks without ever reaching 2.
_tapcount = (float) (_tapcount+1.3);
return "";
}
public String  _decaytimer_tick() throws Exception{
 // The tap count decays every second
if (_tapcount>0) { 
_tapcount = (float) (_tapcount-0.49);
 };
return "";
}
public String  _checktimer_tick() throws Exception{
 // Enough taps in a short time: let main close
if (_tapcount>=2) { 
__c.CallSubNew(ba,_main.getObject(),"exitapp");
_decaytimer.setEnabled(__c.False);
_checktimer.setEnabled(__c.False);
 };
return "";
}
public String  _toasttimer_tick() throws Exception{
_ready = __c.True;
_toasttimer.setEnabled(__c.False);
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Every call reports SubNotFound, so subs are reached through the loaded sub table and not through
// this method.
return BA.SubDelegator.SubNotFound;
}
}
