/*
 * Tests PrivacyPhotoSelectActivity, which sends pictures from the private album into a chat.
 * Through the chat's extension menu, the first test checks the five-photo limit and that the five
 * sent images reach the friend's stored messages and my own chat in pick order. The other tests
 * open the screen directly and check pages of twenty, a failed page that is retried, and the stop
 * after the last page. Every test opens the albums home and reads its first cell before the select
 * screen is used.
 */
package cn.brimetec.chat.kit.photo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.wildfirechat.message.ImageMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.wjsm.chat.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import standin.ImApi;
import standin.Store;

public class PrivacyPhotoSelectActivityTest extends AlbumScreenTest {

    @Test
    public void photosPickedInTheChatReachBothChats() {
        Store.User friend = newAccount(newMobile(), PIN);
        Store.User me = login();
        ImApi.makeFriends(server, me.uid, friend.uid);
        String privateId = photos().privateAlbumId(me.uid);
        for (int i = 0; i < 6; i++) addPicture(privateId);
        // the albums home keeps the private album's id
        cell(open(DiscoverPhotoActivity.class).findViewById(R.id.my_photo_rv), 0);
        ConversationActivity chat = open(ConversationActivity.class, new Intent(app, ConversationActivity.class)
                .putExtra("conversation", new Conversation(Conversation.ConversationType.Single, friend.uid, 0)));
        click(chat, R.id.chat_btn_ext);
        ViewGroup items = chat.findViewById(R.id.chat_ext_items);
        // The first extension item opens a dialog whose second label leads to the private album
        // picker.
        items.getChildAt(0).performClick();
        idle();
        tapDialog(R.id.chat_dialog_label2);

        PrivacyPhotoSelectActivity select = openNext(PrivacyPhotoSelectActivity.class);
        await("the private album", () -> select.imgList.size() == 6);
        List<String> sent = new ArrayList<>();
        // All six pictures are tapped, but only the first five are recorded as sent, since the
        // sixth must be refused with the "最多选择5张" toast.
        for (int i = 0; i < 6; i++) {
            tap(select.baseRecyclerview, i, R.id.photo_thum_img_view);
            if (i < 5) sent.add(select.imgList.get(i).url);
        }
        assertEquals("最多选择5张", toast());
        assertEquals(5, select.selectedCount());
        click(select, R.id.btn_photo_add);
        await("sent", () -> select.isFinishing());

        // the friend's copy: five images from me, the photos' files
        List<String> urls = new ArrayList<>();
        // Each stored content from me to the friend must be an image. Its remoteUrl values, in
        // order, must equal the urls picked.
        for (Object content : ImApi.contents(server, friend.uid, me.uid)) {
            JsonObject json = JsonParser.parseString(content.toString()).getAsJsonObject();
            assertEquals("image", json.get("contentType").getAsString());
            urls.add(json.get("remoteUrl").getAsString());
        }
        assertEquals(sent, urls);
        RecyclerView messages = chat.findViewById(R.id.chat_rv_messages);
        await("my chat shows them", () -> messages.getAdapter().getItemCount() == 5);
        // Fetching up to 10 messages of the conversation, index 4 is the fifth image, the last one
        // sent by me.
        Message last = ChatManager.Instance().getMessages(new Conversation(Conversation.ConversationType.Single, friend.uid, 0), 0, 10).get(4);
        assertEquals(me.uid, last.sender);
        assertEquals(sent.get(4), ((ImageMessageContent) last.content).remoteUrl);
    }

    @Test
    public void stopsAfterTheLastPage() throws Exception {
        Store.User me = login();
        String privateId = photos().privateAlbumId(me.uid);
        // Exactly 20 pictures fill a single page. Scrolling past them asks for page 1, which comes
        // back empty, and pageIndex must then stay at 1.
        for (int i = 0; i < 20; i++) addPicture(privateId);
        cell(open(DiscoverPhotoActivity.class).findViewById(R.id.my_photo_rv), 0);

        PrivacyPhotoSelectActivity select = open(PrivacyPhotoSelectActivity.class);
        await("the first page", () -> select.imgList.size() == 20);
        select.baseRecyclerview.scrollToPosition(20);
        await("the next page", () -> select.pageIndex == 1);
        settle();
        assertEquals(1, select.pageIndex);
    }

    @Test
    public void aFailedPageComesOnRetry() {
        Store.User me = login();
        String privateId = photos().privateAlbumId(me.uid);
        // 25 pictures make a full page of 20 and a second page of 5, which arrives only after a
        // failed first attempt is retried.
        for (int i = 0; i < 25; i++) addPicture(privateId);
        cell(open(DiscoverPhotoActivity.class).findViewById(R.id.my_photo_rv), 0);
        PrivacyPhotoSelectActivity select = open(PrivacyPhotoSelectActivity.class);
        await("the first page", () -> select.imgList.size() == 20);
        nextPageFailsThenIsRetried(select.baseRecyclerview);
        await("the last page", () -> select.imgList.size() == 25);
    }
}
