/*
 * A ListView adapter that shows one row per calculated navigation route, reading each route's data
 * from a Map held in a SparseArray. getView maps a position to a key with keyAt and then binds the
 * formatted distance, time and traffic light count. It marks the row selected when the route's
 * "naviPathId" equals the current path id. setCurrentNaviRoadAndAllRoad swaps in new data and
 * triggers a rebind. Routes without a "labels" value are given a numbered name from a counter that
 * resets whenever position 0 is bound.
 */
package com.belsario.yax.driver.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.yax.driver.base.utils.FormatUtil;
import com.belsario.yax.driver.home.R;

import java.util.Map;

public class ChangeRoadGradAdapter extends BaseAdapter {
    /**
     * Counts the unlabeled routes bound since position 0 was last bound, and supplies the number
     * in the fallback route name.
     */
    private int unnamedRoadCount = 0;
    /**
     * Each Map is read for "allLength", "allTime" and "lightListSize" as Integer, "naviPathId" as
     * Long and "labels" as an optional String.
     */
    private SparseArray<Map<String, Object>> pathsMap = new SparseArray<>();
    private Context context;
    /**
     * Path id of the route being navigated; while it is null, no row is shown as selected.
     */
    private Long mCurrentAMapNaviPathId;


    /**
     * 实例化 ListView 适配器。
     */
    public ChangeRoadGradAdapter(Context context, SparseArray<Map<String, Object>> pathsMap) {
        this.pathsMap = pathsMap;
        this.context = context;
    }

    /**
     * Replaces both the selected id and the route set, then calls notifyDataSetChanged so the list
     * rebinds; returns this so calls can be chained.
     */
    public ChangeRoadGradAdapter setCurrentNaviRoadAndAllRoad(Long currentAMapNaviPathId, SparseArray<Map<String, Object>> pathsMap) {
        this.mCurrentAMapNaviPathId = currentAMapNaviPathId;
        this.pathsMap = pathsMap;
        notifyDataSetChanged();
        return this;
    }


    @Override
    public int getCount() {
        // One row for each entry in the SparseArray.
        return pathsMap.size();
    }

    @Override
    public Object getItem(int i) {
        // No item object is exposed; getView reads the row data from pathsMap directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Rows follow the SparseArray's ascending key order, not the key values themselves; for
        // example, keys 12, 13 and 14 become positions 0, 1 and 2.
        Map<String, Object> stringObjectMap = this.pathsMap.get(this.pathsMap.keyAt(i));
        // For a null entry nothing is bound, and the incoming view is returned as it is.
        if (stringObjectMap != null) {
            ViewHolder holder = null;
            // A fresh row inflates the layout and caches its child views in the tag; a recycled
            // row reuses that cached holder.
            if (view == null) {
                view = View.inflate(context, R.layout.driver_navi_bottom_tab, null);
                holder = new ViewHolder();
                holder.round_dis = (TextView) view.findViewById(R.id.round_dis);
                holder.round_time = (TextView) view.findViewById(R.id.round_time);
                holder.round_distance = (TextView) view.findViewById(R.id.round_distance);
                holder.iv_ligit_num = (TextView) view.findViewById(R.id.iv_ligit_num);
                holder.iv_ligit = (ImageView) view.findViewById(R.id.iv_ligit);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            if (i == 0) { //每次刷新导航算路信息都是从第一个开始的，所以我们需要重置缺省路名为 0。
                unnamedRoadCount = 0;
            }
            // These casts unbox the values, so a missing key throws NullPointerException and a
            // value of another type throws ClassCastException.
            int allLength = (Integer) stringObjectMap.get("allLength");
            int allTime = (Integer) stringObjectMap.get("allTime");
            int lightListSize = (Integer) stringObjectMap.get("lightListSize");
            String length = FormatUtil.getFriendlyLengthToRider(allLength);
            String time = FormatUtil.getFriendlyTime(allTime);

            // Comparing longValue checks the numeric ids, not Long object identity; a selected row
            // sets the selected state on all four texts and switches the light icon.
            if (mCurrentAMapNaviPathId != null && mCurrentAMapNaviPathId.longValue() == ((Long) stringObjectMap.get("naviPathId")).longValue()) {
                holder.round_dis.setSelected(true);
                holder.round_distance.setSelected(true);
                holder.round_time.setSelected(true);
                holder.iv_ligit_num.setSelected(true);
                holder.iv_ligit.setImageResource(R.drawable.driver_road_light_select);
            } else {
                holder.iv_ligit.setImageResource(R.drawable.driver_road_light_nor);
                holder.round_dis.setSelected(false);
                holder.round_distance.setSelected(false);
                holder.round_time.setSelected(false);
                holder.iv_ligit_num.setSelected(false);
            }


            String labels = (String) stringObjectMap.get("labels");

            //填充数据到 item 上。
            if (TextUtils.isEmpty(labels)) {
                unnamedRoadCount++;
                holder.round_dis.setText("线路" + unnamedRoadCount);
            } else {
                holder.round_dis.setText(labels);
            }
            holder.round_distance.setText(length);
            holder.round_time.setText(time);
            holder.iv_ligit_num.setText(String.valueOf(lightListSize));

        }
        return view;
    }

    /**
     * Caches the child views of one inflated row so recycled rows skip findViewById.
     */
    public final class ViewHolder {
        public TextView round_dis;
        public TextView round_distance;
        public TextView round_time;
        public TextView iv_ligit_num;
        public ImageView iv_ligit;
    }

}
