/*
 * Covers the home tab's ads and search entry, and the brand list screen in its four launch modes.
 * Results are read from started intents, activity results and one RxBus post. The home tests rely
 * on the seed's ads, not on stock(). The brand test registers this test object with RxBus only
 * around the tap that posts, then unregisters it. The picture test runs with native graphics, so a
 * Bitmap decoded from the server's bytes can be compared pixel by pixel with what the image view
 * holds.
 */
package com.dorvaza.commodity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.dorvaza.R;
import com.dorvaza.model.CarBrand;
import com.dorvaza.ui.MainTabActivity;
import com.dorvaza.ui.MoreBrandActivity;
import com.dorvaza.ui.SearchActivity;
import com.dorvaza.ui.seller.SellerByConditionActivity;
import com.dorvaza.ui.seller.SellerDetailActivity;
import com.dorvaza.util.code.RxBusCode;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import gorden.rxbus2.RxBus;
import gorden.rxbus2.Subscribe;
import gorden.rxbus2.ThreadMode;
import stubserver.UploadApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExploreAndBrandTest extends CommodityTestBase {

    @Test
    public void homeTabShowsAdsThatOpenTheirSellerAndASearchEntry() {
        Activity home = startApp();
        assertTrue(home instanceof MainTabActivity);
        waitFor(() -> shows(home, "粤通汽配 德系原厂件"));
        assertTrue(texts(home.getWindow().getDecorView()).contains("宝马奔驰配件 一站采购"));
        // The ad row's tap starts the seller screen; started() takes that intent off the queue, so
        // the search click below is checked on the next one.
        tap(home, "粤通汽配 德系原厂件");
        Intent seller = started();
        assertEquals(SellerDetailActivity.class.getName(), seller.getComponent().getClassName());
        assertEquals("2", seller.getStringExtra("sellerID"));
        click(home, R.id.search_tv);
        assertEquals(SearchActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeAdShowsThePictureTheServerHoldsForIt() {
        Activity home = startApp();
        waitFor(() -> shows(home, "粤通汽配 德系原厂件"));
        // The ad's text sits two levels below its row, so two getParent calls reach the view that
        // holds R.id.img.
        View row = (View) find(home.getWindow().getDecorView(), "粤通汽配 德系原厂件").getParent().getParent();
        ImageView img = row.findViewById(R.id.img);
        // The held bytes are decoded the same way the expected image must look, so sameAs compares
        // pixels rather than object identity.
        byte[] held = UploadApi.object(server.store(), "ad/yuetong.jpg");
        Bitmap expected = BitmapFactory.decodeByteArray(held, 0, held.length);
        waitFor(() -> shows(home, "粤通汽配 德系原厂件") && img.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) img.getDrawable()).getBitmap().sameAs(expected));
    }

    /**
     * Set by brandPicked when the brand list posts on its select code; stays null if nothing is
     * posted.
     */
    private CarBrand posted;

    /**
     * Receives only between register and unRegister in the brand test; MAIN asks RxBus to deliver
     * on the main thread.
     */
    @Subscribe(code = RxBusCode.SELECT_BRAND_MY_SELECT_COMMODITY, threadMode = ThreadMode.MAIN)
    public void brandPicked(CarBrand brand) {
        posted = brand;
    }

    @Test
    public void brandsByLetterPickForAFilterOrAResultOrOpenTheirSellers() {
        signIn("13900000002");
        // as the stock list's brand filter starts it (type 2: RxBus 10003)
        RxBus.get().register(this);
        Activity brands = launch(MoreBrandActivity.class, new Intent(app(), MoreBrandActivity.class).putExtra("type", 2));
        waitFor(() -> shows(brands, "奔驰"));
        String shown = texts(brands.getWindow().getDecorView());
        // Brands are grouped under letter headers, so the A header with its first brand must come
        // before the B header.
        assertTrue(shown, shown.indexOf("A\n奥迪") < shown.indexOf("B\n"));
        tap(brands, "奔驰");
        RxBus.get().unRegister(this);
        assertEquals("奔驰", posted.getName());
        // With type 2 the tap posts the brand over RxBus with its id as well as its name, then the
        // screen finishes.
        assertEquals(3, posted.getId());
        assertTrue(brands.isFinishing());

        // select: the result carries brand_id, pic and name
        Activity select = launch(MoreBrandActivity.class, new Intent(app(), MoreBrandActivity.class).putExtra("select", true));
        waitFor(() -> shows(select, "宝马"));
        tap(select, "宝马");
        ShadowActivity result = shadowOf(select);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals("2", result.getResultIntent().getStringExtra("brand_id"));
        assertEquals("宝马", result.getResultIntent().getStringExtra("name"));

        // multi-select starts from the seller's brands (宝马, 奔驰): drop 宝马, add 奥迪
        Activity multi = launch(MoreBrandActivity.class, new Intent(app(), MoreBrandActivity.class)
                .putExtra("select", true).putExtra("multi_select", true));
        waitFor(() -> shows(multi, "奥迪"));
        tap(multi, "宝马");
        tap(multi, "奥迪");
        // The right-hand text commits the choice as a JSON list extra; one brand dropped and one
        // added leaves two.
        click(multi, R.id.right_text);
        List<CarBrand> picked = JSON.parseArray(shadowOf(multi).getResultIntent().getStringExtra("list"), CarBrand.class);
        assertEquals(2, picked.size());
        assertTrue(JSON.toJSONString(picked).contains("奥迪") && JSON.toJSONString(picked).contains("奔驰"));

        // plain: a tap opens that brand's sellers
        Activity plain = launch(MoreBrandActivity.class);
        waitFor(() -> shows(plain, "奥迪"));
        tap(plain, "奥迪");
        Intent sellers = started();
        assertEquals(SellerByConditionActivity.class.getName(), sellers.getComponent().getClassName());
    }
}
