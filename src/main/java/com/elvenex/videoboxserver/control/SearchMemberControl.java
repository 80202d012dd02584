/*
 * Pairs a view that shows a list of Experts with a presenter that loads that list.
 */
package com.elvenex.videoboxserver.control;

import com.elvenex.videoboxserver.base.IActivity;
import com.elvenex.videoboxserver.base.IPresent;
import com.elvenex.videoboxserver.bean.Experts;

import java.util.List;

public interface SearchMemberControl {
    interface View extends IActivity {

        void updateZJList(List<Experts> expertsList);
    }

    interface Present extends IPresent {
        void getZJList();

    }
}
