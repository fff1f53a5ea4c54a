/*
 * Lists the cities for a code passed in the intent and lets the user pick one. onCreate builds a
 * CityAdapter whose reload callback reruns loadData, then loads once. loadData subscribes to
 * GetCityList and routes each outcome into the base class's startLoading, noData, loadEnd or
 * loadError. setResult either opens WuliuPointActivity for the chosen code or posts a MessageEvent
 * with code 1 and a CityModel, then closes this screen through XApplication.
 */
package com.dorvaza.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.dorvaza.R
import com.dorvaza.XApplication
import com.dorvaza.adapter.CityAdapter
import com.dorvaza.adapter.ReloadListener
import com.dorvaza.model.CityModel
import com.dorvaza.model.MessageEvent
import com.dorvaza.net.HttpObserver
import com.dorvaza.net.XApiMethod
import com.dorvaza.ui.base.BaseRecyclerViewActivity

import org.greenrobot.eventbus.EventBus

class CityActivity : BaseRecyclerViewActivity() {
    private lateinit var code: String
    override fun initData() {
    }

    override fun getLayoutResource(): Int {
        return R.layout.city_selelct_activity
    }

    override fun getRecyclerView(): RecyclerView {
        return findViewById(R.id.main_list) as RecyclerView
    }

    override fun getRefreshLayout(): SwipeRefreshLayout {
        return findViewById(R.id.refresh_layout) as SwipeRefreshLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setUserBasck(true)
        super.onCreate(savedInstanceState)
        setTitle("城市列表")
        // The caller must supply a "code" extra; it is kept for every loadData call, including
        // reloads from the adapter.
        code = intent.getStringExtra("code")
        adapter = CityAdapter(mContext, ArrayList(), object : ReloadListener {
            override fun reload() {
                loadData()
            }
        })
        // loadData takes no page argument, so the whole list arrives at once and load-more paging
        // is turned off.
        adapter.isLoadmore = false
        recyclerView.adapter = adapter
        loadData()
    }

    override fun loadData() {
        XApiMethod.GetCityList(code).subscribe(object : HttpObserver() {
            override fun onStart() {
                startLoading()
            }

            override fun onSuccess(json: String?) {
                var items: MutableList<CityModel?>? = JSON.parseArray(json, CityModel::class.java)
                // A null parse result and an empty array both lead to the no-data state.
                if (items.isNullOrEmpty()) {
                    noData(null)
                } else {
                    loadEnd(items)
                }
            }

            override fun onError(error: String?) {
                loadError(error)
            }
        })
    }

    /**
     * With getpoint true the city code goes to WuliuPointActivity, name is ignored and this screen
     * stays open. With getpoint false the choice goes back over EventBus, so subscribers must
     * match code 1.
     */
    fun setResult(getpoint: Boolean, code: String?, name: String?) {
        if (getpoint) {
            startActivity(Intent(this, WuliuPointActivity::class.java).putExtra("code", code))
        } else {
            val model = CityModel()
            model.code = code
            model.name = name
            EventBus.getDefault().post(MessageEvent(1, model))
            XApplication.getInstance().finishActivity(CityActivity::class.java)
        }
    }
}
