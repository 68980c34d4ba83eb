/*
 * Holds a home channel's tab list; each tab pairs an int type, 0 when absent, with its typename,
 * and the list stays null when missing.
 */
package com.valrerix.millionproject.been.home;

import com.valrerix.millionproject.http.Response;

import java.util.List;

/** Home channel tabs of Url.getIndexMenus. */
public class HomeMenus extends Response<HomeMenus.DataBean> {

    public static class DataBean {
        private List<MenusBean> menus;

        public List<MenusBean> getMenus() { return menus; }

        public static class MenusBean {
            private int type;
            private String typename;

            public int getType() { return type; }
            public String getTypename() { return typename; }
        }
    }
}
