/*
 * Fills a ListView with head records, showing three fields of each record in the
 * app_yuanchen_paidan_choose_adapter layout. A tap on a row goes to the registered
 * MyOnItemClickListener by position. getBody looks up the body rows for a given BOND_INVT_NO
 * through an asynchronous GetAllJson request and parses them with Gson into the body field. When
 * no rows come back, it opens AddYuanChenPaiDanActivity for the head at the given position.
 */
package com.synotor.app.kscustoms.adapter.yuanchen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.yuanchen.AddYuanChenPaiDanActivity;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.ZHCYHZQDBody;
import com.synotor.app.kscustoms.domain.ZHCYPDHead;
import com.synotor.app.kscustoms.other.MyOnItemClickListener;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.utils.ValueBean1;
import com.synotor.app.kscustoms.view.MyPopupWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YuChenZhiFaChoosePaiDanAdapter extends BaseAdapter {

    private MyPopupWindow mPopupWindow = null;//弹窗
    private Context mContext = null;//上下文
    private LayoutInflater mInflater = null;//万能布局加载器
    private List<ZHCYPDHead> mData = null;//数据集合
    private View view;
    private String zhuBanRenCode,xieBanRenCode,person_name,person_name1,menuType;
    /**
     * Holds the latest rows parsed in getBody; it is set to an empty list when the response has no
     * rows or the request fails.
     */
    private List<ZHCYHZQDBody> body;
    /**
     * 构造函数
     */
    public YuChenZhiFaChoosePaiDanAdapter(Context context, List<ZHCYPDHead> listDate,String menType, String zhuBanRen, String xieBanRen, String personName, String personName1) {
        mInflater = LayoutInflater.from(context);
        // The list is kept, not copied; getCount calls size on it with no null check, so it must
        // not be null.
        this.mData = listDate;
        this.mContext = context;
        this.menuType = menType;
        zhuBanRenCode = zhuBanRen;
        xieBanRenCode = xieBanRen;
        this.person_name = personName;
        this.person_name1 = personName1;
    }


    private MyOnItemClickListener onItemClickListener;//暴露接口

    /**
     * 事件回调监听
     */
    public void setMyOnItemClickListener(MyOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they change whenever the list changes.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        //页面复用
        if (convertView == null) {
            // A new row inflates the layout once and caches its views in a holder stored as the
            // view's tag; a recycled row reads that holder back instead of looking the views up
            // again.
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.app_yuanchen_paidan_choose_adapter, null);

            holder.app_ll_yuancehn_choose_adapter_item = (LinearLayout) convertView.findViewById(R.id.app_ll_yuancehn_choose_adapter_item);
            holder.app_tv_hezhu_danhao = (TextView) convertView.findViewById(R.id.app_tv_hezhu_danhao);
            holder.app_tv_baodan_danhao = (TextView) convertView.findViewById(R.id.app_tv_baodan_danhao);
            holder.app_tv_qiye_mingcheng = (TextView) convertView.findViewById(R.id.app_tv_qiye_mingcheng);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.app_tv_hezhu_danhao.setText(mData.get(position).getBOND_INVT_NO());
        holder.app_tv_baodan_danhao.setText(mData.get(position).getBG_NO());
        holder.app_tv_qiye_mingcheng.setText(mData.get(position).getRECV_SEND_EPTS_NM());

        // The handler is set again on every call, because a recycled view would otherwise keep the
        // handler, and the captured position, of the row it showed before.
        holder.app_ll_yuancehn_choose_adapter_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        return convertView;
    }

    /**
     * Asks the ZhcyJdBodySearch service for body rows filtered on BOND_INVT_NO with the value ss;
     * posi picks the head in mData to pass on when no rows come back. The result arrives later in
     * a callback, so body is not filled yet when this method returns.
     */
    private void getBody(String ss, final int posi) {
        //准备请求入参
        HashMap<String, String> params = new HashMap<String, String>();
        //入参对象列表
        List<ValueBean1> values = new ArrayList<ValueBean1>();
        String serviceId = "ZhcyJdBodySearch";

        values.add(new ValueBean1("BOND_INVT_NO", ss, 1));  // 筛选条件

        // The filter values become the JsonData parameter; paging and sort order travel as
        // separate string entries.
        String jsonData = JsonDataUtils.analysisYuYueData1(values);
        params.put("JsonData", jsonData);//入参json
        params.put("SortExpression", "CREATE_DATE DESC");
        params.put("PageSize", "100");
        params.put("NeedPage", "true");
        params.put("PageIndex", "10");

        //执行异步请求
        new GetAllJson(mContext, params, serviceId)
                .setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
                    @Override
                    public void OnDataUserSuccess(Result result) {
                        Gson gson = new Gson();
                        // TypeToken keeps the element type, which a plain List class would lose to
                        // erasure, so Gson builds ZHCYHZQDBody objects.
                        body = gson.fromJson(result.getResult(), new TypeToken<List<ZHCYHZQDBody>>() {
                        }.getType());
                        //无表体数据时直接进入新增派单页面
                        if (body == null || body.size() <= 0){
                            // Replaced with an empty list so that later readers of body do not get
                            // null; the activity then gets an empty body string and the head as a
                            // Serializable extra.
                            body = new ArrayList<ZHCYHZQDBody>();
                            Intent intent = new Intent(mContext,AddYuanChenPaiDanActivity.class);
                            intent.putExtra("ZHCYHZQDBody", "");
                            intent.putExtra("ZHCYPDHead", (Serializable)mData.get(posi));
                            mContext.startActivity(intent);
                        }
                    }

                    @Override
                    public void OnDataUserFailure(String errMsg) {
                        // A failure also resets body to an empty list and shows the error text in
                        // a short toast.
                        body = new ArrayList<ZHCYHZQDBody>();
                        Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
                    }
                }).execute();
    }

    private class ViewHolder {
        public LinearLayout app_ll_yuancehn_choose_adapter_item;
        public TextView app_tv_hezhu_danhao;
        public TextView app_tv_baodan_danhao;
        public TextView app_tv_qiye_mingcheng;
        public TextView app_tv_jine;
        public TextView app_tv_qiye_mingchen;
    }
}
