/*
 * Feeds the amplification list, turning each ConsultaAmpliacionADT into one row with name, code,
 * hour and three formatted amounts. Each row view carries its item as a tag, which the click
 * handler reads back to learn which record was tapped.
 */
package com.welrivan.recargasv3.admin.consultaampliaciones;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrivan.recargasv3.admin.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ConsultaAmpliacionAdapter extends BaseAdapter {
	public static final String TAG = "AMPLIACION_ADP";
	
	protected Activity objActivity;
	protected ArrayList<ConsultaAmpliacionADT> objItems;

    /**
     * Genera un adaptador con los datos de objItems y el tipo de layout
     * @param objActivity con el activity donde se carga el adaptador
     * @param objItems con los que se genera el adaptador
     */
	public ConsultaAmpliacionAdapter(Activity objActivity, ArrayList<ConsultaAmpliacionADT> objItems) {
		this.objActivity = objActivity;
		this.objItems = objItems;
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
		// Returns the item's own id rather than its position.
		return objItems.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View vItem = convertView;

		// A new row is inflated only when no recycled view is offered. Recycled rows have every
		// text field overwritten below, so no stale values remain.
		if(convertView == null) { 
			LayoutInflater inflater = (LayoutInflater) objActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vItem = inflater.inflate(R.layout.consulta_ampliaciones_item, null);
		} 

		ConsultaAmpliacionADT objAmpliacionADT = (ConsultaAmpliacionADT) getItem(position);

		TextView txtNombre = (TextView) vItem.findViewById(R.id.txtNombre);
		TextView txtCodigo = (TextView) vItem.findViewById(R.id.txtCodigo);
		TextView txtHora = (TextView) vItem.findViewById(R.id.txtHora);
		TextView txtAmpliado = (TextView) vItem.findViewById(R.id.txtAmpliado);
		TextView txtConsignado = (TextView) vItem.findViewById(R.id.txtConsignado);
		TextView txtPagado = (TextView) vItem.findViewById(R.id.txtPagado);

		// This pattern groups thousands with the default locale's symbols and drops trailing
		// decimal zeros. In an English locale, 1234567.5 becomes "1,234,567.5" and 1000.0 becomes
		// "1,000".
		DecimalFormat formatter = new DecimalFormat("###,###,###.##");
		txtNombre.setText(objAmpliacionADT.getNombre());
		txtCodigo.setText(objAmpliacionADT.getCodigo());
		txtHora.setText(objAmpliacionADT.getHora());
		txtAmpliado.setText(formatter.format(objAmpliacionADT.getAmpliado()));
		txtConsignado.setText(formatter.format(objAmpliacionADT.getConsignado()));
		txtPagado.setText(formatter.format(objAmpliacionADT.getPagado()));

		// ConsultaAmpliacionesHandler.onItemClick reads this tag back to get the tapped record.
		vItem.setTag(objAmpliacionADT);

		return vItem;

	}

}
