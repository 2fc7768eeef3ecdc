/*
 * Tests the profile screen for my own account and for other users. On my own profile, nickname,
 * signature, gender, region, avatar and name are edited through dialogs and child screens, and
 * each edit is confirmed against the server's stored user and a toast. Another user's profile
 * shows chat and call for a friend, invite for a stranger, and a remark editor. Child screens
 * started for a result are opened by hand from the recorded intent, and their results are handed
 * back through the shadow activity, so each step of a pick flow runs in the order the app would
 * see it.
 */
package cn.brimetec.chat.kit.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.brimetec.chat.kit.contact.newfriend.InviteFriendActivity;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.brimetec.chat.kit.init.InitManager;
import cn.brimetec.chat.kit.qrcode.QRCodeActivity;
import cn.brimetec.chat.kit.settings.blacklist.BlacklistListActivity;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.wjsm.chat.R;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

import standin.ImApi;
import standin.Store;

public class UserInfoActivityTest extends SignedInTest {

    /**
     * Returns the latest dialog and fails at once if it is not showing, so a step that should have
     * opened one is caught right there.
     */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Types into the info dialog's single edit field and confirms. Both the nickname and the
     * signature rows use this.
     */
    private void editInDialog(String value) {
        Dialog dialog = dialog();
        ((TextView) dialog.findViewById(R.id.dialog_edit_user_info)).setText(value);
        dialog.findViewById(R.id.dialog_btn_ok).performClick();
    }

    /**
     * Opens another user's profile, passing ChatManager's UserInfo for that uid as the userInfo
     * extra that the screen reads.
     */
    private UserInfoActivity profileOf(Store.User user) {
        Intent intent = new Intent(app, UserInfoActivity.class);
        intent.putExtra("userInfo", ChatManager.Instance().getUserInfo(user.uid, true));
        return open(UserInfoActivity.class, intent);
    }

    /** Taps the row at the position of a shown list and lets the screen react. */
    private void tapRow(Activity activity, int position) {
        // The list is measured and laid out at 720 by 1280 by hand so that its view holders are
        // bound. A RecyclerView that has not been laid out has no holder to return for the
        // position.
        RecyclerView list = activity.findViewById(R.id.rv_area_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void editsNicknameSignatureAndGender() {
        Store.User me = signIn();
        UserInfoActivity screen = open(UserInfoActivity.class);
        // The number row shows my account name, and an empty signature shows the placeholder
        // 暂无个性签名.
        assertEquals(me.name, text(screen, R.id.user_number));
        assertEquals("暂无个性签名", text(screen, R.id.user_slogan));

        click(screen, R.id.user_rl_nikename);
        editInDialog("小明");
        // The nickname must reach the server's displayName for me before the row is checked.
        await("the nickname saved", () -> "小明".equals(me.displayName) && "修改成功".equals(toast()));
        await("the nickname shown", () -> "小明".equals(text(screen, R.id.user_nikename)));

        click(screen, R.id.user_rl_slogan);
        editInDialog("今天也要开心");
        // The signature is stored as the user's extra, and the edit dialog must be closed once it
        // is saved.
        await("the signature saved", () -> "今天也要开心".equals(me.extra) && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("今天也要开心", text(screen, R.id.user_slogan));

        click(screen, R.id.user_rl_sex);
        dialog().findViewById(R.id.dialog_woman).performClick();
        // Choosing woman saves gender 1 and labels the row 女.
        await("the gender saved", () -> me.gender == 1 && "女".equals(text(screen, R.id.user_sex)));
        assertEquals("修改成功", toast());
    }

    @Test
    public void regionIsPickedProvinceThenCity() {
        Store.User me = signIn();
        // The area list is loaded before the screen opens so that the picker has provinces to
        // show.
        InitManager.initAreaList();
        UserInfoActivity screen = open(UserInfoActivity.class);
        click(screen, R.id.user_rl_address);
        // The address row starts the picker for a result. Its request code is kept so the final
        // result can be handed back by that code.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        Intent provinces = pick.intent;
        AreaSettingActivity provinceScreen = open(AreaSettingActivity.class, provinces);
        // The first province is tapped, then the first city of that province. Each runs on its own
        // AreaSettingActivity built from the intent the previous step started.
        tapRow(provinceScreen, 0);
        Intent cities = shadowOf(provinceScreen).getNextStartedActivityForResult().intent;
        AreaSettingActivity cityScreen = open(AreaSettingActivity.class, cities);
        tapRow(cityScreen, 0);
        // Confirming on the city screen must finish it with a result.
        click(cityScreen, R.id.menu_tv_ok);
        assertTrue(cityScreen.isFinishing());

        // The city result goes to the province screen, which must then finish in turn with the
        // combined result.
        shadowOf(provinceScreen).receiveResult(cities, shadowOf(cityScreen).getResultCode(), shadowOf(cityScreen).getResultIntent());
        assertTrue(provinceScreen.isFinishing());
        // both pickers' intents match as filters: the result goes back by the request code
        shadowOf(screen).callOnActivityResult(pick.requestCode, shadowOf(provinceScreen).getResultCode(), shadowOf(provinceScreen).getResultIntent());
        // The region counts as saved once the server's address is non-empty and the success toast
        // appears.
        await("the region saved", () -> !me.address.isEmpty() && "修改成功".equals(toast()));
        JsonObject address = JsonParser.parseString(me.address).getAsJsonObject();
        String city = address.getAsJsonObject("city").get("pname").getAsString();
        // The address is JSON with province and city objects. The province pcode must equal the
        // parentCode the city picker was opened with, and the shown text must contain the city's
        // pname.
        assertEquals(cities.getStringExtra("parentCode"), address.getAsJsonObject("province").get("pcode").getAsString());
        await("the region shown", () -> text(screen, R.id.user_address).contains(city));
    }

    @Test
    public void chatNumberIsCopied() {
        Store.User me = signIn();
        UserInfoActivity screen = open(UserInfoActivity.class);
        // Tapping the number row copies my account name to the clipboard and shows the copied
        // toast.
        click(screen, R.id.user_rl_number);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(me.name, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("聊天号已复制到粘贴板", toast());
    }

    @Test
    public void newAvatarIsPickedCroppedAndUploaded() throws IOException {
        Store.User me = signIn();
        UserInfoActivity screen = open(UserInfoActivity.class);
        click(screen, R.id.user_rl_icon);
        UserPortraitActivity portrait = openNext(UserPortraitActivity.class);
        click(portrait, R.id.photo_choose);
        // The album choice starts a picture picker for a result.
        dialog().findViewById(R.id.profile_picture_album).performClick();
        idle();

        // the album gives a picture, then the crop screen writes its square copy
        File picture = new File(app.getCacheDir(), "album.jpg");
        // A blank 64 by 64 bitmap is saved as a quality-90 JPEG to stand as the album's pick.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The selection is marked compressed with the same file as its compressed path, so
        // whichever path the app reads points at the picture.
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        media.setCompressed(true);
        media.setCompressPath(picture.getAbsolutePath());
        Intent album = shadowOf(portrait).getNextStartedActivityForResult().intent;
        // The album request is answered with RESULT_OK and a one-item selection list under
        // PictureConfig's result key.
        shadowOf(portrait).receiveResult(album, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(media))));
        // The app must then start a crop. The test writes the copy to the crop's output URI before
        // answering RESULT_OK with that URI.
        Intent crop = shadowOf(portrait).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        java.nio.file.Files.copy(picture.toPath(), new File(output.getPath()).toPath());
        shadowOf(portrait).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));

        // Saving must set a portrait URL on the server user and finish the portrait screen.
        await("the avatar saved", () -> !me.portrait.isEmpty() && portrait.isFinishing());
        assertEquals("更新头像成功", toast());
        byte[] stored;
        synchronized (server.store) {
            // The stored file's key is the portrait URL minus the server's base URL and "files/".
            // For example, base URL followed by "files/abc" gives the key "abc".
            stored = server.store.files.get(me.portrait.substring((server.baseUrl + "files/").length()));
        }
        // the upload is the app's JPEG copy of the picked picture
        assertTrue(BitmapFactory.decodeFile(picture.getPath()).sameAs(BitmapFactory.decodeByteArray(stored, 0, stored.length)));
    }

    @Test
    public void cameraPictureAndPortraitOutliveARecreatedScreen() throws IOException {
        // Camera permission is granted before the take-picture choice is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        signIn();
        UserInfoActivity screen = open(UserInfoActivity.class);
        click(screen, R.id.user_rl_icon);
        // The portrait screen is built with a controller so it can be recreated while the camera
        // intent is out.
        ActivityController<UserPortraitActivity> controller = Robolectric.buildActivity(UserPortraitActivity.class,
                nextStarted(UserPortraitActivity.class)).setup();
        UserPortraitActivity portrait = controller.get();
        click(portrait, R.id.photo_choose);
        dialog().findViewById(R.id.profile_picture_take).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(portrait).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A picture is written to the capture intent's EXTRA_OUTPUT URI, where a camera would put
        // it.
        try (OutputStream out = app.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // The screen is recreated before the camera result arrives, and the new instance is used
        // from here on.
        controller.recreate();
        portrait = controller.get();
        // The recreated screen must still hold exactly one portrait page.
        assertEquals(1, ((ViewPager) portrait.findViewById(R.id.viewPager)).getAdapter().getCount());
        // The camera result carries no data, so the crop can start only from the output location
        // kept across the recreation.
        shadowOf(portrait).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        Intent crop = shadowOf(portrait).getNextStartedActivityForResult().intent;
        assertNotNull(crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI));
    }

    @Test
    public void qrCardsAndBlacklistOpen() {
        Store.User me = signIn();
        UserInfoActivity screen = open(UserInfoActivity.class);
        // My QR row starts QRCodeActivity with my user URI as qrValue, and the card shows 我的二维码
        // and my chat number.
        click(screen, R.id.me_rl_qr_code);
        Intent intent = nextStarted(QRCodeActivity.class);
        assertEquals("wildfirechat://user/" + me.uid, intent.getStringExtra("qrValue"));
        QRCodeActivity card = open(QRCodeActivity.class, intent);
        assertEquals("我的二维码", text(card, R.id.base_header_title));
        assertEquals("聊天号：" + me.name, text(card, R.id.qr_tv_user_number));

        // The QR option row is visible on my own profile and starts a card titled 二维码 with the
        // same URI.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.qrCodeOptionItemView).getVisibility());
        click(screen, R.id.qrCodeOptionItemView);
        intent = nextStarted(QRCodeActivity.class);
        assertEquals("wildfirechat://user/" + me.uid, intent.getStringExtra("qrValue"));
        assertEquals("二维码", intent.getStringExtra("title"));

        // The blacklist row starts BlacklistListActivity.
        click(screen, R.id.me_rl_blacklist);
        openNext(BlacklistListActivity.class);
    }

    @Test
    public void friendGetsChatAndCallStrangerTheInvite() {
        Store.User friend = newAccount(newMobile(), "112233");
        Store.User stranger = newAccount(newMobile(), "445566");
        Store.User me = signIn();
        // The friendship is made on the server. The client learns of it later, so the test waits
        // for isMyFriend.
        ImApi.makeFriends(server, me.uid, friend.uid);
        await("the friend list", () -> ChatManager.Instance().isMyFriend(friend.uid));

        UserInfoActivity screen = profileOf(friend);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.chatButton).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.voipChatButton).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.inviteButton).getVisibility());
        // Chat starts a conversation whose target is the friend and finishes the profile screen.
        click(screen, R.id.chatButton);
        Conversation conversation = nextStarted(ConversationActivity.class).getParcelableExtra("conversation");
        assertEquals(friend.uid, conversation.target);
        assertTrue(screen.isFinishing());

        screen = profileOf(stranger);
        assertEquals(View.GONE, screen.findViewById(R.id.chatButton).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.inviteButton).getVisibility());
        // A stranger is offered only invite, which passes the stranger's UserInfo to
        // InviteFriendActivity.
        click(screen, R.id.inviteButton);
        UserInfo invited = nextStarted(InviteFriendActivity.class).getParcelableExtra("userInfo");
        assertNotNull(invited);
        assertEquals(stranger.uid, invited.uid);
    }

    @Test
    public void nameRowRenamesMeOrRemarksAFriend() {
        Store.User friend = newAccount(newMobile(), "112233");
        Store.User me = signIn();
        ImApi.makeFriends(server, me.uid, friend.uid);
        await("the friend list", () -> ChatManager.Instance().isMyFriend(friend.uid));

        UserInfoActivity screen = open(UserInfoActivity.class);
        // On my own profile, the name row opens ChangeMyNameActivity.
        click(screen, R.id.aliasOptionItemView);
        ChangeMyNameActivity rename = openNext(ChangeMyNameActivity.class);
        type(rename, R.id.nameEditText, "阿明");
        // Saving from the menu must set my displayName on the server and finish the rename screen.
        shadowOf(rename).clickMenuItem(R.id.profile_menu_save);
        await("my new name", () -> "阿明".equals(me.displayName) && rename.isFinishing());
        assertEquals("修改成功", toast());

        UserInfoActivity profile = profileOf(friend);
        // On a friend's profile, the same row opens SetAliasActivity with the friend's uid as
        // userId.
        click(profile, R.id.aliasOptionItemView);
        SetAliasActivity remark = openNext(SetAliasActivity.class);
        assertEquals(friend.uid, remark.getIntent().getStringExtra("userId"));
        type(remark, R.id.aliasEditText, "老同学");
        shadowOf(remark).clickMenuItem(R.id.profile_menu_save);
        // The remark is stored on the server for the pair of me and the friend. The friend's open
        // profile must then show it in the nickname row.
        await("the remark", () -> "老同学".equals(ImApi.alias(server, me.uid, friend.uid)) && remark.isFinishing());
        await("the remark shown", () -> "老同学".equals(text(profile, R.id.user_nikename)));
    }
}
