package cn.brimetec.chat.kit.photo;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.ScreenTest;
import cn.brimetec.chat.app.calc.CalcActivity;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.main.MainActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.wjsm.chat.R;

import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import standin.FilesApi;
import standin.PhotoApi;
import standin.StandInServer;
import standin.Store;

/** Album screens reached by a user the calculator logged in. */
abstract class AlbumScreenTest extends ScreenTest {

    static final String PIN = "246810";

    protected PhotoApi photos() {
        return PhotoApi.of(server);
    }

    /** A new account of a new mobile, logged in through the calculator. */
    protected Store.User login() {
        Store.User user = newAccount(newMobile(), PIN);
        login(user);
        return user;
    }

    /** Logs the account in through the calculator's PIN, as the user does to reach the app. */
    protected void login(Store.User user) {
        bindMobile(user.mobile);
        SPConfig.setValue("is_first_start", false);
        SPConfig.setValue("h5_privacy_agree", 1);
        CalcActivity calc = open(CalcActivity.class);
        for (char digit : PIN.toCharArray()) {
            click(calc, calc.getResources().getIdentifier("calc_tv_" + digit, "id", app.getPackageName()));
        }
        nextStarted(MainActivity.class);
    }

    /** Opens the albums home and taps my album at the position, which starts a screen of the type. */
    protected Intent tapMyAlbum(int position, Class<? extends Activity> type) {
        DiscoverPhotoActivity home = open(DiscoverPhotoActivity.class);
        cell(home.findViewById(R.id.my_photo_rv), position).performClick();
        return nextStarted(type);
    }

    /** The screen that tapping my album at the position starts, opened. */
    protected <T extends Activity> T openMyAlbum(int position, Class<T> type) {
        return open(type, tapMyAlbum(position, type));
    }

    /** Taps the toolbar's menu item as the user does. */
    protected void menu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /** Taps a view of a grid cell. */
    protected void tap(RecyclerView grid, int position, int id) {
        cell(grid, position).findViewById(id).performClick();
        idle();
    }

    /** The dialog on top, its button tapped. */
    protected void tapDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Lets the app run a while, so that anything it should not do would have happened. */
    protected void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    private static long lastPicker;

    /** The picker opens at most once in 800 ms (its guard against double taps): waits for that. */
    protected void pickerReady() throws InterruptedException {
        long wait = lastPicker + 850 - System.currentTimeMillis();
        if (wait > 0) Thread.sleep(wait);
        lastPicker = System.currentTimeMillis();
    }

    /** The picker's answer: the user picked new small PNG files of the cache dir. */
    protected Intent picked(int count) throws IOException {
        List<LocalMedia> media = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(app.getCacheDir(), UUID.randomUUID() + ".png");
            Files.write(file.toPath(), png());
            LocalMedia item = new LocalMedia();
            item.setPath(file.getAbsolutePath());
            item.setRealPath(file.getAbsolutePath());
            item.setMimeType("image/png");
            item.setSize(file.length());
            media.add(item);
        }
        return PictureSelector.putIntentResult(media);
    }

    /** A small PNG picture, as the cloud storage keeps it, added to an album on the server. */
    protected PhotoApi.Pic addPicture(String albumId) {
        String key = UUID.randomUUID() + ".png";
        synchronized (server.store) {
            server.store.files.put(key, png());
        }
        return photos().addPicture(albumId, 1, FilesApi.url(server, key));
    }

    /** A real 8x8 PNG image. */
    protected static byte[] png() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Scrolls the grid to its end while pages fail to come (no network), then, back online, taps the retry footer. */
    protected void nextPageFailsThenIsRetried(RecyclerView grid) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        server.route("/api/photo/getMyPrivacy", call -> {
            throw new StandInServer.ApiException(-1, "网络未连接");
        });
        try {
            grid.scrollToPosition(adapter.getItemCount() - 1);
            await("the failed page", () -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);
        } finally {
            PhotoApi.install(server);
        }
        cell(grid, adapter.getItemCount() - 1).performClick();
        idle();
    }

    /** The cell at the position of a grid, once the grid shows it. */
    protected View cell(RecyclerView grid, int position) {
        View[] cell = new View[1];
        await("cell " + position, () -> {
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
            return (cell[0] = holder == null ? null : holder.itemView) != null;
        });
        return cell[0];
    }
}
