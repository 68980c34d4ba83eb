/*
 * Article reply: DataBean holds the article's title, author, time and content plus a relation list
 * of related articles. RelationBean adds nothing to NewsBeen.DataBean, so related rows have the
 * same fields as news list rows and can be bound the same way.
 */
package com.valrerix.millionproject.been;

import com.valrerix.millionproject.http.Response;

import java.util.List;

/** Article of Url.NEWS_DETAIL / Url.getBannerInfo. */
public class NewsDetailBeen extends Response<NewsDetailBeen.DataBean> {

    public static class DataBean {
        private String title;
        private String author;
        private String create_time;
        private String content;
        private List<RelationBean> relation;

        public String getTitle() { return title; }
        public String getAuthor() { return author; }
        public String getCreate_time() { return create_time; }
        public String getContent() { return content; }
        public List<RelationBean> getRelation() { return relation; }

        public static class RelationBean extends NewsBeen.DataBean {
        }
    }
}
