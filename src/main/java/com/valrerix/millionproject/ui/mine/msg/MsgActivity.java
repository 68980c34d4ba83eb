/*
 * Shows the message-center overview: one row per message category, each with its latest title,
 * time and unread count, refreshed every time the screen comes to the foreground. initView builds
 * the list and its adapter, onResume calls getData, and getData replaces the adapter's rows with
 * the server's unread summary. Tapping a row opens MsgListActivity with a category number that is
 * the row position plus one, so the server's row order must match the category numbers that
 * MsgListActivity switches on.
 */
package com.valrerix.millionproject.ui.mine.msg;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.mine.MsgCenter;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.CommItemDecoration;
import com.rxjava.rxlife.RxLife;

import org.jetbrains.annotations.NotNull;

import rxhttp.wrapper.param.RxHttp;

public class MsgActivity extends BaseActivity {
    private ImageView mImgBack;
    private TextView mTvTitle;
    private TextView mTvTimes;
    private RelativeLayout mToolbarLayout;
    private LinearLayout mContainer;
    private RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        // Sets the light status-bar style as a side effect before handing back the layout for this
        // screen.
        CommonUtil.setAndroidNativeLightStatusBar(this,true);
        return R.layout.activity_mine_msg;
    }


    @Override
    protected void initView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTimes = (TextView) findViewById(R.id.tv_times);
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        mContainer = (LinearLayout) findViewById(R.id.container);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mTvTitle.setText("消息中心");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(CommItemDecoration.createVertical(context,15));
        // The adapter is created here, so getData, which onResume calls, depends on initView
        // having run first.
        mMsgAdapter = new MsgAdapter();
        mRecyclerView.setAdapter(mMsgAdapter);
        mMsgAdapter.setOnItemClickListener((adapter, view, position) -> {
            // message types are 1-based and follow the list order
            Intent intent=new Intent(context,MsgListActivity.class);
            // Position 0 becomes type 1, which MsgListActivity also uses as its default when the
            // extra is missing.
            intent.putExtra("type",position+1);
            startActivity(intent);
        });
        bindBack(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the counts after the user returns from a category
        // list, not just on first launch.
        getData();
    }

    private void getData() {
        // Sends the stored user token as a header and parses the reply as MsgCenter; RxLife
        // delivers the result on the main thread, bound to this activity's lifecycle.
        RxHttp.postForm(Url.getUnreadNum)
                .addHeader("token",UserUtil.getUserToken(context))
                .asClass(MsgCenter.class)
                .to(RxLife.toMain(this))
                .subscribe(res->{
                    // setList replaces all rows, so the order the server sends decides which
                    // category each position, and so each click, maps to.
                    mMsgAdapter.setList(res.getData());
                },throwable -> {

                });
    }

    /**
     * Left empty because loading is done in onResume, which also runs on first display.
     */
    @Override
    protected void initData() {

    }
    MsgAdapter mMsgAdapter;

    /**
     * Binds one MsgCenter.DataBean per row of the category overview.
     */
    class MsgAdapter extends BaseQuickAdapter<MsgCenter.DataBean, BaseViewHolder> {
        public MsgAdapter() {
            super(R.layout.item_mine_msg);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder holder, MsgCenter.DataBean bean) {
            holder.setText(R.id.tv_title,bean.getMenuname());
            // A null title, an empty one and the literal text "null" all count as no message and
            // show the placeholder text instead.
            if(bean.getTitle()!=null&&!"".equals(bean.getTitle())&&!"null".equals(bean.getTitle())){
                holder.setText(R.id.tv_des,bean.getTitle());
            }else {
                holder.setText(R.id.tv_des,"暂无消息");
            }
            holder.setText(R.id.tv_time,bean.getCreate_time());
            // The count is concatenated with an empty string so that setText gets a String rather
            // than an int, which would be treated as a resource id.
            holder.setText(R.id.tv_num,bean.getCount()+"");
            // The badge is hidden when the unread count is zero, e.g. count 0 gives GONE and count
            // 3 shows "3".
            if(bean.getCount()==0){
                holder.findView(R.id.tv_num).setVisibility(View.GONE);
            }else {
                holder.findView(R.id.tv_num).setVisibility(View.VISIBLE);
            }
            // The icon follows the row position, not a field of the bean; only positions 0 to 3
            // set an icon.
            switch (holder.getAdapterPosition()){
                case 0:
                    holder.setImageResource(R.id.iv_icon,R.mipmap.ic_msg1);
                    break;
                case 1:
                    holder.setImageResource(R.id.iv_icon,R.mipmap.ic_msg2);
                    break;
                case 2:
                    holder.setImageResource(R.id.iv_icon,R.mipmap.ic_msg3);
                    break;
                case 3:
                    holder.setImageResource(R.id.iv_icon,R.mipmap.ic_msg4);
                    break;
            }
        }
    }

    void setData() {
    }
}
