/*
 * Holds the state of one selected entry: an id, a position and a separate selectedPosition, a
 * nullable ischeck flag, the strings type, typeValue, value, single, key and dateTime, and an int
 * viewId. Five constructors each fill a different subset of fields and leave the rest at Java
 * defaults (0 or null), so which getters return real values depends on the constructor used.
 * Setters let callers fill or change any field later.
 */
package com.valrerix.millionproject.been;

/**
 * 被选中实体
 */
public class SelectedBeen {

    private int id;
    private int selectedPosition;
    private int position;
    /**
     * A boxed Boolean, so it is null whenever the constructor used did not set it; unboxing the
     * getIscheck() result into a boolean then throws NullPointerException.
     */
    private Boolean ischeck;
    /**
     * These fields have no private modifier, so code in the same package can read and write them
     * directly as well as through the accessors.
     */
    String type;
    String typeValue;
    String value;
    int viewId;
    String single;
    String key;

    public String getSingle() {
        return single;
    }

    public void setSingle(String single) {
        this.single = single;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public String getValue() {

        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * The only constructor that sets dateTime; the field is declared further down, which Java
     * permits for use inside constructors.
     */
    public SelectedBeen(String dateTime, int id, int position, Boolean ischeck) {
        this.id = id;
        this.position = position;
        this.ischeck = ischeck;
        this.dateTime = dateTime;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    private String dateTime;

    /**
     * The only constructor that sets selectedPosition; every other one leaves it at 0.
     */
    public SelectedBeen(int id, int selectedPosition, int position) {
        this.id = id;
        this.selectedPosition = selectedPosition;
        this.position = position;
    }

    public SelectedBeen(int id, int position, Boolean ischeck, String type, String typeValue, String value, int viewId, String single) {
        this.id = id;
        this.position = position;
        this.ischeck = ischeck;
        this.type = type;
        this.typeValue = typeValue;
        this.value = value;
        this.viewId = viewId;
        this.single = single;

    }

    /**
     * Identical to the previous constructor except that it also stores key, which the shorter form
     * leaves null.
     */
    public SelectedBeen(int id, int position, Boolean ischeck, String type, String typeValue, String value, int viewId, String single, String key) {
        this.id = id;
        this.position = position;
        this.ischeck = ischeck;
        this.type = type;
        this.typeValue = typeValue;
        this.value = value;
        this.viewId = viewId;
        this.single = single;
        this.key = key;

    }

    public SelectedBeen(int id, int position, Boolean ischeck) {
        this.id = id;
        this.position = position;
        this.ischeck = ischeck;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Boolean getIscheck() {
        return ischeck;
    }

    public void setIscheck(Boolean ischeck) {
        this.ischeck = ischeck;
    }

}
