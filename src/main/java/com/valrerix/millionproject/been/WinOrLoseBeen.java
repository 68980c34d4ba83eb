/*
 * Mutable holder for one entry with achievement and power strings, a position, a checked flag, and
 * single and key strings; with only the implicit no-argument constructor, every field starts as
 * null, 0 or false until a setter runs.
 */
package com.valrerix.millionproject.been;

public class WinOrLoseBeen {

    private String achievement;
    private String power;
    private int position;
    /**
     * Package-private, so classes in this package can read or write it directly without going
     * through setChecked.
     */
    boolean isChecked;
    String single;
    String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSingle() {
        return single;
    }

    public void setSingle(String single) {
        this.single = single;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getAchievement() {
        return achievement;
    }

    public void setAchievement(String achievement) {
        this.achievement = achievement;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
