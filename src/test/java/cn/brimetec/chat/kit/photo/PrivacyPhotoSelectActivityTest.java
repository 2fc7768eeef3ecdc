package cn.brimetec.chat.kit.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.brimetec.chat.app.config.SPConfig;

import com.wjsm.chat.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import standin.ImApi;
import standin.PhotoApi;
import standin.Store;

public class PrivacyPhotoSelectActivityTest extends AlbumScreenTest {

    @Test
    public void sendsAtMostFiveSelectedPhotosToTheChatPeer() {
        Store.User friend = newAccount(newMobile(), PIN);
        Store.User me = login();
        ImApi.makeFriends(server, me.uid, friend.uid);
        String privateId = photos().privateAlbumId(me.uid);
        for (int i = 0; i < 6; i++) addPicture(privateId);
        // the albums home keeps the private album, the chat with the friend keeps its peer
        cell(open(DiscoverPhotoActivity.class).findViewById(R.id.my_photo_rv), 0);
        SPConfig.setValue("touid", friend.uid);

        PrivacyPhotoSelectActivity select = open(PrivacyPhotoSelectActivity.class);
        await("the private album", () -> select.imgList.size() == 6);
        List<String> sent = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            tap(select.baseRecyclerview, i, R.id.photo_thum_img_view);
            if (i < 5) sent.add(select.imgList.get(i).id);
        }
        assertEquals("最多选择5张", toast());
        assertEquals(5, select.listSize());
        click(select, R.id.btn_photo_add);
        await("sent", () -> select.isFinishing());

        List<PhotoApi.Delivery> deliveries = photos().deliveriesTo(friend.uid);
        assertEquals(1, deliveries.size());
        assertEquals(me.uid, deliveries.get(0).fromUid);
        List<String> ids = new ArrayList<>();
        for (PhotoApi.Pic pic : deliveries.get(0).pics) ids.add(pic.id);
        assertEquals(sent, ids);
        assertTrue(photos().deliveriesTo(me.uid).isEmpty());
    }

    @Test
    public void stopsAfterTheLastPage() throws Exception {
        Store.User me = login();
        String privateId = photos().privateAlbumId(me.uid);
        for (int i = 0; i < 20; i++) addPicture(privateId);
        cell(open(DiscoverPhotoActivity.class).findViewById(R.id.my_photo_rv), 0);

        PrivacyPhotoSelectActivity select = open(PrivacyPhotoSelectActivity.class);
        await("the first page", () -> select.imgList.size() == 20);
        select.baseRecyclerview.scrollToPosition(20);
        await("the next page", () -> select.pageIndex == 1);
        settle();
        assertEquals(1, select.pageIndex);
    }
}
