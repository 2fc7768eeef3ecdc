/*
 * Adds a sample extension whose menu action inflates a demo layout into the conversation's
 * extension container and keeps that panel open while the message list scrolls, until its one
 * button collapses the extension again through extension.reset().
 */
package cn.brimetec.chat.kit.conversation.ext;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.brimetec.chat.kit.annotation.ExtContextMenuItem;
import cn.brimetec.chat.kit.conversation.ext.core.ConversationExt;
import cn.wildfirechat.model.Conversation;

import com.wjsm.chat.R;

public class ExampleAudioInputExt extends ConversationExt {
    @Override
    public int priority() {
        return 100;
    }

    @Override
    public String title(Context context) {
        return "Example";
    }

    @Override
    public int iconResId() {
        return R.mipmap.ic_func_voice;
    }

    @ExtContextMenuItem(title = "Example")
    public void image(View containerView, Conversation conversation) {
        // The cast assumes the host passes a FrameLayout; any other container type throws
        // ClassCastException here.
        FrameLayout container = (FrameLayout) containerView;
        View customView = LayoutInflater.from(activity).inflate(R.layout.conversatioin_ext_example_layout, container, false);
        container.addView(customView);
        // Scroll-triggered hiding is switched off while this panel is shown, so the button below
        // is what closes it.
        extension.disableHideOnScroll();

        customView.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extension.reset();
            }
        });
    }
}
