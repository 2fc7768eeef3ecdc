/*
 * Gives the account a friend and a message from that friend on the server, then logs in through
 * the calculator and checks the main screen. Each of the four tabs must show the server's data,
 * and each header button must open its target. Finally the floating calculator icon, switched on
 * while the screen is in the background, must appear once the screen comes back and must open the
 * calculator with the task moved to the back.
 */
package cn.brimetec.chat.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import cn.brimetec.chat.app.calc.CalcActivity;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.contact.ContactListFragment;
import cn.brimetec.chat.kit.conversationlist.ConversationListFragment;
import cn.brimetec.chat.kit.qrcode.ScanQRCodeActivity;

import com.wjsm.chat.R;

import org.junit.Test;

import standin.ImApi;
import standin.Store;

public class MainActivityTest extends MainScreen {

    @Test
    public void opensFourTabsWithTheServersDataAndTheHeaderOpensItsTargets() {
        Store.User friend = newUser("阿明");
        ImApi.makeFriends(server, me.uid, friend.uid);
        ImApi.sendText(server, friend.uid, me.uid, "晚上见");
        MainActivity main = loginToMain();

        // The tab bar is the parent of main_tab_me; its visible texts joined by "|" must be
        // exactly the four labels in order.
        assertEquals("聊天|通讯录|相册|我的|", texts((View) main.findViewById(R.id.main_tab_me).getParent()));
        // The conversation list must show the friend's name and, later in layout order, the
        // message.
        await("the conversation", () -> texts(fragment(main, ConversationListFragment.class).getView()).matches(".*阿明\\|.*晚上见\\|.*"));
        click(main, R.id.main_tab_contact);
        assertEquals("通讯录", text(main, R.id.main_header_title));
        await("the friend", () -> texts(fragment(main, ContactListFragment.class).getView()).contains("阿明|"));
        click(main, R.id.main_tab_photo);
        assertEquals(View.VISIBLE, fragment(main, PhotoFragment.class).bannerView.getVisibility());
        click(main, R.id.main_tab_me);
        MeFragment meTab = fragment(main, MeFragment.class);
        // My tab shows my account name, then my display name.
        await("my profile", () -> me.name.equals(meTab.accountTextView.getText().toString()));
        assertEquals(me.displayName, meTab.nameTextView.getText().toString());

        click(main, R.id.main_header_tv_vip);
        Intent vip = nextStarted(WfcWebViewActivity.class);
        // The VIP button opens the web page at the stored yhb_vip_pay_url.
        assertEquals(SPConfig.getString("yhb_vip_pay_url"), vip.getStringExtra("url"));
        assertEquals("升级VIP", vip.getStringExtra("title"));

        // The camera permission is granted first so the scan button opens the scanner.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        click(main, R.id.main_header_iv_qr_scan);
        nextStarted(ScanQRCodeActivity.class);

        // the float icon, switched on meanwhile, shows when the screen comes back
        assertEquals(View.GONE, main.ivCalcFloat.getVisibility());
        SPConfig.setValue("scode_show_float_window", "1");
        // Taking the screen through pause, stop, restart, start and resume makes it read the
        // float-window setting again on its return.
        mainController.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, main.ivCalcFloat.getVisibility());
        click(main, R.id.main_iv_calc_float);
        nextStarted(CalcActivity.class);
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }
}
