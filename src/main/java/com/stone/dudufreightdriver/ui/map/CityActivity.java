/*
 * Fills a sectioned list from the server's city reply and returns the tapped city, or the located
 * one, to the caller. The adapter exists from creation but stays empty until getCity answers; the
 * location row and every city row both end in pick, which sets the result and finishes.
 */
package com.stone.dudufreightdriver.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.base.BasePresenterActivity;
import com.stone.dudufreightdriver.common.utiles.ToastUtil;
import com.stone.dudufreightdriver.common.utiles.Util;
import com.stone.dudufreightdriver.ui.home.bean.AdCodeBean;
import com.stone.dudufreightdriver.ui.home.bean.GlobalBean;
import com.stone.dudufreightdriver.ui.home.presenter.UsePresenter;
import com.stone.dudufreightdriver.ui.map.comment.SortModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * City picker for the order hall filter. Shows the located city (when there is one), the
 * server's hot cities and its cities by province. A pick finishes with result 2001 and the
 * Serializable extra "sortModel" (city name and adcode).
 */
public class CityActivity extends BasePresenterActivity {

    private UsePresenter usePresenter;
    /**
     * Created with the activity, so the list can be attached before any data arrives; until then
     * it shows zero rows.
     */
    private final CityAdapter cityAdapter = new CityAdapter();

    /**
     * city and adcode are the located city; either may be null before the first fix.
     */
    public static void open(Activity activity, String city, String adcode) {
        Intent intent = new Intent(activity, CityActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("adcode", adcode);
        // Started for a result, so the caller's onActivityResult gets request code 200.
        activity.startActivityForResult(intent, 200);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_city;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Util.setTopLeftClick(getCurrentActivity());
        Util.setTitleCompat(getCurrentActivity(), "选择城市");
        usePresenter = new UsePresenter(this);

        String city = getIntent().getStringExtra("city");
        String adcode = getIntent().getStringExtra("adcode");
        View locationRow = findViewById(R.id.lin_location_city);
        // Both values must be present: a city name with a null adcode hides the row, so a pick
        // from it never carries a missing code.
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(adcode)) {
            locationRow.setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tv_location_city)).setText(city);
            // The lambda captures the two extras read above, so the returned SortModel holds
            // exactly what the caller passed in.
            locationRow.setOnClickListener(v -> pick(new SortModel(city, adcode)));
        }

        RecyclerView recyclerView = findViewById(R.id.city_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(cityAdapter);

        // Asynchronous: a success with null data falls to the else branch and toasts the reply's
        // message, while a network failure toasts a fixed text and the list stays empty.
        usePresenter.getCity(response -> {
            if (response.isSuccess() && response.getData() != null) {
                cityAdapter.setDate(response.getData());
            } else {
                ToastUtil.show(response.getMessage());
            }
        }, throwable -> ToastUtil.show("城市列表加载失败"));
    }

    private void pick(SortModel sortModel) {
        Intent intent = new Intent();
        intent.putExtra("sortModel", sortModel);
        setResult(2001, intent);
        finish();
    }

    /**
     * Rows are section headers (a String) or cities (a SortModel).
     */
    class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Row view types, chosen by the class of the row object in getItemViewType.
         */
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_CITY = 1;
        private final List<Object> rows = new ArrayList<>();

        /**
         * Rebuilds the rows in place: a hot header and the hot cities, only when hot is non-empty,
         * then each province name followed by its cities. For hot [A, B] and one province P with
         * city C the rows are the hot header, A, B, P, C, five in all; a province whose city list
         * is null still gets its header.
         */
        void setDate(AdCodeBean adCodeBean) {
            rows.clear();
            if (adCodeBean.getHot() != null && !adCodeBean.getHot().isEmpty()) {
                rows.add("热门城市");
                for (GlobalBean.CityMapBean.CityBean cityBean : adCodeBean.getHot()) {
                    rows.add(new SortModel(cityBean.getName(), cityBean.getAdcode()));
                }
            }
            if (adCodeBean.getList() != null) {
                for (GlobalBean.CityMapBean cityMapBean : adCodeBean.getList()) {
                    rows.add(cityMapBean.getProvince());
                    if (cityMapBean.getCity() != null) {
                        for (GlobalBean.CityMapBean.CityBean cityBean : cityMapBean.getCity()) {
                            rows.add(new SortModel(cityBean.getName(), cityBean.getAdcode()));
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Anything that is not a SortModel is treated as a header and cast to String when
            // bound.
            return rows.get(position) instanceof SortModel ? TYPE_CITY : TYPE_HEADER;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int layout = viewType == TYPE_CITY ? R.layout.item_city_view : R.layout.item_city_header_view;
            // Inflated with no parent, so the layout's own root size attributes are not applied;
            // the next line sets full width and wrapped height instead.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(layout, null);
            inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(inflate) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            if (row instanceof SortModel) {
                SortModel sortModel = (SortModel) row;
                ((TextView) holder.itemView.findViewById(R.id.tv_city_name)).setText(sortModel.getCity());
                // Set on every bind because holders are reused for other positions; header and
                // city rows get separate holders by view type, so a header never keeps a city
                // listener.
                holder.itemView.setOnClickListener(v -> pick(sortModel));
            } else {
                ((TextView) holder.itemView.findViewById(R.id.tv_city_header)).setText((String) row);
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
