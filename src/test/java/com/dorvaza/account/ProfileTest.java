/*
 * Edits the profile through UserInfoActivity and the older UserDetailActivity. Both open
 * CommonUpdateInfoActivity, which shows only the name row or only the address row. Each edit is
 * checked on the server, on the screen that opened the editor, and in the kept account. The head
 * test follows a picked picture through the gallery, the clip screen and the upload, then checks
 * the result on the main screen stored in main.
 */
package com.dorvaza.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.model.UserInfo;
import com.dorvaza.ui.CommonUpdateInfoActivity;
import com.dorvaza.ui.UserDetailActivity;
import com.dorvaza.ui.my.ClipHeaderActivity;
import com.dorvaza.ui.my.ImgHeadInfoActivity;
import com.dorvaza.ui.my.UserInfoActivity;
import com.dorvaza.view.ClipView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AccountTestBase {

    /**
     * Set only by openUserInfo; the head test reuses it to reach the My tab.
     */
    private Activity main;

    private Activity openUserInfo() {
        signIn("13800000001");
        main = startApp();
        UserInfoActivity.gotoUserInfoActivity(main);
        return next();
    }

    @Test
    public void unitNameAndAddressAreEditedOnTheServerAndOnScreen() {
        Activity info = openUserInfo();
        String shown = texts(info.getWindow().getDecorView());
        // The unit name and the two address lines come from the seeded account of this phone.
        assertTrue(shown, shown.contains("好车汽修厂") && shown.contains("广东省广州市天河区\n黄埔大道西100号"));
        click(info, R.id.name_tv);
        Activity edit = next();
        // Opened from the name row, the editor hides its address row.
        assertEquals(View.GONE, edit.findViewById(R.id.address_ll).getVisibility());
        type(edit, R.id.userNameET, "好车二厂");
        click(edit, R.id.submit_bt);
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The edited name is stored on the server as nickname.
        assertEquals("好车二厂", server.store().user(1).getString("nickname"));
        assertTrue(texts(info.findViewById(R.id.name_tv)).contains("好车二厂"));

        click(info, R.id.adress_2_tv);
        edit = next();
        assertEquals(View.GONE, edit.findViewById(R.id.username_ll).getVisibility());
        // The region row opens the region picker, where pick chooses province, city and district
        // in turn.
        click(edit, R.id.adress_1_tv);
        pick("北京市", "北京市", "海淀区");
        type(edit, R.id.adress_2_et, "中关村大街1号");
        click(edit, R.id.submit_bt);
        // addr_detail is the three picked names joined with no separator, then one space, then the
        // street line.
        waitFor(() -> "北京市北京市海淀区 中关村大街1号".equals(server.store().user(1).getString("addr_detail")));
        // Lets the info screen reload the edited account before its address is read.
        settle();
        // The screen's second address line shows only the street part.
        assertEquals("中关村大街1号", texts(info.findViewById(R.id.adress_2_tv)).trim());
        assertEquals("好车二厂", XApplication.getInstance().getAccount().getNickname());
    }

    @Test
    public void olderDetailScreenOpensTheAddressEditorForTheAddress() {
        signIn("13800000001");
        Activity detail = launch(UserDetailActivity.class);
        click(detail, R.id.address_area);
        Activity edit = next();
        assertEquals(CommonUpdateInfoActivity.class, edit.getClass());
        // From the older screen the editor opens in address mode.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.address_ll).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.username_ll).getVisibility());
    }

    @Test
    public void olderDetailScreenShowsTheEditedNameAndTheAddressKeepsItsSpaces() {
        UserInfo me = signIn("13800000001");
        // The address has inner spaces, and saving only the name must send it back unchanged.
        me.setAddr_detail("广东省广州市天河区 黄埔大道西 100号");
        // A controller lets the test pause the screen while the editor covers it and resume it
        // afterwards.
        ActivityController<UserDetailActivity> detail = Robolectric.buildActivity(UserDetailActivity.class).setup();
        click(detail.get(), R.id.name_area);
        detail.pause();
        Activity edit = next();
        type(edit, R.id.userNameET, "好车二厂");
        click(edit, R.id.submit_bt);
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("广东省广州市天河区 黄埔大道西 100号", server.store().user(1).getString("addr_detail"));
        // After resume, the name field must show the edited name.
        detail.resume();
        assertEquals("好车二厂", texts(detail.get().findViewById(R.id.name_tv)).trim());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedHeadIsCroppedToASquareOfTheSideLength() throws Exception {
        Activity info = openUserInfo();
        click(info, R.id.head_riv);
        ImgHeadInfoActivity head = (ImgHeadInfoActivity) next();
        File picked = new File(app().getCacheDir(), "picked.png");
        // A new TYPE_INT_RGB image is all zeros, so every pixel is black; the last check relies on
        // that.
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", picked);
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getPath());
        click(head, R.id.img_head_rl);
        // The gallery is never created. Its start is read from the queue, and its result is handed
        // back with receiveResult.
        Intent gallery = shadowOf(app()).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), gallery.getComponent().getClassName());
        shadowOf(head).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        Activity clip = next();
        assertEquals(ClipHeaderActivity.class, clip.getClass());
        // Whatever the 800x600 source, the clip screen is asked for a 500-pixel side, and the
        // saved crop must be 500 by 500.
        assertEquals(500, clip.getIntent().getIntExtra("side_length", 0));
        View window = clip.findViewById(R.id.clipView);
        // One draw on an offscreen bitmap, after which the clip view's rectangle must have a
        // positive width.
        window.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        assertTrue(((ClipView) window).getClipRect().width() > 0);
        click(clip, R.id.right_text);
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        Uri cropped = shadowOf(clip).getResultIntent().getData();
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Reads only the size of the cropped file, without decoding its pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped.getPath(), size);
        assertEquals(500, size.outWidth);
        assertEquals(500, size.outHeight);
        // The clip result is passed to the head screen with request code 102, after which its
        // right button reads "修改".
        head.onActivityResult(102, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        assertEquals("修改", texts(head.findViewById(R.id.right_text)).trim());
        click(head, R.id.right_text);
        String uid = "" + XApplication.getInstance().getAccount().getUser_id();
        // A head upload is stored under gallop/<id>/1/, and the kept account must already hold the
        // same path.
        waitFor(() -> server.store().user(uid).getString("head_pic").startsWith("gallop/" + uid + "/1/")
                && server.store().user(uid).getString("head_pic").equals(XApplication.getInstance().getAccount().getHead_pic()));

        // the new head shows on the My tab: the uploaded picture (black), not the old head or the default
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(2).performClick();
        ImageView shown = main.findViewById(R.id.head_img);
        waitFor(() -> {
            // Advances the main looper clock by 20 ms on each poll, so delayed image loading can
            // finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (!(shown.getDrawable() instanceof BitmapDrawable)) {
                return false;
            }
            Bitmap picture = ((BitmapDrawable) shown.getDrawable()).getBitmap();
            // The center pixel is black only if the uploaded all-black picture is shown.
            return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2) == Color.BLACK;
        });
    }
}
