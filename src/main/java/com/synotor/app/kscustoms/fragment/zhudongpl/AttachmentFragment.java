/*
 * Shows the attachment files of one GATEJOB_NO. onCreateView inflates the layout, writes the
 * number into the header and starts GetAttachmentFile. That task, on a background thread, calls
 * the ItfFileSearch service through DataWare.GetData and parses the JSON Result into
 * AttachmentFile objects. onPostExecute then runs on the UI thread and either binds that list to
 * the ListView through AttachmentAdapter together with flag, or toasts the message. GATEJOB_NO and
 * flag survive recreation through the saved instance state, and the context falls back to the host
 * activity.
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
import com.synotor.app.kscustoms.adapter.zhudongpl.AttachmentAdapter;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.AttachmentFile;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.middle.DataWare;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附件
 */
@SuppressLint("ValidFragment")
public class AttachmentFragment extends Fragment {
    private View rootView;
    private AttachmentAdapter adapter;
    private Context mContext;
    /**
     * msg and fileList are written by the background task and read in onPostExecute; fileList is
     * only set when the service reports success.
     */
    private String msg, flag;
    private List<AttachmentFile> fileList;
    private String GATEJOB_NO;              //保关单号

    /**
     * Android uses this no-argument constructor when it recreates the fragment, so the fields set
     * by the other constructor stay null until onCreate restores them.
     */
    public AttachmentFragment() {

    }

    /**
     * @param GATEJOB_NO 保关单号
     */
    public AttachmentFragment(Context mContext, String GATEJOB_NO, String flag) {
        this.GATEJOB_NO = GATEJOB_NO;
        this.mContext = mContext;
        this.flag = flag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the three-argument constructor has not run, so the host activity
        // becomes the context for the request, the adapter and the toast.
        if (mContext == null) {
            mContext = getActivity();
        }
        if (savedInstanceState != null) {
            GATEJOB_NO = savedInstanceState.getString("GATEJOB_NO");
            flag = savedInstanceState.getString("flag");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("GATEJOB_NO", GATEJOB_NO);
        outState.putString("flag", flag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.attachment_info, container,
                false);
        // rootView must already be assigned here, because onPostExecute looks up the ListView in
        // it once the request finishes.
        new GetAttachmentFile().execute();
        TextView tv_bgdh = (TextView) rootView.findViewById(R.id.tv_bgdh);
        tv_bgdh.setText(GATEJOB_NO);
        return rootView;
    }

    public class GetAttachmentFile extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean ressuccess = false;
            try {
                Map<String, String> pa = new HashMap<String, String>();
                pa.put("JsonData", "{\"BILL_NO\":\"" + GATEJOB_NO + "\",\"__QUERY\":\"BILL_NO@A.BILL_NO|string|=\"}");
                Gson gson = new Gson();
                DataWare dataWare = new DataWare();
                // Reading the token needs a logged-in Config.userBean; any exception here is
                // caught below and its text is shown as the toast.
                Result result = dataWare.GetData(mContext, pa, Config.userBean.getUser().getToken(), "ItfFileSearch");
                ressuccess = result.getSuccess();
                msg = result.getMessage();
                if (ressuccess) {
                    fileList = gson.fromJson(result.getResult(), new TypeToken<List<AttachmentFile>>() {
                    }.getType());
                }

            } catch (Exception e) {
                // Every exception, including a Gson parse error, ends as failure, and its text
                // replaces the server message.
                e.printStackTrace();
                ressuccess = false;
                msg = e.toString();
            }
            return ressuccess;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                ListView lv = (ListView) rootView.findViewById(R.id.lv);
                adapter = new AttachmentAdapter(mContext, fileList, flag);
                lv.setAdapter(adapter);
            } else {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
