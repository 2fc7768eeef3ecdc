/*
 * Butter Knife view binding for ExternalWebActivity. The constructor first lets the base binding
 * bind its views, then looks up the WebView, progress bar and error view by id and stores them in
 * the activity's fields; unbind clears them again. Each lookup throws if the id is missing from
 * the layout or the view has another type.
 */
package cn.brimetec.chat.kit.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;
import cn.brimetec.chat.kit.widget.WebLoadingView;

import com.wjsm.chat.R;

public class ExternalWebActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private ExternalWebActivity target;

  @UiThread
  public ExternalWebActivity_ViewBinding(ExternalWebActivity target) {
    // The one-argument form searches the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExternalWebActivity_ViewBinding(ExternalWebActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.web_progress, "field 'progressBar'", ProgressBar.class);
    target.webErrorView = Utils.findRequiredViewAsType(source, R.id.web_error_view, "field 'webErrorView'", WebLoadingView.class);
  }

  @Override
  public void unbind() {
    ExternalWebActivity target = this.target;
    // A second unbind fails instead of clearing twice. Nulling target first drops the binding's
    // reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
    target.webErrorView = null;

    // The base bindings are cleared after this class's own fields.
    super.unbind();
  }
}
