/**
 * Stand-in for the chat SDK's audio/video engine (cn.wildfirechat.avenginekit). No camera,
 * microphone or media link can be had here: it keeps the one call of this device as a
 * {@link CallSession} that moves through its states and reports them, without media. Calls are
 * signalled to the other side through the chat server ({@link ChatManager#sendCallSignal}).
 */
package cn.wildfirechat.avenginekit;

import cn.wildfirechat.remote.ChatManager;

public class AVEngineKit {

    private static AVEngineKit instance;

    private CallSession currentSession;
    private ReceiveCallListener receiveCallListener;

    /** Told when another user calls this device. */
    public interface ReceiveCallListener {
        void onReceiveCall(CallSession session);
    }

    public static synchronized AVEngineKit Instance() {
        if (instance == null) {
            instance = new AVEngineKit();
        }
        return instance;
    }

    /**
     * The call in progress, null when idle.
     */
    public CallSession getCurrentSession() {
        return currentSession;
    }

    /**
     * Calls the user; the session stays outgoing until the far side answers or someone hangs up.
     */
    public CallSession startCall(String targetId, boolean audioOnly) {
        CallSession session = begin(targetId, audioOnly, CallSession.CallState.Outgoing);
        ChatManager.Instance().sendCallSignal(targetId, "invite", audioOnly);
        return session;
    }

    /**
     * The user targetId calls this device; the session stays incoming until answered or ended.
     */
    private CallSession receiveCall(String targetId, boolean audioOnly) {
        return begin(targetId, audioOnly, CallSession.CallState.Incoming);
    }

    public void setReceiveCallListener(ReceiveCallListener listener) {
        receiveCallListener = listener;
    }

    /**
     * A signal of the user from, passed on by the chat client: "invite" starts an incoming call,
     * "answer" and "end" move the call with that user.
     */
    public void onSignal(String from, String action, boolean audioOnly) {
        if ("invite".equals(action)) {
            CallSession session = receiveCall(from, audioOnly);
            if (receiveCallListener != null) receiveCallListener.onReceiveCall(session);
        } else if (currentSession != null && currentSession.getTargetId().equals(from)) {
            if ("answer".equals(action)) {
                currentSession.answered(audioOnly);
            } else if ("end".equals(action)) {
                currentSession.ended();
            }
        }
    }

    private CallSession begin(String targetId, boolean audioOnly, CallSession.CallState state) {
        if (currentSession != null) {
            currentSession.endCall();
        }
        currentSession = new CallSession(this, targetId, audioOnly, state);
        return currentSession;
    }

    void onSessionEnded(CallSession session) {
        if (currentSession == session) {
            currentSession = null;
        }
    }
}
