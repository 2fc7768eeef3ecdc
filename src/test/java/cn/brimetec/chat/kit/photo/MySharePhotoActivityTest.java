/*
 * Exercises my shared album screen, MySharePhotoActivity, opened through openMyAlbum(1, ...). The
 * tests cover copying a picture from the private album through PrivacyPhotoAddActivity, adding
 * picks from the picture selector, batch deletion and paging. Each step is checked both on the
 * server through photos() and in dataList, whose position 0 is the add tile, so an album of n
 * pictures shows n + 1 entries.
 */
package cn.brimetec.chat.kit.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.wjsm.chat.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import standin.PhotoApi;
import standin.Store;

public class MySharePhotoActivityTest extends AlbumScreenTest {

    @Test
    public void addsItemsOfThePrivateAlbum() {
        Store.User me = login();
        String privateId = photos().privateAlbumId(me.uid);
        String sharedId = photos().sharedAlbumId(me.uid);
        // 22 pictures plus the chosen one make 23, so the add screen needs a second page after its
        // first 20. The chosen picture, added last, is expected at position 0 there.
        for (int i = 0; i < 22; i++) addPicture(privateId);
        PhotoApi.Pic chosen = addPicture(privateId);
        MySharePhotoActivity album = openMyAlbum(1, MySharePhotoActivity.class);
        await("the add tile", () -> album.dataList.size() == 1 && album.dataList.get(0).imgType == 0);

        tap(album.recyclerView, 0, R.id.photo_add);
        // The "my photo" option starts the add screen for the private album, which it identifies
        // by the "photoAlbumId" extra.
        tapDialog(R.id.dialog_picker_myphoto);
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(privateId, pick.getStringExtra("photoAlbumId"));
        // The captured intent is used to open the add screen directly, so the test holds its
        // instance.
        PrivacyPhotoAddActivity add = open(PrivacyPhotoAddActivity.class, pick);
        await("the first page", () -> add.dataList.size() == 20);
        // The second page first fails and is then retried, bringing in the remaining 3 pictures.
        nextPageFailsThenIsRetried(add.recyclerView);
        await("the private album", () -> add.dataList.size() == 23);
        add.recyclerView.scrollToPosition(0);
        tap(add.recyclerView, 0, R.id.photo_thum_img);
        click(add, R.id.btn_photo_add);
        await("added", () -> add.isFinishing());
        assertEquals("添加成功", toast());
        // The add screen's result code and intent are handed back to the album by hand, as if the
        // album had just returned from it.
        ShadowActivity closed = shadowOf(add);
        shadowOf(album).receiveResult(pick, closed.getResultCode(), closed.getResultIntent());

        await("the album reloaded", () -> album.dataList.size() == 2);
        assertEquals(chosen.url, album.dataList.get(1).url);
        List<PhotoApi.Pic> shared = photos().pictures(sharedId);
        assertEquals(1, shared.size());
        assertEquals(chosen.url, shared.get(0).url);
        // Copying leaves the private album unchanged at 23 pictures.
        assertTrue(photos().pictures(privateId).size() == 23);
    }

    @Test
    public void addsPickedPicturesAndDeletesInBatches() throws Exception {
        Store.User me = login();
        String sharedId = photos().sharedAlbumId(me.uid);
        PhotoApi.Pic kept = addPicture(sharedId);
        MySharePhotoActivity album = openMyAlbum(1, MySharePhotoActivity.class);
        await("the album", () -> album.dataList.size() == 2);

        // The picker must be made ready before the add tile is tapped; picked(2) then supplies its
        // result.
        pickerReady();
        tap(album.recyclerView, 0, R.id.photo_add);
        tapDialog(R.id.dialog_picker_photo);
        Intent picker = shadowOf(app).getNextStartedActivity();
        // The shared album allows at most 5 picks per selection.
        assertEquals(5, PictureSelectionConfig.getInstance().maxSelectNum);
        shadowOf(album).receiveResult(picker, Activity.RESULT_OK, picked(2));
        // The 2 picks join the existing picture: 3 on the server and 4 entries on screen.
        await("added", () -> "添加成功！".equals(toast()));
        assertEquals(3, photos().pictures(sharedId).size());
        await("the album reloaded", () -> album.dataList.size() == 4);

        menu(album, R.id.photo_edit);
        tapDialog(R.id.dialog_delete);
        assertEquals(View.VISIBLE, album.btnDelete.getVisibility());
        // Positions 1 and 2 hold the two newest pictures, the picks. kept, added earlier, sits at
        // position 3 and must survive the deletion.
        tap(album.recyclerView, 1, R.id.photo_thum_img_view);
        tap(album.recyclerView, 2, R.id.photo_thum_img_view);
        click(album, R.id.btn_photo_delete);
        tapDialog(R.id.dialog_ok);
        await("deleted", () -> "删除成功！".equals(toast()));
        List<PhotoApi.Pic> left = photos().pictures(sharedId);
        assertEquals(1, left.size());
        assertEquals(kept.id, left.get(0).id);
        await("the album reloaded", () -> album.dataList.size() == 2);
    }

    @Test
    public void loadsPagesOfFiftyAndStopsAfterTheLast() throws Exception {
        Store.User me = login();
        String sharedId = photos().sharedAlbumId(me.uid);
        // 101 pictures at fifty per page make pages of 50, 50 and 1.
        for (int i = 0; i < 101; i++) addPicture(sharedId);
        MySharePhotoActivity album = openMyAlbum(1, MySharePhotoActivity.class);
        // the add tile alone shows the load-more footer: the second page comes at once
        await("two pages", () -> album.dataList.size() == 101);
        nextPageFailsThenIsRetried(album.recyclerView);
        await("all pages", () -> album.dataList.size() == 102);
        // Scrolling to the end lets any further page request run. pageIndex may then go at most
        // one step past the last page, and it must stay put after another settle.
        album.recyclerView.scrollToPosition(album.adapter.getItemCount() - 1);
        settle();
        // at most one empty page after the last one, then no more
        int index = album.pageIndex;
        assertTrue(index <= 3);
        settle();
        assertEquals(index, album.pageIndex);
        assertEquals(102, album.dataList.size());
    }
}
