/*
 * Models a response made of a code, msg, time and status plus a DataBean payload that groups four
 * lists: prizelabel entries, speciesMenus entries pairing an int type with a name, and two order
 * lists, newItems and oldItems. Each order item holds a bet_info list whose elements hold a
 * bet_data list, so values are reached by walking response, DataBean, item, bet info, bet data.
 * The new and old item classes mirror each other but differ in some field types, and each has its
 * own nested bet classes. No class validates input; getters return what the setters stored.
 */
package com.valrerix.millionproject.been.expert;

import java.util.List;

/**
 * Built only through the implicit no-argument constructor, so data, msg and time start null, code
 * starts 0 and status starts false until the setters run.
 */
public class FootballOrders {

    /**
     * Stays null until setData is called, so a chain such as getData().getNewItems() throws
     * NullPointerException on an object that never received a payload.
     */
    private DataBean data;
    /**
     * code and status are kept separately; nothing in this class derives one from the other or
     * checks that they agree.
     */
    private int code;
    private String msg;
    /**
     * Held as a raw String; no parsing or format check happens here.
     */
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
     * Static nested, so it can be created without a FootballOrders instance. Its four lists start
     * null rather than empty, and each getter hands back the same List object the setter received,
     * so changes made through either reference are visible through both.
     */
    public static class DataBean {

        /**
         * Element types differ per list, so prizelabel, speciesMenus, newItems and oldItems cannot
         * be swapped or merged without conversion.
         */
        private List<PrizelabelBean> prizelabel;
        private List<SpeciesMenusBean> speciesMenus;
        private List<NewItemsBean> newItems;
        private List<OldItemsBean> oldItems;

        public List<PrizelabelBean> getPrizelabel() {
            return prizelabel;
        }

        public void setPrizelabel(List<PrizelabelBean> prizelabel) {
            this.prizelabel = prizelabel;
        }

        public List<SpeciesMenusBean> getSpeciesMenus() {
            return speciesMenus;
        }

        public void setSpeciesMenus(List<SpeciesMenusBean> speciesMenus) {
            this.speciesMenus = speciesMenus;
        }

        public List<NewItemsBean> getNewItems() {
            return newItems;
        }

        public void setNewItems(List<NewItemsBean> newItems) {
            this.newItems = newItems;
        }

        public List<OldItemsBean> getOldItems() {
            return oldItems;
        }

        public void setOldItems(List<OldItemsBean> oldItems) {
            this.oldItems = oldItems;
        }

        /**
         * Wraps a single lottery string; it stays null when never set.
         */
        public static class PrizelabelBean {

            private String lottery;

            public String getLottery() {
                return lottery;
            }

            public void setLottery(String lottery) {
                this.lottery = lottery;
            }
        }

        /**
         * Pairs an int type with a name; nothing here restricts the range of type, and an unset
         * type reads as 0, which callers cannot tell apart from an explicit 0.
         */
        public static class SpeciesMenusBean {

            private int type;
            private String name;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * One entry of oldItems. Accessor names copy the underscored field names, and boolean
         * fields use the is prefix, as in isGame_status and isBuy_my.
         */
        public static class OldItemsBean {

            /**
             * Every boolean here defaults to false, so an unset flag and an explicit false look
             * the same to callers.
             */
            private boolean game_status;
            /**
             * much, type, money_status, status, falsebonus, game_type, lottery_status, uid, id,
             * game_number and order_id are ints that read 0 when unset.
             */
            private int much;
            private int type;
            private int money_status;
            private int status;
            private boolean buy_my;
            private boolean buy_uid;
            private int falsebonus;
            /**
             * Declared as Object, like ratio and lottery_level, so any value type can be stored;
             * callers must test with instanceof before casting, and all three read as null when
             * unset.
             */
            private Object lottery_number;
            private int game_type;
            private int lottery_status;
            private int uid;
            private int id;
            private Object ratio;
            private int game_number;
            private Object lottery_level;
            /**
             * A String here, while NewItemsBean stores money as a double, so code that treats both
             * lists alike has to convert between the two forms.
             */
            private String money;
            private boolean buy_status;
            /**
             * Holds BetInfoBeanX elements, not NewItemsBean.BetInfoBean; the two are separate
             * types, so a list of one cannot be stored in the other's field.
             */
            private List<BetInfoBeanX> bet_info;
            /**
             * Declared last yet read through the first accessors below; field order has no effect
             * on behaviour.
             */
            private int order_id;

            public int getOrder_id() {
                return order_id;
            }

            public void setOrder_id(int order_id) {
                this.order_id = order_id;
            }

            public int getMoney_status() {
                return money_status;
            }

            public void setMoney_status(int money_status) {
                this.money_status = money_status;
            }

            public boolean isGame_status() {
                return game_status;
            }

            public void setGame_status(boolean game_status) {
                this.game_status = game_status;
            }

            public int getMuch() {
                return much;
            }

            public void setMuch(int much) {
                this.much = much;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public boolean isBuy_my() {
                return buy_my;
            }

            public void setBuy_my(boolean buy_my) {
                this.buy_my = buy_my;
            }

            public boolean isBuy_uid() {
                return buy_uid;
            }

            public void setBuy_uid(boolean buy_uid) {
                this.buy_uid = buy_uid;
            }

            public int getFalsebonus() {
                return falsebonus;
            }

            public void setFalsebonus(int falsebonus) {
                this.falsebonus = falsebonus;
            }

            /**
             * Returns the stored Object as is; no conversion to a number or string happens here.
             */
            public Object getLottery_number() {
                return lottery_number;
            }

            public void setLottery_number(Object lottery_number) {
                this.lottery_number = lottery_number;
            }

            public int getGame_type() {
                return game_type;
            }

            public void setGame_type(int game_type) {
                this.game_type = game_type;
            }

            public int getLottery_status() {
                return lottery_status;
            }

            public void setLottery_status(int lottery_status) {
                this.lottery_status = lottery_status;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public Object getRatio() {
                return ratio;
            }

            public void setRatio(Object ratio) {
                this.ratio = ratio;
            }

            public int getGame_number() {
                return game_number;
            }

            public void setGame_number(int game_number) {
                this.game_number = game_number;
            }

            public Object getLottery_level() {
                return lottery_level;
            }

            public void setLottery_level(Object lottery_level) {
                this.lottery_level = lottery_level;
            }

            public boolean isBuy_status() {
                return buy_status;
            }

            public void setBuy_status(boolean buy_status) {
                this.buy_status = buy_status;
            }

            /**
             * Returns null when no money value was set, in contrast to the 0.0 default of the
             * double in NewItemsBean.
             */
            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            /**
             * Returns the stored list itself, so adding to or removing from it changes this item's
             * bet_info directly.
             */
            public List<BetInfoBeanX> getBet_info() {
                return bet_info;
            }

            public void setBet_info(List<BetInfoBeanX> bet_info) {
                this.bet_info = bet_info;
            }

            /**
             * One element of an old item's bet_info: team names, league, start_time and issue as
             * Strings, an int mid and start_time_type2, and a nested bet_data list.
             */
            public static class BetInfoBeanX {

                private String home_team;
                private String guest_team;
                private String league;
                /**
                 * start_time stays a String and start_time_type2 a separate int; nothing in this
                 * class converts or cross-checks the two.
                 */
                private String start_time;
                private int mid;
                private String issue;
                private int start_time_type2;

                public int getMid() {
                    return mid;
                }

                public void setMid(int mid) {
                    this.mid = mid;
                }

                /**
                 * Declared after the mid accessors; Java lets methods use a field declared later
                 * in the class, so this placement changes nothing.
                 */
                private List<BetDataBeanX> bet_data;

                public String getHome_team() {
                    return home_team;
                }

                public void setHome_team(String home_team) {
                    this.home_team = home_team;
                }

                public String getGuest_team() {
                    return guest_team;
                }

                public void setGuest_team(String guest_team) {
                    this.guest_team = guest_team;
                }

                public String getLeague() {
                    return league;
                }

                public void setLeague(String league) {
                    this.league = league;
                }

                public String getStart_time() {
                    return start_time;
                }

                public void setStart_time(String start_time) {
                    this.start_time = start_time;
                }

                public String getIssue() {
                    return issue;
                }

                public void setIssue(String issue) {
                    this.issue = issue;
                }

                public int getStart_time_type2() {
                    return start_time_type2;
                }

                public void setStart_time_type2(int start_time_type2) {
                    this.start_time_type2 = start_time_type2;
                }

                public List<BetDataBeanX> getBet_data() {
                    return bet_data;
                }

                public void setBet_data(List<BetDataBeanX> bet_data) {
                    this.bet_data = bet_data;
                }

                /**
                 * One bet_data element: an opt string and an int tagColor that reads 0 when never
                 * set.
                 */
                public static class BetDataBeanX {

                    private String opt;
                    private int tagColor;

                    public String getOpt() {
                        return opt;
                    }

                    public void setOpt(String opt) {
                        this.opt = opt;
                    }

                    public int getTagColor() {
                        return tagColor;
                    }

                    public void setTagColor(int tagColor) {
                        this.tagColor = tagColor;
                    }
                }
            }
        }

        /**
         * One entry of newItems. It mirrors OldItemsBean except that money is a double,
         * lottery_status is an Object, and there is no buy_my field, so the two cannot share code
         * without conversion.
         */
        public static class NewItemsBean {
            /**
             * game_status and buy_uid lack the private modifier, so code in the same package can
             * change them directly without going through the setters.
             */
            boolean game_status;
            private int much;
            private int type;
            /**
             * A binary double, so decimal amounts such as 0.1 are held only approximately and sums
             * of them can show rounding digits when printed.
             */
            private double money;
            private int status;
            private int falsebonus;
            private Object lottery_number;
            private int game_type;
            boolean buy_uid;
            private int uid;
            private int id;
            private Object ratio;
            private int game_number;
            private Object lottery_level;
            private int money_status;
            private boolean buy_status;
            private List<BetInfoBean> bet_info;
            /**
             * Object here but int in OldItemsBean, so it reads null when unset instead of 0, and
             * callers must check its runtime type before using it as a number.
             */
            private Object lottery_status;


            public boolean isGame_status() {
                return game_status;
            }

            public void setGame_status(boolean game_status) {
                this.game_status = game_status;
            }

            public boolean isBuy_uid() {
                return buy_uid;
            }

            public void setBuy_uid(boolean buy_uid) {
                this.buy_uid = buy_uid;
            }

            public int getOrder_id() {
                return order_id;
            }

            public void setOrder_id(int order_id) {
                this.order_id = order_id;
            }

            /**
             * Declared after its accessors; the placement has no effect, and the value reads 0
             * until setOrder_id runs.
             */
            private int order_id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public Object getLottery_status() {
                return lottery_status;
            }

            public void setLottery_status(Object lottery_status) {
                this.lottery_status = lottery_status;
            }

            public Object getRatio() {
                return ratio;
            }

            public void setRatio(Object ratio) {
                this.ratio = ratio;
            }

            public int getGame_type() {
                return game_type;
            }

            public void setGame_type(int game_type) {
                this.game_type = game_type;
            }

            public int getGame_number() {
                return game_number;
            }

            public void setGame_number(int game_number) {
                this.game_number = game_number;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public Object getLottery_level() {
                return lottery_level;
            }

            public void setLottery_level(Object lottery_level) {
                this.lottery_level = lottery_level;
            }

            public Object getLottery_number() {
                return lottery_number;
            }

            public void setLottery_number(Object lottery_number) {
                this.lottery_number = lottery_number;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getMoney_status() {
                return money_status;
            }

            public void setMoney_status(int money_status) {
                this.money_status = money_status;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public int getMuch() {
                return much;
            }

            public void setMuch(int much) {
                this.much = much;
            }

            /**
             * Returns the primitive, so an unset amount reads as 0.0 and cannot be told apart from
             * a real zero.
             */
            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public int getFalsebonus() {
                return falsebonus;
            }

            public void setFalsebonus(int falsebonus) {
                this.falsebonus = falsebonus;
            }

            public boolean isBuy_status() {
                return buy_status;
            }

            public void setBuy_status(boolean buy_status) {
                this.buy_status = buy_status;
            }

            public List<BetInfoBean> getBet_info() {
                return bet_info;
            }

            public void setBet_info(List<BetInfoBean> bet_info) {
                this.bet_info = bet_info;
            }

            /**
             * Same fields as OldItemsBean.BetInfoBeanX but a distinct class, so instances are not
             * interchangeable between the two item types.
             */
            public static class BetInfoBean {

                private String home_team;

                public int getMid() {
                    return mid;
                }

                public void setMid(int mid) {
                    this.mid = mid;
                }

                private String guest_team;
                private String league;
                private String start_time;
                /**
                 * mid is an int and reads 0 when unset; its accessors sit above the field, which
                 * Java permits.
                 */
                private int mid;
                private String issue;
                private int start_time_type2;
                /**
                 * Holds BetDataBean elements and starts null, so loops over getBet_data() need a
                 * null check.
                 */
                private List<BetDataBean> bet_data;

                public String getHome_team() {
                    return home_team;
                }

                public void setHome_team(String home_team) {
                    this.home_team = home_team;
                }

                public String getGuest_team() {
                    return guest_team;
                }

                public void setGuest_team(String guest_team) {
                    this.guest_team = guest_team;
                }

                public String getLeague() {
                    return league;
                }

                public void setLeague(String league) {
                    this.league = league;
                }

                public String getStart_time() {
                    return start_time;
                }

                public void setStart_time(String start_time) {
                    this.start_time = start_time;
                }

                public String getIssue() {
                    return issue;
                }

                public void setIssue(String issue) {
                    this.issue = issue;
                }

                public int getStart_time_type2() {
                    return start_time_type2;
                }

                public void setStart_time_type2(int start_time_type2) {
                    this.start_time_type2 = start_time_type2;
                }

                public List<BetDataBean> getBet_data() {
                    return bet_data;
                }

                public void setBet_data(List<BetDataBean> bet_data) {
                    this.bet_data = bet_data;
                }

                /**
                 * Same shape as BetInfoBeanX.BetDataBeanX, an opt string and an int tagColor, but
                 * a separate type.
                 */
                public static class BetDataBean {

                    private String opt;
                    private int tagColor;

                    public String getOpt() {
                        return opt;
                    }

                    public void setOpt(String opt) {
                        this.opt = opt;
                    }

                    public int getTagColor() {
                        return tagColor;
                    }

                    public void setTagColor(int tagColor) {
                        this.tagColor = tagColor;
                    }
                }
            }
        }
    }
}
