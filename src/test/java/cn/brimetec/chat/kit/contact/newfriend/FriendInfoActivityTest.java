/*
 * Edits a friend's remark from the friend profile: an empty remark is refused with a toast and the
 * dialog stays open, while a filled one is saved on the server, closes the dialog and toasts
 * success.
 */
package cn.brimetec.chat.kit.contact.newfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import cn.brimetec.chat.ChatScreenTest;

import com.wjsm.chat.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.ImApi;
import standin.Store;

public class FriendInfoActivityTest extends ChatScreenTest {

    @Test
    public void remarkReachesTheServerAndMustNotBeEmpty() {
        Store.User friend = loginWithFriend();
        FriendInfoActivity profile = openFriendProfile(friend.uid);
        click(profile, R.id.friend_user_remark);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_btn_ok).performClick();
        // Runs the click's posted work before the toast is read.
        idle();
        assertEquals("备注不能为空", toast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.dialog_edit_user_info)).setText("老同学");
        dialog.findViewById(R.id.dialog_btn_ok).performClick();
        // Saving is asynchronous, so the test polls the server for the alias and only then for the
        // dialog to close.
        await("the remark on the server", () -> "老同学".equals(ImApi.alias(server, me.uid, friend.uid)));
        await("the answer", () -> !dialog.isShowing());
        assertEquals("修改成功", toast());
    }
}
