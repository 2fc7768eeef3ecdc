/*
 * Connects a SingleConversationInfoFragment to its inflated layout. The constructor finds four
 * widgets and stores them on the fragment, then finds eight clickable views and sends each one's
 * click to a method on the fragment. The clickable views are also kept in this object so that
 * unbind can later detach their listeners and clear every reference, after which the object cannot
 * be used again. The constructor must run on the UI thread once the layout exists, and unbind may
 * be called only once.
 */
package cn.brimetec.chat.kit.conversation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.wjsm.chat.R;

public class SingleConversationInfoFragment_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind; unbind treats a null value as a second call.
     */
    private SingleConversationInfoFragment target;

    /**
     * Each of these fields holds a clickable view only so that unbind can remove its listener; of
     * the eight, only the image-and-video view is also stored on the fragment.
     */
    private View chatImgVideoView;
    private View searchMessageOptionItemView;
    private View chatMsgRecordsView;
    private View chatSetBackgroundView;
    private View chatClearCloudsMsgView;
    private View chatJumpComplaintChatView;
    private View chatAddBlackView;
    private View chatDeleteFriendView;

    @UiThread
    public SingleConversationInfoFragment_ViewBinding(SingleConversationInfoFragment target,
                                                      View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is not found under source or the view is not of
        // the given class, and the quoted text names the field in that error. If a lookup fails
        // part-way, fields assigned by earlier lines stay set on the fragment.
        target.memberRecyclerView = Utils
                .findRequiredViewAsType(source, R.id.memberRecyclerView, "field 'memberRecyclerView'", RecyclerView.class);
        target.stickTopSwitchButton = Utils
                .findRequiredViewAsType(source, R.id.stickTopSwitchButton, "field 'stickTopSwitchButton'", SwitchButton.class);
        target.silentSwitchButton = Utils
                .findRequiredViewAsType(source, R.id.silentSwitchButton, "field 'silentSwitchButton'", SwitchButton.class);
        target.strongNotifySwitchButton = Utils.
                findRequiredViewAsType(source, R.id.strongNotifySwitchButton, "field 'strongNotifySwitchButton'", SwitchButton.class);
        // This view is both a field on the fragment and a click target, so the error description
        // names both the field and the method.
        view = Utils.findRequiredView(source, R.id.chat_img_video, "field 'viewChatImgAndVideo' and method 'chatImgVideoClick'");
        target.viewChatImgAndVideo = view;
        chatImgVideoView = view;
        // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a
        // quick double tap calls chatImgVideoClick only once. The anonymous listener captures
        // target, which is why unbind has to detach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chatImgVideoClick();
            }
        });
        // Only a listener is bound here; the fragment gets no field for this view.
        view = Utils.findRequiredView(source, R.id.searchMessageOptionItemView, "method 'searchGroupMessage'");
        searchMessageOptionItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchGroupMessage();
            }
        });
        view = Utils.findRequiredView(source, R.id.chat_msg_records, "method 'chatMsgRecordsClick'");
        chatMsgRecordsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chatMsgRecordsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.chat_set_background, "method 'chatSetBackground'");
        chatSetBackgroundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chatSetBackground();
            }
        });
        view = Utils.findRequiredView(source, R.id.chat_clear_clouds_msg, "method 'chatClearCloudsMsg'");
        chatClearCloudsMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chatClearCloudsMsg();
            }
        });
        view = Utils.findRequiredView(source, R.id.chat_jump_complaint_chat, "method 'chatJumpComplaintChat'");
        chatJumpComplaintChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chatJumpComplaintChat();
            }
        });
        view = Utils.findRequiredView(source, R.id.chat_add_black, "method 'chatAddBlack'");
        chatAddBlackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chatAddBlack();
            }
        });
        // Follows the same steps as the bindings above: look up the view, keep it for unbind, and
        // attach a debounced listener that calls onDeleteFriendClick.
        view = Utils.findRequiredView(source, R.id.chat_delete_friend, "method 'onDeleteFriendClick'");
        chatDeleteFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteFriendClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SingleConversationInfoFragment target = this.target;
        // Copying target to a local and then nulling the field makes a second call throw here
        // instead of working on views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's view fields lets the old layout be freed even if the fragment
        // object stays alive.
        target.memberRecyclerView = null;
        target.stickTopSwitchButton = null;
        target.silentSwitchButton = null;
        target.strongNotifySwitchButton = null;
        target.viewChatImgAndVideo = null;
        // Removing each listener drops the reference to the fragment that the view would otherwise
        // keep, and the view field is then cleared as well.
        chatImgVideoView.setOnClickListener(null);
        chatImgVideoView = null;
        searchMessageOptionItemView.setOnClickListener(null);
        searchMessageOptionItemView = null;
        chatMsgRecordsView.setOnClickListener(null);
        chatMsgRecordsView = null;
        chatSetBackgroundView.setOnClickListener(null);
        chatSetBackgroundView = null;
        chatClearCloudsMsgView.setOnClickListener(null);
        chatClearCloudsMsgView = null;
        chatJumpComplaintChatView.setOnClickListener(null);
        chatJumpComplaintChatView = null;
        chatAddBlackView.setOnClickListener(null);
        chatAddBlackView = null;
        chatDeleteFriendView.setOnClickListener(null);
        chatDeleteFriendView = null;
    }
}
