package cn.brimetec.chat.kit;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.manager.AppListenerHelper;

import com.wjsm.chat.R;

/**
 * Base of the app's screens: a toolbar with a header line above the content layout, bound with
 * Butter Knife. The views stay bound after the screen closes, so that late answers find them.
 */
public abstract class WfcBaseActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_header_line)
    View haderLine;

    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeViews();
        setContentView(R.layout.activity_base);
        getLayoutInflater().inflate(contentLayout(), findViewById(R.id.base_content), true);
        ButterKnife.bind(this);
        // a layout with its own header (status bar spacer, back, title) shows no toolbar
        if (findViewById(R.id.view_status) != null) {
            findViewById(R.id.appbar).setVisibility(View.GONE);
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(showHomeMenuItem());
        }
        setStatusBar();
        afterViews();
    }

    protected abstract int contentLayout();

    protected void beforeViews() {
    }

    protected void afterViews() {
    }

    protected boolean showHomeMenuItem() {
        return true;
    }

    /**
     * Menu resource shown in the toolbar, 0 for none.
     */
    protected int menu() {
        return 0;
    }

    protected void afterMenus(Menu menu) {
    }

    protected void setStatusBar() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menu() != 0) {
            getMenuInflater().inflate(menu(), menu);
            afterMenus(menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setHeaderTitle(String title) {
        ((android.widget.TextView) findViewById(R.id.base_header_title)).setText(title);
    }

    public void setHeaderTitle(@StringRes int title) {
        setHeaderTitle(getString(title));
    }

    public void showLoadingDialog() {
        showLoadingDialog("加载中...");
    }

    public void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(message);
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void hideInputMethod() {
        View view = getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (view != null && manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True when every permission is granted; otherwise they are requested (request code 100).
     */
    public boolean checkPermission(String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, 100);
                return false;
            }
        }
        return true;
    }

    /**
     * Applies setting 35 ("1&minutes", on without a time: the picker's fourth entry) to the
     * screen tracker: back from the chat side after that long shows the calculator.
     */
    public void initAutoBackTime() {
        String[] sc = SPConfig.getString("scode_auto_back").split("&");
        String minutes = sc.length > 1 ? sc[1] : getResources().getStringArray(R.array.pickerTimesAutoBack)[3].split("-")[1];
        AppListenerHelper.getInstance().setAutoBackMinutes("1".equals(sc[0]) ? Integer.parseInt(minutes) : 0);
    }

    @Override
    protected void onDestroy() {
        hideLoadingDialog();
        super.onDestroy();
    }
}
