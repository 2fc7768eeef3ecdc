package cn.brimetec.chat.kit.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.manager.AppActivityManager;
import cn.brimetec.chat.app.manager.AppListenerHelper;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.ActivityUtils;
import cn.brimetec.chat.kit.utils.ShareUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.UrlFormatUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.brimetec.chat.kit.widget.WebLoadingView;

import com.wjsm.chat.R;

public class TransparentFullWebActivity extends Activity {
    String TAG = TransparentFullWebActivity.class.getSimpleName();
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.web_error_view)
    WebLoadingView webErrorView;

    private String url; // 当前网页的URL
    private boolean mIsError;
    private int mShowViewType;
    private boolean isInterceptBack; // 是否拦截返回键

    public static void loadUrl(Context context, String url, boolean isInterceptBack) {
        Intent intent = new Intent(context, TransparentFullWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isInterceptBack", isInterceptBack);
        // CLEAR_TOP removes the activities above an existing instance of this activity in the
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_transparent_full);
        ButterKnife.bind(this);
        // Registered here and removed in onDestroy. The early finish below still passes through
        // onDestroy, which keeps the two calls paired.
        AppActivityManager.addActivity(this);

        // While the app is in the background the popup is not shown: UIUtils.toCalc runs and the
        // activity finishes before any URL is read.
        if (AppListenerHelper.getInstance().isBackground()) {
            VLog.e(TAG, "-->关闭当前透明弹窗");
            UIUtils.toCalc(this, true);
            finish();
            return;
        }

        url = getIntent().getStringExtra("url");
        isInterceptBack = getIntent().getBooleanExtra("isInterceptBack", false);

        initWebViewProperty();
        if (StringUtils.isNotEmpty(url)) {
            // The formatted value is kept in the field, and the origin check for setStorage
            // compares against it.
            url = UrlFormatUtils.urlFormat(url);
            VLog.e(TAG, "-->访问WebUrl：" + url);
            webView.loadUrl(url);
        } else {
            // Setup continues after this, so the transparent background and fullscreen flag also
            // apply while the error view is shown.
            showWebErrorView(3);
        }

        // The transparent WebView background lets the activity below show through the page.
        webView.setBackgroundColor(getResources().getColor(R.color.app_color_transparent));
        initScreenSize();
    }

    @Override
    protected void onDestroy() {
        AppActivityManager.removeActivity(this);
        webView.destroy();
        super.onDestroy();
    }

    public void setWebAttribute(Uri uri) {
        isInterceptBack = uri.getBooleanQueryParameter("intercept", false);
    }

    private void initScreenSize() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private class WebDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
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
        VLog.e(TAG, "-->onBackPressed");
        // With interception on, the key is swallowed. Otherwise it walks back through the WebView
        // history and finishes only when no history is left.
        if (isInterceptBack) {
            return;
        }

        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private WebViewClient mClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            // 加载完成
            VLog.e(TAG, "-->onPageFinished");
            // Example: a timeout sets type 6 in onReceivedError, so this shows the timeout view.
            // An offline start with no error callback leaves type 0 and shows the network view.
            if (mIsError) {
                VLog.e(TAG, "mShowViewType-->" + mShowViewType);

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
                showWebView();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            VLog.e(TAG, "-->onPageStarted");
            // Reset for each load; being offline at start marks the load as failed before any
            // error callback.
            mIsError = false;
            if (!ActivityUtils.isNetworkAvailable(TransparentFullWebActivity.this)) {
                mIsError = true;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // 加载错误
            VLog.e(TAG, "-->onReceivedError " + errorCode);
            // Runs before onPageFinished of the same load, so the flag and type are ready when
            // that callback chooses the view.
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
            // The load stops on any certificate error instead of continuing.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            VLog.e(TAG, "-->协议：" + url);
            if (url.startsWith("hqml://")) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    String host = uri.getHost();
                    if ("closeWindow".equals(host)) {
                        finish();

                    } else if ("share".equals(host)) {
                        share(uri);

                    } else if ("main".equals(host)) {
                        showMainActivity();

                    } else if ("setStorage".equals(host) && UIUtils.isSameOrigin(view.getUrl(), TransparentFullWebActivity.this.url)) {
                        setStorage(uri);

                    } else if ("vipPage".equals(host)) {
                        VLog.e(TAG, "-->调支付协议");
                        UIUtils.toPay(TransparentFullWebActivity.this);
                    } else if ("setWebAttribute".equals(host)) {
                        setWebAttribute(uri);

                    }
                }
                return true;
            }

            // The link opens in the payment app only if that app's package is installed; otherwise
            // a toast is shown. In either case the WebView does not load the link.
            if (url.contains("alipays://platformapi")) {
                if (!UIUtils.checkApkExist(TransparentFullWebActivity.this, "com.eg.android.AlipayGphone")) {
                    UIUtils.showToast("您尚未安装支付宝，请先安装支付宝");
                    return true;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }

            if (url.startsWith("weixin://wap/pay?")) {
                if (!UIUtils.checkApkExist(TransparentFullWebActivity.this, "com.tencent.mm")) {
                    UIUtils.showToast("您尚未安装微信，请先安装微信");
                    return true;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }

            // Any other URL takes the default path and loads in the WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    /**
     * Static, so it needs no activity. The key must be non-empty, but the value may be null when
     * the URL has no value parameter.
     */
    public static void setStorage(Uri uri) {
        String key = uri.getQueryParameter("key");
        String value = uri.getQueryParameter("value");
        if (StringUtils.isNotEmpty(key)) {
            SPConfig.setValue(key, value);
        }
    }

    private void showMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK empties the task, so the main screen becomes its only activity;
        // this popup is finished as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    void share(Uri uri) {
        // Query parameters that are missing are passed on as null.
        String shareType = uri.getQueryParameter("shareType");
        String message = uri.getQueryParameter("message");
        String title = uri.getQueryParameter("title");
        String url = uri.getQueryParameter("url");

        ShareUtils shareUtils = new ShareUtils();
        shareUtils.share(this, shareType, title, message, url);
    }

    private WebChromeClient mChromeClient = new WebChromeClient() {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // 新窗口中的链接在当前WebView中打开
            WebView newWebView = new WebView(view.getContext());
            // The extra WebView only receives the request. Its first navigation is redirected into
            // the main webView, so window.open replaces the current page.
            newWebView.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    webView.loadUrl(url);
                    return true;
                }
            });
            // Setting the new view on the transport and sending resultMsg completes the window;
            // returning true reports that a window was created.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            UIUtils.askGeolocation(TransparentFullWebActivity.this, origin, callback);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            VLog.e(TAG, "-->onReceivedTitle title = " + title);
        }
    };

    /**
     * show web error view
     */
    void showWebErrorView(int type) {
        // The error view covers the page. Types other than 2, 3, 4 or 6 show it without picking a
        // message.
        webErrorView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);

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
        // Clears the flag and puts the page back in front of the error view.
        mIsError = false;
        webErrorView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }
}
