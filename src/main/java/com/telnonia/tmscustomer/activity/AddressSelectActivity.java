/*
 * Lets the user pick a city for a result returned to the caller, either by typing into a search
 * box, by scrolling or letter-jumping through the full city list from App.cityList, or by tapping
 * a city in that list. getLayoutView inflates and binds the layout and registers for
 * CitySelectEvent, and onRelease undoes both and shuts down any location client. initViews reads
 * the preset city from the intent or else starts a location lookup, then builds the list adapter
 * with whatever currentCity holds at that moment. Every selection path ends in selectCity, which
 * updates three stored recent-city slots and finishes with RESULT_OK.
 */
package com.telnonia.tmscustomer.activity;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.telnonia.tmscustomer.App;
import com.telnonia.tmscustomer.R;
import com.telnonia.tmscustomer.adapter.AddressAdapter;
import com.telnonia.tmscustomer.adapter.CityListAdapter;
import com.telnonia.tmscustomer.adapter.CityViewHolders;
import com.telnonia.tmscustomer.event.CitySelectEvent;
import com.telnonia.tmscustomer.bean.City;
import com.telnonia.tmscustomer.common.BaseActivity;
import com.telnonia.tmscustomer.custom.EdgeLabelView;
import com.telnonia.tmscustomer.utils.LogUtils;
import com.telnonia.tmscustomer.utils.SpUtils;
import com.telnonia.tmscustomer.utils.SpaceItemDecoration;
import com.telnonia.tmscustomer.utils.StringUtils;
import com.telnonia.tmscustomer.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressSelectActivity extends BaseActivity {

    @BindView(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    @BindView(R.id.root_view)
    RelativeLayout mRootView;
    @BindView(R.id.iv_search_city)
    ImageView mIvSearchCity;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.et_search_city)
    EditText mEtSearchCity;
    @BindView(R.id.rv_search_result)
    RecyclerView mSearchResultRv;

    /**
     * Found with findViewById in initViews rather than through ButterKnife; the index bar whose
     * slide gestures drive scrollToLetter.
     */
    private EdgeLabelView edgeLabelView;
    /**
     * Letter bubble shared by the index bar, as its dialog, and by the list scroll listener, which
     * shows it only while the list is moving.
     */
    private TextView cityHint;
    private RecyclerView recyclerView;
    /**
     * Rebuilt from scratch on every non-empty keystroke, so an adapter built from an earlier list
     * keeps showing that earlier search.
     */
    private ArrayList<String> searchResults;
    private AddressAdapter searchAdapter;

    /**
     * Comes from the "cityName" intent extra, or later from the location callback; it is still
     * null when the adapter is built if a location lookup was started.
     */
    private String currentCity;

    /**
     * Non-null only while a location lookup has been started and not yet released; the location
     * callback checks it to skip updates after onRelease.
     */
    private LocationClient locationClient;
    private CityLocationListener locationListener;

    @Override
    public View getLayoutView() {
        // The EventBus registration here is paired with the unregister in onRelease, so onMessage
        // can be called any time between the two.
        View view = View.inflate(this, R.layout.activity_address_select, null);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        mLlStatusBar.setVisibility(Build.VERSION.SDK_INT >= 19 ? View.VISIBLE : View.GONE);
        // On API 19 and above, the placeholder bar is sized to the status bar height so the
        // content starts below it.
        if (Build.VERSION.SDK_INT >= 19) {
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mLlStatusBar.getLayoutParams();
            linearParams.height = getStatusBarHeight();
            mLlStatusBar.setLayoutParams(linearParams);
        }
        return view;
    }

    @Override
    public void onRelease() {
        EventBus.getDefault().unregister(this);
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            locationClient = null;
        }
        locationListener = null;
    }

    @Override
    public void initViews() {
        this.edgeLabelView = (EdgeLabelView) this.findViewById(R.id.ed);
        this.cityHint = (TextView) this.findViewById(R.id.tv);
        this.edgeLabelView.setOnSlidingTouchListener(letter -> this.scrollToLetter(letter));
        this.edgeLabelView.setDialog(this.cityHint);
        // Must run before initListeners, because the CityListAdapter built there takes currentCity
        // as it stands at that point.
        this.loadCityFromIntent();
        this.initListeners();
    }

    private void scrollToLetter(String letter) {
        LinearLayoutManager manager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        // For example, if App.cityList places the letter at index 10, the list scrolls so that row
        // 12 sits at the top.
        int position = this.getPositionForLetter(letter);
        manager.scrollToPositionWithOffset(position, 0);
    }

    private void loadCityFromIntent() {
        Intent i = this.getIntent();
        String cityName = i.getStringExtra("cityName");

        // Location is only requested when the caller gave no city name, so a preset city never
        // triggers a lookup.
        if (!StringUtils.isEmpty(cityName)) {
            this.currentCity = cityName;
        } else {
            this.startLocating();
        }
    }

    private void startLocating() {
        this.locationClient = new LocationClient(App.getAppContext());

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Address lookup must be on, because the callback reads getCity() from the result;
        // coordinates are requested in the bd09ll system.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setNeedDeviceDirect(true);
        this.locationClient.setLocOption(option);

        // The listener is kept in a field so onRelease can unregister exactly this instance before
        // stopping the client.
        this.locationListener = new CityLocationListener();
        this.locationClient.registerLocationListener(this.locationListener);

        this.locationClient.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CitySelectEvent event) {
        String city = event.getCity();
        if (!StringUtils.isEmpty(city)) {
            this.selectCity(city);
        }
    }

    private void selectCity(String city) {
        // A tap on the placeholder text shown while location is pending is ignored, so that text
        // is never saved as a recent city or returned.
        String city1 = getString(R.string.on_get_location);
        if (city1.equals(city)) {
            return;
        }
        String city2 = SpUtils.getString(App.getAppContext(), "lately_city1", null);
        String city3 = SpUtils.getString(App.getAppContext(), "lately_city2", null);
        String city4 = SpUtils.getString(App.getAppContext(), "lately_city3", null);
        // keep the three most recently chosen cities, dropping the oldest when full
        if (StringUtils.isEmpty(city2)) {
            SpUtils.put(App.getAppContext(), "lately_city1", city);
        } else if (StringUtils.isEmpty(city3)) {
            if (!city.equals(city2) && !city.equals(city3)) {
                SpUtils.put(App.getAppContext(), "lately_city2", city);
            }
        } else if (!city.equals(city2) && !city.equals(city3) && !city.equals(city4)) {
            if (!StringUtils.isEmpty(city4)) {
                SpUtils.put(App.getAppContext(), "lately_city1", city3);
                SpUtils.put(App.getAppContext(), "lately_city2", city4);
            }
            SpUtils.put(App.getAppContext(), "lately_city3", city);
        }
        this.hideKeyboard();
        // The chosen city goes back in the "city" extra of the launching intent, which is reused
        // as the result intent.
        Intent i = this.getIntent();
        i.putExtra("city", city);
        this.setResult(RESULT_OK, i);
        this.finish();
    }

    private int getPositionForLetter(String letter) {
        // Adds two to the index App.cityList reports for the letter; the result is used directly
        // as an adapter position by scrollToLetter.
        return App.cityList.getPositionByLetter(letter) + 2;
    }

    private void initListeners() {
        mEtSearchCity.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The search icon shows only while the box is empty, so it vanishes as soon as the
                // user types.
                boolean isNull = StringUtils.isEmpty(editable.toString());
                mIvSearchCity.setVisibility(isNull ? View.VISIBLE : View.GONE);
                if (!isNull) {
                    searchResults = new ArrayList<>();
                    for (City city : App.cityList.getList()) {
                        String fullName = city.getName();
                        // Matches a city when its name contains the text or its pinyin contains it
                        // ignoring case; for example, typing "Bei" matches a city whose pinyin
                        // contains "bei".
                        if (fullName.contains(editable.toString()) || (city.getPinyin().toLowerCase()
                                .contains(editable.toString().toLowerCase()))) {
                            searchResults.add(fullName);
                        }
                    }
                    if (searchResults.size() > 0) {
                        // The first hit goes through initSearchResults, which sets the layout
                        // manager and divider once; later searches only swap in a new adapter, so
                        // dividers are not added again.
                        if (searchAdapter == null) {
                            initSearchResults();
                        } else {
                            searchAdapter = new AddressAdapter(searchResults);
                            mSearchResultRv.setAdapter(searchAdapter);
                        }
                        mSearchResultRv.setVisibility(View.VISIBLE);
                        iv_bg.setVisibility(View.VISIBLE);
                    } else {
                        mSearchResultRv.setVisibility(View.INVISIBLE);
                        iv_bg.setVisibility(View.INVISIBLE);
                        // No match hides both the results and the dimmed backdrop and shows a
                        // no-such-city toast.
                        ToastUtils.show(App.getAppContext(), getString(R.string.no_such_city));
                    }

                } else if (mSearchResultRv.getVisibility() == View.VISIBLE) {
                    hideKeyboard();
                    mSearchResultRv.setVisibility(View.INVISIBLE);
                    iv_bg.setVisibility(View.INVISIBLE);
                }
            }
        });

        this.recyclerView = (RecyclerView) this.findViewById(R.id.recycler);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        this.recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    cityHint.setVisibility(View.GONE);
                } else {
                    cityHint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                // Indexes App.cityList by the first visible adapter position and shows the first
                // character of that city's pinyin in the hint.
                City item = (City) App.cityList.getList().get(position);
                String text = item.getPinyin().substring(0, 1);
                // Text is set only when the letter changes, so continuous scrolling within one
                // letter group does not reset the view.
                if (!cityHint.getText().toString().equals(text)) {
                    cityHint.setText(text);
                }
            }
        });
        // Hooks each letter-group row holder as it is created, so that a tap on any city in those
        // rows goes through selectCity like a search or event pick.
        CityListAdapter adapter = new CityListAdapter(this, this.currentCity) {
            @Override
            public void onViewHolderCreated(RecyclerView.ViewHolder viewHolder) {
                if (viewHolder instanceof CityViewHolders.LetterViewHolder) {
                    ((CityViewHolders.LetterViewHolder) viewHolder).setCallback(new CityViewHolders.LetterViewHolder.OnCityClickListener() {
                        @Override
                        public void onCityClick(String city) {
                            WeakReference<AddressSelectActivity> reference = new WeakReference<>(AddressSelectActivity.this);
                            reference.get().selectCity(city);
                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @NonNull
    private View initSearchResults() {
        // Sets up the result list once: a vertical layout, a one-dp gray divider and the first
        // adapter.
        mSearchResultRv.setLayoutManager(new LinearLayoutManager(this));
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration();
        itemDecoration.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.dimen_1dp));
        itemDecoration.setDividerColor(ContextCompat.getColor(AddressSelectActivity.this, R.color.bg_gray));
        mSearchResultRv.addItemDecoration(itemDecoration);
        searchAdapter = new AddressAdapter(searchResults);
        mSearchResultRv.setAdapter(searchAdapter);
        return mSearchResultRv;
    }

    class CityLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // Moves the update onto the UI thread because the result text view and currentCity
                // are touched there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WeakReference<AddressSelectActivity> reference = new WeakReference<>(AddressSelectActivity.this);
                        AddressSelectActivity activity = reference.get();
                        // A null client means onRelease already ran, so a late result is dropped
                        // instead of updating a finished screen.
                        if (activity.locationClient == null) {
                            return;
                        }
                        activity.currentCity = location.getCity();
                        LogUtils.log("当前城市: " + activity.currentCity);
                        // Writes straight into the static current-city text view, since the
                        // adapter was built before the location was known.
                        CityViewHolders.CurrentCityViewHolder.currentCityText.setText(activity.currentCity);
                        // Stops after the first usable result; one city fix is all this screen
                        // uses.
                        if (activity.locationClient.isStarted()) {
                            activity.locationClient.stop();
                        }
                    }
                });
            }
        }
    }

    @OnClick({R.id.root_view, R.id.rl_back, R.id.iv_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A tap on the root view or the dimmed backdrop closes an open search result list and
            // the keyboard; otherwise the tap does nothing.
            case R.id.root_view:
                if (mSearchResultRv.getVisibility() == View.VISIBLE) {
                    hideKeyboard();
                    mSearchResultRv.setVisibility(View.INVISIBLE);
                    iv_bg.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.iv_bg:
                if (mSearchResultRv.getVisibility() == View.VISIBLE) {
                    hideKeyboard();
                    mSearchResultRv.setVisibility(View.INVISIBLE);
                    iv_bg.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
