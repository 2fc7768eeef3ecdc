/*
 * Lets the user pick a location in MyLocationActivity and sends it as a location message. On
 * Android 6.0 and later pickLocation first checks the location permissions; if any is missing it
 * requests them and returns, so the picker opens only on a tap made after they are granted.
 * onActivityResult reads the chosen LocationData and sends it to the extension's conversation.
 */
package cn.brimetec.chat.kit.conversation.ext;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import cn.brimetec.chat.app.third.location.data.LocationData;
import cn.brimetec.chat.app.third.location.ui.activity.MyLocationActivity;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.annotation.ExtContextMenuItem;
import cn.brimetec.chat.kit.conversation.ext.core.ConversationExt;
import cn.wildfirechat.message.TypingMessageContent;
import cn.wildfirechat.model.Conversation;

import com.wjsm.chat.R;

public class LocationExt extends ConversationExt {
    @ExtContextMenuItem(title = "位置")
    public void pickLocation(View containerView, Conversation conversation) {
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The cast requires the hosting activity to be a WfcBaseActivity; the permission
            // request uses request code 100, the same as the picker below.
            if (!((WfcBaseActivity) activity).checkPermission(permissions)) {
                activity.requestPermissions(permissions, 100);
                return;
            }
        }
        Intent intent = new Intent(activity, MyLocationActivity.class);
        startActivityForResult(intent, 100);
        // Sent only after the picker has been launched, so a tap that stops at the permission
        // request sends no typing message.
        TypingMessageContent typingMessageContent = new TypingMessageContent(3);
        messageViewModel.sendMessage(conversation, typingMessageContent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The picker must return a Serializable LocationData under the "location" extra; a
            // cancelled pick skips sending entirely.
            LocationData locationData = (LocationData) data.getSerializableExtra("location");
            messageViewModel.sendLocationMessage(conversation, locationData);

        }
    }

    @Override
    public int priority() {
        return 100;
    }

    @Override
    public String title(Context context) {
        return "位置";
    }

    @Override
    public int iconResId() {
        return R.mipmap.ic_func_location;
    }
}
