/*
 * Shows the conversation contacts list and keeps it current. initData builds the ContactsAdapter
 * and does a first full load. After that, a once-a-minute background ticker and every resume
 * except the first call refresh, which fetches again without the loading UI. The loading flag,
 * shared by loadData and refresh, stops refresh from starting while a request is running. listjson
 * holds the last raw reply, so an unchanged reply does not redraw the list.
 */
package com.dorvaza.ui;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorvaza.R;
import com.dorvaza.adapter.ContactsAdapter;
import com.dorvaza.adapter.ReloadListener;
import com.dorvaza.model.ContactsModel;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseRecyclerViewFragment;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseRecyclerViewFragment {
    private TextView title;

    @Override
    public int getLayoutRes() {
        return R.layout.news_fragment;
    }

    @Override
    public RecyclerView getRecyclerView(View view) {
        return (RecyclerView) view.findViewById(R.id.main_list);
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout(View view) {
        return (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
    }

    @Override
    public void initData() {
        this.title = (TextView) this.rootView.findViewById(R.id.title);
        this.title.setText("消息");
        // The reload callback goes through the full loadData, which shows the loading state again,
        // unlike the silent refresh.
        this.adapter = new ContactsAdapter(this.getActivity(), new ArrayList(), new ReloadListener() {
            @Override
            public void reload() {
                NewsFragment.this.loadData();
            }
        });
        this.recyclerView.setAdapter(adapter);
        this.loadData();
        // Ticks once a minute until the fragment is destroyed to refresh the contact list; the
        // thread ends at the first wake after the destroy has disposed the emitter.
        Observable.<String>create((o) -> {
            while (!o.isDisposed()) {
                Thread.sleep(1000 * 60);
                o.onNext("");
            }
        }).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String o) {
                refresh();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public int bindLayout() {
        return 0;
    }

    /**
     * Counts how many times onResume has run; it is 0 before the first call.
     */
    private int loadtime;

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because initData already calls loadData. From the second
        // resume on, for example after coming back from another screen, the list is fetched again.
        if (loadtime > 0) {
            this.refresh();
        }
        loadtime++;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void loadData() {
        XApiMethod.GetContacts().subscribe(new HttpObserver() {
            @Override
            public void onStart() {
                // The flag is set in onStart and cleared on both success and error, so refresh can
                // tell that a request is still running.
                loading = true;
                startLoading();
            }

            @Override
            public void onSuccess(String data) {
                loading = false;
                // Keeping the raw text gives refresh its baseline, so later identical replies are
                // ignored.
                listjson = data;
                List<ContactsModel> list = JSON.parseArray(data, ContactsModel.class);
                if (list != null && list.size() > 0) {
                    loadEnd(list);
                } else {
                    noData("暂无会话");
                }
            }

            @Override
            public void onError(String msg) {
                loading = false;
                loadError(msg);
            }
        });
    }

    private String listjson;
    private boolean loading;

    /**
     * Fetches the contacts without showing loading. It does nothing while another request is
     * pending, and on error it only clears the flag, so the current list stays on screen.
     */
    private void refresh() {
        if (!loading) {
            XApiMethod.GetContacts().subscribe(new HttpObserver() {
                @Override
                public void onStart() {
                    loading = true;
                }

                @Override
                public void onSuccess(String data) {
                    loading = false;
                    // TextUtils.equals accepts null, so while listjson is still null any non-null
                    // reply goes on to be parsed and shown.
                    if (!TextUtils.equals(listjson, data)) {
                        listjson = data;
                        List<ContactsModel> list = JSON.parseArray(data, ContactsModel.class);
                        if (list != null && list.size() > 0) {
                            loadEnd(list);
                        } else {
                            noData("暂无会话");
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    loading = false;
                }
            });
        }
    }

    /**
     * Each message handled here triggers refresh, the same path the minute ticker uses.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refresh();
        }
    };
}
