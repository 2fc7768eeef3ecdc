/*
 * Lets the user pick any openable file with the system content picker and sends it into the
 * conversation, choosing the message kind from the file's extension. pickFile launches the picker
 * under request code 100, sends a typing-status message built with the value 4 and sets
 * GlobalValue.isAppOpenToThird. onActivityResult then resolves the returned Uri to a local path
 * and sends an image, video or generic file message.
 */
package cn.brimetec.chat.kit.conversation.ext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.brimetec.chat.kit.annotation.ExtContextMenuItem;
import cn.brimetec.chat.kit.common.GlobalValue;
import cn.brimetec.chat.kit.conversation.ext.core.ConversationExt;
import cn.brimetec.chat.kit.third.utils.ImageUtils;
import cn.brimetec.chat.kit.utils.FileUtils;
import cn.wildfirechat.message.TypingMessageContent;
import cn.wildfirechat.model.Conversation;

import com.wjsm.chat.R;

import java.io.File;
import java.util.Locale;

public class FileExt extends ConversationExt {
    @ExtContextMenuItem(title = "文件")
    public void pickFile(View containerView, Conversation conversation) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 100);
        TypingMessageContent typingMessageContent = new TypingMessageContent(4);
        messageViewModel.sendMessage(conversation, typingMessageContent);
        GlobalValue.isAppOpenToThird = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker sends nothing and shows no message.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            // FileUtils.getPath turns the content Uri into a filesystem path; an empty or null
            // result stops here with a toast, so no File is built from a missing path.
            String filePath = FileUtils.getPath(activity, uri);
            if (TextUtils.isEmpty(filePath)) {
                Toast.makeText(activity, "选择文件错误", Toast.LENGTH_SHORT).show();
                return;
            }
            int dotIndex = filePath.lastIndexOf(".");
            // Takes everything from the last dot, dot included: "/sdcard/a.tar.gz" gives ".gz",
            // and a path with no dot gives "", which falls to the file message.
            String localFileExtension = dotIndex >= 0 ? filePath.substring(dotIndex) : "";
            File file = new File(filePath);
            //解析文件后缀名
            switch (localFileExtension.toLowerCase(Locale.ROOT)) {
                // Matching ignores case, so ".JPG" or ".MP4" go as a picture or a video.
                case ".png":
                case ".jpg":
                case ".jpeg":
                case ".gif":
                    //根据文件路径先生成概略图
                    File thumbFile = ImageUtils.genThumbImgFile(filePath);
                    messageViewModel.sendImgMsg(conversation, thumbFile, file);
                    break;
                case ".3gp":
                case ".mpg":
                case ".mpeg":
                case ".mpe":
                case ".mp4":
                case ".avi":
                    messageViewModel.sendVideoMsg(conversation, file);
                    break;
                default:
                    messageViewModel.sendFileMsg(conversation, file);
            }
        }
    }


    @Override
    public int priority() {
        return 100;
    }

    @Override
    public String title(Context context) {
        return "文件";
    }

    @Override
    public int iconResId() {
        return R.mipmap.ic_func_file;
    }
}
