/*
 * Follows one sharing flow from start to finish. My shared album is opened, its edit menu leads to
 * MyShareFriendActivity, and the friend is picked in SelectFriendDialog. The test then checks the
 * server's share list, the screen's counter and list, and finally the friend's own albums home
 * after switching accounts. The alias set through ChatManager must reach the server before the
 * share screen loads its friends, which is why the test awaits it right away.
 */
package cn.brimetec.chat.kit.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.photo.dialog.SelectFriendDialog;
import cn.wildfirechat.remote.ChatManager;

import com.wjsm.chat.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import standin.ImApi;
import standin.Store;

public class MyShareFriendActivityTest extends AlbumScreenTest {

    @Test
    public void sharesTheAlbumWithChosenFriends() {
        Store.User friend = newAccount(newMobile(), PIN);
        Store.User me = login();
        // My display name is set so that the friend later sees the album titled "阿青的相册".
        me.displayName = "阿青";
        ImApi.makeFriends(server, me.uid, friend.uid);
        ChatManager.Instance().setFriendAlias(friend.uid, "小青", null);
        await("the alias", () -> "小青".equals(ImApi.alias(server, me.uid, friend.uid)));
        String sharedId = photos().sharedAlbumId(me.uid);
        addPicture(sharedId);
        MySharePhotoActivity album = openMyAlbum(1, MySharePhotoActivity.class);
        // Two entries are expected: the add tile plus the one picture.
        await("the album", () -> album.dataList.size() == 2);

        menu(album, R.id.photo_edit);
        tapDialog(R.id.dialog_share);
        MyShareFriendActivity share = openNext(MyShareFriendActivity.class);
        // The add button becomes enabled once the friend list has loaded. Before any share, the
        // blank view shows and the counter reads 0.
        await("my friends", () -> share.btnAddDelete.isEnabled());
        assertEquals(View.VISIBLE, share.blankView.getVisibility());
        assertEquals("已共享的好友：0", text(share, R.id.tv_share_friend_number));

        click(share, R.id.btn_add_delete);
        SelectFriendDialog dialog = (SelectFriendDialog) ShadowDialog.getLatestDialog();
        RecyclerView friends = dialog.findViewById(R.id.dialog_recyclerView);
        // The only friend is the first row of the dialog; the dialog's own add button then submits
        // the choice.
        cell(friends, 0).performClick();
        tapDialog(R.id.btn_add_delete);
        await("shared", () -> "共享成功".equals(toast()));
        assertEquals(Collections.singleton(friend.uid), photos().sharedWith(sharedId));
        await("the shared list", () -> "已共享的好友：1".equals(text(share, R.id.tv_share_friend_number)));
        assertEquals(View.VISIBLE, share.recyclerview.getVisibility());
        // The shared list shows the alias "小青" rather than the friend's display name.
        assertEquals("小青", ((TextView) cell(share.recyclerview, 0).findViewById(R.id.tv_friend_nikename)).getText().toString());

        // the friend finds it among the albums shared with them
        login(friend);
        DiscoverPhotoActivity home = open(DiscoverPhotoActivity.class);
        View card = cell(home.findViewById(R.id.friend_photo_rv), 0);
        assertEquals("阿青的相册", ((TextView) card.findViewById(R.id.tv_privacy_photo_name)).getText().toString());
        assertTrue(home.enpics.get(0).id.equals(sharedId));
    }
}
