/*
 * Checks the main screen's contact tab after logging in with two friends and one pending friend
 * request set up on the test server. The list groups friends under letter headers and ends with a
 * count, and the search box filters it. The header entries open the friend requests, the friend
 * search and the share page.
 */
package cn.brimetec.chat.kit.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.main.MainScreen;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.contact.newfriend.FriendRequestListActivity;
import cn.brimetec.chat.kit.contact.newfriend.SearchFriendActivity;
import cn.wildfirechat.remote.ChatManager;

import com.wjsm.chat.R;

import org.junit.Test;

import standin.ImApi;

public class ContactListFragmentTest extends MainScreen {

    @Test
    public void listsFriendsFiltersAndOpensTheHeaderEntries() {
        // One friend with a Chinese name and one with a Latin name, so the list has both an A and
        // a B section.
        ImApi.makeFriends(server, me.uid, newUser("阿明").uid);
        ImApi.makeFriends(server, me.uid, newUser("Bob").uid);
        ImApi.requestFriend(server, newUser("小红").uid, me.uid, "我是小红");
        MainActivity main = loginToMain();
        click(main, R.id.main_tab_contact);
        View list = fragment(main, ContactListFragment.class).getView();
        // The list's texts end with each section letter, its names and the contact count; 阿明 sorts
        // under A.
        await("the friends", () -> texts(list).endsWith("|A|阿明|B|Bob|2位联系人|"));
        assertEquals("1", text(main, R.id.main_tab_contact_badge));
        assertEquals("1", text(main, R.id.contact_tv_unredfriendcount));

        type(main, R.id.contact_et_search, "阿");
        assertTrue(texts(list).endsWith("|A|阿明|2位联系人|"));
        // A search of a single space shows the full list again, as an empty search does.
        type(main, R.id.contact_et_search, " ");
        assertTrue(texts(list).endsWith("|A|阿明|B|Bob|2位联系人|"));

        // Opening the requests clears the unread request badge on the tab and in the list, and the
        // client's unread request status drops to 0.
        click(main, R.id.contact_tv_new_friend);
        nextStarted(FriendRequestListActivity.class);
        assertEquals(View.GONE, main.findViewById(R.id.main_tab_contact_badge).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.contact_tv_unredfriendcount).getVisibility());
        assertEquals(0, ChatManager.Instance().getUnreadFriendRequestStatus());

        click(main, R.id.contact_tv_add_friend);
        nextStarted(SearchFriendActivity.class);

        // The group chat entry opens the share page at the configured share URL, titled 分享.
        click(main, R.id.contact_tv_group_chat);
        Intent share = nextStarted(WfcWebViewActivity.class);
        assertEquals(SPConfig.getString("yhb_share_url"), share.getStringExtra("url"));
        assertEquals("分享", share.getStringExtra("title"));
    }
}
