package cn.brimetec.chat.kit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.brimetec.chat.app.AppService;
import cn.brimetec.chat.kit.voip.CallActivity;
import cn.wildfirechat.avenginekit.AVEngineKit;
import cn.wildfirechat.remote.ChatManager;

import com.wjsm.chat.R;

/**
 * Sets up the chat client against the configured server and opens one-to-one calls, those
 * made here and those received.
 */
public class WfcUIKit {

    private static final WfcUIKit INSTANCE = new WfcUIKit();

    public static WfcUIKit getWfcUIKit() {
        return INSTANCE;
    }

    public void init(Application application) {
        ChatManager.init(application, application.getString(R.string.server_url));
        ChatManagerHolder.gChatManager = ChatManager.Instance();
        AVEngineKit.Instance().setReceiveCallListener(session -> onCall(application, session.getTargetId(), false, session.isAudioOnly()));
    }

    public void setAppServiceProvider(AppService appServiceProvider) {
    }

    /**
     * Opens the call screen with targetUid; isMo = this side calls, audioOnly = voice call.
     */
    public static void onCall(Context context, String targetUid, boolean isMo, boolean audioOnly) {
        Intent intent = new Intent(context, CallActivity.class);
        intent.putExtra("targetId", targetUid);
        intent.putExtra("isMo", isMo);
        intent.putExtra("audioOnly", audioOnly);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
