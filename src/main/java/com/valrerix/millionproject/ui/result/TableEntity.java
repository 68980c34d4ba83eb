/*
 * Holds table data: a success flag and a Result wrapper whose list carries ListBean rows of up to
 * five string columns. The detail screen creates rows directly with the three-argument and
 * five-argument constructors. A column that a constructor does not receive stays null.
 */
package com.valrerix.millionproject.ui.result;

import java.io.Serializable;
import java.util.List;

public class TableEntity implements Serializable {

    private boolean success;
    private ResultBean Result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * ListBean has no no-argument constructor, so every row is created with at least three
         * columns.
         */
        public static class ListBean {

            private String Table1;
            private String Table2;
            private String Table3;
            private String Table4;
            private String Table5;

            public String getTable4() {
                return Table4;
            }

            public void setTable4(String table4) {
                Table4 = table4;
            }

            public String getTable5() {
                return Table5;
            }

            public void setTable5(String table5) {
                Table5 = table5;
            }

            /**
             * Five-column form, used for match rows.
             */
            public ListBean(String table1, String table2,String table3, String table4, String table5) {
                Table1 = table1;
                Table2 = table2;
                Table3 = table3;
                Table4 = table4;
                Table5 = table5;
            }

            /**
             * Three-column form, used for prize rows; Table4 and Table5 stay null.
             */
            public ListBean(String table1, String table2, String table3) {
                Table1 = table1;
                Table2 = table2;
                Table3 = table3;
            }

            /**
             * Four-column form; Table5 stays null.
             */
            public ListBean(String table1, String table2, String table3, String table4) {
                Table1 = table1;
                Table2 = table2;
                Table3 = table3;
                Table4 = table4;
            }

            public String getTable1() {
                return Table1;
            }

            public void setTable1(String Table1) {
                this.Table1 = Table1;
            }

            public String getTable2() {
                return Table2;
            }

            public void setTable2(String Table2) {
                this.Table2 = Table2;
            }

            public String getTable3() {
                return Table3;
            }

            public void setTable3(String Table3) {
                this.Table3 = Table3;
            }

        }
    }
}
