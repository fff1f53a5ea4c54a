/*
 * Edits the seller's contact phone number. A click on save trims the input and ignores it if it is
 * empty; otherwise it sends UpdateInfo with the "contact_no" field. Success dismisses the dialog,
 * re-fetches the user info through LoginUtil and closes the screen, while an error shows its
 * message.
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

/**
 * 联系电话编辑界面
 */
class SellerPhoneEditActivity : BaseActivity() {
    private lateinit var edit: EditText

    override fun initData() {
    }

    fun loadData() {
        TODO("not implemented")
    }

    override fun getLayoutResource(): Int {
        return R.layout.seller_phone_edit_activity;
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        setUserBasck(true)
        super.onCreate(savedInstanceState)
        setTitle("电话");
        // initView is called here, after the title is set, to bind the input and the save button.
        initView()
    }


    override fun initView() {
        edit = findViewById(R.id.edit) as EditText
        var save: View = findViewById(R.id.save)
        save.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                // Input of only whitespace trims to empty and is dropped without feedback.
                val phonenum = edit.text.toString().trim();
                if(!TextUtils.isEmpty(phonenum)){
                    save(phonenum)
                }


            }

        })

    }
    private fun save(phonenum: String) {
        XApiMethod.UpdateInfo("contact_no", phonenum).subscribe(object : HttpObserver() {
            override fun onStart() {
                showLoading()
            }

            override fun onSuccess(json: String?) {
                dissmissDialog()
                LoginUtil.getUserInfo()
                finish()
            }

            override fun onError(error: String?) {
                // The screen stays open on error, so the user can retry.
                showErr(error)
            }
        })
    }


}
