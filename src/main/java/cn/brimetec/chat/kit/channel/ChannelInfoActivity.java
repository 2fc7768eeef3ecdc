/*
 * Shows a channel, known only by the "channelId" extra, in a channel row, and opens its
 * conversation on tap.
 */
package cn.brimetec.chat.kit.channel;

import android.content.Intent;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.channel.viewholder.ChannelViewHolder;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.wildfirechat.model.ChannelInfo;
import cn.wildfirechat.model.Conversation;

import com.wjsm.chat.R;

/**
 * Channel of a scanned QR code (extra "channelId"): its row and a way into its chat.
 */
public class ChannelInfoActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.chat_extras_channel_info_activity;
    }

    @Override
    protected void afterViews() {
        setHeaderTitle("频道信息");
        String channelId = getIntent().getStringExtra("channelId");
        // The ChannelInfo holds only the id; no channel details are fetched here before the row is
        // bound.
        ChannelInfo channelInfo = new ChannelInfo();
        channelInfo.channelId = channelId;
        new ChannelViewHolder(findViewById(R.id.chat_extras_channel_row)).bind(channelInfo);
        findViewById(R.id.chat_extras_channel_chat).setOnClickListener(v -> {
            Intent intent = new Intent(this, ConversationActivity.class);
            intent.putExtra("conversation", new Conversation(Conversation.ConversationType.Channel, channelId, 0));
            startActivity(intent);
            finish();
        });
    }
}
