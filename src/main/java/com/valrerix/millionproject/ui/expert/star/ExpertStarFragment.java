/*
 * Loads one page of expert entries for a single type code from the server and shows them in a
 * four-column grid. getInstance stores the type both on a field and in the arguments, and getDatas
 * falls back to the arguments when the field is null, as after the system recreates the fragment.
 * A successful response replaces the adapter's data. Tapping an entry opens one of two detail
 * screens, chosen by the entry's role value, and passes its uid.
 */
package com.valrerix.millionproject.ui.expert.star;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseFragment;
import com.valrerix.millionproject.been.expert.star.ExpertStar;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.expert.ExpertDetailActivity;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

public class ExpertStarFragment extends BaseFragment {
    RecyclerView recyclerView;
    ExpertStarAdapter mAdapter;
    /**
     * Page number sent with each request; starts at 1.
     */
    private  int mPage  = 1;
    /**
     * Type code sent as the "type" form field; null after recreation until getDatas restores it
     * from the arguments.
     */
    private String mType;
    private TextView mTvCount;
    /**
     * The type is kept on a plain field and also in arguments, so a fragment recreated by the
     * system can read it back.
     */
    public static ExpertStarFragment getInstance(String type) {
        ExpertStarFragment fragment = new ExpertStarFragment();
        fragment.mType = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        initDialog("");
        mTvCount = (TextView) findViewById(R.id.tv_count);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Four entries per grid row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        mAdapter = new ExpertStarAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    private void getDatas() {
        // A fragment rebuilt by the system through its no-argument constructor has mType null, so
        // it is read back from the "type" argument set in getInstance.
        if (mType == null && getArguments() != null) {
            mType = getArguments().getString("type");
        }
        // Form POST carrying the user token header, page and type; RxLife.toMain delivers the
        // result on the main thread and ties the subscription to this fragment's lifecycle.
        RxHttp.postForm(Url.getStartShopall)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("page", mPage)
                .add("type", mType)
                .asClass(ExpertStar.class)
                .to(RxLife.toMain(this))
                .subscribe(star -> {
                    dimissDialog();
                    // setNewData replaces the whole list rather than appending, so the grid shows
                    // only this response's entries.
                    mAdapter.setNewData(star.getData());
                }, throwable -> {
                    // On failure only the dialog is hidden; the grid keeps whatever it showed
                    // before.
                    dimissDialog();
                });
    }

    @Override
    protected void initData() {
        // Each initData call issues a fresh request for page mPage.
        getDatas();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expert_star;
    }




    /**
     * Binds each entry to item_expert_star: round avatar, nickname, tip label and recent text.
     */
    class ExpertStarAdapter extends BaseQuickAdapter<ExpertStar.DataBean, BaseViewHolder> {

        public ExpertStarAdapter() {
            super(R.layout.item_expert_star);
        }

        @Override
        protected void convert(BaseViewHolder holder, ExpertStar.DataBean item) {
            ImageView view = holder.getView(R.id.iv_head);
            ImageUtil.loadImageCirclee(context, view, item.getLogo(), R.mipmap.default_head);
            holder.setText(R.id.tv_nickname, item.getNickname());
            holder.setText(R.id.tv_label, item.getTip());
            holder.setText(R.id.tv_des, item.getRecent());
            // A new listener is set on every bind, replacing the one left from the row's previous
            // entry, so a recycled row opens the uid of the entry it now shows.
            holder.getView(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Role value 2 opens ExpertRealActivity; any other value, such as 1 or 3,
                    // opens ExpertDetailActivity. Both receive the uid under the extra key
                    // "manito_uid".
                    if(item.getRolename()==2){
                        Intent intent = new Intent(getContext(), ExpertRealActivity.class);
                        intent.putExtra("manito_uid", item.getUid());
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(getContext(), ExpertDetailActivity.class);
                        intent.putExtra("manito_uid", item.getUid());
                        startActivity(intent);
                    }

                }
            });
        }
    }
}
