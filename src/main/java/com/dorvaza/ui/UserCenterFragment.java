/*
 * Account tab that shows the cached user's nickname, phone, credit and head picture, and sends
 * taps on its rows to other screens. initData binds the views from contentView and fills them from
 * XApplication's account, so the view fields are set only after it runs. onHiddenChanged scrolls
 * back to the top whenever the fragment is shown again. Logout stores an empty UserInfo, finishes
 * all activities and opens LoginActivity.
 */
package com.dorvaza.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.model.UserInfo;
import com.dorvaza.ui.base.BaseFragment;
import com.dorvaza.ui.login.LoginActivity;
import com.dorvaza.ui.my.AboutActivity;
import com.dorvaza.util.IntentUtil;
import com.dorvaza.view.RoundedImageView;

public class UserCenterFragment extends BaseFragment implements View.OnClickListener {

    private RoundedImageView mHead;
    private TextView mUserName;
    private TextView mPhoneNum;
    private LinearLayout mInfoArea;
    private ProgressBar mProgressBar;
    private TextView mProgressTv;
    private LinearLayout mCarRecord;
    private LinearLayout mSearchWuliu;
    private LinearLayout mMyFav;
    private LinearLayout mHelp;
    private LinearLayout mKefu;
    private LinearLayout mAboutUs;
    private LinearLayout mUpdate;
    private Button logout;

    private ScrollView scrollView;
    private View view;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public int bindLayout() {
        return R.layout.mine_fragment;
    }

    /**
     * Fires when the fragment is shown or hidden, not on its first display; it uses scrollView, so
     * it depends on initData having bound the views.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            System.out.println("界面可见");
            scrollView.scrollTo(0, 0);
        }


    }


    /**
     * Binds every view from the given root and points the row listeners at onClick; scrollView
     * gets no listener, since it is only used for resetting the scroll.
     */
    private void initView(View view) {
        mHead = (RoundedImageView) view.findViewById(R.id.head);
        mUserName = (TextView) view.findViewById(R.id.user_name);
        mPhoneNum = (TextView) view.findViewById(R.id.phone_num);
        mInfoArea = (LinearLayout) view.findViewById(R.id.info_area);
        mInfoArea.setOnClickListener(this);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        mProgressTv = (TextView) view.findViewById(R.id.progress_tv);
        mCarRecord = (LinearLayout) view.findViewById(R.id.car_record);
        mCarRecord.setOnClickListener(this);
        mSearchWuliu = (LinearLayout) view.findViewById(R.id.search_wuliu);
        mSearchWuliu.setOnClickListener(this);
        mMyFav = (LinearLayout) view.findViewById(R.id.my_fav);
        mMyFav.setOnClickListener(this);
        mHelp = (LinearLayout) view.findViewById(R.id.help);
        mHelp.setOnClickListener(this);
        mKefu = (LinearLayout) view.findViewById(R.id.kefu);
        mKefu.setOnClickListener(this);
        mAboutUs = (LinearLayout) view.findViewById(R.id.about_us);
        mAboutUs.setOnClickListener(this);
        mUpdate = (LinearLayout) view.findViewById(R.id.update);
        mUpdate.setOnClickListener(this);
        logout = (Button) view.findViewById(R.id.logout);
        logout.setOnClickListener(this);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info_area:
                IntentUtil.startActivity(getActivity(), UserDetailActivity.class);
                break;
            case R.id.car_record:
                CarRecordActivity.gotoCarRecordActivity(getActivity(), 2);
                break;
            case R.id.search_wuliu:
                IntentUtil.startActivity(getActivity(), SearchWuliuActivity.class);
                break;
            case R.id.my_fav:
                IntentUtil.startActivity(getActivity(), MyFavActivity.class);
                break;
            case R.id.about_us:
                IntentUtil.startActivity(getActivity(), AboutActivity.class);
                break;
            case R.id.help:
                IntentUtil.startActivity(getActivity(), HelpActivity.class);
                break;
            case R.id.logout:
                logout();
                break;

        }
    }

    /**
     * Replaces the cached account with a new empty UserInfo, closes the open activities, then
     * starts the login screen from this fragment's activity.
     */
    private void logout() {
        XApplication.getInstance().setAccount(new UserInfo());
        XApplication.getInstance().finishAllActivity();
        IntentUtil.startActivity(getActivity(), LoginActivity.class);

    }


    /**
     * Snapshot of the account taken in initData; showing the fragment again does not refresh it.
     */
    private UserInfo info;

    @Override
    protected void initData() {

        // contentView, the layout root provided by the base class, is what the views are looked up
        // in, so this must run before any field below is used.
        initView(contentView);
        info = XApplication.getInstance().getAccount();
        mUserName.setText(info.getNickname());
        mPhoneNum.setText(info.getPhone());
        // Credit is used directly as the progress value and in a percent label; a credit of 75
        // shows "信用  75%".
        mProgressBar.setProgress(info.getCredit());
        mProgressTv.setText("信用  "+info.getCredit() + "%");
        // The head picture value is passed to the loader as stored, with headOption and
        // animateFirstListener from the base class.
        ImageLoader.getInstance().displayImage(info.getHead_pic(), mHead, headOption, animateFirstListener);
    }

}
