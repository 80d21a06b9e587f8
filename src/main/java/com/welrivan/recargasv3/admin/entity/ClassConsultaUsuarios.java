/*
 * Holds one user as a code and a name. HomeHandler fills one per reply record and adds it to
 * AmpliacionHandler.vcUsuariosAmpliacion.
 */
package com.welrivan.recargasv3.admin.entity;

public class ClassConsultaUsuarios {

    private String sbCodigo="";
    private String sbNombre="";


    public ClassConsultaUsuarios() {
    }


    public void setCodigo(String sbCodigo) {
        this.sbCodigo = sbCodigo;
    }

    public String getCodigo() {
        return this.sbCodigo;
    }

    public void setNombre(String sbNombre) {
        this.sbNombre = sbNombre;
    }

    public String getNombre() {
        return this.sbNombre;
    }




}
