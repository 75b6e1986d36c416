/*
 * Shows a dialog with a truck route between two points on an AMap map. newInstance packs two
 * "longitude,latitude" strings and a title into the arguments. onCreate parses them into the start
 * and end points, and onViewCreated sets up the map and markers and starts an asynchronous truck
 * route search. onTruckRouteSearched draws the first returned path or shows an error toast. The
 * map view's lifecycle is forwarded through onResume, onPause and onDestroyView.
 */
package com.stone.dudufreightdriver.ui.home.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TruckPath;
import com.amap.api.services.route.TruckRouteRestult;
import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.utiles.DeviceUtil;
import com.stone.dudufreightdriver.common.utiles.ToastUtil;
import com.stone.dudufreightdriver.ui.map.comment.AMapUtil;
import com.stone.dudufreightdriver.ui.map.comment.TruckRouteColorfulOverLay;

public class MapDialogFragment extends AppCompatDialogFragment implements RouteSearch.OnTruckRouteSearchListener {
    //显示地图需要的变量
    private RouteSearch mRouteSearch;
    /**
     * Default points, used only when the fragment has no arguments.
     */
    private LatLonPoint mStartPoint = new LatLonPoint(39.902896, 116.42792);//起点
    private LatLonPoint mEndPoint = new LatLonPoint(39.894914, 116.322062);//终点

    private TextureMapView textureMapView;
    private AMap aMap;
    private TruckRouteRestult truckRouteResult;
    /**
     * The title shown in tv_name; it stays null when there are no arguments.
     */
    String name;

    /**
     * 提供实例对象的方法
     */
    public static MapDialogFragment newInstance(String fromPoint, String toPoint, String name) {
        // Both point strings must be "longitude,latitude", because onCreate splits them in that
        // order.
        MapDialogFragment fragment = new MapDialogFragment();
        //fragment携带数据
        Bundle bundle = new Bundle();
        bundle.putString("from_point", fromPoint);
        bundle.putString("to_point", toPoint);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //从fragment中获取数据
        if (getArguments() != null) {
            String fromPoint = getArguments().getString("from_point");
            String toPoint = getArguments().getString("to_point");
            name = getArguments().getString("name");
            // 注意经纬度顺序
            String[] fromLngLat = fromPoint.split(",");
            String[] toLngLat = toPoint.split(",");
            // Index 1 is the latitude and index 0 the longitude, so "116.42792,39.902896" gives
            // LatLonPoint(39.902896, 116.42792). A string without a comma throws
            // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
            mStartPoint = new LatLonPoint(Double.valueOf(fromLngLat[1]), Double.valueOf(fromLngLat[0]));
            mEndPoint = new LatLonPoint(Double.valueOf(toLngLat[1]), Double.valueOf(toLngLat[0]));

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; onActivityCreated sizes the dialog window. The window feature
        // is requested here, because Android rejects it once the dialog's content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_dialog_map, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textureMapView = view.findViewById(R.id.map_view);
        // The texture map view must receive onCreate with the saved state before getMap and the
        // other lifecycle calls.
        textureMapView.onCreate(savedInstanceState);
        aMap = textureMapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // The listener is registered before any query is sent, so the asynchronous answer reaches
        // onTruckRouteSearched.
        mRouteSearch = new RouteSearch(getActivity());
        mRouteSearch.setOnTruckRouteSearchListener(this);
        // Markers are added before the search; a successful result clears them and draws them
        // again with the route.
        setfromandtoMarker();
        searchRouteResult(1);
        ((TextView) view.findViewById(R.id.tv_name)).setText(name);

        view.findViewById(R.id.finish).setOnClickListener((v -> {
            dismiss();
        }));

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        int width = DeviceUtil.getWidth(getActivity());
        // The window is the screen width minus 300 wide and the full screen width tall, so a width
        // of 1080 gives 780 by 1080.
        getDialog().getWindow().setLayout(width - 300, width);
        getDialog().getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onResume() {
        super.onResume();
        textureMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        textureMapView.onPause();
    }

    @Override
    public void onDestroyView() {
        // A route answer that arrives after the dialog is closed no longer reaches it.
        mRouteSearch.setOnTruckRouteSearchListener(null);
        // The map view is destroyed before the fragment's own view is torn down.
        textureMapView.onDestroy();
        super.onDestroyView();
    }

    private void setfromandtoMarker() {
        aMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(mStartPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.start)));
        aMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(mEndPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.end)));
    }

    public void searchRouteResult(int routeType) {
        // Without a start point the search is not sent and only a toast appears.
        if (mStartPoint == null) {
            ToastUtil.show("定位中，稍后再试...");
            return;
        }
        if (mEndPoint == null) {
            ToastUtil.show("终点未设置");
        }

        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);

        RouteSearch.TruckRouteQuery query = new RouteSearch.TruckRouteQuery(fromAndTo, routeType, null, 4);

        // Every query carries the same fixed truck parameters; none of them come from the
        // arguments.
        query.setTruckAxis(12f);
        query.setTruckHeight(3.90f);
        query.setTruckWidth(3f);
        query.setTruckLoad(15f);
        query.setTruckWeight(35f);

        // Returns at once; the result arrives later in onTruckRouteSearched.
        mRouteSearch.calculateTruckRouteAsyn(query);

    }


    @Override
    public void onTruckRouteSearched(TruckRouteRestult result, int errorCode) {
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            // A null result, a null path list or an empty path list each end in the failure toast.
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    truckRouteResult = result;
                    // Only the first path is drawn; any further paths are ignored.
                    TruckPath drivePath = truckRouteResult.getPaths().get(0);
                    if (drivePath == null) {
                        return;
                    }
                    // Clearing removes the markers added in onViewCreated before the overlay draws
                    // the route.
                    aMap.clear();
                    TruckRouteColorfulOverLay routeOverlay = new TruckRouteColorfulOverLay(
                            getActivity(), aMap, drivePath, mStartPoint, mEndPoint, null);
                    routeOverlay.setIsColorfulline(true);
                    routeOverlay.addToMap();
                    // Moves the camera so the whole drawn route fits in view.
                    routeOverlay.zoomToSpan();

                } else {
                    ToastUtil.show("失败");
                }
            } else {
                ToastUtil.show("失败");
            }
        } else if (errorCode == 1904) {
            ToastUtil.show("搜索失败检查网络");
        } else if (errorCode == 1002) {
            ToastUtil.show("key 无效");
        } else {
            // Any other error code is shown raw in a short toast.
            Toast.makeText(getActivity(), "结果：" + errorCode, Toast.LENGTH_SHORT).show();
        }
    }

}
