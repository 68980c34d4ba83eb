/*
 * Holds a position, a selected flag and two String type names with plain accessors.
 */
package com.valrerix.millionproject.been;

public class HomeTypeBeen {

    private int position;
    /**
     * Boxed Boolean with no initializer, so getSelected returns null until setSelected is called,
     * and testing it as a boolean before then throws NullPointerException.
     */
    private Boolean isSelected;
    private String tyep;
    private String typeEN;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public String getTyep() {
        return tyep;
    }

    public void setTyep(String tyep) {
        this.tyep = tyep;
    }

    public String getTypeEN() {
        return typeEN;
    }

    public void setTypeEN(String typeEN) {
        this.typeEN = typeEN;
    }
}
