/*
 * Follows an incoming friend request from the request list to its detail screen and through both
 * answers. A shared helper logs in, has a new user send a request through the server, opens the
 * list and taps the row. It keeps the sender, the list activity and the list's start-for-result
 * record in fields, so the acceptance test can hand the detail's result back to the list. One test
 * accepts and checks that both users become friends and the chat opens; the other blacklists the
 * sender and removes them again from the blacklist detail.
 */
package cn.brimetec.chat.kit.contact.newfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.ChatScreenTest;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.brimetec.chat.kit.settings.blacklist.BlackListDetailActivity;
import cn.brimetec.chat.kit.settings.blacklist.BlacklistListActivity;
import cn.brimetec.chat.kit.user.MyCenterActivity;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

import com.wjsm.chat.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.ImApi;
import standin.Store;

public class FriendRequestListActivityTest extends ChatScreenTest {

    /**
     * Set by openIncomingRequest, which each test calls first.
     */
    private Store.User sender;
    private FriendRequestListActivity list;
    /**
     * The start-for-result the list made when its row was tapped, kept so the detail's result can
     * be delivered back to the list later.
     */
    private ShadowActivity.IntentForResult lookRequest;

    /** A request from a new user "小李" reaches me; the request list shows it and a tap opens its detail. */
    private LookFriendActivity openIncomingRequest() {
        login();
        sender = newUser("小李");
        ImApi.requestFriend(server, sender.uid, me.uid, "我是小李，想加你好友");
        // The request reaches the client asynchronously; the list is opened only once the client
        // holds it, so it does not show the no-new-friend state.
        await("the incoming request", () -> !ChatManager.Instance().getFriendRequest(true).isEmpty());
        list = open(FriendRequestListActivity.class);
        assertEquals(View.GONE, list.findViewById(R.id.noNewFriendLinearLayout).getVisibility());
        RecyclerView rows = list.findViewById(R.id.friendRequestListRecyclerView);
        assertTrue(texts(rows).contains("小李"));
        assertTrue(texts(rows).contains("我是小李，想加你好友"));
        rows.getChildAt(0).performClick();
        lookRequest = shadowOf(list).getNextStartedActivityForResult();
        LookFriendActivity look = openNext(LookFriendActivity.class);
        await("the request lines", () -> texts(look.findViewById(R.id.view_today_msg)).contains("小李：我是小李，想加你好友"));
        assertEquals("聊天号：" + sender.name, text(look, R.id.friend_user_number));
        assertEquals("对方通过搜索聊天号添加", text(look, R.id.look_source));
        return look;
    }

    @Test
    public void acceptingTheRequestMakesFriendsAndOpensTheChat() {
        LookFriendActivity look = openIncomingRequest();
        click(look, R.id.look_pass_btn);
        await("the request accepted", look::isFinishing);
        assertEquals("添加成功", toast());
        // A status of 1 on the server marks the request as accepted; the search test sees 0 for a
        // request just sent.
        assertEquals(1, ImApi.requestStatus(server, sender.uid, me.uid));
        // Friendship is checked from both sides.
        assertTrue(ImApi.friendsOf(server, me.uid).contains(sender.uid));
        assertTrue(ImApi.friendsOf(server, sender.uid).contains(me.uid));

        // Robolectric does not route results between activities, so the detail's result code and
        // intent are fed to the list by hand; the list then opens the chat with the sender and
        // finishes.
        shadowOf(list).receiveResult(lookRequest.intent, shadowOf(look).getResultCode(), shadowOf(look).getResultIntent());
        Intent chat = nextStarted(ConversationActivity.class);
        assertEquals(sender.uid, ((Conversation) chat.getParcelableExtra("conversation")).target);
        assertTrue(list.isFinishing());
    }

    @Test
    public void blacklistingTheSenderShowsItInTheBlacklistWhoseDetailRemovesIt() {
        LookFriendActivity look = openIncomingRequest();
        click(look, R.id.look_add_black);
        // The blacklisting takes effect only after the dialog's confirm button is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        await("the blacklisting", () -> ImApi.isBlacklisted(server, me.uid, sender.uid));
        // The blacklisted sender's detail opens right after.
        assertEquals(sender.uid, nextStarted(BlackListDetailActivity.class).getStringExtra("userId"));

        MyCenterActivity center = open(MyCenterActivity.class);
        click(center, R.id.me_rl_blacklist);
        BlacklistListActivity blacklist = openNext(BlacklistListActivity.class);
        RecyclerView rows = blacklist.findViewById(R.id.contacts_blacklist_recycler);
        await("the blacklist row", () -> texts(rows).contains("小李"));
        // Only one user is blacklisted, so the first row is the sender.
        rows.getChildAt(0).performClick();
        BlackListDetailActivity detail = openNext(BlackListDetailActivity.class);
        assertEquals("聊天号：" + sender.name, text(detail, R.id.contacts_black_number));
        click(detail, R.id.contacts_black_remove);
        // The detail finishes once the server has removed the user from the blacklist.
        await("the removal", detail::isFinishing);
        assertEquals("已移出黑名单", toast());
        assertFalse(ImApi.isBlacklisted(server, me.uid, sender.uid));
    }
}
