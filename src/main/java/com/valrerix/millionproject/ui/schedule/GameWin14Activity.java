/*
 * Lets the user pick outcomes for the fourteen matches of an issue and submit them as an order. On
 * each resume it resets the selection and posts gametype 3 to fetch the issues. setData then fills
 * the match list from the first issue and builds a popup of issue numbers, and choosing an issue
 * there calls refreshData. Each match row gets three GameItems (types 0, 1, 2, from getH, getD,
 * getA), shown by a per-row WinAdapter whose clicks keep selectDatas in step with the items'
 * checked flags. checkDatas redraws the bottom bar after every change, and submitOrder posts the
 * order and opens GameWinSheetActivity with the returned order number.
 */
package com.valrerix.millionproject.ui.schedule;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.SendOrderResponse;
import com.valrerix.millionproject.been.mine.game.MatchWin;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.AnimUtil;
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.utils.IntentUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.CommItemDecoration;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rxhttp.wrapper.param.RxHttp;

/**
 * The inner adapters are non-static and read and write this activity's fields directly, so
 * selection state lives here rather than in the adapters.
 */
public class GameWin14Activity extends BaseActivity {

    /**
     * Timing and bounds for toggleBright: its animator runs from 0.7 to 1 over 100 ms.
     */
    private static final long DURATION = 100L;
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;

    private ImageView mImgBack;
    private TextView mTvTitle;
    private TextView mTvMoney;
    private RelativeLayout mToolbarLayout;
    private TextView mTvTime;
    LinearLayout ll_title;

    private RelativeLayout mRlMain;
    private TextView mTvNums;
    ImageView mIvArrow;
    private RecyclerView mRvData;
    TextView tv_hasselect;
    private TextView mTvClear;
    private TextView mTvMost;
    private LinearLayout mLlFull;
    private LinearLayout mLlNext;
    LinearLayout ll_main;
    private LinearLayout mLlNotfull;
    GameAdapter mGameAdapter;

    MatchWin mMatchWin;

    WinAdapter winAdapter;
    /**
     * Maps a match's listorder to the options picked for it. A key exists only while at least one
     * option is picked, so size() is the number of matches with a pick.
     */
    HashMap<Integer, List<MatchWin.DataBean.ContentBean.GameItem>> selectDatas = new HashMap<>();

    /**
     * Number of matches that must each have a pick before the order is priced and the full bar is
     * shown.
     */
    int maxSelect = 14;

    PopupWindow mPopupWindow;

    private float bgAlpha = 1f;
    private boolean bright = false;
    private AnimUtil animUtil;

    List<PopItem> popStrs = new ArrayList<>();

    /**
     * Index into mMatchWin.getData() of the issue on screen. It matches popup positions because
     * popStrs is built from that list in the same order.
     */
    int currentPopPosition;

    //实际投注金额
    double totalMoney = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_win14;
    }

    @Override
    protected void initView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mRlMain = (RelativeLayout) findViewById(R.id.rl_main);
        mTvNums = (TextView) findViewById(R.id.tv_nums);
        mIvArrow = (ImageView) findViewById(R.id.iv_arrow);
        mRvData = (RecyclerView) findViewById(R.id.rv_data);
        tv_hasselect = (TextView) findViewById(R.id.tv_hasselect);
        mTvClear = (TextView) findViewById(R.id.tv_clear);
        mTvMost = (TextView) findViewById(R.id.tv_most);
        mLlNext = (LinearLayout) findViewById(R.id.ll_next);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        mLlFull = (LinearLayout) findViewById(R.id.ll_full);
        mLlNotfull = (LinearLayout) findViewById(R.id.ll_notfull);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        // View.getForeground only exists from API 23. The layout's foreground is kept fully
        // transparent until the issue popup opens.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            ll_main.getForeground().setAlpha(0);
        }
        bindBack(this);
        mTvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selections are dropped even when there is no data, so the bar still resets to
                // zero picks.
                selectDatas.clear();
                if(mMatchWin==null||mMatchWin.getData().size()==0||mGameAdapter==null){
                    checkDatas();
                    return;
                }
                // Only the issue on screen is unchecked, since mGameAdapter shows that issue's
                // content.
                List<MatchWin.DataBean.ContentBean> arrays = mMatchWin.getData().get(currentPopPosition).getContent();
                for(int i=0;i<arrays.size();i++){
                    for(MatchWin.DataBean.ContentBean.GameItem gameItem:arrays.get(i).getGameItems()){
                        gameItem.setChecked(false);
                    }
                }
                // Rebinding every row also gives each row a fresh WinAdapter. winAdapter holds
                // only the adapter of the most recently bound row.
                mGameAdapter.notifyDataSetChanged();
                if(winAdapter!=null){
                    winAdapter.notifyDataSetChanged();
                }
                checkDatas();
            }
        });

        ll_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mPopupWindow is null until initPop runs after a non-empty load, so taps before
                // that do nothing.
                if(mPopupWindow!=null){
                    mPopupWindow.showAsDropDown(ll_title,-100,0);
                    if (android.os.Build.VERSION.SDK_INT >= 23) {
                        // Dims the page behind the popup to alpha 127 (0.5 × 255, truncated). The
                        // dismiss listener resets it to 0.
                        ll_main.getForeground().setAlpha((int)(0.5f*255));
                    }
                }

            }
        });

        mLlNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitOrder();
            }
        });

    }

    /**
     * Builds one PopItem per issue, keyed by its serialnum, and a horizontal list of them inside a
     * focusable popup that closes on an outside touch. It returns early when nothing has loaded.
     */
    public void initPop(){

        if(mMatchWin==null){
            return;
        }

        // Cleared first because setData calls this on every load.
        popStrs.clear();
        List<MatchWin.DataBean> list = mMatchWin.getData();
        for(int i=0;i<list.size();i++){
            PopItem item = new PopItem();
            item.setTitle(list.get(i).getSerialnum());
            item.setChecked(false);
            popStrs.add(item);
        }

        animUtil = new AnimUtil();
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_game_win, null);
        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setContentView(contentView);
        // 设置宽度
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置高度
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                toggleBright();
            }
        });

        // The header starts on the first issue, matching the content setData just showed.
        mTvTitle.setText("十四场" +mMatchWin.getData().get(0).getSerialnum()+ "期");

        //相当于listview 的item菜单
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        RecyclerView recyclerView = contentView.findViewById(R.id.rv_menus);
        recyclerView.setLayoutManager(layoutManager);
        // Marks the first issue as current, in step with currentPopPosition being reset to 0 in
        // onResume.
        popStrs.get(0).setChecked(true);
        PopAdapter popAdapter=new PopAdapter();
        recyclerView.setAdapter(popAdapter);
        popAdapter.setList(popStrs);

        popAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                mPopupWindow.dismiss();
                // Must be set before refreshData, because later clear and submit steps index the
                // data list with it.
                currentPopPosition = position;
                PopItem currentTitle = (PopItem) adapter.getData().get(position);
                // Passes the serialnum, not the position; refreshData looks the issue up by that
                // number.
                refreshData(currentTitle.getTitle());
                for(Object item:adapter.getData()){
                    PopItem popitem = (PopItem) item;
                    popitem.setChecked(false);
                }
                currentTitle.setChecked(true);
                adapter.notifyDataSetChanged();
            }
        });

        // Also returns the page foreground to transparent, undoing the dim applied when the popup
        // opened.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                toggleBright();
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    ll_main.getForeground().setAlpha(0);
                }
            }
        });

    }

    /**
     * Finds the issue whose serialnum equals the argument and updates the deadline, remaining
     * count and title. It then clears all picks and rebuilds each match's three options as fresh
     * unchecked items before showing them.
     */
    void refreshData(int position){
        List<MatchWin.DataBean.ContentBean> list=null;
        for(MatchWin.DataBean dataBean:mMatchWin.getData()){
            if(dataBean.getSerialnum()==position){
                list = dataBean.getContent();
                mTvTime.setText("截止时间：" + dataBean.getBytime());
                Spanned result = Html.fromHtml("推荐剩余次数<font color=#E43023>"+dataBean.getRema()+"</font>次");
                mTvNums.setText(result);
                mTvTitle.setText("十四场" + dataBean.getSerialnum() + "期");
            }
        }
        // An unknown serialnum leaves the list and selection untouched.
        if(list==null){
            return;
        }

        // Picks from the previous issue refer to items that are about to be replaced, so they are
        // dropped and the bar shows 0 chosen and 14 left.
        selectDatas.clear();
        checkDatas();

        for(int i=0;i<list.size();i++){
            // The list is cleared in place before refilling, so repeated visits to an issue keep
            // exactly three options per match.
            list.get(i).getGameItems().clear();
            List<MatchWin.DataBean.ContentBean.GameItem> items = list.get(i).getGameItems();
            MatchWin.DataBean.ContentBean.GameItem winItem = new MatchWin.DataBean.ContentBean.GameItem();
            winItem.setType(0);
            winItem.setItem(list.get(i).getH());
            items.add(winItem);

            MatchWin.DataBean.ContentBean.GameItem fightItem = new MatchWin.DataBean.ContentBean.GameItem();
            fightItem.setItem(list.get(i).getD());
            fightItem.setType(1);
            items.add(fightItem);

            MatchWin.DataBean.ContentBean.GameItem loseItem = new MatchWin.DataBean.ContentBean.GameItem();
            loseItem.setItem(list.get(i).getA());
            loseItem.setType(2);
            items.add(loseItem);
        }
        mGameAdapter.setList(list);

    }

    /**
     * Animates from START_ALPHA to END_ALPHA and maps each step into bgAlpha, rising while bright
     * is true and falling otherwise. The end listener flips bright, so calls alternate direction.
     */
    private void toggleBright() {
        //三个参数分别为：起始值、结束值、时长，那么整个动画回调过来的值就是从0.7f--1f的
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                // When not bright the value is mirrored: progress 0.8 gives 0.7 + 1 − 0.8 = 0.9,
                // so bgAlpha runs from 1 down to 0.7.
                bgAlpha = bright ? progress : (START_ALPHA + END_ALPHA - progress);
            }
        });
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                // 在一次动画结束的时候，翻转状态
                bright = !bright;

            }
        });
        animUtil.startAnimator();
    }

    @Override
    protected void initData() {

        checkDatas();

    }

    @Override
    protected void onResume() {
        super.onResume();
        selectDatas.clear();
        // The next load shows the first issue, so the index must point back at it before setData
        // reads it.
        currentPopPosition = 0;
        checkDatas();
        getData();
    }

    void getData(){
        // Posts gametype 3 with the user token. The result is delivered on the main thread and
        // tied to this activity's lifecycle through RxLife. A failure leaves the screen as it was.
        RxHttp.postForm(Url.fourczcalMatch)
                .addHeader("token", UserUtil.getUserToken(GameWin14Activity.this))
                .add("gametype", 3)
                .asClass(MatchWin.class)
                .to(RxLife.toMain(this))
                .subscribe(matchWin -> {
                    mMatchWin = matchWin;
                    setData();
                }, throwable -> {

                });
    }

    /**
     * For an empty issue list it hides the panels and shows the adapter's empty view. Otherwise it
     * shows the deadline and remaining count, builds a new GameAdapter, adds the three options per
     * match of the first issue and then builds the popup.
     */
    void setData(){

        if(mMatchWin==null){
            return;
        }

        // The adapter is created only if none exists, so that setAdapterEmpty has something to
        // attach the empty view to.
        if(mMatchWin.getData().size()==0){
            mLlNotfull.setVisibility(View.GONE);
            mRlMain.setVisibility(View.GONE);
            mIvArrow.setVisibility(View.GONE);
            mTvTitle.setText("足彩推荐");
            if(mGameAdapter==null){
                mGameAdapter = new GameAdapter();
                mRvData.setLayoutManager(new LinearLayoutManager(this));
                mRvData.setAdapter(mGameAdapter);
            }
            CommonUtil.setAdapterEmpty(this,mGameAdapter);
            return;
        }

        mRlMain.setVisibility(View.VISIBLE);
        mLlNotfull.setVisibility(View.VISIBLE);
        mIvArrow.setVisibility(View.VISIBLE);

        // Reads currentPopPosition while the content below always comes from index 0; onResume
        // resets the position to 0 before each load, so both point at the same issue.
        mTvTime.setText("截止时间：" + mMatchWin.getData().get(currentPopPosition).getBytime());

        Spanned result = Html.fromHtml("推荐剩余次数<font color=#E43023>"+mMatchWin.getData().get(currentPopPosition).getRema()+"</font>次");
        mTvNums.setText(result);

        // A fresh adapter per load means rows are rebound from the newly fetched objects.
        mGameAdapter = new GameAdapter();
        // setData runs on every resume; the divider decoration is added to mRvData only once.
        if (mRvData.getItemDecorationCount() == 0) {
            mRvData.addItemDecoration(CommItemDecoration.createVertical(context, Color.parseColor("#E5E5E5"), 1));
        }
        mRvData.setLayoutManager(new LinearLayoutManager(this));
        mRvData.setAdapter(mGameAdapter);
        // Items are appended to the lists held by the freshly parsed response, so each load starts
        // from the response's own lists.
        List<MatchWin.DataBean.ContentBean> arrays = mMatchWin.getData().get(0).getContent();

        for(int i=0;i<arrays.size();i++){
            List<MatchWin.DataBean.ContentBean.GameItem> items = arrays.get(i).getGameItems();
            MatchWin.DataBean.ContentBean.GameItem winItem = new MatchWin.DataBean.ContentBean.GameItem();
            winItem.setType(0);
            winItem.setItem(arrays.get(i).getH());
            items.add(winItem);

            MatchWin.DataBean.ContentBean.GameItem fightItem = new MatchWin.DataBean.ContentBean.GameItem();
            fightItem.setItem(arrays.get(i).getD());
            fightItem.setType(1);
            items.add(fightItem);

            MatchWin.DataBean.ContentBean.GameItem loseItem = new MatchWin.DataBean.ContentBean.GameItem();
            loseItem.setItem(arrays.get(i).getA());
            loseItem.setType(2);
            items.add(loseItem);
        }

        // Adapter positions 0, 1, 2 inside each row line up with types 0, 1, 2 because the options
        // are added in that order.
        mGameAdapter.setList(mMatchWin.getData().get(0).getContent());
        // Must run after the data is set, because initPop reads mMatchWin and indexes its first
        // issue.
        initPop();
    }

    /**
     * One row per match with rank, league, kick-off time and team names. Each row nests a
     * three-column grid of its options.
     */
    class GameAdapter extends BaseQuickAdapter<MatchWin.DataBean.ContentBean, BaseViewHolder> {

        public GameAdapter() {
            super(R.layout.item_game_win);
        }

        @Override
        protected void convert(BaseViewHolder helper, MatchWin.DataBean.ContentBean item) {
            helper.setText(R.id.tv_num,""+item.getListorder());
            helper.setText(R.id.tv_gametype,item.getLeague());
            helper.setText(R.id.tv_time,item.getBegintime());
            helper.setText(R.id.tv_rank1,"[" + item.getH_rank() + "]");
            helper.setText(R.id.tv_rank3,"[" + item.getA_rank() + "]");
            helper.setText(R.id.tv_title1, item.getH_cn());
            helper.setText(R.id.tv_title3, item.getA_cn());

            RecyclerView recyclerView = ((RecyclerView) helper.getView(R.id.rv_win));
            // The match's listorder becomes the key under which this row's picks are stored in
            // selectDatas.
            winAdapter = new WinAdapter(item.getListorder());
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
            recyclerView.setAdapter(winAdapter);
            winAdapter.setList(item.getGameItems());
        }
    }

    /**
     * Shows one match's three options and turns clicks into changes to both the item's checked
     * flag and selectDatas.
     */
    class WinAdapter extends BaseQuickAdapter<MatchWin.DataBean.ContentBean.GameItem, BaseViewHolder>{

        /**
         * Holds the listorder of the match, not a row index.
         */
        int gamePosition;

        public WinAdapter(int listorder) {
            super(R.layout.item_game_win_item);
            gamePosition = listorder;
        }

        @Override
        protected void convert(BaseViewHolder helper, MatchWin.DataBean.ContentBean.GameItem item) {

            TextView view = helper.getView(R.id.tv_item);

            int p = helper.getAdapterPosition();

            // The label prefix comes from the adapter position, which equals the item's type as
            // built in setData and refreshData.
            switch (p){
                case 0:
                    helper.setText(R.id.tv_item,"胜 "+item.getItem());
                    break;
                case 1:
                    helper.setText(R.id.tv_item,"平 "+item.getItem());
                    break;
                case 2:
                    helper.setText(R.id.tv_item,"负 "+item.getItem());
                    break;
            }

            // Only the checked flag decides the style, so selectDatas and the flags must change
            // together, as the click handler does.
            if(item.isChecked()){
                view.setBackgroundResource(R.drawable.bg_win_gray_item_select);
                view.setTextColor(Color.parseColor("#FFFFFF"));
            }else{
                view.setBackgroundResource(R.drawable.bg_win_gray_item);
                view.setTextColor(Color.parseColor("#999999"));
            }

            helper.getView(R.id.rl_main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selectDatas entry is updated before the flag changes. Both use the live
                    // adapter position, so the row's current index is used even after rebinding.
                    if(item.isChecked()){
                        deleteItem(helper.getAdapterPosition());
                        item.setChecked(false);
                    }else{
                        // Refuses only a pick that would add a fifteenth match. Extra options on a
                        // match that is already picked stay allowed.
                        if(checkFull(gamePosition)){
                            showToast("最多选择"+maxSelect+"场");
                            return;
                        }
                        insertItem(helper.getAdapterPosition());
                        item.setChecked(true);
                    }
                    // Rebinds this row only; the bar was already refreshed by insertItem or
                    // deleteItem through checkDatas.
                    notifyDataSetChanged();
                }
            });

        }

        /**
         * Gets or creates the pick list for this match and appends the option at this position
         * unless one of the same type is already there. Position is compared with type because the
         * two match, as built.
         */
        void insertItem(int position){
            List<MatchWin.DataBean.ContentBean.GameItem> contentBeans = selectDatas.get(gamePosition);
            List<MatchWin.DataBean.ContentBean.GameItem> cb = new ArrayList<>();
            if(contentBeans==null){
                selectDatas.put(gamePosition,cb);
                contentBeans = cb;
            }
            boolean isHasItem=false;
            for(int i=0;i<contentBeans.size();i++){
                if(contentBeans.get(i).getType()==position){
                    isHasItem=true;
                }
            }
            if(!isHasItem){
                // getData here is the adapter's list of this match's options, not the activity's
                // loader.
                contentBeans.add(getData().get(position));
            }
            checkDatas();
        }

        /**
         * Removes the option of the clicked type from this match's pick list. It relies on the
         * entry existing, which insertItem created when the option was checked.
         */
        void deleteItem(int position){
            List<MatchWin.DataBean.ContentBean.GameItem> contentBeans = selectDatas.get(gamePosition);
            for(int i=0;i<contentBeans.size();i++){
                if(contentBeans.get(i).getType()==position){
                    contentBeans.remove(getData().get(position));
                }
            }
            // Dropping the empty key keeps selectDatas.size() equal to the number of matches with
            // a pick, which checkDatas and checkFull rely on.
            if(contentBeans.size()==0){
                selectDatas.remove(gamePosition);
            }
            checkDatas();
        }
    }

    /**
     * Redraws the bottom bar. With fourteen matches picked it shows the amount; otherwise it shows
     * how many are chosen and how many remain. totalMoney changes only in the first case.
     */
    void checkDatas(){
        if(selectDatas.size()==maxSelect){
            mLlFull.setVisibility(View.VISIBLE);
            mLlNotfull.setVisibility(View.GONE);

            List<List<MatchWin.DataBean.ContentBean.GameItem>> datas = new ArrayList<>();
            for(List<MatchWin.DataBean.ContentBean.GameItem> contentList:selectDatas.values()){
                datas.add(contentList);
            }
            // Every combination of one pick per match costs 2. For example, twelve matches with
            // one pick and two with two picks give 1^12 × 2 × 2 = 4 combinations, so 8; the double
            // prints as "8.0".
            totalMoney= getDescartes(datas).size()*2;
            mTvMoney.setText("金额"+totalMoney+"元");

        }else{
            mLlFull.setVisibility(View.GONE);
            mLlNotfull.setVisibility(View.VISIBLE);
            // With 9 matches picked this reads "已选9场,还需选择5场", with the numbers in red.
            String text = "已选<font color='#FF3A3A'>"+selectDatas.size()+"</font>场,还需选择<font color='#FF3A3A'>"+(maxSelect-selectDatas.size())+"</font>场";
            tv_hasselect.setText(Html.fromHtml(text));
        }
    }

    /**
     * Returns every way to take one element from each inner list, in order. For [[a,b],[c]] the
     * result is [[a,c],[b,c]]. The outer list must not be empty, since the recursion reads index
     * 0, and any empty inner list makes the result empty.
     */
    private static <T> List<List<T>> getDescartes(List<List<T>> list) {
        List<List<T>> returnList = new ArrayList<List<T>>();
        descartesRecursive(list, 0, returnList, new ArrayList<T>());
        return returnList;
    }

    /**
     * Appends to midList, one element per level, and adds the list to returnList at the last
     * level. Copies are made only for branches that still need the unmodified prefix.
     */
    private static <T> void descartesRecursive(List<List<T>> list, int currentIndex, List<List<T>> returnList,
                                               List<T> midList) {
        // 遍历list中某一个集合的所有元素
        List<T> currentList = list.get(currentIndex);
        for (int i = 0; i < currentList.size(); i++) {
            List<T> accessMidList;
            if (i == currentList.size() - 1) {
                // 如果已经是当前集合的最后一个元素了，之后不会再用到midList，直接在它上面添加
                accessMidList = midList;
            } else {
                // 如果不是最后一个，那么复制并保存临时list，以便分支递归调用时恢复
                accessMidList = new ArrayList<T>(midList);
            }
            accessMidList.add(currentList.get(i));
            if (currentIndex == list.size() - 1) {
                // 如果已经是结果集中的最后一个集合，那么这个accessMidList就是一个新的结果集，可以直接添加
                returnList.add(accessMidList);
            } else {
                descartesRecursive(list, currentIndex + 1, returnList, accessMidList);
            }
        }
    }

    /**
     * True only when fourteen matches already have picks and the given listorder is not one of
     * them. A pick on a match already counted keeps the total at fourteen.
     */
    boolean checkFull(int position){

        if(selectDatas.size()==maxSelect){
            if(selectDatas.containsKey(position)){
                return false;
            }else{
                return true;
            }
        }

        return false;
    }

    /**
     * One entry in the issue popup: the issue serialnum and whether it is the issue on screen.
     */
    class PopItem{
        int title;
        boolean isChecked;
        public int getTitle() {
            return title;
        }

        public void setTitle(int title) {
            this.title = title;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }

    /**
     * Draws each issue in red when it is current and gray otherwise. The item click handler in
     * initPop keeps exactly one item checked.
     */
    class PopAdapter extends BaseQuickAdapter<PopItem, BaseViewHolder> {
        public PopAdapter() {
            super(R.layout.item_gamewin_pop);
        }

        @Override
        protected void convert(BaseViewHolder helper, PopItem item) {
            TextView view = helper.getView(R.id.tv_label);
            if(item.isChecked()){
                view.setTextColor(Color.parseColor("#FF3A3A"));
                view.setBackgroundResource(R.drawable.bg_hollow_red_btn);
            }else{
                view.setTextColor(Color.parseColor("#333333"));
                view.setBackgroundResource(R.drawable.bg_hollow_gray_btn);
            }
            view.setText("十四场"+item.getTitle()+"期");
        }
    }

    /**
     * Rejects the submit when no recommendations remain for the issue or the amount is over 10000.
     * It then builds an order JSON and a per-match content JSON and posts both as form fields. On
     * code 2000 it opens GameWinSheetActivity with the returned order number; otherwise it shows
     * the server message.
     */
    void submitOrder() {

        if(mMatchWin==null){
            return;
        }

        // Reads the remaining count of the issue on screen, using the same index the header was
        // drawn from.
        if (mMatchWin.getData().get(currentPopPosition).getRema()== 0) {
            showToast("今日推荐次数已达上限");
            return;
        }

        // totalMoney is the value from the last checkDatas call that had all fourteen matches
        // picked.
        if(totalMoney>10000){
            showToast("投注金额上限10000元");
            return;
        }

        // Sets the static order type before the dialog and request.
        IntentUtil.pushOrderType = 3;
        showLoadDialog();
        List<List<MatchWin.DataBean.ContentBean.GameItem>> datas = new ArrayList<>();
        for(List<MatchWin.DataBean.ContentBean.GameItem> contentList:selectDatas.values()){
            datas.add(contentList);
        }

        // The number of combinations drives betcoin below, the same 2-per-combination rule as
        // checkDatas.
        List<List<MatchWin.DataBean.ContentBean.GameItem>> matrixList = getDescartes(datas);

        List<Map.Entry<Integer, List<MatchWin.DataBean.ContentBean.GameItem>>> orderList =
                new ArrayList<Map.Entry<Integer, List<MatchWin.DataBean.ContentBean.GameItem>>>(selectDatas.entrySet());

        // Orders the picked matches by ascending listorder. Keys in a map are unique, so the
        // comparator never needs to return 0.
        Collections.sort(orderList, new Comparator<Map.Entry<Integer, List<MatchWin.DataBean.ContentBean.GameItem>>>() {
            @Override
            public int compare(Map.Entry<Integer, List<MatchWin.DataBean.ContentBean.GameItem>> o1, Map.Entry<Integer, List<MatchWin.DataBean.ContentBean.GameItem>> o2) {
                return o1.getKey().intValue() < o2.getKey().intValue()? -1 : 1  ;
            }
        }); //升序排序

        // The rows on screen, whose items carry the checked flags read below.
        List<MatchWin.DataBean.ContentBean> allGame = mGameAdapter.getData();

        JSONObject orderObj = new JSONObject();

        JSONObject contentObj = new JSONObject();

        try{
            orderObj.put("plan", "足彩十四场");
            orderObj.put("class", 1);
            orderObj.put("times", 1);
            orderObj.put("pass", "14s1");
            // Recomputes the amount from this submit's own product, so betcoin follows the current
            // selection.
            int multi = matrixList.size();
            orderObj.put("betcoin", multi * 2);
            orderObj.put("topcoin", "");
            orderObj.put("type", 3);

            JSONObject sortObj = new JSONObject();

            // For each picked match in listorder order, finds its row and records the match id
            // against its listorder in sort.
            for(int i=0;i<orderList.size();i++){
                for(MatchWin.DataBean.ContentBean dataBean:allGame){
                    if(orderList.get(i).getKey()==dataBean.getListorder()){
                        // JSON keys and values are strings: the match id maps to its listorder.
                        sortObj.put(""+dataBean.getId(),""+orderList.get(i).getKey());

                        List<MatchWin.DataBean.ContentBean.GameItem> datss = dataBean.getGameItems();

                        JSONArray ar = new JSONArray();

                        JSONObject final2Obj = new JSONObject();
                        // Options are read from the items' checked flags, not from selectDatas;
                        // type 0, 1, 2 become "ftn_w", "ftn_f", "ftn_l" under the match id in
                        // content.
                        for(int j=0;j<datss.size();j++){

                            if(datss.get(j).getType()==0&&datss.get(j).isChecked()){
                                ar.put("ftn_w");
                            }else if(datss.get(j).getType()==1&&datss.get(j).isChecked()){
                                ar.put("ftn_f");
                            }else if(datss.get(j).getType()==2&&datss.get(j).isChecked()){
                                ar.put("ftn_l");
                            }
                        }
                        final2Obj.put("ftn", ar);
                        contentObj.put(""+dataBean.getId(), final2Obj);
                    }
                }
            }

            orderObj.put("sort", sortObj);

            RxHttp.postForm(Url.betManitoPushorder)
                    .addHeader("token", UserUtil.getUserToken(context))
                    .add("order", orderObj.toString())
                    .add("content", contentObj.toString())
                    .asString()
                    .to(RxLife.toMain(this))
                    .subscribe(s -> {
                        dimissDialog();
                        SendOrderResponse responseData = new Gson().fromJson(s, SendOrderResponse.class);

                        // Only code 2000 counts as success; a failed request just closes the
                        // loading dialog with no message.
                        if (responseData.getCode()== 2000) {
                            String orderSn = responseData.getData().getOrdersn();
                            Intent intent = new Intent(this, GameWinSheetActivity.class);
                            intent.putExtra("ordersn", orderSn);
                            startActivity(intent);
                        } else {
                            showToast(responseData.getMsg());
                        }

                    }, throwable -> {
                        dimissDialog();
                    });

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
