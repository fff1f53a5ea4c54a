/*
 * Shows a logistics list filled either by a keyword search or by a search over up to two picked
 * points. The search box and the two point views set loadtype, word and the point models, and
 * loadData reads them to choose the request. Points are picked by starting CityActivity with an
 * empty code and the getpoint flag. The chosen point arrives as a MessageEvent with code 2,
 * handled by onEvent, so the EventBus registration spans onCreate to onDestroy.
 */
package com.dorvaza.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.dorvaza.R
import com.dorvaza.adapter.ReloadListener
import com.dorvaza.adapter.WuliuAdapter
import com.dorvaza.model.CityModel
import com.dorvaza.model.MessageEvent
import com.dorvaza.model.WuliuModel
import com.dorvaza.net.HttpObserver
import com.dorvaza.net.XApiMethod
import com.dorvaza.ui.base.BaseRecyclerViewActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class WuliuActivity : BaseRecyclerViewActivity() {

     /**
      * Which slot the next code-2 event fills: 1 for the first point, 2 for the second. It stays 0
      * until a point view is clicked, and in that case onEvent stores neither model.
      */
     var selectType = 0
     var pointOneModel: CityModel? = null
     var pointTwoModel: CityModel? = null
     var pointOneTv: TextView? = null
     var pointTwoTv: TextView? = null
     var pointOne: View? = null
     var pointTwo: View? = null
     var loadtype = 0
     /**
      * Last keyword sent by keyword mode; it is empty after the search box is submitted blank.
      */
     var word = ""
     var searchEdt:EditText?=null
    override fun initData() {
    }

    override fun getLayoutResource(): Int {
        return R.layout.wuliu_activity
    }

    override fun getRefreshLayout(): SwipeRefreshLayout {
        return findViewById(R.id.refresh_layout) as SwipeRefreshLayout
    }

    override fun getRecyclerView(): RecyclerView {
        return findViewById(R.id.main_list) as RecyclerView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setUserBasck(true)
        super.onCreate(savedInstanceState)
        // Registered before the first load so that a point event posted while this screen is open
        // reaches onEvent.
        EventBus.getDefault().register(this)
        initView()
        setTitle("物流查询")
        // The reload callback just calls loadData, so a retry repeats whichever mode loadtype
        // currently selects.
        adapter = WuliuAdapter(mContext, ArrayList<WuliuModel>(), object : ReloadListener {
            override fun reload() {
                loadData()
            }
        })
        adapter.setLoadmore(false)
        recyclerView.setAdapter(adapter)
        loadData()
    }

    // loadtype 0: search by keyword, otherwise search by the two selected points
    override fun loadData() {
        if (loadtype == 0) {
            XApiMethod.SearchWuliu(word).subscribe(object : HttpObserver() {
                override fun onStart() {
                    startLoading()
                }

                override fun onSuccess(json: String?) {
                    val opions: List<WuliuModel> = JSON.parseArray(json, WuliuModel::class.java);
                    // A null or empty parse result shows the empty state with no message.
                    // Otherwise the whole list goes to loadEnd in one step, since load-more is
                    // switched off.
                    if (opions == null || opions.isEmpty()) {
                        noData(null)
                        return;
                    }
                    loadEnd(opions)
                }

                override fun onError(error: String?) {
                    loadError(error)
                }
            })

        } else search(pointOneModel, pointTwoModel)
    }

    override fun initView() {
        super.initView()
        searchEdt = findViewById(R.id.search_edt)

        // Returning false leaves the editor action unconsumed, even after a search has been
        // started.
        searchEdt!!.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                // A blank query clears word but leaves loadtype as it is. After a point pick,
                // loadtype is 1, so this reruns the point search rather than the keyword one.
                if (TextUtils.isEmpty(v.text.toString().trim())) {
                    word = ""
                    loadData()
                } else search(v.text.toString().trim())


            }
            false
        }

        pointOne = findViewById(R.id.point_one)
        pointTwo = findViewById(R.id.point_two)
        pointOne?.setOnClickListener {
            // Set before launching the picker so the later event knows which slot to fill. Both
            // views open the same picker with the same extras.
            selectType = 1
            startActivity(Intent(mContext, CityActivity::class.java).putExtra("code", "").putExtra("getpoint", true))

        }
        pointTwo?.setOnClickListener {
            selectType = 2
            startActivity(Intent(mContext, CityActivity::class.java).putExtra("code", "").putExtra("getpoint", true))

        }
        pointOneTv = findViewById(R.id.point_one_tv) as TextView
        pointTwoTv = findViewById(R.id.point_two_tv) as TextView
    }

    fun search(content: String) {
        // Switches back to keyword mode and runs it at once. For example, submitting " abc " sets
        // loadtype 0 and word "abc".
        loadtype = 0
        word = content;
        loadData()
    }

    /**
     * Null points are skipped, so the list holds 0, 1 or 2 models. With only the second point
     * set, it sits at index 0.
     */
    fun search(citymodel1: CityModel?, citymodel2: CityModel?) {
        val lists = mutableListOf<CityModel>();
        citymodel1?.let { lists.add(citymodel1) };
        citymodel2?.let { lists.add(citymodel2) };
        // The point response gets the same empty and loaded handling as the keyword path.
        XApiMethod.getWuliuByPoint(lists).subscribe(object : HttpObserver() {
            override fun onStart() {
                startLoading()
            }

            override fun onSuccess(json: String?) {
                val opions: List<WuliuModel> = JSON.parseArray(json, WuliuModel::class.java);
                if (opions == null || opions.isEmpty()) {
                    noData(null)
                    return;
                }
                loadEnd(opions)
            }

            override fun onError(error: String?) {
                loadError(error)
            }
        })
    }

    @Subscribe
    fun onEvent(event: MessageEvent) {
        // Only code 2 events are handled, and content is cast to CityModel unchecked, so any other
        // payload throws. Example: with selectType 2, the model becomes point two and its name
        // fills the second label.
        if (event.code == 2) {
            if (selectType == 1) {
                pointOneModel = event.content as CityModel
                pointOneTv?.let { pointOneTv!!.text = pointOneModel!!.name }
            } else if (selectType == 2) {
                pointTwoModel = event.content as CityModel
                pointTwoTv?.let { pointTwoTv!!.text = pointTwoModel!!.name }
            }
            // Point mode is set and reloaded even when selectType is 0, sending whatever points
            // are already stored, possibly none.
            loadtype = 1;
            loadData()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
