/*
 * Lists the messages of one category, chosen by the integer "type" extra (1 to 4), and reloads
 * them from the server each time the screen resumes. initView reads the type first, because the
 * toolbar title, the click routing, the request and the empty view all switch on it. Tapping an
 * item in category 2 opens an expert screen picked by the item's role, while items in any other
 * category open MsgDetailActivity with the item id. An empty reply installs a category-specific
 * empty view instead of replacing the rows.
 */
package com.valrerix.millionproject.ui.mine.msg;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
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
import com.valrerix.millionproject.been.mine.MsgList;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.expert.ExpertDetailActivity;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.CommItemDecoration;
import com.valrerix.millionproject.widget.LoadingView;
import com.rxjava.rxlife.RxLife;

import org.jetbrains.annotations.NotNull;

import rxhttp.wrapper.param.RxHttp;

public class MsgListActivity extends BaseActivity {
    private ImageView mImgBack;
    private TextView mTvTitle;
    private TextView mTvTimes;
    private RelativeLayout mToolbarLayout;
    private LinearLayout mContainer;
    private RecyclerView mRecyclerView;
    LoadingView loadingview;
    @Override
    protected int getLayoutId() {
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_mine_msg_list;
    }


    @Override
    protected void initView() {
        // Read before anything else so the title switch below already sees it; a missing extra
        // means category 1.
        type=getIntent().getIntExtra("type",1);
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvTimes = (TextView) findViewById(R.id.tv_times);
        loadingview=findViewById(R.id.loadingview);
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        mContainer = (LinearLayout) findViewById(R.id.container);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(CommItemDecoration.createVertical(context, Color.parseColor("#F2F2F2"),12));
        mMsgAdapter = new MsgAdapter();
        mRecyclerView.setAdapter(mMsgAdapter);
        // Values outside 1 to 4 set no title, so the layout's own text stays.
        switch (type){
            case 1:
                mTvTitle.setText("活动专区");
                break;
            case 2:
                mTvTitle.setText("推荐通知");
                break;
            case 3:
                mTvTitle.setText("系统公告");
                break;
            case 4:
                mTvTitle.setText("官方私信");
                break;
        }
        mMsgAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The item is read from the adapter's current data at the clicked position and cast to
            // the bean type the adapter holds.
            MsgList.DataBean item = (MsgList.DataBean) adapter.getData().get(position);
            if(type==2){
                // Role 2 opens ExpertRealActivity and every other role opens ExpertDetailActivity;
                // both receive the item's manito_uid.
                if(item.getRolename()==2){
                    Intent intent = new Intent(context, ExpertRealActivity.class);
                    intent.putExtra("manito_uid", item.getManito_uid());
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context, ExpertDetailActivity.class);
                    intent.putExtra("manito_uid", item.getManito_uid());
                    context.startActivity(intent);
                }
            }else {
                Intent intent=new Intent(context,MsgDetailActivity.class);
                // MsgDetailActivity reads this id with a default of 0.
                intent.putExtra("id",item.getId());
                startActivity(intent);
            }
        });
        bindBack(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a detail or expert screen reloads the category.
        getData();
    }

    private void getData() {
        // Posts the category as the "type" form field with the user token header; results arrive
        // on the main thread, bound to this activity's lifecycle.
        RxHttp.postForm(Url.getListNotice)
                .addHeader("token",UserUtil.getUserToken(context))
                .add("type",type)
                .asClass(MsgList.class)
                .to(RxLife.toMain(this))
                .subscribe(res->{
                    // An empty list goes to showEmpty, and setList is not called in that branch.
                    if(res.getData().size()==0){
                        showEmpty();
                    }else {
                        mMsgAdapter.setList(res.getData());
                    }
                }, throwable -> {

                });
    }
    /**
     * Builds the empty-state view with a picture and text that depend on the category.
     */
    void showEmpty(){
        // Inflated without a parent, so the adapter decides its layout parameters when it attaches
        // the view.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_msg_empty, null);
        ImageView emptyImage = view.findViewById(R.id.iv_emptyimg);
        TextView emptyText = view.findViewById(R.id.tv_empty);
        switch (type){
            // Category 1 gets its own activity picture and text, while 2, 3 and 4 share one
            // message picture and text; any other type leaves both as the layout sets them.
            case 1:
                emptyImage.setImageResource(R.mipmap.ic_empty_action);
                emptyText.setText("还没有活动哦");
                break;
            case 2:
            case 3:
            case 4:
                emptyImage.setImageResource(R.mipmap.ic_empty_msg);
                emptyText.setText("还没有公告&私信哦");
                break;
        }
        // The adapter shows this view in place of rows while its data list is empty.
        mMsgAdapter.setEmptyView(view);
    }

    @Override
    protected void initData() {

    }

    MsgAdapter mMsgAdapter;
    /**
     * Message category from the intent, 1 to 4, used both for display and as the request's "type"
     * field.
     */
    int type;
    class MsgAdapter extends BaseQuickAdapter<MsgList.DataBean, BaseViewHolder> {
        public MsgAdapter() {
            super(R.layout.item_msg_list);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder holder, MsgList.DataBean bean) {
            holder.setText(R.id.tv_title,bean.getTitle());
            // The description is rendered from HTML markup, while the title and time are set as
            // plain text.
            holder.setText(R.id.tv_des, Html.fromHtml(bean.getDescription()));
            holder.setText(R.id.tv_time,bean.getCreate_time());
        }
    }
}
