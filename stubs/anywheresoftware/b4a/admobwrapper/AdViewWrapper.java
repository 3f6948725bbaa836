// Stand-in for the AdMob wrapper (no ad network here): the banner is an empty panel; an ad is ready
// once LoadAd ran and raises its events later, from the main looper, as a real ad would.
package anywheresoftware.b4a.admobwrapper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ViewWrapper;

import android.view.ViewGroup;

public class AdViewWrapper extends ViewWrapper<ViewGroup> {
    public static final String SIZE_SMART_BANNER = "SMART_BANNER";
    public static final String SIZE_IAB_MRECT = "IAB_MRECT";

    public void Initialize2(BA ba, String eventName, String adUnitId, Object size) {
        setObject(new BALayout(ba.context));
        super.innerInitialize(ba, eventName.toLowerCase(BA.cul), true);
    }

    /**
     * This always raises ReceiveAd with no request made; the B4A AdMob wrapper asks the ad network
     * and can raise FailedToReceiveAd instead.
     */
    public void LoadAd() {
        post(ba, this, eventName + "_receivead");
    }

    static void post(final BA ba, final Object sender, final String event, final Object... params) {
        BA.handler.post(() -> ba.raiseEvent(sender, event, params));
    }

    /** A full-screen ad: Show only works once loaded, and raises AdOpened then AdClosed. */
    static class FullScreenAd {
        private BA ba;
        private String eventName;
        private boolean ready;

        void init(BA ba, String eventName) {
            this.ba = ba;
            this.eventName = eventName.toLowerCase(BA.cul);
        }

        void load() {
            ready = true;
            post(ba, this, eventName + "_receivead");
        }

        public boolean getReady() {
            return ready;
        }

        void show(boolean rewarded) {
            if (!ready)
                return;
            ready = false;
            post(ba, this, eventName + "_adopened");
            if (rewarded)
                post(ba, this, eventName + "_rewarded", (Object) null);
            post(ba, this, eventName + "_adclosed");
        }
    }

    public static class InterstitialAdWrapper extends FullScreenAd {
        public void Initialize(BA ba, String eventName, String adUnitId) {
            init(ba, eventName);
        }

        public void LoadAd() {
            load();
        }

        public void Show() {
            show(false);
        }
    }

    public static class RewardedVideoAdWrapper extends FullScreenAd {
        public void Initialize(BA ba, String eventName) {
            init(ba, eventName);
        }

        public void LoadAd(String adUnitId) {
            load();
        }

        public void Show() {
            show(true);
        }
    }
}
