/*
 * Renders a location message as a card with the location icon, its title and its coordinates. A
 * tap opens ShowLocationActivity with the message's position wrapped as LocationData, the title
 * serving as the point name.
 */
package cn.brimetec.chat.app.third.location.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brimetec.chat.app.third.location.data.LocationData;
import cn.brimetec.chat.app.third.location.ui.activity.ShowLocationActivity;
import cn.brimetec.chat.kit.conversation.message.viewholder.MessageContentType;
import cn.brimetec.chat.kit.conversation.message.viewholder.MessageContentViewHolder;
import cn.wildfirechat.message.LocationMessageContent;
import cn.wildfirechat.message.Message;

import com.wjsm.chat.R;

import java.util.Locale;

/**
 * A location bubble: the place's name and coordinates; a tap shows the place (extra "location",
 * a {@link LocationData}).
 */
@MessageContentType(LocationMessageContent.class)
public class LocationMessageContentViewHolder extends MessageContentViewHolder {

    private final TextView titleTextView;
    private final TextView descTextView;

    public LocationMessageContentViewHolder(View itemView) {
        // Reuses the shared card layout; the icon is set once here, while title and description
        // change with each bind.
        super(itemView, R.layout.chat_content_card);
        ((ImageView) itemView.findViewById(R.id.chat_card_icon)).setImageResource(R.mipmap.ic_func_location);
        titleTextView = itemView.findViewById(R.id.chat_card_title);
        descTextView = itemView.findViewById(R.id.chat_card_desc);
    }

    @Override
    protected void onBind(Message message) {
        // The cast assumes only LocationMessageContent reaches this holder, as the class
        // annotation declares.
        LocationMessageContent content = (LocationMessageContent) message.content;
        titleTextView.setText(content.getTitle());
        // Locale.US fixes the dot separator at six decimals: lat 31.2304 and lng 121.4737 show as
        // "31.230400, 121.473700".
        descTextView.setText(String.format(Locale.US, "%.6f, %.6f", content.getLat(), content.getLng()));
    }

    @Override
    protected void onContentClick(Message message) {
        LocationMessageContent content = (LocationMessageContent) message.content;
        Intent intent = new Intent(itemView.getContext(), ShowLocationActivity.class);
        // The key "location" and the LocationData type are what ShowLocationActivity reads back.
        intent.putExtra("location", new LocationData(content.getLat(), content.getLng(), content.getTitle()));
        itemView.getContext().startActivity(intent);
    }
}
