/*
 * Shows a paged list of users fetched from Url.getAllFocus in a RecyclerView wrapped by a
 * SmartRefreshLayout. initData makes the first request, pull-to-refresh resets to page 1, and
 * load-more asks for the next page. Each success either replaces or extends the adapter data.
 * mPage and isRefresh are shared between the listeners and the response callback to choose between
 * those two paths. Each row's button calls follow, which posts the user's uid and writes the
 * returned focus_status back into that row's item before rebinding it. Tapping a row's avatar or
 * name opens a screen chosen by the item's rolename.
 */
package com.valrerix.millionproject.ui.expert.follow;

import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.expert.FollowAll;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.expert.ExpertDetailActivity;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.json.JSONObject;

import rxhttp.wrapper.param.RxHttp;

public class FollowAllActivity extends BaseActivity {
    private ImageView mImgBack;
    private TextView mTvTitle;
    private RelativeLayout mToolbarLayout;
    /**
     * Despite its name this is the RecyclerView that holds the list, not a pager.
     */
    private RecyclerView mViewpager;
    private SmartRefreshLayout mSmartRefreshLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_expert_follow_all;
    }
    @Override
    protected void initView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        mViewpager = (RecyclerView) findViewById(R.id.viewpager);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Every response callback calls mAdapter, so it is attached here before any list request
        // can complete.
        mViewpager.setLayoutManager(new LinearLayoutManager(context));
        mAdapter=new  FollowAllAdapter();
        mViewpager.setAdapter(mAdapter);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Setting isRefresh together with page 1 makes the success callback take the
                // replace branch, so refreshed data does not get appended after the old rows.
                isRefresh = true;
                mPage=1;
                getFollowAllList();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Sends mPage unchanged, because the previous success already advanced it to the
                // next page to fetch.
                getFollowAllList();
            }
        });


    }
     /**
      * Page number sent with the next list request. It starts at 1 and rises by one only after a
      * successful response, so a failed load-more retries the same page.
      */
     private int mPage=1;

    /**
     * Posts the page with the user's token and parses the reply as FollowAll. For example, the
     * initial load sends page 1, replaces the data, and leaves mPage at 2. A load-more then sends
     * 2, appends, and leaves 3. A refresh sends 1 again and replaces. RxLife.toMain delivers
     * results on the main thread, tied to this activity.
     */
    private void getFollowAllList() {
        RxHttp.postForm(Url.getAllFocus).
                addHeader("token", UserUtil.getUserToken(context))
                .add("page", mPage).
                asClass(FollowAll.class)
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    dimissDialog();
                    // mPage == 1 also catches the first load from initData, where isRefresh is
                    // still false. That load must replace the data too.
                    if (isRefresh ||mPage == 1){
                        isRefresh = false;
                        // Advanced before setting data, so the next load-more asks for the
                        // following page whatever this page held.
                        mPage++;
                        mSmartRefreshLayout.finishRefresh();
                        mAdapter.setNewData(s.getData().getAll());
                    }else {
                        mPage++;
                        mAdapter.addData(s.getData().getAll());
                        mSmartRefreshLayout.finishLoadMore();
                    }
                }, throwable -> {
                    // On failure both finishRefresh and finishLoadMore are called because the
                    // request may have come from either gesture, and mPage is left as it was.
                    dimissDialog();
                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.finishLoadMore();
                });
    }

    @Override
    protected void initData() {
        // The dialog set up here is dismissed by dimissDialog in both response callbacks.
        initDialog();
        getFollowAllList();
    }
    /**
     * Set only by pull-to-refresh and cleared by the first successful response after it.
     */
    boolean isRefresh;
    FollowAllAdapter mAdapter;
    /**
     * Binds each AllBean to one item_follow_all row: avatar, name, description, two colored
     * counts, the follow button and the role and streak labels.
     */
    class FollowAllAdapter extends BaseQuickAdapter<FollowAll.DataBean.AllBean, BaseViewHolder>{
        public FollowAllAdapter() {
            super(R.layout.item_follow_all);
        }

        @Override
        protected void convert(BaseViewHolder holder, FollowAll.DataBean.AllBean item) {
            ImageView view = holder.getView(R.id.iv_head);
            ImageUtil.loadImageCirclee(context, view, item.getLogo(), R.mipmap.default_head);
            holder.setText(R.id.tv_name,item.getNickname());
            holder.setText(R.id.tv_des,item.getReferral());
            // Html.fromHtml renders the font tag so only the count is drawn in red. The same is
            // done for the pending count below.
            holder.setText(R.id.tv_month, Html.fromHtml("近七天推荐：<font color=#FF3A3A>"+item.getPush_count()+"</font>单"));
            holder.setText(R.id.tv_unopen,Html.fromHtml("未开赛推荐：<font color=#FF3A3A>"+item.getPush_now()+"</font>单"));
         TextView  textView1= (TextView) holder.findView(R.id.tv_follow);
           int god_focus = item.getGod_focus();
            // god_focus 0 or 1 shows the followed style, 2 the follow prompt, 3 hides the button.
            // Rows are recycled, so the button is made visible first and a row hidden for 3 shows
            // again when reused for another value.
            textView1.setVisibility(View.VISIBLE);
            if ((god_focus == 1||god_focus ==0) ){
                textView1.setText("已关注");
                textView1.setTextColor(context.getResources().getColor(R.color.color_999999));
                //有关注
                textView1.setBackground(context.getResources().getDrawable(R.drawable.bg_hollow_gray_btn));
            }else if (god_focus ==2){
                //无关注
                textView1.setText("+  关注");
                textView1.setTextColor(context.getResources().getColor(R.color.color_FF3A3A));
                textView1.setBackground(context.getResources().getDrawable(R.drawable.bg_hollow_red_btn));
            }else if (god_focus == 3){
                textView1.setVisibility(View.GONE);
            }
    // The listener is set again on every bind so it holds the item now shown in this recycled row,
    // not an earlier one.
    textView1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            follow(item);
        }
    });
            TextView label1 = holder.getView(R.id.label1);
            TextView label2 = holder.getView(R.id.label2);
            TextView tvName = holder.getView(R.id.tv_name);
            // Read into a local so the click listeners below use this row's role.
            int rolename = item.getRolename();
            // Only roles 2 and 6 show label1; any other role hides it, so a recycled row does not
            // keep an earlier label.
            if (rolename==2){
                label1.setVisibility(View.VISIBLE);
                label1.setBackgroundResource(R.drawable.bg_dashen);
                label1.setText("认证大神");
            }else if (rolename == 6){
                label1.setVisibility(View.VISIBLE);
                label1.setBackgroundResource(R.drawable.label_expert);
                label1.setText("名人专家");
            }else {
                label1.setVisibility(View.GONE);
            }
            // An empty redstr hides label2, so a recycled row does not show an earlier streak. A
            // null redstr is not equal to "", so it shows "null连红".
            if (!"".equals(item.getRedstr())){
                label2.setText(item.getRedstr()+"连红");
                label2.setVisibility(View.VISIBLE);
            }else {
                label2.setVisibility(View.GONE);
            }

            // The avatar and the name both send manito_uid. Role 2 opens ExpertRealActivity, and
            // any other role opens ExpertDetailActivity.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rolename==2){
                        Intent intent=new Intent(getContext(), ExpertRealActivity.class);
                        intent.putExtra("manito_uid",item.getUid());
                        startActivity(intent);
                    }else {
                        Intent intent=new Intent(getContext(), ExpertDetailActivity.class);
                        intent.putExtra("manito_uid",item.getUid());
                        startActivity(intent);
                    }
                }
            });
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rolename==2){
                        Intent intent=new Intent(getContext(), ExpertRealActivity.class);
                        intent.putExtra("manito_uid",item.getUid());
                        startActivity(intent);
                    }else {
                        Intent intent=new Intent(getContext(), ExpertDetailActivity.class);
                        intent.putExtra("manito_uid",item.getUid());
                        startActivity(intent);
                    }
                }
            });
        }
    }

  /**
   * Posts the item's uid to Url.focusUserAction and reads data.focus_status from the JSON reply
   * into the item's god_focus. It then rebinds that item's row so convert maps the new value to a
   * button style. A reply that fails to parse only prints its stack trace and leaves the row
   * unchanged. A network error is ignored.
   */
  void follow(FollowAll.DataBean.AllBean bean ){
      RxHttp.postForm(Url.focusUserAction).
              addHeader("token",UserUtil.getUserToken(context))
              .add("manito_uid", bean.getUid()).
              asString()
              .to(RxLife.toMain(this))
              .subscribe(s -> {
                  //更新关注状态
                  try {
                      JSONObject object=new JSONObject(s);
                      int focus_status = object.getJSONObject("data").getInt("focus_status");
                     bean.setGod_focus(focus_status);
                      Log.e("bean==========",""+System.identityHashCode(bean));
                      // Finds the row by looking up this same bean in the adapter data, so the
                      // update goes only to the tapped item's row.
                      mAdapter.notifyItemChanged(mAdapter.getItemPosition(bean));
                  } catch (Exception e) {
                      e.printStackTrace();
                  }

              }, throwable -> {
              });
    }


}
