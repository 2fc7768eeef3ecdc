/*
 * Footer row of the contact list that shows how many contacts the adapter holds.
 */
package cn.brimetec.chat.kit.contact.viewholder.footer;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brimetec.chat.kit.annotation.LayoutRes;
import cn.brimetec.chat.kit.contact.UserListAdapter;
import cn.brimetec.chat.kit.contact.model.ContactCountFooterValue;

import com.wjsm.chat.R;

@LayoutRes(resId = R.layout.contact_item_footer)
public class ContactCountViewHolder extends FooterViewHolder<ContactCountFooterValue> {
    @BindView(R.id.countTextView)
    TextView countTextView;

    /**
     * Kept as its own field because the count shown comes from the adapter, not from the bound
     * footer value.
     */
    private UserListAdapter adapter;

    public ContactCountViewHolder(Fragment fragment, UserListAdapter adapter, View itemView) {
        super(fragment, adapter, itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBind(ContactCountFooterValue data) {
        // The data argument is not used; the text reflects the adapter's count at bind time, so it
        // only changes when this footer is bound again.
        int count = adapter.getContactCount();
        // Zero gets a fixed empty-list message; any other count is put in front of a suffix, e.g.
        // 12 becomes "12位联系人".
        if (count == 0) {
            countTextView.setText("没有联系人");
        } else {
            countTextView.setText(count + "位联系人");
        }
    }
}
