/*
 * Loads a province, city and area hierarchy from the asset province.json off the main thread and
 * publishes it in static lists shared by every instance. initJsonData posts MSG_LOAD_JSON to
 * InnerHandler, which runs loadJsonData on ThreadManager. That method reads and parses the file,
 * builds the name lists, stores them and posts MSG_JSON_READY. The handler then sets the static
 * dataLoaded flag and calls the listener, so later initJsonData calls only notify. Set the
 * listener before calling initJsonData to receive the callback.
 */
package com.cyvenor.personalcenter.profile;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.rallerel.imgo.util.ThreadManager;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DistrictHelper {

    private InnerHandler handler;
    /**
     * Held weakly so the helper does not keep the Context alive; loading reads the assets through
     * it.
     */
    Reference<Context> contextRef;
    private SuccessCallback listener;

    /**
     * Create this on a thread with a Looper: InnerHandler uses the no-argument Handler
     * constructor, so its messages and onSuccess run on this thread.
     */
    public DistrictHelper(Context context) {
        this.contextRef = new WeakReference<>(context);
        this.handler = new InnerHandler(this);
    }

    public void setListener(SuccessCallback listener) {
        this.listener = listener;
    }

    public interface SuccessCallback {
        void onSuccess();
    }


    private static final int MSG_LOAD_JSON = 1;
    private static final int MSG_JSON_READY = 2;
    private static final int MSG_UNUSED = 3;

    /**
     * Static, with a weak reference, so messages waiting in the queue do not keep the helper
     * reachable.
     */
    protected static class InnerHandler extends Handler {
        private WeakReference<DistrictHelper> mActRef;

        public InnerHandler(DistrictHelper activity) {
            this.mActRef = new WeakReference<>(activity);
        }

        @WithTryCatchRuntime
        @Override
        public void handleMessage(final Message msg) {
            if (mActRef == null) {
                return;
            }
            final DistrictHelper helper = mActRef.get();
            switch (msg.what) {
                case MSG_LOAD_JSON:
                    // Reading and parsing the file happen on a ThreadManager worker, not on the
                    // handler's thread.
                    ThreadManager.execute(new Runnable() {
                        @Override
                        public void run() {
                            helper.loadJsonData();
                        }
                    });
                    break;

                case MSG_JSON_READY:
                    // Set only here, on the handler's thread, after the lists have been stored.
                    dataLoaded = true;
                    if (helper.listener != null) {
                        helper.listener.onSuccess();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Static, so one successful load serves all later instances in the process.
     */
    private static boolean dataLoaded = false;

    /**
     * 数据已加载时直接通知完成，否则发送消息开始加载
     */
    @WithTryCatchRuntime
    public void initJsonData() {
        if (dataLoaded) {
            handler.sendEmptyMessage(MSG_JSON_READY);
        } else {
            handler.sendEmptyMessage(MSG_LOAD_JSON);
        }
    }


    /**
     * Parallel lists: cities.get(i) holds the city names of provinces.get(i), and
     * areas.get(i).get(c) holds the area names of city c in that province.
     */
    public static List<JsonBean> provinces = new ArrayList<>();
    public static ArrayList<ArrayList<String>> cities = new ArrayList<>();
    private static ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();

    /**
     * 在子线程中加载本地assets中的JSON数据
     */
    @WithTryCatchRuntime
    public void loadJsonData() {
        String jsonStr = getJson(contextRef.get(), "province.json");
        ArrayList<JsonBean> province = parseData(jsonStr);


        // Filled as locals and assigned to the statics only after the whole loop finishes.
        ArrayList<ArrayList<String>> cityLists = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> areaLists = new ArrayList<>();

        for (int i = 0; i < province.size(); i++) {
            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> area2 = new ArrayList<>();
            for (int c = 0; c < province.get(i).getCityList().size(); c++) {
                cityList.add(province.get(i).getCityList().get(c).getName());
                ArrayList<String> index = new ArrayList<>();
                // A city with a null or empty area list gets [""], so every inner area list has at
                // least one entry.
                if (province.get(i).getCityList().get(c).getArea() == null
                        || province.get(i).getCityList().get(c).getArea().size() == 0)
                    index.add("");
                else
                    for (int n = 0; n < province.get(i).getCityList().get(c).getArea().size(); n++) {
                        index.add(province.get(i).getCityList().get(c).getArea().get(n));
                    }
                area2.add(index);
            }
            cityLists.add(cityList);
            areaLists.add(area2);
        }
        provinces = province;
        cities = cityLists;
        areas = areaLists;
        handler.sendEmptyMessage(MSG_JSON_READY);
    }

    @WithTryCatchRuntime
    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    @WithTryCatchRuntime
    public ArrayList<JsonBean> parseData(String result) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

}
