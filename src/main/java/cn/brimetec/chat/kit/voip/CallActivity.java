package cn.brimetec.chat.kit.voip;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.wildfirechat.avenginekit.AVEngineKit;

/**
 * 1:1 call screen (extras "targetId", "isMo", "audioOnly"): shows the call in progress, or starts
 * one (outgoing when isMo, else incoming), in a {@link VideoFragment}.
 */
public class CallActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AVEngineKit engine = AVEngineKit.Instance();
        if (engine.getCurrentSession() == null) {
            String targetId = getIntent().getStringExtra("targetId");
            boolean audioOnly = getIntent().getBooleanExtra("audioOnly", false);
            if (getIntent().getBooleanExtra("isMo", true)) {
                engine.startCall(targetId, audioOnly);
            } else {
                engine.receiveCall(targetId, audioOnly);
            }
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new VideoFragment())
                    .commit();
        }
    }

    /**
     * Back keeps the call going, like minimize.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }
}
