/*
 * Opens the address passed in the WEBSITE argument inside a WebView and keeps every followed link
 * in the same view. A progress dialog starts before loading. It stops one second after a page
 * finishes, or immediately when loading fails, and both paths also hide the progress_bar_linear
 * overlay.
 */
package com.fenvevel.menu_fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvevel.R;
import com.fenvevel.base.BaseFragment;

public class Store extends BaseFragment {
    String TAG = "Store";
    WebView web_view_;
    LinearLayout progress_bar_linear;
    String WEB = "", TITLE = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webpage, container, false);
        progress_bar_linear = view.findViewById(R.id.progress_bar_linear);
        web_view_ = view.findViewById(R.id.web_view_);
        // Requires arguments carrying TITLE and WEBSITE strings.
        TITLE = getArguments().getString("TITLE");
        WEB = getArguments().getString("WEBSITE");

        if (!WEB.contains("https://") && !WEB.contains("http://")){
            WEB = "https://"+WEB;
        }
        Log.e("webiosyee","--"+WEB);
        View dialogView = inflater.inflate(R.layout.custom_dialog, (ViewGroup) view.findViewById(R.id.layout_root));
        TextView text = dialogView.findViewById(R.id.text_);
        text.setText("Loading " + TITLE + "\nPlease Wait...");
        baseActivity.startProgressDialog();

        WebSettings webSettings = web_view_.getSettings();
        // JavaScript is enabled, and wide viewport with overview mode fits pages to the screen
        // width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        web_view_.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e(TAG, "Processing webview url click...");
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e(TAG, "Finished loading URL: " + url);
                // Hides the overlay and the dialog 1000 ms after the page reports finished.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        progress_bar_linear.setVisibility(View.GONE);
                        baseActivity.stopProgressDialog();
                    }
                }, 1000);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                Log.e(TAG, "Error: " + description);
                baseActivity.stopProgressDialog();
                progress_bar_linear.setVisibility(View.GONE);
            }
        });
        web_view_.loadUrl(WEB);
        return view;
    }
}
