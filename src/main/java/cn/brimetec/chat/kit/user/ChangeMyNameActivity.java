/*
 * Edits my display name. The field starts with my current name, and the toolbar save item is
 * enabled only while the trimmed text is non-empty. Saving sends one display-name change through
 * UserViewModel and closes the screen on success. saveItem exists only after the menu is built, so
 * the text listener checks it for null, and afterMenus sets the item's first state from the text
 * already in the field.
 */
package cn.brimetec.chat.kit.user;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnTextChanged;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.ModifyMyInfoType;
import cn.wildfirechat.model.UserInfo;

import com.wjsm.chat.R;

import java.util.Collections;

/**
 * Changes my display name; "保存" in the toolbar saves it.
 */
public class ChangeMyNameActivity extends WfcBaseActivity {

    @BindView(R.id.nameEditText)
    EditText nameEditText;

    private UserViewModel userViewModel;
    private MenuItem saveItem;

    @Override
    protected int contentLayout() {
        return R.layout.profile_activity_change_my_name;
    }

    @Override
    protected int menu() {
        return R.menu.profile_save;
    }

    @Override
    protected void afterMenus(Menu menu) {
        saveItem = menu.findItem(R.id.profile_menu_save);
        // Covers text set before the menu existed, which the text listener couldn't apply while
        // saveItem was null.
        saveItem.setEnabled(nameEditText.getText().toString().trim().length() > 0);
    }

    @Override
    protected void afterViews() {
        setHeaderTitle("修改昵称");
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        UserInfo me = userViewModel.getUserInfo(userViewModel.getUserId(), false);
        // A null name leaves the field empty and the save item disabled.
        if (me.displayName != null) {
            nameEditText.setText(me.displayName);
            UIUtils.setEditTextCursorEnd(nameEditText);
        }
    }

    @OnTextChanged(R.id.nameEditText)
    void inputNewName(CharSequence s, int start, int before, int count) {
        // Text changes can arrive before afterMenus, for example from setText in afterViews.
        if (saveItem != null) {
            saveItem.setEnabled(s.toString().trim().length() > 0);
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
        String name = nameEditText.getText().toString().trim();
        // A second guard besides the disabled item; whitespace-only input counts as empty after
        // trim.
        if (name.isEmpty()) {
            UIUtils.showToast("昵称不能为空");
            return;
        }
        // The keyboard is hidden before the loading dialog shows.
        hideInputMethod();
        showLoadingDialog();
        // Only the display name changes, so the list sent holds a single entry.
        ModifyMyInfoEntry entry = new ModifyMyInfoEntry(ModifyMyInfoType.Modify_DisplayName, name);
        // On failure the screen stays open with the text kept, so the user can retry; the loading
        // dialog is hidden either way.
        userViewModel.modifyMyInfo(Collections.singletonList(entry)).observe(this, result -> {
            hideLoadingDialog();
            if (result.isSuccess()) {
                UIUtils.showToast("修改成功");
                finish();
            } else {
                UIUtils.showToast("修改失败");
            }
        });
    }
}
