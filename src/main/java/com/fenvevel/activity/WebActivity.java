/*
 * Opens a web page in an embedded WebView, with the address and heading taken from the launching
 * intent's "WEBSITE" and "TITLE" extras. set_url adds an https scheme when needed, enables
 * JavaScript and starts loading. A progress dialog stays up until a page reports finished. The
 * back button only calls onBackPressed.
 */
package com.fenvevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvevel.R;
import com.fenvevel.base.BaseActivity;
import com.fenvevel.utils.Utils;

public class WebActivity extends BaseActivity {

    TextView web_title;
    WebView webview;
    ImageView menu_back;
    String WEB="";
    String TITLE="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        new Utils().setStatusBarGradiant(this);
        menu_back=findViewById(R.id.menu_back);
        menu_back.setOnClickListener(this);
        web_title=findViewById(R.id.web_title);
        webview =findViewById(R.id.webview);

        Intent intent=getIntent();
        TITLE=intent.getStringExtra("TITLE");
        WEB=intent.getStringExtra("WEBSITE");
        web_title.setText(TITLE);

        set_url();
    }

    private void set_url() {
        startProgressDialog();
        if (!WEB.contains("https://") && !WEB.contains("http://")) {
            WEB = "https://" + WEB;
        }
        Log.e("webiosyee", "--" + WEB);
        // The client set right after loadUrl replaces this one, so that later client receives the
        // page callbacks.
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.loadUrl("" + WEB);
        webview.setWebViewClient(new WebViewClient()  {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.e("urlurl_start", view.getUrl() + "----" + request);

                // Returning false keeps every link inside this WebView instead of passing it to
                // another app.
                return false;

            }

            @Override

            public void onPageFinished(WebView view, String url) {

                Log.e("urlurl_finish", view.getUrl() + "----" + url);
                // Called each time a page finishes, including later link navigations, so
                // stopProgressDialog may run more than once.
                stopProgressDialog();
                super.onPageFinished(view, url);

            }

        });
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        switch (id){
            case R.id.menu_back:
                onBackPressed();
                break;
        }
    }

}
