package cn.brimetec.chat;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.contact.newfriend.FriendInfoActivity;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.brimetec.chat.kit.net.NetCommonParams;
import cn.wildfirechat.client.ConnectionStatus;
import cn.wildfirechat.remote.ChatManager;

import com.wjsm.chat.R;

import java.util.ArrayList;
import java.util.List;

import standin.ImApi;
import standin.Store;

/**
 * Base of the tests of the chat and contact screens: a logged-in user, as the calculator's PIN
 * login leaves the app (chat SDK connected with the login token, API token, prefs "config").
 */
public abstract class ChatScreenTest extends ScreenTest {

    protected Store.User me;

    /** A new chat user with this nickname. */
    protected Store.User newUser(String displayName) {
        Store.User user = newAccount(newMobile(), "123456");
        user.displayName = displayName;
        return user;
    }

    /** Logs a new user in; set up the server state the client should find before calling it. */
    protected Store.User login() {
        me = newUser("我自己");
        NetCommonParams.token = me.token;
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("id", me.uid).putString("token", me.token).apply();
        ChatManagerHolder.gChatManager.connect(me.uid, me.token);
        await("the chat connection", () -> ChatManagerHolder.gChatManager.getConnectionStatus() == ConnectionStatus.ConnectionStatusConnected);
        return me;
    }

    /** Logs a new user in with a new friend "小红" (returned) on the friend list. */
    protected Store.User loginWithFriend() {
        login();
        Store.User friend = newUser("小红");
        ImApi.makeFriends(server, me.uid, friend.uid);
        await("the friend list", () -> ChatManager.Instance().isMyFriend(friend.uid));
        return friend;
    }

    /** The friend's profile, as the contact list opens it. */
    protected FriendInfoActivity openFriendProfile(String uid) {
        return open(FriendInfoActivity.class, new Intent(app, FriendInfoActivity.class).putExtra("userInfo", ChatManager.Instance().getUserInfo(uid, false)));
    }

    /** The chat with a friend, opened by the friend profile's "send message". */
    protected ConversationActivity openChat(String uid) {
        click(openFriendProfile(uid), R.id.view_send_message);
        return openNext(ConversationActivity.class);
    }

    /** The texts of the visible text views under the view (lists included), in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts.addAll(texts(group.getChildAt(i)));
        }
        return texts;
    }
}
