/*
 * Opens a chat's info screen from its menu and checks that it lists the friend and that the
 * stick-top and silent switches set the conversation's flags on the server. It also checks that
 * the records entry opens the sync screen for that friend, whose switch stores the syncRecords
 * setting on the server.
 */
package cn.brimetec.chat.kit.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.brimetec.chat.ChatScreenTest;

import com.wjsm.chat.R;

import org.junit.Test;

import standin.ImApi;
import standin.Store;

public class SingleConversationInfoActivityTest extends ChatScreenTest {

    @Test
    public void chatMenuOpensTheSettingsWhoseSwitchesAndRecordsSyncReachTheServer() {
        Store.User friend = loginWithFriend();
        ConversationActivity chat = openChat(friend.uid);
        // The menu item is clicked through the shadow, as there is no menu view to tap.
        shadowOf(chat).clickMenuItem(R.id.chat_menu_info);
        SingleConversationInfoActivity info = openNext(SingleConversationInfoActivity.class);
        assertTrue(texts(info.findViewById(R.id.memberRecyclerView)).contains("小红"));

        // Both switches are tapped before either is awaited; each update reaches the server
        // separately.
        click(info, R.id.stickTopSwitchButton);
        click(info, R.id.silentSwitchButton);
        await("stick top on the server", () -> ImApi.conversationFlag(server, me.uid, friend.uid, "top"));
        await("silent on the server", () -> ImApi.conversationFlag(server, me.uid, friend.uid, "silent"));

        click(info, R.id.chat_msg_records);
        // The sync screen gets the friend's id under targetUserId.
        Intent records = nextStarted(SingleConversationInfoRecordsSyncActivity.class);
        assertEquals(friend.uid, records.getStringExtra("targetUserId"));
        SingleConversationInfoRecordsSyncActivity sync = open(SingleConversationInfoRecordsSyncActivity.class, records);
        click(sync, R.id.switchButton_sync_clouds);
        await("records sync on the server", () -> ImApi.setting(server, me.uid, "syncRecords", friend.uid));
    }
}
