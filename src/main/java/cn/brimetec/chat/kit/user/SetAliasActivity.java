package cn.brimetec.chat.kit.user;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnTextChanged;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;

import com.wjsm.chat.R;

/**
 * Sets my remark (alias) for the friend of extra "userId"; "保存" in the toolbar saves it.
 */
public class SetAliasActivity extends WfcBaseActivity {

    @BindView(R.id.aliasEditText)
    EditText aliasEditText;

    /**
     * Read in beforeViews, so it is already set when afterViews looks up the current alias.
     */
    private String userId;
    /**
     * Null until the menu is created; the text-change handler checks for null so it does nothing
     * before then.
     */
    private MenuItem saveItem;

    @Override
    protected int contentLayout() {
        return R.layout.profile_activity_set_alias;
    }

    @Override
    protected void beforeViews() {
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    protected int menu() {
        return R.menu.profile_save;
    }

    @Override
    protected void afterMenus(Menu menu) {
        saveItem = menu.findItem(R.id.profile_menu_save);
        // Applies the enable rule to the text already present when the menu appears, since no
        // further text change may follow.
        onAliasEditTextChange();
    }

    @Override
    protected void afterViews() {
        setHeaderTitle("设置备注");
        String alias = ChatManager.Instance().getFriendAlias(userId);
        if (alias != null) {
            aliasEditText.setText(alias);
            // Moves the caret after the loaded alias so typing continues at the end.
            UIUtils.setEditTextCursorEnd(aliasEditText);
        }
    }

    @OnTextChanged(R.id.aliasEditText)
    void onAliasEditTextChange() {
        if (saveItem != null) {
            // Whitespace-only text such as "  " trims to length 0 and leaves save disabled.
            saveItem.setEnabled(aliasEditText.getText().toString().trim().length() > 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.profile_menu_save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        String alias = aliasEditText.getText().toString().trim();
        // An empty trimmed alias is refused with a toast and nothing is sent.
        if (alias.isEmpty()) {
            UIUtils.showToast(getString(R.string.alias_no_empty));
            return;
        }
        hideInputMethod();
        showLoadingDialog();
        ChatManager.Instance().setFriendAlias(userId, alias, new GeneralCallback() {
            @Override
            public void onSuccess() {
                hideLoadingDialog();
                UIUtils.showToast("修改成功");
                // finish runs only on success; onFail keeps the screen and the typed text.
                finish();
            }

            @Override
            public void onFail(int errorCode) {
                hideLoadingDialog();
                UIUtils.showToast("修改失败");
            }
        });
    }
}
