package cn.brimetec.chat.kit.conversation;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.wildfirechat.model.Conversation;

import com.wjsm.chat.R;

/**
 * Settings of a 1:1 chat (extra "conversation"), hosting {@link SingleConversationInfoFragment}.
 */
public class SingleConversationInfoActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.chat_extras_single_conversation_info_activity;
    }

    @Override
    protected void afterViews() {
        setHeaderTitle("聊天详情");
        if (getSupportFragmentManager().findFragmentById(R.id.chat_extras_info_container) == null) {
            Conversation conversation = getIntent().getParcelableExtra("conversation");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.chat_extras_info_container, SingleConversationInfoFragment.newInstance(conversation))
                    .commit();
        }
    }
}
