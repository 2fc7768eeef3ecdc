/*
 * A settings screen whose blacklist row opens BlacklistListActivity; its click methods are wired
 * through PrivacySettingActivity_ViewBinding.
 */
package cn.brimetec.chat.kit.settings;

import android.content.Intent;

import butterknife.OnClick;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.settings.blacklist.BlacklistListActivity;

import com.wjsm.chat.R;

public class PrivacySettingActivity extends WfcBaseActivity {
    @Override
    protected int contentLayout() {
        return R.layout.privacy_setting_activity;
    }
    
    /**
     * Reached through a debounced listener, so a rapid double tap starts the blacklist screen
     * once.
     */
    @OnClick(R.id.blacklistOptionItemView)
    void blacklistSettings() {
        startActivity(new Intent(this, BlacklistListActivity.class));
    }
    
    @OnClick(R.id.momentsPrivacyOptionItemView)
    void momentsSettings(){
    }
    
}
