/*
 * Builds one row per bonded Bluetooth device, showing its name and address on two lines, and keeps
 * the addresses in a parallel list so that a tapped row's position gives its address. The list is
 * rebuilt on every resume. A tap stores that address and closes the screen.
 */
package com.welrivan.recargasv3.admin;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the paired Bluetooth devices. The one tapped is saved as "deviceAddress" in the
 * "Shared" preferences, which ConfigAppActivity reads on resume, and the list closes.
 */
public class DeviceListActivity extends Activity implements AdapterView.OnItemClickListener {

	public static final String TAG = "DEVICE_LIST_ACT";

	public ListView lvDispositivos;

	/**
	 * Index i holds the address of row i of the adapter. It is cleared before each rebuild, so a
	 * second resume does not append duplicates.
	 */
	private ArrayList<String> lstDirecciones = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_list);
	}

	@Override
	protected void onResume() {
		super.onResume();
		prepareView();
	}

	private void prepareView() {
		try {
			lvDispositivos = (ListView) findViewById(R.id.lvDispositivos);
			ArrayList<String> lstItems = new ArrayList<String>();
			lstDirecciones.clear();
			for (BluetoothDevice objDevice : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
				lstItems.add(objDevice.getName() + "\n" + objDevice.getAddress());
				lstDirecciones.add(objDevice.getAddress());
			}
			lvDispositivos.setAdapter(new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, lstItems));
			lvDispositivos.setOnItemClickListener(this);
		} catch (Exception e) {
			// Any failure is only logged, including getDefaultAdapter returning null on a device
			// with no Bluetooth, and the list keeps whatever adapter it had.
			Log.e(TAG, e.getMessage(), e);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// commit writes synchronously before finish runs, so the address is already stored
			// when the screen underneath resumes.
			getSharedPreferences("Shared", MODE_PRIVATE).edit()
					.putString("deviceAddress", lstDirecciones.get(position)).commit();
			finish();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}
}
