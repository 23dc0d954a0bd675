/*
 * Builds a bottom dialog whose three NumberPickers hold the province, city and district names of
 * CityCache's province list. onCreate fills the province picker first, and updateCities and
 * updateDistricts then each read the current value of the picker above them, so the fill order
 * must stay province, city, district. Picker values are always indices into the model lists, which
 * lets showSelectedResult map them straight back to models.
 */
package com.snail.jadeite.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.snail.jadeite.R;
import com.snail.jadeite.utils.CityCache;
import com.snail.jadeite.widget.wheelwidget.model.CityModel;
import com.snail.jadeite.widget.wheelwidget.model.DistrictModel;
import com.snail.jadeite.widget.wheelwidget.model.ProvinceModel;

import java.util.List;

/**
 * Bottom dialog with linked province, city and district pickers over CityCache. Changing the
 * province resets the city and district to their first entries, changing the city resets the
 * district. Clicks on btn_confirm go to the listener given, which reads showSelectedResult and
 * dismisses the dialog.
 */
public class CityDialog extends Dialog {

    private View.OnClickListener mOnClickListener;
    /**
     * The district shown first; -1 (or any unknown zipcode) starts at the first entries.
     */
    private int mDistrictZipcode;

    /**
     * Loaded in onCreate and null before it, so showSelectedResult must not run before the dialog
     * is created.
     */
    private List<ProvinceModel> mProvinceList;
    private NumberPicker mProvincePicker;
    private NumberPicker mCityPicker;
    private NumberPicker mDistrictPicker;

    public CityDialog(Context context, View.OnClickListener l, int districtZipcode) {
        super(context);
        mOnClickListener = l;
        mDistrictZipcode = districtZipcode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_city);
        Window window = getWindow();
        // A transparent background with full width and wrapped height leaves the layout's own
        // background as the only visible sheet along the bottom edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialogFormBottomAnimation);

        findViewById(R.id.btn_confirm).setOnClickListener(mOnClickListener);
        mProvincePicker = (NumberPicker) findViewById(R.id.np_province);
        mCityPicker = (NumberPicker) findViewById(R.id.np_city);
        mDistrictPicker = (NumberPicker) findViewById(R.id.np_district);

        mProvinceList = CityCache.initProvinceDatas();
        int provinceIndex = 0, cityIndex = 0, districtIndex = 0;
        // Three indices (province, city, district) for the zipcode; when it is null every picker
        // starts at 0.
        List<Integer> index = CityCache.getCityGangedIndex(mDistrictZipcode);
        if (index != null) {
            provinceIndex = index.get(0);
            cityIndex = index.get(1);
            districtIndex = index.get(2);
        }
        String[] provinceNames = new String[mProvinceList.size()];
        for (int i = 0; i < provinceNames.length; i++) {
            provinceNames[i] = mProvinceList.get(i).getName();
        }
        setPickerValues(mProvincePicker, provinceNames, provinceIndex);
        // Passes the saved city and district indices down; this must run after the province picker
        // has its value, since updateCities reads it.
        updateCities(cityIndex, districtIndex);

        mProvincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Any province change clears the city and district choice, because the old indices
                // belong to another list.
                updateCities(0, 0);
            }
        });
        mCityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDistricts(0);
            }
        });
    }

    /**
     * @return the selected names joined without separator, then "&" and the district's zipcode,
     * e.g. "广东省深圳市南山区&440305"
     */
    public String showSelectedResult() {
        // Each get uses a picker value as an index into the same list that filled that picker.
        ProvinceModel province = mProvinceList.get(mProvincePicker.getValue());
        CityModel city = province.getCityList().get(mCityPicker.getValue());
        DistrictModel district = city.getDistrictList().get(mDistrictPicker.getValue());
        return province.getName() + city.getName() + district.getName() + "&" + district.getZipcode();
    }

    private void updateCities(int cityIndex, int districtIndex) {
        // Takes the province from the picker rather than a parameter, so the picker must already
        // hold its new value.
        List<CityModel> cities = mProvinceList.get(mProvincePicker.getValue()).getCityList();
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getName();
        }
        setPickerValues(mCityPicker, names, cityIndex);
        // The district list depends on the city just set, so it is refreshed every time the cities
        // are.
        updateDistricts(districtIndex);
    }

    private void updateDistricts(int districtIndex) {
        List<DistrictModel> districts = mProvinceList.get(mProvincePicker.getValue()).getCityList()
                .get(mCityPicker.getValue()).getDistrictList();
        String[] names = new String[districts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = districts.get(i).getName();
        }
        setPickerValues(mDistrictPicker, names, districtIndex);
    }

    /**
     * The old names are cleared first, since a picker rejects a range longer than its names.
     */
    private void setPickerValues(NumberPicker picker, String[] names, int index) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // Five names give the range 0 to 4, so getValue returns an index into the list the names
        // came from.
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(index);
        picker.setWrapSelectorWheel(false);
    }
}
