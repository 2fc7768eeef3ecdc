/*
 * Base of every message row. The constructor inflates the subclass's content layout into the
 * bubble and routes bubble taps to onContentClick. bind fills the shared parts (time, side,
 * portrait and bubble background) and then calls the subclass's onBind. The message field holds
 * the message last bound, so the click listener, set once, acts on whatever the recycled row shows
 * now.
 */
package cn.brimetec.chat.kit.conversation.message.viewholder;

import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageDirection;
import cn.wildfirechat.remote.ChatManager;

import com.wjsm.chat.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A row of the message list: the time (when 5 minutes passed since the message before), the
 * sender's portrait on its side and a bubble holding the content view of the subclass.
 */
public abstract class MessageContentViewHolder extends RecyclerView.ViewHolder {

    /**
     * Five minutes in milliseconds: 5 × 60 × 1000 = 300000.
     */
    private static final long TIME_GAP_MS = 5 * 60 * 1000;

    private final TextView timeTextView;
    private final LinearLayout rowLayout;
    private final ImageView leftPortraitImageView;
    private final ImageView rightPortraitImageView;
    protected final FrameLayout contentLayout;
    protected Message message;

    /**
     * @param itemView          the row (layout chat_item_message)
     * @param contentLayoutRes  the layout of the content, put into the bubble
     */
    protected MessageContentViewHolder(View itemView, int contentLayoutRes) {
        super(itemView);
        timeTextView = itemView.findViewById(R.id.chat_msg_time);
        rowLayout = itemView.findViewById(R.id.chat_msg_row);
        leftPortraitImageView = itemView.findViewById(R.id.chat_msg_portrait_left);
        rightPortraitImageView = itemView.findViewById(R.id.chat_msg_portrait_right);
        contentLayout = itemView.findViewById(R.id.chat_msg_content);
        // attachToRoot is true, so the content view becomes a child of the bubble and subclasses
        // can find its views through itemView as soon as super returns.
        LayoutInflater.from(itemView.getContext()).inflate(contentLayoutRes, contentLayout, true);
        // The listener reads the field, not a captured value, so it always sees the last bound
        // message. A tap before the first bind passes null.
        contentLayout.setOnClickListener(v -> onContentClick(message));
    }

    public void bind(Message message, Message previous) {
        this.message = message;
        // The first row always shows the time. With the previous message at 10:00:00, one at
        // 10:05:00 has a gap of exactly 300000, which is not greater, so no time is shown; at
        // 10:05:01 the time appears.
        boolean showTime = previous == null || message.serverTime - previous.serverTime > TIME_GAP_MS;
        timeTextView.setVisibility(showTime ? View.VISIBLE : View.GONE);
        // The text is set even when the view is hidden. Today's messages show hours and minutes
        // only; older ones show the full date and time.
        timeTextView.setText(new SimpleDateFormat(DateUtils.isToday(message.serverTime) ? "HH:mm" : "yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(message.serverTime)));
        boolean send = message.direction == MessageDirection.Send;
        rowLayout.setGravity(send ? Gravity.END : Gravity.START);
        // Both portraits and the bubble background are set on every bind, because a recycled
        // holder may last have shown the other direction.
        leftPortraitImageView.setVisibility(send ? View.GONE : View.VISIBLE);
        rightPortraitImageView.setVisibility(send ? View.VISIBLE : View.GONE);
        contentLayout.setBackgroundResource(send ? R.drawable.chat_bubble_send : R.drawable.chat_bubble_receive);
        // The sender's portrait goes into whichever side is visible, with the default avatar while
        // loading or on failure.
        Glide.with(itemView)
                .load(ChatManager.Instance().getUserInfo(message.sender, false).portrait)
                .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.avatar_def).error(R.mipmap.avatar_def))
                .into(send ? rightPortraitImageView : leftPortraitImageView);
        // onBind runs last, so a subclass can change any shared part set above.
        onBind(message);
    }

    protected abstract void onBind(Message message);

    /** A tap on the bubble. */
    protected void onContentClick(Message message) {
    }
}
