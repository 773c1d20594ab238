/*
 * Builds the place list once, when the dialog is created, from the location fields LocalService
 * holds statically, falling back to the application's stored city, and shows it in a plain
 * one-line list. Taps only forward to the two public listeners. Neither tap closes the dialog, so
 * the listeners must dismiss it if needed.
 */
package com.android.jsbcmasterapp.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.service.LocalService;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom list of places to attach to a post, from the last location the location service found
 * (province, city, district; the map's place search is not available): a tap gives the chosen
 * name to onClickItemListener, "不显示位置" calls onClickNoShowAdressListener.
 */
public class MapAddressDialog extends UpPopBottomDialog {

    public OnClickItemListener onClickItemListener;
    public OnClickNoShowAdressListener onClickNoShowAdressListener;

    public MapAddressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Res.getLayoutID("map_address_dialog"));
        setCanceledOnTouchOutside(true);
        // Captured final so the tap handler indexes the very list the adapter shows; position maps
        // straight to an entry.
        final List<String> addresses = addresses();
        ListView listView = findViewById(Res.getWidgetID("address_listview"));
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, addresses));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onClickItemListener != null) {
                    onClickItemListener.onclick(addresses.get(position));
                }
            }
        });
        findViewById(Res.getWidgetID("noshow_tv")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickNoShowAdressListener != null) {
                    onClickNoShowAdressListener.noShowAddress();
                }
            }
        });
    }

    /** From the most to the least precise: "city district", "city", "province". */
    private static List<String> addresses() {
        List<String> list = new ArrayList<>();
        // City falls back to MyApplication.localCity when LocalService has none; the district is
        // only offered together with a known city.
        String city = !TextUtils.isEmpty(LocalService.city) ? LocalService.city : MyApplication.localCity;
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(LocalService.district)) {
            // City and district are joined with no separator, e.g. city "A" and district "B" give
            // "AB".
            list.add(city + LocalService.district);
        }
        if (!TextUtils.isEmpty(city)) {
            list.add(city);
        }
        // Province is skipped when it is empty or equals the city, so a place whose province and
        // city names match appears once; with nothing known the list is empty.
        if (!TextUtils.isEmpty(LocalService.province) && !LocalService.province.equals(city)) {
            list.add(LocalService.province);
        }
        return list;
    }

    public interface OnClickItemListener {
        void onclick(String name);
    }

    public interface OnClickNoShowAdressListener {
        void noShowAddress();
    }
}
