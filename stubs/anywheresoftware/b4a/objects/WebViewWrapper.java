// Replacement for the B4A runtime class WebViewWrapper (not served): a WebView that raises
// <event>_pagefinished(url) when a page has loaded.
package anywheresoftware.b4a.objects;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import anywheresoftware.b4a.BA;

public class WebViewWrapper extends ViewWrapper<WebView> {
    @Override
    @BA.Hide
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new WebView(ba.context));
        super.innerInitialize(ba, eventName, true);
        getObject().getSettings().setJavaScriptEnabled(true);
        // Only PageFinished is raised in this stub, while the B4A WebView also raises OverrideUrl
        // and other events.
        getObject().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ba.raiseEvent(view, eventName + "_pagefinished", url);
            }
        });
    }

    public void LoadUrl(String url) {
        getObject().loadUrl(url);
    }

    public void LoadHtml(String html) {
        getObject().loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }
}
