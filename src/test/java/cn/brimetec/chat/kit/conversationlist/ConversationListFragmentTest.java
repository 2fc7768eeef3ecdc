/*
 * Starts from the main screen with no conversations, has a new user send a text through the
 * server, and checks that the conversation list shows it and that tapping its row opens a single
 * chat with that user.
 */
package cn.brimetec.chat.kit.conversationlist;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.main.MainScreen;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.wildfirechat.model.Conversation;

import com.wjsm.chat.R;

import org.junit.Test;

import standin.ImApi;
import standin.Store;

public class ConversationListFragmentTest extends MainScreen {

    @Test
    public void aNewMessageShowsInTheListAndATapOpensTheChat() {
        MainActivity main = loginToMain();
        View list = fragment(main, ConversationListFragment.class).getView();
        // The empty hint shows until the first conversation arrives.
        assertEquals(View.VISIBLE, list.findViewById(R.id.chat_tv_empty).getVisibility());

        Store.User stranger = newUser("小红");
        ImApi.sendText(server, stranger.uid, me.uid, "在吗");
        // The row's texts are the unread count 1, the name, a time matched loosely, then the
        // message.
        await("the new conversation", () -> texts(list).matches("1\\|小红\\|.*\\|在吗\\|"));

        RecyclerView rows = list.findViewById(R.id.chat_rv_conversations);
        // The only row is the new conversation.
        rows.getChildAt(0).performClick();
        Intent chat = nextStarted(ConversationActivity.class);
        Conversation conversation = chat.getParcelableExtra("conversation");
        assertEquals(stranger.uid, conversation.target);
        assertEquals(Conversation.ConversationType.Single, conversation.type);
    }
}
