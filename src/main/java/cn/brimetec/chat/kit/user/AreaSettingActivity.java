/*
 * Two-level area picker: the same activity runs at plevel 1 listing provinces and again at plevel
 * 2 listing the cities under the chosen province. Tapping a province marks it and starts a level-2
 * instance for a result. Confirming a city there returns it as an AreaModel, and the level-1
 * instance then packs province and city into a JSON string under areaData and finishes. The
 * previous address, passed in as userAddress JSON, preselects the old province or city. The
 * activateSubmitBtn flag and invalidateOptionsMenu together decide whether the confirm item and
 * its text view are enabled.
 */
package cn.brimetec.chat.kit.user;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.dao.AreaRecord;
import cn.brimetec.chat.kit.dao.DbController;
import cn.brimetec.chat.kit.user.model.AreaModel;
import cn.brimetec.chat.kit.utils.StringUtils;

import com.google.gson.Gson;
import com.wjsm.chat.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AreaSettingActivity extends WfcBaseActivity {
    private String TAG = AreaSettingActivity.class.getSimpleName();
    /**
     * Request code the level-1 instance uses both to launch level 2 and to match its result.
     */
    private final int REQUEST_CODE_FORWORD_CITY = 100;

    @BindView(R.id.rv_area_list)
    RecyclerView recyclerView;

    private AreaAdapter mAreaAdapter;

    private List<AreaRecord> dataList;
    private String parentCode;
    /**
     * 1 for the province list, 2 for the city list; overwritten from the plevel extra in
     * beforeViews.
     */
    private int plevel = 1;

    private String userAddress;
    private String oldProvinceCode;
    private String oldCityCode;

    /**
     * Set on level 1 by provinceItemClick and later serialized together with the city.
     */
    private AreaRecord selectProvinceArea;
    /**
     * On level 2 this is set by a city tap or a preselected city; on level 1 it is rebuilt from
     * the returned AreaModel.
     */
    private AreaRecord selectCityArea;
    private boolean activateSubmitBtn = false;
    private TextView tvSubmit;

    @Override
    protected int contentLayout() {
        return R.layout.area_setting_activity;
    }

    @Override
    protected int menu() {
        return R.menu.area_pick;
    }


    /**
     * Taps on a custom action view do not reach onOptionsItemSelected on their own, so the text
     * view forwards them to it with the menu item.
     */
    @Override
    protected void afterMenus(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.area_menu_confirm);
        View actionView = menuItem.getActionView();
        if (actionView == null) {
            return;
        }
        if (actionView instanceof FrameLayout) {
            tvSubmit = actionView.findViewById(R.id.menu_tv_ok);
            if (tvSubmit != null) {
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onOptionsItemSelected(menuItem);
                    }
                });
            }
        }
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        setHeaderTitle("设置地址");
        init();
        initData();
    }

    /**
     * Reads the launch extras before views are built, so init and initData see the right level.
     * Codes are read from userAddress in order, province first, then city. Bad JSON or a missing
     * key stops parsing at that point and leaves the remaining codes null, so nothing is
     * preselected for them.
     */
    @Override
    protected void beforeViews() {
        super.beforeViews();
        plevel = getIntent().getIntExtra("plevel", 1);
        parentCode = getIntent().getStringExtra("parentCode");
        userAddress = getIntent().getStringExtra("userAddress");
        if (StringUtils.isNotEmpty(userAddress)) {
            try {
                JSONObject jsonObject = new JSONObject(userAddress);
                oldProvinceCode = jsonObject.getJSONObject("province").getString("pcode");
                oldCityCode = jsonObject.getJSONObject("city").getString("pcode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks only the record equal to the tapped one, keeps it as the city to submit, then sets
     * the flag and invalidates the menu so onPrepareOptionsMenu enables confirm.
     */
    void cityItemClick(AreaRecord areaRecord, int position) {
        for (AreaRecord data : dataList) {
            if (data.equals(areaRecord)) {
                data.setChecked(true);
                selectCityArea = areaRecord;
            } else {
                data.setChecked(false);
            }
        }
        mAreaAdapter.notifyDataSetChanged();
        activateSubmitBtn = true;
        invalidateOptionsMenu();
    }

    /**
     * Creates the adapter with the current level and routes clicks to province or city handling by
     * plevel; initData attaches the adapter once data is loaded.
     */
    void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAreaAdapter = new AreaAdapter(plevel);
        mAreaAdapter.setOnItemClickListener(new AreaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AreaRecord areaRecord, int position) {
                if (plevel == 1)
                    provinceItemClick(areaRecord, position);
                else if (plevel == 2)
                    cityItemClick(areaRecord, position);
            }
        });
    }

    /**
     * Loads provinces, or the cities under parentCode, from the local database and applies the
     * previous selection to those record objects. Only then are the records handed to the adapter,
     * so the first bind already shows the check.
     */
    void initData() {
        if (plevel == 1) {
            dataList = DbController.getInstance(AreaSettingActivity.this).getProvinceList(plevel);
            if (StringUtils.isNotEmpty(oldProvinceCode)) {
                setDefaultSelect(oldProvinceCode);
            }
        } else if (plevel == 2) {
            dataList = DbController.getInstance(AreaSettingActivity.this).getCityListByParentCode(parentCode);
            if (StringUtils.isNotEmpty(oldCityCode)) {
                setDefaultSelect(oldCityCode);
            }
        }
        mAreaAdapter.addData(dataList);
        recyclerView.setAdapter(mAreaAdapter);
    }

    /**
     * A returned cityModel replaces selectCityArea. The province and city records are then
     * serialized with Gson into one object with province and city keys and returned as areaData,
     * which also closes the province list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FORWORD_CITY && resultCode == Activity.RESULT_OK && data != null) {
            AreaModel cityModel = data.getParcelableExtra("cityModel");
            if (cityModel != null) {
                selectCityArea = new AreaRecord();
                selectCityArea.setParentcode(cityModel.getParentCode());
                selectCityArea.setPcode(cityModel.getPcode());
                selectCityArea.setPname(cityModel.getPname());
                selectCityArea.setChecked(true);
            }

            Map<String, Object> map = new HashMap<>();
            map.put("province", selectProvinceArea);
            map.put("city", selectCityArea);
            Gson gson = new Gson();
            String toJson = gson.toJson(map);

            Intent intent = new Intent();
            intent.putExtra("areaData", toJson);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // On level 1 the confirm click is consumed and does nothing. On level 2 the chosen city
        // goes back as an AreaModel parcelable under cityModel, and this instance finishes.
        if (item.getItemId() == R.id.area_menu_confirm) {
            if (plevel == 1)
                return true;
            else if (plevel == 2) {
                AreaModel areaModel = new AreaModel(selectCityArea.getParentcode(), selectCityArea.getPcode(), selectCityArea.getPname());
                Intent intent = new Intent();
                intent.putExtra("cityModel", areaModel);
                setResult(Activity.RESULT_OK, intent);
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs after each invalidateOptionsMenu. Level 1 always disables confirm; level 2 enables it
     * once a city has been tapped or preselected. Both the menu item and the text view are
     * toggled, because the text view handles clicks itself.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (plevel == 1) {
            menu.findItem(R.id.area_menu_confirm).setEnabled(false);
            setSubmitEnabled(false);
        } else {
            if (activateSubmitBtn) {
                menu.findItem(R.id.area_menu_confirm).setEnabled(true);
                setSubmitEnabled(true);
            } else {
                menu.findItem(R.id.area_menu_confirm).setEnabled(false);
                setSubmitEnabled(false);
            }
        }
        return true;
    }

    /**
     * Checks the tapped province, then opens a level-2 instance of this activity. It passes the
     * province code as parentCode and the same userAddress, so the old city can be preselected
     * there.
     */
    void provinceItemClick(AreaRecord areaRecord, int position) {
        for (AreaRecord data : dataList) {
            if (data.equals(areaRecord)) {
                data.setChecked(true);
                selectProvinceArea = areaRecord;
            } else {
                data.setChecked(false);
            }
        }
        mAreaAdapter.notifyDataSetChanged();

        Intent intent = new Intent(AreaSettingActivity.this, AreaSettingActivity.class);
        intent.putExtra("parentCode", areaRecord.getPcode());
        intent.putExtra("plevel", 2);
        intent.putExtra("userAddress", userAddress);
        startActivityForResult(intent, REQUEST_CODE_FORWORD_CITY);
    }

    /**
     * Checks the record whose pcode equals code and unchecks all others. Example: on level 2, if
     * the old city code matches one row, that row becomes selectCityArea and confirm is enabled
     * without a tap. On level 1 a match only sets the flag, which onPrepareOptionsMenu ignores at
     * that level.
     */
    void setDefaultSelect(String code) {
        for (AreaRecord data : dataList) {
            if (data.getPcode().equals(code)) {
                data.setChecked(true);
                // the preselected city can be submitted directly
                if (plevel == 2) {
                    selectCityArea = data;
                }
                activateSubmitBtn = true;
                invalidateOptionsMenu();
            } else {
                data.setChecked(false);
            }
        }
    }

    /**
     * tvSubmit is null until afterMenus finds the action view, so earlier calls do nothing.
     */
    void setSubmitEnabled(boolean isEnable) {
        if (tvSubmit != null)
            tvSubmit.setEnabled(isEnable);
    }
}
