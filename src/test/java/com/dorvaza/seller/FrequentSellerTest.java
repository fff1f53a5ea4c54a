/*
 * Exercises the screens that list sellers: frequent sellers grouped by brand letter, sellers by
 * brand, part or wear condition, sellers by car brand or search word, and favourites. Fixtures
 * come from the app's own actions, such as tapping fav on a seller detail, or from rows inserted
 * into the stub server's store. Lists are read through LogisticsTest.list, which lays them out
 * first. Most taps are checked by the extras of the next started intent rather than by opening the
 * target screen.
 */
package com.dorvaza.seller;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvaza.AppTestBase;
import com.dorvaza.R;
import com.dorvaza.ui.FrequentByConditionActivity;
import com.dorvaza.ui.FrequentSellerActivity;
import com.dorvaza.ui.FrequentSellerActivity1;
import com.dorvaza.ui.MyFavActivity;
import com.dorvaza.ui.seller.SellerByConditionActivity;
import com.dorvaza.ui.seller.SellerDetailActivity;
import com.dorvaza.view.SideBar;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static com.dorvaza.seller.LogisticsTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Frequent sellers (by brand letter, from the visit log), sellers by condition, and favourites. */
public class FrequentSellerTest extends AppTestBase {

    private Intent started(Activity a) {
        // Pops the next started intent, so each call consumes one launch.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Lays the list out 300 px high, so that only its first rows show. */
    private static void shortList(RecyclerView rows) {
        // Only rows inside the 300 px height become children, so getChildAt(0) is the first row
        // visible after a scroll.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 300);
    }

    @Test
    public void visitedSellersBrandsLeadToTheSellers() {
        signIn("13800000001");
        // Opens seller 2's detail with source 3. Tapping fav there is what records the frequent
        // entry for user 1, which the next step waits on.
        SellerDetailActivity.gotoSellerDetailActivity(launch(Activity.class), 3, "2");
        Activity detail = next();
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("粤通汽配"));
        click(detail, R.id.fav);
        waitFor(() -> server.store().findAll("frequent", "user_id", 1).size() == 1);

        Activity home = startApp();
        click(home, R.id.frequent_tv);
        Activity frequent = next();
        assertEquals(FrequentSellerActivity1.class, frequent.getClass());
        waitFor(() -> texts(list(frequent)).contains("宝马"));
        // Brands are grouped under letter headers: B with two brands, then an @ group holding the
        // part category.
        assertTrue(texts(list(frequent)), texts(list(frequent)).contains("B\n宝马\n奔驰\n@\n局部件\n"));
        // The first group row's inner list holds the brand buttons. Its first brand opens the
        // by-condition list with type 1.
        RecyclerView brands = (RecyclerView) list(frequent).getChildAt(0).findViewById(R.id.list);
        brands.getChildAt(0).performClick();
        Activity sellers = next();
        assertEquals(FrequentByConditionActivity.class, sellers.getClass());
        assertEquals("1", sellers.getIntent().getStringExtra("type"));
        waitFor(() -> texts(list(sellers)).contains("粤通汽配"));
        assertTrue(texts(list(sellers)), texts(list(sellers)).contains("粤通汽配\n13900000002\n广东省广州市越秀区 解放北路88号\n经营范围: 全车件--宝马 奔驰 \n"));
        ((RecyclerView) list(sellers).getChildAt(0).findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // A seller row on that screen opens the seller with source 3.
        assertEquals(3, started(sellers).getIntExtra("source", -1));

        ((RecyclerView) list(frequent).getChildAt(1).findViewById(R.id.list)).getChildAt(0).findViewById(R.id.name).performClick();
        // The second group's first entry opens the same screen with type 2, checked on the intent
        // without launching it.
        Intent parts = started(frequent);
        assertEquals("2", parts.getStringExtra("type"));
        assertEquals(FrequentByConditionActivity.class.getName(), parts.getComponent().getClassName());

        Activity fav = launch(MyFavActivity.class);
        waitFor(() -> texts(list(fav)).contains("粤通汽配"));
        list(fav).getChildAt(0).performClick();
        // The favourites list shows the seller. Tapping it passes its id 2 as sellerID.
        assertEquals("2", started(fav).getStringExtra("sellerID"));
    }

    @Test
    public void brandsByLetterWithTheFrequentHeaderOpenQuickMatch() {
        signIn("13800000001");
        // A frequent row for user 1 and seller 2 fills the header this screen shows above the
        // letter groups.
        server.store().insert("frequent", "id", com.alibaba.fastjson.JSON.parseObject("{\"user_id\":1,\"seller_id\":2,\"weight\":1}"));
        FrequentSellerActivity frequent = launch(FrequentSellerActivity.class);
        waitFor(() -> texts(list(frequent)).contains("广州粤通汽车配件有限公司") && texts(list(frequent)).contains("宝马"));
        assertTrue(texts(list(frequent)), texts(list(frequent)).contains("B\n宝马\n奔驰\n"));
        RecyclerView rows = list(frequent);
        shortList(rows);
        // The header row has no codeCase letter view, which is what tells it apart from letter
        // rows.
        assertEquals(null, rows.getChildAt(0).findViewById(R.id.codeCase)); // the frequent header first
        // The sidebar listener is read by reflection and called with B, as a touch on that letter
        // would. After relayout, the B group heads the visible rows.
        SideBar.onLetterTouchedChangeListener letters = ReflectionHelpers.getField(view(frequent, R.id.sidebar), "mListener");
        letters.onTouchedLetterChange("B");
        shortList(rows);
        assertEquals("B", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.codeCase)).getText().toString());
        ((RecyclerView) rows.getChildAt(0).findViewById(R.id.list)).getChildAt(0).performClick();
        Activity quick = next();
        // Brand taps here open quick match with source 4, and a seller tapped there keeps source
        // 4.
        assertEquals(4, quick.getIntent().getIntExtra("source", -1));
        assertEquals("宝马", ((android.widget.TextView) view(quick, R.id.title)).getText().toString());
        waitFor(() -> texts(list(quick)).contains("广州粤通汽车配件有限公司"));
        list(quick).getChildAt(0).performClick();
        Intent seller = started(quick);
        assertEquals(4, seller.getIntExtra("source", -1));
        assertEquals("2", seller.getStringExtra("sellerID"));
    }

    @Test
    public void sellersByBrandWithABuyRequestAndByWord() {
        Activity host = launch(Activity.class);
        // The car info JSON with id 7 passes through to the seller intent as carInfoJson, with
        // source 0.
        SellerByConditionActivity.gotoSellerByConditionActivityCarInfo(host, "宝马", "2", "{\"id\":\"7\",\"brand_name\":\"宝马\"}");
        Activity byBrand = next();
        waitFor(() -> texts(list(byBrand)).contains("粤通汽配"));
        list(byBrand).getChildAt(0).performClick();
        Intent seller = started(byBrand);
        assertEquals(0, seller.getIntExtra("source", -1));
        assertTrue(seller.getStringExtra("carInfoJson").contains("\"7\""));
        SellerByConditionActivity.gotoSellerByConditionActivitySearch(host, "奔驰");
        Activity byWord = next();
        assertEquals("奔驰", ((android.widget.TextView) view(byWord, R.id.title)).getText().toString());
        waitFor(() -> texts(list(byWord)).contains("粤通汽配"));
        // No seller matches this brand condition, so the screen shows the no-data text.
        SellerByConditionActivity.gotoSellerByConditionActivity(host, 1, "奥迪", "1");
        Activity none = next();
        waitFor(() -> texts(none.getWindow().getDecorView()).contains("暂无数据"));
    }

    @Test
    public void topSellerShowsItsBrandsAndItemsAsWords() {
        signIn("13800000001");
        // Seller 2's company info is edited in place in the store. Backquote-separated values
        // appear as space-separated words in each row.
        com.alibaba.fastjson.JSONObject info = server.store().user(2).getJSONObject("com_info");
        info.put("com_sell_brand", "博世`曼牌");
        info.put("com_busi_type", 2);
        info.put("com_product_part", "车灯`保险杠");
        // A visit from user 1 to seller 2 is logged, as the by-condition lists read from the visit
        // log.
        server.store().insert("visits", "id", com.alibaba.fastjson.JSON.parseObject("{\"user_id\":1,\"seller_id\":2}"));
        // as JubuAdapter starts it
        Activity part = launch(FrequentByConditionActivity.class, new Intent(app(), FrequentByConditionActivity.class)
                .putExtra("type", "2").putExtra("condition", "车灯"));
        waitFor(() -> texts(list(part)).contains("粤通汽配"));
        // With busi type 2 the scope line names the parts, and a brand line follows.
        assertTrue(texts(list(part)), texts(list(part)).contains("经营范围: 局部件--车灯 保险杠\n经销品牌：博世 曼牌\n"));

        // Busi type 3 with wear items changes the scope line seen on the type 3 screen. Its brand
        // line is not asserted.
        info.put("com_busi_type", 3);
        info.put("com_product_wear", "刹车片`轮胎");
        // as YiSunsAdapter starts it
        Activity wear = launch(FrequentByConditionActivity.class, new Intent(app(), FrequentByConditionActivity.class)
                .putExtra("type", "3").putExtra("condition", "刹车片"));
        waitFor(() -> texts(list(wear)).contains("粤通汽配"));
        assertTrue(texts(list(wear)), texts(list(wear)).contains("经营范围: 易损件--刹车片 轮胎\n"));
    }
}
