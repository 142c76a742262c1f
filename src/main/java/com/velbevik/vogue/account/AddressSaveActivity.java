/*
 * Collects a new service address: a region chosen from a wheel of fixed names and a typed street,
 * with the province and city taken from fixed string resources. On save it fills one AddressInfo,
 * gives it a fresh random id, and sends it alone through RPCClient.editAddress. A reply of type
 * 302 with code 1 is handled by AddressSaveResultRunnable on the UI thread. The address manager
 * reloads its list when this screen returns.
 */
package com.velbevik.vogue.account;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.velbevik.vogue.BaseActivity;
import com.velbevik.vogue.R;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.data.AddressInfo;
import com.velbevik.vogue.data.EditAddressParam;
import com.velbevik.vogue.data.EditAddressRes;
import com.velbevik.vogue.server.RPCClient;
import com.velbevik.vogue.widgets.wheel.CouponsWheelView;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AddressSaveActivity extends BaseActivity implements
		RPCClient.OnRequestListener {
	TextView regionText;
	EditText streetEdit;
	CouponsWheelView regionWheel;
	/**
	 * Created once in onCreate and reused, so each save overwrites its fields.
	 */
	AddressInfo address;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.address_save_activity);
		address = new AddressInfo();

		initViews();
	}

	private void initViews() {
		initTitleBar();

		streetEdit = (EditText) findViewById(R.id.et_street);
		regionWheel = (CouponsWheelView) findViewById(R.id.bottom_wheel);

		// The same array is passed to both the wheel and its listener.
		final String[] item = getResources().getStringArray(
				R.array.hz_region);

		regionWheel.setItems(item, getString(
				R.string.str_service_address), 0);
		regionWheel.setListener(new CouponsWheelListener(this, item));

		regionText = (TextView) findViewById(R.id.tv_region);
		findViewById(R.id.layout_region).setOnClickListener(
				new RegionClickListener(this));
		findViewById(R.id.layout_street).setOnClickListener(
				new StreetClickListener(this));
	}

	/**
	 * The region is read from the label's current text, and the street from the edit box. Each
	 * call assigns a new UUID, so saving twice sends two entries with different ids. The clone,
	 * not address itself, goes into the request list.
	 */
	final void saveAddress() {
		EditAddressParam r = new EditAddressParam(this);

		address.setProvince(getString(R.string.str_zhejiang));
		address.setCity(getString(R.string.str_hangzhou));
		address.setRegion(regionText.getText().toString());
		address.setStreet(streetEdit.getText().toString());
		address.setId(UUID.randomUUID().toString());
		List<AddressInfo> newAddresses = new ArrayList<AddressInfo>();
		newAddresses.add((AddressInfo) address.clone());
		r.setUserid(UserConfig.getInstance().getUserId());
		r.setAddress(newAddresses);
		RPCClient.getInstance().editAddress(r, this);
	}

	private void initTitleBar() {
		TextView titleName = (TextView) findViewById(R.id.title_name);
		TextView functionText = (TextView) findViewById(R.id.function_text);

		titleName.setText(R.string.str_service_address);
		functionText.setText(R.string.str_save);
		functionText.setTextColor(Color.parseColor("#ee0066"));
		functionText.setVisibility(View.VISIBLE);
		functionText.setTextSize(14);
		// Save taps go through AddressValidateClickListener rather than straight to saveAddress.
		functionText.setOnClickListener(new AddressValidateClickListener(this));

		findViewById(R.id.btn_back).setOnClickListener(
				new AddressCancelClickListener(this));
	}

	final void hideKeyboard() {
		// The cursor is hidden along with the keyboard, and showKeyboard turns it back on, so the
		// caret is visible only while typing.
		streetEdit.setCursorVisible(false);
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (im != null && im.isActive()) {
			im.hideSoftInputFromWindow(streetEdit.getWindowToken(), 0);
		}
	}

	final void showKeyboard() {
		streetEdit.setCursorVisible(true);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(streetEdit, 0);
	}

	@Override
	public void onRequestComplete(int resCode, int type, int requestId,
			Object response) {
		switch (type) {
		case 302:
			// Only HTTP OK with code 1 runs the result runnable; other codes and failed requests
			// produce no feedback here.
			if (resCode == HttpURLConnection.HTTP_OK) {
				EditAddressRes res = (EditAddressRes) response;
				if (res != null) {
					if (res.getCode() == 1) {
						runOnUiThread(new AddressSaveResultRunnable(this));
					}
				}
			}
			break;
		default:
			break;
		}
	}
}
