/*
 * Header row of the contact list that inflates the add-friend layout and has no fields of its own
 * to fill.
 */
package cn.brimetec.chat.kit.contact.viewholder.header;

import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import cn.brimetec.chat.kit.annotation.LayoutRes;
import cn.brimetec.chat.kit.contact.UserListAdapter;
import cn.brimetec.chat.kit.contact.model.HeaderValue;

import com.wjsm.chat.R;

@LayoutRes(resId = R.layout.contact_header_add_friend)
public class AddFriendViewHolder extends HeaderViewHolder<HeaderValue> {

    public AddFriendViewHolder(Fragment fragment, UserListAdapter adapter, View itemView) {
        super(fragment, adapter, itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Left empty, so the row looks the same whatever HeaderValue is passed in.
     */
    @Override
    public void onBind(HeaderValue data) {
    }
}
