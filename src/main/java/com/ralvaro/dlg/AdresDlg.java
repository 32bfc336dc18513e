/*
 * Shows a dialog that walks the user from province to city to area in one ListView. The
 * constructor builds the views and starts the province request. A tap at level 0 or 1 records the
 * choice and requests the next level by its id, and each answer refills the shared name list
 * through showLevel, which also sets level. A tap at level 2 reports the three picks to the
 * CallBack and dismisses the dialog, which drops any pending requests.
 */
package com.ralvaro.dlg;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solritec.baselib.network.RXHelper;
import com.solritec.baselib.network.httpbean.TResponse;
import com.solritec.helper.ActivityUIHelper;
import com.ralvaro.R;
import com.ralvaro.bean.Area;
import com.ralvaro.bean.City;
import com.ralvaro.bean.Province;
import com.ralvaro.http.AppSerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Address picker: one list that steps from province to city to area. Picking an area hands all
 * three to the CallBack and closes the dialog.
 */
public class AdresDlg extends Dialog {

    TextView titleTv;
    ListView listView;
    ArrayAdapter<String> adapter;
    /**
     * Backing list of the adapter. showLevel refills this same object in place, because the
     * adapter keeps the reference it was built with and would not see a newly assigned list.
     */
    List<String> names = new ArrayList<>();

    /**
     * Each load replaces one of these lists with the server answer and builds names from it in the
     * same order, so a list position in onItemClick indexes the matching bean.
     */
    List<Province> provinces = new ArrayList<>();
    List<City> cities = new ArrayList<>();
    List<Area> areas = new ArrayList<>();
    Province province;
    City city;
    /**
     * Level the list shows now: 0 province, 1 city, 2 area.
     */
    int level = 0;

    private Context mContext;
    private RXHelper mHelper = new RXHelper();
    CallBack mCallBack;

    public AdresDlg(@NonNull Context context, CallBack callBack) {
        super(context, R.style.MyWidget_CustomDialog);
        setContentView(R.layout.dlg_adres);
        mContext = context;
        mCallBack = callBack;
        titleTv = findViewById(R.id.adres_title_tv);
        listView = findViewById(R.id.adres_lv);
        adapter = new ArrayAdapter<>(context, R.layout.item_adres, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // level only changes when an answer arrives, so taps made while the next request
                // is pending still resolve against the list on screen.
                if (level == 0) {
                    province = provinces.get(position);
                    loadCity();
                } else if (level == 1) {
                    city = cities.get(position);
                    loadArea();
                } else {
                    mCallBack.result(province, city, areas.get(position));
                    dismiss();
                }
            }
        });

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Sizes the window to 85% of the screen width and 60% of its height. For example, 1080 x
        // 1920 pixels gives 918 x 1152, and the casts drop any fraction.
        getWindow().setLayout((int) (metrics.widthPixels * 0.85f), (int) (metrics.heightPixels * 0.6f));

        loadProvince();
    }

    private void loadProvince() {
        mHelper.execute(AppSerFactory.getInstance().appService().provinceList(),
                (TResponse<ArrayList<Province>> response) -> {
                    // A null data field is treated as an empty list, so the level still switches
                    // and shows no rows instead of failing.
                    provinces = response.data != null ? response.data : new ArrayList<>();
                    List<String> list = new ArrayList<>();
                    for (Province p : provinces) {
                        list.add(p.getProvinceName());
                    }
                    showLevel(0, R.string.pay_adres_province, list);
                }, this::loadFailed);
    }

    private void loadCity() {
        // province was set by the tap that led here, so it is non-null whenever this runs.
        mHelper.execute(AppSerFactory.getInstance().appService().cityList(province.getProvinceId()),
                (TResponse<ArrayList<City>> response) -> {
                    cities = response.data != null ? response.data : new ArrayList<>();
                    List<String> list = new ArrayList<>();
                    for (City c : cities) {
                        list.add(c.getCityName());
                    }
                    showLevel(1, R.string.pay_adres_city, list);
                }, this::loadFailed);
    }

    private void loadArea() {
        mHelper.execute(AppSerFactory.getInstance().appService().areaList(city.getCityId()),
                (TResponse<ArrayList<Area>> response) -> {
                    areas = response.data != null ? response.data : new ArrayList<>();
                    List<String> list = new ArrayList<>();
                    for (Area a : areas) {
                        list.add(a.getAreaName());
                    }
                    showLevel(2, R.string.pay_adres_area, list);
                }, this::loadFailed);
    }

    private void showLevel(int level, int titleRes, List<String> list) {
        this.level = level;
        titleTv.setText(titleRes);
        names.clear();
        names.addAll(list);
        adapter.notifyDataSetChanged();
        listView.setSelection(0);
    }

    /**
     * On failure the list, title and level stay as they were, so the user can tap the same row
     * again to retry.
     */
    private void loadFailed(Throwable throwable) {
        throwable.printStackTrace();
        ActivityUIHelper.toast("加载失败", mContext);
    }

    /**
     * Cancelling by back or by touching outside also goes through dismiss, so those paths drop
     * requests too.
     */
    @Override
    public void dismiss() {
        // Drops requests still running, so no answer arrives after the dialog is gone.
        mHelper.unsubscribeEvent();
        super.dismiss();
    }

    public interface CallBack {
        void result(Province province, City city, Area area);
    }
}
