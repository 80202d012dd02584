/*
 * Displays the header of one ZHCYQKSM record. The record is kept in head, saved to the instance
 * state under the key "head" and read back in onCreate. onCreateView then inflates the layout and
 * copies the record into five text views.
 */
package com.synotor.app.kscustoms.fragment.chayan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.domain.ZHCYQKSM;

/**
 * head is set by the two-argument constructor, or on re-creation from the saved state. Otherwise
 * head stays null and initView leaves the text views unfilled.
 */
@SuppressLint("ValidFragment")
public class ChaYanGQHDHeadFragment extends Fragment {
    private Context mContext;
    private LayoutInflater inflater;
    private View rootView;
    private ZHCYQKSM head;
    /**
     * The system uses this no-argument constructor when it re-creates the fragment. In that case
     * head can come only from the saved state.
     */
    public ChaYanGQHDHeadFragment() {

    }
    /**
     * The record is held in a field rather than in the arguments Bundle, so it survives
     * re-creation only through onSaveInstanceState.
     */
    public ChaYanGQHDHeadFragment(Context context, ZHCYQKSM head){
        this.mContext = context;
        this.head = head;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restoring here, before onCreateView runs, lets initView fill the views again after a
            // re-creation.
            head = (ZHCYQKSM) savedInstanceState.getSerializable("head");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null head is saved and restored as null, so the views stay empty after a re-creation
        // as well.
        outState.putSerializable("head", head);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.activity_zhcy_gqhd_detail_head,container,false);
        initView();
        return rootView;
    }

    /**
     * Copies five fields of head into text views whose IDs match the field names; does nothing
     * when head is null.
     */
    private void initView() {
        if (head == null) {
            return;
        }
        TextView tvGqhdNo = (TextView)rootView.findViewById(R.id.BOND_INVT_NO);
        tvGqhdNo.setText(head.getBOND_INVT_NO());
        TextView tvqybh = (TextView)rootView.findViewById(R.id.QYBC_ETPS_CODE);
        tvqybh.setText(head.getQYBC_ETPS_CODE());

        TextView tvqybcdw = (TextView)rootView.findViewById(R.id.QYBC_ETPS_NAME);
        tvqybcdw.setText(head.getQYBC_ETPS_NAME());

        TextView tvqksm = (TextView)rootView.findViewById(R.id.QKSM);
        tvqksm.setText(head.getQKSM());

        TextView tvqybc = (TextView)rootView.findViewById(R.id.QYBC);
        tvqybc.setText(head.getQYBC());
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
