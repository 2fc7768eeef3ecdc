/*
 * Drives the call screen from the engine's current call session: on view creation it takes that
 * session, registers itself as the session callback and shows the other party's name and portrait.
 * updateCallView then sets every control group, the description, the duration ticker and the frame
 * labels from the session's state and audio-only flag. State and mode callbacks rerun that
 * refresh, and an Idle state closes the activity. Button clicks forward to the session, and the
 * callback and the ticker are released in onDestroyView.
 */
package cn.brimetec.chat.kit.voip;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.wildfirechat.avenginekit.AVEngineKit;
import cn.wildfirechat.avenginekit.CallSession;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wjsm.chat.R;

import java.util.Locale;

/**
 * Call screen of the current session: the invitee, the outgoing/incoming/connected controls,
 * the two video frames (no media: they only say whose picture they hold) and the duration.
 */
public class VideoFragment extends Fragment implements CallSession.CallSessionCallback {

    @BindView(R.id.video_root_view)
    View rootView;
    @BindView(R.id.pip_video_view)
    FrameLayout pipRenderer;
    @BindView(R.id.fullscreen_video_view)
    FrameLayout fullscreenRenderer;
    @BindView(R.id.minimizeImageView)
    ImageView minimizeImageView;
    @BindView(R.id.outgoingActionContainer)
    ViewGroup outgoingActionContainer;
    @BindView(R.id.incomingActionContainer)
    ViewGroup incomingActionContainer;
    @BindView(R.id.connectedActionContainer)
    ViewGroup connectedActionContainer;
    @BindView(R.id.inviteeInfoContainer)
    ViewGroup inviteeInfoContainer;
    @BindView(R.id.portraitImageView)
    ImageView portraitImageView;
    @BindView(R.id.nameTextView)
    TextView nameTextView;
    @BindView(R.id.descTextView)
    TextView descTextView;
    @BindView(R.id.durationTextView)
    TextView durationTextView;

    private Unbinder unbinder;
    private CallSession session;
    /**
     * When true after connecting, the remote label moves to the small frame and mine to the
     * full-screen frame; flipped by tapping the small frame.
     */
    private boolean swappedFeeds;
    /**
     * Starts shown; tapping the full-screen frame toggles it only while connected, and
     * updateCallView honours it for the connected controls.
     */
    private boolean callControlVisible = true;
    /**
     * Main-looper handler, so each tick updates the duration text on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every second until removed; elapsed seconds are elapsedRealtime minus the
     * session's connected time, divided by 1000, e.g. 125000 ms gives 125 s shown as 02:05.
     */
    private final Runnable durationTicker = new Runnable() {
        @Override
        public void run() {
            long seconds = (SystemClock.elapsedRealtime() - session.getConnectedTime()) / 1000;
            // Minutes are not wrapped into hours: 3725 s shows as 62:05.
            durationTextView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            handler.postDelayed(this, 1000);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_extras_voip_video_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        session = AVEngineKit.Instance().getCurrentSession();
        // No session means nothing to show, so the activity closes; the early return leaves no
        // callback set, and onDestroyView checks session for null.
        if (session == null) {
            requireActivity().finish();
            return view;
        }
        // Registered before the first refresh so any later state change reaches didChangeState.
        session.setCallback(this);
        // refresh false reads the locally held info of the other party.
        UserInfo userInfo = ChatManager.Instance().getUserInfo(session.getTargetId(), false);
        nameTextView.setText(ChatManager.Instance().getUserDisplayName(userInfo));
        Glide.with(this).load(userInfo.portrait)
                .apply(new RequestOptions().placeholder(R.mipmap.avatar_def).centerCrop())
                .into(portraitImageView);
        updateCallView();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops the ticker before the views are unbound, since it writes to durationTextView every
        // second.
        handler.removeCallbacks(durationTicker);
        if (session != null) {
            // Detaches from the session so callbacks stop reaching views that are about to be
            // unbound.
            session.setCallback(null);
        }
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void didChangeState(CallSession.CallState state) {
        // Idle means the call is over: the ticker is stopped and the activity finished without
        // refreshing the views.
        if (state == CallSession.CallState.Idle) {
            UIUtils.showToast("通话已结束");
            handler.removeCallbacks(durationTicker);
            requireActivity().finish();
            return;
        }
        updateCallView();
    }

    @Override
    public void didChangeMode(boolean audioOnly) {
        updateCallView();
    }

    private void updateCallView() {
        CallSession.CallState state = session.getState();
        boolean audioOnly = session.isAudioOnly();
        boolean connected = state == CallSession.CallState.Connected;
        outgoingActionContainer.setVisibility(state == CallSession.CallState.Outgoing ? View.VISIBLE : View.GONE);
        incomingActionContainer.setVisibility(state == CallSession.CallState.Incoming ? View.VISIBLE : View.GONE);
        // The connected controls need both the connected state and the tap-toggled visibility
        // flag.
        connectedActionContainer.setVisibility(connected && callControlVisible ? View.VISIBLE : View.GONE);
        // Name and portrait stay visible in every state except a connected video call, where the
        // video frames take over.
        inviteeInfoContainer.setVisibility(connected && !audioOnly ? View.GONE : View.VISIBLE);
        fullscreenRenderer.setVisibility(audioOnly ? View.GONE : View.VISIBLE);
        pipRenderer.setVisibility(connected && !audioOnly ? View.VISIBLE : View.GONE);
        // The camera and audio-only buttons disappear once the call is audio only, since there is
        // no video to drop or camera to switch.
        connectedActionContainer.findViewById(R.id.switchCameraImageView).setVisibility(audioOnly ? View.GONE : View.VISIBLE);
        connectedActionContainer.findViewById(R.id.connectedAudioOnlyImageView).setVisibility(audioOnly ? View.GONE : View.VISIBLE);
        outgoingActionContainer.findViewById(R.id.outgoingAudioOnlyImageView).setVisibility(audioOnly ? View.GONE : View.VISIBLE);
        incomingActionContainer.findViewById(R.id.incomingAudioOnlyImageView).setVisibility(audioOnly ? View.GONE : View.VISIBLE);
        String kind = audioOnly ? "语音" : "视频";
        if (state == CallSession.CallState.Outgoing) {
            descTextView.setText("正在等待对方接受" + kind + "通话邀请");
        } else if (state == CallSession.CallState.Incoming) {
            descTextView.setText("邀请你" + kind + "通话");
        } else {
            descTextView.setText(kind + "通话中");
        }
        durationTextView.setVisibility(connected ? View.VISIBLE : View.GONE);
        // Removing first keeps at most one tick queued across repeated refreshes; run() then shows
        // the time at once rather than a second later.
        handler.removeCallbacks(durationTicker);
        if (connected) {
            durationTicker.run();
        }
        // Frame labels are rewritten last so they match the state just shown.
        updateFeeds();
    }

    private void updateFeeds() {
        String mine = session.isFrontCamera() ? "我的画面（前置摄像头）" : "我的画面（后置摄像头）";
        // Before connecting, the full-screen frame shows my picture whatever swappedFeeds holds;
        // after connecting it shows the remote side unless swapped. Each frame's first child must
        // be a TextView for the casts below.
        boolean remoteInFullscreen = session.getState() == CallSession.CallState.Connected && !swappedFeeds;
        ((TextView) fullscreenRenderer.getChildAt(0)).setText(remoteInFullscreen ? "对方画面" : mine);
        ((TextView) pipRenderer.getChildAt(0)).setText(remoteInFullscreen ? mine : "对方画面");
    }

    @OnClick(R.id.pip_video_view)
    void setSwappedFeeds() {
        swappedFeeds = !swappedFeeds;
        updateFeeds();
    }

    @OnClick(R.id.fullscreen_video_view)
    void toggleCallControlVisibility() {
        // Tapping does nothing before connection, so the outgoing and incoming controls cannot be
        // hidden.
        if (session.getState() != CallSession.CallState.Connected) return;
        callControlVisible = !callControlVisible;
        connectedActionContainer.setVisibility(callControlVisible ? View.VISIBLE : View.GONE);
        // The minimize button hides and shows together with the connected controls.
        minimizeImageView.setVisibility(callControlVisible ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.minimizeImageView)
    void minimize() {
        // Moves the task to the background without ending the call, as back does in the hosting
        // activity.
        requireActivity().moveTaskToBack(true);
    }

    @OnClick(R.id.acceptImageView)
    void accept() {
        // false answers with video; the audio-only button answers with true.
        session.answerCall(false);
    }

    @OnClick(R.id.incomingAudioOnlyImageView)
    void audioAccept() {
        session.answerCall(true);
    }

    @OnClick({R.id.outgoingAudioOnlyImageView, R.id.connectedAudioOnlyImageView})
    void audioCall() {
        // Shared by the outgoing and connected buttons, so a call can drop to audio before or
        // after it is answered.
        session.setAudioOnly(true);
    }

    @OnClick({R.id.connectedHangupImageView, R.id.outgoingHangupImageView, R.id.incomingHangupImageView})
    void hangUp() {
        // One handler for all three hang-up buttons; the screen closes when the session reports
        // Idle, not here.
        session.endCall();
    }

    @OnClick(R.id.switchCameraImageView)
    void switchCamera() {
        session.switchCamera();
        // Relabels the frames because the front or back camera text is read from the session after
        // the switch.
        updateFeeds();
    }
}
