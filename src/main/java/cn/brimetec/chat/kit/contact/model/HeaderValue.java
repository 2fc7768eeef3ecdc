package cn.brimetec.chat.kit.contact.model;

/**
 * Value bound to a header of the contact list.
 */
public class HeaderValue {
}
