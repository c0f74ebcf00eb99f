/*
 * Hosts a WebView that shows UserManager.pageUrl under pageTitle, with JavaScript on and file
 * access off. UrlOverrideClient sends intent, market, tel, sms and mailto links to other apps and
 * leaves other URLs to the WebView; FullscreenChromeClient shows page alerts as dialogs, drives
 * the progress bar and moves fullscreen custom views such as video into a black container over the
 * activity's window. onBackPressed steps back through page history unless setBlockBack has turned
 * that off.
 */
package com.dradenix.talk.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dradenix.talk.R;
import com.dradenix.talk.data.UserManager;

public class WebFragment extends Fragment {

    WebView webView = null;

    Toolbar toolbar;
    TextView titleView;

    ProgressBar progressBar;

    /**
     * Captured in onCreate; the page clients use it as the Activity for fullscreen views and to
     * start outside apps.
     */
    Context context = null;

    /**
     * While true, onBackPressed returns false at once and never touches page history.
     */
    boolean blockBack = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.webfrag, container, false);

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new WebBackClickListener(WebFragment.this));

        titleView = (TextView) view.findViewById(R.id.toolbar_title);
        if (UserManager.getInstance(context).pageTitle.length() > 0) {
            titleView.setText(UserManager.getInstance(context).pageTitle);
        }

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);


        webView = (WebView) view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);

        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(true);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.setWebViewClient(new UrlOverrideClient());
        webView.setWebChromeClient(new FullscreenChromeClient());

        if (UserManager.getInstance(context).pageUrl.length() > 0) {
            webView.loadUrl(UserManager.getInstance(context).pageUrl);
        }

        return view;
    }

    private class UrlOverrideClient extends WebViewClient {


        /**
         * Returns true when the URL was handed to another app, so the WebView does not load it,
         * and false to let the WebView load it itself. Only the five listed schemes are
         * considered; http and https always return false.
         */
        private boolean handleUrl(final Uri uri) {
            String url = uri.toString();

            // 다른 앱으로 연결하기 위한 설정
            if (url != null
                    && (url.startsWith("intent://")
                    || url.startsWith("market://")
                    || url.startsWith("tel:")
                    || url.startsWith("sms:")
                    || url.startsWith("mailto:"))
                    ) {
                try {
                    Intent intent;
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // The BROWSABLE category and the cleared component and selector keep the
                    // parsed intent from naming a specific component, so it only reaches
                    // activities that accept browsable links.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    PackageManager packageManager = context.getPackageManager();

                    if (packageManager.getLaunchIntentForPackage(intent.getPackage()) != null) { // 해당앱 실행
                        context.startActivity(intent);
                    } else { //해당앱없으면 플레이스토어로 이동
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                        marketIntent.setData(Uri.parse("market://details?id=" + intent.getPackage()));
                        context.startActivity(marketIntent);
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            return false;
        }

        /**
         * Newer platform entry point; both overloads reduce to handleUrl on the same URI.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(request.getUrl());
        }

        @SuppressWarnings( "deprecation" )
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(Uri.parse(url));
        }

    }
    

    /**
     * Chrome client that shares the fragment's context and progressBar; customView and
     * fullscreenContainer are non-null only while a fullscreen view is shown.
     */
    class FullscreenChromeClient extends WebChromeClient {
        private Activity activity = null;

        private View customView;
        private FrameLayout fullscreenContainer;
        private CustomViewCallback customViewCallback;
        private final FrameLayout.LayoutParams fullscreenParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        /**
         * Returning true tells the WebView the alert is handled here; the non-cancelable dialog's
         * only button confirms result, so the script waits until it is pressed.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(view.getContext());
            alertBuilder.setMessage(message);
            alertBuilder.setPositiveButton("확인", new JsAlertClickListener(this, result));
            alertBuilder.setCancelable(false);
            alertBuilder.create().show();
            return true;
        }

        /**
         * The bar shows each value, e.g. 40, and at 100 is hidden and reset to 0 for the next
         * load.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
            if (newProgress == 100) { progressBar.setVisibility(View.GONE); progressBar.setProgress(0); }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            if (Build.VERSION.SDK_INT >= 14) {
                // A second custom view while one is shown is refused at once through its callback.
                if (this.customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                // context must be an Activity whose decor view is a FrameLayout, or the casts
                // throw ClassCastException.
                this.activity = (Activity) context;
                // Sensor orientation lets the user rotate into landscape while the view is
                // fullscreen; onHideCustomView locks back to portrait.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

                FrameLayout decor = (FrameLayout)((Activity)context).getWindow().getDecorView();
                this.fullscreenContainer = new FullscreenContainer(activity);
                this.fullscreenContainer.addView(view, fullscreenParams);
                decor.addView(this.fullscreenContainer, fullscreenParams);

                this.customView = view;
                setFullscreen(true);
                this.customViewCallback = callback;
            }
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            // The requested orientation is ignored; this overload takes the same path.
            onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            if (this.customView == null)
                return;

            // Runs while customView is still set, so setFullscreen can reset that view's system UI
            // flags before it is dropped.
            setFullscreen(false);
            FrameLayout decor = (FrameLayout)(activity.getWindow().getDecorView());
            decor.removeView(this.fullscreenContainer);
            this.fullscreenContainer = null;
            this.customView = null;
            this.customViewCallback.onCustomViewHidden();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        /**
         * Sets or clears only FLAG_FULLSCREEN in the window attributes, leaving other flags
         * intact, and writes them back with setAttributes; activity must already be set by
         * onShowCustomView.
         */
        private void setFullscreen(boolean enabled) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams layout = window.getAttributes();
            if (enabled) {
                layout.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                if (this.customView != null) {
                    this.customView.requestFocus();
                    Toast.makeText(context, "휴대폰을 가로로 회전하시면\n큰 화면으로 시청할 수 있습니다", Toast.LENGTH_LONG).show();
                }
            } else {
                layout.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                if (this.customView != null) {
                    this.customView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
            window.setAttributes(layout);
        }

        // Black overlay that swallows touches while the custom view is shown
        private class FullscreenContainer extends FrameLayout {

            public FullscreenContainer(Context context) {
                super(context);
                this.setBackgroundColor(ContextCompat.getColor(context, android.R.color.black));
            }

            @Override
            public boolean onTouchEvent(MotionEvent evt) {
                return true;
            }

        }

    }
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }


    /**
     * Returns true when it consumed the back press by going one page back in the WebView; false
     * when there is no view yet, back is blocked or there is no history, leaving the press to the
     * host.
     */
    public boolean onBackPressed() {
        if (webView == null) return false;
        if (blockBack) return false;

        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else
            return false;
    }

    public void setBlockBack(boolean blockBack) {
        this.blockBack = blockBack;
    }
}
