/*
 * Serializable holder that pairs an integer id with a list of Creative entries; toString prints
 * both and uses Creative.toString for each element of the list.
 */
package com.ixneren.readerapi.entity;

import java.io.Serializable;
import java.util.List;

public class Aid implements Serializable {
    
    private static final long serialVersionUID = 1L;
    private int aid;
    private List<Creative> creative;
    public int getAid() {
        return aid;
    }
    public void setAid(int aid) {
        this.aid = aid;
    }
    public List<Creative> getCreative() {
        return creative;
    }
    public void setCreative(List<Creative> creative) {
        this.creative = creative;
    }
    /**
     * Static accessor that exposes only the serialization version constant and reads no instance
     * state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
    @Override
    public String toString() {
        return "Aid [aid=" + aid + ", creative=" + creative + "]";
    }
}
