/*
 * Runs the Dropbox OAuth authorize page inside a WebView and hands the returned authorization code
 * back to the calling activity. onCreate clears session cookies, sizes the WebView, builds the
 * authorize URL with a random state value and loads it, and the WebViewClient checks each page as
 * it starts. A load that targets the local redirect with the matching state and a code parameter
 * returns the code as "tempKey" with RESULT_OK. An access-denied error finishes without setting a
 * result. The nested helper resizes the content view whenever the visible display frame changes
 * height, such as when the keyboard opens.
 */
package com.cydenex.mCamView2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.cydenex.utility.Dialog.AlertCustomDialog;

import java.security.SecureRandom;

public class DropBoxLogin extends Activity {

    WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dropbox_login_dialog);

        mWebView = (WebView) findViewById(R.id.dropbox_webview);
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        // Dropping session cookies keeps the login page from starting with an earlier browser
        // session.
        CookieManager.getInstance().removeSessionCookie();

        AndroidBug5497Workaround.assistActivity(this);

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;

        // shrink the web view when the device has a navigation bar
        if (getStatusBarHeight() > 0) {
            // The web view takes the full display width and 20 pixels less than the full display
            // height.
            mWebView.getLayoutParams().height = height - 20;
            mWebView.getLayoutParams().width = width;
        }

        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.getSettings().setUserAgentString("Chrome/56.0.0.0 Mobile");

        // The state value is between 0 and 84563258; the client below captures it and compares it
        // with the redirect's state parameter, so a redirect with any other state is not accepted.
        int rand = new SecureRandom().nextInt(84563259);

        // response_type=code makes the redirect carry an authorization code, and
        // token_access_type=offline asks for a refresh token when that code is exchanged.
        String dropBoxUrl = com.cydenex.dropbox.DropboxRpc.authorizeUrl + "?client_id=YOUR_DROPBOX_APP_KEY&response_type=code&token_access_type=offline&redirect_uri=http://localhost&state=" + rand;

        //Start Login
        mWebView.loadUrl(dropBoxUrl);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            //use this to load every url on webview instead of call browser
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here keeps every link inside this WebView
                // instead of handing it to a browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e("dbx_login", "QQ URL = " + url.split("\\?")[0]);
                // Takes the text after "?code=", and the split keeps what comes before the first
                // "&"; for example, "?code=abc&state=7" gives "abc". With no code, indexOf gives
                // -1 and the substring starts at index 5, but that result is only used when the
                // check below passes.
                String address = url.substring(url.indexOf("?code=") + 6, url.length());
                String address_split[] = address.split("&");
                Uri uri = Uri.parse(url);
                boolean fromRedirect = "http".equals(uri.getScheme())
                        && "localhost".equals(uri.getHost())
                        && String.valueOf(rand).equals(uri.getQueryParameter("state"));


                // indexOf must be above 0, so the code has to be the first query parameter.
                if (fromRedirect && url.indexOf("?code=") > 0) {
                    Log.e("dbx_login", "token received");
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("tempKey", address_split[0]);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                    // finish() only schedules teardown, so these calls still run on the live
                    // WebView.
                    view.clearCache(true);
                    view.clearHistory();
                }

                // When the login lands on this page, a warning dialog appears; OK opens the mobile
                // login page in an external browser and closes this screen after 300 ms.
                if (url.equals("https://www.dropbox.com/#")) {
                    view.clearCache(true);
                    view.clearHistory();
                    new AlertCustomDialog(DropBoxLogin.this)
                            .setTitle(R.string.warning)
                            .setMessage(R.string.dropbox_another_login_error)
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                final Handler handler = new Handler();
                                handler.postDelayed(() -> {
                                    finish();
                                }, 300);

                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.dropbox.com/m/login#"));
                                startActivity(browserIntent);
                            })
                            .setCancelable(false)
                            .create()
                            .show();
                }
                // A denied request finishes with no result set, so the caller gets
                // RESULT_CANCELED.
                if (url.indexOf("&error=access_denied") > 0) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.clearCache(true);
            mWebView.clearHistory();
        }
        super.onDestroy();
    }

    /**
     * Returns the platform's navigation_bar_height dimension in pixels, or 0 when that resource is
     * not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Allow Activity's root content view to resizable to avoid keyboard hides login input
     */
    static class AndroidBug5497Workaround {

        // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

        public static void assistActivity(Activity activity) {
            new AndroidBug5497Workaround(activity);
        }

        private View mChildOfContent;
        private int usableHeightPrevious;
        private FrameLayout.LayoutParams frameLayoutParams;

        /**
         * The listener fires on every global layout of the first child of the content frame, and
         * each firing re-checks the usable height.
         */
        private AndroidBug5497Workaround(Activity activity) {
            FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
            mChildOfContent = content.getChildAt(0);
            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    possiblyResizeChildOfContent();
                }
            });
            frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        }

        /**
         * With a root height of 2000, a visible height of 1100 differs by 900, which is more than
         * 500, so the height becomes 1100; a visible height of 1950 differs by only 50, so it goes
         * back to 2000. usableHeightPrevious starts at 0, so the first layout always applies a
         * height.
         */
        private void possiblyResizeChildOfContent() {
            int usableHeightNow = computeUsableHeight();
            if (usableHeightNow != usableHeightPrevious) {
                int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
                int heightDifference = usableHeightSansKeyboard - usableHeightNow;
                if (heightDifference > (usableHeightSansKeyboard / 4)) {
                    // keyboard probably just became visible
                    frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                } else {
                    // keyboard probably just became hidden
                    frameLayoutParams.height = usableHeightSansKeyboard;
                }
                mChildOfContent.requestLayout();
                usableHeightPrevious = usableHeightNow;
            }
        }

        private int computeUsableHeight() {
            Rect r = new Rect();
            mChildOfContent.getWindowVisibleDisplayFrame(r);
            // The height of the window area left visible by system windows such as the keyboard.
            return (r.bottom - r.top);
        }
    }
}
