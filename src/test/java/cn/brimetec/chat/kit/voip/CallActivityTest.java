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

import standin.Store;

public class CallActivityTest extends ChatScreenTest {

    private int visibility(CallActivity call, int id) {
        return call.findViewById(id).getVisibility();
    }

    @Test
    public void videoCallFromTheFriendProfileConnectsTurnsToVoiceAndHangsUp() {
        if (AVEngineKit.Instance().getCurrentSession() != null) AVEngineKit.Instance().getCurrentSession().endCall();
        Store.User friend = loginWithFriend();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        FriendInfoActivity profile = openFriendProfile(friend.uid);
        click(profile, R.id.view_send_viop);
        ShadowDialog.getLatestDialog().findViewById(R.id.view_viop_video).performClick();
        Intent intent = nextStarted(CallActivity.class);
        assertEquals(friend.uid, intent.getStringExtra("targetId"));
        assertTrue(intent.getBooleanExtra("isMo", false));
        assertFalse(intent.getBooleanExtra("audioOnly", true));

        CallActivity call = open(CallActivity.class, intent);
        assertEquals("小红", text(call, R.id.nameTextView));
        assertEquals("正在等待对方接受视频通话邀请", text(call, R.id.descTextView));
        assertEquals(View.VISIBLE, visibility(call, R.id.outgoingActionContainer));

        // the far side answers (the AV stand-in's hook)
        AVEngineKit.Instance().getCurrentSession().remoteAnswer();
        idle();
        assertEquals("视频通话中", text(call, R.id.descTextView));
        assertEquals(View.VISIBLE, visibility(call, R.id.connectedActionContainer));
        assertEquals(View.GONE, visibility(call, R.id.outgoingActionContainer));
        assertEquals("00:00", text(call, R.id.durationTextView));

        click(call, R.id.connectedAudioOnlyImageView);
        assertEquals("语音通话中", text(call, R.id.descTextView));
        assertEquals(View.GONE, visibility(call, R.id.fullscreen_video_view));

        click(call, R.id.connectedHangupImageView);
        assertEquals("通话已结束", toast());
        assertTrue(call.isFinishing());
        assertNull(AVEngineKit.Instance().getCurrentSession());
    }
}
