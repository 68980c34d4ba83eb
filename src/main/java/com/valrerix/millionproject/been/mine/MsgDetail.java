/*
 * Holds one message's title, creation time and content as strings, each null when missing from the
 * reply.
 */
package com.valrerix.millionproject.been.mine;

import com.valrerix.millionproject.http.Response;

/** A message, Url.getMessageInfo. */
public class MsgDetail extends Response<MsgDetail.DataBean> {

    public static class DataBean {
        private String title;
        private String create_time;
        private String content;

        public String getTitle() { return title; }
        public String getCreate_time() { return create_time; }
        public String getContent() { return content; }
    }
}
