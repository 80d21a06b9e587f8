/*
 * Backs the user ListView. Each row shows a user's code and name, and the row view carries that
 * user as its tag. Searching rebuilds the shown list from the full copy taken at construction,
 * keeping users whose name or code contains the filter text, then redraws the list.
 */
package com.welrivan.recargasv3.admin.ampliacion;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrivan.recargasv3.admin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AmpliacionAdapter extends BaseAdapter {

	public static final String TAG = "AMPLIACION_ADP";
	
	protected Activity objActivity;
	protected List<AmpliacionADT> objItems = null;
	private ArrayList<AmpliacionADT> lstItemsCompletos;
	
	/**
	 * objItems is kept by reference and filter() rewrites it, so the caller's list changes too;
	 * lstItemsCompletos is a copy taken now and is the full set every filter starts from.
	 */
	public AmpliacionAdapter(Activity objActivity, ArrayList<AmpliacionADT> objItems) {
		this.objActivity = objActivity;
		this.objItems = objItems;
		
		this.lstItemsCompletos = new ArrayList<AmpliacionADT>();
		this.lstItemsCompletos.addAll(objItems);
		
	}
	

	@Override
	public int getCount() {
		return objItems.size();
	}
	
	@Override
	public Object getItem(int position) {
		return objItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids come from the user's own id, not the position, so they stay with the same user
		// after filtering shifts positions.
		return objItems.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// ¿Es null el convertView?
		if (convertView == null) {
			// Obtener inflater.
			LayoutInflater inflater = (LayoutInflater) objActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated only when there is no recycled row; a reused row keeps its views and is
			// refilled below.
			convertView = inflater.inflate(R.layout.ampliacion_item, null);
		}

		// Obtener el item.
		AmpliacionADT objAmpliacionADT = (AmpliacionADT) getItem(position);
		// Rellenar la informacion en la UI.

		TextView lblCodigo = (TextView) convertView.findViewById(R.id.txtCodigo);
		TextView lblUsuario= (TextView) convertView.findViewById(R.id.txtNombre);
		
		lblCodigo.setText(objAmpliacionADT.getCodigoUsuario());
		lblUsuario.setText(objAmpliacionADT.getNombre());
		
		// The tag lets code that handles a row read the user straight from the view.
		convertView.setTag(objAmpliacionADT);
		
		
		return convertView;
	}
	
	//Filtro de busqueda
		public void filter(String sbFiltro) {
			// sbFiltro must be non-null. Both it and the fields are lowercased with the device
			// locale, so the filter "MAR" matches the name "Mario".
			sbFiltro = sbFiltro.toLowerCase(Locale.getDefault());
			objItems.clear();
			
			// An empty filter restores every user in their original order.
			if (sbFiltro.length() == 0) {
				objItems.addAll(lstItemsCompletos);			
			} else {
				for (AmpliacionADT objAmpliacionADT : lstItemsCompletos) {
					// A match on either the name or the code is enough, and both must be non-null
					// for every user.
					if (objAmpliacionADT.getNombre().toLowerCase(Locale.getDefault()).contains(sbFiltro) || objAmpliacionADT.getCodigoUsuario().toLowerCase(Locale.getDefault()).contains(sbFiltro)) {
						objItems.add(objAmpliacionADT);
					}
				}
				
			}
			// Without this call, the ListView keeps its old rows and count.
			notifyDataSetChanged();
		}
	
	
}
