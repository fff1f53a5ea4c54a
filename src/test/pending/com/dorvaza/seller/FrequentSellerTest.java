// Pending: moves to src/test/java once LabelsView (issue 3), SearchResultAdapter (issue 5) and XBaseWebViewActivity
// (issue 7) are merged, with FrequentSellerActivity1, FrequentByConditionActivity, MyFavActivity and
// their adapters taken off the exclude list.
package com.dorvaza.seller;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.dorvaza.AppTestBase;
import com.dorvaza.R;
import com.dorvaza.ui.FrequentByConditionActivity;
import com.dorvaza.ui.FrequentSellerActivity1;
import com.dorvaza.ui.MyFavActivity;
import com.dorvaza.ui.seller.SellerByConditionActivity;
import com.dorvaza.ui.seller.SellerDetailActivity;

import org.junit.Test;

import static com.dorvaza.seller.LogisticsTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Frequent sellers from the visit log, and favourites. */
public class FrequentSellerTest extends AppTestBase {

    @Test
    public void visitedSellersBrandsLeadToTheSellers() {
        signIn("13800000001");
        SellerDetailActivity.gotoSellerDetailActivity(launch(Activity.class), 3, "2");
        Activity detail = next();
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("粤通汽配"));
        click(detail, R.id.fav);
        waitFor(() -> server.store().findAll("frequent", "user_id", 1).size() == 1);

        Activity frequent = launch(FrequentSellerActivity1.class);
        waitFor(() -> texts(list(frequent)).contains("宝马"));
        assertTrue(texts(list(frequent)), texts(list(frequent)).contains("B\n宝马\n奔驰\n"));
        RecyclerView brands = (RecyclerView) list(frequent).getChildAt(1).findViewById(R.id.list);
        brands.getChildAt(0).performClick();
        Activity sellers = next();
        assertEquals(FrequentByConditionActivity.class, sellers.getClass());
        waitFor(() -> texts(list(sellers)).contains("粤通汽配"));
        assertTrue(texts(list(sellers)), texts(list(sellers)).contains("经营范围: 全车件--宝马 奔驰 "));

        Activity fav = launch(MyFavActivity.class);
        waitFor(() -> texts(list(fav)).contains("粤通汽配"));
    }

    @Test
    public void sellersByBrandByWordAndQuickMatch() {
        Activity host = launch(Activity.class);
        SellerByConditionActivity.gotoSellerByConditionActivity(host, 1, "宝马", "2");
        Activity byBrand = next();
        waitFor(() -> texts(list(byBrand)).contains("粤通汽配"));
        assertEquals("宝马\n", texts(byBrand.findViewById(R.id.title)));
        SellerByConditionActivity.gotoSellerByConditionActivitySearch(host, "奔驰");
        Activity byWord = next();
        waitFor(() -> texts(list(byWord)).contains("粤通汽配"));
        SellerByConditionActivity.gotoSellerByConditionActivity(host, 4, "奥迪", "1");
        Activity quick = next();
        waitFor(() -> texts(quick.getWindow().getDecorView()).contains("暂无数据"));
    }
}
