/*
 * Shows area records in a RecyclerView, one area_item row per record, and reports row taps to a
 * single listener. addData replaces the backing list. onCreateViewHolder inflates a row and wires
 * its click to the record at the holder's current adapter position. onBindViewHolder passes that
 * record, together with the level fixed at construction, to AreaViewHolder.bind. addData does not
 * notify the adapter, so callers refresh it or attach it afterwards.
 */
package cn.brimetec.chat.kit.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.dao.AreaRecord;

import com.wjsm.chat.R;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<AreaRecord> areaList;
    /**
     * List level given to every bind call, which picks the row icon for the whole list.
     */
    private int plevel;

    public AreaAdapter(int plevel) {
        areaList = new ArrayList<>();
        this.plevel = plevel;
    }

    /**
     * A null argument leaves the current rows untouched; otherwise the contents are replaced
     * rather than appended.
     */
    public void addData(List<AreaRecord> areaRecords) {
        if (areaRecords != null) {
            areaList.clear();
            areaList.addAll(areaRecords);
        }
    }

    @Override
    public int getItemCount() {
        return areaList == null ? 0 : areaList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ((AreaViewHolder) viewHolder).bind(areaList.get(position), plevel);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        final View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.area_item, viewGroup, false);
        final RecyclerView.ViewHolder viewHolder = new AreaViewHolder(itemView);
        itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at click time, so a recycled row reports the record it
                // currently shows.
                int position = viewHolder.getAdapterPosition();
                onItemClickListener.onItemClick(areaList.get(position), position);
            }
        });
        return viewHolder;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(AreaRecord areaRecord, int position);
    }
}
