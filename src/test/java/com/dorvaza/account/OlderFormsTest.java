/*
 * Drives the verification and registration forms by launching them directly. The photos the
 * pickers would supply are small files written to the cache directory and placed into the forms'
 * private fields with set. Their uploads go to a per-user endpoint that answers with paths built
 * from the file names. The tests can therefore assert the exact picture paths the server stores in
 * the user's auth_info, together with status 8 and the company fields.
 */
package com.dorvaza.account;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.ui.MainTabActivity;
import com.dorvaza.ui.IDVerfyActivity;
import com.dorvaza.ui.PhotoVerfyActivity;
import com.dorvaza.ui.SellerVerifyActivity;
import com.dorvaza.ui.SellerVerifyTwoActivity;
import com.dorvaza.ui.login.CustomerVerifyActivity1;
import com.dorvaza.ui.login.SetPwdActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;

/** The forms nothing starts, started with the extras they read, each ending in its submission. */
public class OlderFormsTest extends AccountTestBase {

    /** The user's upload endpoint on the stand-in server: answers the parts' names joined by a backtick. */
    private void acceptUploads(int userId) {
        // For parts one.png and two.png of user 2, the answer is
        // gallop/2/0/one.png`gallop/2/0/two.png, the paths the assertions below expect.
        server.register(userId + "/0/upload_picture.inf", r -> r.files().stream()
                .map(p -> "gallop/" + userId + "/0/" + p.filename).collect(Collectors.joining("`")));
    }

    /**
     * Three bytes are enough: the forms and uploads need an existing, non-empty file, not a valid
     * image.
     */
    private String photo(String name) throws IOException {
        File f = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[] {1, 2, 3});
        }
        return f.getPath();
    }

    @Test
    public void sellerVerificationInTwoStepsIsSubmitted() throws IOException {
        // Status 9 is set on the kept account, since signIn returns the stored object.
        signIn("13900000002").setStatus(9);
        acceptUploads(2);
        Activity one = launch(SellerVerifyActivity.class);
        type(one, R.id.name, "陈志强");
        type(one, R.id.id_number, "440104198001011234");
        type(one, R.id.company_name, "粤通汽配");
        // Ten digits, so the first click must stop at the phone-format toast before the second
        // step opens.
        type(one, R.id.cell_phone, "1390000000");
        type(one, R.id.address, "解放北路88号");
        click(one, R.id.next);
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        type(one, R.id.cell_phone, "13900000002");
        click(one, R.id.next);
        Activity two = next();
        assertEquals(SellerVerifyTwoActivity.class, two.getClass());
        click(two, R.id.next);
        assertEquals("请上传相关图片", ShadowToast.getTextOfLatestToast());
        // The second step holds its four photos as path strings in fields named one to four.
        for (String f : new String[] {"one", "two", "three", "four"}) {
            set(two, f, photo(f + ".png"));
        }
        click(two, R.id.next);
        waitFor(() -> "认证已提交".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject user = server.store().user(2);
        // The server stores status 8 after submission, and the kept account shows 8 as well.
        assertEquals(8, user.getIntValue("status"));
        assertEquals("gallop/2/0/one.png", user.getJSONObject("auth_info").getString("id_pic_face"));
        assertEquals("440104198001011234", user.getJSONObject("auth_info").getString("id_no"));
        assertEquals(8, XApplication.getInstance().getAccount().getStatus());
    }

    @Test
    public void oldThreeStepVerificationIsSubmitted() throws IOException {
        signIn("13800000001").setStatus(0);
        acceptUploads(1);
        Activity id = launch(IDVerfyActivity.class);
        type(id, R.id.name, "王强");
        type(id, R.id.phone, "13800000001");
        type(id, R.id.id_number, "440106198502021234");
        type(id, R.id.friend_name, "王五");
        type(id, R.id.friend_phone, "13800000009");
        click(id, R.id.next);
        // Without ID photos the first step stops at the front-photo toast. Here one and two hold
        // LocalMedia objects, not paths.
        assertEquals("上传身份证正面照片", ShadowToast.getTextOfLatestToast());
        set(id, "one", media(photo("face.png")));
        set(id, "two", media(photo("back.png")));
        click(id, R.id.next);
        Activity info = next();
        type(info, R.id.name, "好车汽修厂");
        type(info, R.id.address, "黄埔大道西100号");
        type(info, R.id.content, "汽车维修");
        click(info, R.id.next);
        Activity photos = next();
        assertEquals(PhotoVerfyActivity.class, photos.getClass());
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(media(photo("shop.png")));
        set(photos, "selectList", picked);
        click(photos, R.id.next);
        // This last step shows no toast to wait for, so finishing is the sign of submission.
        waitFor(photos::isFinishing);
        JSONObject user = server.store().user(1);
        assertEquals(8, user.getIntValue("status"));
        assertEquals("gallop/1/0/face.png", user.getJSONObject("auth_info").getString("id_pic_face"));
        // With one picked photo, au_pic_list is a single path with no backtick.
        assertEquals("gallop/1/0/shop.png", user.getJSONObject("auth_info").getString("au_pic_list"));
        assertEquals("汽车维修", user.getJSONObject("com_info").getString("com_busi_range"));
    }

    private static LocalMedia media(String path) {
        LocalMedia m = new LocalMedia();
        m.setPath(path);
        return m;
    }
    @Test
    public void oldOneStepFormSubmitsTheVerification() throws IOException {
        signIn("13800000001").setStatus(0);
        acceptUploads(1);
        Activity form = launch(CustomerVerifyActivity1.class);
        type(form, R.id.name, "王强");
        type(form, R.id.company_name, "好车汽修厂");
        type(form, R.id.cell_phone, "13800000001");
        type(form, R.id.address, "黄埔大道西100号");
        click(form, R.id.next);
        // Without a licence photo in path, the one-step form refuses to submit even with every
        // text field filled.
        assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
        set(form, "path", photo("licence.png"));
        click(form, R.id.next);
        waitFor(() -> "认证已提交".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject auth = server.store().user(1).getJSONObject("auth_info");
        assertEquals("gallop/1/0/licence.png", auth.getString("au_pic_list"));
        // This form submits user_type 1.
        assertEquals(1, auth.getIntValue("user_type"));
        assertEquals("好车汽修厂", server.store().user(1).getJSONObject("com_info").getString("com_name"));
    }

    @Test
    public void setPasswordRegistersAndLogsIn() {
        // The server issues a code for the phone, and the screen receives it with type "1" and the
        // phone through the extras it reads.
        String code = server.store().newSmsCode("13600000004");
        Activity set = launch(SetPwdActivity.class, new Intent(app(), SetPwdActivity.class)
                .putExtra("code", code).putExtra("type", "1").putExtra("phone", "13600000004"));
        type(set, R.id.pwd, "abc123");
        type(set, R.id.pwd_again, "abc123");
        click(set, R.id.register_btn);
        assertEquals(MainTabActivity.class, next().getClass());
        // Registering also signs in: the kept account carries the new phone, and the buyer main
        // screen opens.
        assertEquals("13600000004", XApplication.getInstance().getAccount().getPhone());
    }
}
