/*
 * Robolectric tests that drive the call screen against the test chat server, for a call placed
 * from a friend's profile and for a call the friend places. The call helper clicks the profile's
 * call button, picks voice or video in the dialog that opens, and then opens the CallActivity that
 * the profile started. The friend's side is played by sending signals with ImApi.callSignal. What
 * this device sent is read back with ImApi.callSignals and waited for with await. Each test first
 * ends any session still held by the AVEngineKit.Instance() singleton, so it starts with no call.
 */
package cn.brimetec.chat.kit.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import cn.brimetec.chat.ChatScreenTest;
import cn.brimetec.chat.kit.contact.newfriend.FriendInfoActivity;
import cn.wildfirechat.avenginekit.AVEngineKit;

import com.wjsm.chat.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.ImApi;
import standin.Store;

public class CallActivityTest extends ChatScreenTest {

    /**
     * Returns the View visibility constant of the view with that id on the call screen.
     */
    private int visibility(CallActivity call, int id) {
        return call.findViewById(id).getVisibility();
    }

    /** Calls the friend from the profile's call dialog (video or voice entry) and opens the call screen. */
    private CallActivity call(FriendInfoActivity profile, int entry) {
        click(profile, R.id.view_send_viop);
        // The call button opens a choice dialog, and entry selects its voice or video row.
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        // nextStarted takes the intent the profile fired for CallActivity, and open launches the
        // screen from it.
        return open(CallActivity.class, nextStarted(CallActivity.class));
    }

    @Test
    public void videoCallFromTheFriendProfileConnectsTurnsToVoiceAndHangsUp() {
        if (AVEngineKit.Instance().getCurrentSession() != null) AVEngineKit.Instance().getCurrentSession().endCall();
        Store.User friend = loginWithFriend();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        FriendInfoActivity profile = openFriendProfile(friend.uid);

        // the friend declines while it rings
        CallActivity declined = call(profile, R.id.view_viop_voice);
        assertEquals("正在等待对方接受语音通话邀请", text(declined, R.id.descTextView));
        // The friend's received signals are listed in order, and a voice invite is recorded as
        // "invite audio".
        await("the invitation", () -> ImApi.callSignals(server, friend.uid).equals(Arrays.asList("invite audio")));
        // The friend ends the call while it is still ringing, so this device sends no end of its
        // own for it.
        ImApi.callSignal(server, friend.uid, me.uid, "end", true);
        await("the caller's screen ended", declined::isFinishing);

        CallActivity call = call(profile, R.id.view_viop_video);
        assertEquals("小红", text(call, R.id.nameTextView));
        assertEquals("正在等待对方接受视频通话邀请", text(call, R.id.descTextView));
        assertEquals(View.VISIBLE, visibility(call, R.id.outgoingActionContainer));
        ImApi.callSignal(server, friend.uid, me.uid, "answer", false);
        await("the answer", () -> "视频通话中".equals(text(call, R.id.descTextView)));
        assertEquals(View.VISIBLE, visibility(call, R.id.connectedActionContainer));
        assertEquals(View.GONE, visibility(call, R.id.outgoingActionContainer));
        // Right after the answer the clock has not advanced, so the timer still reads zero.
        assertEquals("00:00", text(call, R.id.durationTextView));

        click(call, R.id.connectedAudioOnlyImageView);
        assertEquals("语音通话中", text(call, R.id.descTextView));
        assertEquals(View.GONE, visibility(call, R.id.fullscreen_video_view));

        click(call, R.id.connectedHangupImageView);
        // The session is cleared at once on hang-up, so it is asserted without waiting. The signal
        // reaches the server later and is awaited below.
        assertEquals("通话已结束", toast());
        assertTrue(call.isFinishing());
        assertNull(AVEngineKit.Instance().getCurrentSession());
        // The list covers the whole test. It holds the declined voice invite, then the video
        // invite, then "end audio", because the call had been switched to voice before it was hung
        // up.
        await("the hang-up", () -> ImApi.callSignals(server, friend.uid).equals(Arrays.asList("invite audio", "invite", "end audio")));
    }

    @Test
    public void friendsCallRingsHereIsAnsweredAndEndsOnEitherSide() {
        if (AVEngineKit.Instance().getCurrentSession() != null) AVEngineKit.Instance().getCurrentSession().endCall();
        Store.User friend = loginWithFriend();
        ImApi.callSignal(server, friend.uid, me.uid, "invite", false);
        Intent intent = nextStarted(CallActivity.class);
        // The default passed is true, so the check fails both when the extra is missing and when
        // the call is marked as outgoing.
        assertFalse(intent.getBooleanExtra("isMo", true));
        CallActivity call = open(CallActivity.class, intent);
        assertEquals("小红", text(call, R.id.nameTextView));
        assertEquals("邀请你视频通话", text(call, R.id.descTextView));
        assertEquals(View.VISIBLE, visibility(call, R.id.incomingActionContainer));
        click(call, R.id.acceptImageView);
        assertEquals("视频通话中", text(call, R.id.descTextView));
        // A plain "answer" with no "audio" means the call was accepted as video.
        await("the answer", () -> ImApi.callSignals(server, friend.uid).equals(Arrays.asList("answer")));
        ImApi.callSignal(server, friend.uid, me.uid, "end", false);
        await("the friend's hang-up", call::isFinishing);

        // a second video call, answered as a voice call and hung up here
        ImApi.callSignal(server, friend.uid, me.uid, "invite", false);
        CallActivity second = openNext(CallActivity.class);
        click(second, R.id.incomingAudioOnlyImageView);
        assertEquals("语音通话中", text(second, R.id.descTextView));
        click(second, R.id.connectedHangupImageView);
        assertTrue(second.isFinishing());
        // The list also keeps the first call's video answer. The voice answer of the second call
        // adds "answer audio", and hanging up here adds "end audio". The friend's end of the first
        // call is absent because the friend sent it.
        await("the voice answer and the hang-up", () -> ImApi.callSignals(server, friend.uid).equals(Arrays.asList("answer", "answer audio", "end audio")));
    }
}
