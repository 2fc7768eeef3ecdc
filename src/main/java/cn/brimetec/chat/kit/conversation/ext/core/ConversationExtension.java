package cn.brimetec.chat.kit.conversation.ext.core;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brimetec.chat.kit.annotation.ExtContextMenuItem;
import cn.brimetec.chat.kit.conversation.ext.ExampleAudioInputExt;
import cn.brimetec.chat.kit.conversation.ext.FileExt;
import cn.brimetec.chat.kit.conversation.ext.ImageExt;
import cn.brimetec.chat.kit.conversation.ext.LocationExt;
import cn.brimetec.chat.kit.conversation.message.MessageViewModel;
import cn.wildfirechat.model.Conversation;

import com.wjsm.chat.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The "+" panel of the chat screen: one entry per extension (icon and title); a tap runs the
 * extension's marked method with the panel's container and the conversation. An extension that puts
 * a view into the container keeps the panel open until {@link #reset()}.
 */
public class ConversationExtension {

    private final List<ConversationExt> exts = new ArrayList<>();
    private final View panel;
    private final LinearLayout items;
    private final FrameLayout container;
    private final Conversation conversation;
    private boolean hideOnScroll = true;

    /**
     * @param panel the panel view holding chat_ext_items (entries) and chat_ext_container
     */
    public ConversationExtension(Activity activity, View panel, Conversation conversation, MessageViewModel messageViewModel) {
        this.panel = panel;
        this.conversation = conversation;
        items = panel.findViewById(R.id.chat_ext_items);
        container = panel.findViewById(R.id.chat_ext_container);
        exts.add(new ImageExt());
        exts.add(new FileExt());
        exts.add(new LocationExt());
        exts.add(new ExampleAudioInputExt());
        // stable sort: equal priorities keep the order above
        Collections.sort(exts, (a, b) -> Integer.compare(a.priority(), b.priority()));
        for (int i = 0; i < exts.size(); i++) {
            ConversationExt ext = exts.get(i);
            ext.attach(activity, this, conversation, messageViewModel, i);
            View item = LayoutInflater.from(activity).inflate(R.layout.chat_item_ext, items, false);
            ((ImageView) item.findViewById(R.id.chat_ext_icon)).setImageResource(ext.iconResId());
            ((TextView) item.findViewById(R.id.chat_ext_title)).setText(ext.title(activity));
            item.setOnClickListener(v -> onExtClick(ext));
            items.addView(item);
        }
    }

    private void onExtClick(ConversationExt ext) {
        container.removeAllViews();
        for (Method method : ext.getClass().getMethods()) {
            if (method.isAnnotationPresent(ExtContextMenuItem.class)) {
                try {
                    method.invoke(ext, container, conversation);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
                }
                break;
            }
        }
        if (container.getChildCount() > 0) {
            items.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
        } else {
            reset();
        }
    }

    public boolean isShowing() {
        return panel.getVisibility() == View.VISIBLE;
    }

    /** Opens the panel on its entries, or closes it. */
    public void toggle() {
        if (isShowing()) {
            reset();
        } else {
            panel.setVisibility(View.VISIBLE);
        }
    }

    /** Keeps the panel open while the message list scrolls, until {@link #reset()}. */
    public void disableHideOnScroll() {
        hideOnScroll = false;
    }

    /** Called when the user scrolls the message list. */
    public void onListScroll() {
        if (hideOnScroll && isShowing()) {
            reset();
        }
    }

    /** Closes the panel and drops an extension's view. */
    public void reset() {
        hideOnScroll = true;
        container.removeAllViews();
        container.setVisibility(View.GONE);
        items.setVisibility(View.VISIBLE);
        panel.setVisibility(View.GONE);
    }

    /** Passes a result to the extension that asked for it; false when it is not an extension's. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 7) - 1;
        if (index < 0 || index >= exts.size()) {
            return false;
        }
        exts.get(index).onActivityResult(requestCode & 0x7f, resultCode, data);
        return true;
    }
}
