/*
 * Butter Knife binding for the web screen. It finds the WebView, the progress bar and the error
 * view by id and assigns them to the activity's fields, and it fails if any of them is absent from
 * the layout. unbind clears those fields and then the base class bindings.
 */
package cn.brimetec.chat.kit;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.brimetec.chat.kit.widget.WebLoadingView;

import com.wjsm.chat.R;

public class WfcWebViewActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private WfcWebViewActivity target;

  @UiThread
  public WfcWebViewActivity_ViewBinding(WfcWebViewActivity target) {
    // Without an explicit source, the views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WfcWebViewActivity_ViewBinding(WfcWebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.web_progress, "field 'progressBar'", ProgressBar.class);
    target.webErrorView = Utils.findRequiredViewAsType(source, R.id.web_error_view, "field 'webErrorView'", WebLoadingView.class);
  }

  @Override
  public void unbind() {
    WfcWebViewActivity target = this.target;
    // A second unbind throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
    target.webErrorView = null;

    super.unbind();
  }
}
