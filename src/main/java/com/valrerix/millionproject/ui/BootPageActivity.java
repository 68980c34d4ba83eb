/*
 * Shows a full-screen, swipeable onboarding sequence of three images, then leaves for
 * MainActivity2. In onCreate, initData builds one ImageView per image resource, and initView hands
 * that same list to ImagePagerAdapter, so initData has to run first. As pages change,
 * onPageSelected toggles the two controls so that the skip text shows on the first page and the go
 * button on the last. Either control writes the "first" preference as false, opens MainActivity2
 * and finishes this activity.
 */
package com.valrerix.millionproject.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valrerix.millionproject.MainActivity2;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.helper.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class BootPageActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
 
    private ViewPager viewPager;
       private ImagePagerAdapter adapter;
    private int currentPoint;
       private List<View> views;
       private int[] imageID;

       /**
        * Go button, made visible by onPageSelected only on the last page; tv_jump is its
        * counterpart on the first page.
        */
       TextView ivGo;
    TextView tv_jump;
    /**
     *Activity创建时onCreate方法执行
      */
    protected void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           // Must come before setContentView, because window features can't be requested once
           // content is set; with the fullscreen flag it hides both the title bar and the status
           // bar.
           requestWindowFeature(Window.FEATURE_NO_TITLE);
           getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                   WindowManager.LayoutParams.FLAG_FULLSCREEN);
           setContentView(R.layout.activity_boot_page);
           // initData must run before initView, since the adapter created there takes the views
           // list, and a null list would make getCount throw.
           initData();
           initView();
       }

       /**
        * 初始化界面中组件
      */
      void initView() {
           adapter = new ImagePagerAdapter(views);
           ivGo =  findViewById(R.id.btn_go);
        tv_jump =  findViewById(R.id.tv_jump);
           viewPager = (ViewPager) findViewById(R.id.viewPager);
           viewPager.setAdapter(adapter);
         // The activity itself receives the page-change callbacks that drive the visibility of the
         // two controls.
         viewPager.setOnPageChangeListener(this);

          ivGo.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // Writing "first" as false is the only state this screen persists before
                  // leaving; the skip handler below repeats the same three steps, so both exits
                  // leave identical state.
                  SharedPreferencesHelper.put(BootPageActivity.this,"first",false);
                  Intent intent=new Intent(BootPageActivity.this.getApplicationContext(),MainActivity2.class);
                  BootPageActivity.this.startActivity(intent);
                  // finish() removes this screen from the back stack, so Back from MainActivity2
                  // doesn't return to onboarding.
                  finish();
              }
          });
          tv_jump.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  SharedPreferencesHelper.put(BootPageActivity.this,"first",false);
                  Intent intent=new Intent(BootPageActivity.this.getApplicationContext(),MainActivity2.class);
                  BootPageActivity.this.startActivity(intent);
                  finish();
              }
          });
      }

       /**
        * 初始化图片资源
      */
      void initData() {
           // The page count follows this array: three resources give three pages, matching cases 0
           // to 2 in onPageSelected.
           imageID = new int[]{R.mipmap.g1,R.mipmap.g2,R.mipmap.g3};
           views = new ArrayList<View>();
           for (int i = 0; i < imageID.length; i++) {
               ImageView imageView = new ImageView(this);
               // FIT_XY at full size stretches each image to fill the whole page, ignoring its
               // aspect ratio.
               imageView.setScaleType(ImageView.ScaleType.FIT_XY);
               imageView.setImageResource(imageID[i]);
               imageView.setLayoutParams(new LinearLayout.LayoutParams(
                      ViewGroup.LayoutParams.FILL_PARENT,
                      ViewGroup.LayoutParams.FILL_PARENT
               ));
              views.add(imageView);
          }
      }

      /**
      * 图片适配器
     */
     class ImagePagerAdapter extends PagerAdapter{
         /**
          * Same list instance the activity built in initData; each page's view also serves as its
          * key object, which is why isViewFromObject compares by identity.
          */
         private List<View> views;

           public ImagePagerAdapter(List<View> views) {
               this.views = views;
            }

           public int getCount() {
                return views.size();
           }

          @Override
          public boolean isViewFromObject(View view, Object object) {
              return view == object;
          }

          public Object instantiateItem(ViewGroup container, int position) {
             View view = views.get(position);
                // A view can have only one parent, so destroyItem must detach it before the pager
                // asks for the same position again and it is added back.
                container.addView(view);
              return view;
           }

         public void destroyItem(ViewGroup container, int position,Object object) {
             container.removeView(views.get(position));
         }
    }

    /**
     * viewPager页面选中时调用
      * */
       public void onPageSelected(int index) {
         // Index 1 hides both controls; an index outside 0 to 2 leaves visibility as it was.
         switch (index){
              case 0:
                tv_jump.setVisibility(View.VISIBLE);
                  ivGo.setVisibility(View.GONE);
                  break;
              case 1:
                tv_jump.setVisibility(View.GONE);
                  ivGo.setVisibility(View.GONE);
                  break;
              case 2:
                tv_jump.setVisibility(View.GONE);
                  ivGo.setVisibility(View.VISIBLE);
                  break;

         }
    }

     /**
     *viewPager滑动状态改变时调用
     */
      public void onPageScrollStateChanged(int state) {

    }

      @Override
      public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {

      }

   /**
    * 点击事件响应方法，viewPager切换到view的tag所指的页面
     */
      public void onClick(View v) {
          // Expects the clicked view's tag to be an Integer page index; a missing tag fails on
          // unboxing and a tag of another type fails on the cast.
          int position = (Integer) v.getTag();
          viewPager.setCurrentItem(position);
      }

  }
