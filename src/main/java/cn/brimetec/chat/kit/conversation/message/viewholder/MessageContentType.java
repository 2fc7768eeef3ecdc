/*
 * A runtime-retained class annotation naming the content class a message holder shows.
 * MessageViewHolderManager reads it by reflection at registration, so it must stay RUNTIME and
 * apply to types only.
 */
package cn.brimetec.chat.kit.conversation.message.viewholder;

import cn.wildfirechat.message.MessageContent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The message content class a {@link MessageContentViewHolder} shows.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface MessageContentType {
    Class<? extends MessageContent> value();
}
