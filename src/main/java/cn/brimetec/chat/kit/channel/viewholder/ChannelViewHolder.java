/*
 * Shows one channel row in a list: ButterKnife fills the portrait and name views at construction,
 * then bind writes the channel's name and loads its portrait image with Glide.
 */
package cn.brimetec.chat.kit.channel.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.wildfirechat.model.ChannelInfo;

import com.bumptech.glide.Glide;
import com.wjsm.chat.R;

public class ChannelViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.portraitImageView)
    ImageView portraitImageView;
    @BindView(R.id.channelNameTextView)
    TextView channelNameTextView;
    public ChannelViewHolder(View root) {
        super(root);
        ButterKnife.bind(this, root);
    }

    public void bind(ChannelInfo channelInfo) {
        // When the channel has no name, its id is shown instead, so id abc appears as "< abc> ".
        channelNameTextView.setText(channelInfo.name == null ? "< " + channelInfo.channelId + "> " : channelInfo.name);
        Glide.with(itemView.getContext()).load(channelInfo.portrait).into(portraitImageView);
    }
}
