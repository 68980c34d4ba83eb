/*
 * Lists experts in item_godrank rows with name, referral text, seven-day recommendation count, hit
 * ratio and a round avatar. Tapping a row opens the expert's page, and tapping the follow button
 * toggles a follow. follow posts a request, writes the returned focus status into the bean, and
 * later has the list rebind that row, so onBind redraws the button from the updated bean.
 */
package com.valrerix.millionproject.adapter.expert;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.millionproject.R;
import com.valrerix.millionproject.adapter.BaseRecyclerAdapter;
import com.valrerix.millionproject.been.ExpertBeen;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.expert.ExpertDetailActivity;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.UserUtil;

import org.json.JSONObject;

import rxhttp.wrapper.param.RxHttp;

public class ExpertListAdapter extends BaseRecyclerAdapter<ExpertBeen.DataBean> {
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the adapter, and follow runs notifyItemChanged there.
     */
    Handler mHandler=new Handler();

    public ExpertListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int pos) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_godrank, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    /**
     * The holder may still show an earlier item, so every text, both click listeners and the
     * follow button are set again for the new bean.
     */
    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int RealPosition, final ExpertBeen.DataBean bean) {
        if (holder instanceof MyHolder) {
            // Logs the bean's identity hash, and the same log in follow shows whether the callback
            // updates the very object this row was bound to.
            Log.e("bean==========",""+System.identityHashCode(bean));
            MyHolder h = (MyHolder) holder;
            h.tv_title.setText(bean.getNickname());
            h.tv_des.setText(bean.getReferral());
            h.tv_nums.setText("近七天推荐 :"+bean.getPush_month_count());
            h.tv_rate.setText("命中率 :"+bean.getRatio());
            ImageUtil.loadImageCirclee(context, h.iv_head, bean.getLogo(), R.mipmap.default_head);
            TextView tv_follow=h.tv_follow;
            h.rl_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A rolename of 2 opens ExpertRealActivity and any other value opens
                    // ExpertDetailActivity; both get the expert's uid as the manito_uid extra.
                    if (bean.getRolename()==2){
                        Intent intent=new Intent(context, ExpertRealActivity.class);
                        intent.putExtra("manito_uid",bean.getUid());
                        context.startActivity(intent);
                    }else {
                        Intent intent=new Intent(context,ExpertDetailActivity.class);
                        intent.putExtra("manito_uid",bean.getUid());
                        context.startActivity(intent);
                    }
                }
            });

            int god_focus = bean.getGod_focus();
            // A god_focus of 1 shows the followed style, 2 shows the follow prompt and 3 hides the
            // button. The first two branches set the visibility back to VISIBLE for recycled rows.
            if(god_focus==1){
                tv_follow.setVisibility(View.VISIBLE);
                tv_follow.setText("已关注");
                tv_follow.setTextColor(context.getResources().getColor(R.color.color_999999));
                tv_follow.setBackground(context.getResources().getDrawable(R.drawable.bg_hollow_gray_btn));
            }else if(god_focus==2){
                tv_follow.setVisibility(View.VISIBLE);
                tv_follow.setText("+  关注");
                tv_follow.setTextColor(context.getResources().getColor(R.color.color_FF3A3A));
                tv_follow.setBackground(context.getResources().getDrawable(R.drawable.bg_hollow_red_btn));
            }else if(god_focus==3){
                tv_follow.setVisibility(View.GONE);
            }

            // The listener captures this bind's bean and position, so a tap acts on the item the
            // row showed when it was last bound.
            tv_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    follow(bean,RealPosition);
                }
            });
        }
    }
    /**
     * Looks up each child view once per inflated row, so onBind can set them without calling
     * findViewById again.
     */
    class MyHolder extends Holder {
        ImageView iv_head;
        TextView tv_title;
        TextView tv_nums;
        TextView tv_rate;
        TextView tv_des;
        TextView tv_follow;
        RelativeLayout rl_main;

        public MyHolder(View itemView) {
            super(itemView);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_title = (TextView) itemView.findViewById(R.id.tv_name);
            tv_nums = itemView.findViewById(R.id.tv_nums);
            tv_rate = itemView.findViewById(R.id.tv_rate);
            tv_des = itemView.findViewById(R.id.tv_des);
            tv_follow = itemView.findViewById(R.id.tv_follow);
            rl_main = itemView.findViewById(R.id.rl_main);
        }
    }
    /**
     * Sends the follow action for the bean's uid with the user token, reads data.focus_status from
     * the JSON reply and stores it as god_focus. For example, focus_status 1 makes the next bind
     * show the followed style. Parse failures are printed and request errors reach an empty
     * handler, so the row keeps its old state.
     */
    void follow( final ExpertBeen.DataBean bean, final int position) {
        RxHttp.postForm(Url.focusUserAction)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("manito_uid",bean.getUid())
                .asString()
                .subscribe(s -> {
                    try {
                        JSONObject object = new JSONObject(s);
                        int focus = object.getJSONObject("data").getInt("focus_status");
                        bean.setGod_focus(focus);
                        Log.e("bean==========",""+System.identityHashCode(bean));
                        // The rebind waits 500 ms and runs through mHandler instead of being
                        // called directly in this callback.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                notifyItemChanged(position);
                            }
                        },500);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, e -> {
                });

    }
}
