/*
 * Tests the private album screen, PrivacyPhotoActivity, opened through openMyAlbum(0, ...). The
 * tests cover paging by twenty, uploading picks whose bytes land in server.store.files, a reload
 * after the screen is gone, the preview position, batch deletion, and the limits for accounts
 * without VIP. paidUser gives an account VIP type 1 before it logs in, while login() alone gives
 * an unpaid one. open waits for the add tile at position 0, and addThroughPicker answers the
 * picker with picked(count), so dataList index i + 1 holds picture i.
 */
package cn.brimetec.chat.kit.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.mm.MMPreviewActivity;
import cn.brimetec.chat.kit.photo.dialog.VipPhotoInterceptDialog;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.wjsm.chat.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import standin.LoginApi;
import standin.PhotoApi;
import standin.Store;

public class PrivacyPhotoActivityTest extends AlbumScreenTest {

    private Store.User paidUser() {
        Store.User user = newAccount(newMobile(), PIN);
        // The VIP type is set on the server before login so that the new session sees it.
        LoginApi.setVipType(server, user.mobile, 1);
        login(user);
        return user;
    }

    private PrivacyPhotoActivity open() {
        PrivacyPhotoActivity album = openMyAlbum(0, PrivacyPhotoActivity.class);
        await("the first page", () -> !album.dataList.isEmpty() && album.dataList.get(0).imgType == 0);
        return album;
    }

    /** Taps the add tile and answers the picker with pictures the user picked. */
    private Intent addThroughPicker(PrivacyPhotoActivity album, int count) throws Exception {
        pickerReady();
        tap(album.recyclerView, 0, R.id.photo_add);
        Intent picker = shadowOf(app).getNextStartedActivity();
        // The started intent must belong to the picture selector library before the test hands its
        // result back to the album.
        assertTrue(picker.getComponent().getClassName().startsWith("com.luck.picture.lib."));
        shadowOf(album).receiveResult(picker, Activity.RESULT_OK, picked(count));
        return picker;
    }

    @Test
    public void loadsPagesOfTwenty() {
        Store.User me = paidUser();
        String albumId = photos().privateAlbumId(me.uid);
        // 45 pictures make pages of 20, 20 and 5. The tile plus two pages gives 41 entries, and
        // the last page brings the total to 46.
        for (int i = 0; i < 45; i++) addPicture(albumId);
        List<PhotoApi.Pic> newestFirst = photos().pictures(albumId);

        PrivacyPhotoActivity album = open();
        // the add tile alone shows the load-more footer: the second page comes at once
        await("two pages", () -> album.dataList.size() == 41);
        nextPageFailsThenIsRetried(album.recyclerView);
        await("the last page", () -> album.dataList.size() == 46);
        // Server order is newest first, and each server picture i must sit at dataList index i +
        // 1, just after the add tile.
        for (int i = 0; i < 45; i++) {
            assertEquals(newestFirst.get(i).id, album.dataList.get(i + 1).id);
        }
    }

    @Test
    public void addsPickedPicturesThroughTheCloudStorage() throws Exception {
        Store.User me = paidUser();
        String albumId = photos().privateAlbumId(me.uid);
        PrivacyPhotoActivity album = open();

        addThroughPicker(album, 2);
        await("added", () -> "添加成功！".equals(toast()));
        List<PhotoApi.Pic> pictures = photos().pictures(albumId);
        assertEquals(2, pictures.size());
        // The upload key is the last path segment of the stored url. The bytes kept under that key
        // must equal the picked PNG.
        String key = pictures.get(0).url.substring(pictures.get(0).url.lastIndexOf('/') + 1);
        assertTrue(key.endsWith(".png"));
        // The store's lock is held while its files map is read.
        synchronized (server.store) {
            assertArrayEquals(png(), server.store.files.get(key));
        }
        await("the album reloaded", () -> album.dataList.size() == 3);

        // a later pick adds only its own pictures
        addThroughPicker(album, 1);
        await("3 on the server", () -> photos().pictures(albumId).size() == 3);
        await("the album reloaded", () -> album.dataList.size() == 4);
        assertEquals(3, photos().pictures(albumId).size());

        // a picked file gone before its upload: reported, nothing added, no loading left up
        pickerReady();
        tap(album.recyclerView, 0, R.id.photo_add);
        Intent picker = shadowOf(app).getNextStartedActivity();
        Intent gone = picked(1);
        // Deleting the picked file before delivering the result makes its upload fail.
        assertTrue(new File(PictureSelector.obtainMultipleResult(gone).get(0).getPath()).delete());
        shadowOf(album).receiveResult(picker, Activity.RESULT_OK, gone);
        await("failed", () -> "添加失败".equals(toast()));
        // The failure must also dismiss the loading dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, photos().pictures(albumId).size());
    }

    @Test
    public void addedPicturesReloadHarmlesslyAfterTheAlbumClosed() throws Exception {
        Store.User me = paidUser();
        // The controller is kept so the test can drive the screen through pause, stop and destroy
        // while the upload is still pending.
        ActivityController<PrivacyPhotoActivity> screen = Robolectric.buildActivity(PrivacyPhotoActivity.class,
                tapMyAlbum(0, PrivacyPhotoActivity.class)).setup();
        PrivacyPhotoActivity album = screen.get();
        await("the first page", () -> !album.dataList.isEmpty());
        addThroughPicker(album, 1);
        // The screen is closed and destroyed before the add finishes. The toast and the reload
        // must still arrive on the destroyed instance.
        album.onBackPressed();
        screen.pause().stop().destroy();
        await("added", () -> "添加成功！".equals(toast()));
        await("the reload answered", () -> album.dataList.size() == 2);
        assertEquals(1, photos().pictures(photos().privateAlbumId(me.uid)).size());
    }

    @Test
    public void tapOpensThePreviewAtTheItem() {
        Store.User me = paidUser();
        String albumId = photos().privateAlbumId(me.uid);
        for (int i = 0; i < 3; i++) addPicture(albumId);
        PrivacyPhotoActivity album = open();
        await("3 items", () -> album.dataList.size() == 4);

        // Position 2 is picture index 1 because of the add tile, so the preview opens at "current"
        // 1.
        tap(album.recyclerView, 2, R.id.photo_thum_img_view);
        assertEquals(1, nextStarted(MMPreviewActivity.class).getIntExtra("current", -1));
    }

    @Test
    public void deletesTheSelectedItems() {
        Store.User me = paidUser();
        String albumId = photos().privateAlbumId(me.uid);
        PhotoApi.Pic kept = addPicture(albumId);
        PhotoApi.Pic first = addPicture(albumId);
        PhotoApi.Pic second = addPicture(albumId);
        PrivacyPhotoActivity album = open();
        await("3 items", () -> album.dataList.size() == 4);

        // Edit mode shows the delete button, disabled until at least one item is selected.
        menu(album, R.id.photo_edit);
        assertEquals(View.VISIBLE, album.btnDelete.getVisibility());
        assertFalse(album.btnDelete.isEnabled());
        tap(album.recyclerView, 1, R.id.photo_thum_img_view);
        tap(album.recyclerView, 2, R.id.photo_thum_img_view);
        assertTrue(album.btnDelete.isEnabled());
        click(album, R.id.btn_photo_delete);
        tapDialog(R.id.dialog_ok);
        await("deleted", () -> "删除成功！".equals(toast()));
        List<PhotoApi.Pic> left = photos().pictures(albumId);
        assertEquals(1, left.size());
        assertEquals(kept.id, left.get(0).id);
        await("the album reloaded", () -> album.dataList.size() == 2);
        // After deletion, the album leaves edit mode and the delete button is hidden.
        assertEquals(View.GONE, album.btnDelete.getVisibility());
    }

    @Test
    public void unpaidAccountsAddAtMostFiveItemsAndSeeTheRestLocked() throws Exception {
        Store.User me = login();
        String albumId = photos().privateAlbumId(me.uid);
        for (int i = 0; i < 3; i++) addPicture(albumId);
        PrivacyPhotoActivity album = open();
        await("3 items", () -> album.dataList.size() == 4);
        // 3 pictures plus 2 picks reach the limit of 5. The picker is offered exactly the 2 free
        // slots.
        addThroughPicker(album, 2);
        assertEquals(2, PictureSelectionConfig.getInstance().maxSelectNum);
        await("5 on the server", () -> photos().pictures(albumId).size() == 5);
        await("the album reloaded", () -> album.dataList.size() == 6);

        // full: the upgrade dialog instead of the picker
        tap(album.recyclerView, 0, R.id.photo_add);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipPhotoInterceptDialog);
        tapDialog(R.id.dialog_btn_ok);
        assertEquals("升级VIP", nextStarted(WfcWebViewActivity.class).getStringExtra("title"));

        // items beyond the fifth (added elsewhere) are locked: VIP cover, no selection
        addPicture(albumId);
        addPicture(albumId);
        // With 7 pictures, position 6 holds the sixth picture and is locked, while position 5, the
        // fifth, stays open.
        PrivacyPhotoActivity full = open();
        await("7 items", () -> full.dataList.size() == 8);
        assertEquals(View.VISIBLE, cell(full.recyclerView, 6).findViewById(R.id.photo_vip_status).getVisibility());
        assertEquals(View.GONE, cell(full.recyclerView, 5).findViewById(R.id.photo_vip_status).getVisibility());
        menu(full, R.id.photo_edit);
        // In edit mode, tapping a locked item must not select it.
        tap(full.recyclerView, 6, R.id.photo_thum_img_view);
        assertFalse(full.dataList.get(6).isSelect);
        // paid: no lock, 5 more per pick
        LoginApi.setVipType(server, me.mobile, 2);
        login(me);
        PrivacyPhotoActivity paid = open();
        await("7 items", () -> paid.dataList.size() == 8);
        assertEquals(View.GONE, cell(paid.recyclerView, 6).findViewById(R.id.photo_vip_status).getVisibility());
        addThroughPicker(paid, 1);
        assertEquals(5, PictureSelectionConfig.getInstance().maxSelectNum);
        await("8 on the server", () -> photos().pictures(albumId).size() == 8);
    }

    @Test
    public void lockedCellsStayLockedWhenScrolledInEditMode() {
        Store.User me = login();
        String albumId = photos().privateAlbumId(me.uid);
        // 25 pictures leave 20 of them beyond the fifth, all locked for this unpaid account.
        for (int i = 0; i < 25; i++) addPicture(albumId);
        // the cells of open items, reused for locked ones further down, show them locked
        PrivacyPhotoActivity many = open();
        await("25 items", () -> many.dataList.size() == 26);
        menu(many, R.id.photo_edit);
        // Scrolling one row height at a time, six times with idle after each, makes the list
        // rebind holders that first showed open items.
        int row = cell(many.recyclerView, 0).getHeight();
        for (int i = 0; i < 6; i++) {
            many.recyclerView.scrollBy(0, row);
            idle();
        }
        for (int position = 6; position < 26; position++) {
            RecyclerView.ViewHolder holder = many.recyclerView.findViewHolderForAdapterPosition(position);
            // Positions off screen have no holder and are skipped. Every bound locked cell must
            // show the VIP cover and hide the edit check.
            if (holder != null) {
                assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.photo_vip_status).getVisibility());
                assertEquals(View.GONE, holder.itemView.findViewById(R.id.photo_edit_status).getVisibility());
            }
        }
    }
}
