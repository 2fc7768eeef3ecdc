/*
 * Holds one category header row in a RecyclerView list; the constructor binds the text field
 * through ButterKnife, and bind shows the given category string.
 */
package cn.brimetec.chat.kit.channel.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wjsm.chat.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.categoryTextView)
    TextView categoryTextView;

    public CategoryViewHolder(View root) {
        super(root);
        ButterKnife.bind(this, root);
    }

    public void bind(String category) {
        categoryTextView.setText(category);
    }
}
