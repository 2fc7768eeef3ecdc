package cn.brimetec.chat.kit.search;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One kind of search result: how to find results (off the main thread) and how to show and open them.
 *
 * @param <R> result type
 * @param <V> view holder of a result
 */
public abstract class SearchableModule<R, V extends RecyclerView.ViewHolder> {
    /**
     * Title of this module's section, null for none.
     */
    public abstract String category();

    /**
     * Modules are listed by descending priority.
     */
    public abstract int priority();

    /**
     * Whether the section shows only the first results until expanded.
     */
    public abstract boolean expandable();

    /**
     * Called off the main thread; may block.
     */
    public abstract List<R> search(String keyword);

    public abstract void onBind(Fragment fragment, V holder, R r);

    public abstract void onClick(Fragment fragment, V holder, View view, R r);

    public abstract int getViewType(R r);

    public abstract V onCreateViewHolder(Fragment fragment, @NonNull ViewGroup parent, int viewType);
}
