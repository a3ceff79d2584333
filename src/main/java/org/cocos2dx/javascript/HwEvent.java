/*
 * Counts app events in private preferences and reports them as numeric conversion codes, together
 * with the device's OAID, by HTTP POST to a tracking endpoint. getInstance returns one shared
 * instance that holds the activity, the preferences, the fetched OAID and a queue of codes not yet
 * sent. splashEve only collects base ids, which initOCPX consumes, so it must run first; appEve
 * reads the preferences, so it needs initOCPX to have run. initOCPX also starts the OAID lookup,
 * whose callback uploads every queued code once an identifier arrives.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.garterex.base.MyLog;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HwEvent {
    public static final String TAG = "hwEvent";
    Activity activity = null;
    private static HwEvent instance;
    private String pkgName="com.xxx.huawei";
    private String oaid="";
    private String vaid="";
    private String aaid="";
    private SharedPreferences mPreferences;
    /**
     * Per-id cap: a base id is reported at most ten times, as consecutive codes id, id+1 up to
     * id+9.
     */
    private int eventMax = 10;
    /**
     * Base ids registered by splashEve; initOCPX turns each into one code, so ids added after
     * initOCPX are not counted there.
     */
    private ArrayList<Integer> sp_ids = new ArrayList<Integer>();
    /**
     * Codes waiting for an OAID; the identifier callback uploads every entry in it.
     */
    private ArrayList<Integer> ids = new ArrayList<Integer>();
    /**
     * Lazily creates the shared instance on the first call.
     */
    public static HwEvent getInstance(){
        if (instance== null){
            instance = new HwEvent();
        }
        return instance;
    }

    public void initOCPX(Activity activity){
        MyLog.info("===============initOCPX called!");
            this.activity = activity;
            pkgName = activity.getPackageName();
            mPreferences = activity.getSharedPreferences("hwevent" , Context.MODE_PRIVATE);
            // "EActive" counts calls to initOCPX across launches; only the first one (stored value
            // 0) queues code 1.
            int active = mPreferences.getInt("EActive",0);
            if (active==0){
                ids.add(1);
            }
            mPreferences.edit().putInt("EActive", active+1).commit();
            if (sp_ids.size()>0){
                for (int i=0;i<sp_ids.size();i++){
                    // Example: base id 100 already counted 3 times queues code 103 and stores 4
                    // under "E100". Once the count reaches 10, the id is skipped.
                    int count = mPreferences.getInt("E"+sp_ids.get(i),0);
                    if (count<eventMax){
                        ids.add(sp_ids.get(i).intValue()+count);
                        mPreferences.edit().putInt("E"+sp_ids.get(i).toString(), count+1).commit();
                    }
                }
            }
            // A failure inside the identifier SDK only logs, so the rest of startup is not
            // interrupted.
            try {
                getOaid();
            }catch (Exception e){
                MyLog.info("==========getOaid crash");
            }

    }
    public void splashEve(int id){
        MyLog.info("splashEve id ===  "+id);
        sp_ids.add(id);
    }
    public  void appEve(int id){
        MyLog.info("appEve id ===  "+id);
        // Same counting as in initOCPX: id 50 with count 2 gives code 52. If no OAID is known yet,
        // ocpxUpload returns false and the code waits in ids. The counter advances either way.
        int count = mPreferences.getInt("E"+id,0);
        if (count<eventMax){
            int eid = id+count;
            if(!ocpxUpload(eid)){
                ids.add(eid);
            }
            mPreferences.edit().putInt("E"+id, count+1).commit();
        }else{
            MyLog.info("最多上报eventMax次，以后不再上报");
        }

    }
     void getOaid(){
        MyLog.info("===============getOaid called!");
        IIdentifierListener listener = new IIdentifierListener() {
            @Override
            public void OnSupport(boolean ifSuccess, IdSupplier oaidData) {
                // A null supplier means the lookup failed, so no queued code is sent.
                if (oaidData == null) {
                    //错误
                    MyLog.info("oaid 获取失败");
                    return;
                }
                //获取oaid
                oaid = oaidData.getOAID();
                MyLog.info("获取 oaid ==== : "+oaid);
                // Each queued code is uploaded once a non-empty OAID is stored; codes from appEve
                // after this point go out directly instead.
                if (oaid.length()>0 && HwEvent.getInstance().ids.size()>0){
                    for (int ie = 0;ie<HwEvent.getInstance().ids.size();ie++){
                        ocpxUpload(HwEvent.getInstance().ids.get(ie));
                    }
                }
            }
        };
        MdidSdkHelper.InitSdk(activity.getApplicationContext(), true, listener);

    }
    boolean  ocpxUpload(final int eveCode){
        // An empty OAID sends nothing and returns false so the caller can queue the code.
        // Otherwise a new thread posts a JSON body with package name, OAID, a fixed platform tag
        // and the code, and the response body is only logged. A true result means the request was
        // started, not that it succeeded.
        if (oaid.length()>0){
            new Thread() {
                public void run() {
                    MediaType JSON = MediaType.parse("application/json;charset=utf-8");
                    JSONObject params = new JSONObject();
                    try {
                        params.put("pkg_name", pkgName);
                        params.put("oaid", oaid);
                        params.put("pf_os", "HUAWEI_APP");
                        params.put("conversion_type", eveCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    OkHttpClient client = new OkHttpClient();     //创建okhttp实例
                    RequestBody body = RequestBody.create(JSON, String.valueOf(params));
                    Request request = new Request.Builder()
                            .url("https://appad.tracker.example/adms/huawei/track")
                            .post(body)
                            .build();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            MyLog.info("onFailure = "+e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            MyLog.info("onResponse = "+response.body().string());
                        }
                    });
                }
            }.start();
            return true;
        }else{
            return false;
        }

    }
}
