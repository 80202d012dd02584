package com.zalbevo.core.websocket.response;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zalbevo.core.CoreMain;
import com.zalbevo.core.MXCoreService;
import com.zalbevo.core.bean.ResponseData;
import com.zalbevo.core.utils.JsonHelper;
import com.zalbevo.core.utils.Loger;
import com.zalbevo.core.websocket.request.RequestTaskItem;

import org.json.JSONException;

public final class RomUpdateAction {
    
    private static final String TAG = "RomUpdateAction";
    public static final int METHOD_ID = 0xad; //the methodId for ROM update in hex
    private static final boolean IS_SEC = true;
    
    public static final String ACTION_RECEIVED_ROM_UPDATE = 
            "com.tonmx.core.ACTION_RECEIVED_ROM_UPDATE";
    
    public static final String ROM_ID_KEY = "rom_id";
    public static final String DESCRIPTION_KEY = "description";
    public static final String URL_KEY = "url";
    public static final String KEY_KEY = "key";
    public static final String SIZE_KEY = "size";

    public static boolean handleResponse(MXCoreService mService, ResponseData response) {
        if (isRomUpdateResponse(response)) {
            Data data = createFromResponseData(response);
            if (data == null) {
                return false;
            }
            sendRomUpdateBroadcast(mService, data, CoreMain.getCustomerId());
            RequestTaskItem task = new RequestTaskItem();
            try {
                task.networkData = ResponseData.createOKResponseData(METHOD_ID, System.currentTimeMillis(), IS_SEC);
                task.callback = null;
            } catch (JSONException e) {
                Loger.d(TAG, "response ok error" + e);
            }
            mService.sendATask(task);
            return true;
        }
        return false;//this response not handled by this class
    }

    /**
     * @param response the ResponseData object to process
     * @return true if can be handled by this class
     */
    public static boolean isRomUpdateResponse(ResponseData response) {
        if (response == null || response.methodId != METHOD_ID) {
            return false;
        }
        return true;
    }


    private static void sendRomUpdateBroadcast(Context context, Data data, String customerId) {
        Intent intent = new Intent(ACTION_RECEIVED_ROM_UPDATE);
        intent.putExtra("platform_id" , data.getPlatform_id());
        intent.putExtra("customer_id" , customerId);
        intent.putExtra(ROM_ID_KEY, data.getRom_id());
        intent.putExtra(DESCRIPTION_KEY, data.getDescription());
        intent.putExtra(URL_KEY, data.getUrl());
        intent.putExtra(KEY_KEY, data.getKey());
        intent.putExtra(SIZE_KEY, data.getSize());
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }
        context.sendBroadcast(intent);
    }
    
    public static Data createFromResponseData(ResponseData data) {
        Data romData = null;
        try {
            romData = JsonHelper.parse(data.extraData, Data.class);
        }
        catch (Exception e) {
            Loger.d("createFromResponseData error" + e);
        }
        return romData;
    }

    public static class Data {
        private String sn;
        private String dkey;
        private String pnum;

        private String platform_id;
        private String rom_id;
        private String description;
        private String url;
        private long size;
        private String key;

        /**
         * @param sn the sn to set
         */
        public void setSn(String sn) {
            this.sn = sn;
        }

        /**
         * @param dkey the dkey to set
         */
        public void setDkey(String dkey) {
            this.dkey = dkey;
        }

        /**
         * @param pnum the pnum to set
         */
        public void setPnum(String pnum) {
            this.pnum = pnum;
        }

        /**
         * @return the sn
         */
        public String getSn() {
            return sn;
        }

        /**
         * @return the dkey
         */
        public String getDkey() {
            return dkey;
        }

        /**
         * @return the pnum
         */
        public String getPnum() {
            return pnum;
        }

        /**
         * @return the platform_id
         */
        public String getPlatform_id() {
            return platform_id;
        }

        /**
         * @param platform_id the platform_id to set
         */
        public void setPlatform_id(String platform_id) {
            this.platform_id = platform_id;
        }

        /**
         * @return the rom_id
         */
        public String getRom_id() {
            return rom_id;
        }

        /**
         * @param rom_id the rom_id to set
         */
        public void setRom_id(String rom_id) {
            this.rom_id = rom_id;
        }

        /**
         * @return the description
         */
        public String getDescription() {
            return description;
        }

        /**
         * @param description the description to set
         */
        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * @return the url
         */
        public String getUrl() {
            return url;
        }

        /**
         * @param url the url to set
         */
        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * @return the size
         */
        public long getSize() {
            return size;
        }

        /**
         * @param size the size to set
         */
        public void setSize(long size) {
            this.size = size;
        }

        /**
         * @return the key
         */
        public String getKey() {
            return key;
        }

        /**
         * @param key the key to set
         */
        public void setKey(String key) {
            this.key = key;
        }
    }

}
