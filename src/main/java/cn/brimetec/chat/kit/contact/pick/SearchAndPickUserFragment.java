/*
 * Child of PickUserFragment that shows the contacts matching a keyword. search wraps the given
 * contacts as new rows, applies the keyword through the adapter's search listener and shows the
 * tip when nothing matches. A tap on a row hands the user to the parent's pick. A tap on the tip
 * clears the parent's search box, which hides this fragment.
 */
package cn.brimetec.chat.kit.contact.pick;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.brimetec.chat.kit.contact.UserListAdapter;
import cn.brimetec.chat.kit.contact.model.UIUserInfo;
import cn.wildfirechat.model.UserInfo;

import com.wjsm.chat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results of {@link PickUserFragment}: the contacts matching the keyword; a tap picks one,
 * the tip (shown when nothing matches) ends the search.
 */
public class SearchAndPickUserFragment extends Fragment {
    @BindView(R.id.usersRecyclerView)
    RecyclerView contactRecyclerView;
    @BindView(R.id.tipTextView)
    TextView tipTextView;

    private UserListAdapter adapter;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contacts_search_pick_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // No headers or footers are added, so the adapter's item count equals the number of
        // matching users.
        adapter = new UserListAdapter(this);
        // Picking is handled by the parent; this fragment does not keep its own selection.
        adapter.setOnUserClickListener(userInfo -> pickUserFragment().pick(userInfo.getUserInfo()));
        contactRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        contactRecyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    void search(String keyword, List<UserInfo> contacts) {
        // Fresh wrappers with no category are created, so no row here shows an index letter.
        List<UIUserInfo> users = new ArrayList<>();
        for (UserInfo contact : contacts) {
            users.add(new UIUserInfo(contact));
        }
        // setUsers filters once with the previous keyword, and the callback on the next line
        // filters again with the new one.
        adapter.setUsers(users);
        adapter.getOnSearchListener().onSearchCallback(keyword);
        // The item count is the match count because the adapter has no headers or footers.
        tipTextView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.tipTextView)
    void onTipTextViewClick() {
        // Clearing the parent's text triggers its search() with an empty keyword, which hides this
        // fragment.
        pickUserFragment().searchEditText.setText("");
    }

    private PickUserFragment pickUserFragment() {
        // Assumes this fragment is always a child of PickUserFragment; any other parent makes the
        // cast fail.
        return (PickUserFragment) getParentFragment();
    }
}
