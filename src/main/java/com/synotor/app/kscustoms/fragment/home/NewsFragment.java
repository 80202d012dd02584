/*
 * Builds the tools ("工具") screen. The layout is inflated once and cached the same way as in
 * MyFragment. It shows a one-image banner and then a list of menu sections taken from the
 * logged-in user's function list. Each FunctionBean returned by MenuUtils.treeMenuListPL becomes a
 * bold header inside its own TableLayout, which MenuUtils.setMenuPL then fills. Thin separator
 * views go between sections.
 */
package com.synotor.app.kscustoms.fragment.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.FunctionBean;
import com.synotor.app.kscustoms.domain.MenuRoleBean;
import com.synotor.app.kscustoms.utils.LogUtil;
import com.synotor.app.kscustoms.utils.MenuUtils;
import com.synotor.app.kscustoms.utils.ScreenUtils;
import com.synotor.app.kscustoms.view.banner.SlideShowView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class NewsFragment extends Fragment{

    private View rootView;

    private Context mContext;
    private LayoutInflater inflater;
    private TableLayout table = null;
    /**
     * Container that receives each section's TableLayout and the separators, in order.
     */
    private LinearLayout ll_check = null;
    private ArrayList<MenuRoleBean> listmenu;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public static NewsFragment newInstance() {
        NewsFragment fragment = new NewsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.e("NewsFragment   onCreateView");
        if (rootView == null) {
            this.inflater = inflater;
            rootView = inflater.inflate(R.layout.news, container, false);
            initView();
            // initTable runs after initView because it appends to ll_check, and only on first
            // inflation, so sections are not appended twice when the cached view is reused.
            initTable();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    //	初始化
    private void initView() {
        ((ImageButton) rootView.findViewById(R.id.title_back)).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.title)).setText("工具");

        // The banner is given a list of local drawable resource ids; here it holds a single image.
        SlideShowView mySlideShowView = (SlideShowView) rootView.findViewById(R.id.mySlideShowView);
        List<Integer> picList = new ArrayList<Integer>();
        picList.add(R.mipmap.zhkg_banner01);
        mySlideShowView.setLocalImgPath(picList);

        table = (TableLayout) rootView.findViewById(R.id.wuliuTable);
        table.removeAllViews();
        ll_check = (LinearLayout) rootView.findViewById(R.id.ll_wuliu);
    }

    public void initTable(){
        // Passes the user's full function list and a fixed id string to MenuUtils.treeMenuListPL
        // and builds one section per returned bean; an empty result adds no sections, and a null
        // Config.userBean throws.
        List<FunctionBean> ll = MenuUtils.treeMenuListPL(Config.userBean.getUserFunAll(), "a008b4b50428ba6a55447ad303b21ac7");//物流管理
        for (FunctionBean menus : ll) {
            // Each section gets its own TableLayout. The header text is its first child, and
            // setMenuPL with "3" fills it after it has been added to ll_check.
            TableLayout cm = new TableLayout(mContext);

            TextView text = new TextView(mContext);
            text.setPadding(40, 34, 0, 0);
            text.setText(menus.getNAME());
            text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            text.setTextColor(getResources().getColor(R.color.colormyText));

            // Text size is 20 when ScreenUtils.getScreenWidth returns more than 1200 and 16
            // otherwise; e.g. 1440 gives 20, and 1080 or exactly 1200 gives 16.
            if (ScreenUtils.getScreenWidth(mContext) > 1200) {
                text.setTextSize(20f);
            } else {
                text.setTextSize(16f);
            }
            cm.addView(text);


            //分割线布局参数
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    2);
            // The separator is full width and 2 pixels tall, with a 40 left margin that lines up
            // with the header's 40 left padding.
            layoutParams.setMargins(40, 16, 0, 0);
            View view = new View(mContext);
            view.setLayoutParams(layoutParams);
            view.setBackgroundColor(getResources().getColor(R.color.colorLightHint));
            // indexOf finds the first equal element, so a separator follows every section except
            // the last; with 3 sections, separators come after indexes 0 and 1.
            ll_check.addView(cm);
            //最后一条隐藏分割线
            if (ll.indexOf(menus) < ll.size() - 1)
                ll_check.addView(view);
            MenuUtils.setMenuPL(mContext, menus, cm, "3");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
