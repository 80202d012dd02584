/*
 * Lists the attachment files stored for one bill number, which is fetched from the server in the
 * background. onCreateView inflates the layout, starts GetAttachmentFile and shows the number. The
 * task's doInBackground sends a JSON query with the signed-in user's token. It keeps the server
 * message in msg and, on success, parses the result into fileList. onPostExecute then runs on the
 * UI thread and reads those two fields, either binding an AttachmentAdapter to the list or showing
 * msg in a toast.
 */
package com.synotor.app.kscustoms.fragment.yuchenzhifa;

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
import com.synotor.app.kscustoms.middle.DataWare;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class YuanChenAttachmentFragment extends Fragment {
  
    private View rootView;
    /**
     * Sent to the server as BILL_NO and shown in tv_bgdh. It is set only by the three-argument
     * constructor.
     */
    private String GATEJOB_NO;
    private Context mContext;
    /**
     * Handed unchanged to AttachmentAdapter.
     */
    private String flag;
    private AttachmentAdapter adapter;
    /**
     * Written on the background thread and read in onPostExecute; AsyncTask makes the background
     * writes visible to the UI thread.
     */
    private String msg;
    private List<AttachmentFile> fileList;
    
  
    
    public YuanChenAttachmentFragment() {
    }
    
    public YuanChenAttachmentFragment(Context mContext,String GATEJOB_NO,String flag) {
        this.GATEJOB_NO=GATEJOB_NO;
        this.mContext=mContext;
        this.flag=flag;
    }
    

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A fragment built with the no-argument constructor has no context yet, so it falls back
        // to its activity.
        if (mContext == null) {
            mContext = getActivity();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.attachment_info, container, false);
       
        // Starting the task before the text is set is harmless, because onPostExecute is posted to
        // the main thread and cannot run until this method has returned.
        new GetAttachmentFile().execute();
        
        TextView tv_bgdh = (TextView) rootView.findViewById(R.id.tv_bgdh); // 报关单号
        tv_bgdh.setText(GATEJOB_NO);
        
        return rootView;
    }

    /**
     * A single run of the attachment query; onPostExecute receives the Boolean that doInBackground
     * returns.
     */
    public class GetAttachmentFile extends AsyncTask<Void, Void, Boolean>{

        @Override
        protected Boolean doInBackground(Void... arg0) {
            Boolean ressuccess=false;
            try {
                Map<String, String> pa = new HashMap<String, String>();
                pa.put("JsonData","{\"BILL_NO\":\"" + GATEJOB_NO + "\",\"__QUERY\":\"" +"BILL_NO@A.BILL_NO|string|=" + "\"}");
                
                Gson gson = new Gson();
                DataWare dataWare = new DataWare();
                // Config.userBean must already hold a signed-in user; if any part of this chain is
                // null, the catch below turns the error into a failed result.
                com.synotor.app.kscustoms.domain.Result result = dataWare.GetData(mContext, pa, Config.userBean.getUser().getToken(), "ItfFileSearch");
                ressuccess = result.getSuccess();
                msg=result.getMessage();
                // fileList is assigned only on success, so a failed call leaves it unchanged.
                if (ressuccess) {
                    // The anonymous TypeToken subclass keeps the generic type
                    // List<AttachmentFile>, so Gson can parse a JSON array into that list type.
                    fileList = gson.fromJson(
                            result.getResult(), new TypeToken<List<AttachmentFile>>()
                            {
                            }.getType());
                }
            } catch (Exception e) {
                // If the call or the parsing throws, false is returned and msg describes the error.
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
                adapter = new AttachmentAdapter(mContext,fileList,flag);
                lv.setAdapter(adapter);
                
            }else {
                // Shows either the server's message or the exception text stored by the catch.
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
