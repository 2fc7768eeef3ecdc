package cn.brimetec.chat.kit.voip;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.wildfirechat.avenginekit.AVEngineKit;

/**
 * 1:1 call screen (extras "targetId", "isMo", "audioOnly"): shows the call in progress (an
 * incoming call is started by the engine's signal), or calls targetId when isMo, in a
 * {@link VideoFragment}. A received call already over when the screen opens closes it.
 */
public class CallActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AVEngineKit engine = AVEngineKit.Instance();
        if (engine.getCurrentSession() == null && getIntent().getBooleanExtra("isMo", true)) {
            engine.startCall(getIntent().getStringExtra("targetId"), getIntent().getBooleanExtra("audioOnly", false));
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
