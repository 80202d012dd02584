/*
 * Shows one news item passed in through the launching Intent. The item is read as a serializable
 * InfoReleaseHead, together with a "flag" string and an "index" int. onCreate reads the extras,
 * then initView binds the views and calls setDataNew. setDataNew fills the author, date and title
 * text, loads the cover image with Glide, and renders the item's HTML content in a WebView.
 * setData is a second fill routine that adds label prefixes, a collapsing-toolbar title and a
 * fallback image chosen from flag and index.
 */
package com.synotor.app.kscustoms.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.domain.InfoReleaseHead;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.utils.ToolUtils;

/**
 * 新闻详情
 */

public class NewsDetailActivity extends AppCompatActivity  implements View.OnClickListener  {

    /**
     * Item shown on screen. It is null when the Intent lacks the "InfoReleaseHead" extra, and both
     * fill methods then show only a toast.
     */
    private InfoReleaseHead infoReleaseHead;


    private WebView news_detail;
    private TextView news_detail_from;
    private TextView news_detail_author;
    private ImageView news_detail_photo_iv;
    private TextView tv_TITLE;

    private CollapsingToolbarLayout mToolbarLayout;

    private String flag = "";  //区分类型，"news" 为综合新闻
    /**
     * Read from the "index" extra, defaulting to 0. Used only by setData to pick a fallback cover
     * image.
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail_new);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");

        Intent intent = getIntent();
        infoReleaseHead = (InfoReleaseHead) intent.getSerializableExtra("InfoReleaseHead");
        // A missing extra becomes "", so flag is never null afterwards.
        flag = intent.getStringExtra("flag")==null ? "" : intent.getStringExtra("flag");
        index = intent.getIntExtra("index" ,0);
        initView();

    }

    /**
     * Binds the views, registers the activity with ActivityControlUtils (undone in onDestroy) and
     * wires the back button. Scroll bars on the WebView are hidden. It ends by filling the views,
     * so all fields must be bound before that call.
     */
    public void initView(){
        ActivityControlUtils.addActivity(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("详细信息");
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);

        news_detail_from = (TextView) findViewById(R.id.news_detail_from_tv);
        news_detail = (WebView)findViewById(R.id.news_detail_body_tv);
        news_detail.setHorizontalScrollBarEnabled(false);
        news_detail.setVerticalScrollBarEnabled(false);
        news_detail_author = (TextView) findViewById(R.id.news_detail_author);
        news_detail_photo_iv = (ImageView)findViewById(R.id.news_detail_photo_iv);
        tv_TITLE = (TextView)findViewById(R.id.tv_TITLE);

        setDataNew();
    }

    public void setDataNew(){
        if(infoReleaseHead == null){
            Toast toast = Toast.makeText(this , "未获取到数据" ,Toast.LENGTH_SHORT);
            toast.show();
        }else {
            news_detail_author.setText(infoReleaseHead.getDECLARE_PERSON());
            news_detail_from.setText(infoReleaseHead.getDECLARE_DATE());
            tv_TITLE.setText(infoReleaseHead.getTITLE());

            // With no cover URL, the image view is removed from the layout instead of being left
            // as an empty slot.
            if(ToolUtils.isNullOrEmpty(infoReleaseHead.getCOVER_SHOW_IMAGE_URL())){
                news_detail_photo_iv.setVisibility(View.GONE);
            }else {
                // Glide centre-crops and cross-fades the cover, caches the downloaded source, and
                // shows R.mipmap.error if loading fails.
                Glide.with(this).load(infoReleaseHead.getCOVER_SHOW_IMAGE_URL())
                        .centerCrop()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .error(R.mipmap.error)
                        .into(news_detail_photo_iv);
            }

            String infoContent = infoReleaseHead.getINFO_CONTENT();
            String infoStr = infoContent.replace("http://tel:", "tel:");
            // Content is passed as plain text, not base64, with UTF-8 declared in the MIME type.
            // Settings are applied right after this call.
            news_detail.loadData(infoStr,"text/html; charset=UTF-8", "");
            setWebSettings(news_detail);
        }
    }

    /**
     * Like setDataNew but adds "发布人："/"发布时间：" label prefixes and puts the title in mToolbarLayout
     * with white expanded and collapsed colours.
     */
    public void setData(){
        if(infoReleaseHead == null){
            Toast toast = Toast.makeText(this , "未获取到数据" ,Toast.LENGTH_SHORT);
            toast.show();
        }else {
            news_detail_author.setText("发布人："+infoReleaseHead.getDECLARE_PERSON());
            news_detail_from.setText("发布时间："+infoReleaseHead.getDECLARE_DATE());

            mToolbarLayout.setTitle(infoReleaseHead.getTITLE());
            mToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(this, R.color.white));
            mToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.white));

            int res = 0 ;
            // The fallback image is chosen by index % 4. For "news" every remainder maps to
            // R.mipmap.error. Otherwise index 6 gives 6 % 4 = 2, which selects ry_03.
            if("news".equals(flag)){
                if( index % 4 ==0 ){
                    res = R.mipmap.error ;
                }else if( index % 4 ==1 ){
                    res = R.mipmap.error ;
                }else if( index % 4 ==2 ){
                    res = R.mipmap.error ;
                }else {
                    res = R.mipmap.error ;
                }
            }else {
                if( index % 4 ==0 ){
                    res = R.mipmap.ry_01 ;
                }else if( index % 4 ==1 ){
                    res = R.mipmap.ry_02 ;
                }else if( index % 4 ==2 ){
                    res = R.mipmap.ry_03 ;
                }else {
                    res = R.mipmap.ry_04;
                }
            }


            DisplayMetrics dm = getResources().getDisplayMetrics();
            int widthPixels = dm.widthPixels;
            int heightPixels = dm.heightPixels;

            // Here Glide is always called, even with an empty URL, and res is shown on failure.
            Glide.with(this).load(infoReleaseHead.getCOVER_SHOW_IMAGE_URL())
                    .centerCrop()
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(res)
                    .into(news_detail_photo_iv);

            String infoContent = infoReleaseHead.getINFO_CONTENT();
            String infoStr = infoContent.replace("http://tel:", "tel:");
            news_detail.loadData(infoStr,"text/html; charset=UTF-8", "");
            setWebSettings(news_detail);
        }
    }

    /**
     * Enables overview mode, cache-first loading, file access, automatic image loading, DOM
     * storage and the app cache. Turning on built-in zoom while hiding the display controls allows
     * pinch zoom with no on-screen buttons.
     */
    public void setWebSettings(WebView webView){
        WebSettings webset = webView.getSettings();
        //自适应屏幕
        webset.setLoadWithOverviewMode(true);
        webset.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webset.setAllowFileAccess(true);
        webset.setLoadsImagesAutomatically(true);
        webset.setDomStorageEnabled(true);
        webset.setAppCacheEnabled(true);
        webset.setSupportZoom(true);
        webset.setBuiltInZoomControls(true);
        webset.setDisplayZoomControls(false);
    }

    @Override
    public void onClick(View view) {
        // Only the title-bar back button is handled, and it behaves exactly like the system back
        // key.
        switch (view.getId()){
            case R.id.title_back:
                super.onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from ActivityControlUtils, matching initView's registration.
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
