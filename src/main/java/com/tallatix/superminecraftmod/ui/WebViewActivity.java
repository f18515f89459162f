/*
 * Shows a titled web page in a WebView, loaded either from a URL or from HTML text given with a
 * base URL. The two start overloads pack the title, URL, optional content and a mode flag into
 * intent extras. onCreate reads them back under the same keys and picks loadUrl or
 * loadDataWithBaseURL according to the flag. Load errors appear as toasts, and a progress bar
 * tracks loading until it reaches 100.
 */
package com.tallatix.superminecraftmod.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minecraftaddons.minecraftmods.minecraftpe.mcpe.R;

public class WebViewActivity extends AppCompatActivity {
    @BindView(R.id.title_text_view) public TextView title_text_view;
    @BindView(R.id.web_view) public WebView webView;
    @BindView(R.id.progressBar) public ProgressBar progressBar;

    /**
     * The back arrow in the layout closes this screen; the click is wired up by the binding class.
     */
    @OnClick(R.id.image_back) public void onClick() {
        finish();
    }

    /**
     * URL mode puts no content extra, so onCreate loads the url itself.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("com.tallatix.superminecraftmod.ui.webview.title", title);
        intent.putExtra("com.tallatix.superminecraftmod.ui.webview.url", url);
        intent.putExtra("com.tallatix.superminecraftmod.ui.webview.load_data_with_base_url", false);
        context.startActivity(intent);
    }

    /**
     * HTML mode loads htmlContent as the page with url as its base, so relative references inside
     * it resolve against url.
     */
    public static void start(Context context, String title, String url, String htmlContent) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("com.tallatix.superminecraftmod.ui.webview.title", title);
        intent.putExtra("com.tallatix.superminecraftmod.ui.webview.url", url);
        intent.putExtra("com.tallatix.superminecraftmod.ui.webview.content", htmlContent);
        intent.putExtra("com.tallatix.superminecraftmod.ui.webview.load_data_with_base_url", true);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);

        String title =  getIntent().getStringExtra("com.tallatix.superminecraftmod.ui.webview.title");
        String url =  getIntent().getStringExtra("com.tallatix.superminecraftmod.ui.webview.url");
        String content =  getIntent().getStringExtra("com.tallatix.superminecraftmod.ui.webview.content");
        // Defaults to false, so an intent without the flag falls back to loading the url.
        boolean loadDataWithBaseURL = getIntent().getBooleanExtra("com.tallatix.superminecraftmod.ui.webview.load_data_with_base_url", false);

        title_text_view.setText(title);

        // JavaScript is enabled for everything shown here, in both URL and HTML mode.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            // Newer Android versions call the request-based overload, including for failing
            // subresources; older versions call the int-based one. Both only toast the error
            // description.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                String reason = error.getDescription().toString();
                Toast.makeText(WebViewActivity.this, reason, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(WebViewActivity.this, description, Toast.LENGTH_SHORT).show();
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.d("WEB_VIEW", "progress: " + newProgress);
                progressBar.setProgress(newProgress);
                // The bar is hidden at 100 and never shown again for later loads in this WebView.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        if (loadDataWithBaseURL) {
            // The null last argument leaves the history URL unset for the loaded HTML.
            webView.loadDataWithBaseURL(url, content, "text/html", "UTF-8", null);
        } else {
            webView.loadUrl(url);
        }
    }
}
