/*
 * Turns a list of ConsultaMovimientoADT entries into ListView rows, each showing an icon found by
 * drawable name and a text label. The adapter keeps the list it was given, not a copy, and uses
 * each entry's own id as the row id.
 */
package com.welrivan.recargasv3.admin.consultamovimiento;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrivan.recargasv3.admin.R;

import java.util.ArrayList;

public class ConsultaMovimientoAdapter extends BaseAdapter {
    public static final String TAG = "MOV_AMPLIACION_ADP";
    protected Activity objActivity;
    protected ArrayList<ConsultaMovimientoADT> objItems;

    public ConsultaMovimientoAdapter(Activity objActivity, ArrayList<ConsultaMovimientoADT> items) {
        this.objActivity = objActivity;
        this.objItems = items;
    }

    public int getCount() {
        return objItems.size();
    }

    public Object getItem(int position) {
        return objItems.get(position);
    }

    /**
     * Returns the entry's id rather than its position, so the id passed to click listeners matches
     * the Define constants the entries were built with.
     */
    public long getItemId(int position) {
        return objItems.get(position).getId();
    }

      
    public View getView(int position, View convertView, ViewGroup parent) {
        View vItem = convertView;

        // Inflates a new row only when the ListView offers no recycled view; a recycled row keeps
        // its old icon and text until they are reset below.
        if (vItem == null) {
            LayoutInflater inflator = (LayoutInflater) objActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vItem = inflator.inflate(R.layout.mov_ampliacion_item, null);
        }

       ConsultaMovimientoADT objConsultaMovimientoADT = (ConsultaMovimientoADT) getItem(position);

        ImageView ivIcono = (ImageView) vItem.findViewById(R.id.img_icono_mov);
        TextView tvLabel = (TextView) vItem.findViewById(R.id.tv_label_mov);

        // getIdentifier turns an icon name such as "bg_print" into a drawable resource id in this
        // app's package, and yields 0 for a name it cannot find.
        ivIcono.setImageResource(objActivity.getResources().getIdentifier(objConsultaMovimientoADT.getIcon(), "drawable", objActivity.getPackageName()));
        
        tvLabel.setText(objConsultaMovimientoADT.getLabel());
                
        // Stores the entry on the row so the click handler can read it back with view.getTag()
        // instead of indexing the list.
        vItem.setTag(objConsultaMovimientoADT);

        return vItem;
    }
}
