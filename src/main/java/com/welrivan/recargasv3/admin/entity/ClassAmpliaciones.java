/*
 * Holds one record as six String fields (hora, codigo, nombre and three valor amounts), each
 * reached only through its own getter and setter, with no parsing or checks.
 */
package com.welrivan.recargasv3.admin.entity;

public class ClassAmpliaciones {

    /**
     * Every field starts as an empty string, so a getter returns null only if a setter stored
     * null. Amounts stay as text, and callers must parse them themselves.
     */
    private String sbHora="";
    private String sbCodigo="";
    private String sbNombre="";
    private String sbValorConsignado="";
    private String sbValorAmpliacion="";
    private String sbValorPagado="";

    public ClassAmpliaciones() {
    }

    public void setHora(String sbHora) {
        this.sbHora = sbHora;
    }

    public String getHora() {
        return this.sbHora;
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

    public void setValorConsignado(String sbValorConsignado) {
        this.sbValorConsignado = sbValorConsignado;
    }

    public String getValorConsignado() {
        return this.sbValorConsignado;
    }

    public void setValorAmpliacion(String sbValorAmpliacion) {
        this.sbValorAmpliacion = sbValorAmpliacion;
    }

    public String getValorAmpliacion() {
        return this.sbValorAmpliacion;
    }

    public void setValorPagado(String sbValorPagado) {
        this.sbValorPagado = sbValorPagado;
    }

    public String getValorPagado() {
        return this.sbValorPagado;
    }
}
