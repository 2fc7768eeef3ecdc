/*
 * Shows one web page in a WebView under a header, with a progress bar and an error view that
 * replaces the page when loading fails. loadUrl starts it with a url and an optional title in the
 * intent. afterViews reads them, sets up the WebView and either loads the url or shows the
 * not-found view. The WebViewClient callbacks share two fields: onPageStarted clears mIsError (or
 * sets it when offline), onReceivedError sets it and picks an error type, and onPageFinished reads
 * both to show either the page or the matching error view.
 */
package cn.brimetec.chat.kit.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.ActivityUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.brimetec.chat.kit.widget.WebLoadingView;

import com.wjsm.chat.R;

public class ExternalWebActivity extends WfcBaseActivity {
    String TAG = ExternalWebActivity.class.getSimpleName();
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.web_progress)
    ProgressBar progressBar;
    @BindView(R.id.web_error_view)
    WebLoadingView webErrorView;

    private String url; // 当前网页的URL
    private String title; // 当前网页的标题
    /**
     * True when the current load has failed; onPageFinished then shows the error view instead of
     * the page.
     */
    private boolean mIsError;
    /**
     * Error code for showWebErrorView, chosen by onReceivedError: 6 for timeout, 4 for connect
     * failure, 2 for anything else. It starts at 0, which onPageFinished treats like 2.
     */
    private int mShowViewType;

    /**
     * The extras keys "url" and "title" must match the keys afterViews reads.
     */
    public static void loadUrl(Context context, String title, String url) {
        Intent intent = new Intent(context, ExternalWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int contentLayout() {
        return R.layout.external_web_activity;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        // A null or empty url skips loading and shows the not-found view (type 3).
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");

        // Without a title extra, the header is filled later from the page's own title in
        // setWebTitle.
        if (StringUtils.isNotEmpty(title)) {
            // 界面标题设置
            setHeaderTitle(title);
        }
        // Clients are attached before loadUrl so that the first page's callbacks reach mClient and
        // mChromeClient.
        initWebViewProperty();
        if (StringUtils.isNotEmpty(url)) {
            VLog.e(TAG, "-->URL：" + url);
            webView.loadUrl(url);
        } else {
            showWebErrorView(3);
        }
    }

    private class WebDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Hands each download URL to whatever app handles ACTION_VIEW for it; if no app does,
            // startActivity throws and the download is dropped without a message.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                // Activity not exist
            }
        }
    }

    void initWebViewProperty() {
        UIUtils.setWebViewProperty(webView);
        // 设置WebViewClient
        webView.setDownloadListener(new WebDownloadListener());
        webView.setWebViewClient(mClient);
        // 设置WebChromeClient，处理window.open
        webView.setWebChromeClient(mChromeClient);
        webView.requestFocus();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideInputMethod();
        hideLoadingDialog();
        webView.destroy();
    }

    void setWebTitle(WebView webView) {
        // Acts only when no title came in the intent. The local title shadows the field: with no
        // title extra and a page titled "Help", this calls setTitle("Help"). An empty page title
        // leaves the title as it is.
        if (StringUtils.isEmpty(title)) {
            String title = webView.getTitle();
            if (!StringUtils.isEmpty(title)) {
                // 设置界面的标题
                setTitle(title);
            }
        }
    }

    private WebViewClient mClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            // 加载完成
            VLog.e(TAG, "-->onPageFinished");
            // Example: being offline at start sets mIsError with no onReceivedError, so
            // mShowViewType stays 0 and reaches the final else, which shows the network-error view
            // (2).
            if (mIsError) {
                VLog.e(TAG, "mShowViewType-->" + mShowViewType);

                // A failed load that ends on about:blank, or one with type 3, shows the not-found
                // view instead.
                if (mShowViewType != 3 && !"about:blank".equalsIgnoreCase(url)) {
                    if (mShowViewType == 4) {
                        showWebErrorView(4);

                    } else if (mShowViewType == 2) {
                        showWebErrorView(2);

                    } else if (mShowViewType == 6) {
                        showWebErrorView(6);

                    } else {
                        showWebErrorView(2);
                    }

                } else {
                    showWebErrorView(3);
                }
            } else {
                // A successful load clears mIsError, reveals the page and then takes the title
                // from it.
                showWebView();
                setWebTitle(view);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            VLog.e(TAG, "-->onPageStarted");
            // Each new load starts clean; only the network check here or onReceivedError can mark
            // it as failed.
            mIsError = false;
            if (!ActivityUtils.isNetworkAvailable(ExternalWebActivity.this)) {
                mIsError = true;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // 加载错误
            VLog.e(TAG, "-->onReceivedError " + errorCode);
            // Runs before onPageFinished for the same load, which is what lets onPageFinished see
            // the error.
            mIsError = true;
            if (errorCode == ERROR_TIMEOUT) {
                // 请求超时
                mShowViewType = 6;

            } else if (errorCode == ERROR_CONNECT) {
                // 服务器无响应
                mShowViewType = 4;

            } else {
                // 其他网络错误
                mShowViewType = 2;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书错误时取消加载
            VLog.e(TAG, "-->onReceivedSslError" + error.getPrimaryError());
            // Stops the request instead of proceeding past the certificate problem.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            VLog.e(TAG, "-->协议：" + url);
            // Only logs; the default return lets the WebView load the URL itself.
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    private WebChromeClient mChromeClient = new WebChromeClient() {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // 新窗口中的链接在当前WebView中打开
            WebView newWebView = new WebView(view.getContext());
            // The new WebView is never shown. Its first navigation is caught and loaded into the
            // main webView, so window.open targets replace the current page.
            newWebView.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    webView.loadUrl(url);
                    return true;
                }
            });
            // resultMsg carries the WebViewTransport; setting the new view and sending the message
            // completes window creation, and returning true reports that a window was created.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            UIUtils.askGeolocation(ExternalWebActivity.this, origin, callback);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // 显示进度条
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    /**
     * show web error view
     */
    void showWebErrorView(int type) {
        // Hides the page and the progress bar so that only the error view remains. A type other
        // than 2, 3, 4 or 6 shows the view without choosing a message.
        webErrorView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        switch (type) {
            case 3:
                webErrorView.showNotFound();
                break;
            case 2:
                webErrorView.showNetError();
                break;
            case 4:
                webErrorView.showServiceError();
                break;
            case 6:
                webErrorView.showTimeOutError();
                break;
        }
    }

    /**
     * show web view
     */
    void showWebView() {
        // Resets the error flag and swaps the page back in front of the error view.
        mIsError = false;
        webErrorView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }
}
