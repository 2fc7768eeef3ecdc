package cn.brimetec.chat.kit.conversation.ext.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.brimetec.chat.kit.conversation.message.MessageViewModel;
import cn.wildfirechat.model.Conversation;

/**
 * An entry of the chat screen's "+" panel: its icon and title, and a method marked with
 * {@link cn.brimetec.chat.kit.annotation.ExtContextMenuItem} that runs on a tap. Results of
 * {@link #startActivityForResult} come back to {@link #onActivityResult} (request codes below 128).
 */
public abstract class ConversationExt {
    /** The chat screen (a {@link cn.brimetec.chat.kit.WfcBaseActivity}). */
    protected Activity activity;
    protected ConversationExtension extension;
    protected Conversation conversation;
    protected MessageViewModel messageViewModel;
    private int index;

    void attach(Activity activity, ConversationExtension extension, Conversation conversation, MessageViewModel messageViewModel, int index) {
        this.activity = activity;
        this.extension = extension;
        this.conversation = conversation;
        this.messageViewModel = messageViewModel;
        this.index = index;
    }

    /** Lower comes first in the panel. */
    public abstract int priority();

    public abstract int iconResId();

    public abstract String title(Context context);

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The request code is tagged with this extension's place so the result finds its way back. */
    protected void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, ((index + 1) << 7) | (requestCode & 0x7f));
    }

    protected void startActivity(Intent intent) {
        activity.startActivity(intent);
    }
}
