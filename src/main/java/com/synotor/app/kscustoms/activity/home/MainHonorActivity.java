/*
 * Builds a screen with a horizontally scrolling strip of five image buttons above a list of five
 * fixed text entries. onCreate binds the views first, then fills the strip, then fills the list.
 * The strip is a RadioGroup that is regenerated from the images list. When a button is checked,
 * the SyncHorizontalScrollView scrolls so the choice sits near the third slot.
 * ActivityControlUtils registration is made while views are bound and is removed again in
 * onDestroy.
 */
package com.synotor.app.kscustoms.activity.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.adapter.home.ProjectAdapter;
import com.synotor.app.kscustoms.domain.Project;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.ScreenUtils;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.view.SyncHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要荣誉
 */

public class MainHonorActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageButton title_back;
    private TextView    title;

    private RelativeLayout rl_nav; //导航栏布局

    private SyncHorizontalScrollView my_horscrollview; //导航栏水平滚动控件
    private RadioGroup               rg_nav_content;//导航栏内容
    private ImageView                iv_nav_left;   //左阴影部分
    private ImageView                iv_nav_right;  //右阴影部分
    private LayoutInflater           mInflater;

    /**
     * Pixel width given to each strip button: a quarter of the screen when there are more than
     * four images, otherwise the screen split evenly among them.
     */
    private int     indicatorWidth;        //指示条宽度

    private ListView        project_list;
    private ProjectAdapter  projectAdapter;
    private List<Project>   projectList;


    /**
     * Mipmap resource names in display order. Each becomes one button's top icon, and the count
     * decides both the button width and whether the strip can scroll.
     */
    private List<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_honor);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        // Must run before the two init calls below, because both read view fields that would still
        // be null otherwise.
        findViewById();

        initNavigationHSV();

        initProjectList();

    }

    /**
     * Binds every view field, sets the fixed title text and wires the back button to onClick. It
     * also registers the activity with ActivityControlUtils, which onDestroy undoes.
     */
    public void findViewById(){
        ActivityControlUtils.addActivity(this);
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("主要荣誉");
        rl_nav = (RelativeLayout) findViewById(R.id.rl_nav);
        my_horscrollview = (SyncHorizontalScrollView) findViewById(R.id.my_horscrollview);
        rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);
        iv_nav_left = (ImageView) findViewById(R.id.iv_nav_left);
        iv_nav_right = (ImageView) findViewById(R.id.iv_nav_right);
        project_list = (ListView)findViewById(R.id.project_list);
        project_list.setDividerHeight(-1);
    }

    public void initNavigationHSV(){
        images = new ArrayList<String>();
        images.add("ry_01");
        images.add("ry_02");
        images.add("ry_03");
        images.add("ry_04");
        images.add("ry_05");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // With the five names above on a 1080 px wide screen, 5 > 4 gives 1080/4 = 270 px per
        // button, so the strip overflows and the right shadow is shown. With three names it would
        // be 1080/3 = 360 px and no shadow.
        if(images.size() > 4) {
            indicatorWidth = dm.widthPixels/4;
            iv_nav_right.setVisibility(View.VISIBLE);
        }else {
            indicatorWidth = dm.widthPixels/images.size();
        }
        // Hands the strip's container, both shadow images and this activity to the scroll view
        // before any buttons are added.
        my_horscrollview.setSomeParam(rl_nav, iv_nav_left,
                iv_nav_right, this);
        mInflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Clears whatever the layout already placed in the group, so it holds only the buttons
        // generated below, one per image name.
        rg_nav_content.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            RadioButton rb = (RadioButton) mInflater.inflate(
                    R.layout.menu_nav_radiogroup_item, null);
            // Resolves the mipmap id from its name at run time, so the names list alone decides
            // which icons appear.
            Integer imgInt = getResources(). getIdentifier(images.get(i), "mipmap", "com.synotor.app.kscustoms.debug");
            Drawable drawable = getResources().getDrawable(imgInt);
            // Screens wider than 1200 px by ScreenUtils' measure size the icon from its intrinsic
            // size converted with dp2px. Narrower screens use a fixed 80 by 66 dp box.
            if(ScreenUtils.getScreenWidth(getApplicationContext()) > 1200){
                drawable.setBounds(0, 0, ScreenUtils.dp2px(this,drawable.getIntrinsicWidth()),
                        ScreenUtils.dp2px(this,drawable.getIntrinsicHeight()));
            }else {
                drawable.setBounds(0, 0, ScreenUtils.dp2px(this,80),
                        ScreenUtils.dp2px(this,66));
            }
            // setCompoundDrawables uses the bounds set just above rather than measuring the
            // drawable, which is why setBounds must come first. The icon is placed above the
            // button text.
            rb.setCompoundDrawables(null, drawable, null, null);
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            rg_nav_content.addView(rb);
        }
        // On each check change, scrolls the strip to keep the chosen button near the third visible
        // slot.
        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is converted to a child position. Scrolling happens only when a child
                // exists there and the strip overflows, which also guarantees child 2 exists.
                checkedId = group.indexOfChild(group.findViewById(checkedId));
                if (rg_nav_content.getChildAt(checkedId) != null && images.size() > 4) {
                    // With 270 px buttons, child 2 starts at 540. Checking child 3 (left 810)
                    // scrolls to 810 − 540 = 270. Checking child 0 or 1 uses 1 − 540 = −539, a
                    // target at or before the start of the strip.
                    my_horscrollview.smoothScrollTo((checkedId>1?((RadioButton)rg_nav_content.getChildAt(checkedId)).getLeft():1)
                            -((RadioButton)rg_nav_content.getChildAt(2)).getLeft()
                            ,1);

                }
            }
        });
    }

    /**
     * Fills the list with five fixed entries, each holding a name and an introduction, added in
     * the order they are built.
     */
    public void initProjectList(){
        Project project1 = new Project();
        project1.setProjectName("昆山与沪士电子开展党务共建活动");
        project1.setProjectIntroduction("2017年12月14日，昆山海关第二党支部与沪士电子第五党支部开展“学习十九大精神”党务共建活动。" +
                "实地参观公司十九大宣传展板，相互介绍2017年支部党建工作亮点和成绩，并开展座谈会，围绕学习贯彻十九大精神先进经验、支部工作法、党日活动开展心得等方面深入交流。" +
                "孙丽副关长参加共建活动。");
        Project project2 = new Project();
        project2.setProjectName("昆山海关参加昆山市“行风热线”直播活动");
        project2.setProjectIntroduction("2018年3月30日，昆山海关参加昆山市“行风热线”直播活动。副关长刘文涛宣传了海关的相关政策，详细介绍了海关在深化业务改革、帮助企业减负、提升窗口效能等方面的实际举措，并现场接听场外热线提问。" +
                "昆山海关部分科室主要负责同志参加活动，昆山电台进行了直播，电视台进行了录播。");
        Project project3 = new Project();
        project3.setProjectName("昆山海关开展“青年文明号开放周”");
        project3.setProjectIntroduction("8月15-30日，昆山海关开展“青年文明号开放周”系列活动。一是在报关大厅亮明新海关青年文明号服务承诺、工作流程、监督电话等内容，展示新海关队伍良好形象；二是受邀参加昆山市级青年文明号开放周暨培训班活动，为全市团书记上一堂典型示范课，介绍昆山海关青年文明号争创经验；三是组织青年关员参观苏州市科普基地——动植检实验室，通过活体标本展示、检验检疫流程介绍等环节，了解新海关业务情况；四是紧密围绕新海关发展和机构改革需要，结合近年论文学会工作，开展青年关员学会论文交流会。");
        Project project4 = new Project();
        project4.setProjectName("昆山海走访慰问驻地执勤武警官兵");
        project4.setProjectIntroduction("2017年1月19日，昆山海关赵东关长带队走访慰问驻地执勤武警官兵。向武警官兵赠送了慰问品并进行了座谈，详细了解执勤工作、后勤保障、节日安全等方面的情况，对武警执勤官兵上岗以来的工作给予充分肯定并表示感谢。赵关长最后还与武警官兵一起包饺子，喜迎新春，并要求做好节日期间武警的生活保障和活动安排。武警官兵纷纷表示感谢海关的关心和支持，将一如既往做好执勤工作。孙丽副关长、陈志强特派员及监控一科、监控二科相关人员一同参加慰问。");
        Project project5 = new Project();
        project5.setProjectName("昆山海关与夏桥小学开展结对共建活动");
        project5.setProjectIntroduction("2016年5月25日，昆山海关与夏桥小学开展结对共建活动。8名关员作为特聘校外辅导员，走进课堂，为农民子弟小学的同学们赠送了书籍文具，并用生动的事例、风趣的语言为小学生们上了一堂别开生面的课外活动课，获得师生们一致好评。");

        projectList = new ArrayList<Project>();
        projectList.add(project1);
        projectList.add(project2);
        projectList.add(project3);
        projectList.add(project4);
        projectList.add(project5);
        // The adapter receives this same list object, so the list order is the row order.
        projectAdapter = new ProjectAdapter(this ,projectList);
        project_list.setAdapter(projectAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the title-bar back button is handled; other clicks fall through with no effect.
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from ActivityControlUtils, matching the registration made when the views
        // were bound.
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
