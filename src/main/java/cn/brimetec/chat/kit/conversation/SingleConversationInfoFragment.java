package cn.brimetec.chat.kit.conversation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.manager.AppActivityManager;
import cn.brimetec.chat.kit.mm.MMPreviewActivity;
import cn.brimetec.chat.kit.mm.MediaEntry;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.FileUtils;
import cn.brimetec.chat.kit.widget.dialog.AddBlackDialog;
import cn.brimetec.chat.kit.widget.dialog.ChatBackgroundDialog;
import cn.brimetec.chat.kit.widget.dialog.DeleteFriendDialog;
import cn.wildfirechat.message.ImageMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kyleduo.switchbutton.SwitchButton;
import com.wjsm.chat.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Settings of a 1:1 chat: the other user, stick top, silent, strong notify, media, search,
 * records sync, background, clearing messages, complaint, blacklist and deleting the friend.
 */
public class SingleConversationInfoFragment extends Fragment {

    private static final int REQUEST_BACKGROUND = 101;
    private static final int MESSAGE_COUNT = 500;

    @BindView(R.id.memberRecyclerView)
    RecyclerView memberRecyclerView;
    @BindView(R.id.stickTopSwitchButton)
    SwitchButton stickTopSwitchButton;
    @BindView(R.id.silentSwitchButton)
    SwitchButton silentSwitchButton;
    @BindView(R.id.strongNotifySwitchButton)
    SwitchButton strongNotifySwitchButton;
    @BindView(R.id.chat_img_video)
    View viewChatImgAndVideo;

    private Unbinder unbinder;
    private Conversation conversation;
    private UserInfo userInfo;

    public static SingleConversationInfoFragment newInstance(Conversation conversation) {
        Bundle args = new Bundle();
        args.putParcelable("conversation", conversation);
        SingleConversationInfoFragment fragment = new SingleConversationInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_extras_single_conversation_info_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        conversation = requireArguments().getParcelable("conversation");
        showConversation();
        return view;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    private void showConversation() {
        ChatManager chatManager = ChatManager.Instance();
        userInfo = chatManager.getUserInfo(conversation.target, false);
        memberRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        memberRecyclerView.setAdapter(new BaseQuickAdapter<UserInfo, BaseViewHolder>(R.layout.chat_extras_conversation_member_item,
                new ArrayList<>(Collections.singletonList(userInfo))) {
            @Override
            protected void convert(BaseViewHolder holder, UserInfo info) {
                holder.setText(R.id.chat_extras_member_name, chatManager.getUserDisplayName(info));
                Glide.with(SingleConversationInfoFragment.this).load(info.portrait)
                        .apply(new RequestOptions().placeholder(R.mipmap.avatar_def).centerCrop())
                        .into((ImageView) holder.getView(R.id.chat_extras_member_portrait));
            }
        });
        ConversationInfo info = chatManager.getConversation(conversation);
        if (info != null) {
            stickTopSwitchButton.setChecked(info.isTop);
            silentSwitchButton.setChecked(info.isSilent);
        }
        strongNotifySwitchButton.setChecked(SPConfig.getBoolean(strongNotifyKey(), false));
        stickTopSwitchButton.setOnCheckedChangeListener((button, checked) -> chatManager.setConversationTop(conversation, checked));
        silentSwitchButton.setOnCheckedChangeListener((button, checked) -> chatManager.setConversationSilent(conversation, checked));
        strongNotifySwitchButton.setOnCheckedChangeListener((button, checked) -> SPConfig.setValue(strongNotifyKey(), checked));
    }

    private String strongNotifyKey() {
        return "strong_notify_" + conversation.target;
    }

    private String backgroundKey() {
        return "chat_background_" + conversation.target;
    }

    private List<Message> messages() {
        List<Message> messages = ChatManager.Instance().getMessages(conversation, 0, MESSAGE_COUNT);
        return messages == null ? Collections.emptyList() : messages;
    }

    @OnClick(R.id.chat_img_video)
    void chatImgVideoClick() {
        List<MediaEntry> entries = new ArrayList<>();
        for (Message message : messages()) {
            if (message.content instanceof ImageMessageContent) {
                ImageMessageContent image = (ImageMessageContent) message.content;
                MediaEntry entry = new MediaEntry();
                entry.setType(0);
                entry.setMediaUrl(FileUtils.exists(image.localPath) ? image.localPath : image.remoteUrl);
                entry.setThumbnailUrl(image.thumbnailPath);
                entries.add(entry);
            }
        }
        if (entries.isEmpty()) {
            UIUtils.showToast("暂无聊天图片");
            return;
        }
        MMPreviewActivity.startActivity(getContext(), entries, entries.size() - 1, 1);
    }

    @OnClick(R.id.searchMessageOptionItemView)
    void searchGroupMessage() {
        EditText input = new EditText(getContext());
        input.setHint("请输入关键字");
        new AlertDialog.Builder(requireContext())
                .setTitle("查找聊天记录")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("搜索", (dialog, which) -> showSearchResult(input.getText().toString().trim()))
                .show();
    }

    private void showSearchResult(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        List<String> found = new ArrayList<>();
        for (Message message : messages()) {
            String digest = message.content == null ? null : message.content.digest(message);
            if (digest != null && digest.contains(keyword)) {
                found.add(ChatManager.Instance().getUserDisplayName(message.sender) + "：" + digest);
            }
        }
        if (found.isEmpty()) {
            UIUtils.showToast("没有找到相关聊天记录");
            return;
        }
        new AlertDialog.Builder(requireContext())
                .setTitle("聊天记录")
                .setItems(found.toArray(new String[0]), null)
                .setPositiveButton("关闭", null)
                .show();
    }

    @OnClick(R.id.chat_msg_records)
    void chatMsgRecordsClick() {
        Intent intent = new Intent(getActivity(), SingleConversationInfoRecordsSyncActivity.class);
        intent.putExtra("targetUserId", conversation.target);
        startActivity(intent);
    }

    /**
     * Both "me" and "me and friend" keep the picked picture as this chat's background (SP
     * "chat_background_&lt;target&gt;" = file path); "recover" clears it.
     */
    @OnClick(R.id.chat_set_background)
    void chatSetBackground() {
        ChatBackgroundDialog dialog = new ChatBackgroundDialog(requireActivity());
        View.OnClickListener pick = v -> {
            dialog.dismiss();
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(intent, REQUEST_BACKGROUND);
        };
        dialog.setMeBackgroundClick(pick);
        dialog.setMeAndFriendBackgroundClick(pick);
        dialog.setDefaultBackgroundClick(v -> {
            dialog.dismiss();
            SPConfig.setValue(backgroundKey(), "");
            UIUtils.showToast("已恢复默认背景");
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_BACKGROUND || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String path = FileUtils.getPath(requireContext(), data.getData());
        if (path == null) {
            UIUtils.showToast("设置聊天背景失败");
            return;
        }
        SPConfig.setValue(backgroundKey(), path);
        UIUtils.showToast("聊天背景已设置");
    }

    @OnClick(R.id.chat_clear_clouds_msg)
    void chatClearCloudsMsg() {
        new AlertDialog.Builder(requireContext())
                .setMessage("确定清空与该联系人的聊天记录吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("清空", (dialog, which) -> {
                    ChatManager.Instance().clearMessages(conversation);
                    UIUtils.showToast("聊天记录已清空");
                })
                .show();
    }

    @OnClick(R.id.chat_jump_complaint_chat)
    void chatJumpComplaintChat() {
        AppActivityManager.toComplaintConversation(requireContext());
    }

    @OnClick(R.id.chat_add_black)
    void chatAddBlack() {
        AddBlackDialog dialog = new AddBlackDialog(requireActivity());
        dialog.setOnBtnConfirmClickListener(v -> {
            dialog.dismiss();
            ChatManager.Instance().setBlackList(conversation.target, true, new GeneralCallback() {
                @Override
                public void onSuccess() {
                    UIUtils.showToast("已加入黑名单");
                }

                @Override
                public void onFail(int errorCode) {
                    UIUtils.showToast("加入黑名单失败 " + errorCode);
                }
            });
        });
        dialog.show();
    }

    @OnClick(R.id.chat_delete_friend)
    void onDeleteFriendClick() {
        Activity activity = requireActivity();
        DeleteFriendDialog dialog = new DeleteFriendDialog(activity);
        dialog.setDialogTitle("将联系人“" + ChatManager.Instance().getUserDisplayName(userInfo) + "”删除，同时删除与该联系人的聊天记录");
        dialog.setConfirmClick(v -> {
            dialog.dismiss();
            ChatManager.Instance().deleteFriend(conversation.target, new GeneralCallback() {
                @Override
                public void onSuccess() {
                    ChatManager.Instance().removeConversation(conversation, true);
                    UIUtils.showToast("已删除");
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                }

                @Override
                public void onFail(int errorCode) {
                    UIUtils.showToast("删除失败 " + errorCode);
                }
            });
        });
        dialog.show();
    }
}
