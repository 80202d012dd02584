/*
 * Shows one booking application's header as labelled text fields. Callers build it with
 * newInstance, which stores the head bean and a menu type in the arguments bundle. onCreate reads
 * both back from the arguments, and onCreateView inflates the layout and lets initView copy the
 * bean's getters into the TextViews.
 */
package com.synotor.app.kscustoms.fragment.yuyuegl;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.domain.BookingApplyHead;

@SuppressLint("ValidFragment")
public class YuYueSQHeadFragment extends Fragment {
    private BookingApplyHead head;
    private LayoutInflater inflater;
    private View rootView;
    private String menuType;
    
    /**
     * Putting the values in the arguments bundle lets the framework restore them when it
     * re-creates the fragment through the no-argument constructor.
     */
    public static YuYueSQHeadFragment newInstance(BookingApplyHead head,String menuType) {
        
        YuYueSQHeadFragment fragment = new YuYueSQHeadFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("head", head);
        bundle.putString("menuType", menuType);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A fragment created without arguments gets a null head and menuType here, and initView
        // then leaves every field at its layout default.
        head = getArguments() != null ? (BookingApplyHead) getArguments().getSerializable("head") : null;
        // The key "menuType" must match the one used in newInstance.
        menuType = getArguments() != null ? getArguments().getString("menuType") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.yuyuesq_head, container, false);
        initView();
        return rootView;
    }

    /**
     * 初始化组件
     */
    private void initView() {
        // With a null head, the TextViews keep the text set in the layout.
        if(head!=null){
            ((TextView)rootView.findViewById(R.id.tv_goodsOwner)).setText(head.getGOODS_OWNER());
            ((TextView)rootView.findViewById(R.id.tv_agencyCompanyName)).setText(head.getAGENCY_COMPANY_NAME());
            ((TextView)rootView.findViewById(R.id.tv_bookingPeriod)).setText(head.getBOOKING_PERIOD());
            ((TextView)rootView.findViewById(R.id.tv_bookingDate)).setText(head.getBOOKING_DATE());
            ((TextView)rootView.findViewById(R.id.tv_beginTime)).setText(head.getBEGIN_TIME());
            ((TextView)rootView.findViewById(R.id.tv_endTime)).setText(head.getEND_TIME());
            ((TextView)rootView.findViewById(R.id.tv_tradeName)).setText(head.getTRADE_NAME());
            ((TextView)rootView.findViewById(R.id.tv_stepName)).setText(head.getSTEP_NAME());
            ((TextView)rootView.findViewById(R.id.tv_createDate)).setText(head.getCREATE_DATE());
            ((TextView)rootView.findViewById(R.id.tv_department)).setText(head.getDEPARTMENT_NAME());
            ((TextView)rootView.findViewById(R.id.tv_reason)).setText(head.getOVERTIME_REASON());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
       
    }

}
