/*
 * Gives fragments a log tag taken from their simple class name, and one loading dialog. The dialog
 * is created non-cancelable on first show and then reused, and hiding does nothing if it was never
 * shown.
 */
package cn.brimetec.chat.kit;

import android.app.ProgressDialog;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();

    private ProgressDialog loadingDialog;

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getContext());
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
