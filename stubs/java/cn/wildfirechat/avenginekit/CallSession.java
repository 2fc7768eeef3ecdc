/**
 * Stand-in for the chat SDK's call session (cn.wildfirechat.avenginekit): one 1:1 call moving
 * idle → outgoing/incoming → connected → idle, with no media. Answering and hanging up are
 * signalled to the other side. Callbacks run on the main thread.
 */
package cn.wildfirechat.avenginekit;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import cn.wildfirechat.remote.ChatManager;

public class CallSession {

    public enum CallState {Idle, Outgoing, Incoming, Connected}

    public interface CallSessionCallback {
        void didChangeState(CallState state);

        void didChangeMode(boolean audioOnly);
    }

    private final AVEngineKit engine;
    private final String targetId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean audioOnly;
    private boolean frontCamera = true;
    private CallState state;
    private long connectedTime;
    private CallSessionCallback callback;

    CallSession(AVEngineKit engine, String targetId, boolean audioOnly, CallState state) {
        this.engine = engine;
        this.targetId = targetId;
        this.audioOnly = audioOnly;
        this.state = state;
    }

    public String getTargetId() {
        return targetId;
    }

    public boolean isAudioOnly() {
        return audioOnly;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public CallState getState() {
        return state;
    }

    /**
     * {@link SystemClock#elapsedRealtime()} when the call was connected, 0 before.
     */
    public long getConnectedTime() {
        return connectedTime;
    }

    public void setCallback(CallSessionCallback callback) {
        this.callback = callback;
    }

    /**
     * This device answers an incoming call.
     */
    public void answerCall(boolean audioOnly) {
        if (state != CallState.Incoming) return;
        this.audioOnly = this.audioOnly || audioOnly;
        ChatManager.Instance().sendCallSignal(targetId, "answer", this.audioOnly);
        connect();
    }

    /**
     * The far side answers an outgoing call (a voice answer makes it a voice call).
     */
    void answered(boolean audioOnly) {
        if (state != CallState.Outgoing) return;
        this.audioOnly = this.audioOnly || audioOnly;
        connect();
    }

    /**
     * This device hangs up (or declines, or stops calling).
     */
    public void endCall() {
        if (state == CallState.Idle) return;
        ChatManager.Instance().sendCallSignal(targetId, "end", audioOnly);
        ended();
    }

    /**
     * The call is over: hung up here or by the far side.
     */
    void ended() {
        if (state == CallState.Idle) return;
        state = CallState.Idle;
        engine.onSessionEnded(this);
        report(() -> callback.didChangeState(CallState.Idle));
    }

    /**
     * Turns the video call into a voice call; a voice call stays one.
     */
    public void setAudioOnly(boolean audioOnly) {
        if (state == CallState.Idle || this.audioOnly || !audioOnly) return;
        this.audioOnly = true;
        report(() -> callback.didChangeMode(true));
    }

    public void switchCamera() {
        if (!audioOnly && state != CallState.Idle) {
            frontCamera = !frontCamera;
        }
    }

    private void connect() {
        state = CallState.Connected;
        connectedTime = SystemClock.elapsedRealtime();
        report(() -> callback.didChangeState(CallState.Connected));
    }

    private void report(Runnable call) {
        Runnable guarded = () -> {
            if (callback != null) call.run();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            guarded.run();
        } else {
            mainHandler.post(guarded);
        }
    }
}
