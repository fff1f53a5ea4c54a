/*
 * Shows a car's details after a scan. initView binds the views, reads the "id" extra and calls
 * loadData, which fetches GetCarInfoDetail behind a progress dialog. On success the JSON is parsed
 * into CarInfoDetailModel and bindData fills the serial number, nickname, phone, address, brand
 * logo and a two-column picture grid. Errors go to showErr.
 */
package com.dorvaza.ui

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.nostra13.universalimageloader.core.ImageLoader
import com.dorvaza.R
import com.dorvaza.adapter.PicAdapter
import com.dorvaza.model.CarInfoDetailModel
import com.dorvaza.net.HttpObserver
import com.dorvaza.net.XApiMethod
import com.dorvaza.ui.base.BaseActivity

import java.util.Arrays

/**
 * 通过扫码查看车辆信息
 */
class ScanCarInfoActivity : BaseActivity() {
    override fun initData() {
    }

    override fun getLayoutResource(): Int {
        return R.layout.scan_car_info
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setUserBasck(true)
        // BaseActivity.onCreate runs initView, which reads the "id" extra and starts the request.
        super.onCreate(savedInstanceState)
        setTitle("查看车辆信息")
    }

    private lateinit var name: TextView
    private lateinit var address: TextView
    private lateinit var phone: TextView
    private lateinit var logo: ImageView
    private lateinit var chejianhao: TextView
    private lateinit var wuliulist: RecyclerView
    private lateinit var pic_list: RecyclerView
    private lateinit var id: String
    private lateinit var chejianhaoImg: ImageView
    override fun initView() {
        name = findViewById(R.id.name) as TextView
        address = findViewById(R.id.address) as TextView
        phone = findViewById(R.id.phone) as TextView
        logo = findViewById(R.id.logo) as ImageView
        chejianhao = findViewById(R.id.chejiancode) as TextView
        chejianhaoImg = findViewById(R.id.chejianhao_img) as ImageView
        wuliulist = findViewById(R.id.wuliu_advice) as RecyclerView
        pic_list = findViewById(R.id.pic_list) as RecyclerView

        // The caller must pass the car id as a String extra named "id".
        id = intent.getStringExtra("id")
        loadData()
    }

    fun loadData() {
        XApiMethod.GetCarInfoDetail(id).subscribe(object : HttpObserver() {
            override fun onStart() {
                showLoading("正在获取详情……")
            }

            override fun onSuccess(json: String?) {
                // The dialog closes before binding, so an exception while parsing or binding
                // leaves no dialog on screen.
                dissmissDialog()
                // Reading car_sn, part_pic or addr_detail throws if the JSON did not set them,
                // because they are lateinit.
                bindData(JSON.parseObject(json, CarInfoDetailModel::class.java))
            }

            override fun onError(error: String?) {
                showErr(error)
            }
        })
    }

    private fun bindData(model: CarInfoDetailModel) {
        chejianhao.text = model.car_sn
        // picture keys are separated by backticks; trailing empty parts are dropped
        var pics = Arrays.asList(*model.part_pic.split("`".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
        name.text = model.nickname
        phone.text = model.phone
        address.text = model.addr_detail
        // The logo URL is the fixed prefix plus brand_logo, for example "x.png" becomes the prefix
        // followed by x.png.
        ImageLoader.getInstance().displayImage("https://assets.example/" + model.brand_logo, logo, options, animateFirstDisplayListener)
        pic_list.layoutManager = GridLayoutManager(this, 2)
        // For example, part_pic "a`b`" gives [a, b] and "`a" keeps a leading empty entry.
        // Arrays.asList returns a fixed-size list, so the adapter cannot add or remove items.
        pic_list.adapter = PicAdapter(this, pics)
        ImageLoader.getInstance().displayImage("https://assets.example/" + model.brand_logo, logo, options, animateFirstDisplayListener)
    }
}
