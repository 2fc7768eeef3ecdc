/*
 * Holds one area row's icon, name and checked label, found with ButterKnife when the holder is
 * created, and fills them in from a record.
 */
package cn.brimetec.chat.kit.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brimetec.chat.kit.dao.AreaRecord;

import com.wjsm.chat.R;

public class AreaViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.area_img_checked)
    ImageView ivAreaStatus;

    @BindView(R.id.area_tv_name)
    TextView tvAreaName;

    @BindView(R.id.area_tv_checked)
    TextView tvAreaChecked;

    public AreaViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * At list level 1 the icon is a right arrow; at any other level it is a checkbox selector.
     * Province records (plevel 1) show the checked label when checked. City records (plevel 2)
     * hide the label and show selection through the icon's selected state. Records with other
     * plevel values leave both unchanged.
     */
    public void bind(AreaRecord areaRecord, int level) {
        if (level == 1)
            ivAreaStatus.setImageResource(R.mipmap.ic_right_arrow);
        else
            ivAreaStatus.setImageResource(R.drawable.ckbox_selector);

        if (areaRecord.getPlevel() == 1) {
            if (areaRecord.isChecked())
                tvAreaChecked.setVisibility(View.VISIBLE);
            else
                tvAreaChecked.setVisibility(View.GONE);
        } else if (areaRecord.getPlevel() == 2) {
            tvAreaChecked.setVisibility(View.GONE);
            ivAreaStatus.setSelected(areaRecord.isChecked());
        }
        tvAreaName.setText(areaRecord.getPname());
    }
}
