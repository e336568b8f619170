// Stand-in for the Taboola Android SDK, package renamed to com.cyratra.android (not served by any registry here):
// only what this app's sources use. The SDK's web view that shows a widget; here a plain WebView
// (TBLBorderStyleProperties sets and reads its background).
package com.cyratra.android;

import android.content.Context;
import android.webkit.WebView;

public class TBLWebView extends WebView {
    public TBLWebView(Context context) {
        super(context);
    }
}
