/*
 * Shows the leads report in a WebView. onCreate builds the report address from the presenter and
 * the stored user e-mail, sends the stored password as the form body, and the web client keeps
 * every followed link inside the same WebView. Page start shows the progress bar, and page finish
 * or a load error hides it, each refreshing the options menu. Back and the Up button both open
 * MainActivity and close this screen. The BaseView callbacks hand messages, progress and errors to
 * BaseActivity helpers and only print any exception those throw.
 */
package sixth.sense.sixthsensecrm.screen;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import sixth.sense.sixthsensecrm.R;
import sixth.sense.sixthsensecrm.api.APIRequestHandlerImp;
import sixth.sense.sixthsensecrm.api.APIRequestHandlerPresenter;
import sixth.sense.sixthsensecrm.api.NetworkService;
import sixth.sense.sixthsensecrm.api.appBase.BaseActivity;
import sixth.sense.sixthsensecrm.api.appBase.BasePresenter;
import sixth.sense.sixthsensecrm.api.appBase.BaseView;
import sixth.sense.sixthsensecrm.database.DataHandler;

public class LeadReport extends BaseActivity implements BaseView {

    private static final String TAG = LeadReport.class.getSimpleName();

    Context mContext;
    @BindView(R.id.root)
    RelativeLayout root;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    APIRequestHandlerPresenter apiRequestHandlerPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Binding must follow setContentView because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);

        mContext = this;
        // mContext is assigned first because the presenter is built with it.
        apiRequestHandlerPresenter= new APIRequestHandlerImp(this,mContext);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The clients and settings are installed before the first load so the progress bar and
        // JavaScript apply to the report page too.
        initWebView();
        // The password goes in the POST body, not in the URL, which logs and history keep.
        webView.postUrl(apiRequestHandlerPresenter.getReportUrl(mContext)+"?user_email="+ Uri.encode(String.valueOf(DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserMail)))+"&segment=leads", ("user_password="+ Uri.encode(String.valueOf(DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserPassword)))).getBytes());
        // Logs the same address as the one posted, but with the raw e-mail rather than the encoded
        // one.
        Log.d(TAG, "onCreate: "+apiRequestHandlerPresenter.getReportUrl(mContext)+"?user_email="+ DataHandler.getDataHandler(mContext).getData(DataHandler.keyUserMail)+"&segment=leads");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                invalidateOptionsMenu();
            }

            // Returning true after loading the address in this WebView keeps navigation on this
            // screen instead of handing the link to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }

            // API 24 and later call this overload instead. It applies the same rule using the
            // request's URL.
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = String.valueOf(request.getUrl());
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                invalidateOptionsMenu();
            }

            // This overload is only delivered on API 23 and later. It also fires for failed
            // subresources, which hides the bar even while the main page may still be loading.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progressBar.setVisibility(View.GONE);
                invalidateOptionsMenu();
            }
        });
        // Cached pages and history are cleared so every visit fetches the report fresh.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Adds no behaviour; it only gives the WebView a chrome client.
     */
    private class MyWebChromeClient extends WebChromeClient {

    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity and closes this screen rather than stepping back through
        // pages in the WebView.
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            case android.R.id.home:
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * fromApi chooses a dialog for server messages and a Snackbar on root for everything else. An
     * exception from either is only printed.
     */
    @Override
    public void showMessage(String msg, boolean fromApi) {
        try {
            if (fromApi) {
                showAlertDialog("", msg, getString(R.string.ok), false);
            } else {
                Snackbar.make(root, msg, Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProgress() {

        try {
            showProgressBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideProgress() {
        try {
            hideProgressBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public NetworkService getNetworkService() {
        return getService();
    }

    /**
     * Left empty; responses delivered to this screen are ignored.
     */
    @Override
    public void onResponseReceiver(List<Object> response) {

    }

    @Override
    public void onErrorReceiver(Throwable e, BasePresenter pe) {
        // Errors go to the shared BaseActivity handler. A failure inside that handler is printed
        // rather than allowed to crash the screen.
        try {
            onErrorHandler(e, pe);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
