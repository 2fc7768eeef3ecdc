package cn.wildfirechat.avenginekit;

/**
 * Stand-in for the chat SDK's audio/video engine (cn.wildfirechat.avenginekit). No camera,
 * microphone or media link can be had here: it keeps the one call of this device as a
 * {@link CallSession} that moves through its states and reports them, without media.
 */
public class AVEngineKit {

    private static AVEngineKit instance;

    private CallSession currentSession;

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
        return begin(targetId, audioOnly, CallSession.CallState.Outgoing);
    }

    /**
     * The user targetId calls this device; the session stays incoming until answered or ended.
     */
    public CallSession receiveCall(String targetId, boolean audioOnly) {
        return begin(targetId, audioOnly, CallSession.CallState.Incoming);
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
