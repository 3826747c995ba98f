/*
 * A RecyclerView adapter that draws a flat list of City objects as one text row each. Row 0 gets a
 * separate location layout when its section starts with "当". Both row kinds pass their city to the
 * IClickLisenner given at construction. A side index can jump to a section through
 * scrollToSection, which needs the LinearLayoutManager set by setLayoutManager. The list is shared
 * by reference with whoever built the adapter, so changes made there show up after a notify call.
 */
package com.belsario.yax.driver.login.citypicker;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsario.yax.driver.login.R;

import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.BaseViewHolder> {

    private Context mContext;
    private LinearLayoutManager mLayoutManager;

    private List<City> mData;
    /**
     * Only read and cleared in refreshLocationItem.
     */
    private boolean stateChanged;

    /**
     * Returned by getItemViewType for a location row at position 0; every other row uses the
     * default view type.
     */
    private static final int VIEW_TYPE_CURRENT = 10;// 当前定位和热门城市Item
    private static final int VIEW_TYPE_HOT = 11;

    IClickLisenner mIClickLisenner;
    /**
     * Index of the selected row, where -1 means none: getSelectPCity then returns null, and no row
     * matches it when choosing the highlight colour.
     */
    int se=-1;
    public CityListAdapter(Context context, List<City> data, IClickLisenner mIClickLisenner) {
        // Keeps the caller's list itself, not a copy, so the caller can change it and then call
        // notifyDataSetChanged.
        this.mData = data;
        this.mContext = context;
        this.mIClickLisenner = mIClickLisenner;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        // scrollToSection does nothing until this is set, and refreshLocationItem calls it
        // directly.
        mLayoutManager = layoutManager;
    }

    public void updateData(List<City> data) {
        // Swaps in a new list reference and redraws every row.
        this.mData = data;
        notifyDataSetChanged();
    }

    public void refreshLocationItem() {
        // Rebinds row 0 only when the flag is set and row 0 is the first visible row.
        if (stateChanged && mLayoutManager.findFirstVisibleItemPosition() == 0) {
            stateChanged = false;
            notifyItemChanged(0);
        }
    }

    /**
     * 滚动到指定城市
     */
    public void scrollToSection(String section) {
        if (mData == null || mData.isEmpty()) {
            return;
        }

        if (TextUtils.isEmpty(section)) {
            return;
        }

        // Scans in list order and compares only first characters, so index "B" jumps to the first
        // city whose section starts with "B". Every City section must be non-empty or substring
        // throws.
        for (int i = 0, size = mData.size(); i < size; i++) {
            if (TextUtils.equals(section.substring(0, 1), mData.get(i).getSection().substring(0, 1))) {
                // With no layout manager the scan goes on to the end and nothing scrolls.
                if (mLayoutManager != null) {
                    mLayoutManager.scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Picks the location layout or the default layout from the type chosen in getItemViewType.
        if (viewType == VIEW_TYPE_CURRENT) {
            itemView = LayoutInflater.from(mContext).inflate(
                    R.layout.cp_list_item_location_layout, parent, false);
            return new LocationViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(mContext).inflate(
                    R.layout.cp_list_item_default_layout, parent, false);
            return new DefaultViewHolder(itemView);
        }
    }

    public City getSelectPCity(){
        if (se==-1){
            return null;
        }
        // Assumes se is still a valid index into the current list.
        return mData.get(se);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof DefaultViewHolder) {
            // Uses the holder's current adapter position rather than the bound position to look up
            // the city.
            int realPos = holder.getAdapterPosition();
            City cityBean = mData.get(realPos);
            if (cityBean == null) {
                return;
            }
            ((DefaultViewHolder) holder).name.setText(cityBean.getCityName());
            // The listener is set again on each bind because recycled holders would otherwise
            // report the city they showed before.
            holder.itemView.setOnClickListener(v -> {
                if (mIClickLisenner != null) {
                    mIClickLisenner.click(cityBean);
                }
            });
            // Rows at index se get white text; all others get grey, so a recycled row does not
            // keep an old colour.
            if (se==position){
                ((DefaultViewHolder) holder).name.setTextColor(Color.parseColor("#ffffff"));
            }else {
                ((DefaultViewHolder) holder).name.setTextColor(Color.parseColor("#666666"));
            }
        }
        if (holder instanceof LocationViewHolder) {
            int realPos = holder.getAdapterPosition();
            City cityBean = mData.get(realPos);
            if (cityBean == null) {
                return;
            }
            ((LocationViewHolder) holder).current.setText(cityBean.getCityName());
            ((LocationViewHolder) holder).container.setOnClickListener(v -> {
                if (mIClickLisenner != null) {
                    mIClickLisenner.click(cityBean);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return null == mData ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The location entry is recognised by its section text, for example "当前城市", and only at
        // position 0. A city with such a section anywhere else is drawn as a default row.
        if (position == 0 && TextUtils.equals("当", mData.get(position).getSection().substring(0, 1))) {
            return VIEW_TYPE_CURRENT;
        }
        return super.getItemViewType(position);
    }

    /**
     * Common supertype so onCreateViewHolder can return either holder kind.
     */
    static class BaseViewHolder extends RecyclerView.ViewHolder {

        BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class DefaultViewHolder extends BaseViewHolder {

        TextView name;

        DefaultViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.cp_list_item_name);
        }
    }

    public static class LocationViewHolder extends BaseViewHolder {

        TextView current;
        LinearLayout container;
        LocationViewHolder(View itemView) {
            super(itemView);

            container = (LinearLayout) itemView.findViewById(R.id.cp_list_item_location_layout);
            current = (TextView) itemView.findViewById(R.id.cp_list_item_location);
        }
    }

    /**
     * 选择城市监听回调
     */
    public interface IClickLisenner {
        /**
         * 选中的城市信息
         */
        void click(City city);
    }
}
