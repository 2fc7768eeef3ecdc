/*
 * Checks the albums home screen against albums seeded through photos() and ImApi before the screen
 * opens. The first test reads names, counts and covers from the two lists, my albums and albums
 * shared with me, then taps each cell and inspects the screen it starts. The second test seeds an
 * empty shared album, an expired one and my own expired shared album, then checks that a tap on
 * each gives the VIP dialog, the server's tip or nothing at all. name and count read the two
 * labels that every album cell carries.
 */
package cn.brimetec.chat.kit.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.photo.dialog.VipPhotoInterceptDialog;

import com.wjsm.chat.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import standin.ImApi;
import standin.Store;

public class DiscoverPhotoActivityTest extends AlbumScreenTest {

    /**
     * Reads the album name label of a cell; count below reads the picture-number label of the same
     * cell in the same way.
     */
    private static String name(View cell) {
        return ((TextView) cell.findViewById(R.id.tv_privacy_photo_name)).getText().toString();
    }

    private static String count(View cell) {
        return ((TextView) cell.findViewById(R.id.tv_privacy_photo_number)).getText().toString();
    }

    @Test
    public void showsMyAlbumsPrivateFirstAndSharedWithMeAndOpensThem() throws Exception {
        Store.User friend = newAccount(newMobile(), PIN);
        // The friend's display name is set so that their shared album's title is expected as that
        // name followed by the album suffix, "小林的相册".
        friend.displayName = "小林";
        Store.User me = login();
        ImApi.makeFriends(server, me.uid, friend.uid);
        String privateId = photos().privateAlbumId(me.uid);
        String sharedId = photos().sharedAlbumId(me.uid);
        // Two pictures go into the private album and none into my shared one, so the counts
        // expected below are "2" and "0".
        addPicture(privateId);
        addPicture(privateId);
        String friendAlbum = photos().sharedAlbumId(friend.uid);
        addPicture(friendAlbum);
        // Sharing the friend's album with me is what puts it at position 0 of the shared-with-me
        // list.
        photos().share(friendAlbum, Collections.singletonList(me.uid));

        DiscoverPhotoActivity home = open(DiscoverPhotoActivity.class);
        RecyclerView mine = home.findViewById(R.id.my_photo_rv);
        RecyclerView shared = home.findViewById(R.id.friend_photo_rv);
        // The test expects the private album at position 0 of my list and the shared album at
        // position 1.
        View privateCell = cell(mine, 0);
        assertEquals("私密相册", name(privateCell));
        assertEquals("2", count(privateCell));
        assertEquals("共享相册", name(cell(mine, 1)));
        assertEquals("0", count(cell(mine, 1)));
        View friendCell = cell(shared, 0);
        assertEquals("小林的相册", name(friendCell));
        assertEquals("1", count(friendCell));
        // covers: the newest picture of each album with pictures
        await("covers", () -> ((ImageView) privateCell.findViewById(R.id.iv_privacy_photo)).getDrawable() != null
                && ((ImageView) friendCell.findViewById(R.id.iv_privacy_photo)).getDrawable() != null);
        // the chat's photo extension finds the private album
        assertEquals(privateId, SPConfig.getString("privatePhotoId", ""));

        // Tapping the private album cell should start PrivacyPhotoActivity with the album id
        // passed as the "photoAlbumId" extra.
        privateCell.performClick();
        Intent open = nextStarted(PrivacyPhotoActivity.class);
        assertEquals(privateId, open.getStringExtra("photoAlbumId"));

        // My shared album opens in edit mode and also receives the private album id. With no
        // pictures, its list holds only the add tile (imgType 0).
        cell(mine, 1).performClick();
        MySharePhotoActivity editable = openNext(MySharePhotoActivity.class);
        assertEquals(sharedId, editable.photoAlbumId);
        assertEquals(privateId, editable.privatePhotoId);
        assertTrue(editable.isOpreation);
        await("add tile", () -> editable.dataList.size() == 1 && editable.dataList.get(0).imgType == 0);

        // A friend's album opens read-only and is titled with the friend's name. Its single entry
        // is a picture (imgType 1) rather than an add tile, because only an editable album gets
        // one.
        friendCell.performClick();
        MySharePhotoActivity readOnly = openNext(MySharePhotoActivity.class);
        assertFalse(readOnly.isOpreation);
        assertEquals(friendAlbum, readOnly.photoAlbumId);
        assertEquals("小林的相册", readOnly.title);
        await("friend's pictures", () -> readOnly.dataList.size() == 1 && readOnly.dataList.get(0).imgType == 1);
        assertNotNull(cell(readOnly.recyclerView, 0));
    }

    @Test
    public void expiredAndEmptyAlbumsDoNotOpen() throws Exception {
        Store.User empty = newAccount(newMobile(), PIN);
        Store.User expired = newAccount(newMobile(), PIN);
        Store.User me = login();
        String emptyAlbum = photos().sharedAlbumId(empty.uid);
        String expiredAlbum = photos().sharedAlbumId(expired.uid);
        addPicture(expiredAlbum);
        // Flag 1 with an empty string is what this test uses to mark an album as expired. The same
        // call marks my own shared album below.
        photos().setAlbumFlag(expiredAlbum, 1, "");
        photos().share(emptyAlbum, Collections.singletonList(me.uid));
        photos().share(expiredAlbum, Collections.singletonList(me.uid));
        photos().setAlbumFlag(photos().sharedAlbumId(me.uid), 1, "");
        DiscoverPhotoActivity home = open(DiscoverPhotoActivity.class);
        RecyclerView mine = home.findViewById(R.id.my_photo_rv);
        RecyclerView shared = home.findViewById(R.id.friend_photo_rv);

        // my shared album with the VIP expired: renew first
        cell(mine, 1).performClick();
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip instanceof VipPhotoInterceptDialog);
        assertEquals("VIP已过期，请先开通VIP", ((TextView) vip.findViewById(R.id.tv_msg)).getText().toString());
        // Confirming the VIP dialog should start the web view with the title "续费VIP".
        tapDialog(R.id.dialog_btn_ok);
        assertEquals("续费VIP", nextStarted(WfcWebViewActivity.class).getStringExtra("title"));

        // a friend's album without pictures: the server's tip
        cell(shared, 0).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("对方还没有在相册中添加照片或视频", ((TextView) tip.findViewById(R.id.dialog_message)).getText().toString());
        // The tip is dismissed here but kept as a reference, so the last step can show that no
        // newer dialog appeared.
        tapDialog(R.id.dialog_ok);

        // a friend's expired album: nothing
        cell(shared, 1).performClick();
        // idle lets pending work run first. After that, the unchanged latest dialog and the
        // absence of any started activity show that the tap on the expired album did nothing.
        idle();
        assertSame(tip, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
