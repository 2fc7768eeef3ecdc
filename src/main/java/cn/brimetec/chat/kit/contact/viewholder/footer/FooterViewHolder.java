package cn.brimetec.chat.kit.contact.viewholder.footer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.contact.UserListAdapter;

/**
 * Base of the contact list footers; subclasses carry {@link cn.brimetec.chat.kit.annotation.LayoutRes}
 * and this constructor signature.
 */
public abstract class FooterViewHolder<T> extends RecyclerView.ViewHolder {
    public FooterViewHolder(Fragment fragment, UserListAdapter adapter, @NonNull View itemView) {
        super(itemView);
    }

    public abstract void onBind(T value);
}
