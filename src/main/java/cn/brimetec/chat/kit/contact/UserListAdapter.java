/*
 * Lays out the contact list as one flat RecyclerView range: header rows first, then the users that
 * match the current keyword, then footer rows. Headers and footers are stored as parallel class
 * and value lists. Each class's LayoutRes annotation gives its view type, and the holder is built
 * by reflection through a fixed constructor. Setting the users or the keyword calls showUsers,
 * which filters, marks the first row of each index letter and notifies the whole user block.
 * Adapter positions are always turned into list indexes by subtracting the header count.
 */
package cn.brimetec.chat.kit.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.annotation.LayoutRes;
import cn.brimetec.chat.kit.contact.model.HeaderValue;
import cn.brimetec.chat.kit.contact.model.UIUserInfo;
import cn.brimetec.chat.kit.contact.viewholder.UserViewHolder;
import cn.brimetec.chat.kit.contact.viewholder.footer.FooterViewHolder;
import cn.brimetec.chat.kit.contact.viewholder.header.HeaderViewHolder;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.wjsm.chat.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Contact list: header holders, the user rows (filtered by the search keyword) and footer holders.
 * Header/footer holders are created reflectively from their {@link LayoutRes} annotation, which also
 * serves as their view type.
 */
public class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Passed to every holder constructor, both the user rows and the reflectively created headers
     * and footers.
     */
    private final Fragment fragment;
    /**
     * Kept index-aligned with headerValues: the class at index i is bound with the value at index
     * i, and i is also its adapter position.
     */
    private final List<Class<? extends HeaderViewHolder>> headerClasses = new ArrayList<>();
    private final List<HeaderValue> headerValues = new ArrayList<>();
    /**
     * Kept index-aligned with footerValues in the same way; footer i sits at position headers +
     * shownUsers + i.
     */
    private final List<Class<? extends FooterViewHolder>> footerClasses = new ArrayList<>();
    private final List<Object> footerValues = new ArrayList<>();
    /**
     * users is the full list as given; shownUsers is the filtered copy that showUsers rebuilds and
     * that positions refer to.
     */
    private List<UIUserInfo> users = new ArrayList<>();
    private List<UIUserInfo> shownUsers = new ArrayList<>();
    private String keyword = "";
    private OnUserClickListener onUserClickListener;
    /**
     * A null keyword becomes "", which turns filtering off and shows every user.
     */
    private final OnSearchListener onSearchListener = keyword -> {
        this.keyword = keyword == null ? "" : keyword;
        showUsers();
    };

    public UserListAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Headers appear in the order they are added, starting at position 0.
     */
    public void addHeaderViewHolder(Class<? extends HeaderViewHolder> clazz, HeaderValue value) {
        headerClasses.add(clazz);
        headerValues.add(value);
    }

    public void addFooterViewHolder(Class<? extends FooterViewHolder> clazz, Object value) {
        footerClasses.add(clazz);
        footerValues.add(value);
    }

    public void updateHeader(int index, HeaderValue value) {
        // Header index and adapter position are the same because headers come first.
        headerValues.set(index, value);
        // the payload lets the same holder rebind (its search box keeps text and focus)
        notifyItemChanged(index, value);
    }

    /**
     * Users sorted by category; the filter of the current keyword is applied again.
     */
    public void setUsers(List<UIUserInfo> users) {
        // The list is kept by reference, and showUsers writes the showCategory flag on its
        // elements.
        this.users = users;
        showUsers();
    }

    /**
     * All contacts, whatever the search keyword.
     */
    public int getContactCount() {
        // Counts the unfiltered list, so a footer can show the total while a search is active.
        return users.size();
    }

    public OnSearchListener getOnSearchListener() {
        return onSearchListener;
    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }

    /**
     * Adapter position of the first shown user of this index letter, -1 if none.
     */
    public int positionOfCategory(String category) {
        // A linear scan whose result is offset by the header count. Example: with 2 headers, if
        // the first "B" is shown user 5, this returns 7.
        for (int i = 0; i < shownUsers.size(); i++) {
            if (category.equals(shownUsers.get(i).getCategory())) {
                return headerClasses.size() + i;
            }
        }
        return -1;
    }

    private void showUsers() {
        // The old size has to be read before shownUsers is replaced, so the removal notice covers
        // the rows that are on screen.
        int oldSize = shownUsers.size();
        List<UIUserInfo> shown = new ArrayList<>();
        // Locale.ROOT keeps case folding the same on every device locale; the same locale is used
        // on the text side in matches.
        String key = keyword.toLowerCase(Locale.ROOT);
        for (UIUserInfo user : users) {
            if (key.isEmpty() || matches(user.getUserInfo(), key)) {
                // Only the first row of each run of equal categories shows its letter. Example: A,
                // A, B gives true, false, true. This assumes users are sorted by category, and a
                // null category never shows a letter.
                user.setShowCategory(user.getCategory() != null
                        && (shown.isEmpty() || !user.getCategory().equals(shown.get(shown.size() - 1).getCategory())));
                shown.add(user);
            }
        }
        shownUsers = shown;
        int start = headerClasses.size();
        // The whole user block is removed and inserted again rather than diffed. The footers after
        // it are marked changed so any value derived from the list is bound again.
        notifyItemRangeRemoved(start, oldSize);
        notifyItemRangeInserted(start, shown.size());
        notifyItemRangeChanged(start + shown.size(), footerClasses.size());
    }

    private static boolean matches(UserInfo userInfo, String key) {
        // Matches if any of the four texts contains the key, ignoring case; null texts are
        // skipped. Example: key "li" matches the alias "Lily".
        String[] texts = {ChatManager.Instance().getUserDisplayName(userInfo), userInfo.friendAlias, userInfo.displayName, userInfo.name};
        for (String text : texts) {
            if (text != null && text.toLowerCase(Locale.ROOT).contains(key)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return headerClasses.size() + shownUsers.size() + footerClasses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the layout id, so two header or footer classes with the same layout
        // share one type.
        if (position < headerClasses.size()) {
            return layoutOf(headerClasses.get(position));
        }
        position -= headerClasses.size();
        if (position < shownUsers.size()) {
            return R.layout.contact_item_contact;
        }
        return layoutOf(footerClasses.get(position - shownUsers.size()));
    }

    private static int layoutOf(Class<?> clazz) {
        // Each header and footer class must carry LayoutRes; getAnnotation returns null without
        // it, and the resId() call then throws.
        return clazz.getAnnotation(LayoutRes.class).resId();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is itself a layout resource id, so it is inflated directly.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.contact_item_contact) {
            UserViewHolder holder = new UserViewHolder(fragment, this, view);
            view.setOnClickListener(v -> {
                // The position is read when the click happens because holders are recycled. The
                // bounds check rejects NO_POSITION (-1), header positions and stale positions.
                int position = holder.getAdapterPosition() - headerClasses.size();
                if (onUserClickListener != null && position >= 0 && position < shownUsers.size()) {
                    onUserClickListener.onUserClick(shownUsers.get(position));
                }
            });
            return holder;
        }
        // Headers are searched before footers, and the first class whose layout equals viewType is
        // used to build the holder.
        List<Class<?>> classes = new ArrayList<>(headerClasses);
        classes.addAll(footerClasses);
        for (Class<?> clazz : classes) {
            if (layoutOf(clazz) == viewType) {
                try {
                    // Needs a public (Fragment, UserListAdapter, View) constructor; if it is
                    // missing, the error becomes an IllegalStateException.
                    return (RecyclerView.ViewHolder) clazz.getConstructor(Fragment.class, UserListAdapter.class, View.class)
                            .newInstance(fragment, this, view);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + clazz.getName(), e);
                }
            }
        }
        throw new IllegalStateException("unknown view type " + viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Uses the same three ranges as getItemViewType, so each holder receives a value of its
        // own section.
        if (position < headerClasses.size()) {
            ((HeaderViewHolder) holder).onBind(headerValues.get(position));
            return;
        }
        position -= headerClasses.size();
        if (position < shownUsers.size()) {
            ((UserViewHolder) holder).onBind(shownUsers.get(position));
        } else {
            ((FooterViewHolder) holder).onBind(footerValues.get(position - shownUsers.size()));
        }
    }

    /**
     * Receives the raw search text; the adapter's own listener handles null and letter case.
     */
    public interface OnSearchListener {
        void onSearchCallback(String keyword);
    }

    public interface OnUserClickListener {
        void onUserClick(UIUserInfo userInfo);
    }
}
