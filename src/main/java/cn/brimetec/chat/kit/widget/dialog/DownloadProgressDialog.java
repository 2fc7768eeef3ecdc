/*
 * Shows a full-width progress dialog whose bar and percent label are updated together through
 * setProgress.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wjsm.chat.R;

public class DownloadProgressDialog extends Dialog {

    @BindView(R.id.dialog_progress)
    TextView tvProgress;

    @BindView(R.id.dialog_pb)
    ProgressBar progressBar;

    public DownloadProgressDialog(Context context) {
        super(context, R.style.SystemDialog);
        this.initDialog();
    }

    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_download_progress);
        // Back press closes the dialog, but an outside tap does not.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        ButterKnife.bind(this);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // The label is built from the raw value, so 42 shows "42%". The bar clamps the value to
        // its range but the label does not, so 120 reads "120%".
        tvProgress.setText(progress+"%");
    }
}
