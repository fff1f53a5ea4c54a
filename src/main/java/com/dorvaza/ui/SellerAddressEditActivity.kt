/*
 * Edits the user's detail address. The save button trims the input and, if it is not empty, sends
 * it as the addr_detail field through UpdateInfo. On success the user info is requested again and
 * the screen closes. Errors go to showErr.
 */
package com.dorvaza.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText

import com.dorvaza.R
import com.dorvaza.net.HttpObserver
import com.dorvaza.net.XApiMethod
import com.dorvaza.util.LoginUtil
import com.dorvaza.ui.base.BaseActivity

class SellerAddressEditActivity : BaseActivity() {

    private lateinit var edt: EditText

    override fun initData() {
    }

    fun loadData() {
        TODO("not implemented")
    }

    override fun getLayoutResource(): Int {
        return R.layout.seller_address_edit_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setUserBasck(true)
        super.onCreate(savedInstanceState)
        setTitle("地址")
        initView()
    }

    override fun initView() {
        edt=findViewById(R.id.edit) as EditText
        val click = findViewById<View>(R.id.save)
        click.setOnClickListener {
            val s = edt.text.toString().trim()
            // Blank or whitespace-only input is ignored with no message and no request.
            if (!TextUtils.isEmpty(s)) {
                save(s)
            }
        }
    }

    private fun save(address: String) {
        XApiMethod.UpdateInfo("addr_detail", address).subscribe(object : HttpObserver() {
            override fun onStart() {
                showLoading()
            }

            override fun onSuccess(json: String?) {
                dissmissDialog()
                // User info is requested again before the screen closes.
                LoginUtil.getUserInfo()
                finish()
            }

            override fun onError(error: String?) {
                showErr(error)
            }
        })
    }
}
