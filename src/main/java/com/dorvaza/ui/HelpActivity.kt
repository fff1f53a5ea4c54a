/*
 * Help screen that sets a fixed title and fills its one TextView with fixed help text.
 */
package com.dorvaza.ui

import android.os.Bundle
import android.widget.TextView

import com.dorvaza.R
import com.dorvaza.ui.base.BaseActivity

class HelpActivity : BaseActivity() {
    override fun initData() {
    }

    override fun getLayoutResource(): Int {
        return R.layout.help_activity
    }

    private var text: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        setUserBasck(true)
        super.onCreate(savedInstanceState)
        setTitle("帮助")
        initView()
    }

    override fun initView() {
        // The cast fails if the layout has no content_tv view.
        text = findViewById(R.id.content_tv) as TextView
        text!!.text = "快配小蜜蜂的帮助相关信息"
    }
}
