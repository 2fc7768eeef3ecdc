/*
 * Tests the chat screen with one friend on the test server. Texts are sent and received in a chat
 * opened from the search card. The '+' panel shows four extensions: the file one sends a picked
 * file, and the location one sends a position picked from a preset last known GPS fix. Sent
 * messages are checked by reading the server's stored contents as JSON; the helpers read the
 * list's texts, fetch the newest content and tap an extension by its title.
 */
package cn.brimetec.chat.kit.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import cn.brimetec.chat.ChatScreenTest;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.third.location.ui.activity.MyLocationActivity;
import cn.brimetec.chat.kit.contact.newfriend.SearchFriendActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wjsm.chat.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import standin.ImApi;
import standin.Store;

public class ConversationActivityTest extends ChatScreenTest {

    /**
     * Set at the start of each test, before the helpers that read the conversation are used.
     */
    private Store.User friend;

    private List<String> messages(ConversationActivity chat) {
        return texts(chat.findViewById(R.id.chat_rv_messages));
    }

    /**
     * Returns the newest content the server keeps for the pair, or null when none has arrived yet,
     * so the polls check for null first.
     */
    private JsonObject lastSent() {
        // the server's Gson lives outside the app's class loader: read its JSON as text
        List<?> contents = ImApi.contents(server, friend.uid, me.uid);
        return contents.isEmpty() ? null : JsonParser.parseString(contents.get(contents.size() - 1).toString()).getAsJsonObject();
    }

    /** Taps the "+" panel's entry with this title. */
    private void tapExtension(ConversationActivity chat, String title) {
        // Opens the panel, then taps the first item whose texts include the title; if none does,
        // it throws, so a renamed entry fails the test.
        click(chat, R.id.chat_btn_ext);
        ViewGroup items = chat.findViewById(R.id.chat_ext_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (texts(items.getChildAt(i)).contains(title)) {
                items.getChildAt(i).performClick();
                // Runs the click's posted work before returning.
                idle();
                return;
            }
        }
        throw new AssertionError("no extension " + title);
    }

    @Test
    public void chatOpenedFromTheSearchCardSendsAndReceivesTexts() {
        friend = loginWithFriend();
        SearchFriendActivity search = open(SearchFriendActivity.class);
        type(search, R.id.contact_et_search, friend.name);
        await("the search result", () -> search.findViewById(R.id.search_result_wrap).getVisibility() == View.VISIBLE);
        click(search, R.id.view_friend_info);
        ConversationActivity chat = openNext(ConversationActivity.class);
        // Opening the chat from the search card finishes the search screen.
        assertTrue(search.isFinishing());
        assertEquals("小红", text(chat, R.id.base_header_title));
        // The chat stores the target user's id in the preferences.
        assertEquals(friend.uid, SPConfig.getString("touid"));

        type(chat, R.id.chat_et_input, "你好，在吗");
        click(chat, R.id.chat_btn_send);
        // Sending clears the input at once, before the server has the message.
        assertEquals("", text(chat, R.id.chat_et_input));
        await("the text on the server", () -> lastSent() != null && "你好，在吗".equals(lastSent().get("content").getAsString()));
        await("the text in the list", () -> messages(chat).contains("你好，在吗"));

        ImApi.sendText(server, friend.uid, me.uid, "在的");
        await("the answer in the list", () -> messages(chat).contains("在的"));
        // the open chat marks what arrives as read
        await("the unread count cleared", () -> ImApi.unread(server, me.uid, friend.uid) == 0);
    }

    @Test
    public void panelShowsFourExtensionsAndTheFileOneSendsThePickedFile() throws IOException {
        friend = loginWithFriend();
        ConversationActivity chat = openChat(friend.uid);
        click(chat, R.id.chat_btn_ext);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_ext_panel).getVisibility());
        // Exactly these four items in this order; the second click on the button below closes the
        // panel again.
        assertEquals(Arrays.asList("照片", "文件", "位置", "Example"), texts(chat.findViewById(R.id.chat_ext_items)));
        click(chat, R.id.chat_btn_ext);

        // A real file in the cache directory, handed back through a file URI as the picker's
        // answer.
        File file = new File(app.getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("会议纪要".getBytes("UTF-8"));
        }
        tapExtension(chat, "文件");
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Robolectric starts no picker, so the result is given back by hand with the file's URI.
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        await("the file on the server", () -> lastSent() != null && "file".equals(lastSent().get("contentType").getAsString()));
        // The file's name is sent with the message.
        assertEquals("notes.txt", lastSent().get("name").getAsString());
    }

    @Test
    public void locationExtensionSendsThePickedPosition() {
        friend = loginWithFriend();
        // Location permissions and a last known GPS fix are set before the chat opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        ConversationActivity chat = openChat(friend.uid);

        tapExtension(chat, "位置");
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MyLocationActivity.class.getName(), request.intent.getComponent().getClassName());
        // Opened from the chat's intent, since Robolectric does not start it.
        MyLocationActivity location = open(MyLocationActivity.class, request.intent);
        click(location, R.id.confirmButton);
        assertTrue(location.isFinishing());
        // The location screen's result is handed back to the chat by hand.
        shadowOf(chat).receiveResult(request.intent, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
        await("the location on the server", () -> lastSent() != null && "location".equals(lastSent().get("contentType").getAsString()));
        // The latitude reaches the server within 1e-6, and the title shows it with six decimals.
        assertEquals(31.2304, lastSent().get("lat").getAsDouble(), 1e-6);
        assertTrue(lastSent().get("title").getAsString().contains("31.230400"));
    }
}
