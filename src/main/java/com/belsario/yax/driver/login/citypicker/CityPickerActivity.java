/*
 * Shows a screen where the driver picks a city and sends the choice back to the caller as an
 * activity result. initView wires a RecyclerView, section and divider decorations, and a side
 * index bar around a single list, mAllCities. initData loads the available cities over HTTP and
 * fills that same list in place. The device's location city is put first when there is one. A tap
 * is matched against the loaded list before the screen closes.
 */
package com.belsario.yax.driver.login.citypicker;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsario.yax.driver.base.activity.BaseActivity;
import com.belsario.yax.driver.base.provider.YUserLocationBean;
import com.belsario.yax.driver.base.utils.ToastUtils;
import com.belsario.yax.driver.http.DriverHttpCallBack;
import com.belsario.yax.driver.http.FenvivelHttpController;
import com.belsario.yax.driver.login.R;
import com.belsario.yax.driver.login.citypicker.decoration.DividerItemDecoration;
import com.belsario.yax.driver.login.citypicker.decoration.SectionItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CityPickerActivity extends BaseActivity implements SideIndexBar.OnIndexTouchedChangedListener, CityListAdapter.IClickLisenner {
    private TextView mOverlayTextView;
    private RecyclerView mRecyclerView;
    private SideIndexBar mSideIndexBar;
    private TextView empty_text;
    /**
     * The same instance is handed to the adapter and to SectionItemDecoration. It must be cleared
     * and refilled, never reassigned, or those views would keep drawing the old list.
     */
    private List<City> mAllCities = new ArrayList<>();
    private CityListAdapter mAdapter;
    @Override
    protected int setBodyLayout() {
        return R.layout.login_activity_city;
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        setCenterText("城市选择");
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mSideIndexBar = (SideIndexBar) findViewById(R.id.cp_side_index_bar);
        mOverlayTextView = (TextView) findViewById(R.id.mOverlayTextView);
        empty_text =(TextView)findViewById(R.id.empty_text);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        // The index arguments fix the draw order: section headers first, dividers second.
        mRecyclerView.addItemDecoration(new SectionItemDecoration(this, mAllCities), 0);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this), 1);

        mAdapter = new CityListAdapter(this, mAllCities,this);
        // Gives the adapter the manager it scrolls when a side-index letter is touched.
        mAdapter.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mSideIndexBar.setOverlayTextView(mOverlayTextView);
        mSideIndexBar.setOnIndexChangedListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The progress dialog is shown on start and dismissed on finish.
        FenvivelHttpController.getAvailableCity(TAG, new DriverHttpCallBack<List<City>>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog();
            }
            @Override
            public void onFinish() {
                super.onFinish();
                dismiss();
            }
            @Override
            public void onSuccessHandler(List<City> value) {
                super.onSuccessHandler(value);
                // A null result shows the empty text and leaves any cities already loaded in
                // place.
                if (value == null) {
                    if (empty_text != null) {
                        empty_text.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                mAllCities.clear();
                // Adding the location city before the server list puts it at index 0. Its "当前城市"
                // section makes the adapter draw it with the location layout.
                if (!TextUtils.isEmpty(YUserLocationBean.city)) {
                    mAllCities.add(new City(YUserLocationBean.city, "当前城市", YUserLocationBean.cityCode));
                }
                mAllCities.addAll(value);
                mAdapter.notifyDataSetChanged();
                // The list can only be empty here if there is no location city and the server
                // returned an empty list.
                if (mAllCities.isEmpty() && empty_text != null) {
                    empty_text.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (empty_text != null) {
                    // The empty text is reused to show a load-failure message.
                    empty_text.setText("数据加载失败，请重试");
                    empty_text.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    @Override
    public void onIndexChanged(String section, int position) {
        if (mAdapter != null) {
            mAdapter.scrollToSection(section);
        }
    }

    @Override
    public void click(City mcity) {
        City city = null;
        // Takes the first entry, in list order, that has a non-empty city code and the same Gaode
        // code as the tapped city. A tapped city with no such entry is rejected with a toast.
        for (int i = 0; i < mAllCities.size(); i++) {
            City dbcity = mAllCities.get(i);
            if (!TextUtils.isEmpty(dbcity.getCityCode()) && mcity.getGaodeCityCode().equals(dbcity.getGaodeCityCode())) {
                city = dbcity;
                break;
            }
        }
        if (city==null){
            ToastUtils.INSTANCE.showShortToast("当前城市暂未开通服务");
            return;
        }
        Intent intent=new Intent();
        intent.putExtra("city",city);
        // The caller reads the chosen City from the "city" extra under result code 1000.
        setResult(1000,intent);
        finish();
    }
}
