/*
 * Lists the saved accounts on the account-switch screen, showing each login number and marking the
 * one that matches the signed-in user in Config.userBean. When Config.deleUser is set, each row
 * offers a delete icon that swipes it open to a delete button. That button leads to a confirmation
 * popup that removes the account from the database and, if it is the signed-in account, drops the
 * saved credentials and returns to LoginActivity. Otherwise, tapping a row runs UserLoginTask in
 * the background to log in with that row's stored password and opens HomeActivity on success. Open
 * swipe rows are tracked in mUnClosedLayouts so that opening one closes the others.
 */
package com.synotor.app.kscustoms.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.jpush.android.api.TagAliasCallback;

import com.elvenex.videoboxserver.utils.CHLoginUtil;
import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.home.HomeActivity;
import com.synotor.app.kscustoms.activity.login.LoginActivity;
import com.synotor.app.kscustoms.activity.login.SelectAccountLoginActivity;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.db.DbMaster;
import com.synotor.app.kscustoms.db.gen.UserDao;
import com.synotor.app.kscustoms.domain.KeyValueInfo;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.User;
import com.synotor.app.kscustoms.domain.UserBean;
import com.synotor.app.kscustoms.middle.DataWare;
import com.synotor.app.kscustoms.other.ListenerManager;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.JPushUtil;
import com.synotor.app.kscustoms.utils.ScreenUtils;
import com.synotor.app.kscustoms.utils.SharedPreUtils;
import com.synotor.app.kscustoms.view.MyPopupWindow;
import com.synotor.app.kscustoms.view.swipe.FrontLayout;
import com.synotor.app.kscustoms.view.swipe.SwipeLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class SelectAccountAdapter
  extends BaseAdapter
{
  public static final long TIME_INTERVAL = 1000L;
  private KeyValueInfo info;
  private LayoutInflater mInflater;
  private Context mContext;
  private long mLastClickTime = 0L;
  private MyPopupWindow mPopupWindow = null;
  /**
   * The constructor replaces this with the caller's list reference, so changes the caller makes to
   * that list show up in getCount and getView.
   */
  private List<User> dataList = new ArrayList();
  /**
   * Non-null while a login is running; toLogin ignores further row taps until onPostExecute sets
   * it back to null.
   */
  private SelectAccountAdapter.UserLoginTask mAuthTask = null;
  /**
   * Carries the failure text from doInBackground on the worker thread to the toast in
   * onPostExecute, and is overwritten on each failed attempt.
   */
  private String msg = "";
  /**
   * Rows that are open or starting to open, kept so closeAllLayout can shut them all before
   * another row opens.
   */
  HashSet<SwipeLayout> mUnClosedLayouts = new HashSet();
  SwipeLayout.SwipeListener mSwipeListener = new SwipeLayout.SwipeListener()
  {
    public void onClose(SwipeLayout swipeLayout)
    {
      SelectAccountAdapter.this.mUnClosedLayouts.remove(swipeLayout);
    }
    
    public void onOpen(SwipeLayout swipeLayout)
    {
      SelectAccountAdapter.this.mUnClosedLayouts.add(swipeLayout);
    }
    
    public void onStartClose(SwipeLayout swipeLayout) {}
    
    // Closing the tracked rows before adding this one keeps the other rows shut while this one
    // opens.
    public void onStartOpen(SwipeLayout swipeLayout)
    {
      SelectAccountAdapter.this.closeAllLayout();
      SelectAccountAdapter.this.mUnClosedLayouts.add(swipeLayout);
    }
  };
  View.OnClickListener onActionClick = new View.OnClickListener()
  {
    public void onClick(View v)
    {
      // The tag is reset to the current position in every getView call, so a recycled button
      // always refers to the row it now shows.
      int position = ((Integer)v.getTag()).intValue();
      if (v.getId() == R.id.bt_delete) {
        SelectAccountAdapter.this.showDialog(position);
      }
    }
  };
  private View view;
  
  public SelectAccountAdapter(Context context, List<User> dataList)
  {
    this.mInflater = LayoutInflater.from(context);
    this.mContext = context;
    this.dataList = dataList;
  }
  
  public void closeAllLayout()
  {
    if (this.mUnClosedLayouts.size() != 0)
    {
      // Every tracked row is asked to close first, and the set is emptied only after the loop.
      Iterator iterator = this.mUnClosedLayouts.iterator();
      while (iterator.hasNext()) {
        ((SwipeLayout)iterator.next()).close(true, false);
      }
      this.mUnClosedLayouts.clear();
    }
  }
  
  public void closePopwindow()
  {
    if ((this.mPopupWindow != null) && (this.mPopupWindow.isShowing()))
    {
      this.mPopupWindow.dismiss();
      // Setting the field to null lets showDialog build a fresh popup next time.
      this.mPopupWindow = null;
    }
  }
  
  /**
   * Requires Config.userBean to be set. Removing the signed-in account clears the saved username
   * and password, opens LoginActivity and finishes the tracked activities. Any other account only
   * triggers the ListenerManager broadcast.
   */
  public void deleUser(String key)
  {
    if (key.equals(Config.userBean.getUser().getLoginNo()))
    {
      SharedPreUtils.removeShared(this.mContext, "username");
      SharedPreUtils.removeShared(this.mContext, "password");
      Intent intent = new Intent();
      intent.setFlags(268468224);
      intent.setClass(this.mContext, LoginActivity.class);
      this.mContext.startActivity(intent);
      ActivityControlUtils.finishAll();
      return;
    }
    ListenerManager.getInstance().sendBroadCast();
  }
  
  public int getCount()
  {
    return this.dataList.size();
  }
  
  /**
   * Returns the boxed position, not the User, so callers that need the account must index dataList
   * themselves.
   */
  public Object getItem(int position)
  {
    return Integer.valueOf(position);
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public View getView(final int position, View convertView, ViewGroup parent)
  {
    final ViewHolder holder;
    if (convertView == null)
    {
      holder = new ViewHolder();
      convertView = this.mInflater.inflate(R.layout.select_account_login_item, null);
      holder.im_login_pic = ((ImageView)convertView.findViewById(R.id.im_login_pic));
      holder.tv_login_name = ((TextView)convertView.findViewById(R.id.tv_login_name));
      holder.im_login_queren = ((ImageView)convertView.findViewById(R.id.im_login_queren));
      holder.im_delete = ((ImageView)convertView.findViewById(R.id.im_delete));
      holder.bt_delete = ((ImageButton)convertView.findViewById(R.id.bt_delete));
      holder.front = ((FrontLayout)convertView.findViewById(R.id.front));
      holder.ll_item = ((RelativeLayout)convertView.findViewById(R.id.ll_item));
      holder.line1 = convertView.findViewById(R.id.line1);
      convertView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder)convertView.getTag();
    }
    holder.tv_login_name.setText(((User)this.dataList.get(position)).getLoginNo());
    // For example, with rows "A" and "B" and signed-in login "B", only B's row gets the visible
    // tick image.
    if (Config.userBean.getUser().getLoginNo().equals(((User)this.dataList.get(position)).getLoginNo())) {
      holder.im_login_queren.setVisibility(0);
    } else {
      holder.im_login_queren.setVisibility(8);
    }
    // The item layout's root must be a SwipeLayout for this cast. Each bind closes the reused row
    // and reattaches the shared listener, so a recycled view never arrives still open.
    final SwipeLayout swipeView = (SwipeLayout)convertView;
    swipeView.close(false, false);
    swipeView.setSwipeListener(this.mSwipeListener);
    holder.bt_delete.setTag(Integer.valueOf(position));
    holder.bt_delete.setOnClickListener(this.onActionClick);
    // Edit mode shows the delete icon and returns early with a front tap that does nothing. Normal
    // mode hides the icon and makes the front tap log in.
    if (Config.deleUser)
    {
      holder.im_delete.setVisibility(0);
      holder.bt_delete.setVisibility(8);
      holder.im_delete.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          // Reveals the delete button and opens the row. The button's click then reaches
          // showDialog through onActionClick.
          holder.bt_delete.setVisibility(0);
          swipeView.open();
        }
      });
      swipeView.getFrontView().setOnClickListener(new View.OnClickListener()
      {
        // The empty listener replaces any login listener a recycled view carried over from normal
        // mode.
        public void onClick(View v) {}
      });
      return convertView;
    }
    holder.im_delete.setVisibility(8);
    swipeView.getFrontView().setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // Logs in with the login number and password stored for the row at this position.
        SelectAccountAdapter.this.toLogin(((User)SelectAccountAdapter.this.dataList.get(position)).getLoginNo(), ((User)SelectAccountAdapter.this.dataList.get(position)).getPassword());
      }
    });
    return convertView;
  }
  
  public void showDialog(final int position)
  {
    // While a popup is showing, further delete clicks are ignored, so only one confirmation exists
    // at a time.
    if ((this.mPopupWindow == null) || (!this.mPopupWindow.isShowing()))
    {
      this.view = ((LayoutInflater)this.mContext.getSystemService("layout_inflater")).inflate(R.layout.confirm_dialog_delete, null);
      Button btnConfirm = (Button)this.view.findViewById(R.id.btn_qr);
      Button btnCancel = (Button)this.view.findViewById(R.id.btn_tc);
      this.mPopupWindow = new MyPopupWindow(this.view, ScreenUtils.getScreenWidth(this.mContext) - 80, -2);
      this.mPopupWindow.setFocusable(true);
      this.mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
      this.mPopupWindow.setAnimationStyle(16973826);
      this.mPopupWindow.setDarkStyle(-1);
      this.mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
      this.mPopupWindow.resetDarkPosition();
      this.mPopupWindow.darkFillScreen();
      this.mPopupWindow.showAtLocation(this.view, 17, 0, 0);
      btnCancel.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          SelectAccountAdapter.this.closePopwindow();
        }
      });
      btnConfirm.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          // Deletes every stored row with this login number before deleUser runs. The mContext
          // cast below requires the adapter to be hosted by SelectAccountLoginActivity. Edit mode
          // is also switched off, so the refreshed list comes back in normal mode.
          DbMaster.getDaoSession().getUserDao().queryBuilder().where(UserDao.Properties.LoginNo.eq(((User)SelectAccountAdapter.this.dataList.get(position)).getLoginNo())).buildDelete().executeDeleteWithoutDetachingEntities();
          SelectAccountAdapter.this.deleUser(((User)SelectAccountAdapter.this.dataList.get(position)).getLoginNo());
          Config.deleUser = false;
          ((SelectAccountLoginActivity)SelectAccountAdapter.this.mContext).refresh();
          SelectAccountAdapter.this.closePopwindow();
        }
      });
    }
  }
  
  /**
   * Allows only one login at a time: a tap while a task is pending returns without doing anything.
   */
  private void toLogin(String newName, String password)
  {
    if (this.mAuthTask != null) {
      return;
    }
    this.mAuthTask = new UserLoginTask(newName, password);
    this.mAuthTask.execute(new Void[] { (Void)null });
  }
  
  private class ViewHolder
  {
    public ImageButton bt_delete;
    public FrontLayout front;
    public ImageView im_delete;
    public ImageView im_login_pic;
    public ImageView im_login_queren;
    public View line1;
    public RelativeLayout ll_item;
    public TextView tv_login_name;
    public ToggleButton iv_switch;
    
    private ViewHolder() {}
  }
  
  public class UserLoginTask
    extends AsyncTask<Void, Void, Boolean>
  {
    private final String mAccount;
    private final String mPassword;
    
    UserLoginTask(String account, String password)
    {
      this.mAccount = account;
      this.mPassword = password;
    }
    
    /**
     * Sends LoginNo, Password and IsApp "1" through DataWare's "login" call. Any exception,
     * including a null success flag or a parse failure, ends in the generic server-error message
     * and false.
     */
    protected Boolean doInBackground(Void... params)
    {
      Boolean res = Boolean.valueOf(false);
      try
      {
        JSONObject request = new JSONObject();
        request.put("LoginNo", this.mAccount);
        request.put("Password", this.mPassword);
        request.put("IsApp", "1");
        Result result = new DataWare().GetDataByJson(SelectAccountAdapter.this.mContext, request, "login");
        Boolean success = result.getSuccess();
        boolean ok = success.booleanValue();
        if (ok)
        {
          UserBean userInfo = (UserBean)new Gson().fromJson(result.getResult(), UserBean.class);
          // A successful response still fails if the parsed bean lacks its user or its user
          // config. No global state has changed at this point.
          if ((userInfo == null) || (userInfo.getUser() == null) || (userInfo.getUserConfig() == null))
          {
            SelectAccountAdapter.this.msg = "获取用户信息失败！";
            return Boolean.valueOf(false);
          }
          // The CHLoginUtil session is ended and restarted with the new credentials only after the
          // user data has passed the checks above.
          CHLoginUtil.logout();
          CHLoginUtil.loginCH(this.mAccount, this.mPassword);
          res = Boolean.valueOf(true);
          Config.userBean = userInfo;
          // The raw result JSON is cached under "userFunAllString". The flag below is set only
          // when that text contains a fixed marker string.
          SharedPreUtils.setSharedString(SelectAccountAdapter.this.mContext, "userFunAllString", result.getResult());
          String resultText = result.getResult();
          if ((resultText != null) && (resultText.contains("披露复核"))) {
            Config.userBean.setHasPaiDan(true);
          }
          return res;
        }
        SelectAccountAdapter.this.msg = result.getMessage();
        return Boolean.valueOf(false);
      }
      catch (Exception e)
      {
        SelectAccountAdapter.this.msg = "服务器异常！";
      }
      return Boolean.valueOf(false);
    }
    
    protected void onCancelled() {}
    
    protected void onPostExecute(Boolean success)
    {
      // Cleared first, whatever the outcome, so a later tap can start a new login after a failure.
      SelectAccountAdapter.this.mAuthTask = null;
      if (success.booleanValue())
      {
        // The tracked activities are finished before HomeActivity starts, and this activity is
        // also finished explicitly. The callback ignores the push tag result.
        ActivityControlUtils.finishAll();
        HashSet<String> tags = new HashSet();
        tags.add(Config.userBean.getUser().getLoginNo());
        JPushUtil.setTags(SelectAccountAdapter.this.mContext, tags, new TagAliasCallback()
        {
          public void gotResult(int code, String alias, Set<String> tagSet) {}
        });
        Intent intent = new Intent();
        intent.setClass(SelectAccountAdapter.this.mContext, HomeActivity.class);
        SelectAccountAdapter.this.mContext.startActivity(intent);
        ((SelectAccountLoginActivity)SelectAccountAdapter.this.mContext).finish();
        // The new account's credentials are saved as the ones for the next start, and "isred" is
        // set to "3".
        SharedPreUtils.setSharedString(SelectAccountAdapter.this.mContext, "username", this.mAccount);
        SharedPreUtils.setSharedString(SelectAccountAdapter.this.mContext, "password", this.mPassword);
        SharedPreUtils.setSharedString(SelectAccountAdapter.this.mContext, "isred", "3");
        return;
      }
      // The failure toast shows msg, with an empty ImageView inserted at the front of the toast's
      // own layout.
      Toast toast = Toast.makeText(SelectAccountAdapter.this.mContext, SelectAccountAdapter.this.msg, 0);
      LinearLayout toastView = (LinearLayout)toast.getView();
      ImageView imageView = new ImageView(SelectAccountAdapter.this.mContext);
      toastView.addView(imageView, 0);
      toast.show();
    }
  }
}
