/*
 * Shows the header details of one record in a fragment, reading them from a JgHfdHead passed in
 * through the fragment arguments. newInstance stores the head and menuType in a Bundle, and
 * onCreate reads them back. onCreateView inflates the layout once and fills its text fields from
 * the head; later calls return the same view unchanged.
 */
package com.synotor.app.kscustoms.fragment.g2check;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.domain.JgHfdHead;

public class G2CheckBaseInfoFragment extends Fragment{

    /**
     * Inflated once and kept for the fragment's lifetime, so the filled-in fields survive when
     * onCreateView is called again.
     */
    private View rootView;
    private JgHfdHead head;
    private String menuType;

    public G2CheckBaseInfoFragment() {
    }

    /**
     * Arguments go through a Bundle so the values are restored when the system recreates the
     * fragment; head must therefore be Serializable.
     */
    public static G2CheckBaseInfoFragment newInstance(JgHfdHead head, String menuType) {
        G2CheckBaseInfoFragment fragment = new G2CheckBaseInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("head", head);
        args.putString("menuType", menuType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and initView then leaves the layout's texts
        // unchanged.
        head = getArguments() != null ? (JgHfdHead) getArguments().getSerializable("head") : null;
        menuType = getArguments() != null ? getArguments().getString("menuType") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view created earlier is reused as is, so initView runs only for the first inflation
        // and later changes to head are not shown.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.app_fragment_g2_check_head_base,container,false);
        initView();
        return rootView;
    }

    private void initView() {
        // Each getter's value goes straight into its TextView; the type codes show their
        // display-name getters rather than the raw codes.
        if (head != null) {
            ((TextView) rootView.findViewById(R.id.tv_PASSPORT_NO)).setText(head.getPASSPORT_NO());
            ((TextView) rootView.findViewById(R.id.tv_PD_GATEJOB_NO)).setText(head.getPD_GATEJOB_NO());
            ((TextView) rootView.findViewById(R.id.tv_DCL_ETPS_NM)).setText(head.getDCL_ETPS_NM());
            ((TextView) rootView.findViewById(R.id.tv_VEHICLE_NO)).setText(head.getVEHICLE_NO());
            ((TextView) rootView.findViewById(R.id.tv_DCL_TIME)).setText(head.getDCL_TIME());
            ((TextView) rootView.findViewById(R.id.tv_PASS_TIME)).setText(head.getPASS_TIME());
            ((TextView) rootView.findViewById(R.id.tv_INPUT_NAME)).setText(head.getINPUT_NAME());
            ((TextView) rootView.findViewById(R.id.tv_IO_TYPECD)).setText(head.getIO_TYPECD_NAME());
            ((TextView) rootView.findViewById(R.id.tv_BIND_TYPECD)).setText(head.getBIND_TYPECD_NAME());
            ((TextView) rootView.findViewById(R.id.tv_MASTER_CUSCD)).setText(head.getMASTER_CUSCD());
            ((TextView) rootView.findViewById(R.id.tv_PACK_NO)).setText(head.getPACK_NO());
            ((TextView) rootView.findViewById(R.id.tv_PACK_TYPE)).setText(head.getPACK_TYPE());
            ((TextView) rootView.findViewById(R.id.tv_TOTAL_GROSS_WT)).setText(head.getTOTAL_GROSS_WT());
            ((TextView) rootView.findViewById(R.id.tv_TOTAL_NET_WT)).setText(head.getTOTAL_NET_WT());
        }
    }

}
