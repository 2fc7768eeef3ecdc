/*
 * Turns the contact list from ContactViewModel into UIUserInfo rows, each tagged with an index
 * letter and sorted, and hands them to UserListAdapter. A letter touched on the quick index bar is
 * shown in an overlay, and the list scrolls to the adapter's first row for that letter.
 * onCreateView builds the adapter before returning, so a subclass can add headers and footers
 * right after calling super.
 */
package cn.brimetec.chat.kit.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.contact.model.UIUserInfo;
import cn.brimetec.chat.kit.widget.QuickIndexBar;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.wjsm.chat.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * My friends in an index-lettered list with a quick index bar; subclasses add headers/footers and
 * decide what a tap on a user does.
 */
public abstract class BaseUserListFragment extends BaseFragment implements QuickIndexBar.OnLetterUpdateListener {
    // first GBK code of each pinyin initial (no I, U, V), then the end of GB2312 level 1
    private static final int[] GBK_BOUNDS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
            0xD4D1, 0xD7FA};
    /**
     * Letter i covers codes from GBK_BOUNDS[i] up to but not including GBK_BOUNDS[i + 1]. With 23
     * letters against 24 bounds, that index stays inside the array.
     */
    private static final String GBK_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    @BindView(R.id.usersRecyclerView)
    RecyclerView usersRecyclerView;
    @BindView(R.id.quickIndexBar)
    QuickIndexBar quickIndexBar;
    @BindView(R.id.indexLetterTextView)
    TextView indexLetterTextView;

    protected UserListAdapter userListAdapter;
    protected ContactViewModel contactViewModel;
    private Unbinder unbinder;

    protected int contentLayout() {
        return R.layout.contacts_user_list_fragment;
    }

    protected abstract void onUserClick(UIUserInfo userInfo);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(contentLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        contactViewModel = ViewModelProviders.of(this).get(ContactViewModel.class);
        userListAdapter = new UserListAdapter(this);
        userListAdapter.setOnUserClickListener(this::onUserClick);
        usersRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        usersRecyclerView.setAdapter(userListAdapter);
        quickIndexBar.setOnLetterUpdateListener(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getViewLifecycleOwner removes this observer when the view is destroyed, so updates never
        // reach unbound views.
        contactViewModel.contactListLiveDataNew().observe(getViewLifecycleOwner(), users -> showContacts(toUIUserInfos(users)));
    }

    protected void showContacts(List<UIUserInfo> contacts) {
        userListAdapter.setUsers(contacts);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after unbinding, so a second onDestroyView does not unbind twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onLetterUpdate(String letter) {
        indexLetterTextView.setVisibility(View.VISIBLE);
        indexLetterTextView.setText(letter);
        // A negative position means no row has this letter, and the list stays where it is.
        int position = userListAdapter.positionOfCategory(letter);
        // The cast holds because onCreateView set a LinearLayoutManager; offset 0 puts the
        // letter's first row at the top.
        if (position >= 0) {
            ((LinearLayoutManager) usersRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void onLetterCancel() {
        indexLetterTextView.setVisibility(View.GONE);
    }

    /**
     * Users with their index letters, sorted by letter (# last), then by display name.
     */
    private static List<UIUserInfo> toUIUserInfos(List<UserInfo> users) {
        List<UIUserInfo> list = new ArrayList<>();
        // A null list yields an empty one, which clears the shown contacts.
        if (users == null) {
            return list;
        }
        for (UserInfo user : users) {
            UIUserInfo info = new UIUserInfo(user);
            info.setCategory(category(ChatManager.Instance().getUserDisplayName(user)));
            list.add(info);
        }
        Collections.sort(list, (a, b) -> {
            String ca = a.getCategory(), cb = b.getCategory();
            if (!ca.equals(cb)) {
                // "#" sorts after every letter: for categories "#" and "B" the result is 1, so "#"
                // goes later; two letters compare alphabetically.
                return "#".equals(ca) ? 1 : "#".equals(cb) ? -1 : ca.compareTo(cb);
            }
            // For the same letter, order by display name; String.valueOf turns a null name into
            // "null", so the comparison cannot fail.
            return String.valueOf(ChatManager.Instance().getUserDisplayName(a.getUserInfo()))
                    .compareTo(String.valueOf(ChatManager.Instance().getUserDisplayName(b.getUserInfo())));
        });
        return list;
    }

    /**
     * Index letter of a name: its first Latin letter, the pinyin initial of a common Chinese
     * character, else "#".
     */
    static String category(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char c = name.charAt(0);
        // An ASCII letter gives itself upper-cased, so "amy" gives "A"; digits and symbols give
        // "#".
        if (c < 128) {
            return Character.isLetter(c) ? String.valueOf(c).toUpperCase(Locale.ROOT) : "#";
        }
        try {
            byte[] bytes = String.valueOf(c).getBytes("GBK");
            // Only two-byte GBK codes are looked up; any other encoding length falls through to
            // "#".
            if (bytes.length == 2) {
                // Joins the two bytes high byte first: bytes 0xB0 and 0xC5 give 0xB0C5, which lies
                // in the second range and yields "B".
                int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
                for (int i = 0; i < GBK_LETTERS.length(); i++) {
                    if (code >= GBK_BOUNDS[i] && code < GBK_BOUNDS[i + 1]) {
                        return String.valueOf(GBK_LETTERS.charAt(i));
                    }
                }
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        // Also reached for codes below the first bound or at or above the last one, and when GBK
        // is unavailable.
        return "#";
    }
}
