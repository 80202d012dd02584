/*
 * Shows the operation history of one GATEJOB_NO as a list. onCreateView inflates the layout,
 * writes the number into the header and starts GetOperation. That task, on a background thread,
 * calls the operationHistorySearch service through DataWare.GetData and parses the JSON Result
 * into OperationHistory objects. onPostExecute binds them to the ListView through
 * OperationAdapter, or toasts the message on failure. Only GATEJOB_NO is kept in the saved
 * instance state, and the context falls back to the host activity.
 */
package com.synotor.app.kscustoms.fragment.zhudongpl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.adapter.zhudongpl.OperationAdapter;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.OperationHistory;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.middle.DataWare;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 操作历史
 *
 */
@SuppressLint("ValidFragment")
public class OperationFragment extends Fragment {
    private View rootView;
    private OperationAdapter adapter;
    /**
     * list and msg are filled by the background task and read in onPostExecute on the UI thread.
     */
    private List<OperationHistory> list;
    private String msg;
    private Context mContext;
    private String GATEJOB_NO;
    private String menuType;

    /**
     * Android calls this no-argument constructor on recreation, so GATEJOB_NO then comes only from
     * the saved instance state read in onCreate.
     */
    public OperationFragment() {

    }

    /**
     * With this constructor GATEJOB_NO and menuType stay null unless onCreate restores GATEJOB_NO
     * from saved state.
     */
    public OperationFragment(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * @param GATEJOB_NO 保关单号
     */
    public OperationFragment(Context mContext, String GATEJOB_NO, String menuType) {
        this.mContext = mContext;
        this.GATEJOB_NO = GATEJOB_NO;
        this.menuType = menuType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity replaces a missing context, which happens whenever the fragment was
        // rebuilt through the no-argument constructor.
        if (mContext == null) {
            mContext = getActivity();
        }
        if (savedInstanceState != null) {
            GATEJOB_NO = savedInstanceState.getString("GATEJOB_NO");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("GATEJOB_NO", GATEJOB_NO);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.operation_info, container, false);
        // The task starts only after rootView is set, since onPostExecute finds the ListView
        // through it.
        new GetOperation().execute();
        TextView tv_bgdh = (TextView) rootView.findViewById(R.id.tv_bgdh);
        tv_bgdh.setText(GATEJOB_NO);
        return rootView;
    }

    public class GetOperation extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean ressuccess = false;
            try {
                Map<String, String> pa = new HashMap<String, String>();
                pa.put("JsonData", "{\"GATEJOB_NO\":\"" + GATEJOB_NO + "\",\"ORDER\":\"OPERATION_DATE DESC\",\"__QUERY\":\"GATEJOB_NO@A.GATEJOB_NO|string|=\"}");
                Gson gson = new Gson();
                DataWare dataWare = new DataWare();
                Result result = dataWare.GetData(mContext, pa, Config.userBean.getUser().getToken(), "operationHistorySearch");
                ressuccess = result.getSuccess();
                msg = result.getMessage();
                if (ressuccess) {
                    list = (List<OperationHistory>) gson.fromJson(result.getResult(), new TypeToken<List<OperationHistory>>() {
                    }.getType());
                }

            } catch (Exception e) {
                e.printStackTrace();
                // The exception text becomes the toast message shown in onPostExecute.
                msg = e.toString();
            }
            return ressuccess;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                ListView lv = (ListView) rootView.findViewById(R.id.lv);
                adapter = new OperationAdapter(mContext, list);
                lv.setAdapter(adapter);
            } else {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
