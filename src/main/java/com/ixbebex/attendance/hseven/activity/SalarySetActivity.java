/*
 * Lets the user enter a monthly base salary and three pay multipliers, and derives the hourly pay
 * fields from them. The base field's watcher recomputes the normal rate and all three derived
 * pays, while each multiplier's watcher recomputes only its own pay. salarySet checks every field
 * in a fixed order, copies the values into salaryModel and saves them through SalaryStore. The
 * "canBack" extra decides whether stored settings are loaded and whether MainActivity opens after
 * saving. Views are looked up once each and kept in viewCache.
 */
package com.ixbebex.attendance.hseven.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.cengxhg.ianoauy.dnga.R;
import com.ixbebex.attendance.hseven.MainActivity;
import com.ixbebex.attendance.hseven.ResourceIds;
import com.ixbebex.attendance.hseven.base.BaseActivity;
import com.ixbebex.attendance.hseven.entity.SalaryModel;
import com.ixbebex.attendance.hseven.util.SalaryStore;
import com.ixbebex.attendance.hseven.view.TextChangedListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Pair;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 薪资设置
 */
public final class SalarySetActivity extends BaseActivity {
	/**
	 * Read from the "canBack" extra. When true, the screen adds a back button, starts from the
	 * stored settings and skips opening MainActivity after saving.
	 */
	private boolean backEnabled;
	/**
	 * Receives each field value as collectSalaryInput parses it, and is the object passed to
	 * SalaryStore.save.
	 */
	private SalaryModel salaryModel;
	/**
	 * Created on the first findCachedView call and maps a view id to its view.
	 */
	private HashMap<Integer, View> viewCache;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_salary_set;
	}

	@Override
	protected void initViews() {
		((QMUITopBarLayout) findCachedView(ResourceIds.topBar)).setTitle("薪资设置");
		// The fallback is the field's current value, which is still false here.
		backEnabled = getIntent().getBooleanExtra("canBack", backEnabled);
		if (backEnabled) {
			((QMUITopBarLayout) findCachedView(ResourceIds.topBar)).addLeftBackImageButton().setOnClickListener(view -> finish());
			salaryModel = SalaryStore.load(this);
			// This runs before any text watcher is attached, so the loaded rates are shown as
			// stored and are not recomputed from the base.
			showSalaryModel();
		} else {
			salaryModel = new SalaryModel();
		}
		((EditText) findCachedView(ResourceIds.et_salary_base)).addTextChangedListener(new TextChangedListener() {
			@Override
			public void afterTextChanged(Editable editable) {
				if (!TextUtils.isEmpty(String.valueOf(editable))) {
					try {
						// A base that is not a number, or an empty multiplier field inside
						// fillHourlyRates, throws. The catch then clears all four rate fields,
						// including a normal rate that was already written.
						float parseFloat = Float.parseFloat(String.valueOf(editable));
						if (parseFloat > 0) {
							fillHourlyRates(parseFloat);
						} else {
							clearHourlyRates();
						}
					} catch (Exception e) {
						clearHourlyRates();
					}
				} else {
					clearHourlyRates();
				}
			}
		});
		((EditText) findCachedView(ResourceIds.et_salary_overtimeHourlyPay_)).addTextChangedListener(new TextChangedListener() {
			@Override
			public void afterTextChanged(Editable editable) {
				// Only the overtime pay is recomputed here. The normal rate and the other pays
				// keep their text.
				applyMultiplierPay(editable, (EditText) findCachedView(ResourceIds.et_salary_overtimeHourlyPay));
			}
		});
		((EditText) findCachedView(ResourceIds.et_salary_weekendHourlyPay_)).addTextChangedListener(new TextChangedListener() {
			@Override
			public void afterTextChanged(Editable editable) {
				applyMultiplierPay(editable, (EditText) findCachedView(ResourceIds.et_salary_weekendHourlyPay));
			}
		});
		((EditText) findCachedView(ResourceIds.et_salary_holidayHourlyPay_)).addTextChangedListener(new TextChangedListener() {
			@Override
			public void afterTextChanged(Editable editable) {
				applyMultiplierPay(editable, (EditText) findCachedView(ResourceIds.et_salary_holidayHourlyPay));
			}
		});
		showBanner((FrameLayout) findCachedView(ResourceIds.fl_adContainer), (ViewGroup) findViewById(R.id.bannerView2));
	}

	/**
	 * The first lookup of an id calls findViewById and stores the result. A null result is stored
	 * too, but it is looked up again on every call because get returns null.
	 */
	public View findCachedView(int id) {
		if (viewCache == null) {
			viewCache = new HashMap<>();
		}
		View view = viewCache.get(id);
		if (view == null) {
			view = findViewById(id);
			viewCache.put(id, view);
		}
		return view;
	}

	public final void salarySet(View v) {
		boolean collected;
		try {
			// Fields are copied into salaryModel one at a time, so a failure partway leaves the
			// earlier fields set on the model, but nothing is saved.
			collected = collectSalaryInput();
		} catch (NumberFormatException e) {
			// A field that holds only "." or "-" passes the empty checks but is not a number.
			Toast.makeText(this, "输入格式不正确！", Toast.LENGTH_LONG).show();
			return;
		}
		if (collected) {
			SalaryStore.save(this, salaryModel);
			Toast.makeText(this, "已保存设置！", Toast.LENGTH_LONG).show();
			if (!backEnabled) {
				// Without back mode the screen serves as first-time setup, so it moves on to
				// MainActivity rather than returning.
				org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, MainActivity.class, new Pair[0]);
			}
			finish();
		}
	}

	/**
	 * For a base of 4350, the rate is 4350 / 21.75 / 8 = 25.0. A multiplier of 1.5 then gives an
	 * overtime pay of 37.5.
	 */
	private void fillHourlyRates(float base) {
		// 月底薪按每月 21.75 个工作日、每天 8 小时折算成正班时薪
		double normalRate = base / 21.75 / 8;
		// Only the displayed value is rounded. The unrounded normalRate feeds the derived pays.
		// For a base of 5000 the rate is 28.7356, shown as 28.74, and ×1.5 gives 43.10, where the
		// shown 28.74 ×1.5 would give 43.11.
		float normalRateF = new BigDecimal(normalRate).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		((EditText) findCachedView(ResourceIds.et_salary_normalHourlyRate)).setText(String.valueOf(normalRateF));
		// An empty multiplier field throws NumberFormatException to the base watcher's catch, so
		// the pays written earlier in this method are cleared.
		float overtime = Float.parseFloat(((EditText) findCachedView(ResourceIds.et_salary_overtimeHourlyPay_)).getText().toString());
		setComputedPay(normalRate, overtime, (EditText) findCachedView(ResourceIds.et_salary_overtimeHourlyPay));
		float weekend = Float.parseFloat(((EditText) findCachedView(ResourceIds.et_salary_weekendHourlyPay_)).getText().toString());
		setComputedPay(normalRate, weekend, (EditText) findCachedView(ResourceIds.et_salary_weekendHourlyPay));
		float holiday = Float.parseFloat(((EditText) findCachedView(ResourceIds.et_salary_holidayHourlyPay_)).getText().toString());
		setComputedPay(normalRate, holiday, (EditText) findCachedView(ResourceIds.et_salary_holidayHourlyPay));
	}

	private void setComputedPay(double normalRate, float multiplier, EditText target) {
		// A zero or negative multiplier leaves the target's current text unchanged.
		if (multiplier > 0) {
			target.setText(String.valueOf(new BigDecimal(multiplier * normalRate).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()));
		}
	}

	private void applyMultiplierPay(Editable editable, EditText target) {
		// An empty multiplier leaves the existing pay as it is. An empty or non-numeric base
		// throws inside the try, and the exception is only printed.
		if (TextUtils.isEmpty(String.valueOf(editable))) {
			return;
		}
		try {
			float base = Float.parseFloat(((EditText) findCachedView(ResourceIds.et_salary_base)).getText().toString());
			if (base > 0) {
				float multiplier = Float.parseFloat(String.valueOf(editable));
				if (multiplier > 0) {
					// This uses the same unrounded formula as fillHourlyRates, so both paths give
					// the same pay for the same inputs.
					setComputedPay(base / 21.75 / 8, multiplier, target);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when all eight fields are non-empty. The first empty field, in screen
	 * order, sets the message, and no later field is checked. A non-numeric value throws
	 * NumberFormatException to salarySet.
	 */
	private boolean collectSalaryInput() {
		String message = null;
		salaryModel.setPattern(1);
		String base = ((EditText) findCachedView(ResourceIds.et_salary_base)).getText().toString();
		if (TextUtils.isEmpty(base)) {
			message = "请设置底薪！";
		} else {
			salaryModel.setBase(Float.parseFloat(base));
			String normalRate = ((EditText) findCachedView(ResourceIds.et_salary_normalHourlyRate)).getText().toString();
			if (TextUtils.isEmpty(normalRate)) {
				message = "请设置正班时薪！";
			} else {
				salaryModel.setNormalHourlyRate(Float.parseFloat(normalRate));
				String overtimeRatio = ((EditText) findCachedView(ResourceIds.et_salary_overtimeHourlyPay_)).getText().toString();
				if (TextUtils.isEmpty(overtimeRatio)) {
					message = "请设置加班时薪倍数！";
				} else {
					salaryModel.setOvertimeHourlyPay_(Float.parseFloat(overtimeRatio));
					String overtimeRate = ((EditText) findCachedView(ResourceIds.et_salary_overtimeHourlyPay)).getText().toString();
					if (TextUtils.isEmpty(overtimeRate)) {
						message = "请设置加班时薪！";
					} else {
						salaryModel.setOvertimeHourlyPay(Float.parseFloat(overtimeRate));
						String weekendRatio = ((EditText) findCachedView(ResourceIds.et_salary_weekendHourlyPay_)).getText().toString();
						if (TextUtils.isEmpty(weekendRatio)) {
							message = "请设置周末时薪倍数！";
						} else {
							salaryModel.setWeekendHourlyPay_(Float.parseFloat(weekendRatio));
							String weekendRate = ((EditText) findCachedView(ResourceIds.et_salary_weekendHourlyPay)).getText().toString();
							if (TextUtils.isEmpty(weekendRate)) {
								message = "请设置周末时薪！";
							} else {
								salaryModel.setWeekendHourlyPay(Float.parseFloat(weekendRate));
								String holidayRatio = ((EditText) findCachedView(ResourceIds.et_salary_holidayHourlyPay_)).getText().toString();
								if (TextUtils.isEmpty(holidayRatio)) {
									message = "请设置节假时薪倍数！";
								} else {
									salaryModel.setHolidayHourlyPay_(Float.parseFloat(holidayRatio));
									String holidayRate = ((EditText) findCachedView(ResourceIds.et_salary_holidayHourlyPay)).getText().toString();
									if (TextUtils.isEmpty(holidayRate)) {
										message = "请设置节假时薪！";
									} else {
										salaryModel.setHolidayHourlyPay(Float.parseFloat(holidayRate));
										return true;
									}
								}
							}
						}
					}
				}
			}
		}
		// This is reached only through an empty field, so message is always set here.
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		return false;
	}

	/**
	 * The multiplier fields are left as typed, so entering a valid base later refills every pay.
	 */
	private void clearHourlyRates() {
		((EditText) findCachedView(ResourceIds.et_salary_normalHourlyRate)).setText("");
		((EditText) findCachedView(ResourceIds.et_salary_overtimeHourlyPay)).setText("");
		((EditText) findCachedView(ResourceIds.et_salary_weekendHourlyPay)).setText("");
		((EditText) findCachedView(ResourceIds.et_salary_holidayHourlyPay)).setText("");
	}

	private void showSalaryModel() {
		((EditText) findCachedView(ResourceIds.et_salary_base)).setText(String.valueOf(salaryModel.getBase()));
		((EditText) findCachedView(ResourceIds.et_salary_normalHourlyRate)).setText(String.valueOf(salaryModel.getNormalHourlyRate()));
		((EditText) findCachedView(ResourceIds.et_salary_overtimeHourlyPay_)).setText(String.valueOf(salaryModel.getOvertimeHourlyPay_()));
		((EditText) findCachedView(ResourceIds.et_salary_overtimeHourlyPay)).setText(String.valueOf(salaryModel.getOvertimeHourlyPay()));
		((EditText) findCachedView(ResourceIds.et_salary_weekendHourlyPay_)).setText(String.valueOf(salaryModel.getWeekendHourlyPay_()));
		((EditText) findCachedView(ResourceIds.et_salary_weekendHourlyPay)).setText(String.valueOf(salaryModel.getWeekendHourlyPay()));
		((EditText) findCachedView(ResourceIds.et_salary_holidayHourlyPay_)).setText(String.valueOf(salaryModel.getHolidayHourlyPay_()));
		((EditText) findCachedView(ResourceIds.et_salary_holidayHourlyPay)).setText(String.valueOf(salaryModel.getHolidayHourlyPay()));
	}
}
