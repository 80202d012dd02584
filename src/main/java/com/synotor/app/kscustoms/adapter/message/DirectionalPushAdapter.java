/*
 * Binds a list of MessagePush records to swipeable rows that show title, date, content and an
 * unread dot. Tapping a row's front view opens the order detail screen, and swiping reveals a
 * delete button. Deleting asks for confirmation, sends a server request, and removes the row from
 * the list only after the server reports success. The adapter tracks which swipe rows are open, so
 * that starting to open one row closes the others. The list passed in is held by reference, so
 * removals made here also change the caller's list.
 */
package com.synotor.app.kscustoms.adapter.message;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.yuyuegl.YuYueSQDetailActivity;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.MessagePush;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.middle.DataWare;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.utils.ValueBean;
import com.synotor.app.kscustoms.view.swipe.SwipeLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DirectionalPushAdapter extends BaseAdapter {
    private Context mContext;
    private List<MessagePush> mData;
    private LayoutInflater mInflater;
    /**
     * Set by RemoveMessage from the server result and shown in its failure toast.
     */
    private String msg = "";
    /**
     * When this equals "CLICK", every row shows the red dot whatever its read flag is.
     */
    private String CLICK = "";

    public DirectionalPushAdapter(Context context, List<MessagePush> data, String click) {
        this.mData = data;
        this.mContext = context;
        this.CLICK = click;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty rather than throwing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id shifts after an earlier item is removed.
        return i;
    }

    /**
     * Caches each row's child views in the row's tag, so findViewById runs only once per inflated
     * row.
     */
    static class ViewHolder {
        public ImageView mImage;
        public TextView tv_title;
        public TextView tv_date;
        public TextView tv_content;
        public TextView tv_zaigang;
        public ImageView im_red_dot;
        public ImageButton bt_delete;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            holder = new ViewHolder();
            // Inflated without a parent, so the root itself is returned; the cast requires
            // messagelist_item's root to be a SwipeLayout.
            view = (SwipeLayout) mInflater.inflate(R.layout.messagelist_item, null);
            holder.mImage = (ImageView) view.findViewById(R.id.iv_image);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
            holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            holder.tv_zaigang = (TextView) view.findViewById(R.id.tv_zaigang);
            holder.im_red_dot = (ImageView) view.findViewById(R.id.im_red_dot);
            holder.bt_delete = (ImageButton) view.findViewById(R.id.bt_delete);
            view.setTag(holder);
        }

        holder.tv_title.setText(mData.get(position).getPUSH_TITLE());
        holder.tv_date.setText(mData.get(position).getYJ_DATE());
        holder.tv_content.setText(mData.get(position).getPUSH_CONTENT());
        // The dot shows for an unread item, or for every item when CLICK is "CLICK". For example,
        // IS_READ "Y" with CLICK "" hides it, and IS_READ "Y" with CLICK "CLICK" shows it.
        if ("N".equals(mData.get(position).getIS_READ()) || "CLICK".equals(CLICK)) {
            holder.im_red_dot.setVisibility(View.VISIBLE);
        } else {
            holder.im_red_dot.setVisibility(View.GONE);
        }
        final SwipeLayout swipeLayout = (SwipeLayout) view;
        // A recycled row may have been left swiped open, so it is snapped shut before it is
        // reused.
        swipeLayout.close(false, false);
        swipeLayout.setSwipeListener(mSwipeListener);
        View btnView = swipeLayout.getFrontView();
        // The listener captures this binding's position. Rebinding the view replaces the listener,
        // so a tap always uses the position that is currently shown.
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, YuYueSQDetailActivity.class);
                intent.putExtra("menuType", "YYSL");
                intent.putExtra("ORDER_NO", mData.get(position).getORDER_NO());
                intent.putExtra("CLICK", "CLICK");
                mContext.startActivity(intent);
            }
        });
        // The shared onActionClick has no other way to learn which row was tapped, so the position
        // travels in the button's tag.
        holder.bt_delete.setTag(position);
        holder.bt_delete.setOnClickListener(onActionClick);
        return swipeLayout;
    }

    View.OnClickListener onActionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unboxes the Integer position stored in the delete button's tag by getView.
            final int position = (int) v.getTag();
            switch (v.getId()) {
                case R.id.bt_delete:
                    // The negative button, labelled as confirm, starts the deletion. The positive
                    // button, labelled as cancel, only dismisses the dialog.
                    AlertDialog alertDialog2 = new AlertDialog.Builder(mContext,
                            AlertDialog.THEME_HOLO_LIGHT)
                            .setTitle("提示")
                            .setMessage("您确定要删除吗？")
                            .setNegativeButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            initListeren(position);
                                        }
                                    })
                            .setPositiveButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int whichButton) {
                                            dialog.cancel();
                                        }
                                    }).show();
                    break;
            }

        }
    };


    /**
     * The item at the index is captured when the request starts and removed as that item when
     * the server reports success, so list changes made while the request is in flight do not matter.
     */
    public void initListeren(final int potion) {
        Map<String, String> pa = new HashMap<String, String>();
        List<ValueBean> mList = new ArrayList<ValueBean>();
        String serviceId = "itfAppMessageObjDelete";
        // Captured before the request starts, so the success callback removes this object and not
        // whatever sits at the index later.
        final MessagePush item = mData.get(potion);
        mList.add(new ValueBean("MESSAGE_ID", item.getMESSAGE_ID(), "", ""));
        // The message id is wrapped in a ValueBean list and turned into the JsonData form
        // parameter that the itfAppMessageObjDelete service reads.
        pa.put("JsonData", JsonDataUtils.analysisData(mList));
        new GetAllJson(mContext, pa, serviceId).
                setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
                    @Override
                    public void OnDataUserSuccess(Result result) {
                        // Removes the first element equal to the captured item, then redraws so
                        // the row disappears.
                        mData.remove(item);
                        notifyDataSetChanged();
                        Toast.makeText(mContext, "删除成功！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void OnDataUserFailure(String msgss) {
                        // On failure the list is left unchanged and the server's message is shown
                        // as it was received.
                        Toast.makeText(mContext, msgss, Toast.LENGTH_SHORT).show();
                    }
                }).execute();
    }

    /**
     * Deletes by position on a background thread through DataWare, then updates the list and shows
     * a toast on the UI thread.
     */
    public class RemoveMessage extends AsyncTask<Void, Void, Boolean> {
        private int position;
        Boolean ressuccess;

        RemoveMessage(int position) {
            this.position = position;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                Map<String, String> pa = new HashMap<String, String>();
                String serviceId = "itfAppMessageObjDelete";
                // The request body is built by string concatenation around the message id of the
                // item at the stored position.
                String jsonData = "{\"MESSAGE_ID\":\"" + mData.get(position).getMESSAGE_ID() + "\"}";
                pa.put("JsonData", jsonData);
                Gson gson = new Gson();
                DataWare dw = new DataWare();
                // Uses the token of the globally stored logged-in user.
                Result result = dw.GetData(mContext, pa, Config.userBean.getUser().getToken(), serviceId);
                ressuccess = result.getSuccess();
                if (ressuccess) {
                    msg = result.getMessage();
                } else {
                    msg = result.getMessage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stays null when an exception is thrown before ressuccess is assigned, which
            // onPostExecute treats as failure.
            return ressuccess;
        }

        @Override
        protected void onPostExecute(final Boolean successFlag) {
            // successFlag is null when the request failed with an exception
            if (Boolean.TRUE.equals(successFlag)) {
                // Removes by index, so a list change made while the request is in flight
                // removes whatever item now sits at that index.
                mData.remove(position);
                notifyDataSetChanged();
                Toast.makeText(mContext, "删除成功！", Toast.LENGTH_SHORT).show();
            } else {
                Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    HashSet<Integer> mRemoved = new HashSet<Integer>();
    /**
     * Rows that are open or opening. onClose removes them, and closeAllLayout empties the set.
     */
    HashSet<SwipeLayout> mUnClosedLayouts = new HashSet<SwipeLayout>();
    SwipeLayout.SwipeListener mSwipeListener = new SwipeLayout.SwipeListener() {
        @Override
        public void onClose(SwipeLayout swipedView) {
            mUnClosedLayouts.remove(swipedView);
        }

        @Override
        public void onStartOpen(SwipeLayout swipedView) {
            // Closing every tracked row first means that starting to open one row shuts any other
            // open row.
            closeAllLayout();
            mUnClosedLayouts.add(swipedView);
        }

        @Override
        public void onOpen(SwipeLayout swipedView) {
            // Also added here, because a row that opens without passing through onStartOpen must
            // still be tracked.
            mUnClosedLayouts.add(swipedView);
        }

        @Override
        public void onStartClose(SwipeLayout swipedView) {
        }
    };

    /**
     * Lets callers check whether any row is open or opening, for example before they handle a
     * touch elsewhere.
     */
    public int getUnClosedCount() {
        return mUnClosedLayouts.size();
    }

    public void closeAllLayout() {
        // Returns at once when no row is open.
        if (mUnClosedLayouts.size() == 0)
            return;
        for (SwipeLayout l : mUnClosedLayouts) {
            // Each tracked row is closed with the first flag set, and the set is then cleared in
            // one step instead of waiting for each onClose callback.
            l.close(true, false);
        }
        mUnClosedLayouts.clear();
    }
}
