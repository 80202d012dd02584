/*
 * Collects the NAME of each FunctionBean that MenuUtils.treeMenuListPL returns for the user's
 * functions and a fixed id string, for use as a menu list; the constructors only store or omit a
 * context.
 */
package com.synotor.app.kscustoms.utils;

import android.content.Context;

import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.FunctionBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseMenUtils {
    private Context mContext;

    public ChooseMenUtils() {
    }

    public ChooseMenUtils(Context context) {
        this.mContext = context;
    }

    private static List mlist = new ArrayList();

    /**
     * Each call refills the same static list with the current names, returned as one shared
     * instance.
     */
    public static List getMenu() {
        // Config.userBean must be loaded first; each element added below is a NAME string.
        List<FunctionBean> functionBeanList = MenuUtils.treeMenuListPL(Config.userBean.getUserFunAll(), "a008b4b50428ba6a55447ad303b21ac7");
        mlist.clear();
        for (FunctionBean menus : functionBeanList) {
            mlist.add(menus.getNAME());
        }
        return mlist;
    }

}
