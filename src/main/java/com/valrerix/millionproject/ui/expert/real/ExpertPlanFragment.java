/*
 * Shows the plan images of one user, fetched again on every resume and whenever the host activity
 * calls getDatas. Each reply first removes any header, then picks a layout from three things: the
 * plan list size, the reply's plan_btn flag and the host ExpertRealActivity's isMe value. The
 * result is an add-plan image, an empty text, the list under a tappable header, or the plain list;
 * the header and the add-plan image both open ExpertPlanAddActivity. The isHasHeadview field is
 * shared with the inner PlanAdapter, which uses it to turn a tapped row into an index in a
 * full-screen preview of all the images.
 */
package com.valrerix.millionproject.ui.expert.real;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseFragment;
import com.valrerix.millionproject.been.expert.ExpertPlan;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.ImageLookActivity;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.IntentUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;

import rxhttp.wrapper.param.RxHttp;

public class ExpertPlanFragment extends BaseFragment {

    /**
     * Uid whose plans are requested; sent as the manito_uid form field and restored from the
     * arguments in initView.
     */
    private int manito_uid;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expert_real_plan;
    }

    @Override
    protected void initData() {

    }

    /**
     * The uid is also kept in the arguments bundle, so a fragment the system recreates from
     * saved state gets it back in initView.
     */
    public static ExpertPlanFragment getInstance(int manito_uid){

       ExpertPlanFragment fragment = new ExpertPlanFragment();
       fragment.manito_uid = manito_uid;
       Bundle args = new Bundle();
       args.putInt("manito_uid", manito_uid);
       fragment.setArguments(args);
        return fragment;
    }

    ImageView iv_plan;
    TextView empty_text;
    RecyclerView rv_data;
    PlanAdapter mAdapter;

    @Override
    protected void initView() {
        Log.e("initView===============","initView: ");
        if(getArguments() != null){
            // The current field value is the default, so a bundle without the key keeps what
            // getInstance set.
            manito_uid = getArguments().getInt("manito_uid", manito_uid);
        }
        iv_plan = findViewById(R.id.iv_plan);
        empty_text = findViewById(R.id.empty_text);
        rv_data = findViewById(R.id.rv_data);
        rv_data.setLayoutManager(new LinearLayoutManager(getActivity()));
        // mAdapter is only assigned here, and the reply handler in getDatas uses it; any exception
        // thrown while handling a reply is caught and printed.
        mAdapter = new PlanAdapter();
        rv_data.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on each resume means plans added in ExpertPlanAddActivity show up after
        // returning here.
        getDatas();
    }

    /**
     * True while the header view is in the adapter; PlanAdapter reads it to shift the preview
     * index.
     */
    boolean isHasHeadview;
    public void getDatas(){
        // RxLife.toMain delivers the reply on the main thread and ties the request to this
        // fragment's lifecycle; a failed request is ignored and leaves the views as they were.
        RxHttp.postForm(Url.getManitoPlan)
                .addHeader("token",UserUtil.getUserToken(context))
                .add("manito_uid",manito_uid)
                .asClass(ExpertPlan.class)
                .to(RxLife.toMain(this))
                .subscribe(plan->{
                    try {
                        mAdapter.removeAllHeaderView();
                        // Reset with each reply, once removeAllHeaderView has cleared the earlier
                        // header, so a reply adds it at most once whatever order replies land in.
                        isHasHeadview = false;
                        empty_text.setVisibility(View.GONE);
                        // The host must be ExpertRealActivity; its isMe stays 0 until the
                        // activity's profile reply arrives, which is why the activity calls
                        // getDatas again afterwards.
                        ExpertRealActivity activity = (ExpertRealActivity) getActivity();
                        // Worked cases: no plans and isMe 1 shows the add image; no plans and any
                        // other isMe shows the empty text; plans with isMe 1 and plan_btn true
                        // shows header plus list; every other case shows the plain list.
                        if(plan.getData().getPlan().size() == 0&&activity.getIsMe() == 1){
                            iv_plan.setVisibility(View.VISIBLE);
                            rv_data.setVisibility(View.GONE);
                            iv_plan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    IntentUtil.jumpToAcitivity(getActivity(),ExpertPlanAddActivity.class);
                                }
                            });
                        }else if(plan.getData().getPlan().size() == 0&&activity.getIsMe() !=1){
                            empty_text.setVisibility(View.VISIBLE);

                        }else if(activity.getIsMe() ==1&&plan.getData().isPlan_btn()){
                            iv_plan.setVisibility(View.GONE);
                            rv_data.setVisibility(View.VISIBLE);
                            // Inflated every time, but only added when isHasHeadview is false;
                            // that is always the case here because the reply reset it.
                            View view = LayoutInflater.from(context).inflate(R.layout.head_expert_real_plan,null);
                            if(!isHasHeadview){
                                mAdapter.addHeaderView(view);
                                mAdapter.notifyDataSetChanged();
                                isHasHeadview = true;
                                mAdapter.setList(plan.getData().getPlan());
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        IntentUtil.jumpToAcitivity(getActivity(),ExpertPlanAddActivity.class);
                                    }
                                });
                            }
                        }else{
                            iv_plan.setVisibility(View.GONE);
                            rv_data.setVisibility(View.VISIBLE);
                            mAdapter.setList(plan.getData().getPlan());
                        }
                        // Runs after the branches and can add the empty text on top of any of
                        // them, so an owner with no plans and plan_btn false sees both the add
                        // image and the empty text.
                        if(plan.getData().getPlan().size() == 0&&!plan.getData().isPlan_btn()){
                            empty_text.setVisibility(View.VISIBLE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                },throwable -> {

                });
    }


    /**
     * Each item is one image URL string, taken from the plan list in the reply.
     */
    class PlanAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public PlanAdapter() {
            super(R.layout.item_expert_plan);
        }

        @Override
        protected void convert(BaseViewHolder helper, String imgurl) {
            ImageView imageView = helper.getView(R.id.img);
            ImageUtil.loadImageCrossFade(getContext(), imageView,imgurl,0);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview receives every URL in the adapter, not only the tapped one; each
                    // ThumbViewInfo gets an empty Rect as its bounds.
                    ArrayList<String> imageList = new ArrayList<>();
                    imageList.addAll(getData());
                    ArrayList<ThumbViewInfo> mThumbViewInfoList = new ArrayList<>();
                    mThumbViewInfoList.clear();
                    for (int i = 0; i < imageList.size(); i++) {
                        Rect bounds = new Rect();
                        ThumbViewInfo info = new ThumbViewInfo(imageList.get(i));
                        info.setBounds(bounds);
                        mThumbViewInfoList.add(info);
                    }
                    // With the header shown the first image sits at adapter position 1, so tapping
                    // it opens preview index 0; without the header the position is used as is.
                    int current = helper.getAdapterPosition();
                    // the header view shifts adapter positions by one
                    if(isHasHeadview){
                        current = current - 1;
                    }
                    GPreviewBuilder.from(getActivity()).to(ImageLookActivity.class).setData(mThumbViewInfoList).setCurrentIndex(current).setSingleFling(true).setType(GPreviewBuilder.IndicatorType.Number).start();
                }
            });

        }
    }
}
