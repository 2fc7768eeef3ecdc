/*
 * Shows the group id passed in the extra "groupId" under a fixed title. Its button opens
 * ConversationActivity on a Group conversation with that id and then closes this screen.
 */
package cn.brimetec.chat.kit.group;

import android.content.Intent;
import android.widget.TextView;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.wildfirechat.model.Conversation;

import com.wjsm.chat.R;

/**
 * Group of a scanned QR code (extra "groupId"): its id and a way into its chat.
 */
public class GroupInfoActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.chat_extras_group_info_activity;
    }

    @Override
    protected void afterViews() {
        setHeaderTitle("群组信息");
        String groupId = getIntent().getStringExtra("groupId");
        ((TextView) findViewById(R.id.chat_extras_group_id)).setText("群组ID：" + groupId);
        findViewById(R.id.chat_extras_group_chat).setOnClickListener(v -> {
            Intent intent = new Intent(this, ConversationActivity.class);
            // A missing extra leaves groupId null, and the conversation is built with that null
            // target.
            intent.putExtra("conversation", new Conversation(Conversation.ConversationType.Group, groupId, 0));
            startActivity(intent);
            // Finishing after the start means Back from the chat skips this screen.
            finish();
        });
    }
}
