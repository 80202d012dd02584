/*
 * Shows the header fields of one YuChenPaiDanBean as labelled text in a detail layout. The bean
 * comes from the constructor, is written to the saved state under "head", and is read back in
 * onCreate when the fragment is re-created. onCreate runs before onCreateView, so head is restored
 * before onCreateView inflates the layout and initView copies the bean's getters into the
 * TextViews. The dollar amount is the one field with its own formatting; initView leaves the other
 * texts exactly as the bean returns them.
 */
package com.synotor.app.kscustoms.fragment.yuchenzhifa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.domain.YuChenPaiDanBean;
import com.synotor.app.kscustoms.utils.ToolUtils;

/**
 * The annotation permits the constructor with arguments. Its values live in fields, not in the
 * arguments bundle; a fragment re-created through the no-argument constructor takes head from its
 * saved state.
 */
@SuppressLint("ValidFragment")
public class YuChenHeardDetailFragment extends Fragment {
  
    private LayoutInflater inflater;
    private View rootView;
    private Context mContext;
    /**
     * The record being displayed. Its type must be Serializable, because it is saved with
     * putSerializable and read back with getSerializable under the same key.
     */
    private YuChenPaiDanBean head;
 
   
  
    
    public YuChenHeardDetailFragment() {
    }
    
    /**
     * initView leaves the view unfilled when head is null, so the view is filled for instances made
     * with this constructor or re-created with their saved state.
     */
    public YuChenHeardDetailFragment(Context mContext,YuChenPaiDanBean head) {
       this.mContext=mContext;
       this.head=head;
    }
    

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // On re-creation the fields start out null, so the saved bean is the only source for head.
        // If a null head was saved, head stays null and initView leaves the layout unfilled.
        if (savedInstanceState != null) {
            head = (YuChenPaiDanBean) savedInstanceState.getSerializable("head");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key "head" must match the key read in onCreate, or a restored fragment shows an
        // empty layout.
        outState.putSerializable("head", head);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.app_yuanchen_paidan_fragment_item, container,
                false);
        initView();
        return rootView;
    }

    /**
     * 初始化组件
     */
    private void initView() { 
        // Without this guard every getter call below would throw on a fragment that has no bean.
        if (head == null) {
            return;
        }
        // 表头信息 
        ((TextView)rootView.findViewById(R.id.app_tv_zhifa_danhao)).setText(head.getGATEJOB_NO());
        ((TextView)rootView.findViewById(R.id.app_tv_hezhu_danhao)).setText(head.getBOND_INVT_NO());
        ((TextView)rootView.findViewById(R.id.app_tv_baodan_danhao)).setText(head.getBG_NO());
        ((TextView)rootView.findViewById(R.id.app_tv_zhuangtai)).setText(head.getSTATUS_NAME());
        ((TextView)rootView.findViewById(R.id.app_tv_faqiren)).setText(head.getOPER_PERSON_NAME());
        ((TextView)rootView.findViewById(R.id.app_tv_huowu_mingcheng)).setText(head.getGDS_NM());
        ((TextView)rootView.findViewById(R.id.app_tv_shijian)).setText(head.getPD_DATE());
        ((TextView)rootView.findViewById(R.id.app_tv_qiye_code)).setText(head.getRECV_SEND_EPTS_CD());
        ((TextView)rootView.findViewById(R.id.app_tv_qiye_mingchen)).setText(head.getRECV_SEND_EPTS_NM());
        
        // A null or empty amount, or exactly "0", is shown as "0"; any other string gets a "$:"
        // prefix. For example, "125.5" shows as "$:125.5", and "0.00" shows as "$:0.00" because it
        // is not equal to "0".
        if(ToolUtils.isNullOrEmpty(head.getUSD_STAT_TOTAL_AMT())||"0".equals(head.getUSD_STAT_TOTAL_AMT()) ){
            ((TextView)rootView.findViewById(R.id.app_tv_jine)).setText("0");
        }else{
            ((TextView)rootView.findViewById(R.id.app_tv_jine)).setText("$:"+head.getUSD_STAT_TOTAL_AMT());
        }
        
        ((TextView)rootView.findViewById(R.id.app_tv_zhuban_renyuan)).setText(head.getMAIN_LAW_PERSON_NAME());
        ((TextView)rootView.findViewById(R.id.app_tv_xieban_renyuan)).setText(head.getSEC_LAW_PERSON_NAME());
        ((TextView)rootView.findViewById(R.id.app_tv_jiean_date)).setText( head.getJA_DATE());
        
    }
}
