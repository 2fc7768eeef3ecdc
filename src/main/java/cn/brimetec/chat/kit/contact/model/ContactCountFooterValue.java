package cn.brimetec.chat.kit.contact.model;

/**
 * Footer value of the contact list; the count itself comes from the adapter.
 */
public class ContactCountFooterValue {
}
