/*
 * Builds the tile lists for the home shortcut grid from the signed-in user's data held in
 * Config.userBean. getInitApplys assembles the default grid from the user's customs flag and
 * function names, getMoreApplys parses a fixed JSON catalogue into the full list of optional
 * tiles, and isFixed tells whether a tile id may be moved. Each list is built as a new object on
 * every call, so callers may change it without affecting later calls.
 */
package com.synotor.app.kscustoms.utils;

import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.ApplyTable;
import com.synotor.app.kscustoms.domain.FunctionBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ApplyTableManager {
    /**
     * 默认应用列表（金刚区）
     */
    public static List<ApplyTable> getInitApplys() {
        // Config.userBean and its function list must already be loaded; the loop below throws
        // NullPointerException if the list is null.
        List<FunctionBean> menuList = Config.userBean.getUserFunAll();
        ArrayList<ApplyTable> newsChannelTables = new ArrayList<>();
        // The 智慧查验 tile comes first and only when IS_CUSTOMS is exactly the string "1"; any other
        // value, including null, skips it.
        if("1".equals(Config.userBean.getUserConfig().getIS_CUSTOMS())){
            ApplyTable s = new ApplyTable();
            s.setId("1002");
            s.setName("智慧查验");
            s.setType("zhcy");
            s.setFixed(false);
            s.setIndex(1);
            s.setImgRes("zhcy");
            s.setState(0);
            newsChannelTables.add(s);
        }
        // Matching is by substring, and the else-if chain lets each menu add at most one tile; two
        // menus whose names both contain the same text add that tile twice, and tile order follows
        // menu order rather than the index values.
        for(FunctionBean menu:menuList){
            if(menu.getNAME().contains("预约管理")){
                ApplyTable s = new ApplyTable();
                s.setId("1003");
                s.setName("预约管理");
                s.setType("yygl");
                s.setFixed(false);
                s.setIndex(2);
                s.setImgRes("yygl");
                s.setState(0);
                newsChannelTables.add(s);
            }else if(menu.getNAME().contains("我的消息")){
                ApplyTable s = new ApplyTable();
                s.setId("1004");
                s.setName("我的消息");
                s.setType("xxts");
                s.setFixed(false);
                s.setIndex(3);
                s.setImgRes("xxts");
                s.setState(0);
                newsChannelTables.add(s);
            }else if(menu.getNAME().contains("主动披露")){
                ApplyTable s = new ApplyTable();
                s.setId("1005");
                s.setName("主动披露");
                s.setType("zdpl");
                s.setFixed(false);
                s.setIndex(4);
                s.setImgRes("zdpl");
                s.setState(0);
                newsChannelTables.add(s);
            }else if(menu.getNAME().contains("账册预警")){
                ApplyTable s = new ApplyTable();
                s.setId("1006");
                s.setName("账册预警");
                s.setType("cbgl");
                s.setFixed(false);
                s.setIndex(5);
                s.setImgRes("cbgl");
                s.setState(0);
                newsChannelTables.add(s);
            }
        }
        // 税费计算 is added regardless of the user's functions, so the list always holds at least one
        // tile.
        ApplyTable tax = new ApplyTable();
        tax.setId("1007");
        tax.setName("税费计算");
        tax.setType("sfjs");
        tax.setFixed(false);
        tax.setIndex(6);
        tax.setImgRes("sfjs");
        tax.setState(0);
        newsChannelTables.add(tax);
        // 更多 is appended only while fewer than six tiles exist. Example: a non-customs user with
        // just 预约管理 and 我的消息 has three tiles after 税费计算, so 更多 makes four; the customs tile plus
        // all four menu tiles plus 税费计算 make six and suppress it.
        if (newsChannelTables!=null&&newsChannelTables.size()<6){
            ApplyTable s = new ApplyTable();
            s.setId("1008");
            s.setName("更多");
            s.setType("more");
            s.setFixed(false);
            s.setIndex(7);
            s.setImgRes("gd");
            s.setState(0);
            newsChannelTables.add(s);
        }
        return newsChannelTables;
    }


    public static List<ApplyTable> getMoreApplys() {
        // Thirteen entries, each with imgRes equal to its type: only 1001 has fixed true, ids 1001
        // to 1007 have state "0" and 1008 to 1013 have state "1". These ids reuse values that
        // getInitApplys gives to other tiles, so ids are not unique across the two lists.
        String jsonStr = "[{\"name\":\"物流协同\",\"id\":\"1001\",\"type\":\"home_wuliu\",\"fixed\":true,\"index\":0,\"imgRes\":\"home_wuliu\",\"state\":\"0\"}," +
                "\n{\"name\":\"运输工具\",\"id\":\"1002\",\"type\":\"home_yunshu\",\"fixed\":false,\"index\":1,\"imgRes\":\"home_yunshu\",\"state\":\"0\"}," +
                "\n{\"name\":\"统计分析\",\"id\":\"1003\",\"type\":\"home_tongji\",\"fixed\":false,\"index\":2,\"imgRes\":\"home_tongji\",\"state\":\"0\"}," +
                "\n{\"name\":\"政务公开\",\"id\":\"1004\",\"type\":\"home_zhengwu\",\"fixed\":false,\"index\":3,\"imgRes\":\"home_zhengwu\",\"state\":\"0\"}," +
                "\n{\"name\":\"通关状态\",\"id\":\"1005\",\"type\":\"home_tongguan\",\"fixed\":false,\"index\":4,\"imgRes\":\"home_tongguan\",\"state\":\"0\"}," +
                "\n{\"name\":\"金融服务\",\"id\":\"1006\",\"type\":\"home_jinrong\",\"fixed\":false,\"index\":5,\"imgRes\":\"home_jinrong\",\"state\":\"0\"}," +
                "\n{\"name\":\"在线咨询\",\"id\":\"1007\",\"type\":\"home_zaixian\",\"fixed\":false,\"index\":6,\"imgRes\":\"home_zaixian\",\"state\":\"0\"}," +
                "\n{\"name\":\"报检环节\",\"id\":\"1008\",\"type\":\"type_bjhj\",\"fixed\":false,\"index\":7,\"imgRes\":\"type_bjhj\",\"state\":\"1\"}," +
                "\n{\"name\":\"报检查验\",\"id\":\"1009\",\"type\":\"type_bjcy\",\"fixed\":false,\"index\":8,\"imgRes\":\"type_bjcy\",\"state\":\"1\"}," +
                "\n{\"name\":\"运抵信息\",\"id\":\"1010\",\"type\":\"type_ydxx\",\"fixed\":false,\"index\":9,\"imgRes\":\"type_ydxx\",\"state\":\"1\"}," +
                "\n{\"name\":\"过卡信息\",\"id\":\"1011\",\"type\":\"type_gkxx\",\"fixed\":false,\"index\":10,\"imgRes\":\"type_gkxx\",\"state\":\"1\"}," +
                "\n{\"name\":\"水港理货\",\"id\":\"1012\",\"type\":\"type_sglh\",\"fixed\":false,\"index\":11,\"imgRes\":\"type_sglh\",\"state\":\"1\"}," +
                "\n{\"name\":\"船舶动态\",\"id\":\"1013\",\"type\":\"type_cbdt\",\"fixed\":false,\"index\":12,\"imgRes\":\"type_cbdt\",\"state\":\"1\"}]";
        // The anonymous TypeToken keeps the generic element type, so each item is built as an
        // ApplyTable rather than a map; the literal is parsed again on every call.
        ArrayList<ApplyTable> newsChannelTables = new Gson().fromJson(jsonStr, new TypeToken<ArrayList<ApplyTable>>(){}.getType());
        return newsChannelTables;
    }

    /**
     * Contents are not changed in the shown code; isFixed consults only fixed[0], which is 0.
     */
    private static int[] fixed = {0, 1};

    /**
     * 判断应用是否固定，固定的金刚区不可移动（只与第一个固定位置比较）
     */
    public static boolean isFixed(int id) {
        // With i held at 0 the expression reduces to id == 0, so isFixed(0) returns true and
        // isFixed(1) returns false.
        int i = 0;
        return i < fixed.length && id == fixed[i];
    }
}
