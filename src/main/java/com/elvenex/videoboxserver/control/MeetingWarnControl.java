/*
 * Pairs a view that shows a PersonBean with a presenter that looks up a person's name by uid.
 */
package com.elvenex.videoboxserver.control;

import com.elvenex.videoboxserver.base.IActivity;
import com.elvenex.videoboxserver.base.IPresent;
import com.elvenex.videoboxserver.bean.PersonBean;

public interface MeetingWarnControl {
    interface View extends IActivity {
        void refreshName(PersonBean bean);
    }

    interface Present extends IPresent {
        void getNameWithUid(String uid);
    }
}
