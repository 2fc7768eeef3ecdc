/*
 * Drives RegisterSuccessActivity under Robolectric as it opens after registration. It checks that
 * a portrait from the gallery or the camera goes through the crop step, reaches the server and is
 * shown, and that "start chat" acts only once privacy consent is stored. openAfterRegister sets
 * the user and controller fields that every later step reads, so each test calls it first. crop
 * answers the uCrop request by writing a one-colour JPEG into the file the screen named, and
 * assertPortrait compares those bytes with the server's stored file and checks the shown pixel.
 */
package cn.brimetec.chat.app.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import cn.brimetec.chat.app.calc.BindSuccessActivity;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.kit.widget.dialog.PictureDialog;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.client.ConnectionStatus;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.wjsm.chat.R;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

import standin.Store;

public class RegisterSuccessActivityTest extends AccountScreenTest {

    /**
     * The crop result's colour, kept distinct from the green gallery picture and the red camera
     * shot so the shown portrait proves the cropped file was used.
     */
    private static final int CROP_COLOR = 0xff3366cc;

    /**
     * The account of the running test, read after the screen acts to see what the server now holds
     * (portrait, displayName).
     */
    private Store.User user;
    /**
     * Kept so the camera test can recreate the same activity.
     */
    private ActivityController<RegisterSuccessActivity> controller;

    /** Same colour but for what JPEG changes. */
    private static boolean near(int expected, int actual) {
        // Each of the four 8-bit channels (shift 0, 8, 16, 24) may differ by at most 8; e.g.
        // 0xff3366cc against 0xff3467c9 gives channel differences 3, 1, 1, 0 and passes.
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff)) > 8) return false;
        }
        return true;
    }

    /** The profile screen as the set-password screen opens it for a new chat number. */
    private RegisterSuccessActivity openAfterRegister() {
        user = newAccount(newMobile(), "112233");
        // The token is saved before the screen is built, so it is in place when the screen's
        // creation runs.
        SPConfig.setValue("sp_key_user_token", user.token);
        // Only id, uid and name are filled in; the screen shows the name as the chat number, which
        // the gallery test checks.
        UserInfo info = new UserInfo();
        info.id = user.id;
        info.uid = user.uid;
        info.name = user.name;
        Intent intent = new Intent(app, RegisterSuccessActivity.class)
                .putExtra("actType", 1).putExtra("userInfo", info).putExtra("fromPage", 2);
        // setup() takes the screen through create, start and resume, so its views and start-up
        // work are ready when this returns.
        controller = Robolectric.buildActivity(RegisterSuccessActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * A size-by-size bitmap filled with one colour, compressed as JPEG at quality 90; a flat
     * colour keeps decoded pixels within near's tolerance.
     */
    private static byte[] jpeg(int size, int color) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * try-with-resources closes the stream even if writing fails, so the file or content Uri is
     * complete before the screen reads it.
     */
    private static void write(OutputStream out, byte[] data) throws IOException {
        try (OutputStream o = out) {
            o.write(data);
        }
    }

    private ShadowActivity.IntentForResult nextForResult(Activity screen) {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        // Polls until a start for a result is recorded; the array lets the lambda hand the found
        // entry out, since a lambda cannot assign a local variable.
        await("a screen started for a result", () -> (next[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
        return next[0];
    }

    /** uCrop, started by the screen, crops the picture into the file it was given. */
    private byte[] crop(RegisterSuccessActivity screen) throws IOException {
        ShadowActivity.IntentForResult started = nextForResult(screen);
        // The screen must ask uCrop for a crop, with an output file under its own cache directory.
        assertEquals(UCrop.REQUEST_CROP, started.requestCode);
        Uri output = started.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        assertTrue(output.getPath().startsWith(screen.getCacheDir().getPath()));
        byte[] cropped = jpeg(480, CROP_COLOR);
        write(new FileOutputStream(output.getPath()), cropped);
        // The answer carries the same output Uri and a width of 480, matching the written picture.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output).putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, 480));
        // Clears the recorded starts so the later peekNextStartedActivity checks see only what
        // happens after the crop.
        shadowOf(app).clearNextStartedActivities();
        return cropped;
    }

    /** The new portrait is on the server and shown in place of the upload tile. */
    private void assertPortrait(RegisterSuccessActivity screen, byte[] cropped) {
        await("the portrait update", () -> "更新头像成功".equals(toast()));
        assertTrue(user.portrait.startsWith(server.baseUrl + "files/"));
        byte[] stored;
        synchronized (server.store) {
            // The stored file's key is the portrait address minus the baseUrl + "files/" prefix;
            // e.g. baseUrl + "files/abc" gives "abc".
            stored = server.store.files.get(user.portrait.substring((server.baseUrl + "files/").length()));
        }
        assertArrayEquals(cropped, stored);
        // After the update the upload tile is hidden and the header image shows, holding the crop
        // colour at pixel (40, 40).
        assertEquals(View.GONE, screen.findViewById(R.id.reg_suc_upload_img).getVisibility());
        ImageView header = screen.findViewById(R.id.reg_suc_user_header);
        assertEquals(View.VISIBLE, header.getVisibility());
        await("the portrait shown", () -> header.getDrawable() instanceof BitmapDrawable && near(CROP_COLOR, ((BitmapDrawable) header.getDrawable()).getBitmap().getPixel(40, 40)));
    }

    @Test
    public void galleryPortraitAndNicknameThenTheBindList() throws IOException {
        RegisterSuccessActivity screen = openAfterRegister();
        assertEquals(user.name, text(screen, R.id.reg_suc_secret_no));
        assertEquals(screen.getString(R.string.reg_suc_success), text(screen, R.id.reg_suc_tips));
        await("the chat connection", () -> ChatManager.Instance().getConnectionStatus() == ConnectionStatus.ConnectionStatusConnected);
        assertEquals(user.uid, ChatManager.Instance().getUserId());
        // The login token must also be in the "config" preferences.
        assertEquals(user.token, app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("token", null));

        // the nickname typed first survives the portrait update
        type(screen, R.id.reg_suc_set_nickname, "小明");
        click(screen, R.id.reg_suc_upload_img);
        shownDialog(PictureDialog.class).findViewById(R.id.profile_picture_album).performClick();
        ShadowActivity.IntentForResult gallery = nextForResult(screen);
        // The album option starts its picker with request code 100.
        assertEquals(100, gallery.requestCode);
        File picked = new File(screen.getCacheDir(), "picked.jpg");
        write(new FileOutputStream(picked), jpeg(800, 0xff00aa00));
        // The picked picture is an 800-pixel green JPEG, handed back as both path and compressed
        // path, the way PictureSelector returns a compressed selection.
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getPath());
        media.setCompressPath(picked.getPath());
        media.setCompressed(true);
        media.setMimeType("image/jpeg");
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        assertPortrait(screen, crop(screen));
        assertEquals("小明", text(screen, R.id.reg_suc_set_nickname));

        // "start chat" waits for the privacy consent
        click(screen, R.id.reg_suc_btn);
        // Without the consent flag the click starts nothing; the flag is stored as the string "1"
        // here and as the int 1 in the camera test.
        assertNull(shadowOf(app).peekNextStartedActivity());
        SPConfig.setValue("h5_privacy_agree", "1");
        click(screen, R.id.reg_suc_btn);
        // With consent, the click saves the typed nickname on the server, then opens
        // BindSuccessActivity and finishes this screen.
        await("the nickname toast", () -> "昵称设置成功".equals(toast()));
        assertEquals("小明", user.displayName);
        // The list screen is built from the intent the profile screen started.
        ActivityController<BindSuccessActivity> listController = Robolectric.buildActivity(BindSuccessActivity.class, nextStarted(BindSuccessActivity.class)).setup();
        assertTrue(screen.isFinishing());
        // turned, the list screen is recreated: the login stays
        listController.recreate();
        BindSuccessActivity list = listController.get();
        assertEquals(user.token, app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("token", null));
        assertEquals(ConnectionStatus.ConnectionStatusConnected, ChatManager.Instance().getConnectionStatus());
        // The new account counts as one opened chat number on the list.
        await("the chat numbers", () -> "你已开通1个聊天号".equals(text(list, R.id.calc_bind_user_tips)));
    }

    @Test
    public void cameraPortraitThenStartChatWithoutNickname() throws IOException {
        // The camera permission is granted before the screen opens, so the take-photo option goes
        // straight to the capture intent.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        RegisterSuccessActivity screen = openAfterRegister();
        click(screen, R.id.reg_suc_user_header);
        shownDialog(PictureDialog.class).findViewById(R.id.profile_picture_take).performClick();
        ShadowActivity.IntentForResult camera = nextForResult(screen);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The shot is written through the content resolver to the Uri the screen passed as
        // EXTRA_OUTPUT.
        write(screen.getContentResolver().openOutputStream(shot), jpeg(1000, 0xffcc0000));
        // the screen is recreated while the camera is open
        controller.recreate();
        screen = controller.get();
        // The result reaches the new instance with null data, so the picture can only be found
        // through the output Uri the screen kept across recreation.
        shadowOf(screen).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        assertPortrait(screen, crop(screen));

        click(screen, R.id.reg_suc_btn);
        assertNull(shadowOf(app).peekNextStartedActivity());
        // No nickname was typed, so start chat goes to MainActivity and the display name stays
        // empty.
        SPConfig.setValue("h5_privacy_agree", 1);
        click(screen, R.id.reg_suc_btn);
        nextStarted(MainActivity.class);
        assertTrue(screen.isFinishing());
        assertEquals("", user.displayName);
    }
}
