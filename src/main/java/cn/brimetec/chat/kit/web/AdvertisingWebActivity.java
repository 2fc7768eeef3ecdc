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
import cn.brimetec.chat.app.manager.event.AdvertisingClosedEvent;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.ActivityUtils;
import cn.brimetec.chat.kit.utils.ShareUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.UrlFormatUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.brimetec.chat.kit.widget.WebLoadingView;

import com.wjsm.chat.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 透明全屏广告网页Activity
 */
public class AdvertisingWebActivity extends Activity {

    String TAG = AdvertisingWebActivity.class.getSimpleName();
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.web_error_view)
    WebLoadingView webErrorView;
    /**
     * When true, onBackPressed returns without navigating or finishing; it starts from the intent
     * extra and the page can replace it through the setWebAttribute action.
     */
    private boolean isInterceptBack;
    /**
     * URL given at launch, replaced by its formatted form in onCreate; the setStorage action
     * compares the current page's URL against it.
     */
    private String url;

    private WebViewClient mClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            VLog.e(TAG, "-->onPageFinished");

            // Chooses the screen from the recorded error type, for example a connect failure:
            // onReceivedError stores 4, so the server-error screen is shown. An about:blank URL or
            // type 3 gives the not-found screen, and any other value gives the network-error
            // screen.
            if (mIsError) {
                VLog.e(TAG, "mShowViewType-->" + mShowViewType);
                if (mShowViewType == 3 || "about:blank".equalsIgnoreCase(url)) {
                    showWebErrorView(3);// 404错误页面
                } else if (mShowViewType == 4) {
                    showWebErrorView(4);
                } else if (mShowViewType == 2) {
                    showWebErrorView(2);
                } else if (mShowViewType == 6) {
                    showWebErrorView(6);
                } else {
                    showWebErrorView(2);
                }
            } else {
                showWebView();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            VLog.e(TAG, "-->onPageStarted");
            // Reset on every page start so an error from an earlier load does not stick. When
            // there is no network, the flag is set before any error callback. On a first offline
            // load mShowViewType is still 0, so onPageFinished falls to the default branch and
            // shows type 2.
            mIsError = false;
            if (!ActivityUtils.isNetworkAvailable(AdvertisingWebActivity.this)) {
                mIsError = true;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            VLog.e(TAG, "-->onReceivedError " + errorCode);
            mIsError = true;
            // Maps WebView error codes to the types used by showWebErrorView: connect failure
            // gives 4 (server error screen), timeout gives 6, and any other code gives 2 (network
            // error screen).
            switch (errorCode) {
                case ERROR_CONNECT:
                    mShowViewType = 4;
                    break;//无法连接
                case ERROR_TIMEOUT:
                    mShowViewType = 6;
                    break;//连接超时
                default:
                    mShowViewType = 2;
                    break;
            }
        }

        /**
         * 处理https请求
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            VLog.e(TAG, "-->onReceivedSslError" + error.getPrimaryError());
            // Cancelling stops the load, and the WebView then reports the page as finished without
            // showing it.
            handler.cancel(); // 证书有误时不继续加载
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            VLog.e(TAG, "-->协议：" + url);

            if (url.startsWith("hqml://")) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    String action = uri.getHost();
                    if ("closeWindow".equals(action)) {
                        // Other subscribers are told the page was closed by its own request before
                        // the activity finishes.
                        EventBus.getDefault().post(new AdvertisingClosedEvent(true));
                        finish();
                    } else if ("share".equals(action)) {  // 分享
                        share(uri);
                    } else if ("main".equals(action)) { // 去主页
                        showMainActivity();
                    } else if ("setStorage".equals(action) && UIUtils.isSameOrigin(view.getUrl(), AdvertisingWebActivity.this.url)) {
                        setStorage(uri);
                    } else if ("vipPage".equals(action)) { // 调支付
                        VLog.e(TAG, "-->调支付协议");
                        UIUtils.toPay(AdvertisingWebActivity.this);
                    } else if ("setWebAttribute".equals(action)) {
                        setWebAttribute(uri);
                    }
                }
                return true;
            } else if (url.contains("alipays://platformapi")) {
                if (!UIUtils.checkApkExist(AdvertisingWebActivity.this, "com.eg.android.AlipayGphone")) {
                    UIUtils.showToast("您尚未安装支付宝，请先安装支付宝");
                    return true;
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
            } else if (url.startsWith("weixin://wap/pay?")) {
                if (!UIUtils.checkApkExist(AdvertisingWebActivity.this, "com.tencent.mm")) {
                    UIUtils.showToast("您尚未安装微信，请先安装微信");
                    return true;
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
            }

            // Any other URL falls back to WebViewClient's default handling.
            return super.shouldOverrideUrlLoading(view, url);
        }
    };
    private WebChromeClient mChromeClient = new WebChromeClient() {

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // A request for a new window gets a temporary WebView that is only used to catch its
            // first navigation and load that URL in the main webView. The transport must be filled
            // before resultMsg is sent back.
            WebView newWebView = new WebView(view.getContext());

            // 新窗口中的链接改在当前 WebView 中打开
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    webView.loadUrl(url);
                    return true;
                }
            });

            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        // 网页获取位置信息前询问用户
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            UIUtils.askGeolocation(AdvertisingWebActivity.this, origin, callback);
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
    private boolean mIsError;
    private int mShowViewType;

    /**
     * Called at the end of onCreate, after the content view and WebView are set up.
     */
    private void initScreenSize() {
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP means that if an instance is already in the task, the activities
     * above it are finished instead of stacking a second copy.
     */
    public static void loadUrl(Context context, String url, boolean isInterceptBack) {
        Intent intent = new Intent(context, AdvertisingWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isInterceptBack", isInterceptBack);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * A missing or empty key stores nothing; a missing value is passed to SPConfig as null.
     */
    public static void setStorage(Uri uri) {
        String key = uri.getQueryParameter("key");
        String value = uri.getQueryParameter("value");

        // 保存值
        if (StringUtils.isNotEmpty(key)) {
            SPConfig.setValue(key, value);
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK makes MainActivity the only activity in a fresh task, and
     * this activity also finishes.
     */
    private void showMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    // 初始化 WebView 属性
    void initWebViewProperty() {
        // webview属性
        UIUtils.setWebViewProperty(webView);
        // 下载
        webView.setDownloadListener(new WebDownloadListener());
        // 客户端和客户端辅助操作
        webView.setWebViewClient(mClient);
        // 更新界面
        webView.setWebChromeClient(mChromeClient);

        // Focus is requested so the page can receive key and input events as soon as it shows.
        webView.requestFocus();
    }

    @Override
    public void onBackPressed() {
        VLog.e(TAG, "-->onBackPressed");
        // While back is intercepted, back presses are ignored entirely; otherwise it steps back
        // through the page history and closes the activity only when there is none.
        if (isInterceptBack) return;
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_transparent_full);
        ButterKnife.bind(this);
        // Registered before the background check, so an early finish still reaches onDestroy,
        // which removes it again.
        AppActivityManager.addActivity(this);

        // If the app is in the background, UIUtils.toCalc is called and the activity finishes
        // before any page is loaded; the WebView is never configured in this case.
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
            url = UrlFormatUtils.urlFormat(url);
            VLog.e(TAG, "-->访问WebUrl：" + url);
            webView.loadUrl(url);
        } else {
            // With no URL to load, the not-found error screen is shown straight away.
            showWebErrorView(3);
        }
        // A transparent WebView background lets whatever is beneath this activity show through
        // areas the page leaves unpainted.
        webView.setBackgroundColor(getResources().getColor(R.color.app_color_transparent));
        initScreenSize();
    }

    @Override
    protected void onDestroy() {
        AppActivityManager.removeActivity(this);
        // The WebView is destroyed before super.onDestroy so its resources are released while the
        // activity still exists.
        webView.destroy();
        super.onDestroy();
    }

    public void setWebAttribute(Uri uri) {
        // A link without an intercept parameter reads as false, so it turns back interception off.
        isInterceptBack = uri.getBooleanQueryParameter("intercept", false);
    }

    // 分享
    void share(Uri uri) {
        String shareType = uri.getQueryParameter("shareType");
        String shareMessage = uri.getQueryParameter("message");
        String shareTitle = uri.getQueryParameter("title");
        String shareUrl = uri.getQueryParameter("url");

        // All four share fields come from the link's query and may each be null when absent;
        // ShareUtils gets them as they are.
        ShareUtils shareUtils = new ShareUtils();
        shareUtils.share(AdvertisingWebActivity.this, shareType, shareTitle, shareMessage, shareUrl);
    }

    /**
     * The WebView is hidden for every type; a type other than 2, 3, 4 or 6 shows the error
     * container with no specific error content.
     */
    void showWebErrorView(int type) {
        webErrorView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        switch (type) {
            case 2:
                webErrorView.showNetError();
                break;//无法连接
            case 6:
                webErrorView.showTimeOutError();
                break;//连接超时
            case 3://加载出错
                webErrorView.showNotFound();
                break;
            case 4://服务器或代理响应错误
                webErrorView.showServiceError();
                break;
            default:
                break;
        }
    }

    void showWebView() {
        // Clears the error flag as well, so the next load starts without a leftover error.
        mIsError = false;
        webErrorView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }


    /**
     * Downloads are not handled in the app; the file URL is passed to whatever activity can view
     * it, and an exception while starting it, for example when no activity can handle the URL, is
     * swallowed.
     */
    private class WebDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }
}
