/*
 * Loads the operation history for one GATEJOB_NO and lists it. onCreateView inflates the layout,
 * starts GetOperation and fills the header labels. GetOperation queries the operationHistorySearch
 * service through DataWare on a worker thread and parses the rows into list. Back on the main
 * thread it either binds them to the ListView through OperationAdapter or shows msg in a toast.
 * The identifiers come from the three-argument constructor or from the saved state.
 */
package com.synotor.app.kscustoms.fragment.xinxi;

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
 * Description:   通关信息交互  货运提单  操作记录 TAB
 */
@SuppressLint("ValidFragment")
public class XinxiJiaoHuOperationFragment extends Fragment{
	private View rootView;
	private OperationAdapter adapter;
	private List<OperationHistory> list;
	private Context mContext;
	private String msg;
	/**
	 * Filled from the constructor's menuType parameter and shown next to the 单号 label; it is not
	 * part of the query.
	 */
	private String JOB_NO;
	private String GATEJOB_NO;


	public XinxiJiaoHuOperationFragment(){

	}

	/**
	 * Leaves both identifiers null, so the query would send "null" as GATEJOB_NO.
	 */
	public XinxiJiaoHuOperationFragment(Context context){
		this.mContext=context;
	}

	public XinxiJiaoHuOperationFragment(Context mContext, String gatejob_no,
			String menuType) {
		this.mContext=mContext;
		this.GATEJOB_NO=gatejob_no;
		this.JOB_NO=menuType;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment recreated through the no-argument constructor has no context yet, so the host
		// activity is used.
		if (mContext == null) {
			mContext = getActivity();
		}
		if (savedInstanceState != null) {
			GATEJOB_NO = savedInstanceState.getString("GATEJOB_NO");
			JOB_NO = savedInstanceState.getString("JOB_NO");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("GATEJOB_NO", GATEJOB_NO);
		outState.putString("JOB_NO", JOB_NO);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.operation_info, container, false);
		// rootView is assigned first because onPostExecute looks up the list in it; onPostExecute
		// runs on the main thread, so it cannot start before this method returns.
		new GetOperation().execute();
		TextView tv_bgdh=(TextView) rootView.findViewById(R.id.tv_bgdh);
		TextView tv_yz=(TextView) rootView.findViewById(R.id.tv_1);
		tv_yz.setText("单号");
		tv_bgdh.setText(JOB_NO);
		return rootView;
	}


	/**
	 * 查询操作记录
	 */
	public class GetOperation extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean ressuccess = false;
			Result result;
			try {
				Map<String, String> pa = new HashMap<String, String>();
				// The ORDER entry asks the server for the newest operations first.
				pa.put("JsonData", "{\"GATEJOB_NO\":\""+GATEJOB_NO+"\",\"ORDER\":\"OPERATION_DATE DESC\"," +
						"\"__QUERY\":\"GATEJOB_NO@A.GATEJOB_NO|string|=\"}");
				Gson gson = new Gson();
				DataWare dataWare = new DataWare();
				result = dataWare.GetData(mContext, pa, Config.userBean.getUser().getToken(), "operationHistorySearch");
				ressuccess = result.getSuccess();
				msg = result.getMessage();
				// On failure list keeps its earlier value and no adapter is created.
				if (ressuccess) {// 查询成功
					list =  gson.fromJson(result.getResult(), new TypeToken<List<OperationHistory>>() {
					}.getType());
				} 
			} catch (Exception e) {
				e.printStackTrace();
				msg = e.toString();
			}
			return ressuccess;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			if (success) {
				// The adapter is built only here, so the list stays empty until a successful
				// response arrives.
				ListView lv =(ListView) rootView.findViewById(R.id.lv);
				adapter = new OperationAdapter(mContext, list);
				lv.setAdapter(adapter);
			} else {
				// After an exception msg holds the exception's text.
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
