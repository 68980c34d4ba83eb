/*
 * Models a football schedule response for Gson to fill by reflection. The root object holds code,
 * msg, time, status and a DataBean; the DataBean holds restcount and a list of MatchlistBean
 * groups, each with a date, a title, an isOpen flag and a list of ContentBean rows. Gson binds
 * each field by its own name, or by its @SerializedName key, so getters and setters play no part
 * in parsing. ContentBean implements MultiItemEntity so a multi-type adapter can read its type,
 * and each row nests further groups whose values all stay raw strings.
 */
package com.valrerix.millionproject.been;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson builds this through the implicit no-arg constructor and then sets only the keys present in
 * the JSON. Any key that is absent keeps the Java default: 0 for code, null for msg, data and
 * time, and false for status. Nothing here checks code or status, so any such check has to happen
 * in the caller before data is read.
 */
public class FootballScheduleBeen {

    /**
     * Read from the JSON key code. A JSON null here leaves it at 0, because Gson does not assign
     * null to a primitive field. A non-numeric value makes the whole parse throw instead of
     * falling back to 0.
     */
    private int code;
    private String msg;
    private DataBean data;
    /**
     * Kept as the raw string; no date or time parsing happens at this layer, so its format is
     * whatever the JSON sends.
     */
    private String time;
    /**
     * A primitive boolean, so a missing key and a JSON null both read as false. These cases cannot
     * be told apart from an explicit false once parsed.
     */
    private boolean status;

    public int getCode() {
        return code;
    }

    /**
     * Like every setter in this file, this stores the value as given with no validation. Only
     * callers use the setters, because Gson writes the fields directly.
     */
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

    /**
     * Uses the is-prefix form for a boolean getter. Renaming this method does not change which
     * JSON key is read, because Gson ignores accessors; renaming the field would change it.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Payload under the data key. restcount is not computed from matchlist: the two are read
     * independently, so nothing keeps the count and the list size in agreement.
     */
    public static class DataBean {
        /**
         * By default Gson creates an ArrayList for a List field. A missing key leaves this null,
         * while an empty JSON array gives an empty list. Code that iterates it therefore meets two
         * different empty cases.
         */
        private List<MatchlistBean> matchlist;
        /**
         * A primitive int, so it is 0 both when the key is absent and when the JSON sends null.
         */
        private int restcount;

        public int getRestcount() {
            return restcount;
        }

        public void setRestcount(int restcount) {
            this.restcount = restcount;
        }

        public List<MatchlistBean> getMatchlist() {
            return matchlist;
        }

        /**
         * Stores the caller's list reference without copying. Later changes to that list show
         * through getMatchlist, and the reverse is also true.
         */
        public void setMatchlist(List<MatchlistBean> matchlist) {
            this.matchlist = matchlist;
        }

        /**
         * One group of rows under a shared date and title. The isOpen flag is not derived from the
         * content list or linked to it; it changes only through setOpen or through a matching JSON
         * key.
         */
        public static class MatchlistBean {

            /**
             * Separate from ContentBean's own date field. The two come from different JSON levels,
             * and nothing in this class keeps them consistent.
             */
            private String date;
            private String title;
            /**
             * A boxed Boolean set to false by the field initializer, which runs because Gson calls
             * the implicit no-arg constructor. Under Gson's default naming, only a JSON key named
             * isOpen would overwrite it. Being boxed, it can become null through setOpen(null) or
             * a JSON null. Unboxing that null in a condition throws NullPointerException, so
             * callers that branch on getOpen() need a non-null value.
             */
            private Boolean isOpen = false;
            private List<ContentBean> content;


            /**
             * The accessor pair is named getOpen/setOpen rather than after the field. Since Gson
             * reads the field itself, these names matter only to calling code.
             */
            public Boolean getOpen() {
                return isOpen;
            }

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
             * Returns the stored list itself, not a copy. Adding or removing rows through the
             * returned list changes this group's rows directly.
             */
            public List<ContentBean> getContent() {
                return content;
            }

            public void setContent(List<ContentBean> content) {
                this.content = content;
            }

            /**
             * A single list row holding two kinds of data: title, h_order, a_order, type and
             * timeTitle at the top, then the private match fields further down. type decides which
             * row kind an adapter treats it as. Gson binds every non-static, non-transient field,
             * whatever its access level, so all of these map to JSON keys of the same names.
             */
            public static class ContentBean implements MultiItemEntity {
                /**
                 * These top fields have package-private access. Other classes in the same package
                 * can read and write them directly, bypassing the setters, with the same effect.
                 */
                String title;
                String h_order;
                String a_order;
                /**
                 * The only source of getItemType. It defaults to 0, which equals PICTURE_CONTENT,
                 * so a row whose type is never supplied or set is treated as that kind.
                 */
                int type;
                String timeTitle;

                /**
                 * Starts as true through its initializer. Apart from a matching JSON key under
                 * default naming, only setShow changes it. It is stored independently of expanded,
                 * so changing one never affects the other.
                 */
                boolean isShow = true;

                /**
                 * Also starts as true, so a freshly parsed or newly built row reports isExpanded()
                 * as true until setExpanded(false) is called.
                 */
                private boolean expanded=true;//是否展开

                public boolean isExpanded() {
                    return expanded;
                }

                public void setExpanded(boolean expanded) {
                    this.expanded = expanded;
                }

                /**
                 * The getter has the same name as the field. Java keeps method names and field
                 * names in separate namespaces, so isShow() and the field isShow do not clash.
                 */
                public boolean isShow() {
                    return isShow;
                }

                public void setShow(boolean show) {
                    isShow = show;
                }

                /**
                 * These constants are the values type is expected to hold for getItemType. Because
                 * they are static, Gson neither reads nor writes them, and the JSON cannot change
                 * them. For example, setType(PICTURE_TITLE) makes getItemType() return 1.
                 */
                public static final int PICTURE_CONTENT = 0;
                public static final int PICTURE_TITLE = 1;


                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getH_order() {
                    return h_order;
                }

                public void setH_order(String h_order) {
                    this.h_order = h_order;
                }

                public String getA_order() {
                    return a_order;
                }

                public void setA_order(String a_order) {
                    this.a_order = a_order;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getTimeTitle() {
                    return timeTitle;
                }

                public void setTimeTitle(String timeTitle) {
                    this.timeTitle = timeTitle;
                }


                /**
                 * Match fields, each bound to the JSON key spelled exactly like the field. Their
                 * declaration order has no effect on parsing, because Gson matches by name.
                 */
                private String num;
                private String l_cn_abbr;
                private String date;
                private String b_date;
                /**
                 * For the int fields, Gson also accepts a quoted numeric string such as "12" and
                 * stores 12. A non-numeric string makes the parse throw, and a missing key leaves
                 * 0.
                 */
                private int h_id_dc;
                private String h_cn_abbr;
                private int a_id_dc;
                private String a_cn_abbr;
                /**
                 * Nested objects stay null when their key is missing. A chain such as
                 * getHhad_list().getHad().getH() throws NullPointerException unless each level is
                 * checked first.
                 */
                private HhadListBean hhad_list;
                /**
                 * Each of these three groups is its own class with its own keys. Any of them can
                 * be null independently of the others and of hhad_list.
                 */
                private CalCrsBean cal_crs;
                private CalTtgBean cal_ttg;
                private CalHafuBean cal_hafu;
                /**
                 * Declared last, but read by name like the rest. Like the other ints, it is 0 when
                 * absent or null.
                 */
                private int id;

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

                public int getH_id_dc() {
                    return h_id_dc;
                }

                public void setH_id_dc(int h_id_dc) {
                    this.h_id_dc = h_id_dc;
                }

                public String getH_cn_abbr() {
                    return h_cn_abbr;
                }

                public void setH_cn_abbr(String h_cn_abbr) {
                    this.h_cn_abbr = h_cn_abbr;
                }

                public int getA_id_dc() {
                    return a_id_dc;
                }

                public void setA_id_dc(int a_id_dc) {
                    this.a_id_dc = a_id_dc;
                }

                public String getA_cn_abbr() {
                    return a_cn_abbr;
                }

                public void setA_cn_abbr(String a_cn_abbr) {
                    this.a_cn_abbr = a_cn_abbr;
                }

                /**
                 * Returns the nested object itself, so changes made through it alter this row's
                 * stored data.
                 */
                public HhadListBean getHhad_list() {
                    return hhad_list;
                }

                public void setHhad_list(HhadListBean hhad_list) {
                    this.hhad_list = hhad_list;
                }

                public CalCrsBean getCal_crs() {
                    return cal_crs;
                }

                public void setCal_crs(CalCrsBean cal_crs) {
                    this.cal_crs = cal_crs;
                }

                public CalTtgBean getCal_ttg() {
                    return cal_ttg;
                }

                public void setCal_ttg(CalTtgBean cal_ttg) {
                    this.cal_ttg = cal_ttg;
                }

                public CalHafuBean getCal_hafu() {
                    return cal_hafu;
                }

                public void setCal_hafu(CalHafuBean cal_hafu) {
                    this.cal_hafu = cal_hafu;
                }

                /**
                 * Returns type unchanged, with no mapping or range check. A row with type 1
                 * (PICTURE_TITLE) returns 1, and a row whose type was never set returns 0
                 * (PICTURE_CONTENT). Any other stored value is passed through as is.
                 */
                @Override
                public int getItemType() {
                    return type;
                }

                /**
                 * Holds the fields shared with every market group: p_code, o_type, p_status, the
                 * four *_trend fields, cbt, single, goalline, int, fixedodds, p_id, vbt and allup.
                 * It adds nine two-letter keys, one for each ordered pairing of the letters d, h
                 * and a. All values stay strings, so any numeric use needs parsing that handles
                 * null and non-numeric text.
                 */
                public static class CalHafuBean {

                    private String fixedodds;
                    private String goalline;
                    private String single;
                    /**
                     * int is a reserved word in Java, so the field is named intX and this
                     * annotation binds it to the JSON key int. The accessors follow the Java name,
                     * as getIntX and setIntX.
                     */
                    @SerializedName("int")
                    private String intX;
                    private String a_trend;
                    private String h_trend;
                    private String cbt;
                    private String d_trend;
                    private String p_code;
                    private String o_type;
                    private String l_trend;
                    private String p_status;
                    private String vbt;
                    private String allup;
                    private String p_id;

                    /**
                     * The nine pairing keys are grouped by first letter, in three blocks of three.
                     * Gson ignores this grouping and matches each key by its exact name.
                     */
                    private String dd;
                    private String dh;
                    private String da;

                    private String hd;
                    private String hh;
                    private String ha;

                    private String ad;
                    private String ah;
                    private String aa;


                    /**
                     * The accessors are not in field order. Each still reads or writes only the
                     * field whose name it carries.
                     */
                    public String getAa() {
                        return aa;
                    }

                    public void setAa(String aa) {
                        this.aa = aa;
                    }

                    public String getAd() {
                        return ad;
                    }

                    public void setAd(String ad) {
                        this.ad = ad;
                    }

                    public String getH_trend() {
                        return h_trend;
                    }

                    public void setH_trend(String h_trend) {
                        this.h_trend = h_trend;
                    }

                    /**
                     * Gives callers the value of the JSON key int under the Java name intX.
                     */
                    public String getIntX() {
                        return intX;
                    }

                    public void setIntX(String intX) {
                        this.intX = intX;
                    }

                    public String getAh() {
                        return ah;
                    }

                    public void setAh(String ah) {
                        this.ah = ah;
                    }

                    public String getGoalline() {
                        return goalline;
                    }

                    public void setGoalline(String goalline) {
                        this.goalline = goalline;
                    }

                    /**
                     * Returns the raw string or null, with no trimming or conversion.
                     */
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

                    public String getA_trend() {
                        return a_trend;
                    }

                    public void setA_trend(String a_trend) {
                        this.a_trend = a_trend;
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

                    public String getDh() {
                        return dh;
                    }

                    public void setDh(String dh) {
                        this.dh = dh;
                    }

                    public String getDd() {
                        return dd;
                    }

                    public void setDd(String dd) {
                        this.dd = dd;
                    }

                    public String getL_trend() {
                        return l_trend;
                    }

                    public void setL_trend(String l_trend) {
                        this.l_trend = l_trend;
                    }

                    public String getDa() {
                        return da;
                    }

                    public void setDa(String da) {
                        this.da = da;
                    }

                    public String getHh() {
                        return hh;
                    }

                    public void setHh(String hh) {
                        this.hh = hh;
                    }

                    public String getAllup() {
                        return allup;
                    }

                    public void setAllup(String allup) {
                        this.allup = allup;
                    }

                    public String getHa() {
                        return ha;
                    }

                    public void setHa(String ha) {
                        this.ha = ha;
                    }

                    public String getHd() {
                        return hd;
                    }

                    public void setHd(String hd) {
                        this.hd = hd;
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

                    public String getVbt() {
                        return vbt;
                    }

                    public void setVbt(String vbt) {
                        this.vbt = vbt;
                    }
                }

                /**
                 * Holds the same shared fields plus eight keys, s0 to s7, declared out of numeric
                 * order. Order is irrelevant to Gson. Any key missing from the JSON leaves its
                 * field null, so code that walks s0 through s7 in a loop can meet gaps.
                 */
                public static class CalTtgBean {

                    private String p_code;
                    private String s4;
                    private String allup;
                    private String o_type;
                    private String p_status;
                    private String a_trend;
                    private String h_trend;
                    private String d_trend;
                    private String cbt;
                    private String s5;
                    private String s0;
                    private String s1;
                    private String s2;
                    private String s3;
                    /**
                     * Binds the reserved-word key int to intX, in the same way as in the other
                     * market groups.
                     */
                    @SerializedName("int")
                    private String intX;
                    private String goalline;
                    private String s6;
                    private String s7;
                    private String single;
                    private String fixedodds;
                    private String p_id;
                    private String vbt;
                    private String l_trend;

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

                    /**
                     * The s-accessors run in no fixed order, so adding a key means adding its own
                     * field, getter and setter. No index-based lookup exists here.
                     */
                    public String getS3() {
                        return s3;
                    }

                    public void setS3(String s3) {
                        this.s3 = s3;
                    }

                    public String getS2() {
                        return s2;
                    }

                    public void setS2(String s2) {
                        this.s2 = s2;
                    }

                    public String getS1() {
                        return s1;
                    }

                    public void setS1(String s1) {
                        this.s1 = s1;
                    }

                    public String getS0() {
                        return s0;
                    }

                    public void setS0(String s0) {
                        this.s0 = s0;
                    }

                    public String getS7() {
                        return s7;
                    }

                    public void setS7(String s7) {
                        this.s7 = s7;
                    }

                    public String getS6() {
                        return s6;
                    }

                    public void setS6(String s6) {
                        this.s6 = s6;
                    }

                    public String getS5() {
                        return s5;
                    }

                    public void setS5(String s5) {
                        this.s5 = s5;
                    }

                    public String getS4() {
                        return s4;
                    }

                    public void setS4(String s4) {
                        this.s4 = s4;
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

                    public String getL_trend() {
                        return l_trend;
                    }

                    public void setL_trend(String l_trend) {
                        this.l_trend = l_trend;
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

                    public String getVbt() {
                        return vbt;
                    }

                    public void setVbt(String vbt) {
                        this.vbt = vbt;
                    }

                }

                public static class CalCrsBean {

                    private String p_code;
                    private String allup;
                    private String o_type;
                    private String p_status;
                    private String a_trend;
                    private String h_trend;
                    private String d_trend;
                    private String cbt;
                    private String single;
                    private String goalline;
                    /**
                     * As in the other groups, the keyword key int is stored in intX.
                     */
                    @SerializedName("int")
                    private String intX;
                    private String l_trend;
                    private String fixedodds;
                    private String p_id;
                    private String vbt;
                    /**
                     * A Java identifier cannot start with a digit, so key 0002 is attached to
                     * _$0002. The annotation string must match the JSON key exactly, leading zeros
                     * included, or the field stays null.
                     */
                    @SerializedName("0002")
                    private String _$0002;
                    @SerializedName("0102")
                    private String _$0102;
                    @SerializedName("0000")
                    private String _$0000;
                    /**
                     * Hyphens are not allowed in Java names, so the field drops them and keeps 1d.
                     * _$1d, _$1h and _$1a map to -1-d, -1-h and -1-a. Editing the annotation text,
                     * not the field name, is what changes the key that is read.
                     */
                    @SerializedName("-1-d")
                    private String _$1d;
                    @SerializedName("0203")
                    private String _$0203;
                    @SerializedName("0201")
                    private String _$0201;
                    @SerializedName("0303")
                    private String _$0303;
                    @SerializedName("0302")
                    private String _$0302;
                    @SerializedName("0200")
                    private String _$0200;
                    @SerializedName("0103")
                    private String _$0103;
                    /**
                     * Same pattern as -1-d: the hyphenated key is carried by the annotation and
                     * the field keeps only 1h.
                     */
                    @SerializedName("-1-h")
                    private String _$1h;
                    @SerializedName("0104")
                    private String _$0104;
                    @SerializedName("0004")
                    private String _$0004;
                    @SerializedName("0001")
                    private String _$0001;
                    @SerializedName("0301")
                    private String _$0301;
                    @SerializedName("0100")
                    private String _$0100;
                    @SerializedName("0005")
                    private String _$0005;
                    @SerializedName("0502")
                    private String _$0502;
                    @SerializedName("0105")
                    private String _$0105;
                    /**
                     * Completes the three hyphenated keys; _$1a reads -1-a.
                     */
                    @SerializedName("-1-a")
                    private String _$1a;
                    @SerializedName("0003")
                    private String _$0003;
                    @SerializedName("0500")
                    private String _$0500;
                    @SerializedName("0204")
                    private String _$0204;
                    @SerializedName("0501")
                    private String _$0501;
                    @SerializedName("0101")
                    private String _$0101;
                    @SerializedName("0400")
                    private String _$0400;
                    @SerializedName("0300")
                    private String _$0300;
                    @SerializedName("0202")
                    private String _$0202;
                    @SerializedName("0205")
                    private String _$0205;
                    @SerializedName("0401")
                    private String _$0401;
                    @SerializedName("0402")
                    private String _$0402;

                    /**
                     * Each accessor name mirrors its field name. The getters and setters are not
                     * grouped by key, so finding one means searching for the key's digits.
                     */
                    public String get_$0005() {
                        return _$0005;
                    }

                    public void set_$0005(String _$0005) {
                        this._$0005 = _$0005;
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

                    /**
                     * The 04xx keys form a group of three (0400, 0401, 0402), and each has its own
                     * getter and setter pair.
                     */
                    public String get_$0400() {
                        return _$0400;
                    }

                    public void set_$0400(String _$0400) {
                        this._$0400 = _$0400;
                    }

                    public String get_$0401() {
                        return _$0401;
                    }

                    public void set_$0401(String _$0401) {
                        this._$0401 = _$0401;
                    }

                    public String get_$0402() {
                        return _$0402;
                    }

                    public void set_$0402(String _$0402) {
                        this._$0402 = _$0402;
                    }

                    public String getA_trend() {
                        return a_trend;
                    }

                    public void setA_trend(String a_trend) {
                        this.a_trend = a_trend;
                    }

                    public String get_$0501() {
                        return _$0501;
                    }

                    public void set_$0501(String _$0501) {
                        this._$0501 = _$0501;
                    }

                    public String get_$0500() {
                        return _$0500;
                    }

                    public void set_$0500(String _$0500) {
                        this._$0500 = _$0500;
                    }

                    public String get_$0105() {
                        return _$0105;
                    }

                    public void set_$0105(String _$0105) {
                        this._$0105 = _$0105;
                    }

                    public String get_$0204() {
                        return _$0204;
                    }

                    public void set_$0204(String _$0204) {
                        this._$0204 = _$0204;
                    }

                    public String get_$0205() {
                        return _$0205;
                    }

                    public void set_$0205(String _$0205) {
                        this._$0205 = _$0205;
                    }


                    public String get_$0202() {
                        return _$0202;
                    }

                    public void set_$0202(String _$0202) {
                        this._$0202 = _$0202;
                    }

                    public String get_$0203() {
                        return _$0203;
                    }

                    public void set_$0203(String _$0203) {
                        this._$0203 = _$0203;
                    }

                    /**
                     * getH_trend and setH_trend sit far apart in this class but still form one
                     * pair over the single h_trend field.
                     */
                    public String getH_trend() {
                        return h_trend;
                    }

                    public String get_$0200() {
                        return _$0200;
                    }

                    public void set_$0200(String _$0200) {
                        this._$0200 = _$0200;
                    }

                    public String get_$0201() {
                        return _$0201;
                    }

                    public void set_$0201(String _$0201) {
                        this._$0201 = _$0201;
                    }

                    public String get_$0502() {
                        return _$0502;
                    }

                    public void set_$0502(String _$0502) {
                        this._$0502 = _$0502;
                    }

                    public String get_$0303() {
                        return _$0303;
                    }

                    public void set_$0303(String _$0303) {
                        this._$0303 = _$0303;
                    }

                    public String get_$0302() {
                        return _$0302;
                    }

                    public void set_$0302(String _$0302) {
                        this._$0302 = _$0302;
                    }

                    public String get_$0301() {
                        return _$0301;
                    }

                    public void set_$0301(String _$0301) {
                        this._$0301 = _$0301;
                    }

                    public String get_$0300() {
                        return _$0300;
                    }

                    public void set_$0300(String _$0300) {
                        this._$0300 = _$0300;
                    }

                    public String get_$0004() {
                        return _$0004;
                    }

                    public void set_$0004(String _$0004) {
                        this._$0004 = _$0004;
                    }

                    /**
                     * Returns the value read from JSON key -1-h, or null if that key was absent.
                     */
                    public String get_$1h() {
                        return _$1h;
                    }

                    public void set_$1h(String _$1h) {
                        this._$1h = _$1h;
                    }

                    public String get_$0000() {
                        return _$0000;
                    }

                    public void set_$0000(String _$0000) {
                        this._$0000 = _$0000;
                    }

                    public String get_$0001() {
                        return _$0001;
                    }

                    public void set_$0001(String _$0001) {
                        this._$0001 = _$0001;
                    }

                    public String get_$0002() {
                        return _$0002;
                    }

                    public void set_$0002(String _$0002) {
                        this._$0002 = _$0002;
                    }

                    public String get_$0003() {
                        return _$0003;
                    }

                    public void set_$0003(String _$0003) {
                        this._$0003 = _$0003;
                    }

                    /**
                     * Returns the value read from JSON key -1-a, or null when it was absent.
                     */
                    public String get_$1a() {
                        return _$1a;
                    }

                    public void set_$1a(String _$1a) {
                        this._$1a = _$1a;
                    }

                    public String get_$0104() {
                        return _$0104;
                    }

                    public void set_$0104(String _$0104) {
                        this._$0104 = _$0104;
                    }

                    public String getL_trend() {
                        return l_trend;
                    }

                    public void setL_trend(String l_trend) {
                        this.l_trend = l_trend;
                    }

                    public String get_$0101() {
                        return _$0101;
                    }

                    public void set_$0101(String _$0101) {
                        this._$0101 = _$0101;
                    }

                    /**
                     * Returns the value read from JSON key -1-d. Like every key here, it stays
                     * null when missing.
                     */
                    public String get_$1d() {
                        return _$1d;
                    }

                    public void set_$1d(String _$1d) {
                        this._$1d = _$1d;
                    }

                    public String get_$0103() {
                        return _$0103;
                    }

                    public void set_$0103(String _$0103) {
                        this._$0103 = _$0103;
                    }

                    public String get_$0100() {
                        return _$0100;
                    }

                    public void set_$0100(String _$0100) {
                        this._$0100 = _$0100;
                    }

                    public void setH_trend(String h_trend) {
                        this.h_trend = h_trend;
                    }

                    public String getAllup() {
                        return allup;
                    }

                    public void setAllup(String allup) {
                        this.allup = allup;
                    }

                    public String get_$0102() {
                        return _$0102;
                    }

                    public void set_$0102(String _$0102) {
                        this._$0102 = _$0102;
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

                    /**
                     * A string like every other value in this group. Numeric use needs the caller
                     * to parse it and cope with null or badly formed text.
                     */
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

                    public String getVbt() {
                        return vbt;
                    }

                    public void setVbt(String vbt) {
                        this.vbt = vbt;
                    }

                }

                /**
                 * Wraps two sub-groups, hhad and had, each read from its own nested JSON object.
                 * Either one can be null independently when its key is missing.
                 */
                public static class HhadListBean {

                    private HhadBean hhad;
                    private HadBean had;

                    public HhadBean getHhad() {
                        return hhad;
                    }

                    public void setHhad(HhadBean hhad) {
                        this.hhad = hhad;
                    }

                    public HadBean getHad() {
                        return had;
                    }

                    public void setHad(HadBean had) {
                        this.had = had;
                    }

                    /**
                     * Holds the shared fields plus three single-letter keys: h, d and a. Its field
                     * set matches HadBean field for field, yet the two are separate classes with
                     * no common type, so a method that takes one cannot take the other.
                     */
                    public static class HhadBean {

                        private String p_code;
                        private String d_trend;
                        private String o_type;
                        private String p_status;
                        /**
                         * Declared apart from d and a, which come last in this class. Gson pairs
                         * keys with fields by name, so this split has no effect.
                         */
                        private String h;
                        private String a_trend;
                        private String h_trend;
                        /**
                         * The keyword key int again lands in intX through the annotation.
                         */
                        @SerializedName("int")
                        private String intX;
                        private String goalline;
                        private String single;
                        private String fixedodds;
                        private String p_id;
                        private String cbt;
                        private String vbt;
                        private String allup;
                        private String l_trend;
                        private String d;
                        private String a;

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

                        public String getD() {
                            return d;
                        }

                        public void setD(String d) {
                            this.d = d;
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

                        /**
                         * Returns the value of JSON key int.
                         */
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

                        /**
                         * Raw string or null; nothing here interprets its content.
                         */
                        public String getSingle() {
                            return single;
                        }

                        public void setSingle(String single) {
                            this.single = single;
                        }

                        public String getFixedodds() {
                            return fixedodds;
                        }

                        public void setFixedodds(String fixedodds) {
                            this.fixedodds = fixedodds;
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

                        public String getP_status() {
                            return p_status;
                        }

                        public void setP_status(String p_status) {
                            this.p_status = p_status;
                        }
                    }

                    /**
                     * Same fields as HhadBean, in a different declaration order. Given the same
                     * JSON object, both classes end up with identical values in same-named fields.
                     */
                    public static class HadBean {

                        private String p_code;
                        private String d_trend;
                        private String o_type;
                        private String p_status;
                        private String h;
                        private String d;
                        private String a;
                        private String a_trend;
                        private String h_trend;
                        /**
                         * The reserved-word key int is bound to intX here as well.
                         */
                        @SerializedName("int")
                        private String intX;
                        private String goalline;
                        private String single;
                        private String fixedodds;
                        private String p_id;
                        private String cbt;
                        private String vbt;
                        private String allup;
                        private String l_trend;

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

                        public String getD() {
                            return d;
                        }

                        public void setD(String d) {
                            this.d = d;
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

                        /**
                         * Returns the value of JSON key int, stored as intX.
                         */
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

                        /**
                         * Returns the raw string. Parsing into a number, and handling null or
                         * non-numeric text, is left to the caller.
                         */
                        public String getFixedodds() {
                            return fixedodds;
                        }

                        public void setFixedodds(String fixedodds) {
                            this.fixedodds = fixedodds;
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

                        /**
                         * The last accessor in the file. Like all the others, it returns the field
                         * reference untouched, so its value is null whenever the JSON lacked
                         * p_status.
                         */
                        public String getP_status() {
                            return p_status;
                        }

                        public void setP_status(String p_status) {
                            this.p_status = p_status;
                        }
                    }
                }
            }

        }
    }
}
