package com.valrerix.millionproject.been;

/** A row of a popup list (client side). */
public class ListPopBean {
    private String title;
    /**
     * Client-side state only; false until set.
     */
    private boolean checked;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
