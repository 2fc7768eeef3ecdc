package cn.brimetec.chat.kit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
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

import cn.brimetec.chat.app.Config;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.kit.common.GlobalValue;
import cn.brimetec.chat.kit.net.download.download.FileDownLoadHelper;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.ActivityUtils;
import cn.brimetec.chat.kit.utils.DownloadManager;
import cn.brimetec.chat.kit.utils.ShareUtils;
import cn.brimetec.chat.kit.utils.StatusBarUtil;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.UrlFormatUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.brimetec.chat.kit.widget.WebLoadingView;
import cn.brimetec.chat.kit.widget.dialog.DownloadProgressDialog;

import com.wjsm.chat.R;

public class WfcWebViewActivity extends WfcBaseActivity {

    String TAG = WfcWebViewActivity.class.getSimpleName();
    /**
     * Error layout code set by onReceivedError and read by onPageFinished. The values are 2
     * network, 3 not found, 4 service, 6 timeout, matching the cases in showWebErrorView.
     */
    private int mShowViewType;
    // 加载出错
    private boolean mIsError;

    // 是否全屏显示
    private boolean isFullScreen;
    // 是否沉侵
    private boolean isTrans;
    // 拦截返回
    private boolean isInterceptBack;



    /**
     * Package-private so the generated binding class can assign these views before afterViews
     * runs.
     */
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.web_progress)
    ProgressBar progressBar;
    @BindView(R.id.web_error_view)
    WebLoadingView webErrorView;

    /**
     * Holds the launch URL after urlFormat. The setStorage command compares the current page's
     * origin against this value.
     */
    private String url;
    /**
     * When this is empty, setWebTitle falls back to the page's own title.
     */
    private String title;
    /**
     * Created anew by showDownloadDialog whenever none is showing. It is dismissed on a finished
     * download and in onDestroy.
     */
    DownloadProgressDialog downloadDialog;

    // H5跳原生
    private WebViewClient mClient = new WebViewClient() {

        // If an error was flagged since onPageStarted, this picks the error layout from
        // mShowViewType. A final URL of about:blank also counts as not found, and any other type,
        // including the initial 0, falls back to the network layout. For example, a page started
        // while offline keeps type 0 and shows the network-error layout.
        @Override
        public void onPageFinished(WebView view, String url) {
            VLog.e(TAG, "-->onPageFinished");
            if (mIsError) {
                VLog.e(TAG, "mShowViewType-->" + mShowViewType);
                if (mShowViewType == 3 || "about:blank".equalsIgnoreCase(url)) {
                    // 未找到相应的页面
                    showWebErrorView(3);
                } else if (mShowViewType == 4) {
                    showWebErrorView(4);
                } else if (mShowViewType == 2) {
                    // 网络连接出错
                    showWebErrorView(2);
                } else if (mShowViewType == 6) {
                    showWebErrorView(6);
                } else {
                    showWebErrorView(2);
                }

                // Returning here keeps the error layout up, because showWebView would clear
                // mIsError and reveal the failed page.
                return;
            }
            showWebView();
            setWebTitle(view);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            VLog.e(TAG, "-->onPageStarted");
            // Reset on each load so an earlier failure doesn't mark this page. Having no network
            // at start marks the load failed even before any error callback arrives.
            mIsError = false;
            if (!ActivityUtils.isNetworkAvailable(WfcWebViewActivity.this)) {
                mIsError = true;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            VLog.e(TAG, "-->onReceivedError " + errorCode);
            mIsError = true;
            // Timeout maps to 6 and connect failure maps to 4, the service-error layout. Every
            // other code, such as a host lookup failure, maps to 2.
            switch (errorCode) {
                case WebViewClient.ERROR_TIMEOUT:
                    mShowViewType = 6;
                    break;
                case WebViewClient.ERROR_CONNECT:
                    mShowViewType = 4;
                    break;

                default:
                    mShowViewType = 2;
                    break;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            VLog.e(TAG, "-->onReceivedSslError"+error.getPrimaryError());
            // Every certificate error stops the load instead of proceeding. No error layout type
            // is chosen here.
            handler.cancel();// 证书无效时不继续加载
        }

        /**
         *
         *
         返回false：当url未加载时，交给webView自动加载
         返回true：说明url自己处理了，webView就不会再去加载这个url了
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            VLog.e(TAG, "-->协议："+url);
            // 拦截所有通过webview跳转app协议
            if (url.startsWith("hqml://")) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    String host = uri.getHost();
                    // 关闭当前窗口
                    if ("closeWindow".equals(host)) {
                        finish();
                    }
                    // 分享
                    else if ("share".equals(host)) {
                        share(uri);
                    }
                    // App首页顶部栏
                    else if ("main".equals(host)) {
                        showMainActivity();
                    }
                    // 设置缓存数据
                    else if ("setStorage".equals(host) && UIUtils.isSameOrigin(view.getUrl(), WfcWebViewActivity.this.url)) {
                        // Runs only when the current page shares an origin with the launch URL.
                        // From any other origin the URL is swallowed with no effect.
                        setStorage(uri);
                    }
                    // 开通VIP
                    else if ("vipPage".equals(host)) {
                        String vipUrl = UrlFormatUtils.formatLuckUrl(SPConfig.getString("yhb_vip_pay_url"));
                        // Opens a new instance of this screen full screen, not transparent, and
                        // with the back key intercepted.
                        loadUrl(WfcWebViewActivity.this, "成为VIP", vipUrl, true, false, true);
                    }
                    // 设置Web相关属性
                    else if ("setWebAttribute".equals(host)) {
                        // Currently this only switches back-key interception.
                        setWebAttribute(uri);
                    }
                }

                return true;
            }

            // For each payment scheme, the URL is sent to ACTION_VIEW if the package is installed;
            // otherwise a toast is shown. True is returned in both cases, so the WebView never
            // tries to load the scheme itself.
            if (url.contains("alipays://platformapi")) {
                if (UIUtils.checkApkExist(WfcWebViewActivity.this, "com.eg.android.AlipayGphone")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    UIUtils.showToast("您尚未安装支付宝，请先安装支付宝");
                }
                return true;
            }

            if (url.startsWith("weixin://wap/pay?")) {
                if (UIUtils.checkApkExist(WfcWebViewActivity.this, "com.tencent.mm")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    UIUtils.showToast("您尚未安装微信，请先安装微信");
                }
                return true;
            }

            // All other URLs return false by default, and the WebView loads them itself.
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    private WebChromeClient mChromeClient = new WebChromeClient() {

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // A page that opens a new window gets a throwaway WebView whose first navigation is
            // redirected into the main webView, so popups load in place. The transport must be
            // filled and the message sent, or the new window never receives its URL.
            WebView newView = new WebView(view.getContext());
            newView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    webView.loadUrl(url);
                    return true;
                }
            });
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newView);
            resultMsg.sendToTarget();
            return true;
        }

        /**
         * 定位相关
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // 当WebView调用navigator.geolocation.getCurrentPosition()会回调这个函数，由用户决定是否允许
            UIUtils.askGeolocation(WfcWebViewActivity.this, origin, callback);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar is hidden at 100 and shows the current value below that.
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
            VLog.e(TAG, "-->onReceivedTitle title = "+title);
        }
    };

    /**
     * 打开web浏览器共有方法
     * @param context
     * @param title  Web标题
     * @param url    Web地址
     */
    public static void loadUrl(Context context, String title, String url) {
        // Each overload stores extras that afterViews reads back. Booleans that are left out
        // default to false.
        Intent intent = new Intent(context, WfcWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 是否全屏打开
     * @param context
     * @param title 标题
     * @param url Web地址
     * @param isFullScreen 是否全屏
     */
    public static void loadUrl(Context context, String title, String url, boolean isFullScreen) {
        Intent intent = new Intent(context, WfcWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isFullScreen", isFullScreen);
        context.startActivity(intent);
    }

    /**
     * 是否全屏打开
     * @param context
     * @param title 标题
     * @param url Web地址
     * @param isFullScreen 是否全屏
     * @param isTrans 是否沉浸
     * @param isInterceptBack 是否拦截返回键
     */
    public static void loadUrl(Context context, String title, String url, boolean isFullScreen, boolean isTrans, boolean isInterceptBack) {
        // The vipPage command uses this form to open a full-screen page with the back key locked.
        Intent intent = new Intent(context, WfcWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isFullScreen", isFullScreen);
        intent.putExtra("isTrans", isTrans);
        intent.putExtra("isInterceptBack", isInterceptBack);
        context.startActivity(intent);
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_webview;
    }

    @Override
    protected void afterViews() {
        // The clients must be attached in initWebViewProperty before loadUrl, so the first page
        // callbacks reach them.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        isFullScreen = getIntent().getBooleanExtra("isFullScreen", false);
        isTrans = getIntent().getBooleanExtra("isTrans", false);
        isInterceptBack = getIntent().getBooleanExtra("isInterceptBack", false);

        if(StringUtils.isNotEmpty(title)) {
            setHeaderTitle(title);
        }
        initWebViewProperty();

        if (StringUtils.isNotEmpty(url)) {
            // The normalized form is kept, and it is what the setStorage origin check compares
            // against.
            url = UrlFormatUtils.urlFormat(url);
            VLog.e(TAG, "-->访问WebUrl："+url);
            webView.loadUrl(url);
        } else {
            // A null or empty URL loads nothing and shows the not-found layout directly.
            showWebErrorView(3);
        }

        if(isFullScreen) {
            VLog.e(TAG, "-->设置全屏显示");
            // Full screen removes the app bar and recolors the status bar.
            findViewById(R.id.appbar).setVisibility(View.GONE);
            StatusBarUtil.setColor(this, getResources().getColor(R.color.color_181723));
        }
        
        if(isTrans) {
            // The root, the WebView and the window backgrounds are all cleared, so whatever lies
            // beneath shows through.
            findViewById(R.id.web_root).setBackgroundColor(getResources().getColor(R.color.transparent));
            webView.setBackgroundColor(getResources().getColor(R.color.transparent));
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        
    }

    void hideDownloadDialog() {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

    void initWebViewProperty() {
        UIUtils.setWebViewProperty(webView);
        webView.setDownloadListener(new WebDownloadListener());
        webView.setWebViewClient(mClient);
        webView.setWebChromeClient(mChromeClient);
        webView.requestFocus();
    }

    @Override
    public void onBackPressed() {
        VLog.e(TAG, "-->onBackPressed()："+isInterceptBack);
        // While interception is on, back does nothing at all, not even history navigation. The
        // setWebAttribute command can change this at runtime.
        if(isInterceptBack) {
            return;
        }
        // Otherwise back first walks the page history and closes the screen only when none is
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        finish();
    }

    private class WebDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            try {
                // 扩展名截取时已包含"."
                String fileName = DownloadManager.md5(url) + url.substring(url.lastIndexOf("."));
                FileDownLoadHelper.AsyDownloadFile(url,
                        Config.VIDEO_SAVE_DIR,
                        fileName,
                        downloadListener);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Progress, result and error are posted to the handler as messages, so the UI changes run on
     * its looper. The codes are 0 for error, 1 for progress and 2 for the finished file.
     */
    private FileDownLoadHelper.IDownloadListener downloadListener = new FileDownLoadHelper.IDownloadListener() {

        @Override
        public void onStart() {
            showDownloadDialog();
        }

        @Override
        public void onProgress(long curLen, long totalLen) {
            VLog.e(TAG, "-->curLen =" + curLen + "，totalLen = " + totalLen);
            // The array carries the current and total lengths, and the handler reads them by
            // index.
            long[] progresses = new long[]{curLen, totalLen};
            Message message = Message.obtain();
            message.what = 1;
            message.obj = progresses;
            handler.sendMessage(message);
        }

        @Override
        public void onResult(String filePath) {
            VLog.e(TAG, "-->filePath = " + filePath);
            Message message = Message.obtain();
            message.what = 2;
            message.obj = filePath;
            handler.sendMessage(message);
        }

        @Override
        public void onError(int errorCode) {
            VLog.e(TAG, "-->errorCode = " + errorCode);
            Message message = Message.obtain();
            message.what = 0;
            message.obj = errorCode;
            handler.sendMessage(message);
        }

    };

    /**
     * 处理下载进度、结果和错误消息
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        // Messages are dropped once the activity is finishing, so no toast, dialog or install
        // starts from a closing screen.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(isFinishing())
                return;
            switch (msg.what) {
                case 0:
                    UIUtils.showToast("下载失败：" + msg.obj);
                    break;
                case 1:
                    if (msg.obj instanceof long[]) {
                        long[] progresses = (long[]) msg.obj;
                        // The percentage is current times 100 divided by total, so 512 of 2048
                        // bytes gives 25. The update applies only while the dialog is showing.
                        if (downloadDialog != null && downloadDialog.isShowing())
                            downloadDialog.setProgress((int) (progresses[0] * 100 / progresses[1]));
                    }
                    break;
                case 2:
                    hideDownloadDialog();
                    // The dialog is closed and the downloaded file path is passed to the installer
                    // along with the file provider authority.
                    ActivityUtils.installApk(WfcWebViewActivity.this, msg.obj.toString(), "com.wjsm.chat.provider");
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Dialogs and the keyboard are cleared before the WebView is destroyed, and
        // downloadListener is dropped so the download helper holds no further reference to it.
        super.onDestroy();
        hideInputMethod();
        hideDownloadDialog();
        hideLoadingDialog();
        downloadListener = null;
        webView.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every resume. share sets it to true just before handing off to the share
        // target.
        GlobalValue.isAppOpenToThird = false;
    }



    /**
     * 重设Web标题
     * @param view
     */
    void setWebTitle(WebView view) {
        // The page's title is applied only when the caller supplied none and the page's title is
        // not empty.
        if(StringUtils.isEmpty(title)) {
            String webTitle = view.getTitle();
            if(!StringUtils.isEmpty(webTitle)) {
                setTitle(webTitle);
            }
        }
    }

    /**
     * 隐藏Web错误布局，显示Web布局
     */
    void showWebView() {
        // Clearing the flag here keeps the next onPageFinished from reusing a stale error.
        mIsError = false;
        webErrorView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示Web错误布局，隐藏Web布局
     * @param errorType 错误类型
     */
    void showWebErrorView(int errorType) {
        // The progress bar is also hidden. An unrecognized type leaves the error view visible with
        // whatever it showed before.
        webErrorView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        switch (errorType) {
            // 网络错误
            case 2:
                webErrorView.showNetError();
                break;
            // 没有搜索到
            case 3:
                webErrorView.showNotFound();
                break;
            // 服务错误
            case 4:
                webErrorView.showServiceError();
                break;
            case 6:
                webErrorView.showTimeOutError();
                break;
        }
    }

    /**
     * 分享
     * @param uri
     */
    void share(Uri uri) {
        String shareType = uri.getQueryParameter("shareType");
        String message = uri.getQueryParameter("message");
        String contentTitle = uri.getQueryParameter("title");
        String contentUrl = uri.getQueryParameter("url");
        new ShareUtils().share(this, shareType, contentTitle, message, contentUrl);
        GlobalValue.isAppOpenToThird = true;
    }

    void showDownloadDialog() {
        // A repeated onStart while the dialog is showing keeps the existing dialog and its
        // progress.
        if (downloadDialog == null || !downloadDialog.isShowing()) {
            downloadDialog = new DownloadProgressDialog(this);
            downloadDialog.setProgress(0);
            downloadDialog.show();
        }
    }

    /**
     * 显示首页
     */
    private void showMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // Clearing the task leaves the main screen as the only activity, and finish ends this one
        // too.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * 重设当前Web属性
     */
    public void setWebAttribute(Uri uri) {
        // A missing or false "intercept" parameter turns interception off again.
        isInterceptBack = uri.getBooleanQueryParameter("intercept", false);
    }

    /**
     * H5缓存数据
     */
    public static void setStorage(Uri uri) {
        // 缓存Key
        String key = uri.getQueryParameter("key");
        // 缓存值
        String value = uri.getQueryParameter("value");
        // An empty key is ignored. The value is written as given, even when it is null.
        if (StringUtils.isNotEmpty(key)) {
            SPConfig.setValue(key,value);
        }
    }

}
