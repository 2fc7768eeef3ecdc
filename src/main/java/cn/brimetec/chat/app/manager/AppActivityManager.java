package cn.brimetec.chat.app.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.brimetec.chat.kit.mm.MMPreviewActivity;
import cn.brimetec.chat.kit.mm.MediaEntry;
import cn.wildfirechat.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Opens screens and keeps the open ones that others may have to close.
 */
public class AppActivityManager {

    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    /**
     * Starts the screen with the extras, then closes the current one when asked.
     */
    public static void forwardActivity(Activity from, Class<?> to, Bundle extras, boolean finishFrom) {
        Intent intent = new Intent(from, to);
        if (extras != null) {
            intent.putExtras(extras);
        }
        from.startActivity(intent);
        if (finishFrom) {
            from.finish();
        }
    }

    public static void addActivity(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static void removeActivity(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    /**
     * Closes every open screen of the class.
     */
    public static void removeActivity(Class<?> type) {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            if (activity.getClass() == type) {
                ACTIVITIES.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * Opens the one-to-one chat with the user.
     */
    public static void createConversation(Context context, String uid) {
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("conversation", new Conversation(Conversation.ConversationType.Single, uid, 0));
        context.startActivity(intent);
    }

    /**
     * Opens the chat with the complaints service account.
     */
    public static void toComplaintConversation(Context context) {
        createConversation(context, AppConstant.CustomerService.complaintNumber);
    }

    /**
     * Shows one picture full screen.
     */
    public static void toMMPreviewActivity(Context context, String url, String thumbnailUrl) {
        MediaEntry entry = new MediaEntry();
        entry.setType(0);
        entry.setMediaUrl(url);
        entry.setThumbnailUrl(thumbnailUrl);
        MMPreviewActivity.startActivity(context, Collections.singletonList(entry), 0, 1);
    }
}
