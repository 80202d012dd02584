/*
 * Turns flat menu lists into trees and renders one node's children as a four-column grid of
 * clickable icon labels. treeMenuList and treeMenuListPL link entries by code and parent code and
 * attach each entry's children with setChildren. setMenu and setMenuPL then read a node's
 * getChildren list, pad it with invisible cells to a multiple of four, and add rows to the given
 * TableLayout. Tapping a cell builds an Intent whose keyCode extra is the cell's code, picks the
 * target screen from that code and starts it, showing a short toast if starting fails. The two
 * pairs differ only in bean type, field names and the code-to-screen table.
 */
package com.synotor.app.kscustoms.utils;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.content.AddressBookActivity;
import com.synotor.app.kscustoms.activity.message.DirectionalPushActivity;
import com.synotor.app.kscustoms.activity.message.MessageActivity;
import com.synotor.app.kscustoms.activity.message.ReadingFeedbackActivity;
import com.synotor.app.kscustoms.activity.yuyuegl.YuYueCXActivity;
import com.synotor.app.kscustoms.activity.yuyuegl.YuYueSLActivity;
import com.synotor.app.kscustoms.activity.yuyuegl.YuYueSQActivity;
import com.synotor.app.kscustoms.activity.zhangce.ZhangCeGLActivity;
import com.synotor.app.kscustoms.activity.zhangce.ZhangCeYJActivity;
import com.synotor.app.kscustoms.activity.zhudongpl.PaiDanZYActivity;
import com.synotor.app.kscustoms.activity.zhudongpl.PiLuCXActivity;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.FunctionBean;
import com.synotor.app.kscustoms.domain.MenuRoleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单工具类
 *
 */
public class MenuUtils {

    /**
     * 获取菜单树状结构
     *
     * @param menuList 需要转换菜单数据
     * @param pid      需要构建根目录数据
     * @return
     */
    public static List<MenuRoleBean> treeMenuList(List<MenuRoleBean> menuList, String pid) {
        // Each call scans the whole list and recurses once for every match, so the tree is built
        // top-down from pid. The work grows with list size times node count.
        List<MenuRoleBean> childMenu = new ArrayList<MenuRoleBean>();
        for (MenuRoleBean menuBean : menuList) {
            String menuId = menuBean.getFUN_CODE();
            // pid must not be null, since equals is called on it, and entries with a null parent
            // code never match. The parent links must not form a cycle, or the recursion never
            // ends and the stack overflows.
            String pId = menuBean.getPARENT_FUN_CODE();
            //遍历出父id等于参数的id，add进子节点集合
            if (pid.equals(pId)) {
                //递归遍历下一级
                List<MenuRoleBean> node = treeMenuList(menuList, menuId);
                // The beans in menuList are changed in place: each matched entry's children are
                // replaced, and the same bean objects are returned inside the tree.
                menuBean.setChildren(node);
                childMenu.add(menuBean);
            }
        }
        // A leaf gets an empty list rather than null, because each call creates its own ArrayList.
        return childMenu;
    }

    /**
     * 获取功能菜单树状结构
     *
     * @param menuList 需要转换菜单数据
     * @param pid      需要构建根目录数据
     * @return
     */
    public static List<FunctionBean> treeMenuListPL(List<FunctionBean> menuList, String pid) {
        // Same algorithm and preconditions as treeMenuList, matching FUNCTION_ID against
        // PARENT_ID.
        List<FunctionBean> childMenu = new ArrayList<FunctionBean>();
        for (FunctionBean menuBean : menuList) {
            String menuId = menuBean.getFUNCTION_ID();
            String pId = menuBean.getPARENT_ID();
            //遍历出父id等于参数的id，add进子节点集合
            if (pid.equals(pId)) {
                //递归遍历下一级
                List<FunctionBean> node = treeMenuListPL(menuList, menuId);
                menuBean.setChildren(node);
                childMenu.add(menuBean);
            }
        }
        return childMenu;
    }


    /**
     * 设置表格布局文件
     *
     * @param context
     * @param menu
     * @param table
     */
    public static void setMenu(final Context context, MenuRoleBean menu, TableLayout table, String menuFlag) {
        TableRow row = null;
        // j counts the real cells, taken from the children that treeMenuList attaches.
        int j = menu.getChildren().size();
        int k;
        // k pads the cell count up to a multiple of four. Six children give k = 2, so eight cells
        // fill two rows; eight children give k = 0.
        if (j % 4 == 0) {
            k = 0;
        } else {
            k = 4 - j % 4;
        }
        for (int i = 0; i < j + k; i++) {
            // (i + 4) % 4 equals i % 4, so a new row starts at cells 0, 4, 8 and so on. Because i
            // starts at 0, row is set before any cell is added.
            if ((i + 4) % 4 == 0) {
                row = new TableRow(context);
            }
            TextView view = new TextView(context);
            if (i < j) {
                String imgName = menu.getChildren().get(i).getFUN_IMG();
                // Zero width with weight 1 splits each row's width equally among its four cells.
                TableRow.LayoutParams p = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f);
                p.setMargins(10, 24, 10, 0);
                view.setLayoutParams(p);
                // menuFlag must not be null. Only "2" selects a 60-pixel top padding; any other
                // value uses a 2-pixel padding plus a 14-pixel gap between icon and text.
                if (menuFlag.equals("2")) {
                    view.setPadding(0, 60, 0, 0);
                } else {
                    view.setPadding(2, 2, 2, 2);
                    view.setCompoundDrawablePadding(14);
                }
                view.setText(menu.getChildren().get(i).getFUN_NAME());
                // The tag carries FUN_CODE so the click listener can read it back from the tapped
                // view.
                view.setTag(menu.getChildren().get(i).getFUN_CODE());
                view.setTextSize(12);
                view.setTextColor(context.getResources().getColor(R.color.colorBlack1));
                if (!ToolUtils.isNullOrEmpty(imgName)) {
                    Integer imgInt;
                    // When ScreenUtils.getScreenWidth reports more than 1200, the icon named with
                    // a _large suffix and text size 18 are used. Otherwise the plain name and size
                    // 12 apply.
                    if (ScreenUtils.getScreenWidth(context) > 1200) {
                        // getIdentifier looks up the mipmap by name at run time and returns 0 when
                        // none exists; a 0 passed to setCompoundDrawablesWithIntrinsicBounds draws
                        // no icon.
                        imgInt = context.getResources().getIdentifier(imgName + "_large", "mipmap", context.getPackageName());
                        view.setTextSize(18);
                    } else {
                        imgInt = context.getResources().getIdentifier(imgName, "mipmap", context.getPackageName());
                    }
                    view.setCompoundDrawablesWithIntrinsicBounds(0, imgInt, 0, 0);
                }
                view.setGravity(Gravity.CENTER_HORIZONTAL);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The view parameter here is the tapped view, so the tag read is the one
                        // set on that cell.
                        String mBtnid = view.getTag().toString();
                        Intent intent = new Intent();
                        intent.putExtra("keyCode", mBtnid);
                        // Only 100001 and 100002 set a target screen, and 400001 only adds a Type
                        // extra. Every other code, listed or not, leaves the intent with extras
                        // but no target.
                        switch (mBtnid) {

                            case "100001"://预约申请
                                intent.setClass(context, YuYueSQActivity.class);
                                break;

                            case "100002"://预约受理
                                intent.setClass(context, YuYueSLActivity.class);
                                break;

                            case "100003":
                                break;

                            case "100004":
                                break;

                            case "100005":
                                break;

                            case "100007":
                                break;

                            case "200001":
                                break;

                            case "200002":
                                break;

                            case "200003":
                                break;

                            case "200004":
                                break;

                            case "300001":
                                break;

                            case "300002":
                                break;

                            case "400001"://状态查询
                                intent.putExtra("Type", "ZTCX");
                                break;

                            case "500001":
                                break;

                            case "500002":
                                break;
                        }
                        // An intent with no target and no action cannot be resolved, so
                        // startActivity throws. This catch turns that and any other failure into a
                        // short toast.
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(context, "该菜单正在开发中...", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                row.addView(view);
            } else if (i >= j) {
                TableRow.LayoutParams p = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f);
                p.setMargins(10, 24, 10, 0);
                view.setLayoutParams(p);
                if (menuFlag.equals("2")) {
                    view.setPadding(0, 60, 0, 0);
                } else {
                    view.setPadding(2, 2, 2, 2);
                    view.setCompoundDrawablePadding(14);
                }
                view.setText("空白");
                view.setVisibility(View.INVISIBLE);
                view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.check_checkinform, 0, 0);
                view.setGravity(Gravity.CENTER_HORIZONTAL);
                row.addView(view);
            }
            // The row is added to the table right after its first cell. The remaining three cells
            // are then added to that same row object on later passes.
            if ((i + 4) % 4 == 0) {
                table.addView(row, new TableLayout.LayoutParams());
            }
        }
    }

    /**
     * 设置功能菜单表格布局文件
     *
     * @param context
     * @param menu
     * @param table
     */
    public static void setMenuPL(final Context context, FunctionBean menu, TableLayout table, String menuFlag) {
        TableRow row = null;
        // Same grid, padding and icon rules as setMenu. Cells are labelled by NAME, tagged with
        // FUNCTION_ID, and use MEMO as the icon name.
        int j = menu.getChildren().size();
        int k;
        if (j % 4 == 0) {
            k = 0;
        } else {
            k = 4 - j % 4;
        }
        for (int i = 0; i < j + k; i++) {
            if ((i + 4) % 4 == 0) {
                row = new TableRow(context);
            }
            TextView view = new TextView(context);
            if (i < j) {
                String imgName = menu.getChildren().get(i).getMEMO();
                TableRow.LayoutParams p = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f);
                p.setMargins(10, 24, 10, 0);
                view.setLayoutParams(p);
                if (menuFlag.equals("2")) {
                    view.setPadding(0, 60, 0, 0);
                } else {
                    view.setPadding(2, 2, 2, 2);
                    view.setCompoundDrawablePadding(14);
                }
                view.setText(menu.getChildren().get(i).getNAME());
                view.setTag(menu.getChildren().get(i).getFUNCTION_ID());
                view.setTextSize(12);
                view.setTextColor(context.getResources().getColor(R.color.colorBlack1));
                if (!ToolUtils.isNullOrEmpty(imgName)) {
                    Integer imgInt;
                    if (ScreenUtils.getScreenWidth(context) > 1200) {
                        imgInt = context.getResources().getIdentifier(imgName + "_large", "mipmap", context.getPackageName());
                        view.setTextSize(18);
                    } else {
                        imgInt = context.getResources().getIdentifier(imgName, "mipmap", context.getPackageName());
                    }
                    view.setCompoundDrawablesWithIntrinsicBounds(0, imgInt, 0, 0);
                }
                view.setGravity(Gravity.CENTER_HORIZONTAL);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String mBtnid = view.getTag().toString();
                        Intent intent = new Intent();
                        intent.putExtra("keyCode", mBtnid);
                        // Several codes open the same screen and differ only in the menuType
                        // extra, which the screen receives alongside keyCode.
                        switch (mBtnid) {

                            case "955ee3ca3abbee00aed02d37c4e3f606"://批录
                                intent.setClass(context, PaiDanZYActivity.class);
                                intent.putExtra("menuType", "PLSP");
                                break;

                            case "7569845e4c0918f6b63888e6d8b31c80"://派单
                                intent.setClass(context, PaiDanZYActivity.class);
                                intent.putExtra("menuType", "PDZY");
                                break;

                            case "4603079bff717183a5055da03906cfe3"://批录查询
                                intent.setClass(context, PiLuCXActivity.class);
                                break;

                            case "d70e619023e61850fb56e961b22554fa"://预约查询
                                intent.setClass(context, YuYueCXActivity.class);
                                break;

                            // This code, like any code not listed, sets no target, so starting the
                            // intent fails into the toast below.
                            case "500002":
                                break;

                            case "0033ab780099f929d6a851b7476fbf0a"://预约受理
                                intent.setClass(context, YuYueSQActivity.class);
                                intent.putExtra("menuType", "YYSL");
                                break;

                            case "799034d0ecfddeba73eae0c03613cb77"://预约申请
                                intent.setClass(context, YuYueSQActivity.class);
                                intent.putExtra("menuType", "YYSQ");
                                break;

                            case "ee41f97fb6eb873e8c2968434a107c41"://账册管理
                                // The IS_CUSTOMS value in the user config held by Config.userBean
                                // chooses the screen. That config must be set before the cell is
                                // tapped, or the chained getters throw inside the listener.
                                if ("0".equals(Config.userBean.getUserConfig().getIS_CUSTOMS())) {
                                    intent.setClass(context, ZhangCeYJActivity.class);
                                    intent.putExtra("menuType", "ZCYJ");
                                } else {
                                    intent.setClass(context, ZhangCeGLActivity.class);
                                }
                                break;

                            case "3679136b11c13d9d9471d534a2d1ca20"://消息
                                intent.setClass(context, MessageActivity.class);
                                break;

                            case "87c05cd598973329c9966f2d0b4eb0c6"://通讯录
                                intent.setClass(context, AddressBookActivity.class);
                                break;

                            case "ddc19aaccabad94ca8424883c8e1d4d1"://定向推送，阅读反馈
                                // Same IS_CUSTOMS test as above, choosing between two message
                                // screens with different menuType extras.
                                if ("0".equals(Config.userBean.getUserConfig().getIS_CUSTOMS())) {
                                    intent.setClass(context, DirectionalPushActivity.class);
                                    intent.putExtra("menuType", "ZCYJ");
                                } else {
                                    intent.setClass(context, ReadingFeedbackActivity.class);
                                    intent.putExtra("menuType", "YDFK");
                                }
                                break;
                        }
                        try {
                            // The toast is shown for any exception thrown while starting the
                            // activity.
                            context.startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(context, "该菜单正在开发中...", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                row.addView(view);
            } else if (i >= j) {
                TableRow.LayoutParams p = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f);
                p.setMargins(10, 24, 10, 0);
                view.setLayoutParams(p);
                if (menuFlag.equals("2")) {
                    view.setPadding(0, 60, 0, 0);
                } else {
                    view.setPadding(2, 2, 2, 2);
                    view.setCompoundDrawablePadding(14);
                }
                view.setText("空白");
                view.setVisibility(View.INVISIBLE);
                view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.check_checkinform, 0, 0);
                view.setGravity(Gravity.CENTER_HORIZONTAL);
                row.addView(view);
            }
            if ((i + 4) % 4 == 0) {
                table.addView(row, new TableLayout.LayoutParams());
            }
        }
    }
}
