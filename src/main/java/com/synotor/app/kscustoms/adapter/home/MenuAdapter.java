package com.synotor.app.kscustoms.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synotor.app.kscustoms.MyApplication;
import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.domain.ApplyTable;
import com.synotor.app.kscustoms.utils.SharedPreUtils;

import java.util.List;

/**
 * Grid of menu entries built from ApplyTable. A tap reports the table id to the
 * OnItemClickListener.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ChannelViewHolder> {
    private OnItemClickListener mOnItemClickListener;
    private List<ApplyTable> mTables;
    private Context context;
    private String isred;
    private LayoutInflater inflater;

    public MenuAdapter(Context context, List<ApplyTable> datas) {
        this.context = context;
        this.mTables = datas;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the list reference. The caller must notify the adapter for the change to be
     * drawn.
     */
    public void addData(List<ApplyTable> datas) {
        mTables = datas;
    }

    /**
     * This must be set before any item is tapped, because onClick calls the listener without a
     * null check.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, final int position) {

        View view = inflater.inflate(R.layout.menu_item, parent, false);
        //Instantiate your ViewHolder Class
        ChannelViewHolder holder = new ChannelViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, final int position) {

        final ApplyTable table = mTables.get(position);
        // getIdentifier returns 0 when no mipmap by that name exists under the given package.
        // setImageResource(0) then shows no image.
        Integer imgInt = context.getResources().getIdentifier(table.getImgRes(), "mipmap", context.getPackageName());
        holder.mTextView.setText(table.getName());
        holder.mImageView.setImageResource(imgInt);
        // Read on every bind, so a refresh after the stored value changes updates the red dot. "2"
        // means there are unread messages.
        isred = SharedPreUtils.getSharedString(MyApplication.getAppContext(), "isred", "");
        // Either the id "1004" or the name "我的消息" is enough to make a row eligible for the red
        // dot. All other rows always hide it.
        if ("1004".equals(table.getId()) || "我的消息".equals(table.getName())) {
            if ("2".equals(isred)) {//有未读消息
                holder.iv_add.setVisibility(View.VISIBLE);
            } else {
                holder.iv_add.setVisibility(View.GONE);
            }
        } else {
            holder.iv_add.setVisibility(View.GONE);
        }
        //设置item背景
        if (table.getParentBackground() != 0) {
            // Only rows with a non-zero parent background get the 14sp text, top margin and
            // background. The margin comes from a dimen resource, so it scales with screen
            // density.
            holder.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mTextView.getLayoutParams();
            // 根据dimens设置的值根据不同分辨率进行适配,其中top,left,right,bottom参数为int值，
            int top = (int) context.getResources().getDimension(R.dimen.dp10);
            params.setMargins(0, top, 0, 0);
            holder.mTextView.setLayoutParams(params);
            holder.mTextView.setBackground(context.getResources().getDrawable(table.getParentBackground()));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, table.getId());
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so a null datas or addData(null) shows no items.
        return mTables == null ? 0 : mTables.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public class ChannelViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImageView;
        private ImageView iv_add;
        private TextView mTextView;
        private RelativeLayout mLayout;

        public ChannelViewHolder(View view) {
            super(view);
            mImageView = (ImageView) view.findViewById(R.id.iv_channel_logo);
            //小红点
            iv_add = (ImageView) view.findViewById(R.id.iv_add);
            mTextView = (TextView) view.findViewById(R.id.tv_channel_name);
            mLayout = (RelativeLayout) view.findViewById(R.id.rl_root);
        }

    }

    public List<ApplyTable> getAdapterData() {
        return mTables;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String id);
    }


}
