/*
 * Shows a web page in a WebView inside a fragment, using the URL and title passed in its
 * arguments. A scheme is added when the address lacks one, then the page loads with JavaScript
 * enabled. The host activity's progress dialog is shown before loading and closed two seconds
 * after the page finishes, or right away on an error.
 */
package com.fenvevel.startscreen;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fenvevel.R;
import com.fenvevel.base.BaseFragment;

public class WebFragment extends BaseFragment {
    WebView web_view_;
    String TAG = "WEBSITE_DATA";
    String WEB = "";
    String TITLE = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_webpage, container, false);
        web_view_ = rootView.findViewById(R.id.web_view_);
        // The arguments must hold both TITLE and WEBSITE; a missing bundle or WEBSITE value makes
        // the contains check below throw a NullPointerException.
        TITLE = getArguments().getString("TITLE");
        WEB = getArguments().getString("WEBSITE");

        if (!WEB.contains("https://") && !WEB.contains("http://")) {
            WEB = "https://" + WEB;
        }
        Log.e("webiosyee", "--" + WEB);
        View layout = inflater.inflate(R.layout.custom_dialog, (ViewGroup) rootView.findViewById(R.id.layout_root));

        TextView text = layout.findViewById(R.id.text_);
        // Builds a two-line message such as "Loading News\nPlease Wait..." in the text view of the
        // custom dialog layout.
        text.setText("Loading " + TITLE + "\nPlease Wait...");
        baseActivity.startProgressDialog();
        WebSettings webSettings = web_view_.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Together with wide viewport, this scales the page out to fit the screen width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        web_view_.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e(TAG, "Processing webview url click...");
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                Log.e(TAG, "Finished loading URL: " + url);
                // The dialog stays up for 2000 ms after the page finishes, giving the page time to
                // render before it closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        baseActivity.stopProgressDialog();
                    }
                }, 2000);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(TAG, "Error: " + description);
                // On an error the dialog closes at once, with no delay.
                baseActivity.stopProgressDialog();
            }
        });
        web_view_.loadUrl(WEB);
        return rootView;
    }
}
