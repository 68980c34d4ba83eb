/*
 * Models a JSON response as a tree of plain objects read by Gson. The root carries a code,
 * message, time and status beside a DataBean, which holds a count and a list of MatchlistBean
 * groups; each group has a title, date, open flag and a list of ContentBean rows. Each row holds
 * text fields and four odds objects, HiloBean, WnmBean, HdcBean and MnlBean, whose values are all
 * Strings. Gson matches JSON keys to field names, so renaming a field changes the key it reads,
 * except the intX fields, which are pinned to the key int. Rows and three of the odds objects also
 * carry boolean selection flags that stay false unless the JSON has keys with the same names, and
 * ContentBean.clone gives a row whose flags can change apart from the original's.
 */
package com.valrerix.millionproject.been;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Fields whose keys are missing from the JSON keep Java defaults after parsing: code is 0, status
 * is false, and msg, time and data are null.
 */
public class BasketballScheduleBeen implements Cloneable {

    private int code;
    private String msg;
    /**
     * This is null when the response has no data key, and getData().getMatchlist() would then
     * throw NullPointerException, so callers reading the list need to check it first.
     */
    private DataBean data;
    private String time;
    private boolean status;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Middle level of the tree; restcount is an int, so a missing key reads as 0 and cannot be
     * told apart from a real count of 0.
     */
    public static class DataBean {

        private int restcount;
        /**
         * Null when the key is absent and an empty list when the JSON array is empty, so code
         * iterating it meets two distinct empty cases.
         */
        private List<MatchlistBean> matchlist;

        public int getRestcount() {
            return restcount;
        }

        public void setRestcount(int restcount) {
            this.restcount = restcount;
        }

        /**
         * Returns the stored list itself, so adding, removing or reordering groups through the
         * result changes this bean.
         */
        public List<MatchlistBean> getMatchlist() {
            return matchlist;
        }

        public void setMatchlist(List<MatchlistBean> matchlist) {
            this.matchlist = matchlist;
        }

        /**
         * One group of rows; its date field is separate from the date each ContentBean row
         * carries, and nothing here keeps the two in step.
         */
        public static class MatchlistBean implements Cloneable{

            private String title;
            private String date;
            private List<ContentBean> content;
            /**
             * Starts false because Gson builds this class through its implicit no-argument
             * constructor, which runs the initializer; only a JSON key named isOpen, the field
             * name, would replace it, since Gson matches fields and ignores the open accessor
             * names.
             */
            private Boolean isOpen = false;

            public Boolean getOpen() {
                return isOpen;
            }

            /**
             * Accepts null, after which getOpen returns null and using the result where a boolean
             * is needed throws NullPointerException on unboxing.
             */
            public void setOpen(Boolean open) {
                isOpen = open;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Returns the live list, so changes made through it, such as toggling a row's
             * isChecked, are seen by every holder of this group.
             */
            public List<ContentBean> getContent() {
                return content;
            }

            public void setContent(List<ContentBean> content) {
                this.content = content;
            }

            /**
             * One row within a group: an int id, several String fields, the four odds objects and
             * a row-level isChecked flag.
             */
            public static class ContentBean implements Cloneable{

                private int id;
                /**
                 * Kept as a String even when the JSON sends a number, so any comparison on it is
                 * textual; String ordering puts "10" before "9".
                 */
                private String num;
                private String l_cn_abbr;
                private String date;
                /**
                 * b_date and date are independent Strings; nothing here parses or compares them,
                 * so their format is whatever the JSON supplies.
                 */
                private String b_date;
                private String h_cn_abbr;
                private String a_cn_abbr;
                private String index_show;
                /**
                 * Each odds object is null when its key is missing; clone needs hdc, hilo and mnl
                 * present, while a null wnm is simply copied as null.
                 */
                private MnlBean mnl;
                private HdcBean hdc;
                private WnmBean wnm;
                private HiloBean hilo;
                /**
                 * Package-private, so code in this package can change it without the setter; Gson
                 * also writes it out under the key isChecked when serializing a row.
                 */
                boolean isChecked;

                public boolean isChecked() {
                    return isChecked;
                }

                public void setChecked(boolean checked) {
                    isChecked = checked;
                }

                // Copies the hdc, hilo and mnl odds too; wnm stays shared with the original
                @Override
                public Object clone() throws CloneNotSupportedException {
                    ContentBean contentBean=null;
                    // Object.clone copies every field by value, so right after this line the copy
                    // shares all four odds objects with the original and has its own id and
                    // isChecked.
                    contentBean=(ContentBean)super.clone();
                    // Gives the copy its own HdcBean; if hdc is null, as for a row parsed from
                    // JSON without an hdc key, this throws NullPointerException and no copy is
                    // returned.
                    contentBean.setHdc((HdcBean) contentBean.getHdc().clone());
                    // Same replacement for hilo, which must likewise be non-null; a failure here
                    // happens after hdc was replaced only on the unreturned copy, so the original
                    // stays untouched.
                    contentBean.setHilo((HiloBean) contentBean.getHilo().clone());
                    // Replaced last; after it, copy.getMnl().sethChecked(true) leaves
                    // original.getMnl().ishChecked() false, and the same holds for the hdc and
                    // hilo flags.
                    contentBean.setMnl((MnlBean) contentBean.getMnl().clone());
                    return contentBean;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getNum() {
                    return num;
                }

                public void setNum(String num) {
                    this.num = num;
                }

                public String getL_cn_abbr() {
                    return l_cn_abbr;
                }

                public void setL_cn_abbr(String l_cn_abbr) {
                    this.l_cn_abbr = l_cn_abbr;
                }

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public String getB_date() {
                    return b_date;
                }

                public void setB_date(String b_date) {
                    this.b_date = b_date;
                }

                public String getH_cn_abbr() {
                    return h_cn_abbr;
                }

                public void setH_cn_abbr(String h_cn_abbr) {
                    this.h_cn_abbr = h_cn_abbr;
                }

                public String getA_cn_abbr() {
                    return a_cn_abbr;
                }

                public void setA_cn_abbr(String a_cn_abbr) {
                    this.a_cn_abbr = a_cn_abbr;
                }

                public MnlBean getMnl() {
                    return mnl;
                }

                /**
                 * A null stored here, like a null hdc or hilo, makes a later clone of this row
                 * throw NullPointerException.
                 */
                public void setMnl(MnlBean mnl) {
                    this.mnl = mnl;
                }

                public HdcBean getHdc() {
                    return hdc;
                }

                public void setHdc(HdcBean hdc) {
                    this.hdc = hdc;
                }

                public WnmBean getWnm() {
                    return wnm;
                }

                public void setWnm(WnmBean wnm) {
                    this.wnm = wnm;
                }

                public HiloBean getHilo() {
                    return hilo;
                }

                public void setHilo(HiloBean hilo) {
                    this.hilo = hilo;
                }

                public String getIndex_show() {
                    return index_show;
                }

                public void setIndex_show(String index_show) {
                    this.index_show = index_show;
                }

                /**
                 * Odds object with h and l values; the flags hChecked, lChecked, hShowChecked and
                 * lShowChecked sit beside them, start false and are copied by value when the
                 * object is cloned.
                 */
                public static class HiloBean implements Cloneable{

                    /**
                     * Every value here is a String, so a missing key leaves null and numeric text
                     * needs parsing before any arithmetic.
                     */
                    private String h;
                    /**
                     * int is a Java keyword and cannot name a field, so this annotation binds the
                     * JSON key int to intX for both reading and writing.
                     */
                    @SerializedName("int")
                    private String intX;
                    private String vbt;
                    private String l;
                    private String l_trend;
                    private String h_trend;
                    private String allup;
                    private String cbt;
                    private String single;
                    private String fixedodds;
                    private String goalline;
                    private String p_id;
                    private String p_code;
                    private String p_status;
                    private String o_type;
                    private String a_trend;
                    private String d_trend;
                    /**
                     * These four flags are package-private, unlike the String fields, so classes
                     * in this package can read and set them directly.
                     */
                    boolean hChecked;
                    boolean lChecked;
                    boolean lShowChecked;
                    boolean hShowChecked;

                    /**
                     * Object.clone copies each String reference and boolean; Strings cannot
                     * change, so the copy's state diverges from the original only through its own
                     * setters. Being protected, it is still callable from ContentBean.clone, which
                     * is in the same package.
                     */
                    @Override
                    protected Object clone() throws CloneNotSupportedException {
                        return super.clone();
                    }

                    public boolean ishChecked() {
                        return hChecked;
                    }

                    public void sethChecked(boolean hChecked) {
                        this.hChecked = hChecked;
                    }

                    public boolean islChecked() {
                        return lChecked;
                    }

                    public void setlChecked(boolean lChecked) {
                        this.lChecked = lChecked;
                    }

                    public boolean islShowChecked() {
                        return lShowChecked;
                    }

                    public void setlShowChecked(boolean lShowChecked) {
                        this.lShowChecked = lShowChecked;
                    }

                    public boolean ishShowChecked() {
                        return hShowChecked;
                    }

                    public void sethShowChecked(boolean hShowChecked) {
                        this.hShowChecked = hShowChecked;
                    }

                    public String getP_code() {
                        return p_code;
                    }

                    public void setP_code(String p_code) {
                        this.p_code = p_code;
                    }

                    public String getD_trend() {
                        return d_trend;
                    }

                    public void setD_trend(String d_trend) {
                        this.d_trend = d_trend;
                    }

                    public String getO_type() {
                        return o_type;
                    }

                    public void setO_type(String o_type) {
                        this.o_type = o_type;
                    }

                    public String getP_status() {
                        return p_status;
                    }

                    public void setP_status(String p_status) {
                        this.p_status = p_status;
                    }

                    public String getA_trend() {
                        return a_trend;
                    }

                    public void setA_trend(String a_trend) {
                        this.a_trend = a_trend;
                    }

                    public String getH_trend() {
                        return h_trend;
                    }

                    public void setH_trend(String h_trend) {
                        this.h_trend = h_trend;
                    }

                    public String getIntX() {
                        return intX;
                    }

                    public void setIntX(String intX) {
                        this.intX = intX;
                    }

                    public String getH() {
                        return h;
                    }

                    public void setH(String h) {
                        this.h = h;
                    }

                    public String getVbt() {
                        return vbt;
                    }

                    public void setVbt(String vbt) {
                        this.vbt = vbt;
                    }

                    public String getGoalline() {
                        return goalline;
                    }

                    public void setGoalline(String goalline) {
                        this.goalline = goalline;
                    }

                    public String getP_id() {
                        return p_id;
                    }

                    public void setP_id(String p_id) {
                        this.p_id = p_id;
                    }

                    public String getL() {
                        return l;
                    }

                    public void setL(String l) {
                        this.l = l;
                    }

                    public String getL_trend() {
                        return l_trend;
                    }

                    public void setL_trend(String l_trend) {
                        this.l_trend = l_trend;
                    }

                    public String getSingle() {
                        return single;
                    }

                    public void setSingle(String single) {
                        this.single = single;
                    }

                    public String getCbt() {
                        return cbt;
                    }

                    public void setCbt(String cbt) {
                        this.cbt = cbt;
                    }

                    public String getAllup() {
                        return allup;
                    }

                    public void setAllup(String allup) {
                        this.allup = allup;
                    }

                    public String getFixedodds() {
                        return fixedodds;
                    }

                    public void setFixedodds(String fixedodds) {
                        this.fixedodds = fixedodds;
                    }
                }

                /**
                 * Odds object with l1 to l6, w1 to w6 and the fields it has in common with the
                 * other odds objects, all Strings; it has no selection flags and no clone
                 * override, unlike the other three.
                 */
                public static class WnmBean {

                    /**
                     * Same mapping as in HiloBean: the JSON key int is read into and written from
                     * intX.
                     */
                    @SerializedName("int")
                    private String intX;
                    private String goalline;
                    /**
                     * Twelve separate fields with no array or list behind them, so reading all six
                     * of either set takes six getter calls.
                     */
                    private String l1;
                    private String l2;
                    private String l3;
                    private String l4;
                    private String l5;
                    private String l6;
                    private String h_trend;
                    private String l_trend;
                    private String a_trend;
                    private String d_trend;
                    private String w1;
                    private String w2;
                    private String w3;
                    private String w4;
                    private String w5;
                    private String w6;
                    private String vbt;
                    private String allup;
                    private String cbt;
                    private String single;
                    private String fixedodds;
                    private String p_id;
                    private String p_code;
                    private String p_status;
                    private String o_type;

                    public String getW1() {
                        return w1;
                    }

                    public void setW1(String w1) {
                        this.w1 = w1;
                    }

                    public String getH_trend() {
                        return h_trend;
                    }

                    public void setH_trend(String h_trend) {
                        this.h_trend = h_trend;
                    }

                    public String getIntX() {
                        return intX;
                    }

                    public void setIntX(String intX) {
                        this.intX = intX;
                    }

                    public String getGoalline() {
                        return goalline;
                    }

                    public void setGoalline(String goalline) {
                        this.goalline = goalline;
                    }

                    public String getW6() {
                        return w6;
                    }

                    public void setW6(String w6) {
                        this.w6 = w6;
                    }

                    public String getW5() {
                        return w5;
                    }

                    public void setW5(String w5) {
                        this.w5 = w5;
                    }

                    public String getW4() {
                        return w4;
                    }

                    public void setW4(String w4) {
                        this.w4 = w4;
                    }

                    public String getW3() {
                        return w3;
                    }

                    public void setW3(String w3) {
                        this.w3 = w3;
                    }

                    public String getW2() {
                        return w2;
                    }

                    public void setW2(String w2) {
                        this.w2 = w2;
                    }

                    public String getCbt() {
                        return cbt;
                    }

                    public void setCbt(String cbt) {
                        this.cbt = cbt;
                    }

                    public String getL_trend() {
                        return l_trend;
                    }

                    public void setL_trend(String l_trend) {
                        this.l_trend = l_trend;
                    }

                    public String getO_type() {
                        return o_type;
                    }

                    public void setO_type(String o_type) {
                        this.o_type = o_type;
                    }

                    public String getP_status() {
                        return p_status;
                    }

                    public void setP_status(String p_status) {
                        this.p_status = p_status;
                    }

                    public String getA_trend() {
                        return a_trend;
                    }

                    public void setA_trend(String a_trend) {
                        this.a_trend = a_trend;
                    }

                    public String getVbt() {
                        return vbt;
                    }

                    public void setVbt(String vbt) {
                        this.vbt = vbt;
                    }

                    public String getAllup() {
                        return allup;
                    }

                    public void setAllup(String allup) {
                        this.allup = allup;
                    }

                    public String getP_code() {
                        return p_code;
                    }

                    public void setP_code(String p_code) {
                        this.p_code = p_code;
                    }

                    public String getD_trend() {
                        return d_trend;
                    }

                    public void setD_trend(String d_trend) {
                        this.d_trend = d_trend;
                    }

                    public String getFixedodds() {
                        return fixedodds;
                    }

                    public void setFixedodds(String fixedodds) {
                        this.fixedodds = fixedodds;
                    }

                    public String getP_id() {
                        return p_id;
                    }

                    public void setP_id(String p_id) {
                        this.p_id = p_id;
                    }

                    public String getSingle() {
                        return single;
                    }

                    public void setSingle(String single) {
                        this.single = single;
                    }

                    public String getL6() {
                        return l6;
                    }

                    public void setL6(String l6) {
                        this.l6 = l6;
                    }

                    public String getL4() {
                        return l4;
                    }

                    public void setL4(String l4) {
                        this.l4 = l4;
                    }

                    public String getL5() {
                        return l5;
                    }

                    public void setL5(String l5) {
                        this.l5 = l5;
                    }

                    public String getL2() {
                        return l2;
                    }

                    public void setL2(String l2) {
                        this.l2 = l2;
                    }

                    public String getL3() {
                        return l3;
                    }

                    public void setL3(String l3) {
                        this.l3 = l3;
                    }

                    public String getL1() {
                        return l1;
                    }

                    public void setL1(String l1) {
                        this.l1 = l1;
                    }
                }

                /**
                 * Odds object with h and a values and the same fields as MnlBean, only declared in
                 * another order, which does not change how Gson matches keys.
                 */
                public static class HdcBean implements Cloneable{

                    private String h;
                    /**
                     * The JSON key int maps to intX here too.
                     */
                    @SerializedName("int")
                    private String intX;
                    private String a;
                    private String vbt;
                    private String allup;
                    private String cbt;
                    private String single;
                    private String fixedodds;
                    private String goalline;
                    private String p_id;
                    private String p_code;
                    private String p_status;
                    private String h_trend;
                    private String l_trend;
                    private String a_trend;
                    private String d_trend;
                    private String o_type;

                    /**
                     * One checked and one show-checked flag named after each of h and a; all start
                     * false, and JSON only sets them if keys with these exact names appear.
                     */
                    boolean hChecked;
                    boolean aChecked;
                    boolean aShowChecked;
                    boolean hShowChecked;

                    public boolean isaShowChecked() {
                        return aShowChecked;
                    }

                    /**
                     * A shallow copy is enough since every field is a String or boolean; the
                     * copy's four flags start equal to the original's and then change separately.
                     */
                    @Override
                    protected Object clone() throws CloneNotSupportedException {
                        return super.clone();
                    }

                    public void setaShowChecked(boolean aShowChecked) {
                        this.aShowChecked = aShowChecked;
                    }

                    public boolean ishShowChecked() {
                        return hShowChecked;
                    }

                    public void sethShowChecked(boolean hShowChecked) {
                        this.hShowChecked = hShowChecked;
                    }

                    public boolean isaChecked() {
                        return aChecked;
                    }

                    public void setaChecked(boolean aChecked) {
                        this.aChecked = aChecked;
                    }

                    public boolean ishChecked() {
                        return hChecked;
                    }

                    public void sethChecked(boolean hChecked) {
                        this.hChecked = hChecked;
                    }

                    public String getA() {
                        return a;
                    }

                    public void setA(String a) {
                        this.a = a;
                    }

                    public String getP_code() {
                        return p_code;
                    }

                    public void setP_code(String p_code) {
                        this.p_code = p_code;
                    }

                    public String getD_trend() {
                        return d_trend;
                    }

                    public void setD_trend(String d_trend) {
                        this.d_trend = d_trend;
                    }

                    public String getO_type() {
                        return o_type;
                    }

                    public void setO_type(String o_type) {
                        this.o_type = o_type;
                    }

                    public String getP_status() {
                        return p_status;
                    }

                    public void setP_status(String p_status) {
                        this.p_status = p_status;
                    }

                    public String getA_trend() {
                        return a_trend;
                    }

                    public void setA_trend(String a_trend) {
                        this.a_trend = a_trend;
                    }

                    public String getH_trend() {
                        return h_trend;
                    }

                    public void setH_trend(String h_trend) {
                        this.h_trend = h_trend;
                    }

                    public String getIntX() {
                        return intX;
                    }

                    public void setIntX(String intX) {
                        this.intX = intX;
                    }

                    public String getH() {
                        return h;
                    }

                    public void setH(String h) {
                        this.h = h;
                    }

                    public String getVbt() {
                        return vbt;
                    }

                    public void setVbt(String vbt) {
                        this.vbt = vbt;
                    }

                    public String getGoalline() {
                        return goalline;
                    }

                    public void setGoalline(String goalline) {
                        this.goalline = goalline;
                    }

                    public String getP_id() {
                        return p_id;
                    }

                    public void setP_id(String p_id) {
                        this.p_id = p_id;
                    }

                    public String getL_trend() {
                        return l_trend;
                    }

                    public void setL_trend(String l_trend) {
                        this.l_trend = l_trend;
                    }

                    public String getSingle() {
                        return single;
                    }

                    public void setSingle(String single) {
                        this.single = single;
                    }

                    public String getCbt() {
                        return cbt;
                    }

                    public void setCbt(String cbt) {
                        this.cbt = cbt;
                    }

                    public String getAllup() {
                        return allup;
                    }

                    public void setAllup(String allup) {
                        this.allup = allup;
                    }

                    public String getFixedodds() {
                        return fixedodds;
                    }

                    public void setFixedodds(String fixedodds) {
                        this.fixedodds = fixedodds;
                    }
                }

                /**
                 * Same fields as HdcBean; ContentBean.clone copies it through its own clone
                 * override, just as it does hdc and hilo.
                 */
                public static class MnlBean implements Cloneable{

                    private String h;
                    /**
                     * intX is bound to the JSON key int.
                     */
                    @SerializedName("int")
                    private String intX;
                    private String a;
                    private String vbt;
                    private String allup;
                    private String cbt;
                    private String single;
                    private String fixedodds;
                    private String goalline;
                    private String p_id;
                    private String p_code;
                    private String p_status;
                    private String d_trend;
                    private String h_trend;
                    private String l_trend;
                    private String a_trend;
                    private String o_type;

                    /**
                     * Start false; a clone taken while hChecked is true has hChecked true too, and
                     * later sethChecked calls on either object leave the other unchanged.
                     */
                    boolean hChecked;
                    boolean aChecked;
                    boolean aShowChecked;
                    boolean hShowChecked;

                    /**
                     * Plain field-by-field copy, sufficient because no field refers to a mutable
                     * object.
                     */
                    @Override
                    protected Object clone() throws CloneNotSupportedException {
                        return super.clone();
                    }

                    public boolean ishChecked() {
                        return hChecked;
                    }

                    public void sethChecked(boolean hChecked) {
                        this.hChecked = hChecked;
                    }

                    public boolean isaChecked() {
                        return aChecked;
                    }

                    public void setaChecked(boolean aChecked) {
                        this.aChecked = aChecked;
                    }

                    public boolean isaShowChecked() {
                        return aShowChecked;
                    }

                    public void setaShowChecked(boolean aShowChecked) {
                        this.aShowChecked = aShowChecked;
                    }

                    public boolean ishShowChecked() {
                        return hShowChecked;
                    }

                    public void sethShowChecked(boolean hShowChecked) {
                        this.hShowChecked = hShowChecked;
                    }

                    public String getA() {
                        return a;
                    }

                    public void setA(String a) {
                        this.a = a;
                    }

                    public String getP_code() {
                        return p_code;
                    }

                    public void setP_code(String p_code) {
                        this.p_code = p_code;
                    }

                    public String getD_trend() {
                        return d_trend;
                    }

                    public void setD_trend(String d_trend) {
                        this.d_trend = d_trend;
                    }

                    public String getO_type() {
                        return o_type;
                    }

                    public void setO_type(String o_type) {
                        this.o_type = o_type;
                    }

                    public String getP_status() {
                        return p_status;
                    }

                    public void setP_status(String p_status) {
                        this.p_status = p_status;
                    }

                    public String getA_trend() {
                        return a_trend;
                    }

                    public void setA_trend(String a_trend) {
                        this.a_trend = a_trend;
                    }

                    public String getH_trend() {
                        return h_trend;
                    }

                    public void setH_trend(String h_trend) {
                        this.h_trend = h_trend;
                    }

                    public String getIntX() {
                        return intX;
                    }

                    public void setIntX(String intX) {
                        this.intX = intX;
                    }

                    public String getH() {
                        return h;
                    }

                    public void setH(String h) {
                        this.h = h;
                    }

                    public String getVbt() {
                        return vbt;
                    }

                    public void setVbt(String vbt) {
                        this.vbt = vbt;
                    }

                    public String getGoalline() {
                        return goalline;
                    }

                    public void setGoalline(String goalline) {
                        this.goalline = goalline;
                    }

                    public String getP_id() {
                        return p_id;
                    }

                    public void setP_id(String p_id) {
                        this.p_id = p_id;
                    }

                    public String getL_trend() {
                        return l_trend;
                    }

                    public void setL_trend(String l_trend) {
                        this.l_trend = l_trend;
                    }

                    public String getSingle() {
                        return single;
                    }

                    public void setSingle(String single) {
                        this.single = single;
                    }

                    public String getCbt() {
                        return cbt;
                    }

                    public void setCbt(String cbt) {
                        this.cbt = cbt;
                    }

                    public String getAllup() {
                        return allup;
                    }

                    public void setAllup(String allup) {
                        this.allup = allup;
                    }

                    public String getFixedodds() {
                        return fixedodds;
                    }

                    public void setFixedodds(String fixedodds) {
                        this.fixedodds = fixedodds;
                    }
                }
            }
        }
    }
}
