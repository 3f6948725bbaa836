/*
 * Exposes Vitamio's media controller to B4A code as a view. innerInitialize builds the native
 * controller, attaches hidden and shown listeners only when matching event subs exist, and then
 * passes it to the base wrapper. The layout getters and setters delegate unchanged to the base and
 * carry BA.Hide, so B4A code does not see them. The other public methods forward to the wrapped
 * controller through getObject, so Initialize must run before they are called.
 */
package com.ralvevo.vitamio5;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

@BA.ShortName("Vitamio_MediaController")
@BA.ActivityObject
public class MediaController extends ViewWrapper<io.vov.vitamio.widget.MediaController> {

    @Override
    public void Initialize(BA ba, String EventName) {
        super.Initialize(ba, EventName);
    }

    @BA.Hide
    @Override
    public int getHeight() {
        return super.getHeight();
    }

    @BA.Hide
    @Override
    public int getLeft() {
        return super.getLeft();
    }

    @BA.Hide
    @Override
    @SuppressWarnings("unchecked")
    public void innerInitialize(final BA pBA, final String pEventName, boolean pKeepOldObject) {
        // If the caller asks to keep the old object, the existing controller is reused and no
        // listeners are added.
        if (!pKeepOldObject) {
            io.vov.vitamio.widget.MediaController controller = new io.vov.vitamio.widget.MediaController(pBA.context);
            // Checking subExists first means a listener is installed only when the handler sub is
            // defined; for EventName "mc" that sub is "mc_hidden".
            if (pBA.subExists(pEventName + "_hidden")) {
                controller.setOnHiddenListener(new io.vov.vitamio.widget.MediaController.OnHiddenListener() {
                    @Override
                    public void onHidden() {
                        // The B4A wrapper, not the native controller, is passed as the event
                        // sender.
                        pBA.raiseEvent(MediaController.this, pEventName + "_hidden");
                    }
                });
            }
            if (pBA.subExists(pEventName + "_shown")) {
                controller.setOnShownListener(new io.vov.vitamio.widget.MediaController.OnShownListener() {
                    @Override
                    public void onShown() {
                        pBA.raiseEvent(MediaController.this, pEventName + "_shown");
                    }
                });
            }
            setObject(controller);
            // Setting the flag tells the base initialization to keep the controller just set
            // rather than replace it.
            pKeepOldObject = true;
        }
        super.innerInitialize(pBA, pEventName, pKeepOldObject);
    }

    @BA.Hide
    @Override
    public int getTop() {
        return super.getTop();
    }

    @BA.Hide
    @Override
    public int getWidth() {
        return super.getWidth();
    }

    public void Hide() {
        getObject().hide();
    }

    public boolean IsShowing() {
        return getObject().isShowing();
    }

    public void SetAnchorView(View anchor) {
        getObject().setAnchorView(anchor);
    }

    public void SetAnimationStyle(int animationStyle) {
        getObject().setAnimationStyle(animationStyle);
    }

    /**
     * Overridden so that enabling or disabling acts on the wrapped controller's own setEnabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public void SetFileName(String fileName) {
        getObject().setFileName(fileName);
    }

    @BA.Hide
    @Override
    public void setHeight(int height) {
        super.setHeight(height);
    }

    public void SetInfoView(io.vov.vitamio.widget.OutlineTextView info) {
        getObject().setInfoView(info);
    }

    public void SetInstantSeeking(boolean instantSeeking) {
        getObject().setInstantSeeking(instantSeeking);
    }

    @BA.Hide
    @Override
    public void SetLayout(int Left, int Top, int Width, int Height) {
        super.SetLayout(Left, Top, Width, Height);
    }

    @BA.Hide
    @Override
    public void setLeft(int left) {
        super.setLeft(left);
    }

    @BA.Hide
    @Override
    public void setTop(int top) {
        super.setTop(top);
    }

    @BA.Hide
    @Override
    public void setWidth(int width) {
        super.setWidth(width);
    }

    public void Show()
    {
        getObject().show();
    }
    /**
     * Unlike Show, this passes a timeout to the controller's show overload.
     */
    public void Show2(int timeout)
    {
        getObject().show(timeout);
    }
}
