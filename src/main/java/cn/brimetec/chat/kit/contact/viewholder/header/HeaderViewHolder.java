/*
 * Base for the contact list's header rows: it keeps the hosting fragment and leaves each subclass
 * to fill its row from its own HeaderValue type in onBind.
 */
package cn.brimetec.chat.kit.contact.viewholder.header;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.contact.UserListAdapter;
import cn.brimetec.chat.kit.contact.model.HeaderValue;

/**
 * Base of the contact list headers; subclasses carry {@link cn.brimetec.chat.kit.annotation.LayoutRes}
 * and this constructor signature.
 */
public abstract class HeaderViewHolder<T extends HeaderValue> extends RecyclerView.ViewHolder {
    /**
     * Kept so subclasses can reach the hosting fragment; the adapter argument is not stored here.
     */
    protected Fragment fragment;

    public HeaderViewHolder(Fragment fragment, UserListAdapter adapter, @NonNull View itemView) {
        super(itemView);
        this.fragment = fragment;
    }

    public abstract void onBind(T value);
}
