/*
 * Hosts the MVPD sign-in page in a WebView loaded from the "url" intent extra and watches each
 * navigation for the AccessEnabler redirect URL. Reaching that URL requests the authentication
 * token from AdobePassManager, marks the login as succeeded and closes the screen. Leaving any
 * other way (hardware back, the custom back button, or a pause before success) clears the selected
 * MVPD and still requests the token. The loginSucceeded flag links the WebView client to onPause,
 * so a finished login is not handled as an abandoned one.
 */
package com.jalvilix.androidsdk.data.adobepass;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adobe.adobepass.accessenabler.api.AccessEnabler;
import com.adobe.adobepass.accessenabler.utils.Log;
import com.jalvilix.androidsdk.R;
import com.jalvilix.androidsdk.util.AnvtLog;
import com.jalvilix.androidsdk.util.UtilityFunctions;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * This is the activity that utilizes the WebView to sign in on the remote MVPD.
 * Part of the AccessEnabler integration.
 */
public class MvpdLoginActivity extends Activity {
  private static final String TAG = "MvpdLoginActivity";

  /** The web view. */
  private WebView webView;

  /**
   * Controls the WebView behavior.
   */
  private final WebViewClient webViewClient = new WebViewClient() {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      Log.d(TAG, "Loading URL: " + url);
      try {
        // The redirect constant is URL-decoded before an exact string comparison, so a URL with
        // extra parameters or a different encoding does not match; UTF-8 is a charset every Java
        // platform must support, so the catch below is not reached in practice.
        if (url.equals(URLDecoder.decode(AccessEnabler.ADOBEPASS_REDIRECT_URL, "UTF-8"))) {
          AdobePassManager.getInstance().getAuthenticationToken();
          // Set before finish(), because finishing runs onPause, which would otherwise clear the
          // selection and treat the login as abandoned.
          loginSucceeded = true;
          finish();
          // Returning true keeps the WebView from loading the redirect URL; returning false below
          // lets it load every other URL itself.
          return true;
        }
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
      return false;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      Log.d(TAG, "Terminating due to SSL error.");
      // Cancelling stops the load of any page with a certificate error, and nothing retries it.
      handler.cancel();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      Log.d(TAG, description);
      Log.d(TAG, failingUrl);
      super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      Log.d(TAG, "Page started: " + url);
      super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      Log.d(TAG, "Page loaded: " + url);
      super.onPageFinished(view, url);
    }
  };


  /**
   * Written only by the WebView client when the redirect URL is seen, and read by onPause.
   */
  protected boolean loginSucceeded = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Tablets are locked to landscape and phones to portrait, and the sensor still picks which way
    // up.
    if (UtilityFunctions.isTablet(this)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }
    Intent intent = this.getIntent();
    String url = intent.getStringExtra("url");
    setContentView(R.layout.mvpd_login);
    webView = findViewById(R.id.mvpd_login_webview);
    webView.setWebViewClient(this.webViewClient);
    WebSettings webSettings = webView.getSettings();
    // The WebView stores neither form input nor passwords from the sign-in page.
    webSettings.setSaveFormData(false);
    webSettings.setSavePassword(false);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    Log.d(TAG, "Loading: " + url);
    webView.loadUrl(url);
    //This is for the back button which is custom made.
    findViewById(R.id.adobe_pass_frame_back_button).setOnClickListener(new View.OnClickListener() {
                                                                         @Override
                                                                         public void onClick(View view) {
                                                                           // Sends the on-screen back button through the same
                                                                           // cancel path as the hardware back key.
                                                                           onBackPressed();
                                                                         }
                                                                       }
    );
  }

  @Override
  public void onPause() {
    // onPause also runs when the user presses home or another activity covers this one, so without
    // a success this abandons the login and finishes the screen.
    if(!loginSucceeded) {
      AnvtLog.d(TAG, "android home button is pressed.");
      AdobePassManager apm = AdobePassManager.getInstance();
      // Clear the MVPD selection before requesting the token.
      apm.setSelectedMVPD(null);
      apm.getAuthenticationToken();
      finish();
    }
    super.onPause();
  }

  @Override
  public void onBackPressed() {
    AnvtLog.d(TAG, "android back button is pressed.");
    AdobePassManager apm = AdobePassManager.getInstance();
    // Clear the MVPD selection before requesting the token.
    apm.setSelectedMVPD(null);
    apm.getAuthenticationToken();
    // Only the back path sends the cancelled event, with an empty Bundle; the onPause path does
    // not.
    apm.dispatchEvent(AdobePassEvents.AdobePassEvent.EVENT_LOGIN_CANCELLED, new Bundle());
    finish();
  }
}
