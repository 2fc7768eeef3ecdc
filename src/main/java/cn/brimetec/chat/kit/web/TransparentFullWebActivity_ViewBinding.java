/*
 * Butter Knife view binding for TransparentFullWebActivity, with no base binding. The constructor
 * looks up the WebView and the error view by id in the given root and stores them in the
 * activity's fields; unbind sets them back to null. Each lookup throws if its id is missing or the
 * view has another type.
 */
package cn.brimetec.chat.kit.web;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.widget.WebLoadingView;

import com.wjsm.chat.R;

public class TransparentFullWebActivity_ViewBinding implements Unbinder {
  private TransparentFullWebActivity target;

  @UiThread
  public TransparentFullWebActivity_ViewBinding(TransparentFullWebActivity target) {
    // Uses the activity window's decor view as the root, the same root ButterKnife.bind(this) uses
    // for an activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransparentFullWebActivity_ViewBinding(TransparentFullWebActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.webErrorView = Utils.findRequiredViewAsType(source, R.id.web_error_view, "field 'webErrorView'", WebLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransparentFullWebActivity target = this.target;
    // Unbinding twice throws. Nulling target first releases the binding's hold on the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.webErrorView = null;
  }
}
