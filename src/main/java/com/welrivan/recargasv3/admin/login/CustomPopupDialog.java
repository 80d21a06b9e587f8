/*
 * Shows a dialog that asks for a key and, when its button is tapped, compares the typed text with
 * a value computed from the current date. On a match it starts ConfigAppActivity; otherwise it
 * flags the text field with an error. The key is rebuilt on each tap from the device clock in its
 * default time zone.
 */
package com.welrivan.recargasv3.admin.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welrivan.recargasv3.admin.R;
import com.welrivan.recargasv3.admin.configapp.ConfigAppActivity;

import java.util.Calendar;

public class CustomPopupDialog extends Dialog {
    EditText txtClaveAdmin;

    public CustomPopupDialog(Context context){
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.custom_popup);
        txtClaveAdmin=(EditText) findViewById(R.id.edt_txtClaveAdmin);
        Button aceptarButton=(Button)findViewById(R.id.aceptar_btn);

        aceptarButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                validarClavedelDia();
            }
        });

    }

    /**
     * The expected key is the current year times the day of the month, plus the 1-based month,
     * written as a decimal string. For example, day 10 and month 3 give year*10+3. The typed text
     * is not trimmed, so surrounding spaces make the comparison fail.
     */
    private void validarClavedelDia(){
        String sbClave= txtClaveAdmin.getText().toString();
        long ahora= System.currentTimeMillis();
        Calendar calendario = Calendar.getInstance();
        calendario.setTimeInMillis(ahora);
        int año=calendario.get(Calendar.YEAR);
        //Asumiendo el mes considerando 0-11 en enero-diciembre
        int dia=calendario.get(Calendar.DAY_OF_MONTH);
        int mes=calendario.get(Calendar.MONTH)+1;
        String passwordAdmin=String.valueOf(año*dia+mes);
        if(passwordAdmin.equals(sbClave)){
            Intent intent = new Intent(getContext(), ConfigAppActivity.class);
            getContext().startActivity(intent);
        }else{
            txtClaveAdmin.setError("No coincide con la clave del d\u00eda.");
        }
    }

}
