/*
 * Lists the logistics point names for the area code passed in the "code" extra and hands the
 * chosen one back to the waiting screen. loadData fetches the names with getWuliuPoint and feeds
 * them to the list base class. setResult wraps a picked name, together with that same code, in a
 * CityModel and posts it as a code-2 MessageEvent. It then closes this picker along with
 * CityActivity.
 */
package com.dorvaza.ui

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.dorvaza.R
import com.dorvaza.XApplication
import com.dorvaza.adapter.ReloadListener
import com.dorvaza.adapter.WuliuPointAdapter
import com.dorvaza.model.CityModel
import com.dorvaza.model.MessageEvent
import com.dorvaza.net.HttpObserver
import com.dorvaza.net.XApiMethod
import com.dorvaza.ui.base.BaseRecyclerViewActivity

import org.greenrobot.eventbus.EventBus

class WuliuPointActivity : BaseRecyclerViewActivity() {

    /**
     * Read once in onCreate from the launching intent and used by both the request and setResult,
     * so the extra must be present.
     */
    private lateinit var code:String;
    override fun getLayoutResource(): Int {
        return R.layout.city_selelct_activity
    }

    override fun initData() {
    }

    override fun getRefreshLayout(): SwipeRefreshLayout {
        return findViewById(R.id.refresh_layout) as SwipeRefreshLayout
    }

    override fun getRecyclerView(): RecyclerView {
        return findViewById(R.id.main_list) as RecyclerView
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        setUserBasck(true);
        super.onCreate(savedInstanceState)
        setTitle("选择地点");
       code=intent.getStringExtra("code");
        adapter = WuliuPointAdapter(mContext, ArrayList<String>(),object : ReloadListener {
            override fun reload() {
                loadData();
            }

        })
        adapter.setLoadmore(false)
        recyclerView.setAdapter(adapter)
        loadData();
    }
    override fun loadData() {
        XApiMethod.getWuliuPoint(code).subscribe(object : HttpObserver() {
            override fun onStart() {
                startLoading()
            }

            override fun onSuccess(json: String?) {
                // Points arrive as a plain JSON array of strings. A null or empty list shows the
                // empty state with its own message.
                val opions: List<String>? = JSON.parseArray(json, String::class.java);
                if (opions == null || opions.isEmpty()) {
                    noData("暂无物流点")
                    return;
                }
                loadEnd(opions)
            }

            override fun onError(error: String?) {
                loadError(error)
            }
        })
    }


    fun setResult(name:String?){
            val model=CityModel();
            model.code=code;
            model.name=name;
            // Posted before the activities are finished. WuliuActivity.onEvent takes code 2 and
            // stores the model in the slot its selectType names.
            EventBus.getDefault().post(MessageEvent(2, model))
            XApplication.getInstance().finishActivity(WuliuPointActivity::class.java);
            XApplication.getInstance().finishActivity(CityActivity::class.java);
    }
}
