/*
 * Connects PrivacySettingActivity's two option rows to its click handlers with debounced
 * listeners, and removes those listeners in unbind. It assigns no fields on the activity. The two
 * View fields here are kept only so the listeners can be detached later.
 */
package cn.brimetec.chat.kit.settings;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.wjsm.chat.R;

public class PrivacySettingActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
    private PrivacySettingActivity target;

    private View blacklistOptionView;
    private View momentsPrivacyView;

    @UiThread
    public PrivacySettingActivity_ViewBinding(PrivacySettingActivity target) {
        // Searches the whole window's view tree, so it must run after the activity's content view
        // is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivacySettingActivity_ViewBinding(PrivacySettingActivity target, View source) {
        super(target, source);
        this.target = target;

        // Throws IllegalStateException naming blacklistSettings if the layout lacks this id,
        // before the second row is looked up.
        blacklistOptionView = Utils.findRequiredView(source, R.id.blacklistOptionItemView, "method 'blacklistSettings'");
        blacklistOptionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.blacklistSettings();
            }
        });

        momentsPrivacyView = Utils.findRequiredView(source, R.id.momentsPrivacyOptionItemView, "method 'momentsSettings'");
        momentsPrivacyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.momentsSettings();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws. No local copy of target is needed because, unlike
        // PretendSettingActivity_ViewBinding, no activity fields are cleared through it.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        blacklistOptionView.setOnClickListener(null);
        blacklistOptionView = null;
        momentsPrivacyView.setOnClickListener(null);
        momentsPrivacyView = null;

        super.unbind();
    }
}
