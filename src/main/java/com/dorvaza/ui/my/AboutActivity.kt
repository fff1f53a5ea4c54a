/*
 * Shows an about screen: it looks up the logo, version label and three tappable rows, shows the
 * app version with a "v" prefix, and sends taps on the rows through one click listener to a method
 * per row, chosen by view id.
 */
package com.dorvaza.ui.my

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dorvaza.R
import com.dorvaza.XApplication
import com.dorvaza.ui.base.BaseActivity

class AboutActivity : BaseActivity(), View.OnClickListener {

    var logo: ImageView? = null
    var version: TextView? = null
    var update: View? = null
    var aboutUs: View? = null
    var business: View? = null

    override fun getLayoutResource(): Int {
        return R.layout.about_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setUserBasck(true)
        super.onCreate(savedInstanceState)
        setTitle("关于")
        initView()
    }


    override fun initView() {
        // The casts assume the layout gives these ids an ImageView and a TextView; any other view
        // type throws ClassCastException here.
        logo = findViewById<View>(R.id.logo) as ImageView
        version = findViewById<View>(R.id.version) as TextView
        update = findViewById(R.id.update)
        aboutUs = findViewById(R.id.about_us)
        business = findViewById(R.id.business)
        update!!.setOnClickListener(this)
        aboutUs!!.setOnClickListener(this)
        business!!.setOnClickListener(this)
        // For example, a version name of 1.2.0 is shown as "v1.2.0".
        version!!.setText("v" + XApplication.getVersionName(this))
    }

    override fun initData() {
    }

    override fun onClick(v: View?) {
        // A null view throws here; ids other than the three rows fall through and do nothing.
        when (v!!.id) {
            R.id.update -> update()
            R.id.about_us -> aboutUs()
            R.id.business -> business()
            else -> {
            }
        }
    }

    fun update() {
    }

    fun aboutUs() {
    }

    fun business() {
    }
}
