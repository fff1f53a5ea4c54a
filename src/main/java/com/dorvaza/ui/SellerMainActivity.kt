/*
 * Shows the seller's conversation list in a pull-to-refresh list and keeps it up to date. initView
 * sets up the adapter and does a first full load through loadData. It also starts a background
 * loop that emits once a minute while isRunning is true, and fetches the user info. loadData
 * always shows loading and renders the result, while refresh skips if a request is in flight and
 * re-renders only when the response text differs from listjson. onResume refreshes on every resume
 * after the first, two tabs open other screens, and back must be pressed twice to exit.
 */
package com.dorvaza.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.dorvaza.R
import com.dorvaza.XApplication
import com.dorvaza.adapter.ContactsAdapter
import com.dorvaza.adapter.ReloadListener
import com.dorvaza.model.ContactsModel
import com.dorvaza.model.UserInfo
import com.dorvaza.net.HttpObserver
import com.dorvaza.net.XApiMethod
import com.dorvaza.ui.base.BaseRecyclerViewActivity
import com.dorvaza.util.IntentUtil
import com.trello.rxlifecycle2.android.ActivityEvent

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Timer
import java.util.TimerTask

class SellerMainActivity : BaseRecyclerViewActivity(), View.OnClickListener {
    // 购车信息
    private lateinit var carsInfoView: View
    // 个人中心
    private lateinit var mine: View
    override fun getRecyclerView(): RecyclerView {
        return findViewById(R.id.main_list) as RecyclerView
    }

    override fun getRefreshLayout(): SwipeRefreshLayout {
        return findViewById(R.id.refresh_layout) as SwipeRefreshLayout
    }

    override fun initData() {

    }

    /**
     * Full load, also reused by the adapter's reload callback: onStart shows the loading
     * indicator, and every successful response replaces listjson and the rendered rows.
     */
    override fun loadData() {
        XApiMethod.GetContacts().subscribe(object : HttpObserver()
        {
            override fun onStart() {
                loading = true
                startLoading()
            }
            override fun onSuccess(json: String?) {
                loading = false
                // Stored so that later silent refreshes can skip re-rendering an identical
                // response; a null body throws here.
                listjson=json!!
                val datas = JSON.parseArray(json, ContactsModel::class.java)
                // A null or empty parse result shows the "暂无会话" placeholder instead of rows.
                if (datas != null && datas!!.size > 0) {
                    loadEnd(datas)
                } else {
                    noData("暂无会话")
                }

            }
            override fun onError(error: String?) {
                loading = false
                loadError(error)
            }
        })
    }

    /**
     * Guards refresh against overlapping requests: set in onStart, and cleared on both success and
     * error.
     */
    var loading = false
    /**
     * Counts resumes, so the first resume does not refresh and every later one does.
     */
    var loadtime=0
    override fun onClick(v: View?) {
        when(v!!.id)
        {
         R.id.cars_info-> goCarsinfo()
         R.id.mine ->gomine()
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.main_page_seller
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Swipe-to-close is turned off for this screen.
        setUseSwipeClose(false)
        super.onCreate(savedInstanceState)
    }
    override fun initView() {
        super.initView()
        adapter = ContactsAdapter(mContext, ArrayList<ContactsModel>(),object: ReloadListener{
            override fun reload() {
                loadData()
            }

        })
        recyclerView.adapter = adapter
        loadData()


        // 每分钟触发一次会话列表刷新
        Observable.create(object : ObservableOnSubscribe<String>{
            override fun subscribe(e: ObservableEmitter<String>) {
               // Exits only at the next wake-up after onDestroy clears isRunning, so the thread
               // may sleep up to a minute after destroy.
               while(isRunning)
               {
                   Thread.sleep(1000*60)
                   e.onNext("")
               }

            }
        }).compose(bindUntilEvent(ActivityEvent.DESTROY)).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(object: Observer<String>{
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: String) {
                        // Re-checked on the main thread so a tick already in flight does not
                        // refresh after destroy.
                        if(isRunning)
                        refresh()
                    }

                    override fun onError(e: Throwable) {

                    }

                })


        // Stores the parsed user info as the application account, and errors are ignored.
        XApiMethod.getUserInfo().subscribe(object : HttpObserver() {
            override fun onStart() {
            }

            override fun onSuccess(json : String?) {
                val info = JSON.parseObject(json,UserInfo::class.java)
                XApplication.getInstance().setAccount(info)
            }

            override fun onError(error: String ?) {
            }

        })

        carsInfoView  = findViewById(R.id.cars_info)
        mine  = findViewById(R.id.mine)

        carsInfoView.setOnClickListener(this)
        mine.setOnClickListener(this)

        // The getUserInfo request above finishes asynchronously, so this check reads whatever
        // account was already stored. A status of 9 opens a dialog whose positive button goes to
        // verification and whose negative button only dismisses it.
        var info =  XApplication.getInstance().account
        if(info.status == 9){
            var dialogBuilder = AlertDialog.Builder(this)
            dialogBuilder.setTitle("提示")
            dialogBuilder.setMessage("用户尚未认证资料哦,是否去认证？")
            dialogBuilder.setPositiveButton("去认证",object: DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    goVerify()
                }

            })
            dialogBuilder.setNegativeButton("下次再说",null)
            dialogBuilder.create().show()
        }

    }


    /**
     * 购车信息点击
     */
    fun goCarsinfo(){
        IntentUtil.startActivity(this, ReceivedCarInfoActivity::class.java)
    }

    /**
     * 我的点击
     */
    fun gomine(){
        IntentUtil.startActivity(this, SellerCenterActivity::class.java)
    }

    fun goVerify(){
        startActivity(Intent(this,SellerVerifyActivity::class.java))
    }

    /**
     * Back presses within the current 3 s window, which the timer thread resets to 0.
     */
    var keyBackClickCount=0
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        var flag = false
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Double-back exit. The first press shows a toast and starts a 3 s timer that resets
            // the count and then ends its thread. A second press within that window exits.
            // Further presses do nothing.
            when (keyBackClickCount++) {
                0 -> {
                    Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show()
                    val timer = Timer()
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            keyBackClickCount = 0
                            timer.cancel()
                        }
                    }, 3000)
                }
                // A second press before the timer fires exits the app.
                1 -> XApplication.getInstance().exitApp(this)
                else -> {
                }
            }
            // Back is always consumed, so the base class never handles it.
            flag = true
        } else {
            flag = super.onKeyDown(keyCode, event)
        }
        return flag
    }
    /**
     * Raw text of the last rendered contacts response, compared by string equality in refresh.
     */
    var  listjson:String=""
    override fun onResume() {
        super.onResume()
        if(loadtime>0) {
            refresh()
        }
        loadtime++
    }
    var isRunning=true
    /**
     * Silent reload used by the minute tick and by onResume. It shows no loading indicator,
     * ignores errors apart from clearing loading, and skips rendering when the JSON equals
     * listjson. For example, a tick returning the same text leaves the list untouched.
     */
    fun refresh()
    {
        if(!loading) {
            XApiMethod.GetContacts().subscribe(object : HttpObserver() {
                override fun onStart() {
                    loading = true
                }

                override fun onSuccess(json: String?) {
                    loading = false
                    if(listjson!=json) {
                        listjson = json!!
                        val datas = JSON.parseArray(json, ContactsModel::class.java)
                        if (datas != null && datas!!.size > 0) {
                            loadEnd(datas)
                        } else {
                            noData("暂无会话")
                        }
                    }

                }

                override fun onError(error: String?) {
                    loading = false

                }
            })
        }
    }

    override fun finish() {
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the minute loop end and blocks any pending tick from refreshing.
        isRunning=false
    }
}
